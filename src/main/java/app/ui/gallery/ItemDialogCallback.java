/*
 * Holds the adapter, item id and flag that ArtAdapter hands to PicVideoDialog as its listener for
 * the tapped picture.
 */
package app.ui.gallery;

import app.dialog2.BaseDialog;

public class ItemDialogCallback implements BaseDialog.ImageActionListener {
    public final String itemId;
    public final String flag;
    public final ArtAdapter adapter;

    public ItemDialogCallback(ArtAdapter artAdapter, String id, String itemFlag) {
        adapter = artAdapter;
        itemId = id;
        flag = itemFlag;
    }
}
