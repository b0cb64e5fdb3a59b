package obrano.msreport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class CoverActivity extends AppCompatActivity {

    public static CoverActivity tempCover;
    public boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);

        // The switch to login happens only if the screen is still started after 2000 ms. Otherwise
        // it stays put, because this check runs once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (tempCover != null && isActive) {
                    Intent intent = new Intent(CoverActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // The activity is closed so Back does not return to the cover.
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    public void onStart() {
        super.onStart();
        tempCover = this;
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the delayed switch from firing while the screen is not visible.
        isActive = false;
    }
}
