/*
 * Holds one service order with its payment, refund and invoice figures, the ordered goods and the
 * people involved. As an AlphabetInfo item it takes its display name from the attached Company and
 * keeps sort letters in a separate field. Equality and hashing rest on id alone, so two orders
 * with the same id match even when every other field differs.
 */
package cn.velravo.webexpo.butler.model;

import android.pattern.AlphabetInfo;
import android.text.TextUtils;

import cn.velravo.webexpo.model.Company;

import java.io.Serializable;
import java.util.List;

import network.user.model.Person;

public class ServiceOrder implements AlphabetInfo, Serializable {

    /**
     * id : 1
     * eventid : 1
     * subject : Menu
     * summary : Menu
     * address : Menu
     * companyid : 4585
     * telephone :
     * corp : MenCorp
     * countrycode :
     * sn : xxx-xxx-xxx
     * discount : 99
     * deduction : 0
     * uid : 1
     * cuid : 1
     * payamount : 99123
     * amount : 99999991
     * currency : USD
     * dealamount : 0
     * type : 1
     * source : 1
     * status : 1
     * paystatus : 0
     * paysource : 0
     * paytime : 0
     * refundamount : 0
     * refundsource : 0
     * refundstatus : 0
     * refundtime : 0
     * invoicetype : 1
     * invoicetitle : Title
     * invoicememo : Memo
     * contract : ContractA
     * ctime : 1512960372
     * mtime : 1512960372
     * usermemo : 用户发票备注
     * adminmemo : 管理机管理员发票备注
     * goodids : [1,2,3]
     * title : Title
     * zipcode :
     */

    public long id;
    public int eventid;
    public String subject;
    public String summary;
    public String address;
    public String cellphone;
    public int companyid;
    public Company company;
    public String telephone;
    public String email;
    public String corp;
    public String countrycode;
    public String realname;
    public String sn;
    public int discount;
    public int deduction;
    public int uid;
    public int cuid;
    public int payamount;
    public int amount;
    public String currency;
    public int dealamount;
    public int type;
    public int source;
    public int status;
    public int paystatus;
    public int paysource;
    public int paytime;
    public int refundamount;
    public int refundsource;
    public int refundstatus;
    public int refundtime;
    public int invoicetype;
    public String invoicetitle;
    public String invoicememo;
    public String contract;
    public int ctime;
    public int mtime;
    public String usermemo;
    public String adminmemo;
    public String title;
    public String zipcode;
    /**
     * goodids holds bare ids and goods holds GoodsBean entries; nothing here keeps the two lists
     * in step.
     */
    public List<Integer> goodids;
    public List<GoodsBean> goods;
    public int orgid;
    public Person person;
    public int salesuid;
    public Person creator;
    public Person sales;

    public static class GoodsBean {
        /**
         * id : 1
         * sn : xxx-xxx-xxx
         * num : 30
         * discount : 9
         * deduction : 0
         * memo : 备注
         */

        public int id;
        public String sn;
        public int num;
        public int discount;
        public int deduction;
        public String memo;

    }

    @Override
    public String getName() {
        // Tries fullname, then abbrname, then falls back to a single space when company is null or
        // both names are null or empty, so the result is never null or empty.
        if (company != null && !TextUtils.isEmpty(company.fullname)) {
            return company.fullname;
        }
        if (company != null && !TextUtils.isEmpty(company.abbrname)) {
            return company.abbrname;
        }
        return " ";
    }

    /**
     * Not part of equals or hashCode, and null until setSortLetters is called.
     */
    private String mSortLetters;

    @Override
    public String getSortLetters() {
        // A null or empty value reads as a single space, the same fallback getName uses.
        if (!TextUtils.isEmpty(mSortLetters)) {
            return mSortLetters;
        }
        return " ";
    }

    @Override
    public void setSortLetters(String the) {
        mSortLetters = the;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Compares the exact class rather than using instanceof, so a subclass instance never
        // equals a ServiceOrder.
        if (!obj.getClass().equals(getClass())) {
            return false;
        }
        ServiceOrder target = (ServiceOrder) obj;
        return id == target.id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32, as Long.hashCode does. For id 4294967296 (1
        // shifted left by 32), the XOR gives 4294967297 and the int cast keeps 1, the same hash as
        // id 1; equals still tells the two apart.
        return (int) (id ^ (id >>> 32));
    }
}
