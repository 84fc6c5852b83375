package cn.velravo.webexpo.butler.model;

import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;

/**
 * A WeChat mini-program live room, held for an event (type 1) or a company (type 2). Times are
 * in seconds; livestatus 101-107 is the room's live state.
 */
public class LiveRoom {
    public int roomid;
    public String name;
    public int type;
    public int livestatus;
    public int starttime;
    public int endtime;
    public EventItem event;
    public Company company;
}
