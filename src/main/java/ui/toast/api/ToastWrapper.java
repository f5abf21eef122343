/*
 * Operations on one toast: set its text, duration, placement and view, find its text view, show it
 * and cancel it.
 */
package ui.toast.api;

import android.view.View;
import android.widget.TextView;

public interface ToastWrapper {
	void setText(CharSequence s);

	void setDuration(int duration);

	void setGravity(int gravity, int xOffset, int yOffset);
    
	void setMargin(float horizontalMargin, float verticalMargin);

	void setView(View view);

	TextView findTextView(View rootView);

	void cancel();

	void show();
}
