package cn.velravo.webexpo.butler.model;

/**
 * One event that a user manages (or helps to manage).
 */
public class EventManage {
    public long id;
    public long uid;
    public long eventid;
}
