/*
 * An event bus callback that only carries a name string.
 */
package app.ui;

import app.util.EventBus;

public final class NamedCallback implements EventBus.Callback {

    public final String name;


    public NamedCallback(String name) {
        this.name = name;
    }
}
