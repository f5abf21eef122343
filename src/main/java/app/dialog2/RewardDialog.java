/*
 * Full-screen dialog that offers a reward for watching an ad. onCreate lays out dialog_rewards at
 * match-parent size, shows or hides the tip, and wires the background and abort close actions. It
 * then plays two Lottie animations; when the first one ends, it starts a third and pulses the
 * watch button. Tapping the button logs an event, then either shows a rewarded ad with a
 * RewardListener or, when none is ready, toasts and requests a load. Every dismissal writes hint
 * state 3 to the listener's area. finishWithResult dismisses first and then writes 6 for a
 * rewarded close.
 */
package app.dialog2;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import color.fun.coloring.book.color.by.number.R;
import color.fun.coloring.play.item.AssetsItem;

import com.airbnb.lottie.LottieAnimationView;

import ads.placement.AdPlacements;
import app.ads.AdManager;
import app.analytics.AnalyticsHub;
import app.callback2.Marker;
import app.util.AppUtils;

/**
 * Full-screen dialog that offers an unlock for watching a rewarded ad. listener must be a
 * app.play.RewardListener, because finishWithResult and dismiss cast it without checking.
 */
public class RewardDialog extends Dialog {
    /**
     * Used for the toast, the ad load request and showing the ad.
     */
    public final Activity activity;
    /**
     * When this is null, dismiss and finishWithResult skip every hint-state update.
     */
    public Marker listener;

    /**
     * Mirrors setCancelable so onCreate can decide whether a background tap closes the dialog.
     */
    public boolean cancelable = true;

    public TextView tipView;

    public boolean showTip = false;

    /**
     * Tip visibility comes from the showTip field, which onCreate reads once. The constructor sets
     * it; a change to the field must come before the dialog is shown.
     */
    public RewardDialog(Activity activity, AssetsItem item, boolean showTip) {
        super(activity, R.style.PrimaryDialogStyle);
        this.activity = activity;
        this.showTip = showTip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_rewards);
        // Called after setContentView so the window spans the whole screen, letting rl_root's
        // background cover it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        tipView = findViewById(R.id.txt_draw_msg);

        if (showTip) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }

        //点背景，关闭对话框
        View root = findViewById(R.id.rl_root);
        // Drawable alpha runs from 0 to 255, so 80 leaves the root background about 31% opaque.
        root.getBackground().setAlpha(80);

        // The flag is read only here. A later setCancelable(false) does not remove this click
        // listener, although the base call still stops the back key from closing the dialog.
        if (cancelable) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        //点×关闭
        TextView abort = findViewById(R.id.txt_abort);
        // The abort control closes the dialog regardless of the cancelable flag.
        abort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView subtitleView = findViewById(R.id.txt_sub_title);
        subtitleView.setText(R.string.kts_watch_ad_unlock);

        //观看广告按钮
        View button = findViewById(R.id.btn_watch_ad);

        LottieAnimationView lv = findViewById(R.id.lt_ad);
        LottieAnimationView lv2 = findViewById(R.id.lt_ad_2);
        // The listener is added before lv.playAnimation() below, so the end callback cannot be missed. When
        // the animation ends, lt_all starts and the button pulses with 2500.
        lv.addAnimatorListener(new Animator.AnimatorListener() {
                         @Override
                         public void onAnimationStart(Animator animation) {

                         }

                         @Override
                         public void onAnimationEnd(Animator animation) {
                             LottieAnimationView allAnim = findViewById(R.id.lt_all);
                             allAnim.playAnimation();

                             AppUtils.startPulseAnimation(button, 2500);
                         }

                         @Override
                         public void onAnimationCancel(Animator animation) {

                         }

                         @Override
                         public void onAnimationRepeat(Animator animation) {

                         }
                     });
        lv.playAnimation();
        // lt_ad_2 has no end listener; only the end of lt_ad triggers lt_all and the button pulse.
        lv2.playAnimation();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHub.instance.logEvent("progress_reward_watch");
                // With no ad cached, the tap only shows a toast and requests a load, so the user
                // has to tap again to see the ad.
                if (!AdManager.isRewardedReady(AdPlacements.rewardPlacement)) {
                    Toast.makeText(activity,
                            R.string.txt_download_toast, Toast.LENGTH_SHORT).show();
                    AdManager.loadRewarded(activity, AdPlacements.rewardPlacement);
                } else {
                    // RewardListener keeps this dialog and calls finishWithResult when the ad
                    // closes.
                    AdManager.showRewardedAd(activity,
                            AdPlacements.rewardPlacement, new RewardListener(RewardDialog.this));
                }
            }
        });


    }


    /**
     * Overridden so that the cancelable field follows the base setting; onCreate checks that
     * field.
     */
    @Override
    public void setCancelable(boolean cancel) {
        super.setCancelable(cancel);
        cancelable = cancel;
    }

    /**
     * RewardListener calls this with 1 for a rewarded close and 0 otherwise. dismiss runs first
     * and writes hint state 3. Then result 1 overwrites it with 6, and any other result writes 3
     * again.
     */
    public static void finishWithResult(RewardDialog dialog, int result) {
        dialog.dismiss();
        Marker listener = dialog.listener;
        if (listener != null) {
            app.play.RewardListener callback = (app.play.RewardListener) listener;
            if (result == 1) {
                callback.area.updateState(AssetsItem.REWARD_TYPE_HINT, 6);
            } else {
                callback.area.updateState(AssetsItem.REWARD_TYPE_HINT, 3);
            }
        }
    }

    /**
     * Every dismissal reports hint state 3 to a non-null listener, including background and abort
     * taps. The listener is not cleared, so a later finishWithResult can still reach it.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        Marker listener = this.listener;
        if (listener != null) {
            ((app.play.RewardListener) listener).area.updateState(AssetsItem.REWARD_TYPE_HINT, 3);
        }
    }
}
