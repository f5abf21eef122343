/*
 * Declares this app's Room database with four DAO accessors; a concrete subclass supplies the
 * tables and builds each DAO.
 */
package color.fun.coloring.book.color.by.number.room;

import androidx.room.RoomDatabase;

import app.data.dao.AchievementDao;
import app.data.dao.EmptyDao;
import app.data.dao.MyArtDao;
import app.data.dao.UserPropertyDao;

public abstract class ColorMasterDatabase extends RoomDatabase {
    public abstract AchievementDao achievementDao();

    public abstract MyArtDao artDao();

    public abstract EmptyDao questDao();

    public abstract UserPropertyDao userDao();
}
