/*
 * Parses a JSON asset into a list of Themes with a lenient Gson and publishes it, shuffled,
 * through the singleton's themes field.
 */
package app.catalog;

import android.content.Context;

import app.util.AppUtils;

import color.fun.coloring.play.item.Themes;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThemeRepository {
    public static ThemeRepository instance;
    public List<Themes> themes = new ArrayList<>();
    public static synchronized ThemeRepository getInstance() {
        if (instance == null) instance = new ThemeRepository();
        return instance;
    }
    public void loadThemes(Context context) {
        String json = AppUtils.readAssetText(context, "bin/data/ep.json");
        GsonBuilder builder = new GsonBuilder();
        // Lenient parsing accepts some JSON that strict Gson would reject, such as unquoted names.
        builder.setLenient();
        List<Themes> list = builder.create().fromJson(json, new TypeToken<List<Themes>>() {}.getType());
        Collections.shuffle(list);
        themes = list;
        // themes now refers to this same list object, so this shuffle reorders the published list
        // as well.
        Collections.shuffle(list);
    }
}
