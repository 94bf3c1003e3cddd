package testsupport;

import org.junit.After;
import org.junit.Before;

import stubs.StandInServer;

/** Tests against the stand-in server, started fresh for each test. */
public abstract class StandInTest {
    protected StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }
}
