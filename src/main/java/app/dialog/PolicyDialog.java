/*
 * Shows a full-screen policy prompt that the user cannot dismiss with back or an outside tap. It
 * inflates policy_page_design, hides the "no" button and sets the Google privacy question text.
 * The detail link and the confirm button each get a listener class that receives this dialog.
 * Every call to show also logs a policy_page_enter analytics event.
 */
package app.dialog;

import android.app.Activity;
import color.fun.coloring.book.color.by.number.R;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.analytics.AnalyticsHub;
import app.dialog2.BaseDialog;

public class PolicyDialog extends BaseDialog {

    public Activity activity;

    public PolicyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.policy_page_design);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        // Because cancelable is false, back presses and outside touches leave the dialog open.
        setCancelable(false);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizing is done here, after super.onCreate, so the window is stretched to the full screen
        // in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // If findViewById returns null or a cast fails, the exception is caught and printed, and
        // the dialog still appears.
        try {

            findViewById(R.id.no).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.ask_policy)).setText(R.string.ask_privacy_policy_google);
            findViewById(R.id.tv_open_every_protection).setOnClickListener(new OpenPolicyDetailListener(this));
            findViewById(R.id.tv_confirm).setOnClickListener(new PolicyConfirmListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void show() {
        super.show();
        // The event is logged after super.show on each call, so showing the same instance twice
        // logs it twice.
        AnalyticsHub.instance.logEvent("policy_page_enter");
    }
}
