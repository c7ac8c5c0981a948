/*
 * Gives every app test a fresh start before it runs (servers started, caches dropped and server
 * data reset) and closes all windows after it ends.
 */
package app.elrorex.android;

import org.junit.After;
import org.junit.Before;
import stubs.StubServer;

/** What each test of the app begins and ends with: the stand-in servers on their own data, and no window left open. */
public abstract class AppTest {
    @Before
    public void servers() {
        AppDriver.startServers();
        StubServer.reset();
    }

    @After
    public void closeWindows() {
        AppDriver.closeWindows();
    }
}
