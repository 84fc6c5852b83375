/*
 * Generic envelope with ret, msg and stime next to a data payload whose type T is chosen per use.
 */
package cn.velravo.webexpo.butler.model.qualefen;

public class Qualefen<T> {
    public int ret;
    public String msg;
    public int stime;
    public T data;
}
