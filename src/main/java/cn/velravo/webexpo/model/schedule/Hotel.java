/*
 * Schedule entry for a hotel stay: name, address, two timestamps and a cost type.
 */
package cn.velravo.webexpo.model.schedule;

public class Hotel extends BaseScheduleType {
    
    public String hotel;
    public String address;
    public long fromTime;
    public long arriveTime;
    public String costtype;
}
