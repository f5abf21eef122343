/*
 * Shares the app's store link as text, or a saved picture or its video, through Android
 * ACTION_SEND intents. showShareDialog first checks that the picture exists and copies the image
 * and video to their media paths when missing. It then opens a ShareDialog, whose choice goes to
 * shareToPackage for a named app or to shareMedia for no specific app. shareToPackage falls back
 * to shareMedia when the app has no launch intent or the send fails. The caller must set activity
 * and mediaName before these calls.
 */
package app.share;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import app.play.util.Analytics;
import app.play.util.MediaFiles;
import app.play.util.Preferences;

import app.util.AppUtils;

import java.io.File;

public class ShareHelper {
	/**
	 * When set, the handler receives message 1002 after every shareMedia call, whether or not the
	 * share started.
	 */
	public Handler handler;
	public Activity activity;
	public String mediaName;
	/**
	 * imagePath and videoPath are filled only by showShareDialog and read by shareToPackage, so
	 * calling shareToPackage before it leaves both paths null.
	 */
	public String imagePath;
	public String videoPath;
	public boolean watermark;

	// true:success, false:失败;失败包括未安装
	public static boolean shareText(Activity activity, String targetAppPackageName) {
		boolean success = true;
		try {
			String shareUrl = "https://play.google.com/store/apps/details?id=color.fun.coloring.book.color.by.number";
			StringBuilder sb = new StringBuilder();
			sb.append("Sometimes all you need is a little splash of color.\n")
					.append("Enjoy relaxing moment with  ColorFun  by Number. \uD83C\uDFA8 \n")
					.append(shareUrl);

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
			// With no package set, the system may offer any app that accepts text/plain.
			if (targetAppPackageName != null) {
				intent.setPackage(targetAppPackageName);
			}
			intent.setType("text/plain");
			// If no app can handle the intent, for example when the target package is not
			// installed, this throws, and the catch turns that into a false result.
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	public final void shareMedia(boolean isVideo) {
		String name = mediaName;
		boolean execSuccess = true;
		try {
			String shareFilePath;
			if (isVideo) {
				shareFilePath = MediaFiles.getVideoPath(name);
			} else {
				shareFilePath = MediaFiles.getImagePath(name);
			}
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// From Android N on, file URIs cannot be handed to other apps, so a content URI with a
			// read grant is used. Older versions pass the file URI directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Uri contentUri;
				if (isVideo) {
					shareIntent.setType("video/*");
					contentUri = Analytics.getVideoUri(activity, shareFilePath);
				} else {
					shareIntent.setType("image/*");
					contentUri = Analytics.getImageUri(activity, shareFilePath);
				}
				shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				File mediaFile = new File(shareFilePath);
				if (isVideo) {
					shareIntent.setType("video/*");
				} else {
					shareIntent.setType("image/*");
				}
				//获取文件file的Uri
				Uri photoUri = Uri.fromFile(mediaFile);
				shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
			}
			activity.startActivity(shareIntent);
		} catch (Exception e) {
			e.printStackTrace();
			execSuccess = false;
		}
		if (execSuccess) {
			// remember the shared picture once in the "|"-separated list
			String shareNames = Preferences.getString(activity, "sp:pic:share");
			// Names are appended with a leading "|". For example, null plus "a" gives "|a", then
			// adding "b" gives "|a|b". The check looks for the whole name between separators.
			if (shareNames != null ? !(shareNames + "|").contains("|" + mediaName + "|") : true) {
				// The list is read again rather than reusing shareNames, and null becomes an empty
				// string, so the stored value still starts with "|".
				String latestNames = Preferences.getString(activity, "sp:pic:share");
				String nameNotNull = latestNames == null ? "" : latestNames;
				Preferences.putString(activity, "sp:pic:share", nameNotNull + "|" + mediaName);
			}
		}
		if (handler != null) {
			handler.sendEmptyMessage(1002);
		}
	}

	// Only share a picture that has already been saved
	public void showShareDialog() {
		// On Q and later the picture needs a MediaStore image row whose display name matches the
		// file name. Earlier versions need the app's own jpg file. Without either, the method
		// returns and no dialog appears.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContentResolver contentResolver = activity.getContentResolver();
			String imageFilePath = MediaFiles.getImagePath(mediaName);
			// This keeps the text after the last "/", so "/a/b/pic.jpg" gives "pic.jpg". A path
			// with no "/" gives the whole string.
			String displayName = (String) imageFilePath.subSequence(imageFilePath.lastIndexOf("/") + 1, imageFilePath.length());
			Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			String[] selectionArgs = {displayName};
			Cursor cursor = contentResolver.query(imagesUri, new String[]{"_display_name"}, "_display_name=?", selectionArgs, null);
			int count = cursor.getCount();
			cursor.close();
			if (count <= 0) {
				return;
			}
		} else {
			String bitmapPath = AppUtils.getJpgPath(activity, mediaName);
			File file = new File(bitmapPath);
			if (!file.exists()) {
				return;
			}
		}
		// Copy failures are only printed. The dialog still opens, and a later share may then point
		// at a missing file.
		try {
			imagePath = MediaFiles.getImagePath(mediaName);
			if (!new File(imagePath).exists()) {
				MediaFiles.copyMediaToGallery(activity, imagePath, mediaName, watermark);
			}
			videoPath = MediaFiles.getVideoPath(mediaName);
			if (!new File(videoPath).exists()) {
				String mp4Path = AppUtils.getMp4Path(activity, mediaName);
				AppUtils.copyMediaFile(activity, mp4Path, mediaName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ShareDialog dialog = new ShareDialog(activity, false, new ShareDialog.ShareDialogListener() {
			@Override
			public void onTargetSelected(boolean isVideo, String targetAppName) {
				// The generic choice goes to shareMedia; a named app goes to shareToPackage with
				// the same isVideo flag.
				if (targetAppName.equals("com.others")) {
					shareMedia(isVideo);
				} else {
					if (isVideo) {
						shareToPackage(true, targetAppName);
					} else {
						shareToPackage(false, targetAppName);
					}
				}
			}
		});
		dialog.show();
	}

	public final void shareToPackage(boolean isVideo, String packageName) {
		try {
			PackageManager packageManager = activity.getPackageManager();
			// A null launch intent means no launchable app has this package, so the share falls
			// back to shareMedia.
			Intent intent = packageManager.getLaunchIntentForPackage(packageName);
			if (intent != null) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);

				//设置内容uri
				Uri contentUri;
				if (isVideo) {
					shareIntent.setType("video/*");
					contentUri = Analytics.getVideoUri(activity, videoPath);
				} else {
					shareIntent.setType("image/*");
					contentUri = Analytics.getImageUri(activity, imagePath);
				}
				shareIntent.setPackage(packageName);
				shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
				//启动分享功能
				activity.startActivity(shareIntent);
			} else {
				shareMedia(isVideo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure here, including no activity accepting the targeted send, also falls back
			// to shareMedia.
			shareMedia(isVideo);
		}
	}

	public interface ShareHelperCallback {
		void onShared(boolean success);
	}
}
