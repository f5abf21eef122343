package app.ui.gallery;

import app.dialog2.BaseDialog;

/**
 * Holds the item id, flag and adapter for a PicVideoDialog listener.
 */
public class ItemDialogCallback implements BaseDialog.ImageActionListener {
    public final String itemId;
    public final String flag;
    public final ArtAdapter adapter;

    public ItemDialogCallback(ArtAdapter a, String id, String f) {
        adapter = a;
        itemId = id;
        flag = f;
    }
}
