package color.fun.coloring.book.color.by.number;

/**
 * Attribute IDs of type 0x04; for example, 2130969452 is 0x7F04036C, which is entry 0x36C.
 */
public final class R$attr {
  public static final int mbridge_click = 2130969452;

  public static final int mbridge_data = 2130969453;

  public static final int mbridge_effect = 2130969454;

  public static final int mbridge_effect_strategy = 2130969455;

  public static final int mbridge_report = 2130969456;

  public static final int mbridge_strategy = 2130969457;
}
