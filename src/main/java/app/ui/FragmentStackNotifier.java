package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.activity.BaseActivity;
import app.ui2.StackListener;
import app.util.LogUtil;

/**
 * Records the class names of the fragment manager's current fragments and reports the previous and
 * current stacks to the listener.
 */
public final class FragmentStackNotifier implements Runnable {

    public final StackHost host;
    public final FragmentManager fragmentManager;
    public final BaseActivity stackHolder;


    public FragmentStackNotifier(
            StackHost host,
            FragmentManager fragmentManager,
            BaseActivity stackHolder
    ) {
        this.host = host;
        this.fragmentManager = fragmentManager;
        this.stackHolder = stackHolder;
    }

    @Override
    public final void run() {
        StackHost tthis = host;
        FragmentManager fragmentManager = FragmentStackNotifier.this.fragmentManager;
        BaseActivity activityFragHolder = stackHolder;

        //fragment-stack
        List<String> current = new ArrayList<>();

        // Simple names only, in getFragments order, so two fragments of the same class appear as
        // duplicate entries.
        for (Fragment fragment : fragmentManager.getFragments()) {
            String clsName = fragment.getClass().getSimpleName();
            current.add(clsName);
        }

        StackState state = activityFragHolder.stackState;
        state.current = current;
        // previous is only read here, never advanced to current.
        List<String> previous = state.previous;

        // With no listener, the stack is still stored and logged.
        if (tthis.listener != null){
            StackListener listener = (StackListener) tthis.listener;
            listener.panel.notifyChanged(previous,current);
        }


        LogUtil.debug("FragHelper::notifyStackChange-->activityStacks:" + current.toString());

    }
}
