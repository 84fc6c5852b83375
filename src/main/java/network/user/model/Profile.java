package network.user.model;

/**
 * The signed-in user's own person record, with the counts the statistics calls add.
 */
public class Profile extends Person {
    public int total;
    public int today;
    public int week;
    public int month;
    public long balance;
}
