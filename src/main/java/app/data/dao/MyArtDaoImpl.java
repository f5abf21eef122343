/*
 * Stores artwork progress in the art table through Room. The constructor builds one insertion
 * adapter and four shared statements, one for each update or delete; every writer acquires its
 * statement, binds the arguments, runs it in a transaction and releases it in finally so the
 * compiled statement can be reused. Readers borrow a pooled query, map the cursor columns into new
 * MyArtEntity objects, and close the cursor and release the query in finally. Each method asserts
 * it is not inside a suspending transaction, and the updates, the delete and the single-row reads
 * match rows on itemId, so a null item id matches no row.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import color.fun.coloring.book.color.by.number.room.entity.MyArtEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MyArtDaoImpl implements MyArtDao {
    /**
     * Database handle shared by the adapter, the four statements and every transaction below.
     */
    public final RoomDatabase __db;

    /**
     * Insert helper for whole entities; it compiles its INSERT once and binds each entity in turn.
     */
    public final EntityInsertionAdapter<MyArtEntity> __insertionAdapterOfMyArtEntity;

    /**
     * A shared statement compiles its SQL once and is handed out again while no other caller holds
     * it, so every acquire here is paired with a release in finally.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateSavePath;

    /**
     * Six placeholders: the five new values first, then the item id of the WHERE clause.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

    /**
     * Removes every row that carries the given item id, not only the first.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByItemId;

    /**
     * Binds the version before the status, the reverse of the method's parameter order.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdatePicVersionStatus;

    public MyArtDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        new AtomicBoolean(false);
        this.__insertionAdapterOfMyArtEntity = new EntityInsertionAdapter<MyArtEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in id when the entity's id is 0, while id 12 stays 12;
                // OR ABORT makes a conflicting row throw. bind below fills the ten columns in
                // exactly this order.
                return "INSERT OR ABORT INTO `art` (`id`,`percent`,`pic_version`,`status`,`itemId`,`filledIds`,`pickColor`,`allSortColor`,`savePath`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyArtEntity value) {
                // Indexes 1 to 10 follow the column list in createQuery; id, percent and date are
                // numbers, and the rest are text.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPercent());
                // Each of the seven text fields is bound as SQL NULL when null and as its string
                // otherwise.
                if (value.getPic_version()== null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPic_version());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStatus());
                }

                if (value.getItemId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getItemId());
                }

                if (value.getFilledIds() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFilledIds());
                }

                if (value.getPickColor() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPickColor());
                }

                if (value.getAllSortColor() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAllSortColor());
                }

                if (value.getSavePath() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSavePath());
                }
                // date is bound last as a long, the same type findByStatus reads back and sorts
                // on.
                stmt.bindLong(10, value.getDate());
            }
        };
        this.__preparedStmtOfUpdateSavePath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Overwrites savePath on every row with the given item id; if no row matches,
                // nothing changes and no error is raised.
                final String _query = "update art set savePath=? where art.itemId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Rewrites the drawing state of each row with the item id; id, pic_version,
                // savePath and date keep their values, so the date ordering used by findByStatus
                // does not change when progress is saved.
                final String _query = "update art set status=?,filledIds=?,pickColor=?,allSortColor=?,percent=? where art.itemId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdatePicVersionStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes only pic_version and status; the drawing state and savePath stay as they
                // were.
                final String _query = "update art set pic_version=?,status=? where art.itemId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByItemId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // If no row has the item id, the table is left unchanged.
                final String _query = "delete  from art where art.itemId=?";
                return _query;
            }
        };
    }

    @Override
    public List<MyArtEntity> findByStatus(String status) {
        // Lists the rows with the given status that have some progress, newest date first.
        // Example: three rows with that status and percent 0, 40 and 100 give only the 40 and 100
        // rows, ordered by date descending.
        final String _sql = "select * from art where art.status=? and art.percent>0 order by art.date desc ";
        // Pooled one-argument query; it is released in the finally block after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, status);
        this.__db.assertNotSuspendingTransaction();
        // Reads on the calling thread with no cancellation signal, after the
        // suspending-transaction check above.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indexes are resolved by column name, so the SELECT * column order does not matter; a
            // missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_version");
            final int _cursorIndexOfStatus= CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfItemId= CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfFilledIds= CursorUtil.getColumnIndexOrThrow(_cursor, "filledIds");
            final int _cursorIndexOfPickColor= CursorUtil.getColumnIndexOrThrow(_cursor, "pickColor");
            final int _cursorIndexOfAllSortColor= CursorUtil.getColumnIndexOrThrow(_cursor, "allSortColor");
            final int _cursorIndexOfSavePath= CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
            final int _cursorIndexOfDate= CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            // Capacity comes from the row count; no matching rows gives an empty list, never null.
            final List<MyArtEntity> _result = new ArrayList<MyArtEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MyArtEntity _item_1;
                _item_1 = new MyArtEntity();
                final long _tmpId;
                // The numeric columns id, percent and date are read without an isNull check,
                // unlike the text columns.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item_1.setId(_tmpId);
                final int _tmpPercent;
                _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
                _item_1.setPercent(_tmpPercent);
                final String _tmpVersion;
                // Text columns are tested with isNull first, so SQL NULL maps to a null field
                // rather than a string.
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                _item_1.setPic_version(_tmpVersion);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _item_1.setStatus(_tmpStatus);
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                _item_1.setItemId(_tmpItemId);

                final String _tmpFilledId;
                if (_cursor.isNull(_cursorIndexOfFilledIds)) {
                    _tmpFilledId = null;
                } else {
                    _tmpFilledId = _cursor.getString(_cursorIndexOfFilledIds);
                }
                _item_1.setFilledIds(_tmpFilledId);
                final String _tempPickColor;
                if (_cursor.isNull(_cursorIndexOfPickColor)) {
                    _tempPickColor = null;
                } else {
                    _tempPickColor = _cursor.getString(_cursorIndexOfPickColor);
                }
                _item_1.setPickColor(_tempPickColor);
                final String _tempAllSortColor;
                if (_cursor.isNull(_cursorIndexOfAllSortColor)) {
                    _tempAllSortColor = null;
                } else {
                    _tempAllSortColor = _cursor.getString(_cursorIndexOfAllSortColor);
                }
                _item_1.setAllSortColor(_tempAllSortColor);

                final String _tmpSavePath;
                if (_cursor.isNull(_cursorIndexOfSavePath)) {
                    _tmpSavePath = null;
                } else {
                    _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
                }
                _item_1.setSavePath(_tmpSavePath);
                final long _tmpDate;
                // date is read as a long, matching how insert binds it.
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _item_1.setDate(_tmpDate);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Runs even if mapping throws, so the cursor never stays open and the pooled query
            // goes back for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(MyArtEntity... myArtEntity) {
        this.__db.assertNotSuspendingTransaction();
        // One transaction for the whole batch: an OR ABORT conflict on any entity throws before
        // setTransactionSuccessful, so endTransaction rolls back the rows already inserted in this
        // call.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMyArtEntity.insert(myArtEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateSavePath(String pid, String savePath) {
        this.__db.assertNotSuspendingTransaction();
        // Borrows the shared statement; it is released in finally after the transaction ends, so
        // an exception cannot leave it held.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSavePath.acquire();
        int _argIndex = 1;
        // A null savePath is bound as NULL, which clears the column on the matching rows.
        if (savePath== null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, savePath);
        }
        _argIndex = 2;
        if (pid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pid);
        }
        // The transaction starts only after binding; a throw from executeUpdateDelete skips
        // setTransactionSuccessful and rolls back.
        this.__db.beginTransaction();
        try {
            // The count of changed rows is dropped, so the caller cannot tell whether any row
            // matched.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSavePath.release(_stmt);
        }
    }

    @Override
    public void updateProgress(String itemId, String status, String filledIds,String pickColor,String allColor, int percent) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateProgress.acquire();
        int _argIndex = 1;
        if (status == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, status);
        }
        _argIndex = 2;
        if (filledIds== null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, filledIds);
        }
       _argIndex = 3;
        if (pickColor == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pickColor);
        }
        _argIndex = 4;
        if (allColor == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, allColor);
        }
        _argIndex = 5;
        // percent is an int, widened to long for binding; the stored value is unchanged.
        _stmt.bindLong(_argIndex, percent);
        _argIndex=6;
        // A null itemId binds NULL, and itemId = NULL is never true in SQL, so no row is updated.
        if (itemId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, itemId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // Both steps run even on failure; the statement is released only after the transaction
            // has ended.
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateProgress.release(_stmt);
        }
    }

    @Override
    public MyArtEntity findByItemIdAndStatus(String itemId, String status) {
        // There is no ORDER BY, so if several rows share this item id and status, which one comes
        // back is not defined.
        final String _sql = "select * from art where art.itemId=? and art.status=?";
        // Pooled query with two arguments; both are null-checked before binding, and a null
        // matches no row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        _argIndex = 2;
        if (status == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, status);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_version");
            final int _cursorIndexOfStatus= CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfItemId= CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfFilledIds= CursorUtil.getColumnIndexOrThrow(_cursor, "filledIds");
            final int _cursorIndexOfPickColor= CursorUtil.getColumnIndexOrThrow(_cursor, "pickColor");
            final int _cursorIndexOfAllSortColor= CursorUtil.getColumnIndexOrThrow(_cursor, "allSortColor");
            final int _cursorIndexOfSavePath= CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
            final int _cursorIndexOfDate= CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final MyArtEntity _result;
            // Only the first row is mapped; an empty cursor makes the method return null, so
            // callers must check for null.
            if (_cursor.moveToFirst()) {
                _result = new MyArtEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpPercent;
                _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
                _result.setPercent(_tmpPercent);
                final String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                _result.setPic_version(_tmpVersion);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _result.setStatus(_tmpStatus);
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                _result.setItemId(_tmpItemId);

                final String _tmpFilledId;
                if (_cursor.isNull(_cursorIndexOfFilledIds)) {
                    _tmpFilledId = null;
                } else {
                    _tmpFilledId = _cursor.getString(_cursorIndexOfFilledIds);
                }
                _result.setFilledIds(_tmpFilledId);
                final String _tempPickColor;
                if (_cursor.isNull(_cursorIndexOfPickColor)) {
                    _tempPickColor = null;
                } else {
                    _tempPickColor = _cursor.getString(_cursorIndexOfPickColor);
                }
                _result.setPickColor(_tempPickColor);
                final String _tempAllSortColor;
                if (_cursor.isNull(_cursorIndexOfAllSortColor)) {
                    _tempAllSortColor = null;
                } else {
                    _tempAllSortColor = _cursor.getString(_cursorIndexOfAllSortColor);
                }
                _result.setAllSortColor(_tempAllSortColor);

                final String _tmpSavePath;
                if (_cursor.isNull(_cursorIndexOfSavePath)) {
                    _tmpSavePath = null;
                } else {
                    _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
                }
                _result.setSavePath(_tmpSavePath);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _result.setDate(_tmpDate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

    }

    @Override
    public MyArtEntity findByItemId(String itemId) {
        // Same mapping as findByItemIdAndStatus, but it matches on the item id alone, so a row
        // with any status can be returned.
        final String _sql = "select * from art where art.itemId=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_version");
            final int _cursorIndexOfStatus= CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfItemId= CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfFilledIds= CursorUtil.getColumnIndexOrThrow(_cursor, "filledIds");
            final int _cursorIndexOfPickColor= CursorUtil.getColumnIndexOrThrow(_cursor, "pickColor");
            final int _cursorIndexOfAllSortColor= CursorUtil.getColumnIndexOrThrow(_cursor, "allSortColor");
            final int _cursorIndexOfSavePath= CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
            final int _cursorIndexOfDate= CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final MyArtEntity _result;
            // Returns null when no row has this item id, including when itemId is null.
            if (_cursor.moveToFirst()) {
                _result = new MyArtEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpPercent;
                _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
                _result.setPercent(_tmpPercent);
                final String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                _result.setPic_version(_tmpVersion);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _result.setStatus(_tmpStatus);
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                _result.setItemId(_tmpItemId);

                final String _tmpFilledId;
                if (_cursor.isNull(_cursorIndexOfFilledIds)) {
                    _tmpFilledId = null;
                } else {
                    _tmpFilledId = _cursor.getString(_cursorIndexOfFilledIds);
                }
                _result.setFilledIds(_tmpFilledId);
                final String _tempPickColor;
                if (_cursor.isNull(_cursorIndexOfPickColor)) {
                    _tempPickColor = null;
                } else {
                    _tempPickColor = _cursor.getString(_cursorIndexOfPickColor);
                }
                _result.setPickColor(_tempPickColor);
                final String _tempAllSortColor;
                if (_cursor.isNull(_cursorIndexOfAllSortColor)) {
                    _tempAllSortColor = null;
                } else {
                    _tempAllSortColor = _cursor.getString(_cursorIndexOfAllSortColor);
                }
                _result.setAllSortColor(_tempAllSortColor);

                final String _tmpSavePath;
                if (_cursor.isNull(_cursorIndexOfSavePath)) {
                    _tmpSavePath = null;
                } else {
                    _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
                }
                _result.setSavePath(_tmpSavePath);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _result.setDate(_tmpDate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByItemId(String itemId) {
        this.__db.assertNotSuspendingTransaction();
        // Follows the same sequence as the update methods: acquire, bind, run in a transaction,
        // then release in finally.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByItemId.acquire();
        int _argIndex = 1;
        // A null itemId binds NULL, which matches no row, so nothing is deleted.
        if (itemId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, itemId);
        }
        this.__db.beginTransaction();
        try {
            // Every matching row is removed in this single statement; the count of deleted rows is
            // not returned.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByItemId.release(_stmt);
        }
    }

    @Override
    public void updatePicVersionStatus(String itemId, String status, String item_version) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePicVersionStatus.acquire();
        int _argIndex = 1;
        if (item_version == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, item_version);
        }

        _argIndex = 2;
        if (status == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, status);
        }
        _argIndex = 3;
        if (itemId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, itemId);
        }
        // The update runs in its own transaction, so a failure rolls it back before the statement
        // is released.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdatePicVersionStatus.release(_stmt);
        }

    }
}
