/*
 * Holds one user record keyed by openid, appid and unionid, with nickname, gender, region and
 * avatar fields, a qr value, status, wxuid and the linked Person.
 */
package cn.velravo.webexpo.butler.model;

import network.user.model.Person;

public class WXUser {

    public long ctime;
    public long mtime;
    public String openid;
    public String appid;
    public String unionid;
    public int source;
    public long orgid;
    public long uid;
    public String nickname;
    public int gender;
    public String country;
    public String province;
    public String city;
    public String avatar;
    public String avatarurl;
    public String qr;

    public Person person;
    public int status;
    public long wxuid;
}
