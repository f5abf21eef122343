/*
 * Click handler that does nothing; its shared instance is used to swallow taps.
 */
package app.ui2;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener{
    public final static NoopClickListener INSTANCE=new NoopClickListener();

    @Override
    public final void onClick(View v){
        //do nothing
    }
}
