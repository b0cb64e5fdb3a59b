/*
 * Robolectric tests of the way into the app: the cover screen's timed hand-over to the login form,
 * logging in with typed or saved credentials, and the dialogs shown when the password is refused,
 * the server cannot be reached or the session token is unknown. Each test builds its activities
 * with Robolectric and the App helpers, then reads the result from the next started activity, the
 * latest dialog or the default shared preferences. All of this runs against the server process
 * that ReportServerListener starts and keeps in the system properties.
 */
package obrano.msreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import obrano.msreport.mainActivityPackage.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Called before every test, ahead of building any activity.
        App.serverCallsInOrder();
    }

    @Test
    public void coverHandsOverToLoginAfterTwoSeconds() throws Exception {
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        // Idling 1900 ms and then 200 ms more brackets the two-second hand-over: at 1.9 s no
        // activity has started, and by 2.1 s the login activity has, with the cover finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(cover).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        LoginActivity login = App.next(cover);
        assertTrue(cover.isFinishing());
        assertTrue(login.findViewById(R.id.login_username).isShown());
        assertTrue(login.findViewById(R.id.login_button).isShown());
    }

    @Test
    public void coverStoppedBeforeTwoSecondsHandsOverWhenStartedAgain() throws Exception {
        ActivityController<CoverActivity> cover = Robolectric.buildActivity(CoverActivity.class).setup();
        // The cover is stopped before its two seconds are up, and three full seconds pass with no
        // hand-over; the login starts only once the cover is restarted and started again.
        cover.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(cover.get()).getNextStartedActivity());
        cover.restart().start();
        assertTrue(App.next(cover.get()) instanceof LoginActivity);
    }

    @Test
    public void demoUserReachesMainScreen() throws Exception {
        LoginActivity login = App.loginForm("DEMO", "demo", "demo");
        assertTrue(login.isFinishing());
        MainActivity main = App.next(login);
        assertEquals("1 - Centro", ((TextView) main.findViewById(R.id.label_id_pv_vertical_vendite_periodo)).getText().toString());
        // A successful login leaves the database name under the "Database" key; "" is only the
        // fallback if the key is absent.
        assertEquals("DEMO", PreferenceManager.getDefaultSharedPreferences(main).getString("Database", ""));
    }

    @Test
    public void wrongPasswordShowsServerReasonAndStaysOnForm() {
        // A refused password keeps the form open: the activity is not finishing, nothing is
        // started, and only a dialog carries the server's message.
        LoginActivity login = App.loginForm("DEMO", "demo", "sbagliata");
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Database, utente o password non validi", message.getText().toString());
    }

    @Test
    public void serverOutOfReachShowsConnectionError() throws Exception {
        // The server process kept by ReportServerListener is killed and waited for, so the login's
        // connection cannot succeed.
        Process server = (Process) System.getProperties().get("stub.server");
        server.destroy();
        server.waitFor();
        try {
            LoginActivity login = App.loginForm("DEMO", "demo", "demo");
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("ERRORE DI CONNESSIONE AL SERVER", message.getText().toString());
            // The progress bar must be GONE again after the failure, not left spinning.
            assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
        } finally {
            // A fresh server is started in finally, even when an assertion fails, so the tests
            // that follow still find one; the null description is passed because testRunStarted
            // never reads it.
            new ReportServerListener().testRunStarted(null);
        }
    }

    @Test
    public void savedCredentialsLogInAtNextStart() throws Exception {
        // Credentials saved under the same keys the form writes make LoginActivity finish during
        // its own setup and open MainActivity; commit stores them before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Database", "DEMO").putString("userName", "bianchi").putString("passWord", "scarpe").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        MainActivity main = App.next(login);
        assertEquals("1 - Corso Italia", ((TextView) main.findViewById(R.id.label_id_pv_vertical_top_ten)).getText().toString());
    }

    @Test
    public void sessionTheServerDoesNotKnowShowsItsReason() throws Exception {
        MainActivity main = App.loginDemo();
        // After a demo login the access token is swapped for one the server does not know, so the
        // cash report's request (menu row 3) comes back with the server's session message.
        CurrentSettingSingleton.getInstance().setAccessToken("scaduto");
        MainReportsTest.report(main, 3);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Sessione non valida: eseguire di nuovo il login", message.getText().toString());
    }
}
