/*
 * Glide request listener that reports a failed image load through AppUtils.logCoverFailure,
 * passing the path of its uri. Both methods return false, so Glide still runs its normal failure
 * and success handling on the target.
 */
package app.config;

import android.content.Context;
import android.net.Uri;

import app.util.AppUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {
    public final Uri uri;
    public final Context context;

    public ImageLoadListener(Uri uri, Context context) {
        this.uri = uri;
        this.context = context;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        AppUtils.logCoverFailure(e, uri.getPath(), context);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
