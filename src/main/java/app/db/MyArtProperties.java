/*
 * Describes the MyArt entity to ObjectBox: it names the entity and its table, lists its ten
 * properties, and supplies the cursor factory and id getter that ObjectBox uses to read and write
 * MyArt objects. Every value is a static singleton, so each accessor returns the same shared
 * object. The properties refer back to INSTANCE.
 */
package app.db;

import color.fun.coloring.play.orm.MyArt;
import color.fun.coloring.play.orm.MyArtCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MyArtProperties implements EntityInfo<MyArt> {
	/**
	 * This must stay above the property fields, because their initializers pass INSTANCE. Moved
	 * below them, each property would receive null as its entity.
	 */
	public static final MyArtProperties INSTANCE = new MyArtProperties();

	/**
	 * In each property the first number is its position in ALL_PROPERTIES and the second is its
	 * model id, one higher. Only the id property adds the key flag true and a database name.
	 */
	public static final Property<MyArt> ID = new Property<>(INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
	public static final Property<MyArt> PERCENT = new Property<>(INSTANCE, 1, 2, Integer.TYPE, "percent");
	public static final Property<MyArt> PIC_VERSION = new Property<>(INSTANCE, 2, 3, String.class, "pic_version");
	public static final Property<MyArt> STATUS = new Property<>(INSTANCE, 3, 4, String.class, "status");
	public static final Property<MyArt> ITEM_ID = new Property<>(INSTANCE, 4, 5, String.class, "itemId");
	public static final Property<MyArt> FILLED_IDS = new Property<>(INSTANCE, 5, 6, String.class, "filledIds");
	public static final Property<MyArt> PICK_COLOR = new Property<>(INSTANCE, 6, 7, String.class, "pickColor");
	public static final Property<MyArt> ALL_SORT_COLOR = new Property<>(INSTANCE, 7, 8, String.class, "allSortColor");
	public static final Property<MyArt> SAVE_PATH = new Property<>(INSTANCE, 8, 9, String.class, "savePath");
	public static final Property<MyArt> DATE = new Property<>(INSTANCE, 9, 10, Long.TYPE, "date");

	/**
	 * getAllProperties() hands out this array itself, so every caller shares one instance.
	 */
	public static final Property<MyArt>[] ALL_PROPERTIES = new Property[]{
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
	/**
	 * The cursor factory and id getter are created once and shared by every caller of the matching
	 * getters.
	 */
	public static final CursorFactory<MyArt> CURSOR_FACTORY = new MyArtCursor.Factory();
	public static final MyArtIdGetter ID_GETTER = new MyArtIdGetter();

	@Override
	public String getEntityName() {
		return "MyArt";
	}

	@Override
	public String getDbName() {
		return "MyArt";
	}

	@Override
	public int getEntityId() {
		// The entity id here is 1, and UserPropertyProperties uses 2, so the two entities stay
		// distinct.
		return 1;
	}

	@Override
	public Property<MyArt> getIdProperty() {
		return ID;
	}

	@Override
	public CursorFactory<MyArt> getCursorFactory() {
		return CURSOR_FACTORY;
	}

	@Override
	public IdGetter<MyArt> getIdGetter() {
		return ID_GETTER;
	}

	@Override
	public Property<MyArt>[] getAllProperties() {
		return ALL_PROPERTIES;
	}

	@Override
	public Class<MyArt> getEntityClass() {
		return MyArt.class;
	}

	/**
	 * Supplies the entity id for getIdGetter(). Because of the cast it accepts only MyArt objects, and any
	 * other type throws ClassCastException.
	 */
	public static final class MyArtIdGetter implements IdGetter {
		@Override
		public long getId(Object object) {
			MyArt entity = (MyArt) object;
			return entity.getId();
		}
	}
}
