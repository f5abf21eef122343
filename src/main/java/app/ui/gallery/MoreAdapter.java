/*
 * Lists other coloring apps as MoreData rows in a RecyclerView and forwards taps to the
 * OnMoreClickListener held in clickListener. Each cell is sized itemWidth by itemHeight, with the
 * same padding on every side. It shows the app name and loads a logo from rootUrl whose file name
 * is derived from that name. The container and the whole cell each get their own listener class,
 * and both forward to that same listener.
 */
package app.ui.gallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import color.fun.coloring.play.item.MoreData;

import color.fun.coloring.book.color.by.number.R;

import com.color.config.RequestClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.AppUtils;
import app.support.ViewInflater;

public class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<MoreData> items = new ArrayList();
    public final Activity activity;
    public final int itemWidth;
    public final int itemHeight;
    public MoreAdapter.OnMoreClickListener clickListener;
    /**
     * Set by the constructor; getItemViewType maps 1 to view type 1 and any other value to 2, and
     * only 2 binds a logo cell.
     */
    public int layoutType = 2;
    public int padding;

    public MoreAdapter(Activity activity, int itemWidth, int itemHeight, int padding, int layoutType) {
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.padding = padding;
        this.layoutType = layoutType;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.layoutType == 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Layout 2 binds the name, the logo and both click listeners, then returns.
        if (this.layoutType == 2) {
            MoreAdapter.MoreViewHolder moreViewHolder = (MoreAdapter.MoreViewHolder) holder;
            MoreData more = items.get(position);
            moreViewHolder.titleText.setText(more.getName());
            // The logo file name comes from the display name. For example, "Animal Coloring Book"
            // becomes "animal", then "animal_logo.png", lower-cased the same in every locale.
            String gameName = more.getName().replace("Coloring Book", "").trim().toLowerCase(Locale.ROOT);
            String logoName = ViewInflater.concat(gameName, "_logo.png");
            // The logo URL is rootUrl joined with the file name, e.g. <rootUrl>/animal_logo.png;
            // the last argument to loadBitmap is a fallback drawable.
            String imageUrl = RequestClient.joinPath(new String[]{RequestClient.rootUrl, logoName});
            AppUtils.loadBitmap(activity, moreViewHolder.icon, imageUrl, moreViewHolder.icon, 2131230954);
            LinearLayout linearLayout = moreViewHolder.container;
            linearLayout.setOnClickListener(new MoreClickListener(moreViewHolder, more));
            moreViewHolder.rootView.setOnClickListener(new MoreItemClickListener(moreViewHolder, more));
            return;
        }

        PlaceholderViewHolder placeholder = (PlaceholderViewHolder) holder;
        MoreData more = items.get(position);
        String image = more.getImage();
        RequestClient.joinPath(new String[]{RequestClient.rootUrl, image});
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type gets the same cell layout and MoreViewHolder.
        return new MoreAdapter.MoreViewHolder(ViewInflater.inflate(viewGroup, 2131558732, viewGroup, false));

    }


    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {


        protected PlaceholderViewHolder() {
            super(null);
        }
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public LinearLayout container;
        public final View rootView;
        public TextView titleText;

        public MoreViewHolder(View view) {
            super(view);
            // Width and height are set separately, so cells need not be square.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            int padding = MoreAdapter.this.padding;
            view.setPadding(padding, padding, padding, padding);
            this.rootView = view;
            this.icon = view.findViewById(R.id.icon);
            this.titleText = view.findViewById(2131362642);
            this.container = view.findViewById(2131362613);
        }

        /**
         * Lets the click listeners read clickListener at tap time, so a listener set after binding
         * still receives taps.
         */
        MoreAdapter getAdapter() {
            return MoreAdapter.this;
        }
    }

    /**
     * Receives the MoreData row of the tapped cell.
     */
    public interface OnMoreClickListener {
        void onItemSelected(MoreData moreData);
    }
}
