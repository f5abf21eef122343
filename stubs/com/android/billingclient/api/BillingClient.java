// Stand-in for the Google Play Billing library (not served here): the billing client. Nothing is ever
// paid: the connection and product queries succeed (one product per requested id, priced "$0.99"),
// launchBillingFlow reports USER_CANCELED with no purchase, acknowledge and consume answer OK. All
// answers come on the main looper. Only a test may make a flow deliver a purchase, through
// setTestPurchase; that purchase is delivered once, by the next launchBillingFlow. Once acknowledged it
// is owned: a later flow for the same product answers ITEM_ALREADY_OWNED, as a restore does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    private static Purchase testPurchase;
    private static final Set<String> owned = new HashSet<>();
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: the purchase the next launchBillingFlow delivers (null for none, which also
     * forgets the products earlier test purchases made owned).
     */
    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
        if (purchase == null) owned.clear();
    }

    /**
     * The context is ignored in this stub, while Play Billing's client uses it to bind to the Play
     * Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            list.add(new ProductDetails(product.productId, "$0.99"));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), list);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase = testPurchase;
        testPurchase = null;
        final boolean alreadyOwned = owned.contains(params.productDetailsParamsList.get(0).productDetails.getProductId());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (alreadyOwned) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);
                } else if (purchase == null) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                } else {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        // In this stub only, the product id is the token with its "token:" prefix removed. Play
        // Billing tokens are opaque.
        owned.add(params.purchaseToken.substring("token:".length()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /**
     * Leaves the product in owned, though consuming in Play Billing makes the item purchasable
     * again.
     */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
            }
        });
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, while Play Billing's build() refuses a client that lacks pending
         * purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even with no listener set, where Play Billing's build() throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }
}
