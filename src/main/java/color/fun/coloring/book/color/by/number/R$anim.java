package color.fun.coloring.book.color.by.number;

/**
 * Animation resource IDs of type 0x01; for example, 2130772009 is 0x7F010029.
 */
public final class R$anim {
  public static final int mbridge_reward_activity_open = 2130772009;

  public static final int mbridge_reward_activity_stay = 2130772010;
}
