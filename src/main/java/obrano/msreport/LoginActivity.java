/*
 * Login screen that pre-fills database, username and password from the default SharedPreferences.
 * If all three are saved, it starts a POST to "msapp/login" at once; otherwise the login button
 * sends the same request. Both paths show the progress bar, pass it to RestFulCall, and skip the
 * request while RestFulCall.isRunning is true. The touch listener only swaps the button image
 * between its pressed and normal states.
 */
package obrano.msreport;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(R.layout.activity_login);

        final EditText editTextDatabase = (EditText) findViewById(R.id.login_database);
        final EditText editTextUsername = (EditText) findViewById(R.id.login_username);
        final EditText editTextPassword = (EditText) findViewById(R.id.login_password);

        // Read with empty-string defaults; this class only reads these keys and never writes them.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String u = prefs.getString("userName", "");
        String p = prefs.getString("passWord", "");
        String d = prefs.getString("Database", "");

        editTextDatabase.setText(d);
        editTextUsername.setText(u);
        editTextPassword.setText(p);

        // Logs in automatically only when all three saved values are non-empty; otherwise it waits
        // for the button.
        if (!u.isEmpty() && !d.isEmpty() && !p.isEmpty()) {
            Map<String, String> params = new HashMap<>();

            // The values are read back from the fields just filled, so they match what was saved.
            params.put("Database", editTextDatabase.getText().toString());
            params.put("userName", editTextUsername.getText().toString());
            params.put("passWord", editTextPassword.getText().toString());

            // The spinner is shown before the isRunning check and is handed to RestFulCall
            // together with the request.
            ProgressBar spinner = (ProgressBar) activity.findViewById(R.id.progressBar);
            spinner.setIndeterminate(true);
            spinner.setVisibility(View.VISIBLE);


            // The isRunning check keeps a second login from starting while one is already in
            // progress.
            if (!RestFulCall.isRunning) {
                new RestFulCall("msapp/login", LoginActivity.this, "POST", params, spinner).execute();
            }
        }


        final ImageView btn = (ImageView) findViewById(R.id.login_button);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();

                        params.put("Database", editTextDatabase.getText().toString());
                        params.put("userName", editTextUsername.getText().toString());
                        params.put("passWord", editTextPassword.getText().toString());

                        ProgressBar spinner = (ProgressBar) activity.findViewById(R.id.progressBar);
                        spinner.setIndeterminate(true);
                        spinner.setVisibility(View.VISIBLE);


                        // Repeated taps during a running request send nothing new.
                        if (!RestFulCall.isRunning) {
                            new RestFulCall("msapp/login", LoginActivity.this, "POST", params, spinner).execute();
                        }

                // The password field is cleared after every tap, whether or not a request started;
                // the map has already captured its value.
                editTextPassword.setText("");
                    }
                }
        );



        btn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    btn.setImageResource(R.drawable.login_button_pressed);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    btn.setImageResource(R.drawable.login_button);
                }
                // Returning false leaves the event unconsumed, so the click listener still
                // receives the tap.
                return false;
            }
        });



    }
}
