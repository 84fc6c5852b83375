/*
 * Holds an organization's id, abbrname and fullname as plain public fields.
 */
package cn.velravo.webexpo.butler.model;

public class Organization {
    public long id;
    public String abbrname;
    public String fullname;
}
