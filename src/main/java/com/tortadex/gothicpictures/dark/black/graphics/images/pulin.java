/*
 * Shows a screen with a primary button, a secondary button, a close button, a rating bar and three
 * labels, taking its texts and settings from the "ignition" preferences that onCreate reads into
 * fields. onCreate uses stored counters ("launched", "channels", "wade", "haute", "partitions",
 * "tower") and AdManager counts to decide whether to show the rating bar, whether to hide the
 * secondary button and centre the primary one, and whether to start loading ads. The primary
 * button opens a store listing and records a launch, opens a URL built from preference values, or
 * starts believed. The secondary button may launch a loaded ad before finishing. The "germany"
 * preference is written before the user leaves and read in onResume, which decides whether the
 * activity stays open.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class pulin extends Activity {
    SharedPreferences prefs;
    plastics data;
    String scouting;
    String nudists;
    String consistent;
    String receipt;
    String nanak;
    String tennessee;
    String corp;
    String shreshta;
    String ncaa;
    String targetPackage;
    String organizer;
    String teak;
    String barindra;
    String rome;
    String marketPrefix;
    String extractedUrl;
    String tenseUrl;
    String vitae;
    String vera;
    String rachel;
    /**
     * Parsed in onCreate from the "intercept" preference and added to the URL intent that the
     * primary button opens.
     */
    int intentFlags;
    Button taurusButton;
    Button joannaButton;
    SharedPreferences.Editor editor;
    /**
     * Mirrors the stored "launched" counter and is bumped in memory together with it, so a click
     * within the same session sees the new value.
     */
    long launched;
    /**
     * Mirrors the stored "channels" counter and is bumped each time onCreate shows the
     * single-button layout.
     */
    long channels;
    String williamson;
    String shameek;
    /**
     * Counts onResume calls on this instance, so the first resume, which directly follows
     * onCreate, can be told apart from a later return.
     */
    long resumeCount = 0;
    private InterstitialAd interstitialAd;
    String concerts;
    String oliver;
    long wade;
    long haute;
    long partitions;
    long tower;
    long micro;

    // Opens the given package in the preferred store app, falling back to a plain VIEW intent.
    public void openStoreListing(Context context, String str) {
        // The URI is marketPrefix followed by the package name, for example the app's own package
        // when called from PrimaryListener.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + str));
        PackageManager packageManager = context.getPackageManager();
        boolean opened = false;
        // Among the activities that can handle the intent, the first one whose package equals
        // targetPackage (from the "adequately" preference) is launched explicitly.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // NEW_TASK is required because the context passed in need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                opened = true;
                break;
            }
        }
        if (!opened) {
            // If no handler comes from targetPackage, a plain VIEW intent is sent with the
            // extractedUrl prefix. An ActivityNotFoundException from either start reaches the
            // caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extractedUrl + str)));
        }
    }
    class CloseListener implements View.OnClickListener {
        pulin activity;
        CloseListener(pulin activity) {
            this.activity = activity;
        }
        public void onClick(View view) {
            activity.finish();
        }
    }
    class ActionListener implements View.OnClickListener {
        pulin activity;
        ActionListener(pulin activity) {
            this.activity = activity;
        }
        public void onClick(View view) {
            // The "gerard" JSON is parsed again on every click, so each click uses the value
            // stored at that moment.
            plastics dataPlus = new Gson().fromJson(prefs.getString("gerard", ""), plastics.class);
            if (dataPlus.mohajit32 == null) {
                dataPlus.mohajit32 = "";
            }
            conformity e = new conformity(dataPlus.mohajit32);
            // All four must hold: the claimed count for consistent is below showLimit, its click
            // count is below clickLimit, no launch is stored, and "dewey" is true.
            if (AdManager.getClaimedCount(activity, consistent) < e.showLimit && AdManager.getClickCount(activity, consistent) < e.clickLimit && prefs.getLong("launched", 0) < 1 && prefs.getBoolean("dewey", false)) {
                if (AdManager.shouldShow(activity, consistent, e.startInterstitial, e.showFrequency, e.showCycles)) {
                    if (AdManager.isAdReady(activity)) {
                        // Returns without finishing, so the activity stays behind the launched ad.
                        // In every other path the click ends in finish().
                        AdManager.launchAd(activity, e.idx, consistent);
                        return;
                    } else {
                        activity.finish();
                        return;
                    }
                }
            }
            activity.finish();
        }
    }
    class PrimaryListener implements View.OnClickListener {
        pulin activity;
        /**
         * Field initialisers run when the listener is built in onCreate, so plus is a snapshot of
         * "gerard" taken then, not at click time.
         */
        plastics plus = new Gson().fromJson(prefs.getString("gerard", ""), plastics.class);

        PrimaryListener(pulin activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // The first branch is taken only while the claimed count for corp is 0, no launch has
            // been recorded, and channels is below 5. A successful launch bumps "launched", which
            // closes this branch for later clicks and later onCreate runs.
            if (AdManager.getClaimedCount(activity, corp) == 0 && activity.launched < 1 && activity.channels < 5) {
                try {
                    openStoreListing(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // The stored counter is read and incremented separately from the field, and
                    // both move from 0 to 1 here.
                    activity.editor.putLong("launched", activity.prefs.getLong("launched", 0) + 1);
                    activity.editor.apply();
                    prefs = getSharedPreferences("ignition", Context.MODE_PRIVATE);
                    activity.launched = activity.launched + 1;
                } catch (ActivityNotFoundException e4) {
                    activity.finish();
                }
            } else if ((activity.wade + activity.haute) % 2 == 0 && plus.khushal.toLowerCase().equals(shreshta)
                    || plus.khushal.toLowerCase().equals(ncaa)) {
                // The URL is tenseUrl followed by the "armor" preference, and intentFlags come
                // from "intercept".
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tenseUrl + activity.prefs.getString("armor", "")));
                intent.addFlags(intentFlags);
                try {
                    // Stores tennessee as "germany" before leaving, so onResume compares that
                    // value when the user comes back.
                    getSharedPreferences("ignition", Context.MODE_PRIVATE).edit().putString("germany", tennessee).apply();
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e5) {
                    activity.finish();
                }
            } else {
                // This branch leaves "germany" as it stands, which is scouting after onCreate or
                // an earlier onResume.
                Intent intent3 = new Intent(activity, believed.class);
                activity.startActivity(intent3);
            }
        }
    }
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        data = new plastics();
        prefs = getSharedPreferences("ignition", Context.MODE_PRIVATE);
        scouting = prefs.getString("scouting", "");
        nudists = prefs.getString("nudists", "");
        consistent = prefs.getString("consistent", "");
        receipt = prefs.getString("receipt", "");
        nanak = prefs.getString("nanak", "");
        tennessee = prefs.getString("tennessee", "");
        corp = prefs.getString("corp", "");
        shreshta = prefs.getString("shreshta", "");
        ncaa = prefs.getString("ncaa", "");
        targetPackage = prefs.getString("adequately", "");
        concerts = "";
        oliver = prefs.getString("oliver", "");
        williamson = prefs.getString("williamson", "");
        shameek = prefs.getString("shameek", "");
        organizer = prefs.getString("organizer", "");
        teak = prefs.getString("teak", "");
        barindra = prefs.getString("barindra", "");
        rome = prefs.getString("rome", "");
        marketPrefix = prefs.getString("filemaker", "");
        extractedUrl = prefs.getString("extracted", "");
        tenseUrl = prefs.getString("tense", "");
        vitae = prefs.getString("vitae", "");
        vera = prefs.getString("vera", "");
        rachel = prefs.getString("rachel", "");
        // parseInt throws NumberFormatException unless "intercept", or vera when "intercept" is
        // absent, holds a decimal integer.
        intentFlags = Integer.parseInt(prefs.getString("intercept", vera));

        // Marks this screen as the current "germany" origin, the value that onResume accepts for
        // staying.
        getSharedPreferences("ignition", Context.MODE_PRIVATE).edit().putString("germany", scouting).apply();
        plastics dataPlus = new Gson().fromJson(prefs.getString("gerard", ""), plastics.class);
        wade = prefs.getLong("wade", 0);
        haute = prefs.getLong("haute", 0);
        partitions = prefs.getLong("partitions", 0);
        tower = prefs.getLong("tower", 0);
        micro = prefs.getLong("micro", 0);
        launched = prefs.getLong("launched", 0);
        channels = prefs.getLong("channels", 0);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.yahyaa);
        taurusButton = (Button) findViewById(R.id.taurus);
        taurusButton.setText(prefs.getString("voting", ""));
        joannaButton = (Button) findViewById(R.id.joanna);
        joannaButton.setText(prefs.getString("deepthroat", ""));
        taurusButton.setOnClickListener(new PrimaryListener(this));
        joannaButton.setOnClickListener(new ActionListener(this));
        Button closeButton = (Button) findViewById(R.id.shattesh);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.proudly);
        // Hidden by default. Only the branch that shows the "lightly" text makes it visible again.
        ratingBar.setVisibility(View.GONE);

        closeButton.setOnClickListener(new CloseListener(this));

        if (dataPlus.mohajit31 == null) {
            dataPlus.mohajit31 = "";
        }
        // Initialises AdManager before any of its counts are queried below.
        AdManager.init(this);
        boolean isDewey = false;
        conformity e = new conformity(dataPlus.mohajit31);
        // isDewey uses the same four checks as the secondary button, but against the nudists tag
        // and the mohajit31 settings, and it also needs shouldShow.
        if (AdManager.getClaimedCount(this, nudists) < e.showLimit && AdManager.getClickCount(this, nudists) < e.clickLimit && prefs.getLong("launched", 0) < 1 && prefs.getBoolean("dewey", false) && AdManager.shouldShow(this, nudists, e.startInterstitial, e.showFrequency, e.showCycles)) {
            isDewey = true;
        }
        // This is the negation of PrimaryListener's store branch, with isDewey added. The
        // "probate" text is shown when the store branch can't be taken or an ad is planned.
        if (AdManager.getClaimedCount(this, corp) != 0 || isDewey || launched >= 1 || channels >= 5) {
            TextView cyclone = (TextView) findViewById(R.id.cyclone);
            cyclone.setText(prefs.getString("probate", ""));
        } else {
            TextView cyclone = (TextView) findViewById(R.id.cyclone);
            cyclone.setText(prefs.getString("lightly", ""));
            ratingBar.setVisibility(View.VISIBLE);

            // dataPlus is replaced by a fresh parse. Later steps therefore read mohajit32 from
            // this object.
            dataPlus = new Gson().fromJson(prefs.getString("gerard", ""), plastics.class);

            if (dataPlus.mohajit32 == null) {
                dataPlus.mohajit32 = "";
            }
            conformity e2 = new conformity(dataPlus.mohajit32);
            // Since the claimed count for corp is 0 in this branch, the result rests on wade+haute
            // being at most inspected or on meridian differing from rachel.
            if ((prefs.getBoolean("dewey", false) && AdManager.getClaimedCount(this, corp) != 0) || ((wade + haute) <= dataPlus.inspected || !dataPlus.meridian.equals(rachel))) {
                // For example, with inspected=3, wade=1 and haute=1 the sum 2 enters this branch,
                // but partitions+tower=10 is not above 15, so both buttons stay.
                if ((partitions + tower) > 15 && (wade + haute) > 1) {
                    Button secondary = (Button) findViewById(R.id.joanna);
                    secondary.setVisibility(View.GONE);
                    Button primary = (Button) findViewById(R.id.taurus);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) primary.getLayoutParams();
                    // Clearing ALIGN_PARENT_RIGHT and setting CENTER_IN_PARENT centre the now-lone
                    // primary button.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    primary.setLayoutParams(layoutParams);
                    editor = prefs.edit();
                    // Each single-button view adds one to "channels". For example, with channels=4
                    // the value becomes 5, and the primary click in this session already skips the
                    // store branch although the rating bar is visible.
                    editor.putLong("channels", prefs.getLong("channels", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("ignition", Context.MODE_PRIVATE);
                    channels = channels + 1;
                }
            } else {
                // When neither the inspected nor the meridian test passes, the secondary button is
                // hidden without any further check.
                Button secondary2 = (Button) findViewById(R.id.joanna);
                secondary2.setVisibility(View.GONE);
                Button primary2 = (Button) findViewById(R.id.taurus);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) primary2.getLayoutParams();
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                primary2.setLayoutParams(layoutParams2);
                editor = prefs.edit();
                editor.putLong("channels", prefs.getLong("channels", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("ignition", Context.MODE_PRIVATE);
                channels = channels + 1;
            }
        }
        TextView textView = (TextView) findViewById(R.id.traded);
        textView.setText(prefs.getString("escapes", ""));
        TextView textView2 = (TextView) findViewById(R.id.miranda);
        textView2.setText(prefs.getString("gambia", ""));
        // Only a planned nudists ad is loaded, with the mohajit31 settings held in e.
        if (isDewey) {
            AdManager.setAdNetwork(e.adNetwork);
            AdManager.loadAd(e.adUnitId, this, e.idx, nudists);
        }

        if (dataPlus.mohajit32 == null) {
            dataPlus.mohajit32 = "";
        }
        conformity e5 = new conformity(dataPlus.mohajit32);
        // Preloads the ad for the consistent tag under the same four checks the secondary button
        // applies, so it can be ready when that button is clicked.
        if (AdManager.getClaimedCount(this, consistent) < e5.showLimit && AdManager.getClickCount(this, consistent) < e5.clickLimit && prefs.getLong("launched", 0) < 1 && prefs.getBoolean("dewey", false)) {
            AdManager.setAdNetwork(e5.adNetwork);
            AdManager.loadAdAlt(e5.adUnitId, this, consistent);
        }
    }

    protected void onDestroy() {
        // Resets "germany" to scouting when the activity is destroyed.
        getSharedPreferences("ignition", Context.MODE_PRIVATE).edit().putString("germany", scouting).apply();
        super.onDestroy();
    }

    protected void onResume() {
        boolean stay = false;
        super.onResume();
        resumeCount = resumeCount + 1;
        // Nothing is checked on the first resume. The checks run only when the user returns to
        // this instance.
        if (resumeCount > 1) {
            if (resumeCount > 1) {
                // The "germany" value records where the user left from. receipt, scouting, or
                // nanak with claimTag equal to nudists allow staying; any other value finishes the
                // activity.
                if (getSharedPreferences("ignition", Context.MODE_PRIVATE).getString("germany", "").equals(receipt)) {
                    stay = true;
                } else if (getSharedPreferences("ignition", Context.MODE_PRIVATE).getString("germany", "").equals(nanak)) {
                    if (AdManager.claimTag.equals(nudists)) {
                        stay = true;
                    } else {
                        stay = false;
                    }
                } else if (getSharedPreferences("ignition", Context.MODE_PRIVATE).getString("germany", "").equals(scouting)) {
                    stay = true;
                } else {
                    stay = false;
                }
            }
            if (stay) {
                // On staying, the consistent ad is reloaded under the usual four checks. A ready
                // ad with a different adTagAlt is destroyed first, and a missing ad is loaded.
                plastics plus = new Gson().fromJson(prefs.getString("gerard", ""), plastics.class);
                if (plus.mohajit32 == null) {
                    plus.mohajit32 = "";
                }
                conformity e3 = new conformity(plus.mohajit32);
                if (AdManager.getClaimedCount(this, consistent) < e3.showLimit && AdManager.getClickCount(this, consistent) < e3.clickLimit && prefs.getLong("launched", 0) < 1 && prefs.getBoolean("dewey", false)) {
                    if (AdManager.isAdReady(this)) {
                        if (!AdManager.adTagAlt.equals(consistent)) {

                            AdManager.destroy(this);
                            AdManager.setAdNetwork(e3.adNetwork);
                            AdManager.loadAdAlt(e3.adUnitId, this, consistent);
                        }
                    } else {
                        AdManager.setAdNetwork(e3.adNetwork);
                        AdManager.loadAdAlt(e3.adUnitId, this, consistent);
                    }
                }
            }
            if (!stay) {
                // Resets the origin before finishing, so a fresh instance starts from scouting.
                getSharedPreferences("ignition", Context.MODE_PRIVATE).edit().putString("germany", scouting).apply();
                finish();
                return;
            }
            // Restoring scouting means the next return counts as staying unless something else
            // rewrites "germany" in between.
            getSharedPreferences("ignition", Context.MODE_PRIVATE).edit().putString("germany", scouting).apply();
        }
    }

    protected void onActivityResult(int code, int result, Intent data) {
        // Each activity result is forwarded to AdManager.handleResult.
        AdManager.handleResult(code, result, data);
    }
}
