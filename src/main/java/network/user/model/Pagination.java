package network.user.model;

import java.io.Serializable;

/**
 * Paging of a list answer: offsets of the previous and next page (-1 when there is none) and the
 * total row count.
 */
public class Pagination implements Serializable {
    public int prev;
    public int next;
    public int total;
}
