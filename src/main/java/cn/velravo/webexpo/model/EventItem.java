/*
 * Serializable event record whose identity is its numeric id alone: equals and hashCode read only
 * id, so two items with the same id match in sets and maps whatever their other fields hold.
 * eventlist lets an event contain further EventItem entries.
 */
package cn.velravo.webexpo.model;

import java.io.Serializable;
import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Gps;

public class EventItem implements Serializable {
    /**
     * Starts at -1 before an id is assigned, so all items still holding -1 compare equal to one
     * another.
     */
    public long id = -1; // pk
    public String abbrname = "";
    public String fullname = "";
    public String i18n;
    public int pid;
    public String path;
    public int level; // 层级深度
    public int term; // 第几届
    public int industry; // 所属行业
    public int projectid;
    public int type = -1;
    public String logourl;
    public String logo;
    public String filelogo;
    public ArrayList<String> sliders; // 幻灯图片
    public ArrayList<String> sliderurls; // 幻灯图片
    public long opentime;
    public long closetime;
    public int province;
    public int city;
    public int county;
    public String country;
    public String address; //地址
    public String summary;
    public Gps gps;
    public String content;
    public ArrayList<Admission.Ticket> ticketlist;
    public ArrayList<EventItem> eventlist;
    public ArrayList<Attendee> guests; // 出席嘉宾列表
    public ArrayList<Attendee> attendeelist; // 出席嘉宾列表
    public String extdata;
    public int needpay;
    public String memo;
    public int status; //状态
    public long orgid;
    public long cuid; //创建人
    public long ctime;
    public long mtime; //更新时间

    public String shareurl;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!o.getClass().equals(this.getClass())) {
            return false;
        } else {
            EventItem compared = (EventItem) o;
            return this.id == compared.id;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits, the same way Long.hashCode does; for id -1 this gives
        // 0xFFFFFFFF00000000 cast to int, which is 0.
        return (int) (id ^ (id >>> 32));
    }
}
