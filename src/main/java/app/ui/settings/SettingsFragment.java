/*
 * Settings screen that wires up views from its layout once the view is ready and then responds to
 * row clicks through onClick. onViewReady finds each row and switch, shows the app's version name,
 * grows the header by the status bar height and builds a round preview of the current shading
 * colors. Each switch is tied to a preference key through a separate listener class that holds
 * this fragment. The rows open a feedback email, a rate dialog, the policy page, a share dialog or
 * the shading color dialog.
 */
package app.ui.settings;

import android.coloring.tm.game.svg.ShadingColors;
import android.coloring.tm.game.svg.ShadingPainter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.dialog.RateDialog;
import app.dialog.ShadingColorDialog;
import app.fragment.BaseFragment;
import app.play.util.Analytics;
import app.play.util.Preferences;
import app.share.ShareDialog;
import app.share.ShareDialogForwarder;
import app.share.ShareHelper;
import app.widget.StatusBarUtil;
import app.util.AppUtils;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.Views.ShadingEffectView;

import kit.base.core.ui.activity.BaseActivity;

import java.util.Locale;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    public FrameLayout headerContainer;
    public FrameLayout colorPreviewContainer;

    public Switch hideColoredSwitch;
    public Switch autoSwitchColorSwitch;
    public Switch vibratorSwitch;

    public ShadingEffectView colorPreview;
    public int unitWidth;
    public int iconSize;

    public FrameLayout dialogRow;
    public FrameLayout rateRow;
    public FrameLayout policyRow;
    public FrameLayout feedbackRow;
    public FrameLayout removeAdsRow;

    public ImageView backButton;
    public AppCompatTextView badgeText;
    public TextView versionText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_settings;
    }

    @Override
    public void onViewReady(View view) {
        // Converted from dp once: unitWidth is used for the preview's unit width, and iconSize for
        // its side length and its radius.
        this.unitWidth = Analytics.dpToPx(activity, 4.0F);
        this.iconSize = Analytics.dpToPx(activity, 28.0F);

        backButton = view.findViewById(R.id.stickx);
        backButton.setImageResource(R.mipmap.turn_back_icon_1);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackStack();
            }
        });

        badgeText = view.findViewById(R.id.num);
        badgeText.setVisibility(View.GONE);

        ImageView premiumIndicator = view.findViewById(R.id.icon);

        versionText = view.findViewById(R.id.version);
        versionText.setVisibility(View.VISIBLE);
        // If the package name cannot be found, the version text keeps its layout value and only
        // the stack trace is printed.
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(requireContext().getPackageName(), 0);
            String version = info.versionName;
            versionText.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        colorPreviewContainer = view.findViewById(R.id.image);

        dialogRow = view.findViewById(R.id.siri);
        dialogRow.setOnClickListener(this);

        hideColoredSwitch = view.findViewById(R.id.draw);

        autoSwitchColorSwitch = view.findViewById(R.id.asst);

        vibratorSwitch = view.findViewById(R.id.udio);

        rateRow = view.findViewById(R.id.store);
        rateRow.setOnClickListener(this);

        policyRow = view.findViewById(R.id.privacy);
        policyRow.setOnClickListener(this);

        feedbackRow = view.findViewById(R.id.battery);
        feedbackRow.setOnClickListener(this);

        removeAdsRow = view.findViewById(R.id.pay);
        removeAdsRow.setOnClickListener(this);

        headerContainer = view.findViewById(R.id.statusBar);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
        // Adds the status bar height to the header's layout height, so a 48 px header on a 24 px
        // status bar becomes 72 px. The cast holds only while the header's parent is a
        // LinearLayout.
        headerParams.height += StatusBarUtil.getStatusBarHeight(activity);
        headerContainer.setLayoutParams(headerParams);


        ShadingColors shadingColors = ShadingColors.Instance();

        // The preview is built in code from the current shading painter and added to the
        // container, not inflated from the layout.
        ShadingPainter shading = shadingColors.getCurrentPainter(getContext());
        this.colorPreview = new ShadingEffectView(getContext(), null);

        // The radius is half the side, by integer division: an 84 px icon gives 42, and an 85 px
        // icon also gives 42.
        this.colorPreview.setRadius(this.iconSize / 2);
        this.colorPreview.setUnitWidth(this.unitWidth);

        // Both painter colors must be strings that Color.parseColor accepts, such as #RRGGBB;
        // otherwise it throws IllegalArgumentException.
        this.colorPreview.setColors(Color.parseColor(shading.getFirst()), Color.parseColor(shading.second));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.iconSize, this.iconSize);

        this.colorPreview.setLayoutParams(params);
        colorPreviewContainer.addView(this.colorPreview);


        // The listener is attached before setChecked. If the saved value differs from the switch's
        // current state, restoring it fires HideColoredListener, which writes the value back and
        // runs its clears.
        hideColoredSwitch.setOnCheckedChangeListener(new HideColoredListener(this));
        hideColoredSwitch.setChecked(Preferences.getBoolean(getActivity(), "p_hide_colored_open", false));

        autoSwitchColorSwitch.setOnCheckedChangeListener(new AutoSwitchColorListener(this));
        // The same order applies here, and an unsaved preference defaults to true.
        autoSwitchColorSwitch.setChecked(Preferences.getBoolean(getActivity(), "p_auto_switch_color", true));

        // Here the state is restored before the listener is attached, so loading the saved value
        // never triggers a write.
        vibratorSwitch.setChecked(Preferences.getBoolean(activity, "p_vibrator_open", true));
        vibratorSwitch.setOnCheckedChangeListener(new VibratorSwitchListener(this));
    }

    @Override
    public void bindArguments(Object data) {
    }

    @Override
    public void onClick(View view) {
        // Rows are told apart by view id; clicks from any id not listed are ignored.
        switch (view.getId()) {
            case R.id.battery: {
                Context context = this.activity;
                // SENDTO with a mailto URI is answered only by email apps. The subject and a
                // prefilled body are passed as extras.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:support@studio.example"));
                intent.putExtra("android.intent.extra.SUBJECT", "Feedback");
                // Device and app details appended below the user's message
                StringBuilder builder = new StringBuilder();
                // The leading newlines push the details block several lines down, and the marker
                // lines use no-break spaces between words.
                builder.append("\n\n\n\n\n-----------please\u00a0don't\u00a0delete\u00a0this\u00a0text below-----------\nAppName:"
                        + context.getResources().getString(R.string.app_name) + "\n");
                builder.append("Platform:Android\n");
                // System Version holds the numeric API level rather than a release name, and Brand
                // holds Build.MODEL.
                builder.append("System Version:").append(Build.VERSION.SDK_INT).append("\n");
                builder.append("Brand:").append(Build.MODEL).append("\n");
                builder.append("AppVersion:");
                String versionName;
                try {
                    // Any failure to read the version name, not only a missing package, yields the
                    // text err, so the email can still be sent.
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                    versionName = "err";
                }
                builder.append(versionName).append("\n");
                builder.append("UserId:").append(AppUtils.getUniqueId(context)).append("\n");
                builder.append("Language:").append(Locale.getDefault().getLanguage()).append("\n");
                // Falls back to notime when no install time was stored.
                builder.append("InstallData:").append(Preferences.getString(context, "p_app_install_time", "notime")).append("\n");
                builder.append("-----------please\u00a0don't\u00a0delete\u00a0this\u00a0text above-----------\n");
                intent.putExtra("android.intent.extra.TEXT", builder.toString());
                // A device may have no email app.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.store:
                BaseActivity activity = this.activity;
                Preferences.getBoolean(activity, "p_is_rated_us", false);
                new RateDialog(activity).show();
                break;
            case R.id.privacy: {
                Context context = this.activity;
                // Does nothing when the fragment has no activity.
                if (context == null) {
                    break;
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://policy.example/view/app-policy/"));
                context.startActivity(intent);
                break;
            }
            case R.id.pay:
                // The share result callback is empty, so the outcome of sharing is not acted on.
                ShareHelper.ShareHelperCallback callback = new ShareHelper.ShareHelperCallback() {
                    @Override
                    public void onShared(boolean isShareSuccess) {

                    }
                };
                ShareDialog dialog = new ShareDialog(this.activity, true, new ShareDialogForwarder(callback, this.activity));
                dialog.show();
                break;
            case R.id.siri:
                // The listener is set before show, so it is already in place when the dialog
                // appears.
                ShadingColorDialog shadingDialog = new ShadingColorDialog(this.activity);
                shadingDialog.listener = new SettingsDialogListener(this);
                shadingDialog.show();
                break;
        }
    }
}
