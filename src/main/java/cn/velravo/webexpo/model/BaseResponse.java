package cn.velravo.webexpo.model;

/**
 * The bare answer of a request that returns no data: its status code and message.
 */
public class BaseResponse {
    public int code;
    public String msg;
}
