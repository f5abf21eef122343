package app.db;

import color.fun.coloring.play.orm.UserProperty;
import color.fun.coloring.play.orm.UserPropertyCursor;

import g.a.a_2;
import g.a.b_2;

/**
 * Same layout as MyArtProperties, for UserProperty. It has six columns, each with a second
 * argument equal to its index in ALL_PROPERTIES, from ID at 0 to VIP at 5.
 */
public final class UserPropertyProperties implements a_2<UserProperty> {
	public static final UserPropertyProperties INSTANCE = new UserPropertyProperties();

	/**
	 * ID is the only column built with the extra (true, "id") arguments.
	 */
	public static final b_2<UserProperty> ID = new b_2<>(INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
	public static final b_2<UserProperty> HINT = new b_2<>(INSTANCE, 1, 2, Integer.TYPE, "hint");
	public static final b_2<UserProperty> BUCKET = new b_2<>(INSTANCE, 2, 3, Integer.TYPE, "bucket");
	public static final b_2<UserProperty> DIAMOND = new b_2<>(INSTANCE, 3, 4, Integer.TYPE, "diamond");
	public static final b_2<UserProperty> GOLD = new b_2<>(INSTANCE, 4, 5, Integer.TYPE, "gold");
	public static final b_2<UserProperty> VIP = new b_2<>(INSTANCE, 5, 6, Integer.TYPE, "vip");

	public static final b_2<UserProperty>[] ALL_PROPERTIES = new b_2[]{
			ID,
			HINT,
			BUCKET,
			DIAMOND,
			GOLD,
			VIP
	};

	public static final g.a.d.a_2<UserProperty> CURSOR_FACTORY = new UserPropertyCursor.Factory();

	public static final UserPropertyIdGetter ID_GETTER = new UserPropertyIdGetter();

	@Override
	public g.a.d.b_2<UserProperty> x() {
		return ID_GETTER;
	}

	@Override
	public b_2<UserProperty>[] y() {
		return ALL_PROPERTIES;
	}

	@Override
	public Class<UserProperty> z() {
		return UserProperty.class;
	}

	/**
	 * Supplies the id for x(). Passing anything other than a UserProperty throws
	 * ClassCastException.
	 */
	public static final class UserPropertyIdGetter implements g.a.d.b_2 {
		@Override
		public long a(Object object) {
			UserProperty entity = (UserProperty) object;
			return entity.getId();
		}
	}
}
