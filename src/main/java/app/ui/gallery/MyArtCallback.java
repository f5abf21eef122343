/*
 * Holds the adapter, item id and flag for an AdDialog.AdListener2 and only keeps them.
 */
package app.ui.gallery;

import app.dialog.AdDialog;

public class MyArtCallback implements AdDialog.AdListener2 {
    public final String itemId;
    public final String flag;
    public final ArtAdapter adapter;

    public MyArtCallback(ArtAdapter artAdapter, String id, String itemFlag) {
        adapter = artAdapter;
        itemId = id;
        flag = itemFlag;
    }
}
