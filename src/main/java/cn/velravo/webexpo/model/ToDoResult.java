package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * A page of a task's to-do items; pagination.total counts all matching items.
 */
public class ToDoResult {
    public int code;
    public String msg;
    public ArrayList<ToDo> list;
    public Pagination pagination;
}
