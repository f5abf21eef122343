/*
 * Describes the UserProperty entity to ObjectBox: a long id key plus five int columns, the entity
 * and table name, the property list, the cursor factory and the id getter. Every accessor returns
 * the same static object, so callers share one ALL_PROPERTIES array.
 */
package app.db;

import color.fun.coloring.play.orm.UserProperty;
import color.fun.coloring.play.orm.UserPropertyCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserPropertyProperties implements EntityInfo<UserProperty> {
	/**
	 * This must stay above the property fields, whose initializers pass INSTANCE and would
	 * otherwise receive null.
	 */
	public static final UserPropertyProperties INSTANCE = new UserPropertyProperties();

	/**
	 * The arguments give the position in ALL_PROPERTIES, then the model id, then the type and
	 * name. Only ID adds the key flag and the database name.
	 */
	public static final Property<UserProperty> ID = new Property<>(INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
	public static final Property<UserProperty> HINT = new Property<>(INSTANCE, 1, 2, Integer.TYPE, "hint");
	public static final Property<UserProperty> BUCKET = new Property<>(INSTANCE, 2, 3, Integer.TYPE, "bucket");
	public static final Property<UserProperty> DIAMOND = new Property<>(INSTANCE, 3, 4, Integer.TYPE, "diamond");
	public static final Property<UserProperty> GOLD = new Property<>(INSTANCE, 4, 5, Integer.TYPE, "gold");
	public static final Property<UserProperty> VIP = new Property<>(INSTANCE, 5, 6, Integer.TYPE, "vip");

	/**
	 * The array order follows each property's first constructor number, from 0 to 5.
	 */
	public static final Property<UserProperty>[] ALL_PROPERTIES = new Property[]{
			ID,
			HINT,
			BUCKET,
			DIAMOND,
			GOLD,
			VIP
	};

	public static final CursorFactory<UserProperty> CURSOR_FACTORY = new UserPropertyCursor.Factory();

	public static final UserPropertyIdGetter ID_GETTER = new UserPropertyIdGetter();

	@Override
	public String getEntityName() {
		return "UserProperty";
	}

	@Override
	public String getDbName() {
		return "UserProperty";
	}

	@Override
	public int getEntityId() {
		// The entity id is 2, distinct from the 1 used by MyArtProperties.
		return 2;
	}

	@Override
	public Property<UserProperty> getIdProperty() {
		return ID;
	}

	@Override
	public CursorFactory<UserProperty> getCursorFactory() {
		return CURSOR_FACTORY;
	}

	@Override
	public IdGetter<UserProperty> getIdGetter() {
		return ID_GETTER;
	}

	@Override
	public Property<UserProperty>[] getAllProperties() {
		return ALL_PROPERTIES;
	}

	@Override
	public Class<UserProperty> getEntityClass() {
		return UserProperty.class;
	}

	/**
	 * Supplies the id for getIdGetter(). Passing anything other than a UserProperty throws
	 * ClassCastException.
	 */
	public static final class UserPropertyIdGetter implements IdGetter {
		@Override
		public long getId(Object object) {
			UserProperty entity = (UserProperty) object;
			return entity.getId();
		}
	}
}
