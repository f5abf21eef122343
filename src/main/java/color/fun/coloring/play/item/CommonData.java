/*
 * A serializable record for one picture: its id, tags, release date, source and diamond cost.
 * AllFactory uses tag and date to build the "All" order and uses xtag to promote TOP items.
 * compareTo sorts records by index, largest first.
 */
package color.fun.coloring.play.item;

import java.io.Serializable;

public class CommonData implements Serializable, Comparable<CommonData> {
    /**
     * AllFactory matches xtag with contains, so one xtag string can carry more than one of these
     * markers.
     */
    public static final String XTAG_HARD = "hard";
    public static final String XTAG_AD = "video";
    public static final String XTAG_TOP = "TOP";
    /**
     * Tag values that pick AllFactory's buckets; 0, or any other value, means a default item.
     */
    public static final int TAG_NEW = 1;
    public static final int TAG_HOT = 2;
    public static final int TAG_NATIVE = 3;


    // 1 本地应用 2 服务器下载
    public static final int SRC_LOCAL = 1;
    public static final int SRC_SERVER = 2;

    // 收费类型
    public static final int DIAMOND_PICS = -1;
    public static final int DIAMOND_FREE = 0;
    public static final int DEFAULT = 1;


    private int tag;
    private String flag;
    private String itemId;
    private String xtag;
    private String msg;

    private int index;
    /**
     * An eight-digit year-month-day string; AllFactory parses it with Integer.parseInt, and a null
     * date skips the date check.
     */
    private String date;
    private int src = SRC_SERVER;
    private int diamond = DIAMOND_FREE;

    public String getDate() {
        return date;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getFlag() {
        return flag;
    }

    public int getIndex() {
        return index;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMsg() {
        return msg;
    }

    public int getSrc() {
        return src;
    }

    public int getTag() {
        return tag;
    }

    public String getXtag() {
        return xtag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setXtag(String xtag) {
        this.xtag = xtag;
    }

    @Override
    public int compareTo(CommonData o) {
        return o.getIndex() - this.index;
    }
}
