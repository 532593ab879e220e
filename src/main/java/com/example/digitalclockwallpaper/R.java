package com.example.digitalclockwallpaper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int colorBg = 0x7f050033;

    public static final int gray = 0x7f05006d;

    public static final int jungleClock = 0x7f050070;

    public static final int jungleClockRed = 0x7f050071;

    public static final int jungleClockYellow = 0x7f050072;

    public static final int main_text = 0x7f0501ae;

    public static final int newBg = 0x7f050246;

    public static final int newBg2 = 0x7f050247;

    public static final int sport2 = 0x7f050259;

    public static final int sport5 = 0x7f05025a;

    public static final int transparent = 0x7f050266;

    public static final int white = 0x7f050267;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fab_margin = 0x7f06038c;
  }

  public static final class drawable {
    private drawable() {}

    public static final int back_btn_shape = 0x7f07005b;

    public static final int backrect_shape = 0x7f07005c;

    public static final int baseline_arrow_back_24 = 0x7f07005d;

    public static final int bridge = 0x7f07005e;

    public static final int circle_shape = 0x7f070067;

    public static final int circle_shape_gray = 0x7f070068;

    public static final int clock = 0x7f070069;

    public static final int clock_bg = 0x7f07006a;

    public static final int colors = 0x7f07006b;

    public static final int deer = 0x7f07007f;

    public static final int dialog_background = 0x7f070085;

    public static final int download_round = 0x7f070086;

    public static final int dummy_img1 = 0x7f070087;

    public static final int dummy_img2 = 0x7f070088;

    public static final int dummy_img3 = 0x7f070089;

    public static final int explore_clock = 0x7f07008a;

    public static final int filter_shape = 0x7f07008b;

    public static final int forward = 0x7f07008c;

    public static final int ic_baseline_arrow_forward_ios_24 = 0x7f07008f;

    public static final int ic_baseline_notifications_24 = 0x7f070090;

    public static final int ic_feedback = 0x7f070092;

    public static final int ic_launcher_background = 0x7f070094;

    public static final int ic_launcher_foreground = 0x7f070095;

    public static final int ic_menu = 0x7f070099;

    public static final int ic_pic_error = 0x7f07009e;

    public static final int ic_privacy_policy = 0x7f07009f;

    public static final int ic_rate_us = 0x7f0700a0;

    public static final int ic_remove_ads = 0x7f0700a1;

    public static final int ic_wallpaper_cross = 0x7f0700a2;

    public static final int jungle5 = 0x7f0700a3;

    public static final int lion = 0x7f0700a4;

    public static final int main_bg = 0x7f0700ad;

    public static final int more_icon = 0x7f0700b8;

    public static final int native_ads_bg = 0x7f0700c3;

    public static final int new_gradient = 0x7f0700c5;

    public static final int progressbar_bg = 0x7f0700d2;

    public static final int round_btn_bg = 0x7f0700d3;

    public static final int search = 0x7f0700d4;

    public static final int search_visible = 0x7f0700d5;

    public static final int shape = 0x7f0700d6;

    public static final int share_btn = 0x7f0700d7;

    public static final int tab_indicator = 0x7f0700d8;

    public static final int tab_selector = 0x7f0700d9;

    public static final int view_icon = 0x7f0700de;

    public static final int white_btn_bg_ad = 0x7f0700df;
  }

  public static final class font {
    private font() {}

    public static final int american_captain = 0x7f080000;

    public static final int bahnschrift = 0x7f080001;

    public static final int gothic = 0x7f080002;

    public static final int jomhuria_regular = 0x7f080003;

    public static final int jungle = 0x7f080004;

    public static final int montserrat_black = 0x7f080005;

    public static final int montserrat_bold = 0x7f080006;

    public static final int poppin_regular = 0x7f080007;

    public static final int poppins_bold = 0x7f080008;

    public static final int poppins_medium = 0x7f080009;

    public static final int poppins_semibold = 0x7f08000a;

    public static final int sports = 0x7f08000b;
  }

  public static final class id {
    private id() {}

    public static final int FirstFragment = 0x7f090005;

    public static final int SecondFragment = 0x7f09000d;

    public static final int action_FirstFragment_to_SecondFragment = 0x7f090035;

    public static final int action_SecondFragment_to_FirstFragment = 0x7f090036;

    public static final int adContainer = 0x7f09004a;

    public static final int adView = 0x7f09004b;

    public static final int ad_advertiser = 0x7f09004c;

    public static final int ad_app_icon = 0x7f09004d;

    public static final int ad_body = 0x7f09004e;

    public static final int ad_call_to_action = 0x7f09004f;

    public static final int ad_headline = 0x7f090050;

    public static final int ad_media = 0x7f090051;

    public static final int ad_price = 0x7f090052;

    public static final int ad_stars = 0x7f090053;

    public static final int ad_store = 0x7f090054;

    public static final int ad_view_unified = 0x7f090055;

    public static final int addView = 0x7f090057;

    public static final int adsNative = 0x7f09005a;

    public static final int agrredBtn = 0x7f09005b;

    public static final int animationView = 0x7f090064;

    public static final int back = 0x7f09006f;

    public static final int backImg = 0x7f090070;

    public static final int bannerAd = 0x7f090071;

    public static final int bannerID = 0x7f090072;

    public static final int btnSelectBG = 0x7f090083;

    public static final int btnSetWallpaper = 0x7f090084;

    public static final int btnsLayout = 0x7f090085;

    public static final int cardView = 0x7f09008a;

    public static final int cardtop = 0x7f09008b;

    public static final int constraintLayout = 0x7f0900a5;

    public static final int deatilImg = 0x7f0900b4;

    public static final int downloadBtn = 0x7f0900c8;

    public static final int drawerButton = 0x7f0900d1;

    public static final int fName = 0x7f0900e0;

    public static final int fl_adplaceholder = 0x7f0900e8;

    public static final int image_app = 0x7f09010a;

    public static final int image_pic = 0x7f09010b;

    public static final int img2 = 0x7f09010c;

    public static final int imgView = 0x7f09010d;

    public static final int innerGuideLine = 0x7f090111;

    public static final int ivBack = 0x7f090116;

    public static final int ivClock = 0x7f090117;

    public static final int ivMenu = 0x7f090118;

    public static final int ivPremium = 0x7f090119;

    public static final int layout = 0x7f09011d;

    public static final int letsgoBtn = 0x7f090121;

    public static final int llFeedback = 0x7f090128;

    public static final int llMoreApps = 0x7f090129;

    public static final int llPrivacyPolicy = 0x7f09012a;

    public static final int llRateUs = 0x7f09012b;

    public static final int llRemoveWallpaper = 0x7f09012c;

    public static final int llTellFriend = 0x7f09012d;

    public static final int mainLayout = 0x7f090131;

    public static final int nav_graph = 0x7f09016b;

    public static final int nav_host_fragment_content_wallpaper_details = 0x7f09016d;

    public static final int percentage = 0x7f090191;

    public static final int photoRV = 0x7f090192;

    public static final int photosecyclerview = 0x7f090193;

    public static final int privacyPolicey = 0x7f090197;

    public static final int progressbar = 0x7f09019a;

    public static final int rLayouDownLoadButton = 0x7f09019b;

    public static final int rvClocks = 0x7f0901a9;

    public static final int sName = 0x7f0901aa;

    public static final int search = 0x7f0901b5;

    public static final int searchBtn = 0x7f0901b6;

    public static final int searchCard = 0x7f0901b7;

    public static final int selectBtn = 0x7f0901c2;

    public static final int serachText = 0x7f0901c6;

    public static final int shimmer = 0x7f0901c9;

    public static final int showImage = 0x7f0901cd;

    public static final int splashClock = 0x7f0901dd;

    public static final int tcTime = 0x7f090201;

    public static final int text = 0x7f090206;

    public static final int textView15 = 0x7f09020d;

    public static final int textty1 = 0x7f090217;

    public static final int titlePlaceName = 0x7f09021b;

    public static final int tlCategory = 0x7f09021d;

    public static final int tryNow = 0x7f09022a;

    public static final int tvAllClock = 0x7f09022b;

    public static final int tvClocks = 0x7f09022c;

    public static final int tvDate = 0x7f09022d;

    public static final int tvPopular = 0x7f09022e;

    public static final int tv_dialog_cancel = 0x7f09022f;

    public static final int tv_dialog_confirm = 0x7f090230;

    public static final int tv_show_dialog_title = 0x7f090231;

    public static final int userCard = 0x7f090237;

    public static final int userImg = 0x7f090238;

    public static final int userName = 0x7f090239;

    public static final int view1 = 0x7f09023b;

    public static final int viewBottom = 0x7f09023c;

    public static final int viewpager = 0x7f090243;

    public static final int wallpaperBtn = 0x7f090246;

    public static final int wallpaperBtn2 = 0x7f090247;

    public static final int wallpaperImage = 0x7f090248;

    public static final int webView = 0x7f090249;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_all_clocks = 0x7f0c001c;

    public static final int activity_gdpractivity = 0x7f0c001d;

    public static final int activity_main = 0x7f0c001e;

    public static final int activity_preview = 0x7f0c001f;

    public static final int activity_privacy_policey = 0x7f0c0020;

    public static final int activity_setting_wallpaper = 0x7f0c0021;

    public static final int activity_settings = 0x7f0c0022;

    public static final int activity_splash_screen = 0x7f0c0023;

    public static final int activity_wallpaper_details = 0x7f0c0024;

    public static final int activity_wallpapers = 0x7f0c0025;

    public static final int clock_my_bannar_small = 0x7f0c0029;

    public static final int content_wallpaper_details = 0x7f0c002a;

    public static final int detailwallpaper_card = 0x7f0c003b;

    public static final int empty = 0x7f0c003c;

    public static final int exit_dialog = 0x7f0c003d;

    public static final int fcm_notification_large = 0x7f0c003e;

    public static final int fcm_notification_small = 0x7f0c003f;

    public static final int fragment_desert_clocks = 0x7f0c0040;

    public static final int fragment_jungle_clock = 0x7f0c0041;

    public static final int fragment_snow_clock = 0x7f0c0042;

    public static final int fragment_sport_clock = 0x7f0c0043;

    public static final int loading_dialog = 0x7f0c0044;

    public static final int native_ad_main = 0x7f0c0074;

    public static final int native_admob_layout = 0x7f0c0075;

    public static final int native_layout_clock_default = 0x7f0c0076;

    public static final int popularpic_card = 0x7f0c007d;

    public static final int row_clock = 0x7f0c007e;

    public static final int row_clocks = 0x7f0c007f;

    public static final int wallpaper_bg_layout = 0x7f0c0096;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_round = 0x7f0d0001;
  }

  public static final class navigation {
    private navigation() {}

    public static final int nav_graph = 0x7f0e0000;
  }

  public static final class raw {
    private raw() {}

    public static final int animation_loading = 0x7f100000;

    public static final int loading_ = 0x7f100004;

    public static final int prem_lottie = 0x7f100005;

    public static final int splash_clock = 0x7f100006;
  }

  public static final class string {
    private string() {}

    public static final int APP_IN_PURCHASE = 0x7f110000;

    public static final int admob_ad_id = 0x7f11001c;

    public static final int admob_banner_id = 0x7f11001d;

    public static final int admob_interstitial_id = 0x7f11001e;

    public static final int app_name = 0x7f110021;

    public static final int app_open_ad_id_admob = 0x7f110022;

    public static final int app_open_ad_id_splash = 0x7f110023;

    public static final int cancel = 0x7f110027;

    public static final int confirm = 0x7f11003f;

    public static final int exitDialog = 0x7f110042;

    public static final int firebase_database_url = 0x7f11004a;

    public static final int first_fragment_label = 0x7f11004b;

    public static final int gcm_defaultSenderId = 0x7f11004c;

    public static final int google_api_key = 0x7f11004d;

    public static final int google_app_id = 0x7f11004e;

    public static final int google_crash_reporting_api_key = 0x7f11004f;

    public static final int google_storage_bucket = 0x7f110050;

    public static final int hello_blank_fragment = 0x7f110051;

    public static final int native_admob_inApp = 0x7f1100a6;

    public static final int next = 0x7f1100ac;

    public static final int previous = 0x7f1100bc;

    public static final int privacy_policy_link = 0x7f1100bd;

    public static final int project_id = 0x7f1100be;

    public static final int second_fragment_label = 0x7f1100c7;

    public static final int str_Feedback = 0x7f1100c9;

    public static final int str_Privacypolicy = 0x7f1100ca;

    public static final int str_Rateus = 0x7f1100cb;

    public static final int str_RemoveAds = 0x7f1100cc;

    public static final int str_RemoveWallpaper = 0x7f1100cd;

    public static final int title_activity_wallpaper_details = 0x7f1100ce;
  }

  public static final class style {
    private style() {}

    public static final int AdAttribution = 0x7f120000;

    public static final int Base_Theme_DigitalClockWallpaper = 0x7f12005b;

    public static final int DialogStyle = 0x7f120116;

    public static final int TabLayoutTextStyle = 0x7f12016a;

    public static final int Theme_DigitalClockWallpaper = 0x7f1201f8;

    public static final int Theme_DigitalClockWallpaper_AppBarOverlay = 0x7f1201f9;

    public static final int Theme_DigitalClockWallpaper_NoActionBar = 0x7f1201fa;

    public static final int Theme_DigitalClockWallpaper_PopupOverlay = 0x7f1201fb;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f140000;

    public static final int data_extraction_rules = 0x7f140002;

    public static final int digital_wallpaper = 0x7f140003;
  }
}
