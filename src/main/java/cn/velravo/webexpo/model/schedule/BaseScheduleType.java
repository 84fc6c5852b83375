/*
 * Base for the schedule entry types, holding the contactuid and assistuid user ids.
 */
package cn.velravo.webexpo.model.schedule;

public class BaseScheduleType {
    
    public long contactuid;
    public long assistuid;
    
}
