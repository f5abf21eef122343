/*
 * Supplies a toast's view and its placement: gravity, margins and offsets.
 */
package ui.toast.api;

import android.content.Context;
import android.view.View;

public interface ToastViewFactory<V extends View>
{

	V createView(Context context);
	
	float getHorizontalMargin();
	
	float getVerticalMargin();

	int getGravity();

	int getXOffset();

	int getYOffset();

}
