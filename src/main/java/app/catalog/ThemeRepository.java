package app.catalog;

import android.content.Context;

import color.fun.coloring.play.item.Themes;

import e.m.d.GsonBuilder;
import e.m.d.x.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Synchronized so concurrent first calls share one instance.
 */
public class ThemeRepository {
    public static ThemeRepository instance;
    public List<Themes> themes = new ArrayList<>();
    public static synchronized ThemeRepository getInstance() {
        if (instance == null) instance = new ThemeRepository();
        return instance;
    }
    public void loadThemes(Context context) {
        String json = c.d0.a_2.R(context, "bin/data/ep.json");
        GsonBuilder builder = new GsonBuilder();
        builder.j = true;
        List<Themes> list = builder.a().fromJson(json, new TypeToken<List<Themes>>() {}.type);
        Collections.shuffle(list);
        themes = list;
        // themes refers to this same list, so this second shuffle also reorders what callers of
        // themes see.
        Collections.shuffle(list);
    }
}
