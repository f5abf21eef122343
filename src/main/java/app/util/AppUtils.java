/*
 * Static helpers that back the coloring app's file storage, UI effects, image loading, rewards and
 * device identity. Paths are built under the canonical internal files directory, either as
 * "config/<name>" for config text or as "<itemId>/<fixed file name>" per item, and the read
 * helpers pair with the write helpers. Rewards and premium state move through Preferences, the
 * shared static prefs field and UserDataManager, and EventBus events tell the UI to refresh its
 * counters. Image loading goes through Glide, and failures are reported to Analytics. The
 * WorkManager converters turn enums into int codes and back, and each throws
 * IllegalArgumentException for a code it does not know.
 */
package app.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Trace;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.work.BackoffPolicy;
import androidx.work.ContentUriTriggers;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

import app.achievement.AchievementListTypeA;
import app.achievement.AchievementListTypeB;
import app.analytics.AnalyticsHub;
import app.config.DownloadCallback;
import app.play.util.ActionTracker;
import app.play.util.Analytics;
import app.play.util.MediaFiles;
import app.play.util.Preferences;
import app.support.ViewInflater;
import app.userdata.UserDataManager;
import app.widget.PopupRunnable;

import color.fun.coloring.book.color.by.number.MainActivity;
import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.book.color.by.number.room.entity.AchievementEntity;
import color.fun.coloring.book.color.by.number.room.entity.UserPropertyEntity;
import color.fun.coloring.play.Completed;
import color.fun.coloring.play.PlayArea;
import color.fun.coloring.play.item.AssetsItem;
import color.fun.coloring.play.item.UINotifyEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers shared across the app.
 */
public final class AppUtils {

    /**
     * Holds the TRACE_TAG_APP value that isTraceEnabled reads by reflection the first time its
     * reflective path runs. Each later reflective call passes it to isTagEnabled.
     */
    public static long traceTagValue;

    /**
     * Reflective handle cached by isTraceEnabled. While it is null, that method first tries the
     * direct Trace.isEnabled() call. Once it is set, the direct call is skipped and the cached
     * method is used.
     */
    public static Method isTagEnabledMethod;

    /**
     * Preferences store read by isOwned and isPremium. This class only reads it. When it is null,
     * isOwned returns false and isPremium relies only on the "k:sv:pre" flag.
     */
    public static SharedPreferences prefs;

    /**
     * A missing path does nothing, and the boolean result of delete is ignored, so a failed delete
     * is silent.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Builds "<baseUrl>?id=<id>" and appends a referrer whose inner '=' and '&' are
     * percent-encoded as %3D and %26, so all the tracking fields stay inside the single referrer
     * parameter value. It matches buildStoreIntent except that no campaign is added.
     */
    public static Intent buildThemeIntent(String baseUrl, String id) {
        String format = String.format("%s?id=%s", baseUrl, id);
        String referrer = "&referrer=utm_source%3Dcolorfun%26utm_medium%3Dthemes%26utm_term%3Dclick";
        String url = ViewInflater.concatTwo(format, referrer);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.addFlags(1208483840);
        return intent;
    }

    /**
     * The target is dir + separator + name. Like deleteFile, it ignores a missing file and a
     * failed delete.
     */
    public static void deleteFileInDir(String dir, String name) {
        File file = new File(ViewInflater.appendTwo(ViewInflater.newBuilder(dir), File.separator, name));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Reads "<filesDir>/config/<name>", the file that writeConfigFile stores. A directory at that
     * path returns null. A missing or unreadable file returns "", because FileNotFoundException is
     * an IOException and is swallowed. Otherwise every line gets "\n" after it, so a stored "a\nb"
     * reads back as "a\nb\n".
     */
    public static String readConfigFile(Context context, String name) {
        String path = ViewInflater.appendFour(new StringBuilder().append(getFilesDirPath(context)), File.separator,
                "config", File.separator, name);
        String content = "";
        File file = new File(path);
        if (file.isDirectory()) {
            return null;
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            // readLine strips each line ending, so the loop puts "\n" back after every line,
            // including the last one.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(content);
                sb.append(readLine);
                sb.append("\n");
                content = sb.toString();
            }
            fileInputStream.close();
        } catch (IOException ignored) {
        }
        return content;
    }

    /**
     * Adding 0.5 before the int cast rounds half up for positive values. For example, 16dp at
     * density 2.625 gives 42.0 + 0.5 = 42.5, which truncates to 42. Dividing by 1.0f changes
     * nothing, so the result always equals dpToPixels.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (((dp * context.getResources().getDisplayMetrics().density) + 0.5f) / 1.0f);
    }

    /**
     * Uses the same path and returns the same results as readConfigFile, because both base-path
     * helpers return the canonical files directory. The one difference is that IO errors other
     * than a missing file hand their message to logIfNotEmpty.
     */
    public static String readInternalConfig(Context context, String name) {
        String path = ViewInflater.appendFour(new StringBuilder().append(getFilesDirCanonicalPath(context)),
                File.separator, "config", File.separator, name);
        String content = "";
        String lineBreak = "\n";
        File file = new File(path);
        if (file.isDirectory()) {
            return null;
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(content);
                sb.append(readLine);
                sb.append(lineBreak);
                content = sb.toString();
            }
            fileInputStream.close();
        } catch (FileNotFoundException ignored) {
        } catch (IOException e) {
            logIfNotEmpty(e.getMessage());
        }
        return content;
    }

    /**
     * The cast truncates toward zero. So 24dp at density 3.0 gives 72.5, which becomes 72, while a
     * negative value such as -1dp at density 1.0 gives -0.5, which becomes 0 rather than -1.
     */
    public static int dpToPixels(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the flag that isPremium checks first. Once it is true, premium holds no matter what
     * expiry is stored under "sk:premium".
     */
    public static void setPremiumFlag(Context context) {
        Preferences.putBoolean(context, "k:sv:pre", true);
    }

    /** Blends two ARGB colors in linear light; the alpha channel is blended directly. */
    public static int interpolateColor(float fraction, int startColor, int endColor) {
        // When the colors are equal the input comes back unchanged. This skips the float round
        // trip, whose rounding could shift a channel by one.
        if (startColor == endColor) {
            return startColor;
        }
        // Unpacks ARGB with alpha in bits 24-31, red in 16-23, green in 8-15 and blue in 0-7. Only
        // red, green and blue are converted to linear light; alpha stays a plain 0..1 value.
        float startAlpha = ((startColor >> 24) & 0xff) / 255.0f;
        float startRed = srgbToLinear(((startColor >> 16) & 0xff) / 255.0f);
        float startGreen = srgbToLinear(((startColor >> 8) & 0xff) / 255.0f);
        float startBlue = srgbToLinear((startColor & 0xff) / 255.0f);
        float endRed = srgbToLinear(((endColor >> 16) & 0xff) / 255.0f);
        float endGreen = srgbToLinear(((endColor >> 8) & 0xff) / 255.0f);
        float endBlue = srgbToLinear((endColor & 0xff) / 255.0f);
        // Alpha and each linear color channel are blended through ViewInflater.lerp with the same
        // fraction, so every channel moves in step.
        float alpha = ViewInflater.lerp(((endColor >> 24) & 0xff) / 255.0f, startAlpha, fraction, startAlpha);
        float red = ViewInflater.lerp(endRed, startRed, fraction, startRed);
        float green = ViewInflater.lerp(endGreen, startGreen, fraction, startGreen);
        float blue = ViewInflater.lerp(endBlue, startBlue, fraction, startBlue);
        // Converts the blended linear values back to sRGB on a 0..255 scale. For example, a linear
        // 0.214 becomes about 0.5, which scales to 127.5 and then rounds to 128 below.
        float redValue = linearToSrgb(red) * 255.0f;
        float greenValue = linearToSrgb(green) * 255.0f;
        float blueValue = linearToSrgb(blue) * 255.0f;
        // Rebuilds the int by shifting alpha to bit 24, red to bit 16 and green to bit 8, then
        // ORing in blue. An alpha of 255 makes the result negative, which is how an opaque ARGB
        // int is stored in Java.
        int alphaBits = Math.round(alpha * 255.0f) << 24;
        int colorBits = Math.round(redValue) << 16 | alphaBits | Math.round(greenValue) << 8;
        return Math.round(blueValue) | colorBits;
    }

    /**
     * Pulses the view forever. `durationMs` is the length in ms of one pass over the 11 evenly spaced
     * keyframes, so each 1.0 -> 1.1 step takes durationMs/10 ms.
     */
    public static void startPulseAnimation(View view, int durationMs) {
        AnimatorSet animatorSet = new AnimatorSet();
        float[] scales = {1.0f, 1.1f, 1.0f, 1.0f, 1.1f, 1.0f, 1.1f, 1.0f, 1.0f, 1.0f, 1.0f};
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scales);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scales);
        // A count of -1 means infinite repeats. It is set on each child animator because an
        // AnimatorSet has no repeat count of its own; the set only starts the two children
        // together.
        scaleXAnimator.setRepeatCount(-1);
        scaleYAnimator.setRepeatCount(-1);
        // AnimatorSet.setDuration overrides the duration of every child, so both axes run each
        // pass in exactly durationMs.
        animatorSet.setDuration(durationMs);
        // The interpolator eases the whole 11-keyframe pass, so keyframes near the middle of the
        // pass go by faster than those near its start and end.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
    }

    /**
     * Returns the InvocationHandler that the provider's support-library glue class creates. This
     * requires that class to exist in the loader that the version branch finds.
     */
    public static InvocationHandler getWebViewProviderFactory() throws IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
        ClassLoader loader;
        // On API 28 and above the loader comes from WebView.getWebViewClassLoader(). Below that,
        // it is the loader of the object returned by WebView's non-public static getFactory().
        if (Build.VERSION.SDK_INT >= 28) {
            loader = WebView.getWebViewClassLoader();
        } else {
            Object factory;
            try {
                Method declaredMethod = WebView.class.getDeclaredMethod("getFactory");
                declaredMethod.setAccessible(true);
                factory = declaredMethod.invoke(null);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            loader = factory.getClass().getClassLoader();
        }
        // Class.forName is called with initialize set to false, and the static factory method is
        // invoked with a null receiver. Reflection exceptions thrown here reach the caller as the
        // declared checked exceptions, while those in the branch for API levels below 28 are
        // wrapped in RuntimeException.
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader).getDeclaredMethod("createWebViewProviderFactory").invoke(null);
    }

    /**
     * Multiplies the item's quantity by count, credits either hints or diamonds, posts a UI
     * refresh event, shows a popup for 1500 passed to PopupRunnable, and plays the reward sound
     * when sound is enabled.
     */
    public static void grantItemReward(Activity activity, AssetsItem assetsItem, int count) {
        String message;
        int iconRes;
        // Type 1 credits hints. Any other type value credits diamonds.
        if (assetsItem.getType() == 1) {
            UserDataManager.getInstance().addHints(assetsItem.getQuantity() * count);
            message = "Hints x" + assetsItem.getQuantity() * count;
            // The icon depends on the quantity per item, not on the total. With quantity 10 and
            // count 3, the label reads "Hints x30" and the icon is ic_hint_b.
            iconRes = assetsItem.getQuantity() == 1 ? R.drawable.ic_hint_a : assetsItem.getQuantity() == 10 ? R.drawable.ic_hint_b : R.drawable.ic_hint_c;
            EventBus.getDefault().post(new UINotifyEvent(UINotifyEvent.TYPE_HINTS, Boolean.FALSE));
        } else {
            UserDataManager manager = UserDataManager.getInstance();
            int amount = assetsItem.getQuantity() * count;
            UserPropertyEntity entity = manager.getUserProperty();
            // The new diamond total is clamped at zero, so a negative product cannot push the
            // balance below 0. For example, a balance of 5 plus an amount of -10 gives -5, which
            // is stored as 0.
            int diamond = entity.getDiamond() + amount;
            entity.setDiamond(diamond < 0 ? 0 : diamond);
            manager.saveUserProperty(entity);
            message = activity.getString(R.string.gem_label) + " x" + assetsItem.getQuantity() * count;
            iconRes = assetsItem.getQuantity() == 1 ? R.drawable.ic_gem_d : assetsItem.getQuantity() == 10 ? R.drawable.ic_gem_b : R.drawable.ic_gem_a;
            EventBus.getDefault().post(new UINotifyEvent(UINotifyEvent.TYPE_DIAMOND, Boolean.FALSE));
        }
        // The popup is posted to the UI thread, so this method does not have to run there itself.
        activity.runOnUiThread(new PopupRunnable(activity, 1500, iconRes, message));
        ActionTracker tracker = ActionTracker.instance;
        // The sound plays only when "sp:sound:eff" is true, and it defaults to true. A
        // rewardSoundId of -1 means the sound is not loaded yet, so it is loaded once and the id
        // is cached on the shared tracker for later rewards.
        if (Preferences.getBoolean(tracker.context, "sp:sound:eff", true)) {
            if (tracker.rewardSoundId == -1) {
                tracker.rewardSoundId = ActionTracker.soundPool.load(tracker.context, R.raw.reward, 1);
            }
            ActionTracker.soundPool.play(tracker.rewardSoundId, 0.4f, 0.4f, 0, 0, 1.0f);
        }
    }

    /**
     * A null activity gives a fixed width of 1080 instead of throwing. Otherwise the width is the
     * pixel width of the default display.
     */
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 1080;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Returns achievements of the given type. Any query failure reads as an empty list, so
     * seedAchievements will then try to insert the defaults.
     */
    public static List<AchievementEntity> getAchievements(int type) {
        try {
            return UserDataManager.getInstance().achievementDao.findByType(type);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Maps each ordinal to the same number, from 0 to 5, and throws for any other ordinal. It
     * inverts toWorkState as long as the enum declares its constants in the order of that method's
     * table.
     */
    public static int workStateToInt(WorkInfo.State state) {
        int ordinal = state.ordinal();
        if (ordinal == 0) {
            return 0;
        }
        if (ordinal == 1) {
            return 1;
        }
        if (ordinal == 2) {
            return 2;
        }
        if (ordinal == 3) {
            return 3;
        }
        if (ordinal == 4) {
            return 4;
        }
        if (ordinal == 5) {
            return 5;
        }
        throw new IllegalArgumentException("Could not convert " + state + " to int");
    }

    /**
     * Returns "" when the context is null or canonicalization fails, so callers that append
     * "/config/..." then get a path from the filesystem root.
     */
    public static String getFilesDirPath(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return context.getFilesDir().getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Extracts every file entry of the zip into directory dir and returns false on any exception
     * after logging it. The stream is closed either way.
     */
    public static boolean unzipStream(Context context, InputStream inputStream, String dir) {
        String separator = File.separator;
        // try-with-resources closes the zip stream, and with it the stream passed in, on both
        // success and failure.
        try (ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
            File file = new File(dir);
            // The result of mkdirs is not checked. If the directory cannot be made, the first
            // write throws, and that leads to the false return below.
            if (!file.exists()) {
                file.mkdirs();
            }
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            // A single 1 MiB buffer is reused for every entry.
            byte[] buffer = new byte[1048576];
            while (nextEntry != null) {
                // Directory entries are skipped. Only file entries are written, and all of them go
                // directly into dir.
                if (!nextEntry.isDirectory()) {
                    String name = nextEntry.getName();
                    // Directory structure inside the archive is dropped and only the last path
                    // segment is kept, so "a/x.png" and "b/x.png" both write dir/x.png and the
                    // later one wins.
                    String fileName = name.substring(name.lastIndexOf("/") + 1);
                    File target = new File(dir + separator + fileName);
                    // A file is written only when its canonical path begins with the dir string
                    // exactly as passed in.
                    if (target.getCanonicalPath().startsWith(dir)) {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(target)) {
                            while (true) {
                                int read = zipInputStream.read(buffer);
                                // read returns -1 at the end of the current entry, not at the end
                                // of the whole archive. The copy also stops on a read of 0.
                                if (read <= 0) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        }
                    }
                }
                nextEntry = zipInputStream.getNextEntry();
            }
            // Returns true even when entries were skipped by the path-prefix check.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The analytics payload is the exception message, a colon, and then each stack frame
            // on its own line.
            StringBuilder sb = new StringBuilder();
            sb.append(e.getMessage());
            sb.append(":");
            StringBuffer stringBuffer = new StringBuffer();
            StackTraceElement[] stackTrace = e.getStackTrace();
            for (int i = 0; i < stackTrace.length; i++) {
                stringBuffer.append(stackTrace[i].toString() + "\n");
            }
            sb.append(stringBuffer.toString());
            Analytics.logEvent("play_fail_unzip", sb.toString());
            return false;
        }
    }

    /**
     * Behaves exactly like getFilesDirPath: a null context or a canonicalization failure gives "".
     */
    public static String getFilesDirCanonicalPath(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return context.getFilesDir().getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Vibration is controlled by "p_vibrator_open", which defaults to true. playFeedback runs on
     * every call whether or not the device vibrated.
     */
    public static void vibrate2(Context context, long duration) {
        if (Preferences.getBoolean(context, "p_vibrator_open", true)) {
            ((Vibrator) context.getSystemService("vibrator")).vibrate(duration);
        }
        ActionTracker.instance.playFeedback();
    }

    /**
     * Creates "<filesDir>/config" when it is missing, then replaces the whole file with content,
     * encoded in the platform default charset. Any failure is printed and swallowed, so the caller
     * cannot tell whether the write worked.
     */
    public static void writeConfigFile(Context context, String name, String content) {
        String dir = ViewInflater.appendTwo(new StringBuilder().append(getFilesDirPath(context)), File.separator, "config");
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = ViewInflater.concatThree(dir, File.separator, name);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(content.getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Path "<filesDir>/<itemId>/1.data". With a null context the base is empty, giving
     * "/<itemId>/1.data".
     */
    public static String getDataPath1(Context context, String itemId) {
        return ViewInflater.appendFour(new StringBuilder().append(getFilesDirCanonicalPath(context)), File.separator, itemId, File.separator, "1.data");
    }

    /**
     * Same behavior as writeConfigFile. Both base-path helpers return the canonical files
     * directory, so the two write the same file.
     */
    public static void writeInternalConfig(Context context, String name, String content) {
        String dir = ViewInflater.appendTwo(new StringBuilder().append(getFilesDirCanonicalPath(context)), File.separator, "config");
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = ViewInflater.concatThree(dir, File.separator, name);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(content.getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Path "<filesDir>/<itemId>/5.jpg".
     */
    public static String getJpgPath(Context context, String itemId) {
        return ViewInflater.appendFour(new StringBuilder().append(getFilesDirCanonicalPath(context)), File.separator, itemId, File.separator, "5.jpg");
    }

    /**
     * Returns "∞" for premium users, "+" when the hint count is zero or below as a prompt to get
     * more, and otherwise the count itself, so 7 hints shows "7".
     */
    public static String getHintLabel(Context context) {
        if (isPremium(context)) {
            return "∞";
        }
        int hint = UserDataManager.getInstance().getUserProperty().getHint();
        if (hint <= 0) {
            return "+";
        }
        return String.valueOf(hint);
    }

    /**
     * Reads a stored SVG, trims it to the region from "<svg" to the first "</svg>", and returns it
     * as a byte stream. When no closing tag or no opening tag can be found, it deletes the file
     * and returns null. Empty content or any exception, such as a missing file, also returns null,
     * and in those cases the file is kept.
     */
    public static InputStream readSvgStream(Context context, String path) {
        try {
            // readFileText joins lines without separators, so the line breaks inside the SVG are
            // gone before trimming.
            String readFileText = readFileText(path);
            if (readFileText != null && !"".equals(readFileText)) {
                String trim = readFileText.trim();
                // Only text that does not end with the closing tag goes to this branch. The
                // opening-tag check in the else branch runs only when the end is already correct,
                // so text with both problems has only its end trimmed.
                if (!trim.endsWith("</svg>")) {
                    int indexOf = trim.indexOf("</svg>");
                    if (indexOf == -1) {
                        if (trim.length() > 250) {
                            trim.substring(trim.length() - 250);
                        }
                        deleteFile(path);
                        return null;
                    }
                    // The tail from the first "</svg>" onward is logged. Then 6, the length of
                    // "</svg>", is added so that the kept text includes the closing tag and
                    // nothing after it.
                    Analytics.logEvent("unexpected", "decrypt end:" + trim.substring(indexOf));
                    trim = trim.substring(0, indexOf + 6);
                } else if (!trim.startsWith("<svg")) {
                    int svgStart = trim.indexOf("<svg");
                    if (svgStart == -1) {
                        if (trim.length() > 250) {
                            trim.substring(0, 250);
                        }
                        deleteFile(path);
                        return null;
                    }
                    // Drops everything before the first "<svg", so "xx<svg>…</svg>" becomes
                    // "<svg>…</svg>".
                    trim = trim.substring(svgStart);
                }
                // getBytes uses the platform default charset.
                return new ByteArrayInputStream(trim.getBytes());
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds 13 digits, each the length of one Build field modulo 10. For example, a 12-character
     * MODEL gives the digit 2. Devices with the same build strings produce the same value.
     */
    public static String getDeviceFingerprint() {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(Build.BOARD.length() % 10);
        sb.append(Build.BRAND.length() % 10);
        sb.append(Build.CPU_ABI.length() % 10);
        sb.append(Build.DEVICE.length() % 10);
        sb.append(Build.DISPLAY.length() % 10);
        sb.append(Build.HOST.length() % 10);
        sb.append(Build.ID.length() % 10);
        sb.append(Build.MANUFACTURER.length() % 10);
        sb.append(Build.MODEL.length() % 10);
        sb.append(Build.PRODUCT.length() % 10);
        sb.append(Build.TAGS.length() % 10);
        sb.append(Build.TYPE.length() % 10);
        sb.append(Build.USER.length() % 10);
        return sb.toString();
    }

    /**
     * Joins the asset's lines with no separator between them. Any error gives "", which callers
     * cannot tell apart from an empty asset.
     */
    public static String readAssetText(Context context, String path) {
        try {
            InputStream open = context.getResources().getAssets().open(path);
            InputStreamReader inputStreamReader = new InputStreamReader(open);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String content = "";
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    bufferedReader.close();
                    return content;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(content);
                sb.append(readLine);
                content = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Identical to readAssetText: lines are joined without separators, and any error gives "".
     */
    public static String readAssetContent(Context context, String path) {
        try {
            InputStream open = context.getResources().getAssets().open(path);
            InputStreamReader inputStreamReader = new InputStreamReader(open);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String content = "";
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    bufferedReader.close();
                    return content;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(content);
                sb.append(readLine);
                content = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Unlike the other readers, this one throws when the file is missing or unreadable, and the
     * caller handles it. Lines are joined through ViewInflater.concatTwo, and no separator is
     * added here.
     */
    public static String readFileText(String path) throws Exception {
        File file = new File(path);
        InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file));
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String content = "";
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                bufferedReader.close();
                return content;
            }
            content = ViewInflater.concatTwo(content, readLine);
        }
    }

    /**
     * Path "<filesDir>/<itemId>/2.data".
     */
    public static String getDataPath2(Context context, String itemId) {
        return ViewInflater.appendFour(new StringBuilder().append(getFilesDirCanonicalPath(context)), File.separator, itemId, File.separator, "2.data");
    }

    /**
     * Path "<filesDir>/<itemId>/3.png".
     */
    public static String getPngPath(Context context, String itemId) {
        return ViewInflater.appendFour(new StringBuilder().append(getFilesDirCanonicalPath(context)), File.separator, itemId, File.separator, "3.png");
    }

    /**
     * Returns an id cached under "pre_uid" when one exists. Otherwise it collects a hardware MAC,
     * a serial and a Wi-Fi MAC, replaces each empty one with the device fingerprint, hashes the
     * joined string with MD5, and stores and returns 16 hex characters of the digest.
     */
    public static String getUniqueId(Context context) {
        String extra = "";
        if (!TextUtils.isEmpty(Preferences.getString(context, "pre_uid", ""))) {
            return Preferences.getString(context, "pre_uid", "");
        }
        String uid = null;
        int i = 0;
        InetAddress inetAddress = null;
        String hardwareMac = null;
        try {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                inetAddress = null;
                // Looks for the first address that is not loopback and whose host text has no ':',
                // which excludes IPv6. When a candidate does not match, inetAddress is reset to
                // null so the outer loop keeps going, and a match breaks out of both loops.
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        inetAddress = inetAddresses.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress.getHostAddress().indexOf(":") == -1) {
                            break;
                        }
                        inetAddress = null;
                    }
                    if (inetAddress != null) {
                        break;
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            // When no address matched, inetAddress is null here. Any exception from this point is
            // caught below and leaves hardwareMac null, which then falls back to the fingerprint.
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(inetAddress).getHardwareAddress();
            StringBuffer stringBuffer = new StringBuffer();
            for (int index = 0; index < hardwareAddress.length; index++) {
                if (index != 0) {
                    stringBuffer.append(':');
                }
                // & 0xff turns the signed byte into 0..255, and single digits get a leading zero.
                // For example, the byte 0x0A gives "a", which is padded to "0a", and the uppercase
                // result looks like "0A:1B:…".
                String hexString = Integer.toHexString(hardwareAddress[index] & 0xff);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                stringBuffer.append(hexString);
            }
            hardwareMac = stringBuffer.toString().toUpperCase();
        } catch (Exception ignored) {
        }
        String serial;
        try {
            // Below API 26 the serial is always "". Any exception while reading it also gives "".
            if (Build.VERSION.SDK_INT >= 26) {
                if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
                    serial = Build.getSerial();
                } else {
                    Class cls = Class.forName("android.os.SystemProperties");
                    serial = (String) cls.getMethod("get", String.class).invoke(cls, "ro.serialno");
                }
            } else {
                serial = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            serial = "";
        }
        String macAddress;
        try {
            // Returns the Wi-Fi MAC, or "" when the service or the connection info is missing or
            // when reading them throws.
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    macAddress = connectionInfo.getMacAddress();
                } else {
                    macAddress = "";
                }
            } else {
                macAddress = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            macAddress = "";
        }
        // Each empty part is replaced by the fingerprint, so the joined string is never empty.
        String combined = ViewInflater.concatFour(TextUtils.isEmpty(hardwareMac) ? getDeviceFingerprint() : hardwareMac,
                TextUtils.isEmpty(serial) ? getDeviceFingerprint() : serial,
                TextUtils.isEmpty(macAddress) ? getDeviceFingerprint() : macAddress,
                TextUtils.isEmpty("") ? getDeviceFingerprint() : extra);
        if (!TextUtils.isEmpty(combined)) {
            byte[] bytes = combined.getBytes();
            try {
                // MD5 gives 16 bytes, which become 32 hex characters. Bytes below 16 are padded,
                // so 0x05 gives "05". substring(8, 24) keeps the middle 16 characters.
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.reset();
                instance.update(bytes);
                byte[] digest = instance.digest();
                StringBuffer digestBuffer = new StringBuffer();
                for (; i < digest.length; i++) {
                    String hexString = Integer.toHexString(digest[i] & 0xff);
                    if (hexString.length() == 1) {
                        digestBuffer.append('0');
                    }
                    digestBuffer.append(hexString);
                }
                uid = digestBuffer.toString().substring(8, 24);
            } catch (NoSuchAlgorithmException ignored) {
            }
            // Storing the id makes every later call return it from the first branch, so the id
            // stays the same even if the network or Wi-Fi state changes.
            Preferences.putString(context, "pre_uid", uid);
            combined = uid;
        }
        return combined;
    }

    /**
     * Path "<filesDir>/<itemId>/5.mp4".
     */
    public static String getMp4Path(Context context, String itemId) {
        return ViewInflater.appendFour(new StringBuilder().append(getFilesDirCanonicalPath(context)), File.separator, itemId, File.separator, "5.mp4");
    }

    /**
     * Builds "year/month/day" from Calendar fields 1, 2 and 5, which are YEAR, MONTH (counted from
     * zero) and DAY_OF_MONTH, and compares it with the stored "sp:year:month:day" value. A missing
     * value gives false. Whatever writes that key has to use the same format for a match.
     */
    public static boolean isDateToday(Context context) {
        String saved = Preferences.readString(context, "sp:year:month:day");
        if (saved == null) {
            return false;
        }
        Calendar instance = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(instance.get(1));
        sb.append("/");
        sb.append(instance.get(2));
        sb.append("/");
        sb.append(instance.get(5));
        return saved.equalsIgnoreCase(sb.toString());
    }

    /**
     * "own:unlock" holds ids separated by '|'. Matching is by whole element, so with "a|bc" the id
     * "bc" returns true and "b" returns false. A null prefs field returns false.
     */
    public static boolean isOwned(String id) {
        List asList;
        SharedPreferences sharedPreferences = AppUtils.prefs;
        if (sharedPreferences != null) {
            asList = Arrays.asList(sharedPreferences.getString("own:unlock", "").split("\\|"));
        } else {
            asList = new ArrayList();
        }
        return asList.contains(id);
    }

    /**
     * Returns true only for a MainActivity, PlayArea or Completed activity that is neither
     * finishing nor destroyed. Any other activity type counts as not alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isDestroyed() || activity.isFinishing() || (!(activity instanceof MainActivity) && !(activity instanceof PlayArea) && !(activity instanceof Completed))) {
            return false;
        }
        return true;
    }

    /**
     * Seeds each achievement type on its own, and only when the query for that type returns empty.
     * Running it again does not add duplicates once rows exist, unless the query fails and
     * getAchievements reports an empty list.
     */
    public static void seedAchievements() {
        // Type 0 has ten entries, aid 1 to 10, with targets from 2 up to 500 and rewardType 1.
        // Every entry starts with reach and receive at 0.
        String levelAchievements = "[{\"aid\":1,\"type\":0,\"title\":\"Novice\",\"message\":\"\",\"target\":2,\"rewardType\":1,\"rewardQuantity\":1,\"reach\":0,\"receive\":0},{\"aid\":2,\"type\":0,\"title\":\"Learner\",\"message\":\"\",\"target\":5,\"rewardType\":1,\"rewardQuantity\":3,\"reach\":0,\"receive\":0},{\"aid\":3,\"type\":0,\"title\":\"Amateur\",\"message\":\"\",\"target\":10,\"rewardType\":1,\"rewardQuantity\":5,\"reach\":0,\"receive\":0},{\"aid\":4,\"type\":0,\"title\":\"Average\",\"message\":\"\",\"target\":20,\"rewardType\":1,\"rewardQuantity\":10,\"reach\":0,\"receive\":0},{\"aid\":5,\"type\":0,\"title\":\"Skilled\",\"message\":\"\",\"target\":50,\"rewardType\":1,\"rewardQuantity\":20,\"reach\":0,\"receive\":0},{\"aid\":6,\"type\":0,\"title\":\"Maven\",\"message\":\"\",\"target\":100,\"rewardType\":1,\"rewardQuantity\":30,\"reach\":0,\"receive\":0},{\"aid\":7,\"type\":0,\"title\":\"Influencer\",\"message\":\"\",\"target\":150,\"rewardType\":1,\"rewardQuantity\":50,\"reach\":0,\"receive\":0},{\"aid\":8,\"type\":0,\"title\":\"Master\",\"message\":\"\",\"target\":200,\"rewardType\":1,\"rewardQuantity\":100,\"reach\":0,\"receive\":0},{\"aid\":9,\"type\":0,\"title\":\"Phenom\",\"message\":\"\",\"target\":300,\"rewardType\":1,\"rewardQuantity\":150,\"reach\":0,\"receive\":0},{\"aid\":10,\"type\":0,\"title\":\"Legendary\",\"message\":\"\",\"target\":500,\"rewardType\":1,\"rewardQuantity\":200,\"reach\":0,\"receive\":0}]";
        if (getAchievements(0).isEmpty()) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Lenient parsing accepts loosely formed JSON. The list type class tells Gson which
            // entity list to build.
            gsonBuilder.setLenient();
            saveAchievements(gsonBuilder.create().fromJson(levelAchievements, new AchievementListTypeA().getType()));
        }
        // Type 1 has nine entries, aid 11 to 19, with targets from 1 up to 360 and rewardType 2.
        // Their quantities grow from 20 to 5000.
        String practiceAchievements = "[{\"aid\":11,\"type\":1,\"title\":\"Practice makes perfect 1\",\"message\":\"\",\"target\":1,\"rewardType\":2,\"rewardQuantity\":20,\"reach\":0,\"receive\":0},{\"aid\":12,\"type\":1,\"title\":\"Practice makes perfect 3\",\"message\":\"\",\"target\":3,\"rewardType\":2,\"rewardQuantity\":50,\"reach\":0,\"receive\":0},{\"aid\":13,\"type\":1,\"title\":\"Practice makes perfect 7\",\"message\":\"\",\"target\":7,\"rewardType\":2,\"rewardQuantity\":100,\"reach\":0,\"receive\":0},{\"aid\":14,\"type\":1,\"title\":\"Practice makes perfect 14\",\"message\":\"\",\"target\":14,\"rewardType\":2,\"rewardQuantity\":200,\"reach\":0,\"receive\":0},{\"aid\":15,\"type\":1,\"title\":\"Practice makes perfect 30\",\"message\":\"\",\"target\":30,\"rewardType\":2,\"rewardQuantity\":400,\"reach\":0,\"receive\":0},{\"aid\":16,\"type\":1,\"title\":\"Practice makes perfect 60\",\"message\":\"\",\"target\":60,\"rewardType\":2,\"rewardQuantity\":800,\"reach\":0,\"receive\":0},{\"aid\":17,\"type\":1,\"title\":\"Practice makes perfect 100\",\"message\":\"\",\"target\":100,\"rewardType\":2,\"rewardQuantity\":1500,\"reach\":0,\"receive\":0},{\"aid\":18,\"type\":1,\"title\":\"Practice makes perfect 200\",\"message\":\"\",\"target\":200,\"rewardType\":2,\"rewardQuantity\":3000,\"reach\":0,\"receive\":0},{\"aid\":19,\"type\":1,\"title\":\"Practice makes perfect 360\",\"message\":\"\",\"target\":360,\"rewardType\":2,\"rewardQuantity\":5000,\"reach\":0,\"receive\":0}]";
        if (getAchievements(1).isEmpty()) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            saveAchievements(gsonBuilder.create().fromJson(practiceAchievements, new AchievementListTypeB().getType()));
        }
    }

    /**
     * Same reading as readConfigFile, but for any path. A directory returns "" rather than null, a
     * missing file also returns "", and every line is followed by "\n".
     */
    public static String readFileContent(String path) {
        File file = new File(path);
        String content = "";
        String lineBreak = "\n";
        if (file.isDirectory()) {
            return content;
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(content);
                sb.append(readLine);
                sb.append(lineBreak);
                content = sb.toString();
            }
            fileInputStream.close();
        } catch (FileNotFoundException ignored) {
        } catch (IOException e) {
            logIfNotEmpty(e.getMessage());
        }
        return content;
    }

    public static void saveAchievements(List<AchievementEntity> list) {
        UserDataManager instance = UserDataManager.getInstance();
        // requireNonNull fails with NullPointerException before the DAO is used when no manager
        // instance exists.
        Objects.requireNonNull(instance);
        // The list is copied into an array because the DAO insert takes the entities as varargs.
        instance.achievementDao.insert(list.toArray(new AchievementEntity[list.size()]));
    }

    /**
     * Code 0 gives EXPONENTIAL and code 1 gives LINEAR. Any other code throws
     * IllegalArgumentException.
     */
    public static BackoffPolicy toBackoffPolicy(int code) {
        if (code == 0) {
            return BackoffPolicy.EXPONENTIAL;
        } else if (code == 1) {
            return BackoffPolicy.LINEAR;
        } else {
            throw new IllegalArgumentException(ViewInflater.concatWithInt("Could not convert ", code, " to BackoffPolicy"));
        }
    }

    /**
     * Codes 0 to 4 map directly. Code 5 gives TEMPORARILY_UNMETERED only on API 30 and above; on
     * lower levels it throws the same exception as an unknown code.
     */
    public static NetworkType toNetworkType(int code) {
        if (code == 0) {
            return NetworkType.NOT_REQUIRED;
        } else if (code == 1) {
            return NetworkType.CONNECTED;
        } else if (code == 2) {
            return NetworkType.UNMETERED;
        } else if (code == 3) {
            return NetworkType.NOT_ROAMING;
        } else if (code == 4) {
            return NetworkType.METERED;
        } else {
            if (Build.VERSION.SDK_INT < 30 || code != 5) {
                throw new IllegalArgumentException(ViewInflater.concatWithInt("Could not convert ", code, " to NetworkType"));
            }
            return NetworkType.TEMPORARILY_UNMETERED;
        }
    }

    /**
     * Code 0 runs the work as a normal, non-expedited request and code 1 drops it. Any other code
     * throws IllegalArgumentException.
     */
    public static OutOfQuotaPolicy toOutOfQuotaPolicy(int code) {
        if (code == 0) {
            return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
        } else if (code == 1) {
            return OutOfQuotaPolicy.DROP_WORK_REQUEST;
        } else {
            throw new IllegalArgumentException(ViewInflater.concatWithInt("Could not convert ", code, " to OutOfQuotaPolicy"));
        }
    }

    /**
     * Inverse of workStateToInt: codes 0 to 5 map to ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED
     * and CANCELLED in that order.
     */
    public static WorkInfo.State toWorkState(int code) {
        if (code == 0) {
            return WorkInfo.State.ENQUEUED;
        }
        if (code == 1) {
            return WorkInfo.State.RUNNING;
        }
        if (code == 2) {
            return WorkInfo.State.SUCCEEDED;
        }
        if (code == 3) {
            return WorkInfo.State.FAILED;
        }
        if (code == 4) {
            return WorkInfo.State.BLOCKED;
        }
        if (code == 5) {
            return WorkInfo.State.CANCELLED;
        }
        throw new IllegalArgumentException(ViewInflater.concatWithInt("Could not convert ", code, " to State"));
    }

    public static Boolean isNullOrEmpty(String str) {
        // The literal text "null" also counts as empty. Each check calls equals on a literal, so a
        // null argument reaches the null test without throwing.
        return Boolean.valueOf("".equals(str) || str == null || "null".equals(str));
    }

    @SuppressLint({"NewApi"})
    public static boolean isTraceEnabled() {
        try {
            // While nothing is cached, the direct Trace.isEnabled() call is tried first and its
            // answer is returned. The reflective path below runs only when that call is missing at
            // runtime, or once the method has been cached.
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError ignored) {
        }
        boolean enabled = false;
        try {
            // The tag value and the method are looked up once and stored in the static fields, so
            // later calls skip the field and method lookup.
            if (isTagEnabledMethod == null) {
                traceTagValue = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", new Class[]{Long.TYPE});
            }
            enabled = ((Boolean) isTagEnabledMethod.invoke(null, new Object[]{Long.valueOf(traceTagValue)})).booleanValue();
        } catch (Exception e) {
            // A failure inside isTagEnabled is unwrapped: a runtime cause is rethrown as it is,
            // and a checked cause is wrapped in RuntimeException. Any other reflection failure is
            // logged and leaves the result false.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (!(cause instanceof RuntimeException)) {
                    throw new RuntimeException(cause);
                }
                throw ((RuntimeException) cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
        }
        return enabled;
    }

    /**
     * Delegates to loadCover with an empty id and no callback, so the image gets the same
     * placeholder, rounded corners and error image.
     */
    public static void loadImage(Context context, View view, String url, ImageView imageView) {
        loadCover(context, view, "", url, imageView, null);
    }

    /**
     * Reads "k:srr:pre", which is false when it has never been stored.
     */
    public static boolean isServerRewardReady(Context context) {
        return Preferences.getBoolean(context, "k:srr:pre", false);
    }

    /**
     * Opens the app when it is installed. Otherwise it opens its store listing with the package
     * pinned to the store app. When an ActivityNotFoundException is thrown, either from the launch
     * or from the store intent, the web listing URL is opened instead.
     */
    public static void openStoreOrPlay(Context context, String packageName, String campaign) {
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage == null) {
                Intent storeIntent = buildStoreIntent("market://details", packageName, campaign);
                storeIntent.setPackage("com.android.vending");
                context.startActivity(storeIntent);
            } else {
                context.startActivity(launchIntentForPackage);
            }
        } catch (ActivityNotFoundException ignored) {
            // The fallback startActivity has no catch, so a failure here reaches the caller.
            context.startActivity(buildStoreIntent("https://play.google.com/store/apps/details", packageName, campaign));
        }
    }

    /**
     * Loads the URL as a Bitmap, using imageRes both as the placeholder and as the error image.
     * Failures are reported through logCoverFailure.
     */
    public static void loadBitmap(Context context, View view, String url, ImageView imageView, int imageRes) {
        RequestManager requestManager = Glide.with(view);
        Objects.requireNonNull(requestManager);
        RequestBuilder<Bitmap> request = requestManager.asBitmap().error(imageRes).placeholder(imageRes);
        request.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                AppUtils.logCoverFailure(exception, url, context);
                // Returning false lets Glide continue its normal handling, so the error drawable
                // is still shown after the failure is logged.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
        request.load(url).into(imageView);
    }

    /**
     * Animates a PointF property along the path, with no type converter. Each frame sets the
     * property to a point on the path.
     */
    public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }

    /**
     * Decodes an sRGB value in 0..1 to linear light. Values up to 0.04045 use the linear segment,
     * so 0.04 gives about 0.0031. Above that the power curve applies, so 0.5 gives ((0.5 + 0.055)
     * / 1.055)^2.4, about 0.214.
     */
    public static float srgbToLinear(float f) {
        float threshold = 0.04045f;
        if (f <= threshold) {
            return f / 12.92f;
        }
        return (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of srgbToLinear. Values up to 0.0031308 are multiplied by 12.92. Larger values use
     * 1.055 · f^(1/2.4) − 0.055, so 0.214 gives about 0.5.
     */
    public static float linearToSrgb(float f) {
        if (f <= 0.0031308f) {
            return (f * 12.92f) / 1.0f;
        }
        return (float) (Math.pow(f, 0.4166666567325592d) * 1.0549999475479126d - 0.054999999701976776d);
    }

    /**
     * Expects an int count followed by that many pairs of a UTF string for the URI and a boolean
     * for the descendants flag. Null bytes give an empty trigger set. An IOException partway
     * through keeps the pairs already read, and a count of zero or below adds none.
     */
    public static ContentUriTriggers deserializeUris(byte[] bytes) {
        ContentUriTriggers triggers = new ContentUriTriggers();
        if (bytes == null) {
            return triggers;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            for (int readInt = objectInputStream.readInt(); readInt > 0; readInt--) {
                Uri uri = Uri.parse(objectInputStream.readUTF());
                boolean readBoolean = objectInputStream.readBoolean();
                triggers.add(uri, readBoolean);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                byteArrayInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return triggers;
    }

    /**
     * Looks up the exact "Content-Type" key, skips the first ';' segment, which is the media type,
     * and returns the value of the first "charset=" parameter. For example, "text/html;
     * charset=UTF-8" gives "UTF-8". A differently cased key or a missing parameter gives
     * defaultCharset.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        if (headers == null) {
            return defaultCharset;
        }
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /**
     * From API 29 the copy is handed to MediaFiles.copyToGallery. Below that, the file is copied
     * into the gallery path in 4 KiB chunks and a media-scan broadcast announces the new file. Any
     * exception is printed and swallowed.
     */
    public static void copyMediaFile(Context context, String source, String name) {
        try {
            String scanAction = "android.intent.action.MEDIA_SCANNER_SCAN_FILE";
            if (Build.VERSION.SDK_INT >= 29) {
                MediaFiles.copyToGallery(context, source, name);
            } else {
                String target = MediaFiles.getGalleryPath(name);
                try (FileInputStream fileInputStream = new FileInputStream(source);
                     FileOutputStream fileOutputStream = new FileOutputStream(target)) {
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (-1 != read) {
                            fileOutputStream.write(buffer, 0, read);
                        } else {
                            fileOutputStream.flush();
                            break;
                        }
                    }
                }
                // The scan broadcast is sent only after both streams are closed, so the scanner
                // sees the complete file.
                context.sendBroadcast(new Intent(scanAction, Uri.fromFile(new File(target))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPremium(Context context) {
        // The permanent flag set by setPremiumFlag is checked first and returns right away.
        if (Preferences.getBoolean(context, "k:sv:pre", false)) {
            return true;
        }
        boolean active = false;
        SharedPreferences sharedPreferences = AppUtils.prefs;
        if (sharedPreferences != null) {
            // "sk:premium" holds an expiry time in epoch milliseconds, and 0 or a missing value
            // means no timed premium.
            long expiry = sharedPreferences.getLong("sk:premium", 0L);
            if (expiry != 0L) {
                if (expiry > System.currentTimeMillis()) {
                    active = true;
                } else {
                    // When the expiry has passed, the key is removed, a type-16 UI event is posted
                    // and the analytics event is logged. Because the key is gone, these side
                    // effects happen once per expiry rather than on every check.
                    SharedPreferences current = AppUtils.prefs;
                    if (current != null) {
                        current.edit().remove("sk:premium").apply();
                        EventBus.getDefault().post(new UINotifyEvent(16));
                        AnalyticsHub.instance.logEvent("quests_reward_finish");
                    }
                }
            }
        }
        return active;
    }

    /**
     * Loads a Drawable with memory caching on, every disk cache strategy, fitCenter scaling and 10
     * px rounded corners, showing a placeholder during the load and an error image on failure. The
     * optional callback gets the id on success or on failure.
     */
    public static void loadCover(Context context, View view, String id, String url, ImageView imageView, DownloadCallback downloadCallback) {
        RequestOptions options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
        Objects.requireNonNull(options);
        RequestOptions requestOptions = options.fitCenter();
        RequestBuilder<Drawable> request = Glide.with(view).load(url).apply(requestOptions);
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                AppUtils.logCoverFailure(exception, url, context);
                if (downloadCallback != null) {
                    downloadCallback.onFailure(id);
                }
                // Returning false in both callbacks leaves Glide to set the error or the resource
                // on the ImageView as usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (downloadCallback != null) {
                    downloadCallback.onSuccess(id);
                }
                return false;
            }
        });
        request.placeholder(ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder)).transform(new RoundedCorners(10)).error(R.drawable.ic_cover_error)
                .into(imageView);
    }

    /**
     * Sends a "cover_failed" event whose JSON payload holds the URL and the exception message. A
     * JSON error is printed and the event is not sent.
     */
    public static void logCoverFailure(GlideException exception, String url, Context context) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("url", url);
            jSONObject.put("msg", exception.getMessage());
            Analytics.logEvent("cover_failed", jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logIfNotEmpty(String str) {
        if (str == null) {
            return;
        }
        if (str.length() <= 0) {
        }
    }

    /**
     * Same URL as buildThemeIntent, plus an encoded utm_campaign field at the end of the referrer.
     * For example, campaign "c" makes the URL end with "%26utm_campaign%3Dc", so the campaign
     * stays part of the referrer value.
     */
    public static Intent buildStoreIntent(String baseUrl, String id, String campaign) {
        String format = String.format("%s?id=%s", baseUrl, id);
        String url = ViewInflater.concatThree(format, "&referrer=utm_source%3Dcolorfun%26utm_medium%3Dthemes%26utm_term%3Dclick%26utm_campaign%3D", campaign);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.addFlags(1208483840);
        return intent;
    }
}
