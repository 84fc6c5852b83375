package cn.velravo.webexpo.butler.model;

/**
 * A project the user may work on, as the app info's extdata lists it: the organization id it
 * belongs to (social_id) and that organization's name (social).
 */
public class ProjectLocal {
    public String social_id;
    public String social;
}
