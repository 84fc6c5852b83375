/*
 * Plain holder pairing a numeric task id with an event id kept as a string.
 */
package cn.velravo.webexpo.model.params;

public class TargetTask {
    
    public long tid;
    
    public String eventid;
    
}
