/*
 * Passes one size as both arguments to SpacingItemDecoration, giving uniform spacing.
 */
package app.ui.gallery;

import app.widget.SpacingItemDecoration;

/**
 * The same gap on the left, right and bottom of every item.
 */
public class SpaceItemDecoration extends SpacingItemDecoration {

    public SpaceItemDecoration(int space) {
        super(space, space);
    }
}
