/*
 * Plain mutable lists with no synchronization; tags and history are filled by FragmentHelper.show,
 * and removeTag drops only the first occurrence of a tag.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment stack of a BaseActivity: tags in the container (newest last) and every tag shown, plus
 * the current and previous fragment lists reported to the stack observer.
 */
public class StackState {
    public List<String> tags = new ArrayList<>();
    public List<String> history = new ArrayList<>();
    public List<String> current = new ArrayList<>();
    public List<String> previous = new ArrayList<>();

    public void removeTag(String tag) {
        tags.remove(tag);
    }
}
