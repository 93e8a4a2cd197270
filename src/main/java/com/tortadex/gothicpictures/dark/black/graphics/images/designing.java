/*
 * Shows a black screen of eight promoted entries, each made of two text views and an image that
 * opens a store listing. onCreate reads every label, link prefix and package key from the
 * "strutsnarahari" preferences, so missing keys show as blanks. Each image click reads its own
 * package key and passes it to openStoreListing. That method opens a market link in one chosen app
 * and otherwise falls back to a web link. The "jamaica" marker is set to the "engraved" value on
 * create and destroy, so nobody can tell on resume that this screen was shown.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("ALL")
public class designing extends AppCompatActivity {
    /**
     * Opened once in onCreate and reused by every click listener.
     */
    SharedPreferences prefs;

    /**
     * Builds one VIEW intent from marketPrefix plus link and asks the package manager for every
     * activity that can handle it. It relies on onCreate having already filled marketPrefix,
     * webPrefix and ownPackage.
     */
    public void openStoreListing(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + link));
        PackageManager packageManager = context.getPackageManager();
        boolean opened = false;
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            // Only a handler belonging to the ownPackage app is used, and handlers from other apps
            // are passed over.
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(ownPackage)) {
                opened = true;
                ActivityInfo activity = resolveInfo.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // NEW_TASK lets startActivity work from any Context. RESET_TASK_IF_NEEDED and
                // CLEAR_TOP bring the target app's task forward with this activity on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component makes the intent explicit, so no chooser is shown.
                intent.setComponent(name);
                context.startActivity(intent);
                // Stops at the first match, so the listing opens once.
                break;
            }
        }
        // When no handler matched, the same link is opened with webPrefix by whatever app handles
        // VIEW for that URI.
        if (opened == false) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + link)));
        }
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Copied into "jamaica" on create and destroy. nobody compares that marker with its own
     * "engraved" value and closes itself when this screen returns to it.
     */
    String engravedValue;
    /**
     * These prefixes and the package name feed openStoreListing, and all default to empty strings
     * when their keys are absent.
     */
    String marketPrefix;
    String webPrefix;
    String ownPackage;
    String empty;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock);
        // The "mindless" button closes the screen, just as exits does.
        Button buttonExit = (Button) findViewById(R.id.mindless);
        buttonExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        prefs = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        empty = "";
        engravedValue = prefs.getString("engraved", empty);
        marketPrefix = prefs.getString("blackberry", empty);
        webPrefix = prefs.getString("carried", empty);
        ownPackage = prefs.getString("creep", empty);

        // Marks this screen as the last one shown before any click can leave it.
        getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE).edit().putString("jamaica", engravedValue).apply();
        TextView t1 = (TextView) findViewById(R.id.exceed);
        // Each entry shows its own title key, while its second view reuses the shared "vitamin"
        // text.
        t1.setText(prefs.getString("exeter", empty));

        TextView t12 = (TextView) findViewById(R.id.yours);
        t12.setText(prefs.getString("denon", empty));
        TextView t13 = (TextView) findViewById(R.id.gardener);
        t13.setText(prefs.getString("vitamin", empty));
        ImageView iv1 = (ImageView) findViewById(R.id.sandal);
        iv1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The package key is read when the image is tapped, not when the screen is built,
                // so a value stored later is still used.
                openStoreListing(designing.this, prefs.getString("aashish", empty));
            }
        });
        TextView t2 = (TextView) findViewById(R.id.referee);
        t2.setText(prefs.getString("oath", empty));
        TextView t22 = (TextView) findViewById(R.id.thumbs);
        t22.setText(prefs.getString("vitamin", empty));
        ImageView iv2 = (ImageView) findViewById(R.id.ajitesh);
        iv2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStoreListing(designing.this, prefs.getString("deducted", empty));
            }
        });
        TextView t3 = (TextView) findViewById(R.id.driver);
        t3.setText(prefs.getString("leader", empty));
        TextView t32 = (TextView) findViewById(R.id.stages);
        t32.setText(prefs.getString("vitamin", empty));
        ImageView iv3 = (ImageView) findViewById(R.id.educator);
        iv3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStoreListing(designing.this, prefs.getString("jokes", empty));
            }
        });
        TextView t4 = (TextView) findViewById(R.id.mess);
        t4.setText(prefs.getString("haaroon", empty));
        TextView t42 = (TextView) findViewById(R.id.explains);
        t42.setText(prefs.getString("vitamin", empty));
        ImageView iv4 = (ImageView) findViewById(R.id.shishir);
        iv4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStoreListing(designing.this, prefs.getString("vishwambhar", empty));
            }
        });
        TextView t5 = (TextView) findViewById(R.id.geoff);
        t5.setText(prefs.getString("dumping", empty));
        TextView t52 = (TextView) findViewById(R.id.diff);
        t52.setText(prefs.getString("vitamin", empty));

        ImageView iv5 = (ImageView) findViewById(R.id.arvindaarabinda);
        iv5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStoreListing(designing.this, prefs.getString("tuning", empty));
            }
        });

        TextView t6 = (TextView) findViewById(R.id.perl);
        t6.setText(prefs.getString("chidambaram", empty));
        TextView t62 = (TextView) findViewById(R.id.conditions);
        t62.setText(prefs.getString("vitamin", empty));
        ImageView iv6 = (ImageView) findViewById(R.id.faced);
        iv6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStoreListing(designing.this, prefs.getString("channels", empty));
            }
        });
        TextView t7 = (TextView) findViewById(R.id.connector);
        t7.setText(prefs.getString("bordeaux", empty));
        TextView t72 = (TextView) findViewById(R.id.refusal);
        t72.setText(prefs.getString("vitamin", empty));
        ImageView iv7 = (ImageView) findViewById(R.id.throttle);
        iv7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStoreListing(designing.this, prefs.getString("rats", empty));
            }
        });
        TextView t8 = (TextView) findViewById(R.id.shocks);
        t8.setText(prefs.getString("abhimanyu", empty));
        TextView t82 = (TextView) findViewById(R.id.polls);
        t82.setText(prefs.getString("vitamin", empty));
        ImageView iv8 = (ImageView) findViewById(R.id.chargers);
        iv8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStoreListing(designing.this, prefs.getString("presidency", empty));
            }
        });


        RelativeLayout relativelayoutMain = (RelativeLayout) findViewById(R.id.mainLL);
        relativelayoutMain.setBackgroundColor(Color.BLACK);
    }

    protected void onDestroy() {
        // Restores the marker on the way out, so the screen below reads the "engraved" value when
        // it resumes, whatever was written while this one was open.
        getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE).edit().putString("jamaica", engravedValue).apply();
        super.onDestroy();
    }

    /**
     * Gives the same result as the mindless button, and takes a View so it can serve as a click
     * handler.
     */
    public void exits(View v) {
        finish();
    }

    protected void onResume() {
        super.onResume();
    }
}
