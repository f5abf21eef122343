/*
 * Implements the empty interface; the constructor accepts a database handle but keeps no reference
 * to it, so instances hold no state.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EmptyDaoImpl implements EmptyDao {
    public EmptyDaoImpl(RoomDatabase __db) {
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
