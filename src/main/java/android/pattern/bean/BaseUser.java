package android.pattern.bean;

import java.io.Serializable;

/**
 * The signed-in user as the base library knows it; each app extends it with its own fields.
 */
public class BaseUser implements Serializable {
}
