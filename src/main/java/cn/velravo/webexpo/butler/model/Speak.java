/*
 * Holds one speaker record with identity, contact and address fields, plus English-language
 * variants of name, title, company, address and summary. It keeps a single type next to a types
 * list, and a single eventid next to the eventids list and the seventid and peventid ids. Nothing
 * here keeps the single and list forms in agreement.
 */
package cn.velravo.webexpo.butler.model;

import java.util.List;

public class Speak {

    /**
     * type 演讲者类型：1演讲者，2评委，3企业家，4定位官，5特邀嘉宾
     */
    public int type;
    public List<Integer> types;
    public List<Long> eventids;

    public String subjects;
    public List<String> file;
    public long id;
    public int source;
    public int status;
    public long eventid;
    public long seventid;
    public long peventid;
    public long uid;
    public int orgid;
    public long ctime;
    public long mtime;
    public long cuid;
    public int gender;
    public int birthdate;
    public String avatar;
    public String avatarurl;
    public String wechat;
    public String qq;
    public String title;
    public String company;
    public String subject;
    public String summary;
    public String realname;
    public String firstname;
    public String lastname;
    public String fullname;
    public String memo;
    public String assistant;
    public String cellphone;
    public String telephone;
    public String email;
    public String url;
    public String country;
    public String countrycode;
    /**
     * province, city and county are stored as ints, while country, state and town are Strings, so
     * region values arrive in two different forms.
     */
    public int province;
    public int city;
    public int county;
    public String address;
    public String zipcode;
    public String state;
    public String enname;
    public String entitle;
    public String encompany;
    public String enaddress;
    public String ensummary;
    public String extdata;
    public String department;
    public String fax;
    public List<String> tags;
    public String exemail;
    public String excellphone;
    public String town;
}
