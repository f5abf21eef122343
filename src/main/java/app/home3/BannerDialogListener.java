/*
 * Implements the share callback with a constructor and an onShared handler that both ignore their
 * inputs.
 */
package app.home3;

import app.share.ShareHelper.ShareHelperCallback;

public class BannerDialogListener implements ShareHelperCallback {

    public BannerDialogListener(HomeFragment fragment) {
    }

    @Override
    public void onShared(boolean success) {

    }
}
