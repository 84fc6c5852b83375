package network.user.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A person or contact card as the server sends it. The file* fields hold local paths of pictures
 * to upload.
 */
public class Person implements Serializable {
    public long id;
    public long uid;
    public long orgid;
    public String qr;
    public String realname;
    public String fullname;
    public String firstname;
    public String lastname;
    public String enname;
    public String title;
    public String company;
    public String encompany;
    public long companyid;
    public String corp;
    public String cellphone;
    public String excellphone;
    public String telephone;
    public String fax;
    public String email;
    public String exemail;
    public String address;
    public String zipcode;
    public String wechat;
    public String url;
    public String summary;
    public String countrycode;
    public String country;
    public int province;
    public int city;
    public int county;
    public String fileavatar;
    public String filebizcard;
    public String filewxqr;
    public String avatarurl;
    public int gender;
    public int status;
    public long ctime;
    public long chkin_time;
    public String ticketname;
    public String role;
    public boolean checked;
    public App app;
    public Admission admission;

    /**
     * The real name, or the full name when no real name is set.
     */
    public String getName() {
        return TextUtils.isEmpty(realname) ? fullname : realname;
    }
}
