package cn.velravo.webexpo.model;

/**
 * A dish or meal offered at a point of interest.
 */
public class Food {
    public long id;
    public String name;
}
