/*
 * Starts the stub report server as a separate java process before the whole test run and checks
 * its first output line, so every test finds a server to call. The Process is kept as an object
 * entry in the system properties, where LoginTest stops it and starts another through
 * testRunStarted. testRunFinished destroys whatever process that entry holds at the end.
 */
package obrano.msreport;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Starts the report server's stand-in (stubs/) in its own JVM before the tests of a surefire run,
 * waits for it to listen, and stops it after them; surefire's argLine names its data file and key
 * store. Its process is kept in the system properties, where a test can stop and start it again.
 */
public class ReportServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        // The stub runs on the same JDK as the tests, with its classpath, data and key store all
        // read from system properties.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("stub.classes"),
                "reportserver.ReportServer", System.getProperty("stub.data"), System.getProperty("stub.keystore"))
                .redirectErrorStream(true).start();
        // readLine blocks until the server prints its first line; with stderr merged, a startup
        // error also ends up in the exception's text.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null || !line.startsWith("Report server stand-in")) {
            throw new IllegalStateException("The report server's stand-in did not start: " + line);
        }
        // Stored with put, not setProperty, because the value is a Process; getProperty would not
        // return it, so readers use get and a cast.
        System.getProperties().put("stub.server", server);
    }

    /**
     * Only the process stored last is destroyed, so a server restarted by a test is the one
     * stopped here.
     */
    @Override
    public void testRunFinished(Result result) {
        ((Process) System.getProperties().get("stub.server")).destroy();
    }
}
