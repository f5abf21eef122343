/*
 * ViewPager subclass that only forwards the two standard constructors; the one with attributes is
 * what XML inflation calls.
 */
package color.fun.coloring.book.color.by.number.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The home pager. It behaves as a plain ViewPager.
 */
public class CustomScrollViewPager extends ViewPager {

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
