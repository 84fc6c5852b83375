package cn.velravo.webexpo.model;

import java.util.ArrayList;

/**
 * A guest's record with the events the guest attends.
 */
public class Guest {
    public ArrayList<EventItem> eventlist;
}
