/*
 * Receives the billing library's reply to an acknowledge request for one purchase and reports
 * success only. When the response is OK and the purchase is in the PURCHASED state, it logs
 * "pay_success" with the product id and posts a PurchaseItem through
 * BillingManager.postPurchaseEvent with code 4. Other responses or states are ignored without any
 * log.
 */
package app.ads;

import app.analytics.AnalyticsHub;

import color.fun.coloring.play.item.PurchaseItem;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
	public final BillingManager helper;
	public final Purchase purchase;
	public final String productId;

	public PurchaseAcknowledgeListener(BillingManager helper, Purchase purchase, String productId) {
		this.helper = helper;
		this.purchase = purchase;
		this.productId = productId;
	}

	@Override
	public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
				AnalyticsHub.instance.logEventWithParam("pay_success", productId);
				// Given the check above, the response code stored in the item is always OK.
				PurchaseItem purchaseItem = new PurchaseItem(
						billingResult.getResponseCode(), purchase);
				BillingManager.postPurchaseEvent(4, purchaseItem);
			}
		}
	}
}
