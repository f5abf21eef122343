package color.fun.coloring.book.color.by.number;

/**
 * Color resource IDs of type 0x06, numbered 0x7F06011E to 0x7F060155. These are IDs, not ARGB
 * values. Resolve one with getColor or ContextCompat.getColor before drawing with it. Names such
 * as mbridge_color_cc000000 carry no colour value: that constant is 2131099940, not 0xCC000000.
 */
public final class R$color {
  /**
   * 2131099934 minus 0x7F000000 (2130706432) is 393502, or 0x6011E. That gives type 0x06 and entry
   * 0x11E.
   */
  public static final int mbridge_black = 2131099934;

  public static final int mbridge_black_66 = 2131099935;

  public static final int mbridge_black_alpha_50 = 2131099936;

  public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131099937;

  public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131099938;

  public static final int mbridge_color_999999 = 2131099939;

  public static final int mbridge_color_cc000000 = 2131099940;

  public static final int mbridge_common_white = 2131099941;

  public static final int mbridge_cpb_blue = 2131099942;

  public static final int mbridge_cpb_blue_dark = 2131099943;

  public static final int mbridge_cpb_green = 2131099944;

  public static final int mbridge_cpb_green_dark = 2131099945;

  public static final int mbridge_cpb_grey = 2131099946;

  public static final int mbridge_cpb_red = 2131099947;

  public static final int mbridge_cpb_red_dark = 2131099948;

  public static final int mbridge_cpb_white = 2131099949;

  public static final int mbridge_dd_grey = 2131099950;

  public static final int mbridge_ee_grey = 2131099951;

  public static final int mbridge_more_offer_list_bg = 2131099952;

  public static final int mbridge_nativex_cta_txt_nor = 2131099953;

  public static final int mbridge_nativex_cta_txt_pre = 2131099954;

  public static final int mbridge_nativex_land_cta_bg_nor = 2131099955;

  public static final int mbridge_nativex_por_cta_bg_nor = 2131099956;

  public static final int mbridge_nativex_por_cta_bg_pre = 2131099957;

  public static final int mbridge_nativex_sound_bg = 2131099958;

  public static final int mbridge_purple_200 = 2131099959;

  public static final int mbridge_purple_500 = 2131099960;

  public static final int mbridge_purple_700 = 2131099961;

  public static final int mbridge_reward_black = 2131099962;

  public static final int mbridge_reward_cta_bg = 2131099963;

  public static final int mbridge_reward_desc_textcolor = 2131099964;

  public static final int mbridge_reward_endcard_hor_bg = 2131099965;

  public static final int mbridge_reward_endcard_land_bg = 2131099966;

  public static final int mbridge_reward_endcard_line_bg = 2131099967;

  public static final int mbridge_reward_endcard_vast_bg = 2131099968;

  public static final int mbridge_reward_kiloo_background = 2131099969;

  public static final int mbridge_reward_layer_text_bg = 2131099970;

  public static final int mbridge_reward_minicard_bg = 2131099971;

  public static final int mbridge_reward_six_black_transparent = 2131099972;

  public static final int mbridge_reward_six_black_transparent1 = 2131099973;

  public static final int mbridge_reward_six_black_transparent2 = 2131099974;

  public static final int mbridge_reward_title_textcolor = 2131099975;

  public static final int mbridge_reward_white = 2131099976;

  public static final int mbridge_teal_200 = 2131099977;

  public static final int mbridge_teal_700 = 2131099978;

  public static final int mbridge_video_common_alertview_bg = 2131099979;

  public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131099980;

  public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131099981;

  public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131099982;

  public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131099983;

  public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131099984;

  public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131099985;

  public static final int mbridge_video_common_alertview_content_textcolor = 2131099986;

  public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131099987;

  public static final int mbridge_video_common_alertview_title_textcolor = 2131099988;

  /**
   * Last of 56 consecutive entries: 0x155 - 0x11E + 1 = 56.
   */
  public static final int mbridge_white = 2131099989;
}
