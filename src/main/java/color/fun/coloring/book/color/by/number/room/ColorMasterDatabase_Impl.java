/*
 * Gives Room the concrete database: it creates four tables at schema version 1, checks an existing
 * file's columns against the expected layout, empties the tables on request, and lazily builds one
 * DAO of each kind per instance. createOpenHelper wires a RoomOpenHelper delegate, whose callbacks
 * Room invokes on create, open, migration and validation, into the configured SQLite helper
 * factory. The tracker from createInvalidationTracker watches the same four tables, and onOpen
 * attaches it to the opened database before user callbacks run. The DAO fields are volatile and
 * shared across threads, and this instance's monitor guards their first creation.
 */
package color.fun.coloring.book.color.by.number.room;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.data.dao.AchievementDao;
import app.data.dao.AchievementDaoImpl;
import app.data.dao.EmptyDao;
import app.data.dao.EmptyDaoImpl;
import app.data.dao.MyArtDao;
import app.data.dao.MyArtDaoImpl;
import app.data.dao.UserPropertyDao;
import app.data.dao.UserPropertyDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Gives each abstract DAO accessor a body; the four table names used in the tracker, the CREATE,
 * DROP and DELETE statements and the validation step must stay in step with each other.
 */
public final class ColorMasterDatabase_Impl extends ColorMasterDatabase {
    /**
     * Cached DAO instances, null until the first accessor call; volatile so a thread taking the
     * unsynchronized fast path sees a fully built object published inside the synchronized block.
     */
    public volatile AchievementDao _achievementDao;
    public volatile MyArtDao _myArtDao;
    public volatile EmptyDao _questsDao;
    public volatile UserPropertyDao _userPropertyDao;

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps are empty and the tracker observes only
        // the four table names passed to it.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "achievement", "art", "quest", "user");
    }

    @Override
    // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1; a file stored at another version goes through Room's migration
        // handling, in which onPreMigrate, onPostMigrate and dropAllTables below take part.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets creation run on a file that already has the table. Column
                // types and NOT NULL flags here must match onValidateSchema exactly; for example,
                // art.date is INTEGER NOT NULL while quest.date is a nullable INTEGER, and any
                // drift would fail validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `achievement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `aid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `message` TEXT, `target` INTEGER NOT NULL, `rewardType` INTEGER NOT NULL, `rewardQuantity` INTEGER NOT NULL, `reach` INTEGER NOT NULL, `receive` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `art` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `percent` INTEGER NOT NULL, `pic_version` TEXT, `status` TEXT, `itemId` TEXT, `filledIds` TEXT, `pickColor` TEXT, `allSortColor` TEXT, `savePath` TEXT, `date` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `quest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `state` INTEGER NOT NULL, `receive` INTEGER NOT NULL, `target` INTEGER NOT NULL, `rewardType` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `dot` INTEGER NOT NULL, `content` TEXT, `date` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hint` INTEGER NOT NULL, `bucket` INTEGER NOT NULL, `diamond` INTEGER NOT NULL, `gold` INTEGER NOT NULL, `vip` INTEGER NOT NULL)");
                // room_master_table holds one row with id 42 carrying the schema identity hash.
                // INSERT OR REPLACE overwrites that row on re-creation rather than duplicating it,
                // and Room reads it on open to compare with the hashes passed after the delegate.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3cb3147590e9508d87a4d478760af269')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the four entity tables; room_master_table stays, and createAllTables
                // later overwrites its row.
                _db.execSQL("DROP TABLE IF EXISTS `achievement`");
                _db.execSQL("DROP TABLE IF EXISTS `art`");
                _db.execSQL("DROP TABLE IF EXISTS `quest`");
                _db.execSQL("DROP TABLE IF EXISTS `user`");
                // Each registered callback is only checked for non-null here and none of its
                // methods is called, so a null entry raises NullPointerException after the tables
                // are already gone.
                if (ColorMasterDatabase_Impl.this.mCallbacks != null) {
                    int _size = ColorMasterDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(ColorMasterDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                // Same non-null check as in dropAllTables; no callback method runs when the
                // database is first created.
                if (ColorMasterDatabase_Impl.this.mCallbacks != null) {
                    int _size = ColorMasterDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(ColorMasterDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set and the invalidation tracker attached to this handle
                // before the callbacks' onOpen runs, so a callback that queries or observes tables
                // gets a working database and tracker.
                ColorMasterDatabase_Impl.this.mDatabase = _db;
                ColorMasterDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ColorMasterDatabase_Impl.this.mCallbacks != null) {
                    int _size = ColorMasterDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ColorMasterDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any full-text-search sync triggers Room has installed before migration
                // steps run; the schema here declares no FTS tables, and onPostMigrate re-creates
                // nothing.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each TableInfo.Column takes the name, SQL type, not-null flag, primary-key
                // position, default value and origin; only id has position 1, making it the sole
                // primary key column, and no column has a default.
                HashMap<String, TableInfo.Column> _columnsAchievement = new HashMap<>(10);
                _columnsAchievement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAchievement.put("aid", new TableInfo.Column("aid", "INTEGER", true, 0, null, 1));
                _columnsAchievement.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsAchievement.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsAchievement.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                _columnsAchievement.put("target", new TableInfo.Column("target", "INTEGER", true, 0, null, 1));
                _columnsAchievement.put("rewardType", new TableInfo.Column("rewardType", "INTEGER", true, 0, null, 1));
                _columnsAchievement.put("rewardQuantity", new TableInfo.Column("rewardQuantity", "INTEGER", true, 0, null, 1));
                _columnsAchievement.put("reach", new TableInfo.Column("reach", "INTEGER", true, 0, null, 1));
                _columnsAchievement.put("receive", new TableInfo.Column("receive", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysAchievement = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesAchievement = new HashSet<>(0);
                TableInfo _infoAchievement = new TableInfo("achievement", _columnsAchievement, _foreignKeysAchievement, _indicesAchievement);
                // TableInfo.read inspects the table as it exists in the opened file, and equals
                // compares columns, foreign keys and indices; the first table that differs ends
                // validation with a message showing the expected and found layouts.
                TableInfo _existingAchievement = TableInfo.read(_db, "achievement");
                if (!_infoAchievement.equals(_existingAchievement)) {
                    return new RoomOpenHelper.ValidationResult(false, "achievement(color.fun.coloring.book.color.by.number.room.entity.AchievementEntity).\n Expected:\n" + _infoAchievement + "\n Found:\n" + _existingAchievement);
                }
                HashMap<String, TableInfo.Column> _columnsArt = new HashMap<>(10);
                _columnsArt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsArt.put("percent", new TableInfo.Column("percent", "INTEGER", true, 0, null, 1));
                _columnsArt.put("pic_version", new TableInfo.Column("pic_version", "TEXT", false, 0, null, 1));
                _columnsArt.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsArt.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, 1));
                _columnsArt.put("filledIds", new TableInfo.Column("filledIds", "TEXT", false, 0, null, 1));
                _columnsArt.put("pickColor", new TableInfo.Column("pickColor", "TEXT", false, 0, null, 1));
                _columnsArt.put("allSortColor", new TableInfo.Column("allSortColor", "TEXT", false, 0, null, 1));
                _columnsArt.put("savePath", new TableInfo.Column("savePath", "TEXT", false, 0, null, 1));
                _columnsArt.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysArt = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesArt = new HashSet<>(0);
                TableInfo _infoArt = new TableInfo("art", _columnsArt, _foreignKeysArt, _indicesArt);
                TableInfo _existingArt = TableInfo.read(_db, "art");
                if (!_infoArt.equals(_existingArt)) {
                    return new RoomOpenHelper.ValidationResult(false, "art(color.fun.coloring.book.color.by.number.room.entity.MyArtEntity).\n Expected:\n" + _infoArt + "\n Found:\n" + _existingArt);
                }
                HashMap<String, TableInfo.Column> _columnsQuest = new HashMap<>(10);
                _columnsQuest.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsQuest.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsQuest.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                _columnsQuest.put("receive", new TableInfo.Column("receive", "INTEGER", true, 0, null, 1));
                _columnsQuest.put("target", new TableInfo.Column("target", "INTEGER", true, 0, null, 1));
                _columnsQuest.put("rewardType", new TableInfo.Column("rewardType", "INTEGER", true, 0, null, 1));
                _columnsQuest.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
                _columnsQuest.put("dot", new TableInfo.Column("dot", "INTEGER", true, 0, null, 1));
                _columnsQuest.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                // quest.date is the one INTEGER column built with notNull false, matching the
                // CREATE statement that leaves date without NOT NULL.
                _columnsQuest.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysQuest = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesQuest = new HashSet<>(0);
                TableInfo _infoQuest = new TableInfo("quest", _columnsQuest, _foreignKeysQuest, _indicesQuest);
                TableInfo _existingQuest = TableInfo.read(_db, "quest");
                if (!_infoQuest.equals(_existingQuest)) {
                    return new RoomOpenHelper.ValidationResult(false, "quest(color.fun.coloring.book.color.by.number.room.entity.QuestsEntity).\n Expected:\n" + _infoQuest + "\n Found:\n" + _existingQuest);
                }
                // The initial capacity of 6 matches the user table's six columns, as 10 does for
                // the other three tables.
                HashMap<String, TableInfo.Column> _columnsUser = new HashMap<>(6);
                _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUser.put("hint", new TableInfo.Column("hint", "INTEGER", true, 0, null, 1));
                _columnsUser.put("bucket", new TableInfo.Column("bucket", "INTEGER", true, 0, null, 1));
                _columnsUser.put("diamond", new TableInfo.Column("diamond", "INTEGER", true, 0, null, 1));
                _columnsUser.put("gold", new TableInfo.Column("gold", "INTEGER", true, 0, null, 1));
                _columnsUser.put("vip", new TableInfo.Column("vip", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesUser = new HashSet<>(0);
                TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
                TableInfo _existingUser = TableInfo.read(_db, "user");
                if (!_infoUser.equals(_existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(color.fun.coloring.book.color.by.number.room.entity.UserPropertyEntity).\n Expected:\n" + _infoUser + "\n Found:\n" + _existingUser);
                }
                // Reached only when all four tables match; a failure result makes Room throw
                // instead of opening a file with a different layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3cb3147590e9508d87a4d478760af269", "87f5bcbb9f6e0a5fa440b038ec314917");
        Context context = config.context;
        String name = config.name;
        // A null context cannot build the helper configuration, so the call fails here with an
        // IllegalArgumentException instead of later inside the factory.
        if (context != null) {
            // The first false flag keeps the database in the regular databases directory rather than
            // the no-backup one; the second allows no data loss on recovery.
            return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread unless the database allows main-thread queries,
        // since deleting four tables and vacuuming can block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four DELETEs share one transaction, so a failure partway rolls every table back;
            // the finally block runs whether or not the transaction committed.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `achievement`");
            _db.execSQL("DELETE FROM `art`");
            _db.execSQL("DELETE FROM `quest`");
            _db.execSQL("DELETE FROM `user`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes the log back into the main file and VACUUM then shrinks
            // it. VACUUM cannot run inside a transaction, hence the inTransaction guard for a
            // caller whose own transaction is still open. The returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so the spec map is ignored and the result is an
        // empty list.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO maps to an empty list, so none needs a type converter supplied on the builder.
        HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<>();
        _typesMap.put(MyArtDao.class, Collections.emptyList());
        _typesMap.put(AchievementDao.class, Collections.emptyList());
        _typesMap.put(EmptyDao.class, Collections.emptyList());
        _typesMap.put(UserPropertyDao.class, Collections.emptyList());
        return _typesMap;
    }

    @Override // color.fun.coloring.book.color.by.number.room.ColorMasterDatabase
    public AchievementDao achievementDao() {
        AchievementDao achievementDao;
        // Double-checked lazy creation: the volatile read returns an existing DAO without locking;
        // otherwise the check repeats under this object's lock, so two racing threads still create
        // only one AchievementDaoImpl.
        if (this._achievementDao != null) {
            return this._achievementDao;
        }
        synchronized (this) {
            if (this._achievementDao == null) {
                this._achievementDao = new AchievementDaoImpl(this);
            }
            achievementDao = this._achievementDao;
        }
        return achievementDao;
    }

    @Override // color.fun.coloring.book.color.by.number.room.ColorMasterDatabase
    public MyArtDao artDao() {
        MyArtDao myArtDao;
        // Same lazy pattern as achievementDao, caching one MyArtDaoImpl in _myArtDao.
        if (this._myArtDao != null) {
            return this._myArtDao;
        }
        synchronized (this) {
            if (this._myArtDao == null) {
                this._myArtDao = new MyArtDaoImpl(this);
            }
            myArtDao = this._myArtDao;
        }
        return myArtDao;
    }

    @Override // color.fun.coloring.book.color.by.number.room.ColorMasterDatabase
    public EmptyDao questDao() {
        EmptyDao emptyDao;
        // Same lazy pattern; this accessor caches an EmptyDaoImpl in _questsDao.
        if (this._questsDao != null) {
            return this._questsDao;
        }
        synchronized (this) {
            if (this._questsDao == null) {
                this._questsDao = new EmptyDaoImpl(this);
            }
            emptyDao = this._questsDao;
        }
        return emptyDao;
    }

    @Override // color.fun.coloring.book.color.by.number.room.ColorMasterDatabase
    public UserPropertyDao userDao() {
        UserPropertyDao userPropertyDao;
        // Same lazy pattern, caching one UserPropertyDaoImpl in _userPropertyDao.
        if (this._userPropertyDao != null) {
            return this._userPropertyDao;
        }
        synchronized (this) {
            if (this._userPropertyDao == null) {
                this._userPropertyDao = new UserPropertyDaoImpl(this);
            }
            userPropertyDao = this._userPropertyDao;
        }
        return userPropertyDao;
    }
}
