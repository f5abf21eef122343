/*
 * On click, requests the media-read permission on API 33 and later, and write-external-storage
 * below that, on the completed screen. The result goes to CompletedCallbackTrue for the first
 * request and to CompletedCallbackTrueAlt for the second.
 */
package app.play;

import android.os.Build;
import android.view.View;

import com.permissionx.guolindev.PermissionMediator;

import color.fun.coloring.play.Completed;

public final class FilePermissionClickListener implements View.OnClickListener {
    public final Completed completed;

    @Override
    public final void onClick(View view) {
        if (Build.VERSION.SDK_INT >= 33) {
            new PermissionMediator(completed).permissions("android.permission.READ_MEDIA_IMAGES")
                    .request(new CompletedCallbackTrue(completed));
        } else {
            new PermissionMediator(completed).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new CompletedCallbackTrueAlt(completed));
        }
    }

    public FilePermissionClickListener(Completed completed) {
        this.completed = completed;
    }
}
