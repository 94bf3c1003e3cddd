package testsupport;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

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

    /** The paths that the stand-in was asked for, in order, that start with prefix. */
    protected List<String> requests(String prefix) {
        List<String> result = new ArrayList<>();
        for (String r : server.requests()) {
            if (r.startsWith(prefix)) {
                result.add(r);
            }
        }
        return result;
    }
}
