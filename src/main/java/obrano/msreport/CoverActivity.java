/*
 * A splash screen that moves to LoginActivity two seconds after creation. If the screen is stopped
 * when the timer fires, scaduto records this and the next onStart moves to LoginActivity instead,
 * so the switch runs only while the activity is started.
 */
package obrano.msreport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class CoverActivity extends AppCompatActivity {

    public static CoverActivity tempCover;
    public boolean isActive;
    private boolean scaduto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);

        // The switch to login happens only if the screen is still started after 2000 ms. Otherwise
        // it happens when the screen starts again.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // tempCover stays null until onStart has run, and isActive is cleared in onStop,
                // so both must hold for an immediate switch.
                if (tempCover != null && isActive) {
                    Intent intent = new Intent(CoverActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    scaduto = true;
                }
            }
        }, 2000);
    }

    @Override
    public void onStart() {
        super.onStart();
        tempCover = this;
        isActive = true;
        // This handles a timer that expired while the screen was stopped; finish() keeps the
        // splash screen off the back stack.
        if (scaduto) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }
}
