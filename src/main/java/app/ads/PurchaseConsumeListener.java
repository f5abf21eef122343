/*
 * Receives the billing library's reply to a consume request for one purchase. On an OK response it
 * logs "pay_success", sets the premium flag when the product id is "premium", and posts a
 * PurchaseItem with code 4 through BillingManager. A purchase not in the PURCHASED state is logged
 * as an "exc" event instead, and a non-OK response does nothing.
 */
package app.ads;

import app.analytics.AnalyticsHub;

import app.util.AppUtils;

import color.fun.coloring.play.item.PurchaseItem;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

public class PurchaseConsumeListener implements ConsumeResponseListener {
	public final BillingManager helper;
	public final Purchase purchase;
	public final String productId;

	public PurchaseConsumeListener(BillingManager helper, Purchase purchase, String productId) {
		this.helper = helper;
		this.purchase = purchase;
		this.productId = productId;
	}

	@Override
	public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			PurchaseItem purchaseItem = new PurchaseItem(BillingClient.BillingResponseCode.OK, purchase);
			if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
				AnalyticsHub.instance.logEventWithParam("pay_success", productId);
				// This is an exact, case-sensitive match, and a null productId would already fail
				// in this call.
				if (productId.equals("premium")) {
					AppUtils.setPremiumFlag(helper.context);
				}
				BillingManager.postPurchaseEvent(4, purchaseItem);
			} else {
				// The logged text is "PurchaseState ERR:" followed by the numeric purchase state,
				// a comma and the product id.
				AnalyticsHub.instance.logEventWithParam("exc",
						new StringBuilder("PurchaseState ERR:")
								.append(purchase.getPurchaseState())
								.append(",")
								.append(productId)
								.toString());
			}
		}
	}
}
