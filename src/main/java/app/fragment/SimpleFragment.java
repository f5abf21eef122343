/*
 * Minimal concrete fragment with a fixed layout and no view or argument handling.
 */
package app.fragment;

import android.view.View;

public class SimpleFragment extends BaseFragment {

    @Override
    public void onViewReady(View view) {
    }

    @Override
    public int getLayoutId() {
        return 2131558695;
    }

    @Override
    public void bindArguments(Object obj) {
    }

}
