/*
 * One section of the theme list: its title, id and type, all its themes, the elevated defaults and
 * any promoted apps.
 */
package app.ui.themes.panel;

import color.fun.coloring.play.item.MoreData;
import color.fun.coloring.play.item.Themes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThemeGroup implements Serializable, Comparable {
   public List<MoreData> mores;
   public List<Themes> themeAll;
   public List<Themes> themeDefault;
   public String title;
   public int id;
   public int type;

   public ThemeGroup() {
      this.themeDefault = new ArrayList<Themes>();
      this.themeAll = new ArrayList<Themes>();
      this.mores = new ArrayList<MoreData>();
   }

   public int compareTo(Object other) {
      // Orders groups by descending id: comparing a group with id 3 to one with id 5 returns 5 - 3
      // = 2, so 3 sorts after 5.
      return ((ThemeGroup) other).id - this.id;
   }

}
