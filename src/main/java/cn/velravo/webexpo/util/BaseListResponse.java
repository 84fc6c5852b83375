package cn.velravo.webexpo.util;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;

/**
 * A list answer (list + pagination beside the status fields) for Retrofit calls.
 */
public class BaseListResponse<T> {
    public int code;
    public String msg;
    public List<T> list;
    public Pagination pagination;

    /**
     * The items, or an empty list when the answer has none.
     */
    public List<T> getList() {
        return list != null ? list : new ArrayList<T>();
    }
}
