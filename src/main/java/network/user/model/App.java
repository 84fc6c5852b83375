/*
 * A plain serialisable holder of a name and an integer source type.
 */
package network.user.model;

import java.io.Serializable;

public class App implements Serializable {
    public String name;
    public int type; // 来源类型
}
