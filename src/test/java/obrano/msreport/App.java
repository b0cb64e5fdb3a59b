/*
 * Shared helpers for the Robolectric tests. They make server calls run inline, drain the main
 * looper, advance scroll animations, check on-screen visibility, follow started activities and log
 * in.
 */
package obrano.msreport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helpers: the app's server calls run in order on the calling thread, and the screens that an
 * activity starts are followed as Android would start them.
 */
final class App {

    private App() {
    }

    static void serverCallsInOrder() {
        // Every AsyncTask's background work then runs at once, on the thread that starts it and in
        // submission order.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        // Runs every main-looper task that is due at the current clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a slide run to its end, as the screen is drawn: the app's scrollers move only then. */
    static void slide(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Offscreen bitmap the size of the window, used only as a drawing target.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Twelve steps of 50 ms advance the clock by 600 ms, and drawing after each step lets the
        // scrollers compute their next offset.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }

    /** Whether all of the view is on screen. */
    static boolean whole(View view) {
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when nothing shows, and matching sizes mean no part
        // is clipped.
        return view.getGlobalVisibleRect(rect) && rect.width() == view.getWidth() && rect.height() == view.getHeight();
    }

    /** Whether none of the view is on screen. */
    static boolean offScreen(View view) {
        return !view.getGlobalVisibleRect(new Rect());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // Oldest started intent not yet consumed from the shadow's queue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume with that intent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static LoginActivity loginForm(String database, String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_database)).setText(database);
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // Lets the login click's work on the main looper finish before the caller inspects the
        // screen.
        idle();
        return login;
    }

    /** Logs in as the demo user and returns the main screen it reaches. */
    static <T extends Activity> T loginDemo() throws Exception {
        return next(loginForm("DEMO", "demo", "demo"));
    }
}
