package cn.velravo.webexpo.butler.model;

/**
 * A check-in point (签到点) of an event.
 */
public class CheckPoint {
    public long id;
    public String name;
}
