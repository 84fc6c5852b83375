package cn.velravo.webexpo.model;

import com.google.gson.JsonElement;

import network.user.model.Person;

/**
 * An exhibitor of an event: a company with its booth. The server sends company as an object keyed
 * by locale ("zh-cn", "en"); Utils.assembleCompanyInfo fills company_zh and company_en from it.
 * When an exhibitor is a to-do's target, the contact fields (realname, cellphone, email, logourl)
 * are filled instead.
 */
public class Exhibitor {
    public long uid; // 负责人/申请人UID
    public long companyid;
    public String boothid; // 展位号
    public JsonElement company;
    public Company company_zh;
    public Company company_en;
    public Person person; // 联系人
    public String companyname;
    public String realname;
    public String cellphone;
    public String email;
    public String logourl;
    public String memo;
    public long ctime;
}
