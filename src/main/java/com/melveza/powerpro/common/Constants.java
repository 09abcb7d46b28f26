package com.melveza.powerpro.common;

/**
 * Page titles, the API's action names and the app version state that the update prompt reads.
 */
public class Constants {
    public static final String ABOUTUS = "About Us";
    public static final String PRIVACYPOLICY = "Privacy Policy";
    public static final String TANDC = "Terms & Conditions";

    public static final String get_banners = "get_banners";
    public static final String get_courses = "get_courses";
    public static final String get_videos = "get_videos";
    public static final String get_payment_details = "get_payment_details";
    public static final String razorpay_mode = "razorpay_mode";

    // Filled from the get_banners reply: the newest and the lowest accepted app version, and
    // "1" (update required) or "0" (update offered) for the update sheet.
    public static String VERSION_CODE = "";
    public static String REQUIRED_VERSION = "";
    public static String VERSION_STATUS = "";

    public static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=";
}
