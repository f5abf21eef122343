/*
 * Binds each promoted-app entry in the horizontal strip to a row, setting its name and loading its
 * image from an address built on the request client's root URL.
 */
package app.ui.themes.panel;

import android.widget.ImageView;

import app.util.AppUtils;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.item.MoreData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.color.config.RequestClient;

public class MoreDataAdapter extends BaseQuickAdapter<MoreData, BaseViewHolder> {
   public MoreDataAdapter(ThemeListFragment fragment, int layoutResId) {
      super(layoutResId);
   }

   /**
    * Shows the app's name and its image from the content server.
    */
   @Override
   protected void convert(BaseViewHolder holder, MoreData moreData) {
      holder.setText(R.id.title, moreData.getName());
      ImageView icon = holder.getView(R.id.icon);
      // Joins the root URL with the entry's relative image path to get the full address to load.
      String imageUrl = RequestClient.joinPath(new String[]{RequestClient.rootUrl, moreData.getImage()});
      AppUtils.loadBitmap(getContext(), icon, imageUrl, icon, 2131230954);
   }
}
