/*
 * Click handler for the dialog's fallback icon: if a listener is set, it reports "com.others" with
 * isVideo false, then dismisses the dialog.
 */
package app.share;

import android.view.View;

public class ShareDialogFallbackListener implements View.OnClickListener {
	public final ShareDialog dialog;

	public ShareDialogFallbackListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onTargetSelected(false, "com.others");
		}
		dialog.dismiss();
	}
}
