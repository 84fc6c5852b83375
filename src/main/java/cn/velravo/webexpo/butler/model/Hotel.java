package cn.velravo.webexpo.butler.model;

import java.util.ArrayList;

/**
 * A hotel (or other point of interest) near an event, with its pictures.
 */
public class Hotel {
    public long id;
    public String name;
    public String pname; // 省份
    public String adname; // 区县
    public String address;
    public ArrayList<String> sliderurls;
}
