/*
 * Click handler for the dialog's fallback button. It has the same effect as
 * ShareDialogFallbackListener: it reports "com.others" and dismisses the dialog.
 */
package app.share;

import android.view.View;

public class ShareDialogOthersListener implements View.OnClickListener {
	public final ShareDialog dialog;

	public ShareDialogOthersListener(ShareDialog dialog) {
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
