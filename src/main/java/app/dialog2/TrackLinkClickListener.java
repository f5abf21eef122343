/*
 * Click handler for a PromoBannerDialog link. It schedules the host's dismissal 2000 ms later,
 * then splits host.tag on '|'. When there are at least two parts, it reports a link click with the
 * first two and an event carrying imageDir.
 */
package app.dialog2;

import android.os.Handler;
import android.view.View;

import java.util.Objects;

import app.play.util.Analytics;

public class TrackLinkClickListener implements View.OnClickListener {
    public final PromoBannerDialog host;

    public TrackLinkClickListener(PromoBannerDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        try {
            PromoBannerDialog pbd = host;
            Objects.requireNonNull(pbd);
            Handler handler = new Handler();
            // This is posted before the tag is parsed, so the dialog still closes when the tag has
            // fewer than two parts or parsing throws.
            handler.postDelayed(new DismissHostRunnable(pbd), 2000L);

            // the tag holds two parts separated by '|'
            String[] items = host.tag.split("\\|");
            // For example, a tag with no '|' gives one part, so nothing is reported.
            if (items.length < 2) {
                return;
            }

            Analytics.trackLinkClick(host.context, host.webView, items[0], items[1]);
            Analytics.trackEventWithParam("track_link_click", host.imageDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
