/*
 * Plays a vertically paged, full-screen feed of videos from Global_Class.Array_List, starting at
 * the index passed in the launching intent, and lets the user download, share or send the current
 * video to WhatsApp. Playback lives in ExoPlayerRecyclerView, which hands its player back through
 * onPrepare so this activity can pause, resume and show a buffering spinner. Each action button
 * records its action in one of three flags and then shows an interstitial from a configured or
 * rotating ad network. The ad paths call goToNextLevel when the ad closes, fails, times out or
 * there is no connection, and goToNextLevel runs the flagged action. The actions read the playing
 * position, use the shared Global_Class.isDownloading lock, and either start a PRDownloader
 * download into Downloads/FOLDER_NAME or use the file already there; isClikedDownload, isWhatsapp
 * and videoNameFile tell the download callback whether to toast or share.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.R;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.adapter.VideoRecyclerViewAdapter;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.AdsLoad;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.CircleProgressBar;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Element;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.ExoPlayerRecyclerView;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Global_Class;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FunnyDisplayFullScreen extends AppCompatActivity {

    /**
     * Custom RecyclerView that owns the video player; it reports end of video, preparation,
     * playing and menu visibility back through setOnVideoEnded.
     */
    ExoPlayerRecyclerView recyclerViewFeed;
    private int currentApiVersion;
    /**
     * imgPlay is the paused overlay; imgClose and imgvis are shown and hidden together with
     * progressBar while a download runs.
     */
    ImageView imgBack, imgMore, imgPlay, imgClose, imgvis;
    TextView txtTitle;
    FloatingActionButton btnWhatsapp, btnDownload, btnShare;
    FloatingActionsMenu floatingActionsMenu;
    CircleProgressBar progressBar;
    /**
     * Null until onPrepare hands over the feed's player, which is why every use checks for null
     * first.
     */
    SimpleExoPlayer player;
    /**
     * File name stored by AdsShare and AdsWhatsApp before a download starts, so onDownloadComplete
     * knows which file to share.
     */
    String videoNameFile;
    SpinKitView mProgressBar;
    private VideoRecyclerViewAdapter mAdapter;
    /**
     * Guards the first playVideo post in onCreate and is cleared right after it is queued.
     */
    private boolean firstTime = true;
    /**
     * Starting index read from the "pos" intent extra (0 if absent); used to scroll the feed and
     * to look up the first element.
     */
    int pos = 0;
    private String TAG = getClass().getSimpleName();
    /**
     * Static, so the id of the latest PRDownloader request is shared by every instance and used by
     * the close button and the error path to cancel it.
     */
    private static int downloadId;
    /**
     * isClikedDownload true means download only; when false the finished file is shared, and
     * isWhatsapp picks WhatsApp over the system chooser.
     */
    boolean isClikedDownload, isWhatsapp;
    /**
     * Each button sets exactly one of these to true before its ad; goToNextLevel tests them in the
     * order download, share, WhatsApp.
     */
    boolean flagDownload = false, flagShare = false, flagWhatsApp = false;

    /* NavigationBar */

    private void navigationHide() {
        // Stored in the field so the immersive-mode check below can compare it with KitKat.
        currentApiVersion = Build.VERSION.SDK_INT;
        // Hides both the status bar and the navigation bar; IMMERSIVE_STICKY lets a swipe show the
        // bars briefly, after which they hide again on their own.
        final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Sticky immersive mode and the listener below are applied only from KitKat onward.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            // Puts the flags back whenever the system clears full-screen mode, so the bars do not
            // stay visible once revealed.
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // A zero FULLSCREEN bit in the new visibility means the bars are
                            // showing, which is the only case that reapplies the flags.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(flags);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findByID runs, or every view lookup below returns null.
        setContentView(R.layout.content_display_fulscreen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        navigationHide();
        pos = getIntent().getIntExtra("pos", 0);

        findByID();
        txtTitle.setText(getResources().getString(R.string.app_name));
        // The result is not used here; permission is checked again before the download folder is
        // touched.
        Global_Class.checkAndRequestPermissions(this);
        Global_Class.Tool_Tip_Flag(this, "DisplayScreen");

        FadingCircle fadingCircle = new FadingCircle();
        mProgressBar.setIndeterminateDrawable(fadingCircle);

        // Snap helper makes each fling settle on exactly one item, so the feed pages one video at
        // a time.
        new PagerSnapHelper().attachToRecyclerView(recyclerViewFeed);

        // The feed and the adapter get the same list, so the position the player reports matches
        // the element that the download and share methods read from Global_Class.Array_List.
        recyclerViewFeed.setVideoInfoList(Global_Class.Array_List);
        mAdapter = new VideoRecyclerViewAdapter(this, Global_Class.Array_List);

        recyclerViewFeed.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewFeed.setItemAnimator(new DefaultItemAnimator());
        recyclerViewFeed.setAdapter(mAdapter);

        // Tapping a video toggles play and pause on the current player and shows the play overlay
        // only while paused.
        mAdapter.setOnVideoClick(new VideoRecyclerViewAdapter.onClick() {
            @Override
            public void onVideoClick() {
                // Before onPrepare has run there is no player, and the tap does nothing.
                if (player != null)
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                        player.getPlaybackState();
                        imgPlay.setVisibility(View.VISIBLE);
                    } else {
                        player.setPlayWhenReady(true);
                        player.getPlaybackState();
                        imgPlay.setVisibility(View.GONE);
                    }


            }
        });


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The bar works in percent, matching the 0 to 100 value computed in onProgress.
        progressBar.setMaxValue(100);
        progressBar.setProgress(0);

        PRDownloader.initialize(getApplicationContext());

        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        // Second initialization passes a config that enables PRDownloader's database for its
        // download records.
        PRDownloader.initialize(getApplicationContext(), config);


        // Cancels the running download by its static id, hides the progress views and clears the
        // shared lock so another action can start.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PRDownloader.cancel(downloadId);
                imgClose.setVisibility(View.INVISIBLE);
                imgvis.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                Global_Class.isDownloading = false;
                btnDownload.setIcon(R.drawable.ic_download);
            }
        });

        Element element = Global_Class.Array_List.get(pos);
        String name = new File(element.getVideo()).getName();

        // The download folder under public Downloads is created only once storage permission is
        // granted.
        if (Global_Class.checkAndRequestPermissions(this)) {
            String rootPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + File.separator + Global_Class.FOLDER_NAME + "/";
            final File folder = new File(rootPath);
            if (!folder.exists())
                folder.mkdirs();
            if (FetchVideos().contains(name))
                btnDownload.setIcon(R.drawable.ic_download);
        }


        // Sets the download flag and shows an interstitial; the flagged action runs from
        // goToNextLevel once the ad flow finishes, not here.
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagWhatsApp = false;
                flagShare = false;
                flagDownload = true;
                // A fixed network in AdsTypeInterstial takes priority; any other value falls
                // through to the click-count rotation.
                if (Global_Class.AdsTypeInterstial.equals(Global_Class.AdsGoogle)) {
                    loadInterstitialAdAdmob();

                } else if (Global_Class.AdsTypeInterstial.equals(Global_Class.AdsFaceBook)) {
                    loadInterstitialAdsFB();
                } else if (Global_Class.AdsTypeInterstial.equals(Global_Class.AdsAppNext)) {
                    loadInterstitialAdsAppNext();
                } else if (Global_Class.AdsTypeInterstial.equals(Global_Class.AdsQureka)) {
                    loadInterstitialAdsQureka();

                } else {
                    // Rotation driven by the shared Global_Class.count, e.g. with clickcountadmob
                    // 3 and clickcountFb 1, counts 0 to 3 give AppNext, Facebook, AppNext, AdMob,
                    // and AdMob resets the count to 0.
                    if (Global_Class.count == Global_Class.clickcountadmob) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();

                    } else if (Global_Class.count == Global_Class.clickcountFb) {
                        Global_Class.count++;
                        loadInterstitialAdsFB();

                    } else {
                        Global_Class.count++;
                        loadInterstitialAdsAppNext();

                    }
                }
            }
        });

        // Same ad choice as the download button, but flags a share through the system chooser.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagWhatsApp = false;
                flagDownload = false;
                flagShare = true;

                if (Global_Class.AdsTypeInterstial.equals(Global_Class.AdsGoogle)) {
                    loadInterstitialAdAdmob();

                } else if (Global_Class.AdsTypeInterstial.equals(Global_Class.AdsFaceBook)) {
                    loadInterstitialAdsFB();

                } else if (Global_Class.AdsTypeInterstial.equals(Global_Class.AdsAppNext)) {
                    loadInterstitialAdsAppNext();

                } else if (Global_Class.AdsTypeInterstial.equals(Global_Class.AdsQureka)) {
                    loadInterstitialAdsQureka();

                } else {
                    // Shares the same Global_Class.count as the other two buttons, so clicks on
                    // any of them move one common rotation.
                    if (Global_Class.count == Global_Class.clickcountadmob) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();

                    } else if (Global_Class.count == Global_Class.clickcountFb) {
                        Global_Class.count++;
                        loadInterstitialAdsFB();

                    } else {
                        Global_Class.count++;
                        loadInterstitialAdsAppNext();

                    }
                }
            }
        });

        // Same ad choice again, flagging a send to WhatsApp as the action to run afterwards.
        btnWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagDownload = false;
                flagShare = false;
                flagWhatsApp = true;

                if (Global_Class.AdsTypeInterstial.equals(Global_Class.AdsGoogle)) {
                    loadInterstitialAdAdmob();

                } else if (Global_Class.AdsTypeInterstial.equals(Global_Class.AdsFaceBook)) {
                    loadInterstitialAdsFB();

                } else if (Global_Class.AdsTypeInterstial.equals(Global_Class.AdsAppNext)) {
                    loadInterstitialAdsAppNext();

                } else if (Global_Class.AdsTypeInterstial.equals(Global_Class.AdsQureka)) {
                    loadInterstitialAdsQureka();

                } else {
                    // Same rotation as the other buttons; only the flag set above differs.
                    if (Global_Class.count == Global_Class.clickcountadmob) {
                        Global_Class.count = 0;
                        loadInterstitialAdAdmob();

                    } else if (Global_Class.count == Global_Class.clickcountFb) {
                        Global_Class.count++;
                        loadInterstitialAdsFB();

                    } else {
                        Global_Class.count++;
                        loadInterstitialAdsAppNext();

                    }
                }
            }

        });
        // Posting to the main looper runs playVideo after onCreate returns instead of during it.
        if (firstTime) {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerViewFeed.playVideo();
                        }
                    });
            firstTime = false;
        }

        // Brings the tapped item into view; the scroll is immediate, unlike the smooth scroll used
        // when a video ends.
        recyclerViewFeed.scrollToPosition(pos);
        recyclerViewFeed.setOnVideoEnded(new ExoPlayerRecyclerView.onVideoEnded() {
            @Override
            public void onEnded(int pos) {
                // Advances to the next item when a video finishes, so the feed plays through on
                // its own.
                recyclerViewFeed.smoothScrollToPosition(pos + 1);
            }

            @Override
            public void onPrepare(SimpleExoPlayer player) {
                // Keeps the latest player, and each onPrepare call adds a new listener to the
                // player it receives.
                FunnyDisplayFullScreen.this.player = player;
                FunnyDisplayFullScreen.this.player.addListener(new Player.EventListener() {
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // Buffering shows the spinner and ready hides it; ended and idle leave it
                        // unchanged.
                        switch (playbackState) {

                            case Player.STATE_BUFFERING:

                                Log.e(TAG, "onPlayerStateChanged: Buffering ");
                                if (mProgressBar != null) {
                                    mProgressBar.setVisibility(View.VISIBLE);
                                }
                                break;
                            case Player.STATE_ENDED:

                                break;
                            case Player.STATE_IDLE:

                                break;
                            case Player.STATE_READY:

                                Log.e(TAG, "onPlayerStateChanged: Ready ");
                                if (mProgressBar != null) {
                                    mProgressBar.setVisibility(View.GONE);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {

                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {

                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {

                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                    }

                    @Override
                    public void onSeekProcessed() {

                    }
                });

            }

            @Override
            public void onPlaying() {
                // Hides the paused overlay as soon as playback starts, including after
                // auto-advance.
                if (imgPlay != null) {
                    imgPlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChange(boolean isHiden) {
                // When isHiden is true the action menu is hidden and a background thread waits 30
                // seconds, then scrolls to the item after ExoPlayerRecyclerView.curPos.
                if (isHiden) {
                    floatingActionsMenu.setVisibility(View.GONE);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(30000);
                                recyclerViewFeed.smoothScrollToPosition(ExoPlayerRecyclerView.curPos + 1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                } else {
                    // Any other value brings the action menu back.
                    floatingActionsMenu.setVisibility(View.VISIBLE);

                }
            }

        });


        /*
         * Collapse the action menu whenever the feed scroll state changes
         * */
        recyclerViewFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs on every scroll state change (dragging, settling, idle), so the menu folds
                // as soon as the user starts to swipe.
                super.onScrollStateChanged(recyclerView, newState);
                floatingActionsMenu.collapse();
            }
        });
    }

    /**
     * Binds the views of content_display_fulscreen to fields; the menu has the id right_labels.
     */
    private void findByID() {

        recyclerViewFeed = findViewById(R.id.recyclerViewFeed);
        imgPlay = findViewById(R.id.imgPlay);
        imgBack = findViewById(R.id.imgBack);
        imgMore = findViewById(R.id.imgMore);
        txtTitle = findViewById(R.id.txtTitle);
        btnWhatsapp = findViewById(R.id.btnWhatsapp);
        btnDownload = findViewById(R.id.btnDownload);
        btnShare = findViewById(R.id.btnShare);
        floatingActionsMenu = findViewById(R.id.right_labels);
        progressBar = findViewById(R.id.progressBar);
        mProgressBar = findViewById(R.id.spin_kit);
        imgClose = findViewById(R.id.imgClose);
        imgvis = findViewById(R.id.imgvis);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Pauses without releasing, so onResume can continue the same player at the same position.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    /**
     * Resumes the stored player and hides the paused overlay; nothing happens before onPrepare has
     * supplied a player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
            imgPlay.setVisibility(View.GONE);
        }
    }

    /**
     * The feed releases its player before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (recyclerViewFeed != null)
            recyclerViewFeed.onRelease();
        super.onDestroy();
    }

    /**
     * Shows the progress views at zero, then starts a PRDownloader request into dirPath and keeps
     * its id in the static downloadId for cancelling.
     */
    void setDownloadId(String url, String dirPath, String fileName, int i) {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        imgClose.setVisibility(View.VISIBLE);
        imgvis.setVisibility(View.VISIBLE);
        downloadId = PRDownloader.download(url, dirPath, fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        Log.d(TAG, "Start  : ");
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "Cancel  : ");
                        Global_Class.isDownloading = false;
                        btnDownload.setIcon(R.drawable.ic_download);

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    // Called repeatedly during the transfer with byte counts.
                    @Override
                    public void onProgress(Progress progress) {
                        // total size may be unknown for some servers
                        long progressPercent = progress.totalBytes > 0
                                ? (progress.currentBytes * 100) / progress.totalBytes : 0;
                        Log.d(TAG, "Progress  : " + progress);
                        // The percentage is 0 to 100 while currentBytes does not exceed
                        // totalBytes, e.g. 2,500,000 of 10,000,000 bytes gives 25; an unknown
                        // total keeps the bar at 0.
                        progressBar.setProgress((int) progressPercent);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.d(TAG, "Done  : ");
                        // A plain download ends with a toast; otherwise the new file is shared at
                        // once.
                        if (isClikedDownload) {
                            progressBar.setVisibility(View.INVISIBLE);
                            imgClose.setVisibility(View.INVISIBLE);
                            imgvis.setVisibility(View.INVISIBLE);
                            Global_Class.showToast(FunnyDisplayFullScreen.this, btnDownload, "Download Successfully");
                        } else {
                            progressBar.setVisibility(View.INVISIBLE);
                            imgClose.setVisibility(View.INVISIBLE);
                            imgvis.setVisibility(View.INVISIBLE);

                            // Uses videoNameFile and isWhatsapp as they were set by the action
                            // that started this download.
                            if (isWhatsapp) {
                                shareWhatsapp(videoNameFile);
                            } else {
                                shareAll(videoNameFile);
                            }
                        }

                        // Both branches restore the icon and release the lock so the next action
                        // can start.
                        btnDownload.setIcon(R.drawable.ic_download);
                        Global_Class.isDownloading = false;

                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Log.d(TAG, "Field");
                        PRDownloader.cancel(downloadId);
                        imgClose.setVisibility(View.INVISIBLE);
                        imgvis.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        Global_Class.showToast(FunnyDisplayFullScreen.this, btnDownload, "Download Failed");
                        Global_Class.isDownloading = false;
                        btnDownload.setIcon(R.drawable.ic_download);

                    }
                });

    }

    /**
     * Turns the saved file into a content URI through the app's FileProvider (authority is the
     * package name plus ".provider") and sends it to the WhatsApp package only.
     */
    void shareWhatsapp(String fileName) {
        String rootPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + File.separator + Global_Class.FOLDER_NAME + "/";
        // getUriForFile throws IllegalArgumentException when the path is outside the roots
        // configured for that provider.
        Uri videoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(rootPath + fileName));

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.setPackage("com.whatsapp");
        // Lets WhatsApp read the content URI without storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, videoUri);
        // If WhatsApp is not installed, startActivity throws and the user sees a toast instead.
        try {
            startActivity(share);
        } catch (Exception e) {
            Toast.makeText(FunnyDisplayFullScreen.this, "WhatsApp Messenger Not Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the same content URI as shareWhatsapp but lets the user pick any app through the
     * system chooser.
     */
    void shareAll(String fileName) {
        Log.d(TAG, "myUrl : " + fileName);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String rootPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + File.separator + Global_Class.FOLDER_NAME + "/";
        Uri videoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(rootPath + fileName));
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);

        startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }

    /**
     * Returns the bare names of the files in the download folder, so callers match by name only,
     * not by full path.
     */
    private ArrayList<String> FetchVideos() {
        ArrayList<String> listOfFiles = new ArrayList<>();
        String rootPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + File.separator + Global_Class.FOLDER_NAME;
        File directory = new File(rootPath);
        File[] files = directory.listFiles();
        // listFiles returns null when the folder is missing or cannot be read, which yields an
        // empty list.
        if (files == null) {
            return listOfFiles;
        }
        List<File> fileList = Arrays.asList(files);
        for (int i = 0; i < fileList.size(); i++) {
            listOfFiles.add(fileList.get(i).getName());
        }
        return listOfFiles;
    }

    /**
     * Runs after the ad flow for the download button and works on the item that is playing now,
     * not on the starting position.
     */
    public void AdsDownload() {
        floatingActionsMenu.collapse();
        // curPos is a static field on ExoPlayerRecyclerView holding the index of the item being
        // played.
        int position = ExoPlayerRecyclerView.curPos;
        // Only one download may run at a time across this screen, guarded by the shared
        // Global_Class.isDownloading.
        if (!Global_Class.isDownloading) {

            isClikedDownload = true;
            Element element = Global_Class.Array_List.get(position);

            String videoUrl = element.getVideo();
            String fileName = new File(element.getVideo()).getName();
            String dirPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + File.separator + Global_Class.FOLDER_NAME + "/";
            final File folder = new File(dirPath);
            if (!folder.exists())
                folder.mkdirs();

            // The lock is taken only when a download will start, so an already-saved file does not
            // block other actions.
            if (!FetchVideos().contains(fileName)) {
                Global_Class.isDownloading = true;
            }
            // A missing file starts a download; an existing one only produces a toast.
            if (!FetchVideos().contains(fileName)) {
                setDownloadId(videoUrl, dirPath, fileName, position);
            } else {
                Global_Class.showToast(FunnyDisplayFullScreen.this, btnDownload, "Video has been already Downloaded");
            }
            Log.d(TAG, "VideoUrl : " + videoUrl);
        } else {
            Global_Class.showToast(FunnyDisplayFullScreen.this, btnDownload, "Please Wait for Download Complete");
        }
    }

    /**
     * Shares the playing video, downloading it first if the folder does not hold a file of that
     * name yet.
     */
    public void AdsShare() {
        floatingActionsMenu.collapse();
        int curPos = ExoPlayerRecyclerView.curPos;
        if (!Global_Class.isDownloading) {
            Element element = Global_Class.Array_List.get(curPos);
            String fileName = new File(element.getVideo()).getName();
            videoNameFile = fileName;
            String dirPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + File.separator + Global_Class.FOLDER_NAME + "/";
            final File folder = new File(dirPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (!FetchVideos().contains(fileName)) {
                Global_Class.isDownloading = true;
            }
            // Set before the download starts because onDownloadComplete reads them to choose the
            // share path.
            isClikedDownload = false;
            isWhatsapp = false;

            if (!FetchVideos().contains(fileName)) {
                setDownloadId(element.getVideo(), dirPath, fileName, curPos);
            } else {
                // An existing file is shared at once, with no download or progress UI.
                shareAll(fileName);
            }

        } else {
            Global_Class.showToast(FunnyDisplayFullScreen.this, btnDownload, "Please Wait for Download Complete");
        }
    }


    /**
     * Same flow as AdsShare, but the finished or existing file goes to WhatsApp.
     */
    public void AdsWhatsApp() {
        floatingActionsMenu.collapse();
        int curPos = ExoPlayerRecyclerView.curPos;
        if (!Global_Class.isDownloading) {

            Element element = Global_Class.Array_List.get(curPos);
            String fileName = new File(element.getVideo()).getName();
            videoNameFile = fileName;
            String dirPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + File.separator + Global_Class.FOLDER_NAME + "/";
            final File folder = new File(dirPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (!FetchVideos().contains(fileName)) {
                Global_Class.isDownloading = true;
            }
            isClikedDownload = false;
            // isWhatsapp true makes onDownloadComplete call shareWhatsapp with videoNameFile.
            isWhatsapp = true;

            if (!FetchVideos().contains(fileName)) {
                setDownloadId(element.getVideo(), dirPath, fileName, curPos);
            } else {
                shareWhatsapp(fileName);
            }
        } else {
            Global_Class.showToast(FunnyDisplayFullScreen.this, btnDownload, "Please Wait for Download Complete");
        }
    }

    /**
     * Shows a full-screen in-app image instead of a network ad; the dialog's buttons call
     * goToNextLevel.
     */
    private void loadInterstitialAdsQureka() {
        new Qureka_Dialog(this).show();
    }

    /*Admob Ads*/

    public void loadInterstitialAdAdmob() {
        // With no connection the flagged action runs at once, without any ad.
        if (Global_Class.CheckInternetConnection(this)) {
            // One-element array so the anonymous timeout and listener can both read and write the
            // flag.
            final boolean[] isLoaded = {false};
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please wait ads is loading...");
            dialog.show();
            final InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(Global_Class.fulladmob);
            mInterstitialAd.loadAd(new AdRequest.Builder()
                    .build());
            // 8-second timeout: if the wait dialog is still up, it is dismissed and, if no ad has
            // loaded, the action runs without an ad.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();
                        if (!isLoaded[0]) {
                            goToNextLevel();
                        }
                    }

                }
            }, 8000);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown only while the wait dialog is still up, so an ad that
                    // arrives after the timeout is not shown.
                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                    isLoaded[0] = true;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Proceeds only if the dialog is still showing, so a failure after the timeout
                    // does not run the action a second time.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        goToNextLevel();

                    }
                }

                @Override
                public void onAdClosed() {
                    // The flagged action runs once the user closes the ad.
                    goToNextLevel();
                }
            });
        } else {
            goToNextLevel();
        }
    }

    /**
     * Same connection check and 8-second timeout as the AdMob path, using a Facebook interstitial.
     */
    public void loadInterstitialAdsFB() {
        if (Global_Class.CheckInternetConnection(this)) {
            final boolean[] isLoaded = {false};
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please wait ...");
            dialog.show();
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, Global_Class.fullfacebook);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (!isLoaded[0]) {
                            goToNextLevel();
                        }
                    }
                }
            }, 8000);
            InterstitialAdListener interstitialAdListener =

                    new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            goToNextLevel();

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // A load error while the dialog is still showing falls back to
                            // AppNext, which then leads to goToNextLevel.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                loadInterstitialAdsAppNext();

                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // As with AdMob, the ad is shown only if it loads before the timeout
                            // has dismissed the dialog.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                }
                            }
                            isLoaded[0] = true;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    };

            // The listener is attached through the load config, so the callbacks above apply to
            // this request only.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            goToNextLevel();
        }

    }

    /**
     * AppNext path with no connection check and no timeout; the wait dialog is dismissed only by
     * the not-loaded, closed, error and placement branches.
     */
    public void loadInterstitialAdsAppNext() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.show();
        try {
            Interstitial interstitial = new Interstitial(this, Global_Class.fullAppNext);

            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String placementId) {
                    // On a successful load the dialog stays up behind the ad and is dismissed in
                    // onAdClosed.
                    if (interstitial.isAdLoaded()) {
                        interstitial.showAd();
                    } else {
                        if (dialog != null)
                            dialog.dismiss();
                        goToNextLevel();
                    }
                }
            });
            interstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {
                }
            });
            interstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                }
            });
            interstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    if (dialog != null)
                        dialog.dismiss();
                    goToNextLevel();
                }
            });
            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    if (dialog != null)
                        dialog.dismiss();
                    goToNextLevel();
                }
            });

            // A placement id of "NA" skips loading and runs the action at once.
            if (!interstitial.getPlacementID().equals("NA")) {
                interstitial.loadAd();
            } else {
                dialog.dismiss();
                goToNextLevel();
            }
        } catch (Exception e) {
            // Any exception while building or loading the interstitial dismisses the dialog and
            // still runs the flagged action.
            dialog.dismiss();
            goToNextLevel();
            e.printStackTrace();
        }

    }


    /**
     * Inner class, so its buttons can call the activity's goToNextLevel after dismissing.
     */
    public class Qureka_Dialog extends Dialog {

        Activity activity;

        public Qureka_Dialog(Activity activity) {

            // Dialog full screen
            super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            this.activity = activity;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Set dialog layout
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.qureka_dialog);

            // Set dialog to full screen
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            ImageView imgClose = findViewById(R.id.imgClose);
            RelativeLayout loutQurekaInter = findViewById(R.id.loutQurekaInter);

            // Picks one of Global_Class.imgInter's images at random.
            int random = new Random().nextInt(Global_Class.imgInter.length);
            // nextInt(length) gives an index from 0 to length minus 1, e.g. 0 to 3 for four
            // images; an empty array makes nextInt throw.
            loutQurekaInter.setBackgroundResource(Global_Class.imgInter[random]);
            // Tapping the image dismisses the dialog, runs the flagged action, then opens
            // Global_Class.urlQureka in a custom tab.
            loutQurekaInter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    goToNextLevel();
                    AdsLoad.openChromeCustomTabUrl(FunnyDisplayFullScreen.this, Global_Class.urlQureka);
                }
            });

            // Closing also runs the flagged action, so the user's download or share goes ahead
            // either way.
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    goToNextLevel();
                }
            });

            // Setting width and height on the window attributes after the content is set keeps the
            // dialog at full size.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);

        }
    }

    /**
     * Single exit of every ad path; without storage permission it only shows a toast, and with it
     * runs the action whose flag the last button press set.
     */
    private void goToNextLevel() {
        if (Global_Class.checkAndRequestPermissions(this)) {

            // The flags stay set after this call, so a later call without a new button press
            // repeats the same action.
            if (flagDownload) {
                AdsDownload();
            } else if (flagShare) {
                AdsShare();
            } else if (flagWhatsApp) {
                AdsWhatsApp();
            }
        } else {
            Toast.makeText(this, "Please Allow Storage Permissions", 10000).show();
        }
    }
}
