package cn.velravo.webexpo.butler.model;

import android.text.TextUtils;

import cn.velravo.webexpo.model.Order;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * An item of an order or of an event's offer: a booth (展位), a service or a ticket. goodid is the
 * id of the booth or service type; before an order is sent each item's id is set to its goodid.
 * num is the quantity, for booths and services the area in hundredths of a square metre, in
 * the unit pcs. Amounts (deduction) are in cents; discount is the percentage still paid.
 */
public class Catalog extends Order.Good implements Serializable {
    public long goodid;
    public String sn; // 展位号/项目编号
    public String name; // 展位类型/服务名称
    public String pcs; // 单位
    public long type;
    public String hallno; // 展馆号
    public double area; // 面积
    public double width;
    public double length;
    public int discount;
    public long deduction;
    public String memo;
    public int status;

    /**
     * Order.Good is not Serializable, so its id and num would be reset when a Catalog travels
     * through an Intent; they are written here along with this class's own fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeLong(id);
        out.writeLong(num);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        id = in.readLong();
        num = (int) in.readLong();
    }

    /**
     * The same booth or service: equal goodid, or, for items that have no goodid yet, equal sn.
     * Copies returned by the edit screens therefore replace the listed item.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!o.getClass().equals(this.getClass())) {
            return false;
        } else {
            Catalog compared = (Catalog) o;
            if (this.goodid != 0 || compared.goodid != 0) {
                return this.goodid == compared.goodid;
            }
            return TextUtils.equals(this.sn, compared.sn);
        }
    }

    @Override
    public int hashCode() {
        return goodid != 0 ? Long.hashCode(goodid) : (sn == null ? 0 : sn.hashCode());
    }
}
