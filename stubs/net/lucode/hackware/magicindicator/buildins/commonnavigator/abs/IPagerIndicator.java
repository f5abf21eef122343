// Stand-in for the MagicIndicator library (hackware1993, not served here): the indicator type an adapter may return
// (every adapter in this app returns null, so the stand-in draws none).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Empty here; the library's interface declares page-change and position-data callbacks.
 */
public interface IPagerIndicator {
}
