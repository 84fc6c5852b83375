/*
 * Paged event answer, with the status code and message beside this page's events and pagination.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * A page of events.
 */
public class EventBean {
    public int code;
    public String msg;
    public ArrayList<EventItem> list;
    public Pagination pagination;
}
