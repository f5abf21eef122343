/*
 * Binds banner items into carousel pages: each page inflates one layout and loads the item's
 * banner address into its rounded image with Glide. Items with no banner get a fixed background
 * resource. The same resource serves as Glide's placeholder and error image, so a page has an
 * image both while loading and after a failed load.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.book.color.by.number.view.RadiuImageView;
import color.fun.coloring.play.item.BannerFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerPagerAdapter extends BannerAdapter<BannerFactory.BannerItem, RecyclerView.ViewHolder> {

    /**
     * Built once from the constructor's activity and reused for every page.
     */
    public LayoutInflater inflater;

    public BannerPagerAdapter(List<BannerFactory.BannerItem> list, Activity activity) {
        super(list);
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the carousel's RecyclerView adds the view itself; the
        // parent still supplies layout params.
        return new BannerViewHolder(inflater.inflate(2131558562, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, BannerFactory.BannerItem item, int position, int size) {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        // A null item or an empty banner address gets the fallback background, and no image is
        // loaded; a recycled holder's image and pending load are cleared.
        if (item == null || AppUtils.isNullOrEmpty(item.getBanner())) {
            // Clearing first stops a load still pending from the holder's previous item, which
            // could otherwise finish over the fallback.
            Glide.with(viewHolder.imageView).clear(viewHolder.imageView);
            viewHolder.imageView.setBackgroundResource(2131231476);
        } else {
            if (viewHolder.imageView != null) {
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            Context context = viewHolder.imageView.getContext();
            String banner = item.getBanner();
            RadiuImageView imageView = viewHolder.imageView;
            // A null context skips the load entirely.
            if (context != null) {
                // Placeholder and error both use the fallback resource, matching the empty-banner
                // branch above.
                RequestOptions options = new RequestOptions().error(2131231476).placeholder(2131231476);
                Glide.with(context).load(banner).apply(options).into(imageView);
            }
        }
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; it holds the one image view a
     * page shows.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public RadiuImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
        }
    }
}
