/*
 * Shows the beginner pack offer with its price, starts the purchase on a tap, and reacts to
 * billing results that arrive as PurchaseEntity events on the main thread. onCreate registers the
 * dialog with EventBus. It then either uses product details already cached in the shared
 * ShopCatalog or asks BillingManager to query them; that answer comes back as event code 2, which
 * fills the cache and calls showPrice. dismiss always unregisters, so every way of closing,
 * including a back-key cancel, stops further events.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.BillingManager;
import app.ads.ShopCatalog;
import app.play.util.Analytics;
import app.play.util.Preferences;
import app.util.AppUtils;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.item.NewUserSuccessEvent;
import color.fun.coloring.play.item.PurchaseEntity;
import color.fun.coloring.play.item.PurchaseItem;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implement Beginner pack
 */
public class BeginnerPackDialog extends BaseDialog {
    public final Activity activity;
    public ImageView closeButton;
    public TextView priceText;
    public ProductDetails productDetails;

    /**
     * Layout is set here, before onCreate looks up its views; being cancelable lets the back key
     * close the dialog.
     */
    public BeginnerPackDialog(Activity context) {
        super(context);
        activity = context;
        setContentView(R.layout.layout_pack_beginner);
        setCancelable(true);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    /**
     * Needs productDetails and priceText to be set first. The price text itself is the buy
     * control, handing this Activity and the product to BillingManager on a tap.
     */
    public final void showPrice() {
        priceText.setText(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
        priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingManager.getInstance().launchPurchase(activity, productDetails);
            }
        });
        AppUtils.startPulseAnimation(closeButton, 2500);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any product query so that the code 2 answer to queryProducts reaches
        // this dialog.
        EventBus.getDefault().register(this);

        priceText = findViewById(R.id.priceText);
        closeButton = findViewById(R.id.buttonHelp);
        closeButton.setOnClickListener(new BeginnerDialogCloseListener(this));

        // A missing or empty cache leaves the price blank until the code 2 event arrives;
        // otherwise the cached beginner pack entry is shown at once.
        if (ShopCatalog.getInstance().productDetails == null ||
                ShopCatalog.getInstance().productDetails.size() == 0) {
            BillingManager.getInstance().queryProducts(ShopCatalog.getProductIds());
        } else {
            productDetails = ShopCatalog.getInstance().findProductDetails("beginner_pack");
            showPrice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResponse(PurchaseEntity response) {
        if (response == null) return;

        AppUtils.logIfNotEmpty("SubScribeDialog onPurchaseResponse:" + response.getCode());
        Context context = getContext();
        // Codes other than the four handled below are ignored.
        switch (response.getCode()) {
            // purchase updated
            case 4: {
                // Only an OK result with state PURCHASED counts; a pending or failed purchase
                // changes nothing. Only the first product id is tested. Example: OK, PURCHASED and
                // "beginner_pack" give a toast, the stored flag, dismiss and a
                // NewUserSuccessEvent, while another product id skips only the flag.
                PurchaseItem purchaseItem = (PurchaseItem) response.getParams();
                Purchase purchase = purchaseItem.getPurchase();
                String productId = purchase.getSkus().get(0);
                int billingResult = purchaseItem.getState();
                if (billingResult == BillingClient.BillingResponseCode.OK &&
                        purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Toast.makeText(activity, R.string.thanks, Toast.LENGTH_LONG).show();
                    //if user buys the beginner pack - store the flag (MainActivity grants the pack):
                    if (productId.equals("beginner_pack")) {
                        Preferences.putBoolean(context, "k:snr:pre", true);
                    }
                    dismiss();
                    EventBus.getDefault().post(new NewUserSuccessEvent());
                }
                break;
            }
            // product list loaded
            case 2:
                // The loaded list replaces the shared ShopCatalog cache, so other readers of it
                // see the new details too.
                priceText.setClickable(true);
                ShopCatalog.getInstance().productDetails = (List<ProductDetails>) response.getParams();
                productDetails = ShopCatalog.getInstance().findProductDetails("beginner_pack");
                showPrice();
                break;

            // already bought
            case 5:
                // The flag makes this run once: the restore is logged and the dialog dismissed
                // only the first time, while NewUserSuccessEvent is posted on every code 5.
                if (!Preferences.getBoolean(context, "k:snr:pre", false)) {
                    Preferences.putBoolean(context, "k:snr:pre", true);
                    Analytics.logEvent("pay_restore");
                    dismiss();
                }
                EventBus.getDefault().post(new NewUserSuccessEvent());
                break;

            // payment error
            case 1:
                Toast.makeText(activity, R.string.mesg_error_payment, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
