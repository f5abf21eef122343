/*
 * Tells UI code which kind of change happened through an int type, with an optional untyped
 * payload. The constants name each kind, from rate-us prompts to purchases, quests, premium expiry
 * and date-time changes.
 */
package color.fun.coloring.play.item;

public class UINotifyEvent {
  //rate us
  public static final int TYPE_RATE_US  = 0;
  public static final int TYPE_PREMIUM  = 1;
  public static final int TYPE_SUBSCRIBE  = 2;
  public static final int TYPE_THEMES_MODIFY = 3;
  public static final int TYPE_RECOMMEND = 4;
  public static final int TYPE_ACHIEVEMENT = 5;
  public static final int TYPE_MEDALS = 6;
  public static final int TYPE_DIAMOND = 7;
  public static final int TYPE_STARER = 8;
  public static final int TYPE_UNLOCKED = 9;
  public static final int TYPE_HINTS = 10;
  public static final int TYPE_GEM_PACK = 11;
  public static final int TYPE_REMOVE_ADS_MARKETING = 12;
  public static final int TYPE_REMOVE_ADS_PURCHASED = 13;
  public static final int TYPE_QUESTS_CLAIMED = 14;
  public static final int TYPE_QUESTS_PROGRESS = 15;
  public static final int TYPE_ACCESS_PREMIUM_EXPIRES = 16;
  public static final int TYPE_QUEST_EXPIRES = 17;
  /**
   * The constants run from 0 to 17 and then jump to 19.
   */
  public static final int TYPE_DATETIME_CHANGE = 19;


  private int type;
  /**
   * Untyped payload whose runtime type depends on the event type.
   */
  private Object params;

  public Object getParams() {
    return params;
  }

  public int getType() {
    return type;
  }

  public void setParams(Object params) {
    this.params = params;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Leaves params null, for events that need only their type.
   */
  public UINotifyEvent(int type) {
    this.setType(type);
  }

  public UINotifyEvent(int type, Object params) {
    this.setType(type);
    this.setParams(params);
  }
}
