package cn.velravo.webexpo.model;

/**
 * The envelope of an answer, as error bodies are read: its code and message.
 */
public class SignIn {
    public int code;
    public String msg;
}
