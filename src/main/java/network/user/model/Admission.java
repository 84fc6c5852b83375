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
    public String company;
    public String email;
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

    /**
     * The registered person as a list row, carrying this admission.
     */
    public Profile toPerson() {
        Profile profile = new Profile();
        profile.id = uid;
        profile.uid = uid;
        profile.realname = realname;
        profile.cellphone = cellphone;
        profile.email = email;
        profile.title = title;
        profile.company = company;
        profile.avatarurl = avatarurl;
        profile.ctime = ctime;
        profile.chkin_time = chkintime;
        profile.ticketname = ticket != null ? ticket.name : null;
        profile.admission = this;
        return profile;
    }

    public static class Ticket implements Serializable {
        public long id;
        public String name;
        public long price;
        public String summary;
        public String coupon;
        public String currency;
        public int type; // 门票类型：0 观众, 1 临时证件, 2 展商, 3 媒体, 10 嘉宾, 20 VIP, 50 工作人员, 100 主办
        public long reward; // 推荐奖励
        public long effectdate; // 生效时间（秒）
        public long expiredate; // 失效时间（秒）
        public int status; // 1=上线
        public int visible; // 1=显示
        public int forceunact; // 1=需要激活
    }
}
