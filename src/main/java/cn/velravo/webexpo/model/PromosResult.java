package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * A page of an event's promo codes.
 */
public class PromosResult {
    public int code;
    public String msg;
    public ArrayList<Promos> list;
    public Pagination pagination;
}
