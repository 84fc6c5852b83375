package cn.velravo.webexpo.model;

import java.io.Serializable;

/**
 * A community membership tier (会费等级). A member order's type holds the id of the tier bought.
 */
public class Dues implements Serializable {
    public long id;
    public String name;
    public int level; // 等级，越大越高
    public long price; // 价格，单位为分
}
