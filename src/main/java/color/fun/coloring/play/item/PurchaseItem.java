/*
 * Pairs a Play Billing Purchase with an int state so both travel as one value.
 */
package color.fun.coloring.play.item;

import com.android.billingclient.api.Purchase;

public class PurchaseItem {
  /**
   * The meaning of each state value is not defined in this class.
   */
  public int state;
  public Purchase purchase;

  public PurchaseItem(int stat, Purchase purchase) {
    this.state = stat;
    this.purchase = purchase;
  }

  public Purchase getPurchase() {
    return purchase;
  }

  public int getState() {
    return state;
  }

  public void setPurchase(Purchase purchase) {
    this.purchase = purchase;
  }

  public void setState(int state) {
    this.state = state;
  }
}
