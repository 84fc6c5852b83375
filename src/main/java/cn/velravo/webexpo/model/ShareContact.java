/*
 * Share record that ties a sharing user, a source and a target object to an alias person. The
 * nested Aliasperson holds that person's profile, contact, address and tag fields. It is plain
 * data with no methods. The private ispublic field has no accessor, so nothing in this class reads
 * or writes it.
 */
package cn.velravo.webexpo.model;

import java.util.List;

import network.user.model.App;

public class ShareContact {
    /**
     * Held apart from aliasperson, whose own id field is separate; nothing here keeps the two in
     * step.
     */
    public long aliasuid; // UID
    public int type;
    public long uid; // 分享用户ID
    public long source; // 分享源ID
    public long objid; // 目标ID
    public int status; // 状态
    public String key; // 分享标识
    public long ctime; // 创建时间
    public long mtime; // 更新时间

    public long cuid; // 创建人
    public long orgid; // 主账户
    public Aliasperson aliasperson;

    private int ispublic;

    /**
     * Because this class is static and nested, an Aliasperson can be created without any
     * ShareContact.
     */
    public static class Aliasperson {

        public long id;
        public long orgid;
        public String realname;
        public String fullname;
        public int gender;
        public long birthdate;
        public String avatar;
        public String avatarurl;
        public String firstname;
        public String lastname;
        public String email;
        public String title;
        public int visible;
        public String summary;
        public String memo;
        public int status;
        public long ctime;
        public long mtime;
        public long cuid;
        public String rcmdcode;
        public String qr;
        public String wechat;
        public String telephone;
        public String cellphone;
        public String qq;
        public String company;
        public String department;
        public int province;
        public int city;
        public int county;
        public String country;
        public String address;
        public String zipcode;
        public String fax;
        public String url;
        /**
         * Links to the App model from the user package.
         */
        public App app;
        public long source;
        public String countrycode;
        public List<String> tags;
        public String wxqr;
        public String wxqrtext;
    }
}
