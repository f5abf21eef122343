/*
 * On click, asks for the media-read permission on API 33 and later, and write-external-storage
 * below that, on the completed screen. Results go to CompletedCallbackFalse or
 * RetryCompletedCallback, unlike FilePermissionClickListener, which uses other callbacks for the
 * same permissions.
 */
package app.play;

import android.os.Build;
import android.view.View;

import com.permissionx.guolindev.PermissionMediator;

import color.fun.coloring.play.Completed;

public final class MediaPermissionClickListener implements View.OnClickListener {
    public final Completed completed;

    @Override
    public final void onClick(View view) {
        if (Build.VERSION.SDK_INT >= 33) {
            new PermissionMediator(completed).permissions("android.permission.READ_MEDIA_IMAGES")
                    .request(new CompletedCallbackFalse(completed));
        } else {
            new PermissionMediator(completed).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new RetryCompletedCallback(completed));
        }
    }

    public MediaPermissionClickListener(Completed completed) {
        this.completed = completed;
    }
}
