/*
 * Keeps user property rows, each holding an id plus hint, bucket, diamond, gold and vip integers,
 * through Room. The constructor builds an insertion adapter and an update adapter on the shared
 * database handle. insert and update each run their adapter over the whole argument array inside
 * one transaction, while getAll reads every row into new entities. Updates find their row by id,
 * so an entity changes nothing unless its id matches an existing row.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import color.fun.coloring.book.color.by.number.room.entity.UserPropertyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UserPropertyDaoImpl implements UserPropertyDao {
    /**
     * Database handle shared by both adapters and by the getAll query.
     */
    public final RoomDatabase __db;

    /**
     * Insert helper; it compiles its INSERT once and binds each entity in turn.
     */
    public final EntityInsertionAdapter<UserPropertyEntity> __insertionAdapterOfUserPropertyEntity;

    /**
     * Update helper; handleMultiple runs its statement once for each entity in the array.
     */
    public final EntityDeletionOrUpdateAdapter<UserPropertyEntity> __updateAdapterOfUserPropertyEntity;

    public UserPropertyDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        new AtomicBoolean(false);
        this.__insertionAdapterOfUserPropertyEntity = new EntityInsertionAdapter<UserPropertyEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL into id for an entity with id 0, while id 3 stays 3; OR
                // ABORT makes a conflicting row throw.
                return "INSERT OR ABORT INTO `user` (`id`,`hint`,`bucket`,`diamond`,`gold`,`vip`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserPropertyEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getHint());
                stmt.bindLong(3, value.getBucket());
                stmt.bindLong(4, value.getDiamond());
                stmt.bindLong(5, value.getGold());
                stmt.bindLong(6, value.getVip());
            }
        };
        this.__updateAdapterOfUserPropertyEntity = new EntityDeletionOrUpdateAdapter<UserPropertyEntity>(__db) {
            @Override
            public String createQuery() {
                // SET rewrites all six columns including id, and WHERE matches on the same id, so
                // the row keeps its key; an id with no row changes nothing.
                return "UPDATE OR ABORT `user` SET `id` = ?,`hint` = ?,`bucket` = ?,`diamond` = ?,`gold` = ?,`vip` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserPropertyEntity value) {
                // Placeholders 1 to 6 follow the SET list; all six values are integers widened to
                // long.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getHint());
                stmt.bindLong(3, value.getBucket());
                stmt.bindLong(4, value.getDiamond());
                stmt.bindLong(5, value.getGold());
                stmt.bindLong(6, value.getVip());
                // The seventh placeholder is the WHERE id. It gets the same value as placeholder
                // 1, so the update overwrites the other columns without moving the row to a new
                // key.
                stmt.bindLong(7, value.getId());
            }
        };
    }


    @Override
    public void update(UserPropertyEntity... userPropertyEntities) {
        this.__db.assertNotSuspendingTransaction();
        // All entities are updated in one transaction; a throw on any of them skips
        // setTransactionSuccessful and rolls back the earlier ones.
        this.__db.beginTransaction();
        try {
            // The number of updated rows that handleMultiple returns is not passed back to the
            // caller.
            this.__updateAdapterOfUserPropertyEntity.handleMultiple(userPropertyEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<UserPropertyEntity> getAll() {
        // There is no WHERE or ORDER BY, so every row comes back in no guaranteed order; an empty
        // table gives an empty list.
        final String _sql = "select *from user";
        // The query has zero arguments, so nothing is bound before it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, so the SELECT * column order does not
            // matter; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
            final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
            final int _cursorIndexOfDiamond = CursorUtil.getColumnIndexOrThrow(_cursor, "diamond");
            final int _cursorIndexOfGold = CursorUtil.getColumnIndexOrThrow(_cursor, "gold");
            final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
            final List<UserPropertyEntity> _result = new ArrayList<UserPropertyEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserPropertyEntity _item;
                _item = new UserPropertyEntity();
                final long _tmpId;
                // id is read with getLong to match its long type; the other five columns use
                // getInt.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpHint;
                _tmpHint = _cursor.getInt(_cursorIndexOfHint);
                _item.setHint(_tmpHint);
                final int _tmpBucket;
                _tmpBucket = _cursor.getInt(_cursorIndexOfBucket);
                _item.setBucket(_tmpBucket);
                final int _tmpDiamond;
                _tmpDiamond = _cursor.getInt(_cursorIndexOfDiamond);
                _item.setDiamond(_tmpDiamond);
                final int _tmpGold;
                _tmpGold = _cursor.getInt(_cursorIndexOfGold);
                _item.setGold(_tmpGold);
                final int _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                _item.setVip(_tmpVip);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if reading throws, so the cursor is closed and the pooled query is
            // released.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(UserPropertyEntity... propertyEntities) {
        this.__db.assertNotSuspendingTransaction();
        // One transaction covers the batch; a conflict on any entity throws and rolls back every
        // row inserted in this call.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfUserPropertyEntity.insert(propertyEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
