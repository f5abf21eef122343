/*
 * Opens an AppInstallDialog for a promo cell in ArtAdapter. The dialog gets the activity reached
 * through the holder, the row's id and xtag, and the cover URL built at bind time. The work
 * happens in onViewClick of SafeClickListener.
 */
package app.ui.gallery;

import android.view.View;

import color.fun.coloring.play.item.CommonData;

import app.dialog.AppInstallDialog;
import adsdk.ui.SafeClickListener;

public class CoverClickListener extends SafeClickListener {
    public final ArtAdapter.EmptyViewHolder viewHolder;
    public final CommonData item;
    public final String coverUrl;

    public CoverClickListener(ArtAdapter.EmptyViewHolder holder,CommonData item,String coverUrl) {
        this.viewHolder = holder;
        this.item = item;
        this.coverUrl = coverUrl;
    }

    @Override
    public void onViewClick(View view) {
        new AppInstallDialog(viewHolder.getAdapter().activity,item.getItemId(),item.getXtag(),coverUrl).show();
    }
}
