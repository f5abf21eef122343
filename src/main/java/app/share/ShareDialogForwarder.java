/*
 * Turns a ShareDialog choice into a text share. "com.others" shares with no target package, and
 * any other name shares straight to that package. The boolean result goes to
 * ShareHelperCallback.onShared, and the isVideo flag is not used.
 */
package app.share;

import android.app.Activity;

public class ShareDialogForwarder implements ShareDialog.ShareDialogListener {
	public final ShareHelper.ShareHelperCallback callback;
	public final Activity activity;

	public ShareDialogForwarder(ShareHelper.ShareHelperCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onTargetSelected(boolean isVideo, String targetAppPackageName) {
		if (targetAppPackageName.equals("com.others")) {
			callback.onShared(ShareHelper.shareText(activity, null));
		} else {
			callback.onShared(ShareHelper.shareText(activity, targetAppPackageName));
		}
	}
}
