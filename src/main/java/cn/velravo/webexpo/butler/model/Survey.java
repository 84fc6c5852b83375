/*
 * Holds one survey with its status, subject, cover and memo; orders is a list whose element type
 * is left open.
 */
package cn.velravo.webexpo.butler.model;

import java.io.Serializable;
import java.util.List;

public class Survey implements Serializable {

    public long id;
    public long orgid;
    public int status;
    public String subject;
    public String cover;
    public String coverurl;
    public String memo;
    public long mtime;
    public long ctime;
    public long cuid;
    public List<?> orders;

}
