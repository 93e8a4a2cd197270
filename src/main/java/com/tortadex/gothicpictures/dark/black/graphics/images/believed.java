/*
 * Builds a black screen of text labels and tappable images from strings saved in the "ignition"
 * preferences, opens a link when an image is tapped, offers a share action and may load an ad.
 * onCreate reads the saved values into fields once, and openStoreListing and the share item later
 * use those fields, so both rely on onCreate having run first. The ad settings come from a JSON
 * string that Gson turns into a plastics object, whose mohajit41 text conformity splits into
 * limits and ids. Results of started activities go to AdManager.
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
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

public class believed extends Activity {

    SharedPreferences prefs;  // การตั้งค่าที่บันทึกไว้
    SharedPreferences.Editor editor;  // ตัวแก้ไขการตั้งค่า
    String shareText;  // ข้อความสำหรับแชร์
    String fitnessValue;  // ค่าของ fitness
    String mimeType;  // ประเภทของไฟล์
    /**
     * Passed as the default to every getString call, so a missing key yields an empty string
     * instead of null.
     */
    String blank = "";  // ค่าว่าง
    String targetPackage;  // แพ็กเกจเป้าหมาย
    String vitaeValue;  // ค่าของ vitae
    String leaseValue;  // ค่าของ leases
    String baseUrl;  // URL หลัก
    String tenseValue;  // ค่าของ tense
    String baladhityaValue;  // ค่าของ baladhitya

    // เมธอดสำหรับออกจากกิจกรรม
    public void exits(View view) {
        // Ignores the view it receives and ends the activity, the same as the gallon button below.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duplicate);  // ตั้งค่ามุมมอง

        // ค้นหาปุ่ม "gallon" และตั้งค่าการคลิก
        Button galleryButton = (Button) findViewById(R.id.gallon);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The click listeners read their link keys from this field when tapped, not when created,
        // so a later change to these preferences is picked up on the next tap.
        prefs = getSharedPreferences("ignition", Context.MODE_PRIVATE);  // โหลดการตั้งค่า

        // โหลดค่าจาก prefs
        leaseValue = prefs.getString("leases", blank);
        baladhityaValue = prefs.getString("baladhitya", blank);
        baseUrl = prefs.getString("filemaker", blank);
        shareText = prefs.getString("extracted", blank);
        tenseValue = prefs.getString("tense", blank);
        vitaeValue = prefs.getString("vitae", blank);
        targetPackage = prefs.getString("adequately", blank);
        mimeType = prefs.getString("struck", blank);
        // baseUrl, targetPackage and shareText feed openStoreListing; shareText and mimeType also
        // feed the share menu item.
        fitnessValue = prefs.getString("fitness", blank);

        // บันทึก leaseValue ลงใน prefs
        SharedPreferences sharedPreferences = getSharedPreferences("ignition", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Copies the "leases" value into the "germany" key; apply() writes to disk in the
        // background and does not report failure.
        editor.putString("germany", leaseValue).apply();

        // ดึงค่าจาก prefs มาใช้ในการตั้งค่า TextViews และ ImageViews
        TextView kung = (TextView) findViewById(R.id.kung);
        String coco = prefs.getString("coco", blank);
        kung.setText(coco);

        TextView symbols = (TextView) findViewById(R.id.symbols);
        String drive = prefs.getString("drive", blank);
        symbols.setText(drive);

        // Each block from here to the last listener fills one card: a title from its own key, a
        // caption that always reuses the "whose" text, and an image whose tap calls
        // openStoreListing with the value of a different key.
        TextView blocking = (TextView) findViewById(R.id.blocking);
        String whose = prefs.getString("whose", blank);
        ImageView tomcat = (ImageView) findViewById(R.id.tomcat);
        blocking.setText(whose);
        tomcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStoreListing(believed.this, prefs.getString("regulators", blank));
            }
        });

        TextView diluted = (TextView) findViewById(R.id.diluted);
        String hurley = prefs.getString("hurley", blank);
        ImageView convicted = (ImageView) findViewById(R.id.convicted);
        TextView coded = (TextView) findViewById(R.id.coded);
        diluted.setText(hurley);
        coded.setText(whose);
        convicted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStoreListing(believed.this, prefs.getString("pdfs", blank));
            }
        });

        TextView writ = (TextView) findViewById(R.id.kurt);
        String writValue = prefs.getString("writ", blank);
        ImageView beaded = (ImageView) findViewById(R.id.beaded);
        TextView habib = (TextView) findViewById(R.id.habib);
        writ.setText(writValue);
        habib.setText(whose);
        beaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStoreListing(believed.this, prefs.getString("smoky", blank));
            }
        });

        TextView razr = (TextView) findViewById(R.id.razr);
        String razrValue = prefs.getString("along", blank);
        ImageView colombian = (ImageView) findViewById(R.id.colombian);
        TextView settings = (TextView) findViewById(R.id.settings);
        razr.setText(razrValue);
        settings.setText(whose);
        colombian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStoreListing(believed.this, prefs.getString("users", blank));
            }
        });

        TextView cell = (TextView) findViewById(R.id.cell);
        String cellValue = prefs.getString("nurse", blank);
        ImageView austin = (ImageView) findViewById(R.id.austin);
        TextView renee = (TextView) findViewById(R.id.renee);
        cell.setText(cellValue);
        renee.setText(whose);
        austin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStoreListing(believed.this, prefs.getString("stub", blank));
            }
        });

        TextView group = (TextView) findViewById(R.id.group);
        String groupValue = prefs.getString("intro", blank);
        ImageView visit = (ImageView) findViewById(R.id.visit);
        TextView urban = (TextView) findViewById(R.id.urban);
        group.setText(groupValue);
        urban.setText(whose);
        visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStoreListing(believed.this, prefs.getString("ambassador", blank));
            }
        });

        TextView tables = (TextView) findViewById(R.id.tables);
        String tablesValue = prefs.getString("administer", blank);
        ImageView stomach = (ImageView) findViewById(R.id.stomach);
        TextView cars = (TextView) findViewById(R.id.cars);
        tables.setText(tablesValue);
        cars.setText(whose);
        stomach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStoreListing(believed.this, prefs.getString("venezuela", blank));
            }
        });

        TextView stanley = (TextView) findViewById(R.id.stanley);
        String stanleyValue = prefs.getString("favors", blank);
        ImageView pravin = (ImageView) findViewById(R.id.pravin);
        TextView elliot = (TextView) findViewById(R.id.elliot);
        stanley.setText(stanleyValue);
        elliot.setText(whose);
        pravin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStoreListing(believed.this, prefs.getString("attack", blank));
            }
        });

        // ตั้งค่าสีพื้นหลัง
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.mainLL);
        // Color.rgb(0, 0, 0) is fully opaque black.
        relativeLayout.setBackgroundColor(Color.rgb(0, 0, 0));

        // แปลง JSON จาก prefs
        Gson gson = new Gson();
        // Gson fills the plastics fields whose names match the JSON keys; keys absent from the
        // JSON leave Strings null and longs 0.
        plastics config = gson.fromJson(prefs.getString("gerard", blank), plastics.class);

        // A null here becomes an empty string, which conformity splits into a single part and so
        // falls back to all-zero limits and empty ids.
        if (config.mohajit41 == null) {
            config.mohajit41 = "";
        }

        // Done before the ad checks below so the counts and shouldShow calls run after init.
        AdManager.init(this);
        // Example: "10,3,5,2,0,4,Ab,x" gives showLimit 10, clickLimit 5, showFrequency 1 and
        // adNetwork "ab".
        conformity splitConfig = new conformity(config.mohajit41);

        // ตรวจสอบเงื่อนไขต่าง ๆ และเรียกเมธอดที่เกี่ยวข้อง
        if (AdManager.getClaimedCount(this, baladhityaValue) < splitConfig.showLimit &&
                AdManager.getClickCount(this, baladhityaValue) < splitConfig.clickLimit &&
                (prefs.getLong("launched", 0L) < 1L) &&
                (prefs.getBoolean("dewey", false)) &&
                AdManager.shouldShow(this, baladhityaValue, splitConfig.startInterstitial, splitConfig.showFrequency, splitConfig.showCycles)) {

            // Reached only when all five checks pass, evaluated left to right so shouldShow runs
            // last; a missing "dewey" key reads as false and a stored "launched" of 1 or more
            // blocks the ad. With zero fallback limits, a count of 0 is not below 0, so the first
            // check fails for any count of 0 or more. The network is set before loadAd, which also
            // gets idx and the "baladhitya" value.
            AdManager.setAdNetwork(splitConfig.adNetwork);
            AdManager.loadAd(splitConfig.adUnitId, this, splitConfig.idx, baladhityaValue);
        }
    }

    // เมธอดสำหรับสร้างเมนูตัวเลือก
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items come from the inbound menu resource; the superclass result is returned
        // unchanged.
        getMenuInflater().inflate(R.menu.inbound, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // เมธอดสำหรับจัดการการเลือกรายการใน action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The text is shareText with this app's package name appended, e.g. "see: " and "a.b"
            // give "see: a.b"; shareText also prefixes the fallback link in openStoreListing.
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + getPackageName());
            shareIntent.setType(mimeType);
            // Sent without a chooser, so the system picks or asks for the receiving app.
            startActivity(shareIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Only the superclass step runs here; nothing in this class is paused.
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Only the superclass step runs here; nothing is restored on resume.
        super.onResume();
    }

    // เมธอดสำหรับเปิดกิจกรรมเป้าหมาย
    public void openStoreListing(Context context, String target) {
        // Becomes true only once a handler from targetPackage has been started, which decides
        // whether the fallback below runs.
        boolean launched = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl + target));
        PackageManager pm = context.getPackageManager();
        // Lists every activity that can show this link and looks for one in the package saved
        // under "adequately".
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo actInfo = info.activityInfo;
                ComponentName name = new ComponentName(actInfo.applicationInfo.packageName, actInfo.name);
                // NEW_TASK lets the started activity run in its own task, RESET_TASK_IF_NEEDED
                // resets that task when it is brought forward, and CLEAR_TOP removes activities
                // above an existing copy of the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component makes the intent explicit, so only that activity receives
                // it and the system shows no picker.
                intent.setComponent(name);
                context.startActivity(intent);
                launched = true;
                // Stops at the first match, so a package with several matching activities still
                // starts just one.
                break;
            }
        }
        // When no matching handler is found, including when targetPackage is empty, the link is
        // rebuilt on shareText instead of baseUrl and any app may handle it.
        if (!launched) {
            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareText + target));
            context.startActivity(fallbackIntent);
        }
    }

    // เมธอดสำหรับจัดการผลลัพธ์กิจกรรม
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to AdManager.handleResult unchanged, whatever the request code.
        AdManager.handleResult(requestCode, resultCode, data);
    }
}
