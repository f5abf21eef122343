/*
 * Full-screen, non-cancelable premium offer that shows the price, starts the purchase from the buy
 * button, and handles billing results delivered as PurchaseEntity events on the main thread.
 * onCreate registers with EventBus and then either reads the premium details from the shared
 * ShopCatalog cache or asks BillingManager to query them; that answer arrives as code 2 and
 * triggers showPrice. Because the back key cannot close it, the close button and the purchase
 * events are the ways out, and each goes through dismiss, which unregisters from EventBus.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.BillingManager;
import app.ads.ShopCatalog;
import app.play.util.Analytics;
import app.util.AppUtils;

import color.fun.coloring.book.color.by.number.R;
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
 * Premium purchase dialog.
 */
public class PremiumDialog extends BaseDialog {

    public final Activity activity;
    public ImageView closeButton;
    public TextView priceText;
    public ProductDetails productDetails;
    public LinearLayout buyButton;

    public PremiumDialog(Activity context) {
        super(context);
        // Layout is set here so that the findViewById calls in onCreate find their views.
        activity = context;
        setContentView(R.layout.layout_dialog_premium);
        setCancelable(false);
    }

    /**
     * Unlike the beginner pack, the separate buyButton, not the price text, starts the purchase;
     * productDetails must be set before this runs.
     */
    public final void showPrice() {
        priceText.setText(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
        buyButton.setOnClickListener(new View.OnClickListener() {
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
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        EventBus.getDefault().register(this);
        closeButton = findViewById(R.id.closeButton);
        priceText = findViewById(R.id.priceText);
        buyButton = findViewById(R.id.buyButton);
        closeButton.setOnClickListener(new PremiumDialogCloseListener(this));

        // With no cached products the price stays blank until the code 2 event arrives; otherwise
        // the cached premium entry is shown at once.
        if (ShopCatalog.getInstance().productDetails == null ||
                ShopCatalog.getInstance().productDetails.size() == 0) {
            BillingManager.getInstance().queryProducts(ShopCatalog.getProductIds());
        } else {
            productDetails = ShopCatalog.getInstance().findProductDetails("premium");
            showPrice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResponse(PurchaseEntity response) {
        if (response == null) return;

        AppUtils.logIfNotEmpty("SubScribeDialog onPurchaseResponse:" + response.getCode());
        Context context = getContext();
        // Codes other than these four are ignored.
        switch (response.getCode()) {
            // purchase updated
            case 4: {
                // Requires an OK result with state PURCHASED; anything else, such as a pending
                // purchase, changes nothing. Only the first product id is tested, so a completed
                // purchase of another product still thanks the user and closes the dialog without
                // setting the premium flag.
                PurchaseItem purchaseItem = (PurchaseItem) response.getParams();
                Purchase purchase = purchaseItem.getPurchase();
                String productId = purchase.getSkus().get(0);
                int billingResult = purchaseItem.getState();
                if (billingResult == BillingClient.BillingResponseCode.OK &&
                        purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Toast.makeText(activity, R.string.thanks, Toast.LENGTH_LONG).show();
                    //if user buys premium - store the premium flag:
                    if (productId.equals("premium")) {
                        AppUtils.setPremiumFlag(context);
                    }
                    dismiss();
                }
                break;
            }
            // product list loaded
            case 2:
                buyButton.setClickable(true);
                // The list replaces the shared ShopCatalog cache for every reader.
                ShopCatalog.getInstance().productDetails = (List<ProductDetails>) response.getParams();
                productDetails = ShopCatalog.getInstance().findProductDetails("premium");
                showPrice();
                break;

            // already bought
            case 5:
                // The restore is logged only when the premium flag was not set yet; the dialog
                // closes either way.
                if (!AppUtils.isPremium(context)) {
                    AppUtils.setPremiumFlag(context);
                    Analytics.logEvent("pay_restore");
                }
                // MainActivity (first to hear it) may have restored the flag already.
                dismiss();
                break;

            // payment error
            case 1:
                Toast.makeText(activity, R.string.mesg_error_payment, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
