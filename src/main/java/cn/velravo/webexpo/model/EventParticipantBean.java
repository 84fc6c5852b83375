package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * A page of the people taking part in an event.
 */
public class EventParticipantBean {
    public int code;
    public String msg;
    public ArrayList<Person> list;
    public Pagination pagination;
}
