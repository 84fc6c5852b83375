package cn.velravo.webexpo.model;

import java.util.ArrayList;

/**
 * The share counts of the posters a user shared on WeChat.
 */
public class PostShareResult {
    public int code;
    public String msg;
    public ArrayList<PosterShare> list;
}
