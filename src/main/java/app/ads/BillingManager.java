/*
 * Lazily created singleton around the Play Billing client. connect builds the client with the
 * shared purchase listener and opens the connection, queryProducts fetches one-time product
 * details, and launchPurchase starts a purchase flow. Completed purchases come back through
 * purchaseListener, which acknowledges premium products and consumes all others so they can be
 * bought again. Results reach the rest of the app only as PurchaseEntity events on the default
 * EventBus, each with an integer type code. connect must run first: queryProducts returns silently
 * without a client, and launchPurchase does not check.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import color.fun.coloring.play.item.PurchaseEntity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingManager {

    /**
     * Null until connect, and rebuilt on every connect call.
     */
    public BillingClient billingClient;
    public static BillingManager instance;
    /**
     * Context from the most recent connect.
     */
    public Context context;

    public PurchasesUpdatedListener purchaseListener;

    public BillingManager() {
        purchaseListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                int responseCode = billingResult.getResponseCode();
                // With OK and a null list, nothing happens; error codes other than already-owned
                // post no event.
                if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase == null) continue;
                        // Only the first product id of each purchase decides how it is handled.
                        if (purchase.getSkus().isEmpty()) continue;
                        String sku = purchase.getSkus().get(0);
                        // vip and premium, in any letter case, are kept as owned entitlements;
                        // every other product id is consumed.
                        if (sku.equalsIgnoreCase("vip") || sku.equalsIgnoreCase("premium")) {
                            handlePremiumPurchase(purchase, sku);
                        } else {//ads|hints consume
                            handleItemPurchase(purchase, sku);
                        }
                    }
                } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // Already-owned posts type 5 with no data.
                    postPurchaseEvent(5);
                }
            }
        };
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void connect(Context context) {
        billingClient = BillingClient.newBuilder(context).setListener(purchaseListener).enablePendingPurchases().build();
        this.context = context;
        // Both connection callbacks are empty, so setup results and disconnects are not recorded
        // and no reconnect is made.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    public void queryProducts(List<String> skuList) {
        if (billingClient == null) return;
        // Every id is queried as a one-time INAPP product.
        final List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : skuList) {
            QueryProductDetailsParams.Product param =
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build();
            productList.add(param);
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        ProductDetailsResponseListener listener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                // The response code is not checked: an empty list posts type 1, otherwise type 2
                // carries the details list.
                if (list.isEmpty()) {
                    postPurchaseEvent(1);
                } else {
                    postPurchaseEvent(2, list);
                }
            }
        };
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, listener);
    }

    public void launchPurchase(Activity activity, ProductDetails productDetails) {
        final List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // The returned result is ignored; the outcome arrives later through purchaseListener.
        billingClient.launchBillingFlow(activity, params);
    }

    private void handlePremiumPurchase(Purchase purchase, String sku) {
        // Pending or any other non-purchased state is ignored here.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return;
        // An already acknowledged purchase triggers no new acknowledgement, so
        // PurchaseAcknowledgeListener is not called for it.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new PurchaseAcknowledgeListener(this, purchase, sku));
        }
    }

    private void handleItemPurchase(Purchase purchase, String sku) {
        // Consumption happens whatever the purchase state, unlike the premium path.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        billingClient.consumeAsync(consumeParams, new PurchaseConsumeListener(this, purchase, sku));
    }

    /**
     * Package-private, while the data-less form is private, so other classes in app.ads can post
     * typed results with a payload.
     */
    static void postPurchaseEvent(final int type, Object data) {
        EventBus.getDefault().post(new PurchaseEntity(type, data));
    }

    private static void postPurchaseEvent(final int type) {
        EventBus.getDefault().post(new PurchaseEntity(type));
    }

}
