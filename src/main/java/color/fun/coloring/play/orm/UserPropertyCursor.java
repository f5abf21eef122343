package color.fun.coloring.play.orm;

import app.db.UserPropertyProperties;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * {@link io.objectbox.Cursor} implementation for "UserProperty" for "UserProperty".
 *
 * @see io.objectbox.Box
 */
public final class UserPropertyCursor extends Cursor<UserProperty> {
  /**
   * ObjectBox calls this to open a UserProperty cursor inside a given transaction.
   */
  public static final class Factory implements CursorFactory<UserProperty> {
    @Override
    public Cursor<UserProperty> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new UserPropertyCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final UserPropertyProperties.UserPropertyIdGetter ID_GETTER = UserPropertyProperties.ID_GETTER;

  /**
   * Property ids are copied from UserPropertyProperties when the class loads, so they must match
   * the fields of UserProperty.
   */
  private final static int __ID_hint = UserPropertyProperties.HINT.id;
  private final static int __ID_bucket = UserPropertyProperties.BUCKET.id;
  private final static int __ID_diamond = UserPropertyProperties.DIAMOND.id;
  private final static int __ID_gold = UserPropertyProperties.GOLD.id;
  private final static int __ID_vip = UserPropertyProperties.VIP.id;

  /**
   * Binds the cursor to the transaction and native handle, using UserPropertyProperties.INSTANCE.
   */
  public UserPropertyCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, UserPropertyProperties.INSTANCE, boxStore);
  }

  @Override
  public long getId(UserProperty entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * The app keeps this data in Room (color_master_db); no BoxStore is opened for UserProperty, so there
   * is nothing to write it to.
   */
  @Override
  public long put(UserProperty entity) {
    throw new UnsupportedOperationException("UserProperty is stored with Room");
  }
}
