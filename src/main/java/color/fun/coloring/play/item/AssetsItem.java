/*
 * Holds one reward or purchasable item: its type, SKU, message, quantity and discount text, plus
 * constants for the type values and fixed quantities.
 */
package color.fun.coloring.play.item;

public class AssetsItem {

    /**
     * Values for the type field: 1 stands for hints and 2 for diamonds.
     */
    public static final int REWARD_TYPE_HINT = 1;
    public static final int REWARD_TYPE_DIAMOND = 2;
    public static final int COMPLETED_GEM = 10;

    public static final int STARER_REWARD_QUANTITY_DIAMOND = 500;
    public static final int STARER_REWARD_QUANTITY_HINT = 50;
    public static final int GEM_PACK_QUANTITY_DIAMOND = 500;

    private int type;
    private String sku;
    private String msg;
    private int quantity;
    private String discount;

    public AssetsItem() {
    }

    /**
     * Sets only type and quantity; SKU, message and discount stay null.
     */
    public AssetsItem(int type, int quantity) {
        setType(type);
        setQuantity(quantity);
    }

    public String getDiscount() {
        return discount;
    }

    public String getMsg() {
        return msg;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSku() {
        return sku;
    }

    public int getType() {
        return type;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setType(int type) {
        this.type = type;
    }

}
