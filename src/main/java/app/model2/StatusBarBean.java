/*
 * Status bar settings that pair an immersion flag with a color: the no-argument constructor keeps
 * immersion on with the default color, while the two-argument constructor replaces both.
 */
package app.model2;

import android.annotation.SuppressLint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import color.fun.coloring.book.color.by.number.R;

/**
 * desc: app数据层-实体
 */
public class StatusBarBean extends BaseBean{

    private boolean immersion = true;
    //状态栏颜色（默认值为颜色资源id）
    @ColorInt
    private int color = R.color.status_bar_default;

    public int getColor() {
        return color;
    }

    public boolean isImmersion() {
        return immersion;
    }

    /**
     * The ResourceAsColor suppression covers the color default, a resource id stored in a field
     * annotated as a color int.
     */
    @SuppressLint("ResourceAsColor")
    public StatusBarBean() {
    }

    public StatusBarBean(boolean immersion, int color) {
        this.immersion = immersion;
        this.color = color;
    }

    @NonNull
    @Override
    public String toString() {
        return "StatusBarBean{" +
                "immersion=" + immersion +
                ", color=" + color +
                '}';
    }
}
