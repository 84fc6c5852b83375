/*
 * Serializable holder for event statistics: a NumBean of int counters, with a nested pair of
 * exhibitor and person counts, and a list of per-ticket order and payment figures carrying a
 * ticketid.
 */
package cn.velravo.webexpo.model;

import java.io.Serializable;
import java.util.List;

public class EventStats implements Serializable {

    public NumBean num;
    public List<TicketBean> ticket;

    public static class NumBean implements Serializable {

        public int register;
        public int ec;
        public int order;
        public int reforder;
        public int guest;
        public int subchkin;
        public int badge;
        public int chkin;
        public int worker;
        public PontentialBean pontential;

        public static class PontentialBean implements Serializable {

            public int exhibitor;
            public int person;
        }
    }

    public static class TicketBean implements Serializable {

        public String ticketName;
        /**
         * The per-ticket figures are long, while the NumBean counters are int.
         */
        public long ordcount;
        public long paytotal;
        public long paycount;
        public long ticketid;
    }
}
