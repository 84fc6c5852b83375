package network.user.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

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
    public Schedule schedule; // 行程（嘉宾座位/酒店/交通列表）
    public ArrayList<String> tags;
    public String rcmdcode; // 人员码
    /**
     * The WeChat user linked to this entry, as the JSON text of a WXUser (share and read lists).
     */
    public String wxuser;
    public Person person; // 关联的联系人
    public int depth; // 分享层级，从0开始
    public ArrayList<Person> parent; // 上级分享人，由远及近

    /**
     * The real name, or the full name when no real name is set.
     */
    public String getName() {
        return TextUtils.isEmpty(realname) ? fullname : realname;
    }

    /**
     * The same person: equal id and uid, and only for exactly this class, so a copy read back
     * from JSON equals the listed one.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!o.getClass().equals(this.getClass())) {
            return false;
        } else {
            Person compared = (Person) o;
            return this.id == compared.id && this.uid == compared.uid;
        }
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(id) + Long.hashCode(uid);
    }
}
