/*
 * Plain bean for a shop entry: its kind, the asset it grants, a discount and a store SKU.
 */
package color.fun.coloring.play.item;

public class ShopItem {
  /**
   * The values 1 to 4 are the choices intended for the type field; the setter does not check them.
   */
  public static final int SHOP_ITEM_HINT = 1;
  public static final int SHOP_ITEM_AD = 2;
  public static final int SHOP_ITEM_DIAMOND = 3;
  public static final int SHOP_ITEM_STARER = 4;

  private int type;
  private AssetsItem asset;
  private int discount;
  private String sku;

  public AssetsItem getAsset() {
    return asset;
  }

  public int getDiscount() {
    return discount;
  }

  public String getSku() {
    return sku;
  }

  public int getType() {
    return type;
  }

  public void setAsset(AssetsItem asset) {
    this.asset = asset;
  }

  public void setDiscount(int discount) {
    this.discount = discount;
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  public void setType(int type) {
    this.type = type;
  }
}
