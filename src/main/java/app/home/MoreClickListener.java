/*
 * Handles a section's "more" button by opening a theme-group dialog for that section's group,
 * using the activity of the adapter that owns the row.
 */
package app.home;

import android.view.View;

import app.ui.themes.panel.ThemeGroup;
import app.ui.themes.panel.ThemeGroupDialog;

public class MoreClickListener implements View.OnClickListener {

    public final SectionAdapter.SectionViewHolder holder;

    public final ThemeGroup group;

    public MoreClickListener(SectionAdapter.SectionViewHolder holder, ThemeGroup group) {
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new dialog; no reference to an earlier one is kept.
        ThemeGroupDialog dialog = new ThemeGroupDialog(this.holder.adapter.activity, this.group);
        dialog.show();
    }

}
