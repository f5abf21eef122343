/*
 * Lets the user pick a shading gradient from the pairs listed in ShadingColors. onCreate lays out
 * one circular ShadingEffectView per color pair in a FrameLayout row. It marks the pair that
 * matches the current painter, or the first one when none matches. Clicking an option moves the
 * selection mark and copies its colors into the large preview. It also saves the pair through
 * ShadingColors and, when a listener is set, updates the settings screen's preview. Showing the
 * dialog logs a settings event.
 */
package app.dialog;

import android.app.Activity;
import android.coloring.tm.game.svg.ShadingColors;
import android.coloring.tm.game.svg.ShadingPainter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import color.fun.coloring.book.color.by.number.R;

import color.fun.coloring.play.Views.ShadingEffectView;

import java.util.List;

import app.analytics.AnalyticsHub;
import app.ui.settings.SettingsDialogListener;
import app.util.AppUtils;
import app.dialog2.BaseDialog;
import app.play.util.Analytics;

public class ShadingColorDialog extends BaseDialog {

    public FrameLayout container;
    /**
     * When set, it must be a SettingsDialogListener; clicks cast it to update that fragment's
     * colorPreview.
     */
    public ShadingListener listener;
    public Activity activity;
    /**
     * Diameter of each option, 48dp in pixels; its radius is half this value.
     */
    public int itemSize;
    /**
     * 4dp in pixels, used as each option's unit width rather than as spacing.
     */
    public int padding;
    public ShadingEffectView shadingView;

    public ShadingColorDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_shading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.padding = Analytics.dpToPx(this.activity, 4.0f);
        this.itemSize = Analytics.dpToPx(this.activity, 48.0f);
        this.container = findViewById(R.id.shading_options);
        this.shadingView = findViewById(R.id.shading_view);
        findViewById(R.id.shading_close).setOnClickListener(new ShadingDismissListener(this));
        // The current painter is compared case-insensitively with each pair to find the selected
        // option.
        ShadingPainter painter = ShadingColors.Instance().getCurrentPainter(getContext());
        List<ShadingPainter> painters = ShadingColors.Instance().getList();
        boolean shadingExists = false;

        // Lay out one color option per painter in a single row
        for (int i = 0; i < painters.size(); i++) {
            int xpos;
            if (i == 0) {
                xpos = Analytics.dpToPx(this.activity, 15.0f);
            } else {
                // For i of 1 or more, x is (48dp + 20dp) * i + 20dp, so i=1 gives about 88dp and
                // i=2 about 156dp, after the 15dp used for i=0.
                xpos = (this.itemSize + Analytics.dpToPx(this.activity, 20.0f)) * i;
                xpos += Analytics.dpToPx(this.activity, 20.0f);
            }
            int ypos = Analytics.dpToPx(this.activity, 10.0f);
            String first, second;
            first = ShadingColors.Instance().getList().get(i).first;
            second = ShadingColors.Instance().getList().get(i).second;
            ShadingEffectView colorView = new ShadingEffectView(this.getContext(), null);
            colorView.setRadius(this.itemSize / 2);
            colorView.setUnitWidth(this.padding);
            // Color.parseColor throws IllegalArgumentException if either listed string is not a
            // valid color.
            colorView.setColors(Color.parseColor(first), Color.parseColor(second));

            if (first.equalsIgnoreCase(painter.getFirst()) && second.equalsIgnoreCase(painter.getSecond())) {
                shadingExists = true;
                colorView.setIsShowSelected(true);

            }
            // Added before reading its layout params, because addView gives the child default
            // FrameLayout params for the cast below.
            this.container.addView(colorView);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorView.getLayoutParams();
            params.height = this.itemSize;
            params.width = this.itemSize;
            params.setMargins(xpos, ypos, 0, 0);
            colorView.setLayoutParams(params);
            colorView.setOnClickListener(new ColorOptionClickListener(colorView, first, second));

        }

        // Falls back to selecting the first option when the saved pair is no longer in the list.
        if (!shadingExists) {
            ShadingEffectView view = (ShadingEffectView) this.container.getChildAt(0);
            view.setIsShowSelected(true);
            view.invalidate();
        }

        this.container.invalidate();
        // Only the close button, or the back key if the dialog is cancelable, closes it.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        AnalyticsHub.instance.logEvent("ingame_setting");
    }

    public interface ShadingListener {
    }

    /**
     * Each instance remembers its own option view and the raw color strings it was built with.
     */
    public class ColorOptionClickListener implements View.OnClickListener {
        public ShadingEffectView view;
        public String startColor;
        public String endColor;

        public ColorOptionClickListener(ShadingEffectView shadingEffectView, String startColor, String endColor) {
            this.view = shadingEffectView;
            this.startColor = startColor;
            this.endColor = endColor;
        }

        @Override
        public void onClick(View v) {

            // Clears every currently marked option, so only one stays selected after the click.
            for (int i = 0; i < ShadingColorDialog.this.container.getChildCount(); i++) {
                ShadingEffectView shading = (ShadingEffectView) ShadingColorDialog.this.container.getChildAt(i);
                if (shading.showSelected) {
                    shading.setIsShowSelected(false);
                    shading.invalidate();
                }
            }
            this.view.setIsShowSelected(true);
            // Takes the parsed colors back from the option view, while the raw strings are what
            // get saved.
            int[] colors = this.view.getColor();
            ShadingColorDialog.this.shadingView.setColors(colors[0], colors[1]);
            ShadingColorDialog.this.shadingView.invalidate();
            this.view.invalidate();
            // Saves the choice, which becomes the current painter that the next onCreate matches
            // against.
            ShadingColors.Instance().setShadingColors(ShadingColorDialog.this.getContext(), this.startColor, this.endColor);
            if (ShadingColorDialog.this.listener != null) {
                AppUtils.logIfNotEmpty("showSettingShadingEffectDialog:" + this.startColor + "," + this.endColor);
                ((SettingsDialogListener) ShadingColorDialog.this.listener).fragment.colorPreview.setColors(Color.parseColor(this.startColor), Color.parseColor(this.endColor));
            }
            AnalyticsHub.instance.logEvent("game_mosic_change");
        }
    }
}
