/*
 * Runs one picture-puzzle round and the ads around it. A Picasso load of the intent's image path
 * hands the bitmap to the shared DishManager, and a scaled copy is split into level×level pieces
 * that fill a horizontal strip in shuffled order. Game flow runs over EventBus: RestartGameEvent
 * calls init, init posts DishManagerInitFinishEvent to start the GameTimer, whose ticks
 * StaticHandler turns into TimeEvent clock updates, PieceMoveSuccessEvent hides a placed piece,
 * and GameSuccessEvent lowers a play allowance kept in Prefs. When that allowance is used up, init
 * offers a rewarded video whose reward resets it to 5 and restarts.
 */
package com.sollerel.homefloor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerel.homefloor.MyApp;
import com.sollerel.homefloor.R;
import com.sollerel.homefloor.dish.DishManager;
import com.sollerel.homefloor.dish.DragImageView;
import com.sollerel.homefloor.event.DishManagerInitFinishEvent;
import com.sollerel.homefloor.event.GameSuccessEvent;
import com.sollerel.homefloor.event.PieceMoveSuccessEvent;
import com.sollerel.homefloor.event.RestartGameEvent;
import com.sollerel.homefloor.event.ShowInterstitialEvent;
import com.sollerel.homefloor.event.TimeEvent;
import com.sollerel.homefloor.imagesplit.ImagePiece;
import com.sollerel.homefloor.imagesplit.ImageSplitter;
import com.sollerel.homefloor.utils.AudioPlayer;
import com.sollerel.homefloor.utils.BitmapUtils;
import com.sollerel.homefloor.utils.DensityUtil;
import com.sollerel.homefloor.utils.GameTimer;
import com.sollerel.homefloor.utils.GlobalUtils;
import com.sollerel.homefloor.utils.StaticValue;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PuzzleActivity extends AppCompatActivity {

    /**
     * Permission request code, checked in onRequestPermissionsResult so that a grant for this code
     * carries on with the save.
     */
    private static final int DOWNLOAD = 10;
    private final static String TAG = "PuzzleActivity";
    private static final String PIC_INDEX = "picIndex";
    Button btnDownload;
    ImageButton btnPreview;
    ImageButton btnRefresh;
    Toolbar toolbar;
    ImageView dish;
    ImageView imgPreview;
    LinearLayout layViewContainer;
    TextView timeText;
    HorizontalScrollView viewContainer;
    private DishManager dm;
    private List<ImagePiece> IPL;
    private Bitmap mBitmap;
    /**
     * Given to GameTimer as the target for its tick messages.
     */
    private StaticHandler timeHandler = new StaticHandler(this);
    /**
     * Tick count for the current round, reset to 0 when the timer starts and shown as mm:ss, so
     * each tick counts as one second.
     */
    private int time = 0;
    /**
     * Used as a raw pixel size for the Picasso resize, but passed through dip2px for the split
     * size.
     */
    private int DISH_WIDTH = 300;
    private int DISH_HEIGHT = 300;
    private AdView adView;
    private AudioPlayer mp;

    /**
     * Relays GameTimer.TICK messages onto EventBus as TimeEvent, where onEvent(TimeEvent) advances
     * the clock; the activity is held only through a WeakReference.
     */
    public static class StaticHandler extends Handler {
        private final WeakReference<Activity> mActivity;

        public StaticHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only TICK is handled; any other message code is ignored.
            switch (msg.what) {
                case GameTimer.TICK: {
                    EventBus.getDefault().post(new TimeEvent());
                    break;
                }
            }
        }
    }

    private GameTimer gameTimer;
    /**
     * Maps each piece's board index (row * level + column) to its strip view, so a
     * PieceMoveSuccessEvent can hide it; cleared on every image load.
     */
    private HashMap<Integer, View> pieceList = new HashMap<>();
    private boolean imgPreviewVisible = false;
    private String fileName = "";
    private String imagePath = "";
    private RewardedVideoAd mAd;
    private Target imageTarget;

    private InterstitialAd interstitialAd;
    /**
     * Set while a rewarded-ad load has been requested from onRewarded, onRewardedVideoAdClosed or
     * onRewardedVideoAdFailedToLoad, and cleared when one loads.
     */
    boolean rewardAdIsLoading = false;
    /**
     * Counts delayed interstitial retries: a retry runs only while the count is 0, 1 or 2, so at
     * most three are scheduled in all.
     */
    int interstitialFailed = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        toolbar = findViewById(R.id.toolbar);
        dish = findViewById(R.id.dish);
        imgPreview = findViewById(R.id.img_preview);
        layViewContainer = findViewById(R.id.layViewContainer);
        timeText = findViewById(R.id.timeText);
        viewContainer = findViewById(R.id.viewContainer);
        btnRefresh = findViewById(R.id.btn_refresh);
        btnPreview = findViewById(R.id.btn_preview);
        btnDownload = findViewById(R.id.btn_download);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Must come before init below, which posts DishManagerInitFinishEvent that this activity
        // itself handles.
        EventBus.getDefault().register(this);
        // Used as the file name when the picture is saved.
        fileName = getIntent().getStringExtra("file_name");
        // Picasso source for the puzzle image.
        imagePath = getIntent().getStringExtra("image_path");

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handled by onEvent(RestartGameEvent), which reruns init with a fresh image load
                // and a new shuffle.
                EventBus.getDefault().post(new RestartGameEvent());
            }
        });
        imgPreview.setVisibility(View.INVISIBLE);
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgPreviewVisible) {
                    setImgPreviewVisible(false);
                } else {
                    setImgPreviewVisible(true);
                }
            }
        });
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, a request is made instead, and downloadPicture runs
                // later from onRequestPermissionsResult.
                if (isWriteExternalStorageGrandted(DOWNLOAD)) {
                    downloadPicture();
                }
            }
        });

        adView = findViewById(R.id.ad_view);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mp = new AudioPlayer(this);
        mp.startMusic();
        // Created here but started only when DishManagerInitFinishEvent arrives.
        gameTimer = new GameTimer(timeHandler);

        // Level 4 gives a 4 × 4 board of 16 pieces.
        MyApp.setLevel(4);
        // mAd is assigned further down, but init's dialog reads it only when its button is tapped,
        // after onCreate has returned.
        init();

        interstitialAd = new InterstitialAd(this);
        String interstitialUnitId = getResources().getString(R.string.ads_unit_id_interstitial);
        interstitialAd.setAdUnitId(interstitialUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                try{
                    // Retry delay is picked from five values between 3 and 7 seconds; for example,
                    // index 2 waits 5000 ms.
                    int[] delayValue = new int[]{3000, 4000, 5000, 6000, 7000};
                    Random ranNumb = new Random();
                    final int delayIndex = ranNumb.nextInt(delayValue.length);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialFailed <= 2) {
                                interstitialFailed++;
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);
                            }
                        }
                    }, delayValue[delayIndex]);
                }catch (Exception ex) {
                    Log.e(TAG, ex.getMessage());
                }
            }
            @Override
            public void onAdClosed() {
                // Reloads after each close, so a later ShowInterstitialEvent can find a loaded ad.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });

        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialAdRequest);

        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("Reward Ads", "Reward Ads Loaded");
                rewardAdIsLoading = false;
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Starts a load and sets the flag only if none is pending; if onRewarded already
                // started one, this close just clears the flag, so one watched video triggers one
                // reload.
                if (!rewardAdIsLoading) {
                    String rewardUnitId = getResources().getString(R.string.ads_unit_id_reward);
                    mAd.loadAd(rewardUnitId, new AdRequest.Builder().build());
                    rewardAdIsLoading = true;
                } else {
                    rewardAdIsLoading = false;
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Reward restores the allowance to 5 plays and restarts the round through init.
                Prefs.putInt(StaticValue.SP_PUZZLE_LIMIT(), 5);
                init();
                if (!rewardAdIsLoading) {
                    String rewardUnitId = getResources().getString(R.string.ads_unit_id_reward);
                    mAd.loadAd(rewardUnitId, new AdRequest.Builder().build());
                    rewardAdIsLoading = true;
                } else {
                    rewardAdIsLoading = false;
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Retries at once, with no delay and no retry limit.
                String rewardUnitId = getResources().getString(R.string.ads_unit_id_reward);
                mAd.loadAd(rewardUnitId, new AdRequest.Builder().build());
                rewardAdIsLoading = true;
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

        String rewardUnitId = getResources().getString(R.string.ads_unit_id_reward);
        mAd.loadAd(rewardUnitId, new AdRequest.Builder().build());
        Toast.makeText(this, "Please press the refresh button if the puzzle does not appear", Toast.LENGTH_LONG).show();
    }

    /**
     * Either blocks play with the rewarded-ad offer when the allowance is zero or less, or starts
     * the clock and begins the asynchronous image load. The board itself is built only in
     * onBitmapLoaded.
     */
    private void init() {
        // Hidden until onEvent(GameSuccessEvent) shows it again.
        btnDownload.setVisibility(View.GONE);
        // Defaults to 5 when nothing has been stored yet.
        int puzzleLimit = Prefs.getInt(StaticValue.SP_PUZZLE_LIMIT(), 5);
        // Returning here means no timer start and no image load happen until the reward resets the
        // limit.
        if (puzzleLimit <= 0) {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Ooops... your play time is up")
                    .setMessage("Study first and comback tommorrow or watch our sponsor ads to play more")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Plays the video if one is ready; otherwise requests a load and asks
                            // the user to try again.
                            if (mAd.isLoaded()) {
                                mAd.show();
                            } else {
                                String rewardUnitId = getResources().getString(R.string.ads_unit_id_reward);
                                mAd.loadAd(rewardUnitId, new AdRequest.Builder().build());
                                Toast.makeText(PuzzleActivity.this, "Rewarded ads not ready to display please try again later", Toast.LENGTH_LONG).show();
                            }
                        }

                    })
                    .setNegativeButton("No", null)
                    .show();
            return;
        }
        // Posted before the image arrives, so the clock starts while the picture is still loading.
        EventBus.getDefault().post(new DishManagerInitFinishEvent());
        this.mBitmap = null;
        // Drops Picasso's cached copy of this path so that each restart fetches the image again.
        Picasso.with(this).invalidate(getIntent().getStringExtra("image_path"));
        Picasso.with(this)
                .load(this.imagePath)
                .placeholder(R.drawable.progress_animation)
                .resize(DISH_WIDTH, DISH_HEIGHT)
                .into(imageTarget = new Target()  {

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }

                    @Override
                    public void onBitmapFailed(Drawable arg0) {
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadFrom) {
                        Log.d(TAG, "init begin");
                        imgPreview.setImageBitmap(bitmap);
                        // Old pieces and their index map are cleared before a new set is built.
                        layViewContainer.removeAllViews();
                        pieceList.clear();
                        mBitmap = bitmap;
                        dm = MyApp.getDishManager();
                        // Without a DishManager only the preview is set and no pieces are created.
                        if (dm == null)
                            return;
                        dm.initNewGame(mBitmap, dish);
                        Log.d(TAG, "DishManager init finish");
                        try {

                            // The dip2px sizes are used both for scaling the copy and as the split
                            // dimensions.
                            int w = (int)DensityUtil.dip2px(MyApp.getAppContext(), DISH_WIDTH);
                            int h = (int)DensityUtil.dip2px(MyApp.getAppContext(), DISH_HEIGHT);

                            Bitmap bitmap_new = BitmapUtils.createNoRecycleScaleBitmap(mBitmap, w, h);

                            //依据level拆分原图
                            IPL = ImageSplitter.split(bitmap_new, MyApp.getLevel(), w, h);
                            // Only the scaled copy is recycled; mBitmap stays with the DishManager
                            // and the pieces in IPL keep their own bitmaps for the views.
                            bitmap_new.recycle();
                            Log.d(TAG, "split finish");

                            // One LayoutParams object is shared by all pieces; the end margin of
                            // 20 px is set only on API 17 and above, where setMarginEnd exists.
                            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                margin.setMarginEnd(20);
                            }

                            int level = MyApp.getLevel();
                            for (int i = 0; i < level; i++ ) {
                                for (int j = 0; j < level; j++) {
                                    DragImageView pieceView = new DragImageView(PuzzleActivity.this);
                                    pieceView.setLayoutParams(margin);
                                    // Row-major indexing: with level 4, row 2 and column 3 give
                                    // piece 2 * 4 + 3 = 11.
                                    pieceView.setImageBitmap(IPL.get(i * level + j).bitmap);
                                    pieceView.setIndex(i * level + j);
                                    pieceList.put(pieceView.getIndex(), pieceView);
                                }
                            }

                            // Each returned index adds that piece's view to the strip, so strip
                            // order is shuffled while every view keeps its board index.
                            int[] ramdomSequnce = GlobalUtils.getRamdomList(level * level);
                            if (layViewContainer != null) {
                                for(int i : ramdomSequnce) {
                                    layViewContainer.addView(pieceList.get(i), margin);
                                }
                            }
                        } catch (FileNotFoundException e){
                            e.printStackTrace();
                        }
                        Log.d(TAG, "init finish");
                    }
                });
    }

    /**
     * setAlpha(int) takes 0–255, so 40 leaves the preview about 16% opaque, a faint overlay.
     */
    private void setImgPreviewVisible(boolean visible) {
        this.imgPreviewVisible = visible;
        if (this.imgPreviewVisible) {
            imgPreview.setVisibility(View.VISIBLE);
            imgPreview.setAlpha(40);
        } else {
            imgPreview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (mAd != null ) {
            mAd.destroy(this);
        }
        mp.stopMusic();
        mp.release();
        // Unregistering stops timer and game events from reaching an activity that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        // The isRecycled check stops a second recycle of a bitmap that was already freed.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        if (dm != null) {
            dm.recycle();
        }
        if (IPL != null) {
            // Frees every piece bitmap before the list is dropped.
            for (int i = 0; i < IPL.size(); i++) {
                IPL.get(i).recycleBitmap();
            }
            IPL.clear();
            IPL = null;
        }
        if (gameTimer != null) {
            gameTimer.recycle();
            gameTimer = null;
        }
        System.gc();
    }

    /**
     * Captures the preview's drawing cache and writes it as JPEG at quality 100 to Pictures/<app
     * name>/<fileName>. The preview alpha is raised to full for the capture and set back to 40
     * afterwards, whether or not the write succeeds.
     */
    private void downloadPicture() {
        imgPreview.setAlpha(255);
        imgPreview.setDrawingCacheEnabled(true);
        Bitmap bitmap = imgPreview.getDrawingCache();
        File dirRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),getResources().getString(R.string.app_name));
        // mkdirs also returns false when the folder already exists, so this log does not by itself
        // mean the save will fail.
        if (!dirRoot.mkdirs()) {
            Log.e("ImageSaver", "Directory not created");
        }

        File file = new File(dirRoot, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Toast.makeText(this, "Images successfully saved in the pictures directory ", Toast.LENGTH_SHORT).show();
        } catch(Exception ex) {
            Toast.makeText(this, "Cannot save image into your directory, please check permission and try again", Toast.LENGTH_SHORT).show();
        }
        imgPreview.setAlpha(40);
    }

    /**
     * Returns true only if the write permission is already held, or always below API 23 where it
     * is granted at install. Otherwise it asks for the permission with the given request code and
     * returns false.
     */
    private boolean isWriteExternalStorageGrandted(int request) {
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request);
            }
        } else {
            granted = true;
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult( permsRequestCode, permissions, grantResults);
        // Carries on with the save only for the DOWNLOAD code and a granted first result.
        if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permsRequestCode == DOWNLOAD) {
            downloadPicture();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PieceMoveSuccessEvent event) {
        // Hides the placed piece's strip view; an index missing from pieceList is ignored.
        int index = event.getIndex();
        View pv = pieceList.get(index);
        if (pv != null) {
            pv.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSuccessEvent event) {
        int puzzleLimit = Prefs.getInt(StaticValue.SP_PUZZLE_LIMIT(), 5);
        // Lowers the allowance by one, but never below 0; for example, 5 becomes 4 and 0 stays 0.
        if (puzzleLimit > 0 ) {
            Prefs.putInt(StaticValue.SP_PUZZLE_LIMIT(), puzzleLimit-1);
        }
        btnDownload.setVisibility(View.VISIBLE);
        gameTimer.stopTimer();
        // Nulled after stopping; onEvent(DishManagerInitFinishEvent) creates a new timer for the
        // next round.
        gameTimer = null;
        PuzzleFinishDialog finishDialog = new PuzzleFinishDialog(this);
        finishDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowInterstitialEvent event) {
        // Interstitials are shown only while plays remain and an ad is already loaded.
        int puzzleLimit = Prefs.getInt(StaticValue.SP_PUZZLE_LIMIT(), 5);
        if (puzzleLimit > 0 ) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DishManagerInitFinishEvent event) {
        // Recreates the timer if the last round's success handler cleared it, then restarts the
        // count from zero.
        if (gameTimer == null)
            gameTimer = new GameTimer(timeHandler);
        this.time = 0;
        gameTimer.startTimer();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent event) {
        this.time++;
        // Example: time 125 gives min 2 and sec 5, shown as "02:05"; 100 or more minutes print
        // three digits.
        int min=this.time/60;
        int sec=this.time%60;
        String minStr=(min<10)?("0"+min):(min+"");
        String secStr=(sec<10)?("0"+sec):(sec+"");
        String timestr=minStr+":"+secStr;
        timeText.setText(timestr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RestartGameEvent event) {
        init();
    }

    @Override
    protected void onPause() {
        // Pauses both ads and the music while the screen is not in front; onResume undoes each
        // step.
        if (adView != null) {
            adView.pause();
        }
        if (mAd != null ) {
            mAd.pause(this);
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
        if (mAd != null ) {
            mAd.resume(this);
        }
        mp.resumeMusic();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Music is stopped again on stop.
        mp.stopMusic();
    }
}
