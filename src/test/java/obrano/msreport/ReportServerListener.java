package obrano.msreport;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Starts the report server's stand-in (stubs/) in its own JVM before the tests of a surefire run,
 * waits for it to listen, and stops it after them; surefire's argLine names its data file and key
 * store.
 */
public class ReportServerListener extends RunListener {

    private Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("stub.classes"),
                "reportserver.ReportServer", System.getProperty("stub.data"), System.getProperty("stub.keystore"))
                .redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null || !line.startsWith("Report server stand-in")) {
            throw new IllegalStateException("The report server's stand-in did not start: " + line);
        }
    }

    @Override
    public void testRunFinished(Result result) {
        server.destroy();
    }
}
