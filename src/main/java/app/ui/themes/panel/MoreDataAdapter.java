package app.ui.themes.panel;

import color.fun.coloring.play.item.MoreData;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import e.g.a.a.a.b_2;

public class MoreDataAdapter extends b_2<MoreData, BaseViewHolder> {
   /**
    * The caller supplies the item layout for the horizontal promotion row.
    */
   public MoreDataAdapter(ThemeListFragment fragment, int layoutResId) {
      super(layoutResId);
   }
}
