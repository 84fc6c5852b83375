/*
 * Schedule entry for an event seat: its own id, event name and id, address, start time, seatline
 * and seatnum.
 */
package cn.velravo.webexpo.model.schedule;

public class Seat extends BaseScheduleType {
    
    public long id;
    public String eventname;
    public String address;
    public long fromTime;
    public int seatline;
    public int seatnum;
    public long eventid;
    
}
