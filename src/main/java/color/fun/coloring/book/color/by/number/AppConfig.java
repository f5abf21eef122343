/*
 * Process-wide holder of screen facts, created eagerly once; both getters return the same
 * instance.
 */
package color.fun.coloring.book.color.by.number;

/**
 * Screen facts the layouts size themselves by. screenWidth and contentWidth are set by
 * MainActivity.initWindow, largeScreen and threeColumns by MyApplication.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    /**
     * Plain mutable fields without synchronisation; readers see 0 or false until they are
     * assigned.
     */
    public int screenWidth;
    public int contentWidth;
    public boolean largeScreen;
    public boolean threeColumns;

    public static AppConfig getInstance() {
        return instance;
    }

    public static AppConfig get() {
        return instance;
    }
}
