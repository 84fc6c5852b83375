package cn.velravo.webexpo.butler.model;

import com.google.gson.Gson;

import cn.velravo.webexpo.model.Order;

import network.user.model.Person;

/**
 * A community membership order. Its type holds the id of the membership tier (Dues) bought;
 * expires is the end of the membership in seconds and expired is 1 once it has passed.
 */
public class MemberOrder extends Order<Order.Good> {
    public long expires;
    public int expired;

    public MemberOrder() {
    }

    /**
     * A new order for this member: the person becomes the order's contact.
     */
    public MemberOrder(Person person) {
        if (person != null) {
            this.person = new Gson().toJsonTree(person);
            this.personList.add(person);
            this.realname = person.realname;
            this.cellphone = person.cellphone;
            this.email = person.email;
            this.title = person.title;
            this.corp = person.company;
            this.companyid = person.companyid;
        }
    }
}
