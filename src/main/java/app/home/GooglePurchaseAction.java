/*
 * Starts a Google Play Billing purchase when a paid shop row is tapped: it looks up the row item's
 * product details by SKU in the shop catalog and hands them, with the owning adapter's activity,
 * to the billing manager.
 */
package app.home;

import app.ads.BillingManager;
import app.ads.ShopCatalog;
import app.touch.ScaleTouchListener;

import color.fun.coloring.play.item.ShopItem;

import com.android.billingclient.api.ProductDetails;

public class GooglePurchaseAction implements ScaleTouchListener.ScaleTouchCallback {

    public final ShopItem item;

    public final ShopAdapter.ShopViewHolder holder;

    public GooglePurchaseAction(ShopAdapter.ShopViewHolder holder, ShopItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onTap() {
        ShopAdapter adapter = holder.adapter;
        String sku = item.getSku();
        ProductDetails product = ShopCatalog.getInstance().findProductDetails(sku);
        // If the catalog holds no details for this SKU, the tap does nothing.
        if (product != null) {
            BillingManager.getInstance().launchPurchase(adapter.activity, product);
        }
    }
}
