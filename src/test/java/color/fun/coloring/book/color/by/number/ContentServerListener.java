/*
 * Registered as a JUnit run listener, it starts one ContentServer before any test and publishes
 * its host as "content.host", unless that property was already set, as Launcher.main sets it.
 */
package color.fun.coloring.book.color.by.number;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import server.ContentServer;

/**
 * Starts the content-server stand-in once for the whole test run, before any test, and points the
 * app at it (the "content.host" property that RequestClient reads).
 */
public class ContentServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (System.getProperty("content.host") == null) {
            System.setProperty("content.host", new ContentServer().start().host());
        }
    }
}
