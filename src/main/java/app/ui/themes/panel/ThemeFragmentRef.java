package app.ui.themes.panel;

import android.view.View;

import color.fun.coloring.play.item.MoreData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * Holds a strong reference to the fragment so onViewReady can hand it to the promotion adapter.
 * A tap on a promoted app's install button opens its store page, as the theme rows' more items do.
 */
public final class ThemeFragmentRef implements OnItemChildClickListener {
   public final ThemeListFragment fragment;

   public ThemeFragmentRef(ThemeListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
      fragment.groupAdapter.moreListener.onItemSelected((MoreData) adapter.getItem(position));
   }
}
