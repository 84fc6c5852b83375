/*
 * Serializable promo code record with discount, usage counts and effect and expiry times; equals
 * and hashCode use id alone.
 */
package cn.velravo.webexpo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Promos implements Serializable {
    public long id;
    public String code;
    public String scode;
    public String title;
    public String msg;
    public String memo;
    public long discount;
    public long maxnum;
    public long usenum;
    public long effecttime;
    public long expiretime;
    public int status;
    public long cuid;
    public long assignuid;
    public long forceunact; //强制取关的时间
    public long mtime;
    public long ctime;

    /**
     * Starts as an empty list, so a fresh object never has a null ticket list.
     */
    public List<Long> ticketids = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!o.getClass().equals(this.getClass())) {
            return false;
        } else {
            Promos compared = (Promos) o;
            return this.id == compared.id;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits, the same way Long.hashCode does.
        return (int) (id ^ (id >>> 32));
    }
}
