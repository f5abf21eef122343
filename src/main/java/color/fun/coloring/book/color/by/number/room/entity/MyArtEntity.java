/*
 * Mutable record with a getter and setter per field and no validation; string fields stay null
 * until set.
 */
package color.fun.coloring.book.color.by.number.room.entity;

/**
 * One row of the `art` table: a picture's saved colouring progress.
 */
public class MyArtEntity {
    /**
     * 0 until inserted; the insert then lets SQLite generate the key.
     */
    private long id;
    /**
     * Stored as given, not clamped to 0 to 100 here.
     */
    private int percent;
    private String pic_version;
    /**
     * "inprogress" or "completed".
     */
    private String status;
    private String itemId;
    /**
     * filledIds, pickColor and allSortColor are kept as opaque strings; PlayArea.load hands them
     * back to the paint view, and an empty pickColor there falls back to the palette's first
     * colour.
     */
    private String filledIds;
    private String pickColor;
    private String allSortColor;
    private String savePath;
    /**
     * Creation time in epoch milliseconds; findByStatus lists the newest first.
     */
    private long date = System.currentTimeMillis();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getPic_version() {
        return pic_version;
    }

    public void setPic_version(String pic_version) {
        this.pic_version = pic_version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getFilledIds() {
        return filledIds;
    }

    public void setFilledIds(String filledIds) {
        this.filledIds = filledIds;
    }

    public String getPickColor() {
        return pickColor;
    }

    public void setPickColor(String pickColor) {
        this.pickColor = pickColor;
    }

    public String getAllSortColor() {
        return allSortColor;
    }

    public void setAllSortColor(String allSortColor) {
        this.allSortColor = allSortColor;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getDate() {
        return date;
    }

    /**
     * Replaces the default taken when the object was constructed, which otherwise marks the time
     * this instance was built.
     */
    public void setDate(long date) {
        this.date = date;
    }
}
