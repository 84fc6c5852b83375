package cn.velravo.webexpo.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A guest or speaker of an event, with the person's card fields.
 */
public class Attendee implements Serializable {
    public long id;
    public long uid;
    public long eventid;
    public int type;
    public int canmeet;
    public String memo;
    public long mtime;
    public int order;
    public int order_count;
    public String avatarurl;
    public String realname;
    public String fullname;
    public String title;
    public String company;
    public String department;
    public int gender;
    public String summary;
    public String cellphone;
    public String email;
    public ArrayList<EventItem> eventlist;
    public Attendee guest;
}
