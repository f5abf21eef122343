package e.a.a;

import android.widget.FrameLayout;

import app.util.AppUtils;

public class a0
        implements e2 {
    public final f0 a;

    public a0(f0 view) {
        a = view;
    }

    // Moves and resizes the view to the bounds carried by the message
    @Override
    public void a(x1 message) {
        if (f0.a(this.a, message)) {
            f0 view = this.a;
            r1 data = message.b;
            view.j = AppUtils.getInt(data, "x");
            view.k = AppUtils.getInt(data, "y");
            view.l = AppUtils.getInt(data, "width");
            view.m = AppUtils.getInt(data, "height");
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(view.j, view.k, 0, 0);
            layoutParams.width = view.l;
            layoutParams.height = view.m;
            view.setLayoutParams(layoutParams);
            if (view.A && view.J != null) {
                int size = (int) (view.b * 4.0F);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                params.setMargins(0, view.G.j - (int) (view.b * 4.0F), 0, 0);
                params.gravity = 0;
                view.J.setLayoutParams(params);
            }
        }
    }
}
