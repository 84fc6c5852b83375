/*
 * Holds one staff member's profile, contact and address fields, together with an App reference,
 * untyped i18ns and tags lists, and a selected flag.
 */
package cn.velravo.webexpo.butler.model;

import java.util.List;

import network.user.model.App;

public class Staff {

    public int id;
    public int status;
    public int source;
    public int role;
    public int visible;
    public int orgid;
    public int uid;
    public int cuid;
    public int mtime;
    public int ctime;
    public String realname;
    public String firstname;
    public String lastname;
    public String fullname;
    public int gender;
    public int birthdate;
    public String avatar;
    public String avatarurl;
    public String wechat;
    public String qq;
    public String title;
    public String company;
    public String summary;
    public String memo;
    public String cellphone;
    public String telephone;
    public String email;
    public String url;
    public String country;
    public String countrycode;
    public int province;
    public int city;
    public int county;
    public String address;
    public String zipcode;
    public String enname;
    public String entitle;
    public String encompany;
    public String enaddress;
    public String exaddress;
    public String department;
    public String fax;
    public String qr;
    public String exemail;
    public String excellphone;
    public String certno;
    public String rcmdcode;
    public App app;
    /**
     * The element type is left open, so callers must check or cast each item before use.
     */
    public List<?> i18ns;
    public List<?> tags;

    /**
     * A selection flag kept on the record itself. Staff defines no equals or hashCode, so lists
     * compare staff objects by reference.
     */
    public boolean selected;
}
