/*
 * Holds only the status code and message of a server answer.
 */
package cn.velravo.webexpo.model;

public class ResponseResult {
    public int code;
    public String msg;
}
