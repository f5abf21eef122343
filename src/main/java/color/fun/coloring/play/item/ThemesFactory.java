/*
 * Holds the app's theme list in one shared instance. readAssetConfig fills it by parsing a bundled
 * JSON asset with Gson, and init or setThemes can replace it. Every stored list is shuffled in
 * place, so order changes on each load.
 */
package color.fun.coloring.play.item;

import android.content.Context;

import app.util.AppUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThemesFactory {
  private static ThemesFactory data;

  public List<Themes> themes = new ArrayList<>();

  public static synchronized ThemesFactory create() {
    if (data == null) {
      data = new ThemesFactory();
    }
    return data;
  }

  public List<Themes> getThemes() {
    return themes;
  }

  public void init(List<Themes> themes) {
    this.setThemes(themes);
  }

  /**
   * Lenient Gson accepts slightly malformed JSON. Any failure, such as a missing asset or a parse
   * error, is caught and printed, and the current list is left unchanged.
   */
  public void readAssetConfig(Context context) {
    try {
      GsonBuilder builder = new GsonBuilder();
      builder.setLenient();
      List<Themes> themesList =
          builder.create().fromJson(
              AppUtils.readAssetText(context, "bin/data/themes.json"),
              new TypeToken<List<Themes>>() {}.getType());
      // The list is shuffled here and again inside setThemes.
      Collections.shuffle(themesList);
      setThemes(themesList);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Keeps the caller's list by reference and shuffles that same list, so the caller sees the new
   * order too. A null list is stored before the shuffle throws NullPointerException.
   */
  public void setThemes(List<Themes> themes) {
    this.themes = themes;
    Collections.shuffle(themes);
  }
}
