/*
 * Click handler for the stack list container that fades it out over 400 ms while it is on screen.
 */
package app.ui2;

import android.view.View;

import app.helper.AppHelper;

public final class FadeOutClickListener implements View.OnClickListener{
    public final StackPanel panel;

    public FadeOutClickListener(StackPanel panel){
        this.panel=panel;
    }

    @Override
    public final void onClick(View v){
        // isShown also checks ancestors, so a container that is not visible never starts a fade.
        if(panel.stackContainer.isShown()){
            AppHelper.fadeOut(panel.stackContainer,1.0F,0.0F,400);
        }
    }
}
