/*
 * Holds the process-wide list of banner entries and filters them as they are stored. init copies
 * version, update flag, host and banners from another instance. readAssetConfig loads the banners
 * from bundled JSON. setDatas is the single path into the list: it keeps an entry only if its
 * version is zero or less and its optional condition passes.
 */
package color.fun.coloring.play.item;

import android.content.Context;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class BannerFactory implements IItemBase {
    private static BannerFactory inst;

    private String version;
    private int isUpdate;
    private String updateAppVersion;
    private String updatePicVersion;
    // 素材文件的下载地址
    private String host;

    // 全局 后台banner配置
    private final List<BannerItem> datas = new ArrayList<>();

    public BannerFactory() {
    }

    /**
     * Creates the shared instance on the first call; unlike AllFactory.create, it is not
     * synchronized.
     */
    public static BannerFactory create() {
        if (BannerFactory.inst == null) {
            BannerFactory.inst = new BannerFactory();
        }

        return BannerFactory.inst;
    }

    public void init(BannerFactory fromFactory) {
        this.setVersion(fromFactory.getVersion());
        this.setIsUpdate(fromFactory.getIsUpdate());
        this.setHost(fromFactory.getHost());
        // Passing this instance's own list ends with it empty, because setDatas clears the list
        // before iterating it.
        this.setDatas(fromFactory.getDatas());
    }

    public void readAssetConfig(Context context) {
        this.setDatas(JSON.parseArray(AppUtils.readAssetText(context,"bin/data/banner.json"), BannerItem.class));
    }

    @Override
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getUpdateAppVersion() {
        return updateAppVersion;
    }

    public void setUpdateAppVersion(String updateAppVersion) {
        this.updateAppVersion = updateAppVersion;
    }

    public String getUpdatePicVersion() {
        return updatePicVersion;
    }

    public void setUpdatePicVersion(String updatePicVersion) {
        this.updatePicVersion = updatePicVersion;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void addBannerItem(BannerItem banner) {
        this.datas.add(banner);
    }

    public List<BannerItem> getDatas() {
        return datas;
    }

    /**
     * Clears the list and refills it from the argument, so a null argument throws after the clear.
     */
    public void setDatas(List<BannerItem> datas) {
        this.datas.clear();
        for (BannerItem item : datas) {
            // Entries with a positive version are dropped.
            if (item.getVersion() == 0 || item.getVersion() <= 0) {
                try {
                    // condition in the form "<operator>|<number>"
                    String condition = item.getV();
                    if (condition != null && !"".equalsIgnoreCase(condition)) {
                        String[] split = condition.split("\\|");
                        String symbol = split[0];
                        int result = Integer.parseInt(split[1]);
                        // An operator other than these five keeps the entry.
                        switch (symbol) {
                            case ">":
                                if (result >= 0) {
                                    continue;
                                }
                                break;
                            case "=":
                                if (result != 0) {
                                    continue;
                                }
                                break;
                            case ">=":
                                if (result > 0) {
                                    continue;
                                }
                                break;
                            case "<":
                                if (result <= 0) {
                                    continue;
                                }
                                break;
                            case "<=":
                                if (result < 0) {
                                    continue;
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.datas.add(item);
            }
        }
    }

    /**
     * One banner entry, filled from JSON through its getters and setters; type selects one of the
     * TYPE_ constants below.
     */
    static public class BannerItem {
        // 配置类型 >0 高版本的type
        @Deprecated
        private int version = 0;

        private int type;
        private String banner;
        private String v;

        public static final int TYPE_GROUP_ITEMS = 1; // 合集
        public static final int TYPE_APP = 2; // 应用
        public static final int TYPE_SINGLE_ITEM = 3; // 单图
        public static final int TYPE_WEB = 4; // 网页
        public static final int TYPE_PAY = 5;
        public static final int TYPE_SHARE = 6;
        public static final int TYPE_NEW = 7;
        public static final int TYPE_REMOVE_REWARD = 8;

        private String itemId;
        private String url;

        public String getBanner() {
            return banner;
        }

        public String getItemId() {
            return itemId;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getV() {
            return v;
        }

        public int getVersion() {
            return version;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setV(String v) {
            this.v = v;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
