/*
 * Shows a gallery of bundled images with a full-size preview, and lets the user set the selected
 * image as wallpaper, save it to Downloads, or share it. On creation it decodes a bundled raw
 * resource into key/value strings in a private SharedPreferences file, then copies those strings
 * into fields that later supply file names, column keys and ad tags. A stored JSON config is
 * checked against a version number read from Firebase Realtime Database. When the versions differ,
 * the full entry is fetched and stored before applyConfig decides whether AdManager loads
 * interstitials. Selecting a thumbnail starts a commitment task that decodes the full image off
 * the main thread, and ImageAdapter counts views to trigger maybeShowAd. The prefs and editor
 * fields are shared by nearly every method, and loadConfig must run before onCreate reads the
 * fields.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class since extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	private ImageView preview;
	private Gallery gallery;
	/**
	 * Holds 1 for a pending save or 2 for a pending share, so onRequestPermissionsResult can
	 * resume the right action once permission is granted.
	 */
	private int permissionRequest;
	int storageRequestCode;
	
	/**
	 * The bitmap currently shown in preview; commitment recycles it when a newer image replaces
	 * it.
	 */
	private Bitmap currentBitmap;
	/**
	 * The decode task in flight; a new selection or onDestroy cancels it if it has not finished.
	 */
	private commitment loadTask;
	/**
	 * While true, onItemSelected starts no decode task.
	 */
	boolean paused;
	/**
	 * Parsed from the "thooyavan" preference; it bounds every random roll and is passed as the PNG
	 * quality when sharing.
	 */
	int town;
	/**
	 * Random value from 1 to town, drawn once per creation; applyConfig compares it with
	 * config.chitresh to decide whether ads stay enabled.
	 */
	long roll;
	/**
	 * Counts onResume calls since onCreate; the first one is skipped.
	 */
	long resumeCount;
	private ArrayList<Integer> imageIds;
	private ArrayList<Integer> thumbIds;
	fasteners venue;
	fasteners spite;
	plastics localConfig;
	long limit;
	long sweater;
	/**
	 * Number of ads triggered by ImageAdapter; 0 selects the first-ad threshold meal, and any
	 * later count selects decorate.
	 */
	long adCounter;
	plastics mLocalConfig;
	plastics config;
	boolean lalitkumar;
	String attributed;
	SharedPreferences prefs;
	String ratsValue;
	String vera;
	String flash;
	String antitrust;
	String shut;
	String wrist;
	String jessie;
	String resourceType;
	String wastes;
	String messaging;
	String shareware;
	String directive;
	String hunks;
	/**
	 * getView calls since the last ad trigger; reset to 0 each time an ad check fires.
	 */
	int imageLoadCount = 0;
	String scrapbook;
	String serena;
	String exceed;
	String alagan;
	String forwarding;
	String supplier;
	String courts;
	String listings;
	String eventually;
	String sentenced;
	String freebsd;
	String heels;
	String rockford;
	String emptyString;
	String lots;
	String adTagAlt;
	String forty;
	String bisaj;
	String thrown;
	String agreements;
	String error;
	Long remoteValue;
	boolean remoteChecked;

	String parasmani;
	SharedPreferences.Editor editor;

	String adTag;

	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both counters restart with every new activity instance, so ad pacing is per instance.
		resumeCount = 0;
		adCounter = 0;		
		prefs = since.this.getSharedPreferences("ignition", Context.MODE_PRIVATE);
		editor = prefs.edit();	
		// loadConfig must fill the preferences before the reads below; otherwise each getString
		// returns emptyString.
		loadConfig();
		emptyString = "";
		ratsValue = prefs.getString("rats",emptyString);
        vera = prefs.getString("vera", emptyString);
        error = prefs.getString("elaborate",emptyString);
        lots = prefs.getString("textual", emptyString);
        heels = prefs.getString("atma", emptyString);
        rockford = prefs.getString("backgammon", emptyString);
        adTag = prefs.getString("anshuman", emptyString);
        adTagAlt = prefs.getString("cardiac", emptyString);
        bisaj = prefs.getString("scouting", emptyString);
        thrown = prefs.getString("nudists", emptyString);
        listings = prefs.getString("consistent", emptyString);
        supplier = prefs.getString("leases",emptyString);
        wastes = prefs.getString("baladhitya", emptyString);
        messaging = prefs.getString("separation", emptyString);
        shareware = prefs.getString("trivid",emptyString);
        directive = prefs.getString("nanak", emptyString);
        hunks = prefs.getString("receipt", emptyString);
        agreements = prefs.getString("ascension",emptyString);
        freebsd = prefs.getString("peek",emptyString);
        eventually = prefs.getString("oliver",emptyString);
        attributed = prefs.getString("williamson",emptyString);
        parasmani = prefs.getString("thakur", emptyString);
        courts = prefs.getString("shameek", emptyString);
        scrapbook = prefs.getString("fitness", emptyString);
		serena = prefs.getString("organizer", emptyString);
		exceed = prefs.getString("teak", emptyString);
		alagan = prefs.getString("barindra", emptyString);
		flash = prefs.getString("rome", emptyString);
		antitrust = prefs.getString("carrying", emptyString);
		shut = prefs.getString("jainarayan", emptyString);
		wrist = prefs.getString("magnolia", emptyString);
		jessie = prefs.getString("rachel", emptyString);
		resourceType = prefs.getString("mustafa", emptyString);
		forwarding = prefs.getString("hurditya", emptyString);
		// limit and town parse the same preference, and ratsValue is the fallback text when that
		// key is absent; both need a decimal number or parsing throws NumberFormatException.
		limit = Long.parseLong(prefs.getString("thooyavan", ratsValue));
		sweater = Long.parseLong(prefs.getString("concert", ratsValue));
		town = Integer.parseInt(prefs.getString("thooyavan", ratsValue));
		imageLoadCount = 0;
		AdManager.init(this);
		    // nextInt(town) gives 0 to town-1, so roll runs from 1 to town; with town 100 it is 1
		    // to 100. town must be positive, or nextInt throws IllegalArgumentException.
		    roll = 1+new Random().nextInt(town);
			editor = prefs.edit();
			editor.putString("germany", rockford);
			// "micro" counts launches across sessions, while wade, haute and channels are
			// per-session counters reset here.
			editor.putLong("micro", prefs.getLong("micro",0)+1);
			editor.putLong("wade", 0);
			editor.putLong("haute", 0);
			editor.putLong("channels", 0);
			// Each of eight preference-derived tags gets its own random value from 1 to town,
			// stored under "kindness" followed by the tag.
			long randomLong = 1+new Random().nextInt(town);
			editor.putLong("kindness"+lots, randomLong);
			randomLong = 1+new Random().nextInt(town);
			editor.putLong("kindness"+heels, randomLong);
			randomLong = 1+new Random().nextInt(town);
			editor.putLong("kindness"+adTag, randomLong);
			randomLong = 1+new Random().nextInt(town);
			editor.putLong("kindness"+adTagAlt, randomLong);
			randomLong = 1+new Random().nextInt(town);
			editor.putLong("kindness"+thrown, randomLong);
			randomLong = 1+new Random().nextInt(town);
			editor.putLong("kindness"+listings, randomLong);
			randomLong = 1+new Random().nextInt(town);
			editor.putLong("kindness"+wastes, randomLong);
			randomLong = 1+new Random().nextInt(town);
			editor.putLong("kindness"+messaging, randomLong);		
			// "dewey" starts true each session and every ad check requires it; applyConfig may
			// clear it. "legend" starts false and gates the diagnostic toasts.
			editor.putBoolean("dewey", true);
			editor.putBoolean("legend", false);
			editor.putString("assumed", prefs.getString("pranay", emptyString));

			// apply writes to disk asynchronously but updates the in-memory preferences at once,
			// so reads later in this method see the new values.
			editor.apply();


			prefs = since.this.getSharedPreferences("ignition", Context.MODE_PRIVATE);

		
		// The views and image lists are built before the config check, so the gallery works
		// whatever the network outcome.
		initViews();

		Gson gson = new Gson();
		
		// venue collects the stored config JSON ("gerard") and its version ("emerged"); nn stays 0
		// when no config is stored.
		venue = new fasteners();
		String ff = prefs.getString("gerard", emptyString);
		Long nn = 0l;
		if (!ff.equals(emptyString)){
			venue.joshua = gson.fromJson(prefs.getString("gerard", emptyString), plastics.class);
			nn = prefs.getLong("emerged", 0);
			venue.noble = nn;
		}
		
		// With no stored version, defaults from preferences are saved as the config with version
		// limit. nn then equals limit, so the branches below can apply it.
		if (nn==0){
			storeLocalConfig();
			nn = limit;
		}
        // Offline, the stored config is applied only when its version is at least limit; with
        // limit 5 and a stored version 3, no ad is loaded.
        if(!isNetworkConnected())
		{
			if(nn>= limit){
				applyConfig();
			}

		}
		else
		{
			try {
				// Only the remote version under child "noble" is read first; the full entry is
				// fetched only when that version differs.
				if(isPlayServicesAvailable(since.this) ) {
					remoteValue = null;
					database = FirebaseDatabase.getInstance();
					databaseRef = database.getReference(shareware + prefs.getString("hundreds", emptyString)).child("noble");
					remoteChecked = false;
					DatabaseReference mDatabase = database.getReference(shareware + prefs.getString("hundreds", emptyString)).child("noble");
					// A final copy is needed because the anonymous listener can only capture
					// effectively final locals.
					final Long finalNn = nn;
					mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							remoteChecked = true;
							remoteValue = dataSnapshot.getValue(Long.class);
							// An empty remote node gets the default entry uploaded with version
							// limit, and the comparison below continues with limit.
							if(remoteValue == null){
								uploadDefaultConfig();
								remoteValue = limit;
							}
							// Equal versions mean the stored config is current, so it is applied
							// without a second read. A remote 999 also applies it when the stored
							// version is at least limit. Any other mismatch fetches the full
							// entry, which applyConfig uses once stored.
							if(remoteValue.equals(finalNn)){
								applyConfig();
							}
							else if((remoteValue== 999l) && (finalNn >= limit)){
								applyConfig();
							}
							else{
								fetchRemoteConfig();
							}
						}

						@Override
						public void onCancelled(DatabaseError databaseError) {
							// A failed read falls back to the offline rule: apply only if the
							// stored version reaches limit.
							remoteChecked = true;
							if(prefs.getBoolean("legend", false)){
								Toast.makeText(since.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
							}
							if(finalNn >= limit){
								applyConfig();
							}
						}
					});
				}
				else{
					// Without Play services the database is not queried, and the same offline rule
					// decides.
					if(prefs.getBoolean("legend", false)){
						Toast.makeText(since.this, "asterisk", Toast.LENGTH_LONG).show();
					}
					if(nn>= limit){
						applyConfig();
					}
				}

			}catch (Exception e){
				// Any exception while setting up the query also falls back to the offline rule.
				if(prefs.getBoolean("legend", false)){
					Toast.makeText(since.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				if (nn >= limit){
					applyConfig();
				}
			}

		}
	}
	/**
	 * The answer arrives in onRequestPermissionsResult, so permissionRequest must be set before
	 * this is called.
	 */
	private void requestStoragePermission() {
		// Request the permission
		ActivityCompat.requestPermissions(this, new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		}, storageRequestCode);
	}
    FirebaseDatabase database;
    DatabaseReference databaseRef;

	/**
	 * Builds the same default config as storeLocalConfig and writes it with version limit to the
	 * path shareware + "hundreds", replacing that node. The four numeric preferences must hold
	 * decimal text, or Long.parseLong throws NumberFormatException.
	 */
	private void uploadDefaultConfig() {
		localConfig = new plastics();
		localConfig.chitresh = Long.parseLong(prefs.getString("kitten", emptyString));
		localConfig.bling = 0l;
		localConfig.meal = Long.parseLong(prefs.getString("shrenik", emptyString));
		localConfig.decorate = Long.parseLong(prefs.getString("beech", emptyString));
		localConfig.inspected = Long.parseLong(prefs.getString("denny", emptyString));
		localConfig.meridian = prefs.getString("kamat", emptyString);
		localConfig.khushal = prefs.getString("phillip", emptyString);
		localConfig.quarry = prefs.getString("armor",emptyString);
		localConfig.alfa = freebsd;
		localConfig.mohajit11 = emptyString;
		localConfig.mohajit12 = emptyString;
		localConfig.mohajit21 = emptyString;
		localConfig.mohajit22 = emptyString;
		localConfig.mohajit31 = emptyString;
		localConfig.mohajit32 = emptyString;
		localConfig.mohajit41 = emptyString;
		localConfig.mohajit42 = emptyString;

		// fasteners pairs the version (noble) with the config (joshua), the shape
		// fetchRemoteConfig reads back.
		fasteners entry = new fasteners();
		entry.noble = limit;
		entry.joshua = localConfig;

		database.getReference(shareware + prefs.getString("hundreds", emptyString)).setValue(entry);
	}

	/**
	 * Saves the defaults as JSON under "gerard" with version limit under "emerged", the keys
	 * applyConfig, maybeShowAd and ImageAdapter read.
	 */
	private void storeLocalConfig() {
		localConfig = new plastics();
		localConfig.chitresh = Long.parseLong(prefs.getString("kitten", emptyString));
		localConfig.bling = 0l;
		localConfig.meal = Long.parseLong(prefs.getString("shrenik", emptyString));
		localConfig.decorate = Long.parseLong(prefs.getString("beech", emptyString));
		localConfig.inspected = Long.parseLong(prefs.getString("denny", emptyString));
		localConfig.meridian = prefs.getString("kamat", emptyString);
		localConfig.khushal = prefs.getString("phillip", emptyString);
		localConfig.quarry = prefs.getString("armor",emptyString);
		localConfig.alfa = freebsd;
		localConfig.mohajit11 = emptyString;
		localConfig.mohajit12 = emptyString;
		localConfig.mohajit21 = emptyString;
		localConfig.mohajit22 = emptyString;
		localConfig.mohajit31 = emptyString;
		localConfig.mohajit32 = emptyString;
		localConfig.mohajit41 = emptyString;
		localConfig.mohajit42 = emptyString;
			Gson gson = new Gson();
			String str = gson.toJson(localConfig);
			editor.putLong("emerged", limit);
			editor.putString("gerard", str);
			editor.apply();			
			prefs = since.this.getSharedPreferences("ignition", Context.MODE_PRIVATE);
	}

	/**
	 * Reads the whole remote entry and stores its config JSON and version locally, then applies
	 * it. A null snapshot leaves the stored config untouched and applies nothing. A failed read
	 * only shows a toast.
	 */
	private void fetchRemoteConfig() {
		DatabaseReference mDatabase = database.getReference(shareware + prefs.getString("hundreds", emptyString));
		mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				fasteners temp = dataSnapshot.getValue(fasteners.class);
				
			    if(temp!=null)
				{	fetched = temp;
					editor = prefs.edit();
					Gson gson = new Gson();
					String str = gson.toJson(fetched.joshua);
					editor.putString("gerard", str);
					editor.putLong("emerged", fetched.noble);
					editor.apply();
					prefs = since.this.getSharedPreferences("ignition", Context.MODE_PRIVATE);
					applyConfig();		    
				}
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				Toast.makeText(since.this, "mechanic", Toast.LENGTH_LONG).show();
			}
		});
	}
	fasteners fetched;
	/**
	 * Applies the stored config. A roll above chitresh clears "dewey" and disables ad loading for
	 * the session: with chitresh 30, a roll of 45 disables it and a roll of 10 keeps it. When alfa
	 * equals agreements, only the diagnostic "legend" flag is set and no ad is loaded.
	 */
	private void applyConfig() {
		Gson gson = new Gson();
		String s = prefs.getString("gerard", emptyString);
		config = gson.fromJson(s, plastics.class);
		if(roll>config.chitresh){
			editor.putBoolean("dewey", false);
			editor.apply();
			prefs = since.this.getSharedPreferences("ignition", Context.MODE_PRIVATE);
		}
		if(config.alfa.equals(agreements)){
			editor.putBoolean("legend", true);
			editor.apply();			
			prefs = since.this.getSharedPreferences("ignition", Context.MODE_PRIVATE);
		}
		else{
			// conformity parses the slot spec string, so a missing value becomes empty first.
			if(config.mohajit21==null){
				config.mohajit21 = "";
			}
			conformity xad1 = new conformity(config.mohajit21);
			// The first slot loads only if its shown and click counts are below the spec limits,
			// "launched" is still 0, "dewey" is set and AdManager's frequency check passes.
			if(AdManager.getClaimedCount(this, adTag) < xad1.showLimit
					&& AdManager.getClickCount(this, adTag) < xad1.clickLimit
					&& prefs.getLong("launched",0)<1
					&& prefs.getBoolean("dewey", false)
					&& AdManager.shouldShow(this,adTag,xad1.startInterstitial, xad1.showFrequency, xad1.showCycles)){
				AdManager.setAdNetwork(xad1.adNetwork);
				AdManager.loadAd(xad1.adUnitId, this, xad1.idx, adTag);
			}			
			if(config.mohajit22==null){
				config.mohajit22 = "";
			}
			conformity xad2 = new conformity(config.mohajit22);
			// The second slot skips the frequency check here and preloads through loadAdAlt;
			// maybeShowAd and onResume later show or reload it.
			if(AdManager.getClaimedCount(this, adTagAlt) < xad2.showLimit
					&& AdManager.getClickCount(this, adTagAlt) < xad2.clickLimit
					&& prefs.getLong("launched", 0) < 1
					&& prefs.getBoolean("dewey", false)){
				AdManager.setAdNetwork(xad2.adNetwork);
				AdManager.loadAdAlt(xad2.adUnitId, this, adTagAlt);
			}
		}		
	}


	/**
	 * Only write permission is checked; read permission is requested in the same dialog.
	 */
	public boolean hasStoragePermission() {
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (result == PackageManager.PERMISSION_GRANTED) {
			// Permission is granted
			return true;
		} else {
			// Permission is not granted
			return false;
		}
	}

	/**
	 * Static helpers through which commitment updates the activity's preview state.
	 */
	static void setCurrentBitmap(since activity, Bitmap bitmap) {
		activity.currentBitmap = bitmap;
	}

	static void setLoadTask(since activity, commitment task) {
		activity.loadTask = task;
	}

	/**
	 * Streams the raw resource at pos straight into Context.setWallpaper, then records the action
	 * in onWallpaperSet. An IOException is only logged, and onWallpaperSet is skipped.
	 */
	private void setAsWallpaper(int pos) {
		try {
			Resources resources = getResources();
			setWallpaper(resources.openRawResource(imageIds.get(pos)));
			setResult(RESULT_OK);
			onWallpaperSet();
		} catch (IOException e) {
			Log.e("taipei", e.getMessage());
		}
	}

	/**
	 * Re-parses the stored config on each call, so a config fetched later is used. Unlike
	 * applyConfig, it also requires the preloaded ad to be ready before launching.
	 */
	private void maybeShowAd() {
		config = new Gson().fromJson(prefs.getString("gerard",emptyString), plastics.class);	
		if(config.mohajit22==null){
			config.mohajit22 = "";
		}
		conformity xad1 = new conformity(config.mohajit22);
		if(AdManager.getClaimedCount(this, adTagAlt) < xad1.showLimit
				&& AdManager.getClickCount(this, adTagAlt) < xad1.clickLimit
				&& prefs.getLong("launched",0)<1
				&& prefs.getBoolean("dewey", false)
				&& AdManager.shouldShow(this, adTagAlt, xad1.startInterstitial, xad1.showFrequency, xad1.showCycles)
				&& AdManager.isAdReady(this)){
			AdManager.launchAd(this, xad1.idx, adTagAlt);
		}
	}

	/**
	 * Resolves each name in the two string arrays to a resource id of type resourceType, and skips
	 * names with no match (id 0). Gallery positions index thumbIds, but preview and save index
	 * imageIds and the full-size array at the same position, so the two arrays must stay aligned
	 * and fully resolvable.
	 */
	private void collectImages(Resources rez, String packageName, int fullSizeRez, int thumbsRez) {
		String[] files;
			files = rez.getStringArray(fullSizeRez);
			for (String fileName : files) {
				int resID = rez.getIdentifier(fileName, resourceType, packageName);
				if (resID != 0) {
					imageIds.add(resID);
				}
			}
			String[] thumbs = rez.getStringArray(thumbsRez);
			for (String fileName : thumbs) {
				int resID = rez.getIdentifier(fileName, resourceType, packageName);
				if (resID != 0) {
					thumbIds.add(resID);
				}
			}
	}

	private void initImageLists() {
		// IMAGE_COUNT is only an initial capacity; the lists grow past it.
		thumbIds = new ArrayList<Integer>(IMAGE_COUNT);
		imageIds = new ArrayList<Integer>(IMAGE_COUNT);
		Resources rez = getResources();
		String packageName = this.getApplication().getPackageName();
	
		collectImages(rez, packageName, R.array.macedonia, R.array.fencing);
	
	}

	private static final int IMAGE_COUNT = 24;

	/**
	 * Runs after a successful save. It builds the "gambia" string from two preferences and the
	 * file-name parts, bumps the session counter haute and the lifetime counter tower, then opens
	 * pulin. It relies on sentenced having been set by saveImageToDownloads.
	 */
	public void ilamurugu(){
		editor = prefs.edit();
		editor.putString("gambia", prefs.getString("timeliness", emptyString)+prefs.getString("jitendra", emptyString)+scrapbook+sentenced+courts+flash);			
		editor.putLong("haute", prefs.getLong("haute",0)+1);
		editor.putLong("tower", prefs.getLong("tower",0)+1);

		editor.apply();			
		prefs = since.this.getSharedPreferences("ignition", Context.MODE_PRIVATE);
		Intent intent = new Intent(this, pulin.class);
		startActivity(intent);
	}

	/**
	 * Counterpart of ilamurugu for wallpaper: stores "gambia" from "nandan", bumps session wade
	 * and lifetime partitions, then opens pulin.
	 */
	public void onWallpaperSet(){
		editor = prefs.edit();
		editor.putString("gambia", prefs.getString("nandan",emptyString));
		editor.putLong("wade", prefs.getLong("wade",0)+1);			
		editor.putLong("partitions", prefs.getLong("partitions",0)+1);
		editor.apply();			
		prefs = since.this.getSharedPreferences("ignition", Context.MODE_PRIVATE);
		Intent intent = new Intent(this, pulin.class);
		startActivity(intent);
	}
    @Override
    public void onClick(View v) {
        // On API 23 and above, storage permission is a runtime grant. Without it, the intended
        // action is remembered in permissionRequest and resumed after the dialog. Below 23 it is
        // granted at install, so the action runs directly. Setting the wallpaper needs no storage
        // permission.
        switch (v.getId()) {
            case R.id.ebadaah:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                            ilamurugu();
                        }
                    } else {
                        permissionRequest = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
                        ilamurugu();
                    }
                }
                break;
            case R.id.fairness:
                setAsWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.ram:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        permissionRequest = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

	/**
	 * Decodes the full image, writes it as PNG into a cache subdirectory, and shares it through
	 * FileProvider with a read grant. PNG is lossless, so Bitmap.compress ignores the quality
	 * value town. An IOException aborts without sharing.
	 */
	private void shareImage(int index) {
        File localFile;
        Uri contentUri;
        Bitmap image = BitmapFactory.decodeStream(getResources().openRawResource(imageIds.get(index)));
        try {
            File file = new File(this.getCacheDir(), parasmani);
            file.mkdirs();
            // The written path joins exceed between directory and name by string concatenation,
            // while the shared Uri uses a File child. The two match only when exceed acts as the
            // path separator.
            FileOutputStream os = new FileOutputStream(file+exceed+attributed+courts+alagan);
            image.compress(Bitmap.CompressFormat.PNG, town, os);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        localFile = new File(this.getCacheDir(), parasmani);
        // The authority must match a FileProvider declared in the manifest, and the file must sit
        // under a path that provider exposes, or getUriForFile throws IllegalArgumentException.
        contentUri = FileProvider.getUriForFile(this, "com.tortadex.gothicpictures.dark.black.graphics.images", new File(localFile, attributed+courts+alagan));

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, forwarding));
        }
    }

	@Override
	protected void onDestroy() {
		// Releases AdManager's ad and cancels an unfinished decode, so a late onPostExecute does
		// not touch a destroyed activity.
		AdManager.destroy(this);
		super.onDestroy();
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume directly follows onCreate and is skipped, because applyConfig has
		// already handled ad loading by then.
		prefs = since.this.getSharedPreferences("ignition", Context.MODE_PRIVATE);
		resumeCount++;
		if(resumeCount <= 1){
			return;	
		}
		boolean firstTime = false;
		if(resumeCount==2){
			firstTime = true;
		}
		if(resumeCount>2){
			firstTime = true;
		}
		if(firstTime){
			if(config.mohajit22==null){
				config.mohajit22 = "";
			}
			conformity xad2 = new conformity(config.mohajit22);
			// From the second resume on, the alternate ad is reloaded when it is not ready, or
			// when the ready one was loaded under a different tag.
			if(AdManager.getClaimedCount(this, adTagAlt) < xad2.showLimit
					&& AdManager.getClickCount(this, adTagAlt) < xad2.clickLimit
					&& prefs.getLong("launched", 0) < 1
					&& prefs.getBoolean("dewey", false)){
				boolean embraceResult = AdManager.isAdReady(this);
				if(embraceResult){
					if(!AdManager.adTagAlt.equals(adTagAlt)){
						AdManager.destroy(this);
						AdManager.setAdNetwork(xad2.adNetwork);
						AdManager.loadAdAlt(xad2.adUnitId, this, adTagAlt);
					}
				}
				else{
					AdManager.setAdNetwork(xad2.adNetwork);
					AdManager.loadAdAlt(xad2.adUnitId, this, adTagAlt);
				}
			}
		}
		if(!firstTime){
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result, the write permission in the requested array, is checked.
		// requestCode is not compared; permissionRequest picks the action.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (permissionRequest == 1) {
				if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
				    ilamurugu();
				}
			}
			if (permissionRequest == 2) {
				shareImage(gallery.getSelectedItemPosition());
			}
		}
	}

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// Ad SDK activity results are forwarded to AdManager.
		AdManager.handleResult(requestCode, resultCode, data);
    }

    /**
     * Copies the raw resource bytes unchanged into Downloads under a name built from preference
     * strings and the image's array name, then registers the file. It returns false on an
     * IOException, so the caller skips ilamurugu.
     */
    private boolean saveImageToDownloads(int index) {
        Bitmap image = BitmapFactory.decodeStream(getResources().openRawResource(imageIds.get(index)));
        String[] stringArray = getResources().getStringArray(R.array.macedonia);
        // sentenced keeps the name for ilamurugu, which runs right after a successful save.
        String name = stringArray[index];
        sentenced = name;
        String savedFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + 
			exceed + prefs.getString("jitendra", emptyString) +
			scrapbook + 
			sentenced + courts + flash;
        File savedFile = new File(savedFilePath);
        // The resource id is resolved again from the name, so the copy uses the original file
        // bytes rather than the decoded bitmap.
        int resId = getResources().getIdentifier(name, resourceType, getPackageName());
        InputStream rawInputStream = getResources().openRawResource(resId);
        try {
            copyToFile(rawInputStream, savedFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates missing parent directories and copies in 1 KB chunks until read returns -1 at end of
     * stream, then adds the file to MediaStore.
     */
    public void copyToFile(InputStream sourceStream, File destinationFile) throws IOException {
        destinationFile.getParentFile().mkdirs();
        destinationFile.createNewFile();
        FileOutputStream destinationStream = new FileOutputStream(destinationFile);
        final byte[] buffer = new byte[1024];
        int read;
        while ((read = sourceStream.read(buffer)) > 0) {
            destinationStream.write(buffer, 0, read);
        }
        sourceStream.close();
        destinationStream.close();
        insertMediaStore(destinationFile);
    }

    private void insertMediaStore(File filePath) {
        ContentValues dbEntry = new ContentValues();
        // The ContentValues keys and values come from preference strings; the row records the
        // path, a type pattern and the current time in milliseconds.
        dbEntry.put(scrapbook + antitrust, filePath.getAbsolutePath());
        dbEntry.put(wrist, attributed + "/*");
        dbEntry.put(shut, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dbEntry);
    }

    /**
     * Creates a directory if it does not exist yet.
     *
     * @param path to create.
     * @return whether the directory exists afterwards.
     */
    public static boolean makeDirectory(String path) {
        File directoryFile = new File(path);
        if (directoryFile.exists() || directoryFile.mkdirs()) {
            return true;
        } else {
            Log.e("destined :: ", "drops");
            return false;
        }
    }
    /**
     * Any status other than SUCCESS counts as unavailable, including states the user could resolve
     * by updating Play services.
     */
    public boolean isPlayServicesAvailable(Context context) {
        // Query for the status of Google Play services on the device.
        int statusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (statusCode == ConnectionResult.SUCCESS) {
            return true;
        }  else {
            return false;
        }

        }


	/**
	 * Reads the raw resource in one call into a buffer sized by available(), decodes it, and
	 * stores each line as a preference. A line's key is the text inside the first pair of double
	 * quotes and its value is the text inside the second: "a" : "b" splits into ["", "a", " : ",
	 * "b"], giving key a and value b. Lines with fewer than four parts are skipped. The returned
	 * empty string is ignored by onCreate.
	 */
	private String loadConfig() {
		BufferedReader br = null;
		try {
			InputStream isrc = this.getResources().openRawResource(R.raw.downloaded);
			br = new BufferedReader(new InputStreamReader(isrc));
			char[] cbuff = new char[isrc.available()];
			br.read(cbuff);
			br.close();

			// The bundled config is hex text XOR-ed with a key derived from the package name
			String datab = new String(cbuff);
			String eks = "com.tortadex.gothicpictures.dark.black.graphics.imagesgoogle";
			String vvrk = "segami.scihparg.kcalb.krad.serutcipcihtog.repapllawcihtog.moc";

			// encode returns hex text, so the key handed to decode is itself a string of hex digit
			// characters.
			eks = encode(eks, vvrk);
			datab = decode(datab, eks);
			
			editor = prefs.edit();
			// Values are stored as strings, which is why onCreate and the config builders parse
			// the numbers themselves.
			String[] values = datab.split("\n");
			
			for(int i = 0; i < values.length; i ++){
				String rawLine = values[i];
				String[] parts = rawLine.split("\"");
				if(parts.length > 3){
					String key = parts[1];
					String value = parts[3];
					editor.putString(key, value);
				}
			}
			editor.apply();			
			prefs = since.this.getSharedPreferences("ignition", Context.MODE_PRIVATE);
			
			return "";

		}
		catch (IOException e) {
			Log.e("ContentValues", e.getMessage());
			return "";
		} finally {
			if (br != null) {
				try {
					br.close();
				}
				catch (IOException e) {
					Log.e("ContentValues", e.getMessage());
				}
			}
		}
	}

	

	/**
	 * Builds the UI. initImageLists runs before the adapter is attached, because
	 * ImageAdapter.getCount reads thumbIds.
	 */
	private void initViews() {
		imageLoadCount = 0;
		setContentView(R.layout.gprs);
		initImageLists();
		setContentView(R.layout.gprs);
		gallery = (Gallery) findViewById(R.id.cooked);
		gallery.setAdapter(new ImageAdapter(this));
	    gallery.setOnItemSelectedListener(this);
	    // With callbacks off during a fling, onItemSelected fires once the gallery settles, so no
	    // decode starts for every passing item.
	    gallery.setCallbackDuringFling(false);
		findViewById(R.id.fairness).setOnClickListener(this);
		findViewById(R.id.ebadaah).setOnClickListener(this);
		findViewById(R.id.ram).setOnClickListener(this);
		preview = (ImageView) findViewById(R.id.credible);
	}

	/**
	 * Reads the input two hex digits at a time and XORs each value with the key character at the
	 * same index; the key is doubled until it covers half the input length. "4a" is 74, and with
	 * key char 'A' (65), 74 ^ 65 gives char 11. The input must have an even number of valid hex
	 * digits, or substring or parseInt throws.
	 */
	private static String decode(String enc, String key) {

		StringBuilder sb = new StringBuilder();
		while(key.length() < enc.length() / 2){
			key += key;		
		}
		int count = 0;
		for (int i = 0; i < enc.length(); i+=2){		
			String current = enc.substring(i, i+2);
			int decint = Integer.parseInt(current, 16);
			char c1 = key.charAt(count);
			decint = decint ^ c1;
			sb.append(Character.toString((char)decint));
			count++;
		}
		return sb.toString();
	}
	/**
	 * XORs each character with the key character at the same index and appends its lowercase hex
	 * form, padded to two digits: 'a' (97) ^ 'b' (98) is 3, written "03". An XOR result above 0xff
	 * yields more than two digits, which decode's fixed pairs cannot read back.
	 */
	private static String encode(String val, String key) {
		String enc = "";
		while(key.length() < val.length()){
			key = key+key;
		}
		for (int i = 0; i < val.length(); i++){
			int c1 = Integer.valueOf(val.charAt(i));
			int c2 = Integer.valueOf(key.charAt(i));
			int r = c1 ^ c2;
			String s = Integer.toHexString(r);
			if (s.length() < 2) 
				s = "0"+s;
			if (i == 0) 
				enc = s;
			else 
				enc = enc+s;
		}
		return enc;
	}

	private boolean isNetworkConnected() {

		// It is true only when an active network exists and reports itself connected.
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}

		return false;
	}


	@Override
	public void onItemSelected(AdapterView parent, View convertView, int position, long id) {
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancelDecode();
		}
		if (!paused) {
			loadTask = (commitment) new commitment(this).execute(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	/**
	 * getItem and getItemId both return the position itself; getView needs only the position to
	 * index thumbIds.
	 */
	private class ImageAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		since activity;

		ImageAdapter(since activity) {
			this.activity = activity;
			inflater = activity.getLayoutInflater();
		}

		@Override
		public int getCount() {
			return activity.thumbIds.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// Each getView call counts as one image load. The first ad check fires once
			// imageLoadCount - 5 exceeds meal, so with meal 10 it fires on the 16th call. Later
			// checks fire once the count exceeds decorate.
			imageLoadCount++;
			config = new Gson().fromJson(prefs.getString("gerard",emptyString), plastics.class);
			if (config != null){
				if(adCounter == 0){
					if((imageLoadCount-5)>config.meal){
						activity.maybeShowAd();
						// The count resets and adCounter advances whenever a check fires, even if
						// maybeShowAd launches nothing.
						imageLoadCount = 0;
						adCounter++;
					}	
				}
				else{
					if(imageLoadCount>config.decorate){
						activity.maybeShowAd();
						imageLoadCount = 0;
						adCounter++;
					}
				}
			}
			// A recycled view is reused instead of inflating a new one while scrolling.
			if (convertView == null) {
				imageView = (ImageView) inflater.inflate(
						R.layout.european, parent, false);
			} else {
				imageView = (ImageView) convertView;
			}

			int image = activity.thumbIds.get(position);
			imageView.setImageResource(image);
			Drawable imageDrawable = imageView.getDrawable();
			if (imageDrawable != null) {
				imageDrawable.setDither(true);
			} else {
				Log.e("presenting", String.format("airfare", image, position));
			}
			return imageView;
		}
	}

	/**
	 * Decodes one full-size image by position on a background thread into an ARGB_8888 bitmap, and
	 * publishes it to the preview on the main thread.
	 */
	class commitment extends AsyncTask<Integer, Void, Bitmap> {
		since activity;
		BitmapFactory.Options options;

		commitment(since activity) {
			this.activity = activity;

			options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		/**
		 * requestCancelDecode asks BitmapFactory to stop mid-decode and cancel(true) interrupts
		 * the task; onPostExecute checks both flags.
		 */
		void cancelDecode() {
			options.requestCancelDecode();
			super.cancel(true);
		}

		@Override
		@SuppressWarnings("deprecation")
		protected Bitmap doInBackground(Integer... params) {
			// A task cancelled before it starts skips the decode entirely.
			if (this.isCancelled()) {
				return null;
			}
			try {
				return BitmapFactory.decodeResource(activity.getResources(),activity.imageIds.get(params[0]), options);
			} catch (OutOfMemoryError e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			if (b == null) return;
			// A cancelled result is recycled at once to free its memory. Otherwise the old bitmap
			// is recycled and replaced by the new one, with filtering and dithering on the
			// drawable.
			if (!isCancelled() && !options.mCancel) {
				if (activity.currentBitmap != null) {
					activity.currentBitmap.recycle();
				}
				ImageView view = activity.preview;
				view.setImageBitmap(b);
				setCurrentBitmap(activity, b);
				Drawable drawable = view.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				view.postInvalidate();
				// Clearing loadTask leaves onDestroy and the next selection nothing to cancel.
				setLoadTask(activity, null);
			} else {
				b.recycle();
			}
		}
	}
}
