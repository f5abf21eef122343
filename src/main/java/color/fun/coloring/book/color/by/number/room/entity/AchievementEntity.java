/*
 * Plain data holder with a private field plus a getter and setter for each, and no logic.
 */
package color.fun.coloring.book.color.by.number.room.entity;

/**
 * One row of the `achievement` table. Field names match the JSON keys that
 * AppUtils.seedAchievements parses.
 */
public class AchievementEntity {
    /**
     * Storage key, a long and separate from the int aid.
     */
    private long id;
    private int aid;
    /**
     * 0 for level achievements, 1 for practice achievements.
     */
    private int type;
    private String title;
    private String message;
    /**
     * target, reach and receive are plain ints without bounds here, so any value a caller sets is
     * stored as given.
     */
    private int target;
    /**
     * rewardType and rewardQuantity together describe the reward; nothing in this class ties
     * either one to a range.
     */
    private int rewardType;
    private int rewardQuantity;
    private int reach;
    private int receive;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardQuantity() {
        return rewardQuantity;
    }

    public void setRewardQuantity(int rewardQuantity) {
        this.rewardQuantity = rewardQuantity;
    }

    public int getReach() {
        return reach;
    }

    public void setReach(int reach) {
        this.reach = reach;
    }

    public int getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }
}
