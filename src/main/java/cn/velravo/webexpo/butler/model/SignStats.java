/*
 * Pairs a count with a chkpid as one row of sign statistics.
 */
package cn.velravo.webexpo.butler.model;

import java.io.Serializable;

public class SignStats implements Serializable {

    /**
     * count : 1
     * chkpid : 42683
     */

    public int count;
    public long chkpid;

}
