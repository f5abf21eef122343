package color.fun.coloring.book.color.by.number;

/**
 * Style IDs of type 0x13; for example, 2131952545 is 0x7F1303A1.
 */
public final class R$style {
  public static final int mbridge_common_activity_style = 2131952545;

  public static final int mbridge_reward_theme = 2131952546;

  public static final int mbridge_transparent_common_activity_style = 2131952547;

  public static final int mbridge_transparent_theme = 2131952548;
}
