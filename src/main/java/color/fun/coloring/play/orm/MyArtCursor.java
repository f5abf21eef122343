/*
 * ObjectBox cursor for MyArt. The nested Factory builds it from a transaction, a native cursor
 * handle and the store. getId reads the id through the shared getter in MyArtProperties. put
 * always throws UnsupportedOperationException, so this cursor never writes an entity.
 */
package color.fun.coloring.play.orm;

import app.db.MyArtProperties;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * {@link io.objectbox.Cursor} implementation for "MyArt" for "MyArt".
 *
 * @see io.objectbox.Box
 */
public final class MyArtCursor extends Cursor<MyArt> {
  /**
   * ObjectBox calls this factory to get a cursor bound to a given transaction and handle.
   */
  public static final class Factory implements CursorFactory<MyArt> {
    @Override
    public Cursor<MyArt> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new MyArtCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final MyArtProperties.MyArtIdGetter ID_GETTER = MyArtProperties.ID_GETTER;

  /**
   * Property ids copied once, at class load, from the MyArtProperties metadata.
   */
  private final static int __ID_PERCENT = MyArtProperties.PERCENT.id;
  private final static int __ID_PIC_VERSION = MyArtProperties.PIC_VERSION.id;
  private final static int __ID_STATUS = MyArtProperties.STATUS.id;
  private final static int __ID_itemId = MyArtProperties.ITEM_ID.id;
  private final static int __ID_filledIds = MyArtProperties.FILLED_IDS.id;
  private final static int __ID_pickColor = MyArtProperties.PICK_COLOR.id;
  private final static int __ID_allSortColor = MyArtProperties.ALL_SORT_COLOR.id;
  private final static int __ID_savePath = MyArtProperties.SAVE_PATH.id;
  private final static int __ID_date = MyArtProperties.DATE.id;

  /**
   * Passes MyArtProperties.INSTANCE so the base cursor knows the entity's property layout.
   */
  public MyArtCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, MyArtProperties.INSTANCE, boxStore);
  }

  @Override
  public long getId(MyArt entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * The app keeps this data in Room (color_master_db); no BoxStore is opened for MyArt, so there
   * is nothing to write it to.
   */
  @Override
  public long put(MyArt entity) {
    // Every call ends here, whatever the entity holds.
    throw new UnsupportedOperationException("MyArt is stored with Room");
  }
}
