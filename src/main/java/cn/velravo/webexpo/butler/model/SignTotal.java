/*
 * Wraps one page of sign records: list holds the entries and pagination holds the prev, next and
 * total values for that page.
 */
package cn.velravo.webexpo.butler.model;

import java.io.Serializable;
import java.util.List;

public class SignTotal implements Serializable {

    public List<SignBean> list;
    public Pagination pagination;

    public static class Pagination implements Serializable {
        /**
         * prev : 0
         * next : 1
         * total : 5
         */

        public int prev;
        public int next;
        public int total;
    }

    public static class SignBean implements Serializable {
        /**
         * id : 2253
         * eventid : 12123
         * type : 1
         * uid : 1234
         */

        public int id;
        public long eventid;
        /**
         * Absent from the sample record above, so it stays null unless set.
         */
        public String company;
        public int type;
        public int uid;
    }
}
