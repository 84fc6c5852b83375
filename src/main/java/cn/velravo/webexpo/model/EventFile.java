package cn.velravo.webexpo.model;

/**
 * A document attached to an event (会议资料).
 */
public class EventFile {
    public long id;
    public String filename;
    public long filesize; // 字节
    public String fileurl;
}
