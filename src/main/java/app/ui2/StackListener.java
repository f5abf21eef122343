/*
 * Stack observer that holds the StackPanel it was created for.
 */
package app.ui2;

import app.ui.FragmentHelper;

public final class StackListener implements FragmentHelper.StackObserver {
    public final StackPanel panel;

    public StackListener(StackPanel panel){
        this.panel=panel;
    }


}
