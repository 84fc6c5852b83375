package cn.velravo.webexpo.butler.model;

import java.io.Serializable;
import java.util.ArrayList;

import network.user.model.Person;

/**
 * A guest ("大咖") who can be booked for a meeting: the guest's card, the topics offered and the
 * booking price.
 */
public class BigShot implements Serializable {
    public long uid; // 嘉宾UID
    public String memo; // 话题介绍
    public ArrayList<String> topics; // 话题
    public long price; // 预约价格，单位为分，0=免费
    public Person guest;
}
