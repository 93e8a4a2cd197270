/*
 * Shows a horizontal gallery of bundled wallpaper thumbnails, a full-size preview of the selected
 * item, and buttons to set it as wallpaper, share it or save it to Downloads. onCreate reads
 * string settings from the "strutsnarahari" preferences and turns two string arrays of resource
 * names into lists of resource ids. Thumbnail ids feed ImageAdapter, while wallpaper ids at the
 * gallery's selected position feed the preview task and all three actions. Selecting an item
 * starts a pavani task that decodes the wallpaper off the main thread and puts it into
 * previewView, after cancelling any earlier decode still running. The adapter and onResume count
 * views and resumes, and past set thresholds pass stored preference values to excalibur; the
 * wallpaper and save actions update preference entries and then start nobody.
 */
package com.tortadex.gothicpictures.dark.black.graphics.images;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own item-selected listener for the gallery and its own click listener for
 * the three action buttons. The fields at the end of the class hold the state that these callbacks
 * and the inner task share.
 */
@SuppressWarnings({"BanEmptyCatchWithoutCommentRules", "CommitPrefEdits", "CheckReturnValue"})
public class arrow extends AppCompatActivity  implements AdapterView.OnItemSelectedListener,
        View.OnClickListener
{

    // Adapter over thumbResIds whose item and id are both just the position, so callers map a
    // position back through the id lists themselves.
    private class ImageAdapter extends BaseAdapter {
        private ImageAdapter(Activity context) {
            mInflater = context.getLayoutInflater();
        }

        public int getCount() {
            return thumbResIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every call counts toward viewCount, including rebinding recycled views while scrolling.
         * Before the first trigger the limit is 32, and after that it is 25. Example: in a fresh
         * activity the 33rd call makes viewCount 33 > 32, so the block runs, resets viewCount to 0
         * and sets interstitialCount to 1; after that, the 26th call triggers it again.
         */
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            viewCount++;

            if( ( interstitialCount == 0 && viewCount>32 ) || ( interstitialCount != 0 && viewCount>25 ) )
            {

                // Parses the JSON stored under "dwarf" into a taranga and pairs three of its
                // fields with three stored strings for the excalibur call.
                SharedPreferences prefs = context.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = prefs.getString("dwarf", "");
                taranga obj = gson.fromJson(json, taranga.class);
                interstitialCount++;
                viewCount=0;
                excalibur.showFirstAvailable(context,aroundValue,obj.slips11,asianValue,obj.slips12,hughesValue,obj.slips13);
            }

            // getCount bounds position by thumbResIds.size(), so this lookup stays in range.
            final int thumbResId = thumbResIds.get(position);

            View view;

            // A recycled convertView is reused when the gallery supplies one. The root of layout
            // infections must be an ImageView, because the next step casts to it.
            if (convertView == null)
                view = mInflater.inflate(R.layout.infections, parent, false);
            else {
                view = convertView;
            }

            final ImageView image = (ImageView) view;

            image.setImageResource(thumbResId);

            // Dithering is set on the drawable that setImageResource produced; a null drawable is
            // only logged, and the empty view is still returned.
            final Drawable thumbDrawable = image.getDrawable();

            if (thumbDrawable != null)
                thumbDrawable.setDither(true);
            else
                Log.e("forest", String.format("parody", thumbResId, position));

            return view;
        }

        private LayoutInflater mInflater;
    }

    // Inserts a new MediaStore image row, writes the bitmap into it as JPEG at jpegQuality, and
    // offers that uri to other apps through a chooser.
    private void shareImage(Bitmap shareBi)
    {
        final Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/jpeg");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try
        {
            OutputStream outstream;
            outstream = getContentResolver().openOutputStream(uri);
            shareBi.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outstream);
            // The stream is closed before the chooser starts, so the JPEG data is fully written
            // before a receiving app reads the uri.
            outstream.close();
        }
        catch (Exception e)
        {
            // A failed insert or write is printed and starts no chooser.
            System.err.println(e.toString());
            return;
        }

        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image"));
    }


    // The order matters here: resourceType and jpegQuality must be read before loadResourceIds and
    // before any save or share, and the id lists must be filled before the adapter is attached.
    @Override
    public void onCreate(final Bundle savedState) {
        super.onCreate(savedState);

        interstitialCount=0;

        context=this;

        resumeCount=0;

        excalibur.loadBundledSettings(this);


        excalibur.initAds( this );

        excalibur.startAds(this,false);

        prefs = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);

        editor=prefs.edit();

        defaultValue="";

        traineeValue = prefs.getString("trainee", defaultValue);

         diabeticValue = prefs.getString("diabetic", defaultValue);
         whichValue = prefs.getString("which", defaultValue);
         aroundValue = prefs.getString("around", defaultValue);
         // jpegQuality comes from "microphone", falling back to the "trainee" value; if neither
         // holds a decimal integer, parseInt throws and onCreate fails.
         jpegQuality = Integer.parseInt(prefs.getString("microphone", traineeValue));
         hughesValue = prefs.getString("hughes", defaultValue);
         asianValue = prefs.getString("asian", defaultValue);
         appname = prefs.getString("easily", defaultValue);
         // Spaces are stripped from the stored app name to make the file-name prefix, e.g. "My
         // App" becomes "MyApp".
         folderPrefix = appname.replace(" ", "");
         resourceType = prefs.getString("chellamuthu", defaultValue);
         lochanValue = prefs.getString("lochan", defaultValue);


        viewCount = 0;

        // Copies "diabetic" into "jamaica" and adds one to the "textured" counter (0 if absent);
        // apply writes the change asynchronously.
        editor.putString("jamaica", diabeticValue);
        editor.putLong("textured", prefs.getLong("textured", 0) + 1);
        editor.apply();

        prefs = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);

        setContentView(R.layout.wheelchair);

        // 24 is only the initial capacity, and the lists grow as needed.
        wallpaperResIds = new ArrayList<Integer>(24);
        thumbResIds = new ArrayList<Integer>(24);

        final String packageName = getApplication().getPackageName();
        final Resources resources = getResources();

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Both string arrays are resolved here; choral is also used later to build saved file
        // names, so it is indexed by the same gallery position.
        loadResourceIds(resources, packageName, R.array.choral, R.array.mini);

        gallery = findViewById(R.id.seats);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, onItemSelected fires only once a fling settles, so a decode is
        // not started for every item passed over.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.suday).setOnClickListener(this);
        findViewById(R.id.sahay).setOnClickListener(this);
        findViewById(R.id.editions).setOnClickListener(this);

        previewView = findViewById(R.id.exquisite);
    }

    // viewCount restarts on every resume. Because resumeCount must exceed 1, the first resume,
    // which directly follows onCreate, is skipped, and excalibur.loadFirstAvailable runs only when
    // the user returns to this activity.
    @Override
    protected void onResume() {
        super.onResume();


            viewCount=0;


            resumeCount++;

            if(resumeCount>1) {
                SharedPreferences prefs =  getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = prefs.getString("dwarf", "");
                taranga obj = gson.fromJson(json, taranga.class);
                excalibur.loadFirstAvailable(context,aroundValue,obj.slips11,asianValue,obj.slips12,hughesValue,obj.slips13,false);
            }

    }

    // An unfinished preview task is cancelled so that its result is not delivered to views of a
    // destroyed activity.
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (previewTask != null
                && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
    }


    // A decode still running for an earlier selection is cancelled first, so only the latest
    // selection reaches the preview.
    @Override
    public void onItemSelected(AdapterView parent, View v, int position,
                               long id) {
        if (previewTask != null
                && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancelDecode();
        }

        // sufficient is a field that defaults to false, and in that state every selection starts a
        // new decode.
        if (!sufficient) {
            // The cast is needed because execute returns the AsyncTask base type.
            previewTask = (pavani) new pavani(this).execute(position);
        }
    }

    // Builds a borderless, untitled dialog whose three buttons each apply the current wallpaper to
    // one target and then dismiss it; the close icon or a touch outside the dialog just dismisses
    // it.
    private void showWallpaperDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.attacks);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
        ImageView closeCancel = dialog.findViewById(R.id.close);
        Button btnhome = dialog.findViewById(R.id.home_screen);
        Button btn_lock = dialog.findViewById(R.id.lock_screen);
        Button btn_home_lock = dialog.findViewById(R.id.home_and_lock_screen);
        closeCancel.setOnClickListener(v -> dialog.dismiss());

        btnhome.setOnClickListener(v -> {
            setWallpaperTo("home");
            dialog.dismiss();
        });

        btn_lock.setOnClickListener(v -> {
            setWallpaperTo("lock");
            dialog.dismiss();
        });

        btn_home_lock.setOnClickListener(v -> {
            setWallpaperTo("home_and_lock");
            dialog.dismiss();
        });
    }

    // Decodes the full wallpaper at the selected gallery position and applies it according to
    // which. Each successful branch copies "north" into "gandhik", adds one to the "syndicated"
    // and "lush" counters, and starts nobody; a value of which that matches no case does nothing.
    private void setWallpaperTo(String which) {
        WallpaperManager manager = WallpaperManager.getInstance(this);
        int position = gallery.getSelectedItemPosition();
        Bitmap bmap = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperResIds.get(position)));
        try {
            switch (which) {
                case "home": // ONLY for SDK 24 or higher
                    manager.setBitmap(bmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor=prefs.edit();
                    editor.putString("gandhik",prefs.getString("north",  defaultValue));
                    editor.putLong("syndicated", prefs.getLong("syndicated", 0) + 1);
                    editor.putLong("lush", prefs.getLong("lush", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                    startActivity(new Intent(this,nobody.class) );
                    break;
                case "lock": // ONLY for SDK 24 or higher
                    manager.setBitmap(bmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor=prefs.edit();
                    editor.putString("gandhik",prefs.getString("north",  defaultValue));
                    editor.putLong("syndicated", prefs.getLong("syndicated", 0) + 1);
                    editor.putLong("lush", prefs.getLong("lush", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                    startActivity(new Intent(this,nobody.class) );
                    break;
                case "home_and_lock":
                    // Two separate calls are made here, so if the lock-screen call throws, the
                    // home screen has already been changed.
                    manager.setBitmap(bmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    manager.setBitmap(bmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor=prefs.edit();
                    editor.putLong("lush", prefs.getLong("lush", 0) + 1);
                    editor.putString("gandhik",prefs.getString("north",  defaultValue));
                    editor.putLong("syndicated", prefs.getLong("syndicated", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                    startActivity(new Intent(this,nobody.class) );
                    break;

            }

        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    // Dispatches the three action buttons; each one works on the gallery's currently selected
    // position.
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sahay:

                // Below API 24 the whole-system Context.setWallpaper stream call is used, which
                // offers no home or lock choice. From API 24 on, the dialog offers that choice.
                if (Build.VERSION.SDK_INT < 24) {
                    final int position = gallery.getSelectedItemPosition();
                    try {
                        setWallpaper(getResources().openRawResource(wallpaperResIds.get(position)));
                        setResult(RESULT_OK);
                    } catch (IOException e) {
                        Log.e("commanded", e.getMessage());
                        // A failed write returns before the counters are updated or nobody is
                        // started.
                        return;
                    }
                    editor = prefs.edit();
                    editor.putLong("lush", prefs.getLong("lush", 0) + 1);
                    editor.putString("gandhik", prefs.getString("north", defaultValue));
                    editor.putLong("syndicated", prefs.getLong("syndicated", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);
                    startActivity(new Intent(this, nobody.class));
                } else {
                    showWallpaperDialog();
                }

                break;
            case R.id.suday:

                // The bitmap is decoded before the permission request, and the listener captures
                // it for shareImage.
                final int position = gallery.getSelectedItemPosition();
                final int resId = wallpaperResIds.get(position);

                final Bitmap shareBi = BitmapFactory.decodeStream(context.getResources().openRawResource(resId));

                // Dexter asks for both storage permissions, and sharing happens only when all are
                // granted; if any is denied, nothing happens.
                Dexter.withContext(context)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {

                                if (report.areAllPermissionsGranted())
                                {
                                    shareImage(shareBi);
                                }

                            }

                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                                     PermissionToken token) {

                                // Continuing the token lets the system permission prompt appear
                                // without a custom rationale screen.
                                token.continuePermissionRequest();

                            }
                        }).check();


                break;
            case R.id.editions:


                // The file name is folderPrefix + "rides" value + the choral name at this position
                // + "homemade" value. Example: with "MyApp", "A", "castle" and "B", the name is
                // "MyAppAcastleB".
                final int position2 = gallery.getSelectedItemPosition();
                final String rides= prefs.getString("rides","");

                final String homemade= prefs.getString("homemade", defaultValue);
                final int resId2 = wallpaperResIds.get(position2);
                final Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(resId2));
                final String genre[] = getResources().getStringArray(R.array.choral);
                final String fileName= folderPrefix+rides+ genre[position2] +homemade;

                Dexter.withContext(context)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {

                                if (report.areAllPermissionsGranted())
                                {

                                    // An empty folder name makes saveImage write straight into
                                    // Downloads; a failed save stops here, before the preference
                                    // update and the next screen.
                                    if (!saveImage(bitmap, fileName,"")) {
                                        return;
                                    }


                                    final SharedPreferences prefs =  context.getSharedPreferences("strutsnarahari", Context.MODE_PRIVATE);

                                    final String secretKey = prefs.getString("thyroid", defaultValue);

                                    // Unlike the wallpaper branches, this stores the "thyroid"
                                    // value plus the file name under "gandhik".
                                    prefs.edit().putString("gandhik",secretKey+fileName).apply();

                                    context.startActivity(new Intent(context,nobody.class));

                                }

                            }

                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                                     PermissionToken token) {

                                token.continuePermissionRequest();

                            }
                        }).check();

                break;
        }

    }



    // Writes the bitmap as JPEG at jpegQuality into the public Downloads directory, or into a
    // subfolder of it when folderName is non-blank. A file that already has the same name is
    // deleted first. The result of mkdirs is not checked, so a directory that cannot be created
    // shows up only as a write exception, which returns false.
    private boolean saveImage(Bitmap imageToSave, String imageName, String folderName) {
        final String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        File wallpaperDirectory = null;

        if (folderName == null || folderName.equals("") || folderName.trim().equals("")) {
            wallpaperDirectory = new File(rootPath);
        } else {
            wallpaperDirectory = new File(rootPath + "/" + folderName);
        }
        try {
            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File file = new File(wallpaperDirectory, imageName);

            if (file.exists()) {
                file.delete();
            }

            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // Decodes one wallpaper for the preview. decodeOptions is kept as a field so cancelDecode can
    // signal a decode already in progress.
    class pavani extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options decodeOptions;
        private arrow owner;

        pavani(arrow owner) {
            this.decodeOptions = new BitmapFactory.Options();
            this.owner = owner;

            // The bitmap is decoded at full ARGB_8888 colour without dithering; dithering and
            // filtering are applied later on the drawable at draw time.
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        @Override
        protected Bitmap doInBackground(final Integer... args) {
            // Returns at once if the task was cancelled before it started.
            if (isCancelled())
                return null;

            final arrow wallpapers = owner;
            try {
                // An OutOfMemoryError is caught and turns into a null result, so the preview keeps
                // showing its previous bitmap.
                return BitmapFactory
                        .decodeResource(wallpapers.getResources(),
                                wallpapers.wallpaperResIds.get(args[0]), decodeOptions);
            } catch (OutOfMemoryError e) {
                /* ignore */
            }

            return null;
        }

        /**
         * requestCancelDecode asks an ongoing decode to stop early, and cancel(true) marks the
         * task cancelled and interrupts its thread.
         */
        void cancelDecode() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null)
                return;

            // mCancel is the flag that requestCancelDecode sets; a bitmap from a cancelled decode
            // is recycled instead of shown.
            if ((!isCancelled() && !decodeOptions.mCancel)) {
                {
                    arrow wallpapers = owner;

                    // The earlier preview bitmap is recycled because the view is switched to b and
                    // the field is overwritten just below.
                    if (wallpapers.previewBitmap != null) {
                        wallpapers.previewBitmap.recycle();
                    }

                    final ImageView view = wallpapers.previewView;
                    view.setImageBitmap(b);
                    wallpapers.previewBitmap = b;

                    final Drawable drawable = view.getDrawable();
                    drawable.setFilterBitmap(true);
                    drawable.setDither(true);

                    view.postInvalidate();

                    // The task reference is cleared so the next selection does not try to cancel a
                    // finished task.
                    wallpapers.previewTask = null;
                }
            } else
                b.recycle();
        }
    }

    // Each name is looked up as a resource of type resourceType in this package. Names that
    // resolve to 0 are dropped, so either list can be shorter than its string array.
    private void loadResourceIds(final Resources resources, final String packageName,
                                 final int wallpapers, final int thumbnails) {
        int identifier;

        final String thumbs[] = resources.getStringArray(thumbnails);
        for (String thumb : thumbs) {
            identifier = resources.getIdentifier(thumb, resourceType, packageName);
            if (identifier != 0)
                thumbResIds.add(identifier);
        }

        final String walls[] = resources.getStringArray(wallpapers);
        for (String wall : walls) {
            identifier = resources.getIdentifier(wall, resourceType, packageName);
            if (identifier != 0)
                wallpaperResIds.add(identifier);
        }
    }

    // Indexed directly by the gallery's selected position in the preview task and in all three
    // actions.
    private ArrayList<Integer> wallpaperResIds;
    private ArrayList<Integer> thumbResIds;

    private Gallery gallery;
    private ImageView previewView;
    // Bitmap currently shown in previewView, recycled when the next preview replaces it.
    private Bitmap previewBitmap;
    private pavani previewTask;

    boolean sufficient;
    // Adapter views counted since the last resume or since the last excalibur.showFirstAvailable
    // call.
    int viewCount;

    SharedPreferences prefs;

    SharedPreferences.Editor  editor;

    // Number of times the view threshold has been crossed since onCreate; zero selects the limit
    // of 32, and any other value selects 25.
    long interstitialCount;

    // Counts resumes since onCreate so that onResume can skip the first one.
    long resumeCount;

    String defaultValue;

    String  traineeValue;

   String   diabeticValue;
   String whichValue;
   String aroundValue;
   // Passed to Bitmap.compress, which takes quality values from 0 to 100.
   int jpegQuality;
   String hughesValue;
   String asianValue;
   String appname;
   String folderPrefix;

   String lochanValue;
   String resourceType;

    Activity activeActivity;
    // Set to this in onCreate and used by the adapter and the permission listeners, which run
    // outside the activity's own methods.
    AppCompatActivity context;


}
