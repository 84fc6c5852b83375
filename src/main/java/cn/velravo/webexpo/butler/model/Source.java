/*
 * Pairs a source value, kept as a String, with its count.
 */
package cn.velravo.webexpo.butler.model;

public class Source {

    /**
     * source : 10
     * count : 0
     */

    public String source;
    public int count;
}
