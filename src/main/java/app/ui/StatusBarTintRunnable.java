/*
 * Tints the top padding view inside the activity's content container, making it visible if it is
 * gone, or adds a new one from StatusBarFactory when none exists.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import color.fun.coloring.book.color.by.number.R;

public final class StatusBarTintRunnable implements Runnable {

    public final Activity activity;
    @ColorInt
    public final int color;

    public StatusBarTintRunnable(Activity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void run()
    {
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);// 获取包裹内容的视图容器

        // Searched only inside the content container, not the whole window.
        View statusBarVieW = viewGroup.findViewById(R.id.viewTopPadding);

        if (statusBarVieW != null) {
            // 如果有状态栏视图，则判断是否隐藏了
            if (statusBarVieW.getVisibility() == View.GONE) {
                statusBarVieW.setVisibility(View.VISIBLE);
            }
            // 修改状态栏视图的颜色
            statusBarVieW.setBackgroundColor(color);
            // Returning here stops a second padding view from being added when one is already
            // present.
            return;
        }

        // 没有状态栏视图时新建一个
        viewGroup.addView(StatusBarFactory.createView(activity, color));

    }
}
