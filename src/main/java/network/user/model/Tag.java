package network.user.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A tag put on persons; people are searched by its name.
 */
public class Tag implements Serializable {
    public String name;

    /**
     * Tags are identified by name, and only for exactly this class.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!o.getClass().equals(this.getClass())) {
            return false;
        } else {
            return TextUtils.equals(this.name, ((Tag) o).name);
        }
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
