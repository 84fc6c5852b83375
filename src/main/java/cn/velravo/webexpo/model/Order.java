package cn.velravo.webexpo.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;

/**
 * T is the item type held in goods; it must extend Good so every item has an id and a num.
 */
public class Order<T extends Order.Good> {
    public static final int ORDER_TYPE_EXHIBITION = 1;
    public static final int ORDER_TYPE_SERVICE = 2;

    public long id;
    public long orgid;
    public String sn; //订单号
    public int source; //来源
    public int type; //订单类型
    public long companyid;
    public String corp; //公司名称
    /**
     * Raw JSON that may be a single object or an array; getCreatorList turns it into creatorList.
     */
    public JsonElement creator;
    /**
     * Starts empty so getCreatorList returns a list even when creator is null.
     */
    public List<Person> creatorList = new ArrayList<>();
    public JsonElement person;
    public ArrayList<Person> personList = new ArrayList<>();
    public String realname; //真实姓名
    public String zipcode;  //zipcode
    public String address;  //地址
    public String email;
    public String telephone;
    public String cellphone;
    public String title;
    public String certno; //证件号码
    public String summary; //摘要
    public long cuid; //创建人
    public long ctime;
    public long mtime; //更新时间
    public String extdata; //扩展字段
    public int status; //状态
    public String subject; //订单主题
    public int numgoods; //商品项数
    public int numpiece; //件数
    public int invoicetype; //发票类型
    public String invoicetitle; //发票抬头
    public String invoicememo; //发票说明
    public long amount; //原始金额
    public long discount; //优惠额
    public int payamount; //支付金额
    public int offamount; //线下支付金额
    public int paysource; //支付渠道
    public int paystatus; //支付状态
    public long paytime; //支付时间
    public int refundsource; //退款渠道
    public int refundstatus; //退款状态
    public int refundamount; //退款金额
    public long refundtime; //退款时间
    public String adminmemo; //管理员备注
    public long deduction; // 抵扣金额
    public long couponid; // 优惠券ID
    public String promocode; // 使用的优惠码
    public long dealamount; //销售金额
    public long rcmduid; // 推荐人UID
    public long promosid; // 推荐码ID
    public long salesuid; // 销售人员UID
    public long refid; // 推荐订单ID
    public String currency = "CNY";

    public Company company;
    public List<T> goods = new ArrayList<>();

    /**
     * Parses creator on every call: an array replaces creatorList, a single object replaces it with
     * a one-item list. With null creator the existing list is returned.
     */
    public List<Person> getCreatorList() {
        if (creator != null) {
            if (creator.isJsonArray()) {
                this.creatorList = new Gson().fromJson(creator, new TypeToken<List<Person>>() {}.getType());
            } else {
                this.creatorList = new ArrayList<>();
                this.creatorList.add(new Gson().fromJson(creator, Person.class));
            }
        }
        return this.creatorList;
    }

    /**
     * Returns the first contact: the cached personList if it has entries, otherwise parsed from
     * person, which may be an object or an array.
     */
    public Person getPerson() {
        if (this.personList != null && this.personList.size() > 0) {
            return this.personList.get(0);
        } else {
            this.personList = new ArrayList<>();
            if (person != null && person.isJsonObject()) {
                this.personList.add(new Gson().fromJson(person, Person.class));
            } else if (person != null) {
                // Gson can yield null here, which leaves personList null; the check below handles
                // that case.
                this.personList = (ArrayList<Person>) new Gson().fromJson(person, new TypeToken<List<Person>>() {}.getType());
            }
        }
        // 没有解析出联系人时，用订单自身的信息组成一个
        if (this.personList == null || this.personList.size() == 0) {
            this.personList = new ArrayList<>();
            Person person = new Person();
            person.realname = this.realname;
            person.cellphone = this.cellphone;
            person.title = this.title;
            if (this.company != null) {
                person.company = this.company.fullname;
            }
            this.personList.add(person);
        }
        // After the fallback the list always holds one entry, so this never returns null.
        return this.personList.size() == 0 ? null : this.personList.get(0);
    }

    public static class Good {
        public long id; // ticketid；serviceid
        /**
         * Quantity defaults to 1 when no value is set.
         */
        public long num = 1;

    }
}
