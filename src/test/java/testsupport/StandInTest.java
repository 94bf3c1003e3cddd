/*
 * Base for tests that talk to StandInServer. A new server on a new port is started before each
 * test and stopped after it, and subclasses reach it through the server field. restartWith swaps
 * in a server reading changed data, and requests filters what the server has logged.
 */
package testsupport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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

    /** Restarts the stand-in on a copy of stubs/data.json that edit has changed. */
    protected void restartWith(Consumer<JsonObject> edit) throws IOException {
        // Reads stubs/data.json relative to the working directory; the edit changes only this
        // parsed copy.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        File dir = Files.createTempDirectory("stubs").toFile();
        Files.write(new File(dir, "data.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The old server stops before the new one starts. The field is replaced, so the @After
        // stop ends the new server.
        server.stop();
        // StandInServer.start reads stubs.dir. Clearing it in finally keeps later starts, even
        // after a failed one, on the default folder.
        System.setProperty("stubs.dir", dir.getPath());
        try {
            server = StandInServer.start();
        } finally {
            System.clearProperty("stubs.dir");
        }
    }

    /** The paths that the stand-in was asked for, in order, that start with prefix. */
    protected List<String> requests(String prefix) {
        List<String> result = new ArrayList<>();
        // server.requests() returns a copy, so requests arriving during the loop do not disturb
        // it. Entries include the query, so a prefix can reach into it.
        for (String r : server.requests()) {
            if (r.startsWith(prefix)) {
                result.add(r);
            }
        }
        return result;
    }
}
