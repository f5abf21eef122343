/*
 * Reflection-based view binding: inject walks the class hierarchy and assigns each annotated field
 * through the given ViewFinder.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import app.view2.BindView;
import app.view2.ViewFinder;

/**
 * Sets each field annotated with @BindView, in cls and its superclasses, to the view the finder
 * finds for the annotation's ids.
 */
public class ViewInjector {
    private static final ViewInjector instance = new ViewInjector();

    public static ViewInjector getInstance() {
        return instance;
    }

    public void inject(Object target, Class<?> cls, ViewFinder finder) {
        // Subclass fields are set first; the walk stops at Fragment or Object, so framework
        // classes are never scanned.
        for (Class<?> c = cls; c != null && c != Fragment.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView != null) {
                    // Needed to write private fields.
                    field.setAccessible(true);
                    try {
                        field.set(target, finder.findViewInParent(bindView.value(), bindView.parentId()));
                    } catch (IllegalAccessException e) {
                        // Access failures surface as unchecked exceptions, which stop the
                        // injection at that field.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
