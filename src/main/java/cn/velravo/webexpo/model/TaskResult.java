package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * The task listing answer, also returned by deletes: code 0 is success, 403 means not allowed.
 */
public class TaskResult {
    public int code;
    public String msg;
    public ArrayList<Task> list;
    public Pagination pagination;
}
