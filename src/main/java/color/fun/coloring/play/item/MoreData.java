/*
 * Serializable record of one app entry: four string fields with plain getters and setters, plus a
 * tag check on xtag.
 */
package color.fun.coloring.play.item;

import java.io.Serializable;

/**
 * One of our other apps, as listed in more.json.
 */
public class MoreData implements Serializable {
  private String name;
  private String packageName;
  private String image;
  private String xtag;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getXtag() {
    return xtag;
  }

  public void setXtag(String xtag) {
    this.xtag = xtag;
  }

  /**
   * True when xtag holds the tag, e.g. "exp" for the apps promoted in the themes tab.
   */
  public boolean containsXTAG(String tag) {
    // Substring match, not token match: with xtag "exp,new", both "exp" and "ex" give true. A null
    // xtag gives false for any tag.
    return xtag != null && xtag.contains(tag);
  }
}
