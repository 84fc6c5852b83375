package network.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * A registration (admission) of a person to an event, with its ticket.
 */
public class Admission implements Serializable {
    public long id;
    public long uid;
    public long orderid;
    public List<Long> eventids;
    public String realname;
    public String cellphone;
    public String title;
    public String certno;
    public String qr;
    public int status;
    public String avatarurl;
    public long ctime;
    public String creator;
    public String recommender;
    public int chkin;
    public long chkintime;
    public Ticket ticket;

    public static class Ticket implements Serializable {
        public long id;
        public String name;
        public long price;
        public String summary;
        public String coupon;
    }
}
