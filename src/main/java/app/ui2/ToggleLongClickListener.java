/*
 * Long-press handler that flips the panel's drag mode and swaps the icon background to mark the
 * new state.
 */
package app.ui2;

import android.view.View;

public final class ToggleLongClickListener implements View.OnLongClickListener{
    public final StackPanel panel;

    public ToggleLongClickListener(StackPanel panel){
        this.panel=panel;
    }

    @Override
    public final boolean onLongClick(View v){
        if(!panel.dragMode){
            panel.icon.setBackgroundResource(2131231669);
        }else{
            panel.icon.setBackgroundResource(2131231671);
        }
        panel.dragMode=!panel.dragMode;
        // Returning true consumes the long press, so the icon's click handler does not also fire.
        return true;
    }
}
