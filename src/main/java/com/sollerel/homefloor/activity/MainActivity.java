/*
 * Runs the home screen. It loads button and background images from assets, wires three gallery
 * buttons and a favorites button, shows a banner ad, keeps four interstitial ads, plays background
 * music and builds an image slider from asset pictures. The first navigation from a button goes
 * straight to its screen. Later taps show that button's interstitial when it is loaded, and the
 * ad's close callback then opens the screen through showActivity. The listeners and ad callbacks
 * share the firstTime flag and the four retry counters. The slider is built one second after
 * onCreate, and only once storage permission is held; the permission result callback retries it
 * after a grant.
 */
package com.sollerel.homefloor.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.sollerel.homefloor.R;
import com.sollerel.homefloor.utils.AudioPlayer;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Tag for the debug line logged when an interstitial fails to load.
     */
    private static String LOG_TAG = "MainActivity";
    /**
     * Stays true until the first navigation from this screen. While it is true, taps skip the
     * interstitial and open the target directly.
     */
    boolean firstTime = true;
    /**
     * Retry counts for failed interstitial loads, numbered 1 to 4 like the galleryId given to each
     * listener. A reload happens only while a count is 0 or 1, so each ad gets at most two
     * retries.
     */
    int interstitialFailed1 = 0, interstitialFailed2 = 0, interstitialFailed3 = 0, interstitialFailed4 = 0;
    ConstraintLayout background;
    ImageView tombolFavorit;
    ImageView tombol1;
    /**
     * Gallery titles read from string resources in onCreate and passed as the title extra.
     * galeriSatu, galeriDua and galeriTiga go with gallery ids 1, 2 and 3.
     */
    String galeriSatu;
    ImageView tombol2;
    String galeriDua;
    ImageView tombol3;
    String galeriTiga;
    AdView adView;
    /**
     * One interstitial per button, all with the same unit id, so each button has its own loaded
     * state and its own retry counter.
     */
    InterstitialAd interstitialTombol1, interstitialTombol2, interstitialTombol3, interstitialTombol4;
    /**
     * Created and started at the end of onCreate. The lifecycle callbacks below call it without a
     * null check.
     */
    AudioPlayer mp;
    VideoController videoController;

    /**
     * Builds the screen in a fixed order: layout and toolbar, view lookups, asset images, click
     * listeners, banner, interstitials, then the delayed slider and the music. The listeners refer
     * to interstitials that are created further down, which works because clicks are delivered on
     * the main thread only after onCreate returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Mobile Ads initialization is skipped when the app_id string resource is empty. The
        // banner and interstitial requests below are made either way.
        if (!getResources().getString(R.string.app_id).isEmpty()) {
            MobileAds.initialize(this,
                    getResources().getString(R.string.app_id));
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setSubtitle(getResources().getString(R.string.publisher_name));
        setSupportActionBar(toolbar);

        background    = findViewById(R.id.background);
        tombol1 = findViewById(R.id.tombol_satu);
        tombol2 = findViewById(R.id.tombol_dua);
        tombol3 = findViewById(R.id.tombol_tiga);
        tombolFavorit = findViewById(R.id.tombol_favorit);

        galeriSatu = getResources().getString(R.string.tombol_satu);
        galeriDua = getResources().getString(R.string.tombol_dua);
        galeriDua = getResources().getString(R.string.tombol_dua);
        galeriTiga = getResources().getString(R.string.tombol_tiga);

        // The .jpg variant is always tried afterwards and replaces the .png when present.
        try {
            tombol1.setImageBitmap(getBitmapFromAsset("tombol_1.png"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                tombol1.setImageBitmap(getBitmapFromAsset("tombol_1.jpg"));
            } catch (Exception eImg) {
                eImg.printStackTrace();
            }
        }
        try {
            tombol2.setImageBitmap(getBitmapFromAsset("tombol_2.png"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                tombol2.setImageBitmap(getBitmapFromAsset("tombol_2.jpg"));
            } catch (Exception eImg) {
                eImg.printStackTrace();
            }
        }
        try {
            tombol3.setImageBitmap(getBitmapFromAsset("tombol_3.png"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                tombol3.setImageBitmap(getBitmapFromAsset("tombol_3.jpg"));
            } catch (Exception eImg) {
                eImg.printStackTrace();
            }
        }
        try {
            tombolFavorit.setImageBitmap(getBitmapFromAsset("tombol_favorit.png"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                tombolFavorit.setImageBitmap(getBitmapFromAsset("tombol_favorit.jpg"));
            } catch (Exception eImg) {
                eImg.printStackTrace();
            }
        }
        // Uses the same png-then-jpg order as the buttons, but decodes into a Drawable for the
        // layout background. Only the IOException from opening the asset is caught here.
        try {
            background.setBackground(Drawable.createFromStream(getAssets().open("background.png"), null));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try{
                background.setBackground(Drawable.createFromStream(getAssets().open("background.jpg"), null));
            } catch (IOException eImg) {
                eImg.printStackTrace();
            }
        }
        // After the first navigation, a tap shows the loaded interstitial instead of navigating,
        // and the gallery then opens from onAdClosed. If the ad is not loaded, or any call throws,
        // the gallery opens at once with gallery_id "1" and firstTime is cleared.
        tombol1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (interstitialTombol1.isLoaded() && !firstTime) {
                        interstitialTombol1.show();
                    } else {
                        Intent a = new Intent(MainActivity.this, GalleryActivity.class);
                        a.putExtra("title", galeriSatu);
                        a.putExtra("gallery_id", "1");
                        startActivity(a);
                        firstTime = false;
                    }
                } catch (Exception e) {
                    Intent a = new Intent(MainActivity.this, GalleryActivity.class);
                    a.putExtra("title", galeriSatu);
                    a.putExtra("gallery_id", "1");
                    startActivity(a);
                    firstTime = false;
                }
            }
        });
        // Same flow as tombol1, using interstitialTombol2 and gallery id "2".
        tombol2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (interstitialTombol2.isLoaded() && !firstTime) {
                        interstitialTombol2.show();
                    } else {
                        Intent a = new Intent(MainActivity.this, GalleryActivity.class);
                        a.putExtra("title", galeriDua);
                        a.putExtra("gallery_id", "2");
                        startActivity(a);
                        firstTime = false;
                    }
                } catch (Exception e) {
                    Intent a = new Intent(MainActivity.this, GalleryActivity.class);
                    a.putExtra("title", galeriDua);
                    a.putExtra("gallery_id", "2");
                    startActivity(a);
                    firstTime = false;
                }
            }
        });
        // Same flow as tombol1, using interstitialTombol3 and gallery id "3".
        tombol3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (interstitialTombol3.isLoaded() && !firstTime) {
                        interstitialTombol3.show();
                    } else {
                        Intent a = new Intent(MainActivity.this, GalleryActivity.class);
                        a.putExtra("title", galeriTiga);
                        a.putExtra("gallery_id", "3");
                        startActivity(a);
                        firstTime = false;
                    }
                } catch (Exception e) {
                    Intent a = new Intent(MainActivity.this, GalleryActivity.class);
                    a.putExtra("title", galeriTiga);
                    a.putExtra("gallery_id", "3");
                    startActivity(a);
                    firstTime = false;
                }
            }
        });
        // Same flow for the favorites button, except that it opens FavoriteActivity with no
        // extras. Its ad listener is built with id 4.
        tombolFavorit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (interstitialTombol4.isLoaded() && !firstTime) {
                        interstitialTombol4.show();
                    } else {
                        Intent a = new Intent(MainActivity.this, FavoriteActivity.class);
                        startActivity(a);
                        firstTime = false;
                    }
                } catch (Exception e) {
                    Intent a = new Intent(MainActivity.this, FavoriteActivity.class);
                    startActivity(a);
                    firstTime = false;
                }
            }
        });

        adView = findViewById(R.id.ad_view);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The four first loads share one request object. Retries after a failure build fresh
        // requests.
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        String interstitialUnitId = getResources().getString(R.string.ads_unit_id_interstitial);

        interstitialTombol1 = new InterstitialAd(this);
        interstitialTombol1.setAdUnitId(interstitialUnitId);
        // The number passed here is the galleryId the listener uses for two things: choosing which
        // counter and ad to retry, and choosing which screen to open when the ad closes.
        interstitialTombol1.setAdListener(getInterstitialAdListener(1));
        interstitialTombol1.loadAd(interstitialRequest);

        interstitialTombol2 = new InterstitialAd(this);
        interstitialTombol2.setAdUnitId(interstitialUnitId);
        interstitialTombol2.setAdListener(getInterstitialAdListener(2));
        interstitialTombol2.loadAd(interstitialRequest);

        interstitialTombol3 = new InterstitialAd(this);
        interstitialTombol3.setAdUnitId(interstitialUnitId);
        interstitialTombol3.setAdListener(getInterstitialAdListener(3));
        interstitialTombol3.loadAd(interstitialRequest);

        interstitialTombol4 = new InterstitialAd(this);
        interstitialTombol4.setAdUnitId(interstitialUnitId);
        interstitialTombol4.setAdListener(getInterstitialAdListener(4));
        interstitialTombol4.loadAd(interstitialRequest);

        // The slider waits one second on a Handler created on the main thread, so initSlider runs
        // on the main thread after onCreate has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initSlider();
            }
        }, 1000);

        mp = new AudioPlayer(this);
        mp.startMusic();
    }

    /**
     * Builds the listener for one interstitial. On a load failure it schedules a reload after a
     * random delay. When the ad is dismissed, it opens the screen that matches galleryId.
     */
    private AdListener getInterstitialAdListener(final int galleryId) {
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d(LOG_TAG, "Ad failed to load, code : " + i);
                try {
                    // One of five delays is picked at random, so a retry lands 2 to 6 seconds
                    // after a failure. For example, nextInt returning 2 selects 4000 ms.
                    int[] delayMilis = {2000, 3000, 4000, 5000, 6000};
                    Random r = new Random();
                    final int delayIndex = r.nextInt(delayMilis.length);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // The counter is checked before it is incremented. The first failure
                            // sees 0 and retries, the second sees 1 and retries, and the third
                            // sees 2 and stops. A galleryId outside 1 to 4 matches no branch and
                            // does nothing.
                            if(galleryId==1 && interstitialFailed1 <= 1) {
                                interstitialFailed1++;
                                interstitialTombol1.loadAd(adRequest);
                            } else if(galleryId==2 && interstitialFailed2 <= 1) {
                                interstitialFailed2++;
                                interstitialTombol2.loadAd(adRequest);
                            } else if(galleryId==3 && interstitialFailed3 <= 1) {
                                interstitialFailed3++;
                                interstitialTombol3.loadAd(adRequest);
                            } else if(galleryId==4 && interstitialFailed4 <= 1) {
                                interstitialFailed4++;
                                interstitialTombol4.loadAd(adRequest);
                            }
                        }
                    }, delayMilis[delayIndex]);
                } catch (Exception e) {
                    Log.e("PuzzleActivity", e.getMessage());
                }
            }

            @Override
            public void onAdClosed() {
                // Navigation after an interstitial happens here, so closing the ad is what takes
                // the user to the screen they tapped.
                showActivity(galleryId);
            }
        };
    }

    /**
     * Maps galleryId 1 to 3 to GalleryActivity with the matching title and gallery_id string, and
     * 4 to FavoriteActivity. Any positive id clears firstTime, even an id above 4 that opens
     * nothing. Zero or negative ids change nothing.
     */
    private void showActivity(int galleryId) {
        if (galleryId > 0) {
            if(galleryId==1) {
                Intent a = new Intent(MainActivity.this, GalleryActivity.class);
                a.putExtra("title", galeriSatu);
                a.putExtra("gallery_id", "1");
                startActivity(a);
            } else if(galleryId==2) {
                Intent a = new Intent(MainActivity.this, GalleryActivity.class);
                a.putExtra("title", galeriDua);
                a.putExtra("gallery_id", "2");
                startActivity(a);
            } else if(galleryId==3) {
                Intent a = new Intent(MainActivity.this, GalleryActivity.class);
                a.putExtra("title", galeriTiga);
                a.putExtra("gallery_id", "3");
                startActivity(a);
            } else if(galleryId==4) {
                Intent a = new Intent(MainActivity.this, FavoriteActivity.class);
                startActivity(a);
            }
            firstTime = false;
        }
    }

    /**
     * Opens a Play Store search for this publisher through the market scheme. When no app handles
     * that scheme, startActivity throws ActivityNotFoundException, and the same search is opened
     * as a web URL instead.
     */
    public void moreApps() {
        String publisherName = getResources().getString(R.string.publisher_name);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+publisherName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=pub:"+publisherName)));
        }
    }

    /**
     * Back asks for confirmation instead of leaving at once. Yes finishes the activity and then
     * ends the whole process with System.exit. No, being given a null listener, only closes the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Application")
                .setMessage("Are you sure you want to close this application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        System.exit(0);
                    }

                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Handles the two items inflated from menu_main. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_about) {
            // Version shown in the About dialog if the package lookup fails.
            String version = "1.0";
            try {
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("About Application")
                    .setMessage(getResources().getString(R.string.app_name)+" version : "+version)
                    .setNegativeButton("Ok", null)
                    .show();
            return true;
        } else if (item.getItemId() == R.id.action_more_app) {
            moreApps();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Opens the named asset and decodes it. A missing asset makes open throw, and the onCreate
     * blocks rely on that to fall back between png and jpg. For data that can't be decoded,
     * BitmapFactory returns null instead of throwing.
     */
    public Bitmap getBitmapFromAsset(String strName) throws Exception {
        AssetManager assetManager = getAssets();

        InputStream istr = assetManager.open(strName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);

        return bitmap;
    }

    /**
     * Turns at most the first ten files under assets/items into slides. Each asset is decoded and
     * written out through saveBitmap, and the slide loads the written file. The slide's bundle
     * keeps the asset URI and file name for the preview screen. Without storage permission, it
     * requests the permission and returns, and onRequestPermissionsResult calls it again after a
     * grant.
     */
    private void initSlider(){
        if(checkStorageGroupPermission()) {
            SliderLayout sliderShow = findViewById(R.id.slider);
            final ArrayList<ItemModel> itemArrayList = new ArrayList<>();

            String[] files = null;
            AssetManager mgr = getAssets();
            try {
                // If listing fails, the list stays empty and the slider is left unconfigured.
                files = mgr.list("items");
                for (int i = 0; i < files.length; i++) {
                    ItemModel itemModel = new ItemModel();
                    itemModel.setImage(files[i]);
                    itemArrayList.add(itemModel);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (itemArrayList.size() > 0) {
                // The loop is capped at ten, and the size check skips indexes past the end, so
                // five assets give five slides. A slide whose asset cannot be opened is dropped by
                // the catch below, while the others are still added.
                for (int i = 0; i < 10; i++) {
                    if (itemArrayList.size() > i) {
                        String imagePath = "items/" + itemArrayList.get(i).getImage();
                        try {
                            File imagePathFile = saveBitmap(getBitmapFromAsset(imagePath), itemArrayList.get(i).getImage());

                            DefaultSliderView defaultSliderView = new DefaultSliderView(MainActivity.this);
                            defaultSliderView
                                    .image(imagePathFile)
                                    .setScaleType(BaseSliderView.ScaleType.CenterCrop);

                            defaultSliderView.bundle(new Bundle());
                            defaultSliderView.getBundle()
                                    .putString("image_path", "file:///android_asset/items/" + itemArrayList.get(i).getImage());
                            defaultSliderView.getBundle().putString("file_name", itemArrayList.get(i).getImage());
                            defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    // Any exception while building or starting the preview is
                                    // caught and dropped, so the tap then does nothing.
                                    try {
                                        Intent a = new Intent(MainActivity.this, ImagePreiviewActivity.class);
                                        a.putExtra("image_path", slider.getBundle().get("image_path").toString());
                                        a.putExtra("file_name", slider.getBundle().get("file_name").toString());
                                        startActivity(a);
                                    } catch (Exception e){}
                                }
                            });

                            sliderShow.addSlider(defaultSliderView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Transformer, indicator and the 4000 ms duration are set only when at least one
                // asset was listed.
                sliderShow.setPresetTransformer(SliderLayout.Transformer.Accordion);
                sliderShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                sliderShow.setDuration(4000);
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into a folder named after the app inside the public
     * Pictures directory, keeping the asset's file name. For example, beach.png is stored under
     * that folder as beach.png but holds JPEG data. The File is returned even when writing failed.
     */
    private File saveBitmap(Bitmap bitmap, String fileName) {
        File file;
        File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));

        // mkdirs returns false both when the folder already exists and when it cannot be created.
        // Either way, the write below is still attempted.
        boolean isDirectoryCreated = pictureFileDir.mkdirs();

        if(!isDirectoryCreated)
            Log.e("ImageSaver","Directory not created");

        file = new File(pictureFileDir, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Compression writes straight into the stream, and the stream is closed only if
            // compress returns without throwing.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns true when both storage permissions are held, and always on versions below Android
     * 6.0, where they are granted at install. Otherwise it requests only the missing ones with
     * request code 73 and returns false. The user's answer arrives in onRequestPermissionsResult.
     */
    private boolean checkStorageGroupPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int write = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            List<String> permissions = new ArrayList<>();
            if (write != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (read != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 73);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked, so initSlider reruns when whichever
        // permission was listed first is granted.
        if(requestCode==73) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initSlider();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Pausing the banner and stopping the music keep both quiet while another screen is in front.
     * onResume undoes both.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        mp.stopMusic();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        mp.resumeMusic();
    }

    /**
     * The player is stopped and then released, so mp must not be used after this point.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        mp.stopMusic();
        mp.release();
        super.onDestroy();
    }

    /**
     * Music is stopped here as well, when the activity becomes fully hidden, in addition to the
     * stop in onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mp.stopMusic();
    }
}
