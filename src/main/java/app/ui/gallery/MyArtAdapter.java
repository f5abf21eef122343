/*
 * Shows the user's saved artworks in a grid of square cells: only inprogress ones when
 * inProgressOnly is set, otherwise the completed ones. Each cell loads the drawing's PNG from disk
 * and shows a percent or the completed badge. A tap re-reads the record and opens it through
 * Analytics.openArtwork. When the record is gone, the tap instead deletes the leftover by id and
 * posts a DataResponseEvent. dataChangeListener reloads the list from the database and redraws
 * once the artwork screen reports completion.
 */
package app.ui.gallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;
import color.fun.coloring.play.item.DataResponseEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

import app.play.util.Analytics;
import app.play.util.Preferences;
import app.userdata.UserDataManager;
import app.util.AppUtils;
import app.callback2.CompletionCallback;
import app.support.ViewInflater;
import adsdk.ui.SafeClickListener;

import org.greenrobot.eventbus.EventBus;

public class MyArtAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Reloads by status: inprogress records come through artDao.findByStatus, completed ones
     * through getCompletedArts, then the whole grid is notified.
     */
    public CompletionCallback dataChangeListener = new CompletionCallback() {
        @Override
        public void onComplete() {
            items.clear();
            if (inProgressOnly) {
                items = UserDataManager.getInstance().artDao.findByStatus("inprogress");
            } else {
                items = UserDataManager.getInstance().getCompletedArts();
            }
            notifyDataSetChanged();
        }
    };
    public final int itemSize;
    public List<MyArtEntity> items = new ArrayList();
    /**
     * Chosen at construction; it also decides which query dataChangeListener runs.
     */
    public boolean inProgressOnly;
    public final View.OnClickListener clickListener = new SafeClickListener() {
        @Override
        public void onViewClick(View view) {
            // The tag holds the entity bound earlier, used only for its id; the current record is
            // fetched fresh so a stale status is not used.
            MyArtEntity tag = (MyArtEntity) view.getTag();
            MyArtEntity entity = UserDataManager.getInstance().getMyArt(tag.getItemId());
            if (entity == null) {
                // When no record is found, the id is deleted, a DataResponseEvent is posted and
                // nothing opens.
                UserDataManager.getInstance().artDao.deleteByItemId(tag.getItemId());
                EventBus.getDefault().post(new DataResponseEvent(3));
                return;
            }

            Analytics.openArtwork(activity, entity.getItemId(), entity.getStatus().equalsIgnoreCase("completed"),
                    MyArtAdapter.this.dataChangeListener);
        }
    };

    public MyArtAdapter(Activity activity, int itemSize, boolean inProgressOnly) {
        this.activity = activity;
        this.inProgressOnly = inProgressOnly;
        this.itemSize = itemSize;
    }

    public class MyArtViewHolder extends RecyclerView.ViewHolder {


        public final View rootView;
        public final TextView progressText;
        public final ImageView cover;


        public final ImageView lockIcon;

        public MyArtViewHolder(View view) {
            super(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Cells are square at itemSize, e.g. 300 gives 300 by 300.
            params.height = params.width = itemSize;
            this.rootView = view;
            this.lockIcon = view.findViewById(2131362690);
            this.cover = view.findViewById(2131362237);
            this.progressText = view.findViewById(2131362691);
            (view.findViewById(2131362238)).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the given arts in place of the current ones.
     */
    public void changeItems(List<MyArtEntity> items) {
        // Only the list reference is swapped here; this method does not notify the adapter.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyArtViewHolder artViewHolder = (MyArtViewHolder) viewHolder;
        MyArtEntity artEntity = items.get(position);
        String itemId = artEntity.getItemId();
        String draftFile = AppUtils.getPngPath(activity, itemId);
        ImageView imgView = artViewHolder.cover;
        // Glide reads the PNG path while skipping both memory and disk caches, so the current file
        // contents are shown; corners are rounded by 10 and an error drawable covers a missing
        // file.
        Glide.with(artViewHolder.rootView).load(draftFile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new RoundedCorners(10)).error(2131231181).into(imgView);
        // Every bind writes <itemId>_watermark as true, e.g. item a7 sets a7_watermark.
        Preferences.putBoolean(activity, artEntity.getItemId() + "_watermark", true);
        if (artEntity.getStatus().equalsIgnoreCase("completed")) {
            artViewHolder.progressText.setVisibility(View.GONE);
            artViewHolder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            artViewHolder.progressText.setVisibility(View.VISIBLE);
            artViewHolder.lockIcon.setVisibility(View.GONE);
            // In-progress cells get a transparent background on the percent text.
            artViewHolder.progressText.setBackgroundResource(android.R.color.transparent);
            // A percent of 0 or less leaves the text empty; e.g. 65 shows "65%".
            if (artEntity.getPercent() > 0) {
                int percent = artEntity.getPercent();
                String progress = percent + "%";
                artViewHolder.progressText.setText(progress);
            } else {
                artViewHolder.progressText.setText("");
            }
        }
        // The entity goes into the cover's tag so clickListener can read its id on tap.
        artViewHolder.cover.setTag(artEntity);
        artViewHolder.cover.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyArtViewHolder(ViewInflater.inflate(viewGroup, 2131558744, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
