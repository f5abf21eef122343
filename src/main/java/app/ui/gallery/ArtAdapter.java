/*
 * Feeds a RecyclerView grid of coloring pictures and decides what a tap on one does. Rows are
 * CommonData. Tag 3 rows use a promo cell that opens an install dialog. Other rows show either the
 * user's saved drawing with progress or the catalogue cover with badges. A tap on a picture with
 * no saved record may first ask for a rewarded video through PicVideoDialog, then goes through
 * openItem, which may show an interstitial before launchPlayArea starts PlayArea. Pictures with an
 * inprogress or completed record open through Analytics.openArtwork with dataChangeListener, so
 * the grid rebinds when that screen reports completion.
 */
package app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;
import color.fun.coloring.play.PlayArea;
import color.fun.coloring.play.item.AllFactory;
import color.fun.coloring.play.item.CommonData;
import color.fun.coloring.play.item.Themes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.color.config.RequestClient;

import app.dialog2.PicVideoDialog;
import app.analytics.AnalyticsHub;
import app.callback2.CompletionCallback;
import app.ads.AdManager;
import app.config.ImageLoadListener;
import app.play.util.Analytics;
import app.play.util.Preferences;
import app.userdata.UserDataManager;
import app.util.AppUtils;
import app.support.ViewInflater;
import ads.placement.AdPlacements;
import ads.placement.AdSdk;
import ads.mediation.AdFlags;
import ads.mediation.NoOpAdCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final int itemSize;
    /**
     * Handed to Analytics.openArtwork so the whole grid rebinds once the artwork screen calls
     * onComplete.
     */
    public CompletionCallback dataChangeListener = new CompletionCallback() {
        @Override
        public void onComplete() {
            notifyDataSetChanged();
        }
    };
    /**
     * When 1, each click is also logged as a for-you and a recommend event.
     */
    public final int listType;

    /**
     * When set, openItem is told the launch comes from themes, badges check ownership by the theme
     * id, and a theme of type 1 loads covers from the theme base URL.
     */
    public Themes theme = null;
    /**
     * Handles taps on a picture cover; the CommonData row is read back from the view tag set in
     * onBindViewHolder.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // While Analytics reports clicks as blocked, a tap does nothing at all.
            if (Analytics.isClickBlocked()) {
                return;
            }

            CommonData item = (CommonData) view.getTag();
            String itemId = item.getItemId();
            String flag = item.getFlag();

            // No saved record means the picture has never been opened, so the video gate applies
            // only on this path.
            MyArtEntity myArt = UserDataManager.getInstance().getMyArt(itemId);
            if (myArt == null) {

                AnalyticsHub.instance.logEventWithParam("pic_click", itemId);
                if (listType == 1) {
                    AnalyticsHub.instance.logEventWithParam("pic_click_foryou", itemId);
                    AnalyticsHub.instance.logEventWithParam("pic_click_recommend", itemId);
                }
                String category = AllFactory.findItemCategoryById(itemId);
                AnalyticsHub.instance.logEventWithParam("pic_click_category", category);

                String xtag = item.getXtag();
                Themes theme = ArtAdapter.this.theme;
                if (theme != null) {
                    String themeId = theme.getId();
                }
                // A video is asked only when xtag contains "video", the id is not yet in the
                // watched list, and the user is not premium; the dialog gets an ItemDialogCallback
                // for this item and flag.
                boolean shouldShowAd = shouldShowAd(ArtAdapter.this, itemId, xtag);
                if (shouldShowAd) {
                    // If building or showing the dialog throws, the trace is printed and the tap
                    // ends without opening the item.
                    try {
                        PicVideoDialog dialog = new PicVideoDialog(activity);
                        dialog.listener = new ItemDialogCallback(ArtAdapter.this, itemId, flag);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ArtAdapter artAdapter = ArtAdapter.this;
                    // skipAdVideo is false here, so openItem may still put an interstitial before
                    // PlayArea.
                    artAdapter.openItem(itemId, flag, false, artAdapter.theme == null ? false : true);
                }

            } else {
                ArtAdapter artAdapter = ArtAdapter.this;
                // Status is compared ignoring case. A loaded_data record is logged like a fresh
                // tap but skips the video gate. An inprogress or completed record opens the saved
                // artwork directly, with the boolean telling whether it is finished. Any other
                // status does nothing.
                if (myArt.getStatus().equalsIgnoreCase("loaded_data")) {
                    AnalyticsHub.instance.logEventWithParam("pic_click", itemId);
                    if (artAdapter.listType == 1) {
                        AnalyticsHub.instance.logEventWithParam("pic_click_foryou", itemId);
                        AnalyticsHub.instance.logEventWithParam("pic_click_recommend", itemId);
                    }
                    String category = AllFactory.findItemCategoryById(itemId);
                    AnalyticsHub.instance.logEventWithParam("pic_click_category", category);
                    artAdapter.openItem(myArt.getItemId(), flag, false, artAdapter.theme == null ? false : true);
                } else if (myArt.getStatus().equalsIgnoreCase("inprogress")) {
                    Analytics.openArtwork(artAdapter.activity, myArt.getItemId(), false, artAdapter.dataChangeListener);
                } else if (myArt.getStatus().equalsIgnoreCase("completed")) {
                    Analytics.openArtwork(artAdapter.activity, myArt.getItemId(), true, artAdapter.dataChangeListener);
                }
            }
        }
    };
    /**
     * Non-zero shows the watch-ad badge on pictures not owned; 0 keeps that badge hidden for every
     * cell.
     */
    public int viewMode = 0;
    /**
     * Rows backing the grid; refresh replaces them.
     */
    public final List<CommonData> items = new ArrayList();

    public ArtAdapter(final Activity activity, int artSize, int listType) {
        this.activity = activity;
        this.itemSize = artSize;
        this.listType = listType;
    }

    /**
     * Holds the views of one picture cell; the constructor forces the cell square at itemSize.
     */
    public class ArtViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final ImageView watchIcon;
        public final TextView tagLabel;
        public final View rootView;
        public final ImageView watchAdBadge;
        public final ImageView completedBadge;
        public final RelativeLayout lockLayout;
        public final TextView hardBadge;
        public final TextView progressText;

        public ArtViewHolder(View view) {
            super(view);
            this.rootView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Width and height both take itemSize, e.g. 300 gives a 300 by 300 cell; the inflated
            // view must already carry layout params.
            params.width = params.height = itemSize;
            this.cover = view.findViewById(2131362237);
            this.watchAdBadge = view.findViewById(2131362239);

            this.lockLayout = view.findViewById(2131362689);
            this.completedBadge = view.findViewById(2131362690);
            this.watchIcon = view.findViewById(2131362235);
            this.hardBadge = view.findViewById(2131362236);
            this.tagLabel = view.findViewById(2131362238);
            this.progressText = view.findViewById(2131362691);
        }

        /**
         * Sets the two video badges for a cell that shows its catalogue cover. Ownership is
         * checked against the theme id whenever a theme is set, so all cells of one theme get the
         * same answer, while the watch icon always uses the item's own id and xtag through
         * shouldShowAd.
         */
        public final void bindBadges(String itemId, String hardTag) {
            String itemId2 = theme == null ? itemId : theme.getId();

            if (viewMode != 0) {
                boolean owned = AppUtils.isOwned(itemId2);
                if (owned) {
                    this.watchAdBadge.setVisibility(View.GONE);
                } else {
                    this.watchAdBadge.setVisibility(View.VISIBLE);
                }
            } else {
                this.watchAdBadge.setVisibility(View.GONE);
            }

            boolean shouldShow = shouldShowAd(ArtAdapter.this, itemId, hardTag);
            if (shouldShow) {
                watchIcon.setVisibility(View.VISIBLE);
            } else {
                watchIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Picks the cover source. src 1 loads the cover bundled in the app assets under
         * items/<id>/cover.jpg. Any other src builds <base>/items/<id>/cover.jpg, using the theme
         * base URL when a theme of type 1 is set and the general base URL otherwise.
         */
        public final void loadCover(CommonData item, String itemId) {
            String coverUrl;
            if (item.getSrc() == 1) { // load local/internal item cover
                Uri coverUri = Uri.parse("file:///android_asset/items/" + itemId + "/cover.jpg");
                Context ctx = itemView.getContext();
                ImageView imageView = cover;

                // The asset cover is fitted to the view and kept in memory and in the disk cache
                // for all data.
                RequestOptions options =
                        new RequestOptions()
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter();

                // A placeholder shows while loading and an error drawable on failure; corners are
                // rounded by 10 and ImageLoadListener gets the asset URI and context.
                Glide.with(imageView).load(coverUri).apply(options)
                        .placeholder(ContextCompat.getDrawable(ctx, 2131231476)).transform(new RoundedCorners(10)).error(2131231181)
                        .listener(new ImageLoadListener(coverUri, ctx)).into(imageView);
                // Returning here keeps the asset cover from being overwritten by the network load
                // below.
                return;
            }
            if (theme != null && theme.getType() == 1) {
                coverUrl = RequestClient.joinPath(new String[]{RequestClient.themeBaseUrl, "items", itemId, "cover.jpg"});
            } else {
                String baseUrl = RequestClient.baseUrl;
                coverUrl = RequestClient.joinPath(new String[]{baseUrl, "items", itemId, "cover.jpg"});
            }
            AppUtils.loadImage(itemView.getContext(), cover, coverUrl, cover);
        }
    }

    /**
     * Holds a promo cell, also square at itemSize; its cover view is looked up on each bind rather
     * than here.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;

        public final View rootView;

        public EmptyViewHolder(View view) {
            super(view);
            this.rootView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = params.height = itemSize;
        }

        /**
         * Lets CoverClickListener reach the adapter's activity.
         */
        ArtAdapter getAdapter() {
            return ArtAdapter.this;
        }
    }

    /**
     * Replaces the rows with the given list; null leaves the grid empty. With "hide coloured" on
     * in the settings, completed pictures are left out.
     */
    public void refresh(List<CommonData> datas) {
        items.clear();
        if (datas != null) {
            // The setting is read once per refresh; with it off, no records are looked up and
            // every row is kept.
            boolean hideColored = Preferences.getBoolean(activity, "p_hide_colored_open", false);
            for (CommonData data : datas) {
                MyArtEntity art = hideColored ? UserDataManager.getInstance().getMyArt(data.getItemId()) : null;
                // For example, with the setting on, five rows of which two have completed records
                // leave three rows; rows with no record or another status stay.
                if (art == null || !art.getStatus().equalsIgnoreCase("completed")) {
                    items.add(data);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Tag 3 maps to view type 0, the promo cell, and every other tag to 1, the picture cell;
        // onBindViewHolder and onCreateViewHolder branch on these same values.
        CommonData item = items.get(position);
        return item.getTag() == 3 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Promo rows load a cover from <promoBaseUrl>/<id>/cover.jpg, and the same URL goes to the
        // click listener for the install dialog.
        if (getItemViewType(position) != 1) {

            final EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
            holder.cover = holder.rootView.findViewById(2131363023);
            final CommonData item = items.get(position);
            String itemId = item.getItemId();

            final String cover = RequestClient.joinPath(new String[]{RequestClient.promoBaseUrl, itemId, "cover.jpg"});
            AppUtils.loadCover(holder.itemView.getContext(), holder.cover, item.getItemId(), cover, holder.cover, null);

            holder.rootView.setOnClickListener(new CoverClickListener(holder, item, cover));

        } else {
            ArtViewHolder artViewHolder = (ArtViewHolder) viewHolder;
            final CommonData item = items.get(position);
            String itemId = item.getItemId();
            String hardTag = item.getXtag();

            // Holders are recycled, so every badge is hidden first and each branch below turns on
            // only what it needs.
            artViewHolder.lockLayout.setVisibility(View.GONE);
            artViewHolder.completedBadge.setVisibility(View.GONE);
            artViewHolder.watchIcon.setVisibility(View.GONE);
            artViewHolder.watchAdBadge.setVisibility(View.GONE);
            artViewHolder.hardBadge.setVisibility(View.GONE);

            int tag = item.getTag();
            if (tag != 3) {
                final String imagePath = AppUtils.getPngPath(activity, itemId);
                final File imageFile = new File(imagePath);
                // A saved PNG together with a record means the user has drawn on it: the drawing,
                // the lock layout and either the completed badge or the percent are shown. Without
                // both, the cell falls back to the catalogue cover and video badges.
                if (imageFile.exists()) {
                    MyArtEntity myArtEntity = UserDataManager.getInstance().getMyArt(itemId);
                    if (myArtEntity != null) {
                        artViewHolder.watchIcon.setVisibility(View.GONE);
                        artViewHolder.lockLayout.setVisibility(View.VISIBLE);
                        File imageLoadFile = new File(imagePath);
                        AppUtils.loadImage(artViewHolder.itemView.getContext(), artViewHolder.cover, imageLoadFile.getAbsolutePath(), artViewHolder.cover);
                        if (myArtEntity.getStatus().equalsIgnoreCase("completed")) {
                            artViewHolder.completedBadge.setVisibility(View.VISIBLE);
                            artViewHolder.progressText.setVisibility(View.GONE);
                        } else {
                            artViewHolder.completedBadge.setVisibility(View.GONE);
                            artViewHolder.progressText.setVisibility(View.VISIBLE);
                            // A percent of 0 or less shows empty text rather than "0%"; e.g. 42
                            // shows "42%".
                            if (myArtEntity.getPercent() > 0) {
                                int percent = myArtEntity.getPercent();
                                String percentText = percent + "%";
                                artViewHolder.progressText.setText(percentText);
                            } else {
                                artViewHolder.progressText.setText("");
                            }
                        }
                    } else {
                        artViewHolder.loadCover(item, itemId);
                        artViewHolder.bindBadges(itemId, hardTag);
                    }
                } else {
                    artViewHolder.loadCover(item, itemId);
                    artViewHolder.bindBadges(itemId, hardTag);
                }
            } else {
                String baseUrl = RequestClient.baseUrl;
                String url = RequestClient.joinPath(new String[]{baseUrl, itemId});
                Context ctx = artViewHolder.itemView.getContext();
                ImageView imgView = artViewHolder.cover;
                AppUtils.loadCover(ctx, imgView, itemId, url, imgView, null);
            }

            // The row is stored on the cover so itemClickListener can read it back on tap.
            artViewHolder.cover.setTag(item);
            // Tags 1 and 2 show the tag label, each with its own background; any other tag hides
            // it.
            switch (item.getTag()) {
                case 1:
                    artViewHolder.tagLabel.setVisibility(View.VISIBLE);
                    artViewHolder.tagLabel.setBackgroundResource(2131231336);
                    break;
                case 2:
                    artViewHolder.tagLabel.setVisibility(View.VISIBLE);
                    artViewHolder.tagLabel.setBackgroundResource(2131231326);
                    break;
                default:
                    artViewHolder.tagLabel.setVisibility(View.GONE);
            }
            // The hard badge follows xtag alone: it shows whenever xtag contains "hard", saved
            // drawing or not.
            if (hardTag == null || !hardTag.contains("hard")) {
                artViewHolder.hardBadge.setVisibility(View.GONE);
            } else {
                artViewHolder.hardBadge.setVisibility(View.VISIBLE);
            }
            // The click goes on the cover view, not the whole cell.
            artViewHolder.cover.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 1 inflates the picture cell layout; any other type inflates the promo layout.
        if (viewType == 1) {
            return new ArtViewHolder(ViewInflater.inflate(viewGroup, 2131558744, viewGroup, false));
        }
        return new EmptyViewHolder(ViewInflater.inflate(viewGroup, 2131558731, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Decides whether a picture is gated behind a rewarded video, both for taps and for the watch
     * icon. It returns true only when xtag contains "video", the id is not found in the
     * "sp:watch:video" string that AdVideoCallback writes, and the user is not premium. For
     * example, xtag "video,hard" for a non-premium user who has not watched gives true.
     */
    public static boolean shouldShowAd(ArtAdapter artAdapter, String itemId, String xtag) {
        if (xtag == null || !xtag.contains("video")) {
            return false;
        }
        String preference = Preferences.getString(artAdapter.activity, "sp:watch:video");
        if (preference != null && preference.contains(itemId)) {
            return false;
        }
        if (AppUtils.isPremium(artAdapter.activity)) {
            return false;
        }
        return true;

    }

    /**
     * Shows an interstitial before launching when the placement allows it. If skipAdVideo is true,
     * the interstitial is bypassed. itemOpenCount is incremented on every call either way.
     */
    public final void openItem(final String itemId, final String flag, final boolean skipAdVideo, final boolean isThemes) {
        // canShow becomes 1 only when the interstitial placement allows an ad; AdSdk.getInstance
        // is called on that path as well.
        int canShow = 0;
        if (AdManager.canShowAd(AdPlacements.interstitial, activity)) {
            AdSdk.getInstance();
            canShow = 1;
        }
        AdManager.itemOpenCount++;
        if (skipAdVideo || canShow == 0) {
            launchPlayArea(itemId, flag, isThemes);
        } else {
            // Here the launch waits for the interstitial's onRewardClosed, which logs
            // ad_interstitial_enter and then starts PlayArea.
            AdManager.showInterstitial(activity, AdPlacements.interstitial, new NoOpAdCallback() {
                @Override
                public void onRewardClosed(String placementId, int reward) {
                    AnalyticsHub.instance.logEvent("ad_interstitial_enter");
                    launchPlayArea(itemId, flag, isThemes);
                }
            });
        }
    }

    /**
     * Clears AdFlags.switchEnabled, then starts PlayArea with the item id and whether it came from
     * themes; request code 1111 lets the activity match the result.
     */
    public final void launchPlayArea(String itemId, String flag, boolean isThemes) {
        AdFlags.switchEnabled = false;
        Intent intent = new Intent(activity, PlayArea.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("K_FROM_THEMES", isThemes);
        activity.startActivityForResult(intent, 1111);
    }
}
