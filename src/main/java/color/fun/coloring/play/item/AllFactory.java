/*
 * Holds the process-wide list of picture categories, where index 0 is the aggregate "All" category
 * that resortCategory rebuilds from every category's items. init copies version, categories and
 * source from another instance and then re-sorts them. readAssetConfig appends an "All" category
 * parsed from bundled JSON. findItemCategoryById searches the categories and then the themes for
 * an item id, and leaves its input and result in static fields.
 */
package color.fun.coloring.play.item;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AllFactory implements IItemBase {
    public static final int POS_FOR_YOU = 1;
    public static final int SOURCE_SERVER = 0;
    public static final int DEFAULT_STEP_OFFSET = 10;
    private static AllFactory ins;

    // 数据来源
    private int src = SOURCE_SERVER;

    /**
     * The list object is created once and never replaced; setCategories changes its contents in
     * place.
     */
    private final List<Category> categories;

    public static String mItemCategory = "";
    public static String mItemId = "";

    private String version;

    /**
     * Returns the name of a non-aggregate category holding the id, compared without regard to
     * case. If none does, it returns the id of a theme holding it, and otherwise "All".
     */
    static public String findItemCategoryById(String id){
        mItemCategory = "";
        mItemId = id;


        // These aggregate categories are skipped so the result names a category the item actually
        // belongs to.
        List<String> skipList = new ArrayList<>();
        skipList.add("All");
        skipList.add("For You");
        skipList.add("Editor's Choice");

        // 遍历各分类
        for(Category category : AllFactory.create().getCategories()){

            // 跳过类别
            if(skipList.contains(category.getName()))
                continue;

            // 遍历图片
            for(CommonData item : category.getDatas()){
                if(item.getItemId().equalsIgnoreCase(mItemId)){
                    mItemCategory = category.getName();
                    // This break only leaves the inner loop, so a later category holding the same
                    // id overwrites the earlier match.
                    break;
                }
            }
        }

        // 在主题中查找
        if("".equalsIgnoreCase(mItemCategory)) {
            // 遍历各主题
            List<Themes> lstTheme = ThemesFactory.create().getThemes();
            for (Themes theme : lstTheme) {

                // 遍历图片
                for (CommonData item : theme.getDatas()) {
                    if (item.getItemId().equalsIgnoreCase(mItemId)) {
                        // Themes give their id here, not a name.
                        mItemCategory = theme.getId();
                        break;
                    }
                }
            }
        }

        if("".equalsIgnoreCase(mItemCategory))
            mItemCategory = "All";

        return mItemCategory;
    }

    public AllFactory() {
        categories = new ArrayList<>();
    }

    /**
     * Creates the shared instance on the first call; the method is synchronized, so all callers
     * get the same object.
     */
    public synchronized static AllFactory create() {
        if (ins == null) {
            ins = new AllFactory();
        }
        return ins;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void init(AllFactory fromFactory, boolean init) {
        this.setVersion(fromFactory.getVersion());
        // Copies the Category objects into this instance's list; the objects themselves are shared
        // with fromFactory.
        this.setCategories(fromFactory.getCategories());
        this.setSrc(fromFactory.getSrc());


        resortCategory(init);
    }

    /**
     * Builds an eight-digit string of year, two-digit month and two-digit day, so parsed dates
     * compare correctly as integers.
     */
    private String getTodayString() {
        Calendar calendar = Calendar.getInstance();
        int month = (calendar.get(Calendar.MONTH) + 1);
        String mm = month < 10 ? "0" + month : String.valueOf(month);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dd = day < 10 ? "0" + day : String.valueOf(day);
        return String.valueOf(calendar.get(Calendar.YEAR)) + mm + dd;
    }

    /**
     * Order in the rebuilt "All" category is: new items, then hot items when TOP ordering applies,
     * then the shuffled rest, with native entries inserted last. Requires at least one category,
     * because index 0 is replaced.
     */
    public void resortCategory(boolean init) {
        // 重新排序allCategory

        boolean isTop = true;
        SharedPreferences prefs = AppUtils.prefs;
        if (prefs != null) {
            // The preference starts as true and is set to false after the first run where init is
            // false, so TOP ordering happens once.
            isTop = prefs.getBoolean("top:priority", true);
        }

        Category allCategory = new Category();
        allCategory.setName("All");

        List<CommonData> nativeList = new ArrayList<>();
        List<CommonData> newList = new ArrayList<>();
        List<CommonData> hotList = new ArrayList<>();
        List<CommonData> defaultList = new ArrayList<>();

        Category category;
        List<CommonData> datas;
        boolean hotAtLast = true;
        // Walks every category, index 0 included.
        for (int i = 0; i < categories.size(); i++) {
            category = categories.get(i);
            datas = category.getDatas();
            for (CommonData model : datas) {
                // 过滤时间
                if (model.getDate() != null) {
                    // Items dated after today are skipped. Items dated today are tagged new, and
                    // older items lose a new tag. These tag changes are made on the shared item
                    // objects.
                    int postDate = Integer.parseInt(model.getDate());
                    int todayDate = Integer.parseInt(getTodayString());
                    if (postDate > todayDate) {
                        continue;
                    } else if (postDate == todayDate) {
                        model.setTag(CommonData.TAG_NEW);
                    } else {
                        if (model.getTag() == CommonData.TAG_NEW) {
                            model.setTag(0);
                        }
                    }
                }

                if (model.getTag() == CommonData.TAG_NATIVE) {
                    nativeList.add(model);
                } else if (model.getTag() == CommonData.TAG_NEW) {
                    newList.add(model);
                } else if (model.getTag() == CommonData.TAG_HOT) {
                    hotList.add(model);
                } else {
                    if (model.getXtag() != null &&
                            model.getXtag().contains(CommonData.XTAG_TOP) && !init && isTop) {
                        hotAtLast = false;
                        hotList.add(model);
                    } else {
                        defaultList.add(model);
                    }
                }
            }
        }
        allCategory.getDatas().addAll(newList);
        // 热图默认放最后
        if (hotAtLast) {
            // When nothing was promoted, hot items join the default list and are shuffled together
            // with it.
            defaultList.addAll(hotList);
        } else {
            allCategory.getDatas().addAll(hotList);
        }

        // 随机打乱默认列表
        Collections.shuffle(defaultList);

        allCategory.getDatas().addAll(defaultList);

        if (!nativeList.isEmpty()) {
            allCategory.setDatas(insertNativeAd(allCategory.getDatas(), nativeList));
        }

        this.categories.set(0, allCategory);

        // 更新已显示
        if (!init && isTop) {
            if (prefs != null) {
                prefs.edit().putBoolean("top:priority", false).apply();
            }
        }
    }

    /**
     * Changes target in place and returns it. Inserts the i-th shuffled native near position
     * 10*(i+1), or one place later, and stops when the list is too short. For example, with 25
     * items and 3 natives: the first goes to 10 or 11 (size 26), the second to 20 or 21 (size 27),
     * and the third stops because 27 <= 30.
     */
    public List<CommonData> insertNativeAd(List<CommonData> target, List<CommonData> nativeList) {
        List<CommonData> result = target;

        Collections.shuffle(nativeList);
        int offset;
        for (int i = 0; i < nativeList.size(); i++) {
            offset = (i + 1) * 5 * 2; // 每10个插入一个
            if (result.size() <= offset) {
                break;
            }

            // 在此基础上随机后移 0-1个
            int offset_ = new Random().nextInt(2);
            if (result.size() > offset + offset_) {
                result.add(offset + offset_, nativeList.get(i));
            } else {
                result.add(offset, nativeList.get(i));
            }
        }

        return result;
    }


    public void readAssetConfig(Context context) {
        Category category = new Category();
        category.setName("All");
        // Appends rather than replaces, so this category sits at index 0 only if the list was
        // empty beforehand.
        category.setDatas(JSON.parseArray(AppUtils.readAssetText(context,"bin/data/local.json"), CommonData.class));
        this.categories.add(category);
    }

    @Override
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void addCategories(Category category) {
        this.categories.add(category);
    }

    public List<Category> getCategories() {
        return this.categories;
    }

    public void setCategories(List<Category> categories) {
        // Passing this factory's own list empties it, because clear runs before addAll.
        this.categories.clear();
        this.categories.addAll(categories);
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    static public class Category {
        private String name;
        private int stepOne = 1;
        private int stepOffset = DEFAULT_STEP_OFFSET;
        private List<CommonData> datas;

        public Category() {
            this.datas = new ArrayList<>();
        }

        public String getName() {
            return name;
        }

        public int getStepOne() {
            return stepOne;
        }

        public int getStepOffset() {
            return stepOffset;
        }

        public List<CommonData> getDatas() {
            return datas;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStepOne(int stepOne) {
            this.stepOne = stepOne;
        }

        public void setStepOffset(int stepOffset) {
            this.stepOffset = stepOffset;
        }

        public void setDatas(List<CommonData> datas) {
            // Keeps the given list itself, so later changes to it show up in this category.
            this.datas = datas;
        }
    }
}
