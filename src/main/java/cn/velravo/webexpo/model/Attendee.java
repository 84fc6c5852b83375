package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Person;

/**
 * A guest or speaker of an event, or a person checked in to it: a Person (the lists of people
 * show and cast it as one) with the guest row's own fields. A guest list's row wraps the guest's
 * card in guest.
 */
public class Attendee extends Person {
    public long eventid;
    public int type;
    public int canmeet;
    public String memo;
    public long mtime;
    public int order;
    public int order_count;
    public String department;
    public ArrayList<EventItem> eventlist;
    public Attendee guest;
}
