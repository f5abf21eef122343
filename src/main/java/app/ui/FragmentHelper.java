/*
 * Switches the visible fragment in an activity's container by hiding the current one and showing
 * or adding the target, both looked up by their class-name tags. transfer and navigate both end in
 * show, which commits the transaction and then updates the activity's stackRecord, meaning the
 * ordered tag list and the full history. show then posts a stack report for stackObserver. The
 * stackRecord has to mirror the container, because clearTop trimming and the reuse of existing
 * fragments rely on it.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import app.util.MainThreadHub;

import kit.base.core.ui.activity.BaseActivity;

/**
 * Moves between the fragments of a BaseActivity's container. Fragments are tagged with their class
 * name; the target gets the translate object, the remove flag and the source's tag as arguments,
 * which BaseFragment reads back when it enters.
 */
public class FragmentHelper {
    private static final FragmentHelper instance = new FragmentHelper();

    /**
     * Told about stack changes; set by the stack panel.
     */
    public StackObserver stackObserver;

    public static FragmentHelper getInstance() {
        return instance;
    }

    public boolean transfer(BaseActivity activity, Class from, Class to, int enterAnim, boolean originalRemove,
                            boolean targetReload, boolean clearTop, Object translateObject, int exitAnim, Object extra) {
        // Uses the container from the activity's fragmentConfig, with the given enter and exit
        // animations.
        return show(activity, from, to, activity.fragmentConfig.getContainerId(), enterAnim, exitAnim,
                originalRemove, targetReload, clearTop, translateObject);
    }

    /**
     * transfer into containerId, allowed only to a target listed in routes (no list: any target).
     */
    public boolean navigate(BaseActivity activity, Class from, Class to, int containerId, boolean originalRemove,
                            boolean targetReload, boolean clearTop, Object translateObject, Class[] routes, Object extra) {
        // A null routes array allows every target, while a non-null empty array allows none.
        if (routes != null && !Arrays.asList(routes).contains(to)) {
            return false;
        }
        // Switches without animation, since 0 means none for setCustomAnimations.
        return show(activity, from, to, containerId, 0, 0, originalRemove, targetReload, clearTop, translateObject);
    }

    private boolean show(BaseActivity activity, Class from, Class to, int containerId, int enterAnim, int exitAnim,
                         boolean originalRemove, boolean targetReload, boolean clearTop, Object translateObject) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String fromTag = from.getName();
        String toTag = to.getName();
        Fragment source = fragmentManager.findFragmentByTag(fromTag);
        Fragment target = fragmentManager.findFragmentByTag(toTag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim);
        // targetReload discards the existing instance within this same transaction, so a fresh one
        // is built below and added under the same tag.
        if (target != null && targetReload) {
            transaction.remove(target);
            target = null;
        }
        boolean added = target != null;
        if (!added) {
            try {
                // Class.newInstance needs a public no-argument constructor; any failure is logged
                // and false is returned before anything is committed.
                target = (Fragment) to.newInstance();
            } catch (Exception e) {
                ErrorLog.write(activity, "FragHelper::transfer-->" + e.toString());
                return false;
            }
            target.setArguments(new Bundle());
        }
        Bundle arguments = target.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            target.setArguments(arguments);
        }
        // Overwrites any earlier arguments on a reused fragment; translateObject has to be
        // Serializable or null, or the cast throws.
        arguments.putSerializable("argument_object_key", (Serializable) translateObject);
        arguments.putBoolean("argument_original_remove_key", originalRemove);
        arguments.putString("argument_original_class_key", fromTag);
        if (source != null) {
            // The source is hidden, not removed, so it stays in the fragment manager with its
            // state.
            transaction.hide(source);
        }
        if (added) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target, toTag);
        }
        // commit is asynchronous: the transaction runs on a later pass of the main thread, after
        // the stack bookkeeping below.
        transaction.commit();

        List<String> tags = activity.stackRecord.tags;
        // clearTop pops the tags above the target: with tags [A, B, C] and target B, C is dropped,
        // leaving [A, B].
        if (clearTop && tags.contains(toTag)) {
            while (!toTag.equals(tags.get(tags.size() - 1))) {
                tags.remove(tags.size() - 1);
            }
        }
        // Moving the tag to the end keeps each tag once, newest last; without clearTop, [A, B, C]
        // with target B becomes [A, C, B].
        tags.remove(toTag);
        tags.add(toTag);
        // history records every switch, duplicates included.
        activity.stackRecord.history.add(toTag);
        refreshStack(activity, fragmentManager);
        return true;
    }

    /**
     * Reports the fragment manager's fragments to the observer on a later pass of the main loop.
     */
    public void refreshStack(BaseActivity activity, FragmentManager fragmentManager) {
        MainThreadHub.getInstance().handler.post(new FragmentStackNotifier(this, fragmentManager, activity));
    }

    public interface StackObserver {
    }
}
