/*
 * Snapshots the simple class names of the fragment manager's fragments and stores them as the
 * activity's current stack state. It then reports the stored previous list and the new list to the
 * host's stack observer and logs the new list.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.ui2.StackListener;
import app.util.LogUtil;

import kit.base.core.ui.activity.BaseActivity;

public final class FragmentStackNotifier implements Runnable {

    public final FragmentHelper host;
    public final FragmentManager fragmentManager;
    public final BaseActivity stackHolder;


    public FragmentStackNotifier(
            FragmentHelper host,
            FragmentManager fragmentManager,
            BaseActivity stackHolder
    ) {
        this.host = host;
        this.fragmentManager = fragmentManager;
        this.stackHolder = stackHolder;
    }

    @Override
    public final void run() {
        //fragment-stack
        List<String> current = new ArrayList<>();

        // Names repeat when two fragments share a class, and their order follows getFragments.
        for (Fragment fragment : fragmentManager.getFragments()) {
            String clsName = fragment.getClass().getSimpleName();
            current.add(clsName);
        }

        StackState state = stackHolder.stackState;
        state.current = current;
        List<String> previous = state.previous;

        // The observer is cast to StackListener, whose panel receives both lists; a null observer
        // skips notification, but the log still runs.
        if (host.stackObserver != null){
            StackListener listener = (StackListener) host.stackObserver;
            listener.panel.onStacksChanged(previous,current);
        }


        LogUtil.debug("FragHelper::notifyStackChange-->activityStacks:" + current.toString());

    }
}
