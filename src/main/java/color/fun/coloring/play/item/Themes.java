/*
 * Serializable description of one theme: its id, title, group, fee, tag, display elevation and
 * content list. A single link string packs both the package name and the link, split on "|" by
 * getLink and getPackageName. compareTo orders themes by tag, highest first. create hands out one
 * shared instance held in a static field.
 */
package color.fun.coloring.play.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Themes implements Serializable, Comparable<Themes> {
  public static final int DISPLAY_NONE = 0;
  public static final int DISPLAY_ELE = 1;
  public static final int FEE_FREE = 0;
  public static final int TAG_NEW = 1;
  public static final int TAG_CHOICE = 2;
  public static final int TYPE_CPS = 1;
  public static final int TYPE_SELF = 2;

  /**
   * Being static, this shared instance is not part of the serialized form.
   */
  private static Themes data;

  private int groupId;
  private String id;
  private String title;
  private int type = Themes.TYPE_CPS;
  private int fee = Themes.FEE_FREE;
  private int tag = 0;
  private int elevation = DISPLAY_NONE;
  private String packageName;
  private String link;
  private List<CommonData> datas = new ArrayList<>();

  /**
   * The class lock makes concurrent first calls build only one instance, and later calls return
   * that same object.
   */
  public static synchronized Themes create() {
    if (data == null) {
      data = new Themes();
    }
    return data;
  }

  public List<CommonData> getDatas() {
    return datas;
  }

  public int getElevation() {
    return elevation;
  }

  public int getFee() {
    return fee;
  }

  public int getGroupId() {
    return groupId;
  }

  public String getId() {
    return id;
  }

  /**
   * Splits on "|" and returns the second part, or the whole first part when there is no separator:
   * "a|b" gives "b", "a" gives "a". A trailing "|" is dropped by split, so "a|" also gives "a". A
   * null link throws inside the try and yields "".
   */
  public String getLink() {
    try {
      String[] s = link.split("\\|");
      if (s.length < 2) {
        return s[0];
      } else {
        return s[1];
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Derives the package from the part before "|" and caches it in packageName, so "a|b" gives "a".
   * With no separator, including "a|", it returns "" even if setPackageName stored a value. A null
   * link returns "".
   */
  public String getPackageName() {
    try {
      String[] s = link.split("\\|");
      if (s.length < 2) {
        return "";
      }
      else {
        packageName = s[0];
      }
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
    return packageName;
  }

  public int getTag() {
    return tag;
  }

  public String getTitle() {
    return title;
  }

  public int getType() {
    return type;
  }

  /**
   * Null is ignored, so datas keeps its previous list and is never set to null through this
   * setter.
   */
  public void setDatas(List<CommonData> datas) {
    if (datas != null) {
      this.datas = datas;
    }
  }

  public void setElevation(int elevation) {
    this.elevation = elevation;
  }

  public void setFee(int fee) {
    this.fee = fee;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setTag(int tag) {
    this.tag = tag;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Subtracts this tag from the other, giving descending order: a sort puts TAG_CHOICE (2) ahead
   * of TAG_NEW (1) ahead of 0.
   */
  @Override
  public int compareTo(Themes themes) {
    return themes.getTag() - getTag();
  }
}
