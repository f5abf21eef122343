/*
 * Wraps a purchase-flow step code with an untyped payload, plus an optional PurchaseItem in pi.
 */
package color.fun.coloring.play.item;

public class PurchaseEntity {
  /**
   * Codes 0 to 6 tell the receiver which stage or outcome of the purchase flow the entity stands
   * for.
   */
  public static final int CODE_LAUNCHED = 0;
  public static final int CODE_SKU_FAIL = 1;
  public static final int CODE_SKU_SUCCESS = 2;
  public static final int CODE_PURCHASE_UPDATED = 3;
  public static final int CODE_CONFIRM_PURCHASE = 4;
  public static final int CODE_OWN_ALREADY = 5;
  public static final int CODE_ADS_VIDEO = 6;

  public int code;
  /**
   * Untyped payload; a receiver must know from code what to cast it to.
   */
  public Object params;

  public int getCode() {
    return code;
  }

  public Object getParams() {
    return params;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setParams(Object params) {
    this.params = params;
  }

  public PurchaseEntity(int code) {
    this.code = code;
  }

  public PurchaseEntity(int code, Object params) {
    this.code = code;
    this.params = params;
  }

  /**
   * Neither constructor sets pi, so it stays null until a caller assigns it.
   */
  public PurchaseItem pi;
}
