package app.ui.themes.panel;

/**
 * Holds a strong reference to the fragment so onViewReady can hand it to the promotion adapter.
 */
public final class ThemeFragmentRef {
   public final ThemeListFragment fragment;

   public ThemeFragmentRef(ThemeListFragment fragment) {
      this.fragment = fragment;
   }
}
