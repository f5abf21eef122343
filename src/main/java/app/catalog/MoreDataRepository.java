/*
 * Loads a JSON list of MoreData entries from the app's assets and keeps, in a process-wide
 * singleton, a shuffled subset tagged "exp". loadMoreData parses the asset with a lenient Gson,
 * shuffles the list, then hands it to filterExpItems, which rebuilds expItems.
 */
package app.catalog;

import android.content.Context;

import app.util.AppUtils;

import color.fun.coloring.play.item.MoreData;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreDataRepository {
    public static MoreDataRepository instance;
    public List<MoreData> expItems = new ArrayList<>();
    /**
     * Lazily creates the single instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized MoreDataRepository getInstance() {
        if (instance == null) instance = new MoreDataRepository();
        return instance;
    }
    public void loadMoreData(Context context) {
        String json = AppUtils.readAssetText(context, "bin/data/more.json");
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        List<MoreData> items = builder.create().fromJson(json, new TypeToken<List<MoreData>>() {}.getType());
        Collections.shuffle(items);
        filterExpItems(items);
    }
    public void filterExpItems(List<MoreData> items) {
        // Clearing first makes each call replace the previous result rather than add to it; an
        // empty input leaves expItems empty.
        expItems.clear();
        for (MoreData itemData : items) {
            if (itemData.containsXTAG("exp"))
                expItems.add(itemData);
        }
        Collections.shuffle(expItems);
    }

}
