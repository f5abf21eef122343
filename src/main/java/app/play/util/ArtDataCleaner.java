/*
 * Keeps a process-wide set of dirty list kinds. Writers mark a kind, and the screen showing that
 * list consumes the mark once to decide whether to reload.
 */
package app.play.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Marks art lists whose data changed (1 and 2 the picture grids, 3 in progress, 4 all my arts),
 * so each screen reloads its list the next time it shows.
 */
public class ArtDataCleaner {
    private static ArtDataCleaner instance;
    private final Set<Integer> dirty = new HashSet<>();

    public static synchronized ArtDataCleaner getInstance() {
        if (instance == null) {
            instance = new ArtDataCleaner();
        }
        return instance;
    }

    public synchronized void clear(int kind) {
        // Marking a kind twice before it is read still yields only one refresh, because the set
        // holds it once.
        dirty.add(kind);
    }

    public void clean(int kind) {
        clear(kind);
    }

    public void clearCategory(int kind) {
        clear(kind);
    }

    /**
     * True once after the list was marked; the mark is removed.
     */
    public synchronized boolean shouldRefresh(int kind) {
        return dirty.remove(kind);
    }
}
