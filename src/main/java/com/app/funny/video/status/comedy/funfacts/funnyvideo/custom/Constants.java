/*
 * Static strings that request code joins into backend URLs, such as MainUrl + Videos + AppID in
 * FunnyDashBoard; MainUrl must end with a slash because segments are appended directly.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.custom;

/**
 * Where the backend lives. MainUrl is the setting that points the app at it: here the stand-in
 * backend on this machine (stubs/backend).
 */
public class Constants {
    public static String MainUrl = "http://127.0.0.1:8089/";
    public static String Apps = "apps";
    public static String DashBoard = "dashboard/";
    public static String Videos = "videos/";
    // Set by FunnyMainActivity's GetAppID from the app list.
    public static String AppID = "";
}
