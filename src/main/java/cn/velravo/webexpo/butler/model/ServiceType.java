/*
 * Describes one service type with its text, cover and slider file names, price, currency and audit
 * times; instances compare and hash by id alone.
 */
package cn.velravo.webexpo.butler.model;

import java.io.Serializable;

public class ServiceType implements Serializable {

    /**
     * id : 42
     * subject : 标展Pro
     * name : 标展Pro
     * summary : 空地面积50 - 100平方米搭建的标准展位，拥有独立的空间，能适当满足展商独立使用水电，同时由于少了系统展位之间的拉弓、内墙板、统一地毯等，方便展商进行自由设计，但依然属于小型展位。
     * base : 0
     * filecover : 5abbaed7954f8.jpg
     * filesliders : ["5abbaed71fcbb.png","5abbaed7380c1.png","5abbaed754949.png","5abbaed775fd6.png","5abbaed797350.png"]
     * price : 35000
     * currency : CNY
     * pcs : 1-1,18-20
     * memo :
     * ctime : 1522119385
     * mtime : 1522133474
     * cuid : 10856
     */

    public long id = -1;
    public String subject;
    public String name;
    public String summary;
    public int base;
    public String filecover;

    public String[] filesliders;

    public long price;

    public String currency;

    public String pcs;

    public String memo;

    public long ctime;

    public long mtime;

    public long cuid;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!obj.getClass().equals(getClass())) {
            return false;
        }
        ServiceType target = (ServiceType) obj;
        return id == target.id;
    }

    @Override
    public int hashCode() {
        // For the default id -1 all 64 bits are set; id >>> 32 keeps only the low 32 set, and the
        // XOR clears them, so the hash is 0.
        return (int) (id ^ (id >>> 32));
    }
}
