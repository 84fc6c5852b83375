package cn.velravo.webexpo.model;

import android.pattern.AlphabetInfo;

import java.io.Serializable;

/**
 * id=主键
 * orgid=主账户
 * companyid=公司ID
 * uid=用户id
 * corpname=公司名称
 * realname=真实姓名
 * telephone=固定电话
 * cellphone=手机号码
 * email=邮箱
 * title=职位
 * fax=传真
 * address=地址
 * urlsite=公司网址
 * summary=公司描述
 * bizcard=名片ID
 * bizcardurl=名片链接
 * logourl=公司logo链接
 * status=状态
 * begintime=从事时间始
 * overtime=从事时间止
 * filebizcard=名片正反面，多个用逗号隔开
 * cuid=创建人
 * ctime=创建时间
 * mtime=更新时间
 */

public class UserCompany implements Serializable, AlphabetInfo {

    /**
     * Serializable, so field types must stay serializable. No equals override, so comparison is by
     * reference.
     */
    public long id; //主键
    public long orgid; //主账户
    public long companyid; //公司ID
    public String fullname; //公司全称
    public String abbrname; //公司简称
    public long uid; //用户ID
    public String corpname; // 公司名称（手动输入）
    public String realname; //真实姓名
    public String telephone; //固定电话
    public String cellphone; //手机号码
    public String email;
    public String title;
    public String fax; //传真
    public String address; //公司地址
    public String urlsite; //公司网址
    public String summary; //简介
    public String bizcard; //名片ID
    public String bizcardurl; //名片链接
    public String logourl; //公司logo
    public int status; //状态

    public long begintime; //开始时间
    public long overtime; //结束时间
    public String filebizcard; //名片正反面，多个用逗号隔开

    public long cuid; //创建人
    public long ctime;
    public long mtime; //更新时间

    /**
     * The AlphabetInfo methods return null and setSortLetters keeps nothing, so code sorting these
     * by letter gets nulls.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getSortLetters() {
        return null;
    }

    @Override
    public void setSortLetters(String sortLetters) {

    }
}
