package cn.velravo.webexpo.model.schedule;

/**
 * Flight entry of a schedule; its contact and assist user ids come from BaseScheduleType.
 */
public class Flight extends BaseScheduleType {
    
    public String airline;// 航班
    public String flightNo;// 航班编号
    public String from;// 起飞地
    public String to;// 降落地
    public long fromTime;// 起飞时间
    public long arriveTime;// 到达时间
}
