// Stand-in for the MagicIndicator library (hackware1993, not served here): what a MagicIndicator drives.
package net.lucode.hackware.magicindicator.abs;

/**
 * Only page events here; the library's interface also declares attach, detach and
 * notifyDataSetChanged calls.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
