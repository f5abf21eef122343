// Stand-in for the MagicIndicator library (hackware1993, not served here): a tab title told about selection changes.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Only selection calls here; the library's interface also declares onLeave and onEnter.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
