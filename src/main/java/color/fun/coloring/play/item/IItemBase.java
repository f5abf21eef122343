/*
 * Contract for items that can report a version string.
 */
package color.fun.coloring.play.item;

public interface IItemBase {
  String getVersion();
}
