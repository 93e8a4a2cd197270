/*
 * Offers one of three actions on each launch: a link from the "lynx" key, an in-app review, or the
 * designing screen. onCreate bumps a stored launch counter and picks the action from it and from
 * excalibur state. It then fills labels from the "strutsnarahari" preferences and asks excalibur
 * to load. The towel button shows what excalibur has or closes the screen, and the cest button
 * performs the chosen action. A "jamaica" marker written before leaving is read back in onResume
 * to decide between closing and loading again.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

@SuppressWarnings("ALL")
public class nobody extends AppCompatActivity {
    /**
     * Set once in onCreate. For positive launch counts exactly one of the three ends true, and the
     * button handlers branch on them.
     */
    boolean showLynx;
    boolean showReview;
    boolean showDesigning;
    Activity activity;
    /**
     * Counts the creations of this screen, persisted under "set_or_save_count", and decides which
     * action is offered.
     */
    long launchCount;
    /**
     * Counts onResume calls since the latest onCreate.
     */
    long resumeCount;
    SharedPreferences prefs;
    /**
     * Preference strings loaded in onCreate. lochan, countless and engraved are compared with the
     * marker in onResume, while placed, chintan and lazy are passed to excalibur.
     */
    String lochan;
    String placed;
    String countless;
    String which;
    String engraved;
    String miss;
    String lazy;
    String chintan;

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        if (resumeCount > 1) {
            // Read fresh, because designing or a branch of the cest button may have written the
            // marker while this screen was paused.
            String marker = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE).getString("jamaica", "");
            boolean stay = true;
            // "jamaica" holds the marker left by the screen just returned from. engraved comes
            // from designing, and countless is written before the lynx link or the review. Any of
            // these closes this screen. Otherwise, e.g. the "which" value set in onCreate,
            // excalibur.loadFirstAvailable runs again.
            if (marker.equals(engraved) || marker.equals(lochan) || marker.equals(countless))
                stay = false;
            if (stay) {
                SharedPreferences prefs = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                String z = prefs.getString("dwarf", "");
                Gson gson = new Gson();
                // Parsed again on each qualifying resume, so a newer "dwarf" value is picked up.
                taranga temp = gson.fromJson(z, taranga.class);
                String url = temp.slips21;
                String msg = temp.slips22;
                String action = temp.slips23;
                excalibur.loadFirstAvailable(activity, placed, url, chintan, msg, lazy, action, false);
            }
            if (stay == false) finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the "which" value behind, so whatever resumes next sees this screen's marker.
        getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE).edit().putString("jamaica", which).apply();
        super.onDestroy();
    }

    /**
     * Set only after the review action runs; from then on the towel button just closes the screen.
     */
    boolean finished = false;
    /**
     * Counts the review actions taken and is read once; a nonzero value changes how the action is
     * chosen.
     */
    long cumulative;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting at 0 makes the first onResume after creation count to 1 and be skipped, since
        // onCreate already calls loadFirstAvailable itself.
        resumeCount = 0;
        activity = this;
        prefs = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);

        cumulative = prefs.getLong("cumulative", 0);
        launchCount = prefs.getLong("set_or_save_count", 0);
        lochan = prefs.getString("lochan", "");
        placed = prefs.getString("placed", "");
        countless = prefs.getString("countless", "");
        which = prefs.getString("which", "");
        engraved = prefs.getString("engraved", "");
        miss = prefs.getString("miss", "");
        lazy = prefs.getString("lazy", "");
        chintan = prefs.getString("chintan", "");
        // Stored at once so the next creation sees this count plus one; for example, a stored 2
        // becomes 3 on this launch.
        launchCount++;
        prefs.edit().putLong("set_or_save_count", launchCount).apply();
        // Any screen started from here must replace this marker for onResume to close this one.
        getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE).edit().putString("jamaica", which).apply();
        setContentView(R.layout.parameter);
        Button t1 = (Button) findViewById(R.id.towel);
        RatingBar simpleRatingBar = (RatingBar) findViewById(R.id.insects);
        // The rating bar stays hidden unless the review action is chosen.
        simpleRatingBar.setVisibility(View.GONE);
        TextView tv = (TextView) findViewById(R.id.start);
        tv.setText(prefs.getString("haani", ""));
        TextView tv2 = (TextView) findViewById(R.id.paging);
        tv2.setText(prefs.getString("gandhik", ""));
        showLynx = false;
        showReview = false;
        // All three flags start false, and the branches below set them.
        showDesigning = false;
        // Worked: when getShowCount is at least 4 or a review was recorded, odd counts (1, 3, 5)
        // pick lynx and even counts pick designing. Otherwise counts 1, 2, 3 pick review, lynx,
        // designing, and 4 starts the cycle again.
        if (excalibur.getShowCount(this, miss) >= 4 || cumulative != 0) {
            if (launchCount % 2 == 1) showLynx = true;
            else showDesigning = true;
        } else {
            if (launchCount % 3 == 1) showReview = true;
            if (launchCount % 3 == 2) showLynx = true;
            if (launchCount % 3 == 0) showDesigning = true;
        }
        // Overrides the choice: while excalibur.adsEnabled is false and no review has been
        // recorded, every launch shows the review and hides the towel button.
        if (excalibur.adsEnabled == false && cumulative == 0) {
            showReview = true;
            showDesigning = false;
            showLynx = false;
            t1.setVisibility(View.GONE);
        }
        if (showReview) {
            simpleRatingBar.setVisibility(View.VISIBLE);
            // From the fourth launch on, a review offer also hides the towel button. Launch 4 in
            // the three-way cycle (4 % 3 == 1) is one example, as is any later launch under the
            // adsEnabled override.
            if (launchCount > 3) {
                t1.setVisibility(View.GONE);
            }
        }
        // Holds the message text for the chosen action, and the review branch hides it after use.
        final TextView t2 = (TextView) findViewById(R.id.insult);
        if (showLynx) {
            t2.setText(prefs.getString("marry", ""));
        }
        if (showDesigning) {
            t2.setText(prefs.getString("saravanan", ""));
        }
        if (showReview == true) {
            t2.setText(prefs.getString("ther", ""));
        }

        SharedPreferences sp = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        // Relies on "dwarf" holding a JSON taranga, whose slips21 to slips23 become the url,
        // message and action for excalibur.
        String z = sp.getString("dwarf", "");
        Gson gson = new Gson();
        taranga temp = gson.fromJson(z, taranga.class);
        String url = temp.slips21;
        String msg = temp.slips22;
        String action = temp.slips23;
        excalibur.loadFirstAvailable(activity, placed, url, chintan, msg, lazy, action, false);

        // The cubic button always closes the screen without calling excalibur.
        final Button exits = (Button) findViewById(R.id.cubic);
        exits.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.finish();
            }
        });
        t1.setText(prefs.getString("geological", ""));
        t1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Once the review action has run, the towel button reads BACK and only closes the
                // screen.
                if (finished) activity.finish();
                else {
                    String url = "";
                    // Rereads "dwarf" at click time, as onResume does.
                    SharedPreferences prefs = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                    String z = prefs.getString("dwarf", "");
                    Gson gson = new Gson();
                    taranga temp = gson.fromJson(z, taranga.class);
                    url = temp.slips21;
                    String msg = temp.slips22;
                    String action = temp.slips23;
                    // The screen closes when showFirstAvailable returns false.
                    if (excalibur.showFirstAvailable(activity, placed, url, chintan, msg, lazy, action) == false)
                        activity.finish();
                }
            }
        });
        final Button install1 = (Button) findViewById(R.id.cest);
        install1.setText(prefs.getString("fireworks", ""));
        // Runs the action picked in onCreate; only the review branch changes the layout
        // afterwards.
        install1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (showLynx) {
                    getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE).edit().putString("jamaica", countless).apply();
                    openUrl(prefs.getString("lynx", ""));
                }
                if (showDesigning) {
                    // No marker is written here, because designing writes its own "engraved" value
                    // under "jamaica" on create.
                    activity.startActivity(new Intent(activity, designing.class));
                }
                if (showReview) {
                    getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE).edit().putString("jamaica", countless).apply();
                    // A nonzero "cumulative" switches later launches to the two-way alternation
                    // and lifts the adsEnabled override. The in-memory field is not updated.
                    getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE).edit().putLong("cumulative", cumulative + 1).apply();
                    // The app's own package is the listing reviewed in both branches below.
                    final String appPackageName = getPackageName();
                    // Uses the in-app review flow on Lollipop and later, otherwise opens the
                    // listing through openStoreListing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) requestReview(appPackageName);
                    else openStoreListing(activity, appPackageName);

                    // Turns the screen into a plain BACK page: the rating bar, message and cest
                    // button are hidden, and the towel button gets new text and a new background.
                    t1.setVisibility(View.VISIBLE);
                    t1.setText("BACK");
                    t1.setBackgroundResource(R.drawable.bore);
                    simpleRatingBar.setVisibility(View.GONE);
                    t2.setVisibility(View.GONE);
                    install1.setVisibility(View.GONE);
                    finished = true;
                }
            }
        });
    }


    /**
     * Requests review details from the Play review manager asynchronously, so the listener runs
     * after this method has returned.
     */
    private void requestReview(final String appPackageName) {
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // On an unsuccessful request, the exception message is toasted and openStoreListing opens
        // the listing instead.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                // The completion listener is empty, so nothing here depends on how the review flow
                // ends.
                flow.addOnCompleteListener(task1 -> { });
            } else {
                Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                openStoreListing(activity, appPackageName);
            }
        });
    }

    private void openUrl(String url) {
        SharedPreferences prefs = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        String webPrefix = "";
        // A link made only of digits, such as "12345", gets the "accurate" prefix, and any other
        // link gets "ebusiness".
        if (TextUtils.isDigitsOnly(url)) webPrefix = prefs.getString("accurate", "");
        else webPrefix = prefs.getString("ebusiness", "");
        // Started from this activity, so no NEW_TASK flag is needed.
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + url));
        startActivity(browser);
    }

    /**
     * Same lookup as designing.openStoreListing, but the prefixes and ownPackage are read from
     * preferences on every call.
     */
    public void openStoreListing(Context context, String packagename) {
        SharedPreferences prefs = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
        String ownPackage = prefs.getString("creep", "");
        String marketPrefix = prefs.getString("blackberry", "");
        String webPrefix = prefs.getString("carried", "");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packagename));
        PackageManager packageManager = context.getPackageManager();
        boolean appBrowserFound = false;
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(ownPackage)) {
                appBrowserFound = true;
                ActivityInfo activity = resolveInfo.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                break;
            }
        }
        if (appBrowserFound == false) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + packagename)));
        }
    }

}
