/*
 * Keeps the HomeFragment it is given and overrides onComplete to do nothing.
 */
package app.home3;

import app.net.ResultObserver;
import app.model.ItemGroup;

import java.util.List;

public class TabListObserver extends ResultObserver<List<ItemGroup>> {
    public final HomeFragment owner;
    public TabListObserver(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
    }

}
