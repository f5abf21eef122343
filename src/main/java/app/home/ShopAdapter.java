/*
 * Binds shop rows for asset packs. Each row picks its icons from the asset's type and quantity. It
 * then takes one of two paths by item type: type 2 rows are paid for with a rewarded video, and
 * all others show a discount badge and a Play Billing price from the shop catalog. Either path
 * hangs a scale-on-touch listener on the row, and that listener's callback runs the purchase. A
 * row uses itemWidth only if fullWidth was false when its holder was created.
 */
package app.home;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ShopCatalog;
import app.touch.ScaleTouchListener;
import app.widget.IntCache;

import color.fun.coloring.play.item.AssetsItem;
import color.fun.coloring.play.item.ShopItem;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int itemWidth;

    public final Activity activity;

    public final List<ShopItem> items = new ArrayList<>();

    /**
     * Read only in the ShopViewHolder constructor, so changing it affects holders created
     * afterwards, not ones already built.
     */
    public boolean fullWidth = true;

    public ShopAdapter(Activity activity, int itemWidth) {
        this.activity = activity;
        this.itemWidth = itemWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558738, parent, false);
        return new ShopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopViewHolder viewHolder = (ShopViewHolder) holder;
        ShopItem item = items.get(position);
        AssetsItem asset = item.getAsset();

        // These views are looked up again on every bind rather than kept in the holder.
        ImageView bank = holder.itemView.findViewById(2131362355);
        ImageView gem = holder.itemView.findViewById(2131362356);
        TextView price = holder.itemView.findViewById(2131363004);
        View root = holder.itemView.findViewById(2131363061);
        ImageView discount = holder.itemView.findViewById(2131362357);
        ImageView mark = holder.itemView.findViewById(2131362338);
        ImageView key = holder.itemView.findViewById(2131362339);

        price.setVisibility(View.VISIBLE);

        // Icon for each pack quantity, filled on first use
        Map<Integer, Integer> quantityIcons;
        // The map lives in IntCache and is shared by every row; it is filled once, on the first
        // bind that finds it empty.
        if (!IntCache.quantityIcons.isEmpty()) {
            quantityIcons = IntCache.quantityIcons;
        } else {
            IntCache.quantityIcons.put(1, 2131231338);
            IntCache.quantityIcons.put(10, 2131231339);
            IntCache.quantityIcons.put(25, 2131231344);
            IntCache.quantityIcons.put(50, 2131231348);
            IntCache.quantityIcons.put(60, 2131231350);
            IntCache.quantityIcons.put(100, 2131231340);
            IntCache.quantityIcons.put(180, 2131231341);
            IntCache.quantityIcons.put(250, 2131231345);
            IntCache.quantityIcons.put(420, 2131231346);
            IntCache.quantityIcons.put(500, 2131231349);
            IntCache.quantityIcons.put(600, 2131231351);
            IntCache.quantityIcons.put(1800, 2131231342);
            IntCache.quantityIcons.put(2400, 2131231343);
            IntCache.quantityIcons.put(4200, 2131231347);
            quantityIcons = IntCache.quantityIcons;
        }
        // A quantity with no entry, such as 5, yields null, and the image is set to resource 0,
        // which shows nothing.
        Integer quantityIcon = quantityIcons.get(asset.getQuantity());
        gem.setImageResource(quantityIcon == null ? 0 : quantityIcon);

        int resId;
        if (asset.getType() == 1) {
            int quantity = asset.getQuantity();
            // Quantities 1 and 10 each get their own key icon, and every other quantity shares a
            // third; type 2 below uses the same 1/10/other split with its own icons.
            resId = quantity != 1 ? quantity != 10 ? 2131231408 : 2131231407 : 2131231406;
        } else if (asset.getType() == 2) {
            int quantity = asset.getQuantity();
            resId = quantity != 1 ? quantity != 10 ? 2131231308 : 2131231307 : 2131231306;
        } else {
            resId = 2131231402;
        }
        Resources resources = activity.getResources();
        Drawable drawable = ResourcesCompat.getDrawable(resources, resId, null);
        if (drawable != null) {
            // Bounds come from the drawable's minimum size; if the drawable can't be resolved, the
            // key image keeps what it had.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            key.setImageDrawable(drawable);
        }

        // Type 1 assets get one bank image; every other type gets the other.
        if (asset.getType() == 1) {
            bank.setImageResource(2131231007);
        } else {
            bank.setImageResource(2131231008);
        }

        // Type 2 items cost a video view, so the price comes from a string resource and a tap goes
        // to VideoAdPurchaseAction.
        if (item.getType() == 2) {
            mark.setVisibility(View.VISIBLE);
            price.setText(2131886358);
            mark.setVisibility(View.VISIBLE);
            new ScaleTouchListener().attach(root, new VideoAdPurchaseAction(viewHolder, item));
        } else {
            mark.setVisibility(View.GONE);

            if (item.getDiscount() > 0) {
                int itemDiscount = item.getDiscount();
                // Discounts 33, 66 and 76 each map to their own badge; any other positive
                // discount, such as 50, gets the shared default badge.
                int iconId = itemDiscount != 33
                        ? itemDiscount != 66 ? itemDiscount != 76 ? 2131231238 : 2131231242 : 2131231241 : 2131231239;
                discount.setImageResource(iconId);
                discount.setVisibility(View.VISIBLE);
            } else {
                discount.setVisibility(View.GONE);
            }

            // Paid rows get a price and a tap action only when the catalog already holds details
            // for the SKU; otherwise the price view keeps its current text and no listener is
            // attached here.
            ProductDetails product = ShopCatalog.getInstance().findProductDetails(item.getSku());
            if (product != null) {
                // getFormattedPrice returns the store's localized price string, so no currency
                // formatting happens here.
                price.setText(product.getOneTimePurchaseOfferDetails().getFormattedPrice());
                new ScaleTouchListener().attach(root, new GooglePurchaseAction(viewHolder, item));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {

        final ShopAdapter adapter = ShopAdapter.this;

        public ShopViewHolder(View itemView) {
            super(itemView);
            // Relies on the inflated view already carrying layout params, which inflating against
            // the parent provides.
            if (!fullWidth) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = itemWidth;
            }
        }

    }
}
