/*
 * Keeps app-wide static state that every screen reads and writes: ad setting strings, click
 * counters, share text, a download flag and a folder name. It also offers helpers: a connectivity
 * check that tints the status bar when online, a storage-permission request, and a tooltip dialog
 * shown once per key. All fields are public and mutable, and they hold their values only while the
 * process lives.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.R;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.activity.FunnyTool_Tip_Dialog;

import java.util.ArrayList;
import java.util.List;

public class Global_Class {
    /**
     * Static, so every class works with the same list reference until some caller reassigns it.
     */
    public static List<Element> Array_List = new ArrayList<>();
    public static String AppPackage = "https://play.google.com/store/apps/details?id=com.app.funny.video.status.comedy.funfacts.funnyvideo";
    /**
     * These strings start empty and carry a value only after some caller assigns one.
     */
    public static String Account = "";
    public static String Privacy = "";
    public static String liveApp = "";
    public static String liveAppTitle = "";
    public static String liveAppLink = "";
    public static String bannerfacebook = "";
    public static String fullfacebook = "";
    public static String nativefacebook = "";
    public static String nativebigfacebook = "";
    public static String banneradmob = "";
    public static String nativeadmob = "";
    public static String fulladmob = "";
    public static String fullAppNext = "";
    public static String appIDAdmob = "";
    public static String appOpenAdmob = "";
    public static String adsmore = "";
    /**
     * The counters start at zero on class load and keep counting until the process restarts.
     */
    public static int clickcount = 0;
    public static int clickcountFb = 0;
    public static int clickcountadmob = 0;
    public static int clickcountAppNext = 0;
    public static String urlQureka = "";
    public static String urlGameZope = "";
    public static int count = 0;
    /**
     * Built once, when the class loads, from AppPackage's value at that moment, so a later change
     * to AppPackage does not update this text.
     */
    public static String ShareApp = "Let's go and download this application \n\n" + AppPackage;
    public static String AdsTypeBanner = "";
    public static String AdsTypeNativeBanner = "";
    public static String AdsTypeInterstial = "";
    public static String AdsTypeNative = "";
    public static String AdsGoogle = "Google";
    public static String AdsFaceBook = "FaceBook";
    public static String AdsAppNext = "AppNext";
    public static String AdsQureka = "Qureka";
    /**
     * Seven drawable ids in a fixed order, so any index into this array must stay within 0 to 6.
     */
    public static Integer[] imgInter = {R.drawable.qureka_inter_one, R.drawable.qureka_inter_two, R.drawable.qureka_inter_three, R.drawable.qureka_inter_four, R.drawable.qureka_inter_five, R.drawable.qureka_inter_six, R.drawable.qureka_inter_seven};
    public static boolean isDownloading = false;
    public static String FOLDER_NAME = "Funny Video Status";

    /**
     * Returns true only when an active network exists and is both available and connected. On
     * success it also tints the status bar, so it needs an Activity for getWindow. Otherwise it
     * shows a toast and returns false.
     */
    public static boolean CheckInternetConnection(Activity context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable() &&
                activeNetwork.isConnected();
        if (isConnected) {
            // setStatusBarColor exists only from API 21, and the flag must be set for the color to
            // show.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = context.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(context.getResources().getColor(R.color.colorPrimary));
            }
            return true;
        } else {
            Toast.makeText(context, "Please check your internet connection", 10000).show();
        }

        return false;
    }

    public static void showToast(Context context, View v, String strMsg) {
        Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true only when both storage permissions are already granted. Otherwise it asks for
     * just the missing ones with request code 1 and returns false. Example: read granted and write
     * denied gives a one-item request for write.
     */
    public static boolean checkAndRequestPermissions(final Activity context) {
        int WExtstorePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int ExtstorePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (ExtstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (WExtstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * The key defaults to true, so the first call for each flag shows the dialog. commit stores
     * false synchronously first, so later calls with that flag skip it.
     */
    public static void Tool_Tip_Flag(Activity activity, String flag) {
        if (activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean(flag, true)) {
            activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean(flag, false).commit();
            new FunnyTool_Tip_Dialog(activity).show(); // Show
        }
    }
}
