/*
 * Process-wide access point to the Room database. It builds the database once, keeps its DAOs, and
 * wraps them in helpers for saved artwork progress and the user-properties row that holds diamonds
 * and hints. The property helpers treat the first stored row as the user's record and insert one
 * when none exists. Callers reach all of this through getInstance.
 */
package app.userdata;

import androidx.room.Room;

import color.fun.coloring.book.color.by.number.room.ColorMasterDatabase;
import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;
import color.fun.coloring.book.color.by.number.room.entity.UserPropertyEntity;

import app.data.dao.AchievementDao;
import app.data.dao.EmptyDao;
import app.data.dao.MyArtDao;
import app.data.dao.UserPropertyDao;

import color.fun.coloring.book.color.by.number.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class UserDataManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile UserDataManager instance;
    public ColorMasterDatabase database;
    public MyArtDao artDao;
    public AchievementDao achievementDao;
    public EmptyDao questDao;
    public UserPropertyDao userPropertyDao;


    /**
     * Uses MyApplication.instance as the context, so the application object must be set before the
     * first getInstance call.
     */
    public UserDataManager() {
        // Main-thread queries are allowed: adapters and start-up code read the database on the UI
        // thread.
        database = Room.databaseBuilder(MyApplication.instance, ColorMasterDatabase.class, "color_master_db").allowMainThreadQueries().build();
        artDao = database.artDao();
        achievementDao = database.achievementDao();
        questDao = database.questDao();
        userPropertyDao = database.userDao();
    }

    public static UserDataManager getInstance() {
        if (instance == null) {
            synchronized (UserDataManager.class) {
                if (instance == null) {
                    instance = new UserDataManager();
                }
            }
        }
        return instance;
    }

    // MyArt data

    public List<MyArtEntity> getCompletedArts() {
        return artDao.findByStatus("completed");
    }

    /**
     * Keeps the order the DAO returns; when there are no completed rows, the result is an empty
     * list.
     */
    public List<String> getCompletedItemIds() {
        List<MyArtEntity> completedArts = getCompletedArts();
        List<String> ids = new ArrayList<>();
        for (MyArtEntity arts : completedArts) {
            ids.add(arts.getItemId());
        }
        return ids;
    }

    public void saveMyArt(String status, String itemId, String filledIds, String pickedColor, String suggestColor, int percent) {
        // One row per itemId: a missing row is inserted with all fields, and an existing one is
        // updated through updateProgress with the same values.
        MyArtEntity data = artDao.findByItemId(itemId);
        if (data == null) {
            data = new MyArtEntity();
            data.setItemId(itemId);
            data.setStatus(status);
            data.setFilledIds(filledIds);
            data.setPickColor(pickedColor);
            data.setAllSortColor(suggestColor);
            data.setPercent(percent);
            artDao.insert(data);
        }
        else {
            // update
            artDao.updateProgress(itemId, status, filledIds, pickedColor, suggestColor, percent);
        }
    }

    public MyArtEntity getMyArt(String itemId) {
        return artDao.findByItemId(itemId);
    }

    // For gem

    public int getDiamonds() {
        return getUserProperty().getDiamond();
    }

    // Properties
    public UserPropertyEntity getUserProperty() {
        // Only the first row is used. With an empty table a new, unsaved entity is returned, so
        // reads see its default field values until saveUserProperty stores a row.
        List<UserPropertyEntity> properties = userPropertyDao.getAll();
        if (properties.isEmpty()) {
            return new UserPropertyEntity();
        }
        return properties.get(0);
    }

    public void saveUserProperty(UserPropertyEntity userProperties) {
        List<UserPropertyEntity> properties = userPropertyDao.getAll();
        // Inserts when no row exists; otherwise it uses Room's update, which matches the stored
        // row by primary key.
        if (properties.isEmpty()) {
            userPropertyDao.insert(userProperties);
        }
        else {
            userPropertyDao.update(userProperties);
        }
    }

    // Hint

    public int addHints(int count) {
        UserPropertyEntity properties = getUserProperty();
        int hints = properties.getHint() + count;
        // A negative count spends hints, and the total is floored at zero: 3 hints plus -5 gives
        // -2, stored as 0. The new total is saved and returned.
        if (hints < 0) {
            hints = 0;
        }
        properties.setHint(hints);
        saveUserProperty(properties);
        return hints;
    }


}
