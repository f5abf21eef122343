package color.fun.coloring.book.color.by.number;

/**
 * Dimension IDs of type 0x07; for example, 2131165588 is 0x7F070194. The int is an ID, not a size
 * in pixels. Resolve it with getDimension or getDimensionPixelSize.
 */
public final class R$dimen {
  public static final int mbridge_video_common_alertview_bg_padding = 2131165588;

  public static final int mbridge_video_common_alertview_button_height = 2131165589;

  public static final int mbridge_video_common_alertview_button_margintop = 2131165590;

  public static final int mbridge_video_common_alertview_button_radius = 2131165591;

  public static final int mbridge_video_common_alertview_button_textsize = 2131165592;

  public static final int mbridge_video_common_alertview_button_width = 2131165593;

  public static final int mbridge_video_common_alertview_content_margintop = 2131165594;

  public static final int mbridge_video_common_alertview_content_size = 2131165595;

  public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165596;

  public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165597;

  public static final int mbridge_video_common_alertview_title_size = 2131165598;
}
