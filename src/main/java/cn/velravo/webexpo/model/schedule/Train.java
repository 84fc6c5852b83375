/*
 * Schedule entry for a train trip: from and to, two timestamps and train_no.
 */
package cn.velravo.webexpo.model.schedule;

public class Train extends BaseScheduleType {
    
    public String from;
    public String to;
    public long fromTime;
    public long arriveTime;
    public String train_no;
    
}
