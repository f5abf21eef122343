package app.userdata;

import android.support.v4.media.session.PlaybackStateCompatApi21;

import c.z.k_2;

import color.fun.coloring.book.color.by.number.room.ColorMasterDatabase;
import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;
import color.fun.coloring.book.color.by.number.room.entity.UserPropertyEntity;

import app.data.dao.AchievementDao;
import app.data.dao.EmptyDao;
import app.data.dao.MyArtDao;
import app.data.dao.UserPropertyDao;

import e.c.b.x.m_2;

import java.util.ArrayList;
import java.util.List;

public class UserDataManager {
    public static volatile UserDataManager instance;
    public ColorMasterDatabase database;
    public MyArtDao artDao;
    public AchievementDao itemDao;
    public EmptyDao extraDao;
    public UserPropertyDao userPropertyDao;


    /**
     * Builds the "color_master_db" database once and keeps its four DAOs for the manager's
     * lifetime.
     */
    public UserDataManager() {
        k_2.a_2 builder = PlaybackStateCompatApi21.D(m_2.k(), ColorMasterDatabase.class, "color_master_db");
        builder.h = true;
        database = (ColorMasterDatabase) builder.b();
        artDao = database.myArtDao();
        itemDao = database.achievementDao();
        extraDao = database.emptyDao();
        userPropertyDao = database.userPropertyDao();
    }

    /**
     * Double-checked locking; instance is volatile so another thread never sees a half-built
     * manager.
     */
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
        // Matches only rows whose status is exactly "completed", as passed to saveMyArt.
        return artDao.getByStatus("completed");
    }

    public List<String> getCompletedItemIds() {
        List<MyArtEntity> completedArts = getCompletedArts();
        List<String> ids = new ArrayList<>();
        for (MyArtEntity arts : completedArts) {
            ids.add(arts.getItemId());
        }
        return ids;
    }

    /**
     * Inserts a new row when itemId has none, otherwise overwrites all stored fields for it.
     */
    public void saveMyArt(String status, String itemId, String filledIds, String pickedColor, String suggestColor, int percent) {
        MyArtEntity data = artDao.getByItemId(itemId);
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
            artDao.update(itemId, status, filledIds, pickedColor, suggestColor, percent);
        }
    }

    public MyArtEntity getMyArt(String itemId) {
        return artDao.getByItemId(itemId);
    }

    // For gem

    public int getDiamonds() {
        return getUserProperty().getDiamond();
    }

    // Properties
    public UserPropertyEntity getUserProperty() {
        List<UserPropertyEntity> properties = userPropertyDao.getAll();
        if (properties.isEmpty()) {
            return new UserPropertyEntity();
        }
        return properties.get(0);
    }

    /**
     * Inserts when the table is empty, otherwise updates the existing row.
     */
    public void saveUserProperty(UserPropertyEntity userProperties) {
        List<UserPropertyEntity> properties = userPropertyDao.getAll();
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
        if (hints < 0) {
            hints = 0;
        }
        properties.setHint(hints);
        saveUserProperty(properties);
        return hints;
    }


}
