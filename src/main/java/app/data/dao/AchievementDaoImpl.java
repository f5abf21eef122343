/*
 * Backs the achievement interface with Room, sharing the one database handle passed to the
 * constructor. The constructor prepares an insertion adapter that pairs the INSERT text with a
 * field-to-placeholder binding, and insert runs that adapter over every given entity inside one
 * transaction. findByType instead borrows a pooled one-argument query, walks the result cursor and
 * copies each column back into a new entity. Both paths first assert that they are not running
 * inside a suspending transaction before they touch the database.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import color.fun.coloring.book.color.by.number.room.entity.AchievementEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AchievementDaoImpl implements AchievementDao {
    /**
     * Database handle used by the adapter, the query and the transaction calls in this class.
     */
    public final RoomDatabase __db;
    /**
     * Reusable insert helper: it compiles its statement from createQuery and fills it for each
     * entity through bind.
     */
    public final EntityInsertionAdapter<AchievementEntity> __insertionAdapterOfAchievementEntity;



    public AchievementDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        new AtomicBoolean(false);
        this.__insertionAdapterOfAchievementEntity = new EntityInsertionAdapter<AchievementEntity>(__db) {
            @Override
            public String createQuery() {
                // The id placeholder goes through nullif(?, 0), so an entity whose id is 0 writes
                // NULL into id, while id 7 writes 7. OR ABORT makes a constraint conflict, such as
                // a repeated id, throw and undo the statement.
                return "INSERT OR ABORT INTO `achievement` (`id`,`aid`,`type`,`title`,`message`,`target`,`rewardType`,`rewardQuantity`,`reach`,`receive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AchievementEntity value) {
                // Placeholders are 1-based and must follow the column order in the INSERT text;
                // reordering one side without the other writes values into the wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getAid());
                stmt.bindLong(3, value.getType());
                // Text fields are bound as SQL NULL when null, and only non-null values reach
                // bindString.
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }

                if (value.getMessage() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMessage());
                }

                // The int fields are widened to long by bindLong; the stored value is unchanged.
                stmt.bindLong(6, value.getTarget());
                stmt.bindLong(7, value.getRewardType());
                stmt.bindLong(8, value.getRewardQuantity());
                stmt.bindLong(9, value.getReach());
                stmt.bindLong(10, value.getReceive());
            }
        };
    }

    @Override
    public List<AchievementEntity> findByType(int type) {
        // Selects every column of the rows with the given type; there is no ORDER BY, so row order
        // is not guaranteed.
        final String _sql = "select *from achievement where achievement.type=?";
        // Borrows a pooled query sized for one argument; the finally block must hand it back
        // through release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        this.__db.assertNotSuspendingTransaction();
        // Runs the read on the calling thread with no cancellation signal, so it cannot be
        // cancelled once started.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the SELECT * column
            // order does not matter; a missing column throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
            final int _cursorIndexOfRewardType = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardType");
            final int _cursorIndexOfRewardQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardQuantity");
            final int _cursorIndexOfReach = CursorUtil.getColumnIndexOrThrow(_cursor, "reach");
            final int _cursorIndexOfReceive = CursorUtil.getColumnIndexOrThrow(_cursor, "receive");
            // The list capacity comes from the row count; with no matching rows the loop never
            // runs and an empty list, not null, is returned.
            final List<AchievementEntity> _result = new ArrayList<AchievementEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AchievementEntity _item;
                _item = new AchievementEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpAid;
                _tmpAid = _cursor.getInt(_cursorIndexOfAid);
                _item.setAid(_tmpAid);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpTitle;
                // Checks isNull before reading, so a stored NULL title stays null on the entity.
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                _item.setMessage(_tmpMessage);
                final int _tmpTarget;
                _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
                _item.setTarget(_tmpTarget);
                final int _tmpRewardType;
                _tmpRewardType = _cursor.getInt(_cursorIndexOfRewardType);
                _item.setRewardType(_tmpRewardType);
                final int _tmpRewardQuantity;
                _tmpRewardQuantity = _cursor.getInt(_cursorIndexOfRewardQuantity);
                _item.setRewardQuantity(_tmpRewardQuantity);
                final int _tmpReach;
                _tmpReach = _cursor.getInt(_cursorIndexOfReach);
                _item.setReach(_tmpReach);
                final int _tmpReceive;
                _tmpReceive = _cursor.getInt(_cursorIndexOfReceive);
                _item.setReceive(_tmpReceive);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when reading throws, so the cursor is closed and the pooled query can be
            // reused.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(AchievementEntity... achievementEntity) {
        this.__db.assertNotSuspendingTransaction();
        // All entities go in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of this call. An empty array commits
        // with nothing written.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAchievementEntity.insert(achievementEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
