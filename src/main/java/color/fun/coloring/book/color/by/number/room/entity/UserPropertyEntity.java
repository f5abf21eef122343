/*
 * Wallet record whose int fields get their start values at construction, each exposed through a
 * plain getter and setter.
 */
package color.fun.coloring.book.color.by.number.room.entity;

/**
 * The single row of the `user` table: the user's wallet. A new user starts with 1 hint,
 * 1 bucket, 0 diamonds, 0 gold and no VIP.
 */
public class UserPropertyEntity {
    /**
     * Stays 0 until assigned.
     */
    private long id;
    private int hint = 1;
    private int bucket = 1;
    private int diamond = 0;
    private int gold = 0;
    /**
     * An int, not a boolean; 0 is the default.
     */
    private int vip = 0;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getHint() {
        return hint;
    }

    /**
     * Balances are stored as given, so a negative or overflowed count is not blocked here.
     */
    public void setHint(int hint) {
        this.hint = hint;
    }

    public int getBucket() {
        return bucket;
    }

    public void setBucket(int bucket) {
        this.bucket = bucket;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
