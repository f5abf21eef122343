package app.db;

import color.fun.coloring.play.orm.MyArt;
import color.fun.coloring.play.orm.MyArtCursor;

import g.a.a_2;
import g.a.b_2;

/**
 * Property table for MyArt with ten columns. Each entry's second argument equals its index in
 * ALL_PROPERTIES, from ID at 0 to DATE at 9.
 */
public final class MyArtProperties implements a_2<MyArt> {
	public static final MyArtProperties INSTANCE = new MyArtProperties();

	/**
	 * ID is the only column that passes the two extra arguments (true, "id"). Every other column
	 * uses the short constructor.
	 */
	public static final b_2<MyArt> ID = new b_2<>(INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
	public static final b_2<MyArt> PERCENT = new b_2<>(INSTANCE, 1, 2, Integer.TYPE, "percent");
	public static final b_2<MyArt> PIC_VERSION = new b_2<>(INSTANCE, 2, 3, String.class, "pic_version");
	public static final b_2<MyArt> STATUS = new b_2<>(INSTANCE, 3, 4, String.class, "status");
	public static final b_2<MyArt> ITEM_ID = new b_2<>(INSTANCE, 4, 5, String.class, "itemId");
	public static final b_2<MyArt> FILLED_IDS = new b_2<>(INSTANCE, 5, 6, String.class, "filledIds");
	public static final b_2<MyArt> PICK_COLOR = new b_2<>(INSTANCE, 6, 7, String.class, "pickColor");
	public static final b_2<MyArt> ALL_SORT_COLOR = new b_2<>(INSTANCE, 7, 8, String.class, "allSortColor");
	public static final b_2<MyArt> SAVE_PATH = new b_2<>(INSTANCE, 8, 9, String.class, "savePath");
	public static final b_2<MyArt> DATE = new b_2<>(INSTANCE, 9, 10, Long.TYPE, "date");

	/**
	 * y() hands out this array itself, so every caller shares one instance.
	 */
	public static final b_2<MyArt>[] ALL_PROPERTIES = new b_2[]{
			ID,
			PERCENT,
			PIC_VERSION,
			STATUS,
			ITEM_ID,
			FILLED_IDS,
			PICK_COLOR,
			ALL_SORT_COLOR,
			SAVE_PATH,
			DATE
	};
	public static final g.a.d.a_2<MyArt> CURSOR_FACTORY = new MyArtCursor.Factory();
	public static final MyArtIdGetter ID_GETTER = new MyArtIdGetter();

	@Override
	public g.a.d.b_2<MyArt> x() {
		return ID_GETTER;
	}

	@Override
	public b_2<MyArt>[] y() {
		return ALL_PROPERTIES;
	}

	@Override
	public Class<MyArt> z() {
		return MyArt.class;
	}

	/**
	 * Supplies the entity id for x(). Because of the cast it accepts only MyArt objects, and any
	 * other type throws ClassCastException.
	 */
	public static final class MyArtIdGetter implements g.a.d.b_2 {
		@Override
		public long a(Object object) {
			MyArt entity = (MyArt) object;
			return entity.getId();
		}
	}
}
