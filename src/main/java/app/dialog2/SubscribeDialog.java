/*
 * Non-cancelable, centered purchase dialog for the limit_ads_remove product. onCreate registers
 * the dialog with EventBus. It then either binds the cached product's price or asks BillingManager
 * to query the catalog. Billing results arrive as PurchaseEntity events on the main thread and
 * drive the price binding, toasts, the stored flag and dismissal. dismiss unregisters the dialog,
 * so events stop reaching it once it closes.
 */
package app.dialog2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.item.PurchaseEntity;
import color.fun.coloring.play.item.PurchaseItem;
import color.fun.coloring.play.item.RemoveRewadSuccessEvent;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ads.BillingManager;
import app.ads.ShopCatalog;
import app.play.util.Analytics;
import app.play.util.Preferences;
import app.util.AppUtils;

public class SubscribeDialog extends BaseDialog {

    public final Activity activity;

    public ImageView closeButton;

    public ProductDetails productDetails;

    //价格
    public TextView priceText;

    /**
     * setContentView is called in the constructor, so the views already exist when onCreate looks
     * them up.
     */
    public SubscribeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_subscribe);

        // The back key and outside taps do not close the dialog; it closes through the close icon,
        // a completed purchase or a restore.
        setCancelable(false);

        //居中
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.gravity = Gravity.CENTER;
        getWindow().setAttributes(attrs);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here means no further PurchaseEntity events reach this instance after it
        // closes.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before queryProducts below, otherwise the code 2 reply that binds
        // the price could be missed.
        EventBus.getDefault().register(this);

        priceText = findViewById(R.id.txt_price);
        closeButton = findViewById(R.id.ic_close);
        closeButton.setOnClickListener(new DismissClickListener(this));

        // If the catalog is null or empty, the products are queried and the price is bound later,
        // on the code 2 event; otherwise it is bound immediately.
        if (ShopCatalog.getInstance().productDetails == null
                || ShopCatalog.getInstance().productDetails.size() == 0) {
            BillingManager.getInstance().queryProducts(ShopCatalog.getProductIds());
        } else {
            productDetails = ShopCatalog.getInstance()
                    .findProductDetails("limit_ads_remove");
            bindPrice();
        }
    }

    /**
     * Shows the one-time purchase price of productDetails. A click on the price launches the
     * billing flow for that product, and the close icon starts a pulse with argument 2500. It runs
     * from onCreate when the catalog is cached, and from the code 2 event otherwise.
     */
    public final void bindPrice() {
        priceText.setText(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());

        priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingManager.getInstance().launchPurchase(activity, productDetails);
            }
        });

        AppUtils.startPulseAnimation(closeButton, 2500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResponse(PurchaseEntity entity) {
        if (entity == null)
            return;
        String msg = "SubScribeDialog onPurchaseResponse:" + entity.getCode();
        AppUtils.logIfNotEmpty(msg);

        int code = entity.getCode();
        // Handled codes: 1 toasts a cancellation, 2 loads the product list, 4 processes a purchase
        // update and 5 handles a restore. Any other code is only logged.
        switch (code) {
            case 1:
                Toast.makeText(activity, R.string.txt_purchase_canceled, Toast.LENGTH_LONG).show();
                break;
            case 2:
                priceText.setClickable(true);
                // The params are taken as the product list and replace the shared catalog, so
                // dialogs opened later find it cached and bind at once.
                List<ProductDetails> pds = (List<ProductDetails>) entity.getParams();
                ShopCatalog.getInstance().productDetails = pds;
                productDetails = ShopCatalog.getInstance()
                        .findProductDetails("limit_ads_remove");
                bindPrice();
                break;
            case 4: {
                PurchaseItem pi = (PurchaseItem) entity.getParams();
                Purchase purchase = pi.getPurchase();
                // Only the first SKU of the purchase is compared.
                String sku = purchase.getSkus().get(0);
                // Both the item state 0 and a PURCHASED purchase state are required. Otherwise
                // there is no toast and the dialog stays open.
                if (pi.getState() == 0
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Toast.makeText(activity, R.string.txt_pay_success, Toast.LENGTH_LONG).show();
                    // The k:srr:pre flag is written only for the limit_ads_remove SKU, but any
                    // successful purchase dismisses the dialog and posts the success event.
                    if (sku.equals("limit_ads_remove")) {
                        Preferences.putBoolean(getContext(), "k:srr:pre", true);
                    }
                    dismiss();
                    EventBus.getDefault().post(new RemoveRewadSuccessEvent());
                }
                break;
            }
            case 5:
                // A restore writes the flag, logs pay_restore and dismisses only when the server
                // reward check is not ready. The success event is posted in both branches.
                if (!AppUtils.isServerRewardReady(this.getContext())) {
                    Preferences.putBoolean(this.getContext(), "k:srr:pre", true);
                    getContext();
                    Analytics.trackEvent("pay_restore");
                    dismiss();
                }
                EventBus.getDefault().post(new RemoveRewadSuccessEvent());
                break;
        }
    }
}
