package com.tortadex.gothicpictures.dark.black.graphics.images;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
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
        if (extras == null) {
            durationMs = 0;
            message = "";
        } else {
            // Without extras, the duration is 0 and no timer starts, so the screen stays until it
            // is closed some other way.
            durationMs = extras.getLong("asgar");
            message = extras.getString("assumed");
        }
        prefs = getSharedPreferences("ignition", 0);
        resultKey = prefs.getString("remaining", "");
        // Writing receipt into "germany" makes pulin's onResume accept the return from this
        // screen.
        prefs.edit().putString("germany", prefs.getString("receipt", "")).apply();
        // These are FEATURE_NO_TITLE and FLAG_FULLSCREEN (1024). requestWindowFeature must come
        // before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        TextView textView = new TextView(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        textView.setText(message);
        textView.setTextSize(2, 20.0f);
        textView.setTextColor(-1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13, -1);
        relativeLayout.addView(textView, layoutParams);
        setContentView(relativeLayout);
        if (durationMs > 0) {
            // Using the same value for the interval and the total means onFinish fires once, after
            // durationMs. It returns RESULT_OK (-1) with an empty extra under the "remaining" key.
            new CountDownTimer(durationMs, durationMs) {
                public void onTick(long j) {
                }

                public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra(resultKey, "");
                    setResult(-1, intent);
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
