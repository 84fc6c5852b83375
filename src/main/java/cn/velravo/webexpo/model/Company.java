/*
 * Plain serializable company record with identity, contact, address and certification fields and
 * no behaviour of its own.
 */
package cn.velravo.webexpo.model;

import java.io.Serializable;

public class Company implements Serializable {

	public long id;
	public long orgid;
	public long cuid;
	public long ctime;
	public long mtime;
	public String i18n;
	public String countrycode;
	public int type; //公司类型
	public String fullname;
	public String abbrname;
	public String summary; //简介
	public String content;
	public String logourl;
	public String logo;
	public String filelogo;
	public long province;
	public long city;
	public long county;
	public String street;
	public String address;
	public String zipcode;
	public String telephone;
	public String fax;
	public String email;
	public String urlsite;
	public int status; //认证状态
	public String cert; //认证文件
	public String credential; //认证凭证
	public long source; //来源
	public String boothid;

	/**
	 * Nests another Company of the same type; nothing here links the two or limits how deep the
	 * nesting goes.
	 */
	public Company company;

}
