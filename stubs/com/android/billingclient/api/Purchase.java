// Stand-in for the Google Play Billing library (not served here): a purchase. Only a test creates one (see
// BillingClient.setTestPurchase); it is for one unit, not yet acknowledged, with a token made from
// the product id.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;
    private final int purchaseState;

    /**
     * The real Purchase is built from the purchase JSON and its signature, not from a product id
     * and a state.
     */
    public Purchase(String productId, int purchaseState) {
        this.productId = productId;
        this.purchaseState = purchaseState;
    }

    public List<String> getSkus() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return "token:" + productId;
    }

    public int getQuantity() {
        return 1;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
