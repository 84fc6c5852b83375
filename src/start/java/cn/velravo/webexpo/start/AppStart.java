package cn.velravo.webexpo.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * Starts the app: the server stand-in on a free port of this machine (unless webexpo.base_url
 * already names a server), then the app under Robolectric, printing each screen it shows and
 * saving it as a PNG in target/start. Arguments: [user name] [password].
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        StubServer server = null;
        if (System.getProperty("webexpo.base_url") == null) {
            server = StubServer.start(0, Paths.get("stubs/server/seed.json"));
            System.setProperty("webexpo.base_url", "http://127.0.0.1:" + server.port());
        }
        if (args.length >= 2) {
            System.setProperty("webexpo.start.user", args[0]);
            System.setProperty("webexpo.start.password", args[1]);
        }
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        if (server != null) {
            server.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
