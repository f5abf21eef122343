/*
 * Fragment that returns layout id 0 and leaves view setup and argument binding empty.
 */
package app.ui.placeholder;

import android.view.View;

import app.fragment.BaseFragment;

public class EmptyPageFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onViewReady(View view) {

    }

    @Override
    public void bindArguments(Object data) {

    }
}
