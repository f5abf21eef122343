/*
 * Registers the app's remote JSON configs and loads them. init builds one DataRequest per config,
 * fetchConfigs downloads every file from the content server, and parseAndApply reads the cached
 * copy and installs it into its factory or repository. Requests are keyed by the canonical name of
 * their target class, and parseAndApply dispatches on that same string. Failed downloads or parses
 * are added to pendingQueue through queueRetry. init must run before fetchConfigs, because
 * requests is empty until then and each request copies context when it is created.
 */
package app.config;

import android.content.Context;

import app.catalog.MoreDataRepository;
import app.catalog.ThemeRepository;
import app.play.util.Analytics;
import app.util.AppUtils;

import color.fun.coloring.play.item.AllFactory;
import color.fun.coloring.play.item.BannerFactory;
import color.fun.coloring.play.item.MoreData;
import color.fun.coloring.play.item.Themes;
import color.fun.coloring.play.item.ThemesFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.color.config.RequestClient;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class ConfigManager {
    /**
     * Canonical class names serve both as keys in requests and as the dispatch targets of
     * parseAndApply.
     */
    public static final String bannerClassName = BannerFactory.class.getCanonicalName();
    public static final String allClassName = AllFactory.class.getCanonicalName();
    public static final String themesClassName = Themes.class.getCanonicalName();
    public static final String exploreClassName = ThemeRepository.class.getCanonicalName();
    public static final String moreDataClassName = MoreData.class.getCanonicalName();
    /**
     * Remote file of each request, by request name, relative to RequestClient.baseUrl.
     */
    public static final Map<String, String> remoteFiles = new HashMap<>();
    public static ConfigManager instance;
    /**
     * Requests waiting for another attempt; queueRetry appends to it and accepts duplicates.
     */
    public final Queue<DataRequest> pendingQueue;
    /**
     * LinkedHashMap keeps insertion order, so fetchConfigs sends requests in init order: banner,
     * themes, explore, more, all.
     */
    public final Map<String, DataRequest> requests;
    public Context context;

    static {
        // Keys must equal each request's name, because fetchConfigs looks the remote path up by
        // name.
        remoteFiles.put("banner", "banner.json");
        remoteFiles.put("themesList", "themes/themes.json");
        remoteFiles.put("exploreList", "ep.json");
        remoteFiles.put("moreList", "more.json");
        remoteFiles.put("all", "all_v2.0.json");
    }

    public ConfigManager() {
        requests = new LinkedHashMap<>();
        pendingQueue = new LinkedBlockingDeque<>();
    }

    /**
     * Unlike the other lazy singletons, this accessor is synchronized, so concurrent first calls
     * share one instance.
     */
    public synchronized static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void queueRetry(String className) {
        // Class names that were never registered are ignored.
        if (requests.containsKey(className)) {
            DataRequest request = requests.get(className);
            pendingQueue.add(request);
        }
    }

    /**
     * The request copies the current context, so this must run after init has set it.
     */
    public final DataRequest createRequest(Class<?> clazz, int type, String name, String filename) {
        DataRequest dataRequest = new DataRequest(clazz, type, name, filename);
        dataRequest.context = context;
        return dataRequest;
    }

    public void init(Context context) {
        this.context = context;
        // The int becomes the DataResponseEvent type posted after a successful apply: banner 0,
        // all 1, themes 2, more 4, explore 5.
        DataRequest bannerRequest = createRequest(BannerFactory.class, 0, "banner", "banner.dat");

        DataRequest themeRequest = createRequest(Themes.class, 2, "themesList", "themesList.dat");
        DataRequest exploreRequest = createRequest(ThemeRepository.class, 5, "exploreList", "exploreList.dat");
        DataRequest moreDataRequest = createRequest(MoreData.class, 4, "moreList", "more.dat");
        DataRequest allRequest = createRequest(AllFactory.class, 1, "all", "all.dat");

        requests.put(bannerClassName, bannerRequest);
        requests.put(themesClassName, themeRequest);
        requests.put(exploreClassName, exploreRequest);
        requests.put(moreDataClassName, moreDataRequest);
        requests.put(allClassName, allRequest);
    }

    /**
     * Fetches every registered config from the content server in the background and hands each
     * response to its request's handler.
     */
    public void fetchConfigs(Context context) {
        for (DataRequest request : requests.values()) {
            // The request name selects its remote path; for example, themesList joins baseUrl with
            // themes/themes.json.
            String url = RequestClient.joinPath(new String[]{RequestClient.baseUrl, remoteFiles.get(request.name)});
            // Each response goes to the request's own handler, which caches and applies it.
            RequestClient.get(RequestClient.client, url, request.responseHandler);
        }
    }

    // Returns true once the stored config was parsed, even if applying it failed afterwards.
    public boolean parseAndApply(String target, String fileName) {
        boolean handled = false;
        try {
            if (bannerClassName.equals(target)) {
                // The file is read back from internal storage as the response handler wrote it. A
                // null parse falls back to the bundled asset config and leaves handled false.
                BannerFactory bannerFactory = JSON.parseObject(AppUtils.readInternalConfig(context, fileName), BannerFactory.class);
                if (bannerFactory != null) {
                    handled = true;
                    BannerFactory.create().init(bannerFactory);
                } else {
                    BannerFactory.create().readAssetConfig(context);
                }
            } else if (allClassName.equals(target)) {
                AllFactory allFactory = JSON.parseObject(AppUtils.readInternalConfig(context, fileName), AllFactory.class);
                if (allFactory != null) {
                    handled = true;
                    AllFactory.create().init(allFactory, false);
                } else {
                    AllFactory.create().readAssetConfig(context);
                }
            } else if (themesClassName.equals(target)) {
                List<Themes> themesList = JSON.parseArray(AppUtils.readInternalConfig(context, fileName), Themes.class);
                if (themesList != null) {
                    handled = true;
                    ThemesFactory.create().init(themesList);
                } else {
                    ThemesFactory.create().readAssetConfig(context);
                }
            } else if (exploreClassName.equals(target)) {
                GsonBuilder gson = new GsonBuilder();
                // Explore and more lists use lenient Gson instead of fastjson; a null result makes
                // the repository load its own data instead.
                gson.setLenient();
                Type type = new TypeToken<List<Themes>>() {
                }.getType();
                List<Themes> themesList = gson.create().fromJson(AppUtils.readInternalConfig(context, fileName), type);
                if (themesList == null) {
                    ThemeRepository.getInstance().loadThemes(context);
                } else {
                    handled = true;
                    // The repository holds this same list, so it also sees the order produced by
                    // the shuffle that follows.
                    ThemeRepository.getInstance().themes = themesList;
                    Collections.shuffle(themesList);
                }
            } else if (moreDataClassName.equals(target)) {
                GsonBuilder gson = new GsonBuilder();
                gson.setLenient();
                Type type = new TypeToken<List<MoreData>>() {
                }.getType();
                List<MoreData> moreData = gson.create().fromJson(AppUtils.readInternalConfig(context, fileName), type);
                if (moreData != null) {
                    handled = true;
                    // The parsed list goes to filterExpItems rather than being stored directly.
                    MoreDataRepository.getInstance().filterExpItems(moreData);
                } else {
                    MoreDataRepository.getInstance().loadMoreData(context);
                }
            }
        } catch (Exception e) {
            // Any exception in any branch is printed, logged as an unexpected event with the
            // target, the file name under the key bin/data and the message, and the method returns
            // false.
            e.printStackTrace();
            JSONObject param = new JSONObject();
            param.put("target", target);
            param.put("bin/data", fileName);
            param.put("message", e.getMessage());
            Analytics.logEventWithParam("unexpected", param.toString());
        }
        return handled;
    }
}
