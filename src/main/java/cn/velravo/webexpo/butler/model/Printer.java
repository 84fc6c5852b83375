package cn.velravo.webexpo.butler.model;

/**
 * A badge printer that admissions can be queued to; its serial number (sn) identifies it.
 */
public class Printer {
    public long id;
    public String sn;
}
