/*
 * Builds its view in onCreate from dialog_policy_detail and wires one close control; every other
 * behaviour comes from BaseDialog.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;

import app.dialog2.BaseDialog;

import color.fun.coloring.book.color.by.number.R;

/**
 * The privacy policy text, opened from PolicyDialog; the close view dismisses it.
 */
public class PolicyDetailDialog extends BaseDialog {

    public PolicyDetailDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_policy_detail);
        // This must come after setContentView, because before it findViewById finds no view and
        // the call would throw.
        findViewById(R.id.policy_close).setOnClickListener(new DismissClickListener(this));
    }
}
