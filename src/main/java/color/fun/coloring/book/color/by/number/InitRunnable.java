/*
 * Runnable that passes the shop's product ids to the billing manager's query; it keeps the
 * activity reference but does not use it.
 */
package color.fun.coloring.book.color.by.number;

import app.ads.BillingManager;
import app.ads.ShopCatalog;

/**
 * Asks the store for the shop's products after start-up; the answer arrives as a PurchaseEntity.
 */
public final class InitRunnable implements Runnable {
    public final MainActivity activity;

    public InitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager.getInstance().queryProducts(ShopCatalog.getProductIds());
    }
}
