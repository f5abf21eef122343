/*
 * ObjectBox entity for a user's balances of hints, buckets, diamonds and gold, plus a VIP flag,
 * with the reward sizes and starting values as constants.
 */
package color.fun.coloring.play.orm;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class UserProperty {
  /**
   * Fixed reward amounts: for example, a VIP gets 50 diamonds and 6 hints daily, and sharing the
   * app grants 50 diamonds.
   */
  public static final int VIP_DAILY_BUCKET = 1;
  public static final int VIP_DAILY_DIAMOND = 50;
  public static final int VIP_DAILY_HINT = 6;
  public static final int GAME_PROGRESS_REWARD = 3;
  public static final int FINISH_PIC_REWARD_HINT = 4;
  public static final int SHARE_PIC_DIAMOND = 5;
  public static final int SHARE_APP_DIAMOND = 50;

  public static final int DEFAULT_NOT_VIP = 0;
  public static final int VIP = 1;
  public static final int DEFAULT_BUCKET = 1;
  public static final int DEFAULT_HINT = 1;
  public static final int DEFAULT_DIAMOND = 0;
  public static final int DEFAULT_GOLD = 0;

  /**
   * A new object starts with 1 hint, 1 bucket, 0 diamonds, 0 gold and vip set to 0, meaning not
   * VIP (VIP is 1).
   */
  @Id private long id;

  private int hint = DEFAULT_HINT;

  private int bucket = DEFAULT_BUCKET;

  private int diamond = DEFAULT_DIAMOND;

  private int gold = DEFAULT_GOLD;

  private int vip = DEFAULT_NOT_VIP;

  public long getId() {
    return id;
  }
}
