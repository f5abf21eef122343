/*
 * Shows a full-width sheet of share targets at the bottom of the screen, reports the user's choice
 * through ShareDialogListener, then closes itself. onCreate picks which row of targets is visible
 * and attaches click listeners to the fallback button and icon. It also wires each app icon
 * through setupShareTarget with its package name. Every path reports isVideo as false. The generic
 * choices report "com.others", which the receivers treat as no specific app.
 */
package app.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.touch.ScaleTouchListener;

import color.fun.coloring.book.color.by.number.R;

import android.coloring.tm.utils.GMEnvUtils;

public class ShareDialog extends Dialog {
	public final Activity activity;
	public final ShareDialogListener listener;
	/**
	 * This is read only in onCreate, so changing it after the dialog has been created does not
	 * change which row is shown.
	 */
	public boolean secondaryOnly = false;

	public LinearLayout primaryLayout;
	public LinearLayout secondaryLayout;

	public ShareDialog(Activity activity, boolean secondaryOnly, ShareDialogListener listener) {
		super(activity, R.style.TransparentDialog);
		this.activity = activity;
		this.secondaryOnly = secondaryOnly;
		this.listener = listener;
	}

	public final void setupShareTarget(View targetView, final String packageName) {
		// The callback reads the field listener. The local variable of the same name below is
		// declared after this class body, so it does not shadow the field here.
		ScaleTouchListener.ScaleTouchCallback callback = new ScaleTouchListener.ScaleTouchCallback() {
			@Override
			public void onTap() {
				if (listener != null) {
					listener.onTargetSelected(false, packageName);
				}
				dismiss();
			}
		};
		// Each view gets its own ScaleTouchListener holding that view and its callback, and this
		// replaces any touch listener already set on the view.
		ScaleTouchListener listener = new ScaleTouchListener();
		listener.view = targetView;
		listener.callback = callback;
		targetView.setOnTouchListener(listener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.BottomSheetAnim);
		WindowManager.LayoutParams windowParams = getWindow().getAttributes();
		windowParams.gravity = Gravity.BOTTOM;
		windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The 10-pixel side padding, combined with the MATCH_PARENT width, leaves a small margin
		// on each side of the sheet.
		getWindow().getDecorView().setPadding(10, 0, 10, 0);
		getWindow().setAttributes(windowParams);
		setCancelable(true);

		ImageView facebook = findViewById(R.id.iv_facebook);
		ImageView twitter = findViewById(R.id.iv_twitter);
		ImageView instagram = findViewById(R.id.iv_instagram);
		ImageView pinterest = findViewById(R.id.iv_pinterest);
		ImageView others = findViewById(R.id.iv_others);

		primaryLayout = findViewById(R.id.ll_primaryTargets);
		secondaryLayout = findViewById(R.id.ll_secondaryTargets);
		// secondaryOnly wins over the device check. Otherwise the primary row appears only when
		// GMEnvUtils.isSaveVideo() is true.
		if (secondaryOnly) {
			primaryLayout.setVisibility(View.GONE);
			secondaryLayout.setVisibility(View.VISIBLE);
		} else {
			if (GMEnvUtils.isSaveVideo()) {
				primaryLayout.setVisibility(View.VISIBLE);
				secondaryLayout.setVisibility(View.GONE);
			} else {
				primaryLayout.setVisibility(View.GONE);
				secondaryLayout.setVisibility(View.VISIBLE);
			}
		}
		findViewById(R.id.btn_fallback).setOnClickListener(new ShareDialogOthersListener(this));
		findViewById(R.id.iv_fallback_icon).setOnClickListener(new ShareDialogFallbackListener(this));

		setupShareTarget(facebook, "com.facebook.katana");
		setupShareTarget(twitter, "com.twitter.android");
		setupShareTarget(instagram, "com.instagram.android");
		setupShareTarget(pinterest, "com.pinterest");
		setupShareTarget(others, "com.others");
	}

	public interface ShareDialogListener {
		void onTargetSelected(boolean isVideo, String targetAppPackageName);
	}
}
