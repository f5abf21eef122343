/*
 * Full-screen shop dialog with two three-column grids of purchasable items, gold and gem, plus
 * buttons for a starter pack and a one-off gem pack. onCreate binds the views, registers on
 * EventBus and, when ShopCatalog holds no product details, asks BillingManager to query them. The
 * answer arrives as a sticky PurchaseEntity that rebuilds both grids. UINotifyEvent messages
 * refresh the diamond and hint counters read from UserDataManager and, for some types, hide the
 * pack buttons. The registration made in onCreate is released in dismiss.
 */
package app.shop;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.placement.AdPlacements;
import app.ads.AdManager;
import app.ads.BillingManager;
import app.ads.ShopCatalog;
import app.dialog2.BeginnerPackDialog;
import app.play.util.Analytics;
import app.play.util.Preferences;
import app.home.ShopAdapter;
import app.touch.ScaleTouchListener;
import app.ui.gallery.SpaceItemDecoration;
import app.userdata.UserDataManager;
import app.util.AppUtils;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.item.AssetsItem;
import color.fun.coloring.play.item.PurchaseEntity;
import color.fun.coloring.play.item.ShopItem;
import color.fun.coloring.play.item.UINotifyEvent;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ShopDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    /**
     * Both grids use the same adapter class; they differ only in the fullWidth flag set in
     * onCreate.
     */
    public ShopAdapter goldAdapter, gemAdapter;
    public TextView diamondCountView, hintCountView;
    public ImageView closeButton, starerButton, packButton;
    public RecyclerView goldItemList, gemItemList;

    public ShopDialog(Activity context) {
        // Uses the FullScreenMyDialog style, and onCreate also stretches the window to
        // MATCH_PARENT.
        super(context, R.style.FullScreenMyDialog);
        activity = context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Registered here and unregistered in dismiss, so events reach the dialog only while it is
        // open. Because one subscriber is sticky, the latest PurchaseEntity is delivered right on
        // registration.
        EventBus.getDefault().register(this);
        AdManager.loadRewarded(activity, AdPlacements.REWARD);
        closeButton = findViewById(R.id.btn_close);
        packButton = findViewById(R.id.btn_box);
        starerButton = findViewById(R.id.btn_starter);
        goldItemList = findViewById(R.id.rcList);
        gemItemList = findViewById(R.id.rcList2);
        diamondCountView = findViewById(R.id.tv_gem);
        hintCountView = findViewById(R.id.tv_hint);
        // A stored value of 0, also the default when nothing is saved, shows the button; any other
        // value hides it.
        if (Preferences.getInt(activity, "sp:starer", 0) == 0) starerButton.setVisibility(View.VISIBLE); else starerButton.setVisibility(View.GONE);
        if (Preferences.getInt(activity, "sp:gem:pack", 0) == 0) packButton.setVisibility(View.VISIBLE); else packButton.setVisibility(View.GONE);
        packButton.setOnClickListener(this);
        starerButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The close button has no case in onClick; dismissing goes through this ScaleTouchListener
        // callback.
        new ScaleTouchListener().attach(closeButton, this::dismiss);

        // Products are queried only when the catalog has no details yet, whether null or empty;
        // both branches make the same call. Otherwise the cached list is reused.
        if (ShopCatalog.getInstance().productDetails == null) BillingManager.getInstance().queryProducts(ShopCatalog.getProductIds());
        else if (ShopCatalog.getInstance().productDetails.isEmpty()) BillingManager.getInstance().queryProducts(ShopCatalog.getProductIds());
        
        // Any exception in the setup below is printed and the rest of the block is skipped. The
        // dialog still opens, but later steps, such as filling the grids, may not run.
        try {
            Analytics.init(getContext());

            // Cell width for 3 columns: the screen width minus two 20dp margins minus 3*5dp - 5dp,
            // i.e. 2*5dp. With a width of 1080, 20dp = 60 and 5dp = 15: (1080 - 120 - 30) / 3 = 310; the integer
            // division drops any remainder.
            int itemWidth = (AppUtils.getScreenWidth(activity) - 2 * AppUtils.dpToPx(getContext(), 20.0F) - (3 * AppUtils.dpToPx(getContext(), 5.0F) - AppUtils.dpToPx(getContext(), 5.0F))) / 3;

            // The grid managers report that they cannot scroll vertically, and nested scrolling is
            // turned off, so the grids do not scroll on their own.
            GridLayoutManager goldLayoutManager = new NonScrollGridManager(this, getContext(), 3);
            goldItemList.setLayoutManager(goldLayoutManager);
            goldItemList.addItemDecoration(new SpaceItemDecoration(Analytics.dpToPx(getContext(), 2.0F)));
            goldItemList.setNestedScrollingEnabled(false);
            goldItemList.setHasFixedSize(true);
            goldItemList.setFocusable(false);
            goldAdapter = new ShopAdapter(activity, itemWidth);
            goldItemList.setAdapter(goldAdapter);

            GridLayoutManager gemLayoutManager = new NonScrollGridManagerAlt(this, getContext(), 3);
            gemItemList.setLayoutManager(gemLayoutManager);
            gemItemList.addItemDecoration(new SpaceItemDecoration(Analytics.dpToPx(getContext(), 2.0F)));
            gemItemList.setNestedScrollingEnabled(false);
            gemItemList.setHasFixedSize(true);
            gemItemList.setFocusable(false);
            gemAdapter = new ShopAdapter(activity, itemWidth);
            // Only the gem grid sets fullWidth; the gold grid keeps the adapter's default.
            gemAdapter.fullWidth = true;
            gemItemList.setAdapter(gemAdapter);

            // First fill of both grids from whatever ShopCatalog already holds; the counters are
            // then set from stored user data.
            refreshShopLists();
            refreshDiamonds();
            refreshHints();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_starter:
                // Bought through its dialog, which records the pack the home banner checks.
                new BeginnerPackDialog(activity).show();
                break;
            case R.id.btn_box:
                // If details for the gem pack are not loaded yet, the lookup gives null and the
                // tap does nothing.
                ProductDetails gemPack = ShopCatalog.getInstance().findProductDetails("limit_gem_pack");
                if (gemPack != null) BillingManager.getInstance().launchPurchase(activity, gemPack);
                break;
        }
    }

    /**
     * Delivered sticky and on the main thread, so a response posted before this dialog opened
     * still arrives here, and the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPurchaseResponse(PurchaseEntity event) {
        if(event == null) return;
        // Only code 2 carries a product-details list in its params. That list replaces the
        // catalog's cached one through an unchecked cast, and the grids are rebuilt. All other
        // codes are ignored.
        if (event.getCode() == 2) {
            ShopCatalog.getInstance().productDetails = (List) event.getParams();
            refreshShopLists();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUINotifyEvent(UINotifyEvent event) {
        // Type 8 hides the starter button and refreshes both counters, 7 refreshes only diamonds,
        // 10 only hints, and 11 hides the pack button and refreshes diamonds; other types do
        // nothing.
        if (event.getType() == 8) {
            if (starerButton != null) starerButton.setVisibility(View.GONE);
            refreshDiamonds();
            refreshHints();
        }
        else if (event.getType() == 7) refreshDiamonds();
        else if (event.getType() == 10) refreshHints();
        else if (event.getType() == 11) {
            if (packButton != null) packButton.setVisibility(View.GONE);
            refreshDiamonds();
        }
    }

    /**
     * Rebuilds both grids from ShopCatalog.shopItems, each headed by a synthetic "ad" entry. For
     * example, shopItems with types [1, 3, 3] gives a gem grid of [ad, 3, 3] and a gold grid of
     * [ad, 1].
     */
    public final void refreshShopLists() {
        // gem
        ShopItem adItem = new ShopItem();
        // The gem grid's ad entry carries an asset of type 2 with quantity 10; the gold one below
        // uses type 1 with quantity 1.
        adItem.setSku("ad");
        adItem.setType(2);
        AssetsItem assetsItem = new AssetsItem();
        assetsItem.setType(2);
        assetsItem.setQuantity(10);
        adItem.setAsset(assetsItem);

        ShopCatalog gemCatalog = ShopCatalog.getInstance();
        // Clearing first keeps repeated refreshes from stacking duplicate items. gemItems itself
        // ends up holding the ad entry too, because gemList is the same list object.
        gemCatalog.gemItems.clear();
        for (ShopItem item : gemCatalog.shopItems) {
            if (item.getType() == 3) {
                gemCatalog.gemItems.add(item);
            }
        }
        List<ShopItem> gemList = gemCatalog.gemItems;
        gemList.add(0, adItem);
        gemAdapter.items.clear();
        gemAdapter.items.addAll(gemList);
        gemAdapter.notifyDataSetChanged();

        // gold
        adItem = new ShopItem();
        adItem.setSku("ad");
        adItem.setType(2);
        assetsItem = new AssetsItem();
        assetsItem.setType(1);
        assetsItem.setQuantity(1);
        adItem.setAsset(assetsItem);

        ShopCatalog goldCatalog = ShopCatalog.getInstance();
        // Same rebuild as for gems: cleared, filled with type-1 items, then the ad entry is put at
        // index 0 of the catalog's own goldItems list.
        goldCatalog.goldItems.clear();
        for (ShopItem item : goldCatalog.shopItems) {
            if (item.getType() == 1) {
                goldCatalog.goldItems.add(item);
            }
        }
        List<ShopItem> goldList = goldCatalog.goldItems;
        goldList.add(0, adItem);
        goldAdapter.items.clear();
        goldAdapter.items.addAll(goldList);
        goldAdapter.notifyDataSetChanged();
    }

    /**
     * The null check lets this run from show() or from an event before onCreate has bound the
     * views.
     */
    public final void refreshDiamonds() {
        if (diamondCountView != null) diamondCountView.setText(String.valueOf(UserDataManager.getInstance().getDiamonds()));
    }

    public final void refreshHints() {
        if (hintCountView != null) hintCountView.setText(String.valueOf(UserDataManager.getInstance().getUserProperty().getHint()));
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first show, so the view exists here; the refresh picks
        // up diamond changes made while the dialog was hidden.
        refreshDiamonds();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the registration in onCreate, so the dismissed dialog stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
