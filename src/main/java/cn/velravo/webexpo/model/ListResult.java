/*
 * Generic paged answer: code, msg, one page of T rows, and paging.
 */
package cn.velravo.webexpo.model;

import java.util.List;

import network.user.model.Pagination;

public class ListResult<T> {
    public int code;
    public String msg;
    public List<T> list;
    public Pagination pagination;
}
