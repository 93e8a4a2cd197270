/*
 * Shows a full-screen, title-less view with one centred white 20sp text taken from the "assumed"
 * extra. When the "asgar" extra is a positive number of milliseconds, the screen closes itself
 * after that time and returns RESULT_OK. On start it writes the "receipt" preference into
 * "germany", a value that pulin's onResume accepts for staying open.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class rajesh extends Activity {
    Bundle extras;
    SharedPreferences prefs;
    String resultKey;
    long durationMs;
    String message;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        extras = getIntent().getExtras();
        // Without extras the text is empty and no timer is started.
        if (extras == null) {
            durationMs = 0;
            message = "";
        } else {
            // getLong returns 0 for a missing key, which also leaves the screen without a timer.
            durationMs = extras.getLong("asgar");
            message = extras.getString("assumed");
        }
        prefs = getSharedPreferences("ignition", Context.MODE_PRIVATE);
        // The result extra is named by the "remaining" preference.
        resultKey = prefs.getString("remaining", "");
        prefs.edit().putString("germany", prefs.getString("receipt", "")).apply();
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        TextView textView = new TextView(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        textView.setText(message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.addView(textView, layoutParams);
        setContentView(relativeLayout);
        // With a zero or negative duration no result is set, so the caller gets RESULT_CANCELED
        // when the user leaves.
        if (durationMs > 0) {
            // Using the same value for the interval and the total means onFinish fires once, after
            // durationMs. It returns RESULT_OK with an empty extra under the "remaining" key.
            new CountDownTimer(durationMs, durationMs) {
                public void onTick(long j) {
                }

                public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra(resultKey, "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }.start();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }
}
