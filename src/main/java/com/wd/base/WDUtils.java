/*
 * Bridges a native caller and the Android activity through integer action codes. Codes that need
 * an immediate answer go to cpp_action_retstring, which returns a string on the caller's thread.
 * Fire-and-forget codes go to cpp_actionvoid_callback, which queues a Message that handleMessage
 * later runs on the handler's thread. Results come back through callbackPlatform to the
 * WDUtilsInterface. All of this reads static state (activity, interface, instance, handler) that
 * start fills in, so start must run before any other entry point. Around this core sit device
 * queries, an intent-based mail chooser, an album picker and an image resize-or-copy routine.
 */
package com.wd.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Abstract base that acts as its own Handler.Callback, with one instance published statically by
 * start. Subclasses supply the six lifecycle hooks and may override the three on-handle hooks to
 * claim an action before the built-in handling. A hook returning false or null lets the action
 * fall through.
 */
public abstract class WDUtils implements Handler.Callback
{
    public final static int _UNITY_ACTION_VOID_APP_ENTER_BACKGROUND = -1000;
    public final static int _UNITY_ACTION_VOID_APP_ENTER_FOREGROUND = -1001;

    /**
     * RETSTR codes are answered by cpp_action_retstring and VOID codes are run by handleMessage. A
     * code that neither base switch lists does something only if a hook handles it; otherwise it
     * yields null or does nothing.
     */
    public final static int ACTION_RETSTR_GET_PACKAGENAME = 1;
    public final static int ACTION_RETSTR_CHECK_NETWORK_AVAILABLE = 2;
    public final static int ACTION_RETSTR_IS_GAID_GOT = 6;
    public final static int ACTION_RETSTR_GET_GAID = 8;
    public final static int ACTION_RETSTR_GET_APPFLYER_ID = 9;
    public final static int ACTION_RETSTR_GET_UUID = 10;
    public final static int ACTION_RETSTR_GET_DEVICE_INFO = 11;
    public final static int ACTION_RETSTR_GET_VERSION_CODE = 12;
    public final static int ACTION_RETSTR_GET_VERSION_NAME = 13;
    public final static int ACTION_RETSTR_GET_APPFLYER_CONVER_DATA = 14;

    public final static int ACTION_RETSTR_HAS_NOTCH_IN_SCREEN = 15;
    public final static int ACTION_RETSTR_GET_TIME_ZONE = 16;
    public final static int ACTION_RETSTR_GET_LANGUAGE = 17;
    public final static int ACTION_VOID_GOTO_MARKET_DETAIL = 18;
    public final static int ACTION_VOID_SET_CLIP_TEXT = 19; // Won't return any value
    public final static int ACTION_VOID_OPEN_ALBUM = 21; // Won't return any value
    public final static int ACTION_RETSTR_SELECT_ALBUM_BACK = 22; // return path string with action
    public final static int ACTION_RETSTR_GET_SYSTEM_VERSION = 22;
    public final static int ACTION_RETSTR_GET_COUNTRY_CODE = 23;
    public final static int ACTION_RETSTR_GET_USER_AGENT = 24;
    public final static int ACTION_VOID_GO_SETTING_PAGE = 26;

    public final static int ACTION_VOID_CALLBACK_VIDEO_REWARD = 101;
    public final static int ACTION_VOID_CALLBACK_VIDEO_START = 100;
    public final static int ACTION_VOID_CALLBACK_VIDEO_CLOSE = 102;

    public final static int ACTION_RETSTR_GET_DEVICE_BRAND = 25;

    public final static int ACTION_VOID_CALLBACK_VIBRATE = 3;
    public final static int ACTION_VOID_SENDMAIL = 4;
    public final static int ACTION_VOID_TRY_GET_GAID = 5;

    public final static int ACTION_VOID_IDENSICMOBILE_RESULT = 1031;
    public final static int ACTION_RETSTR_GET_FMDEVICE_BLCAKBOX = 1033;


    public final static int ACTION_RETSTR_CALLBACK_DATE_PICKER_VIEW = 1027;
    public final static int ACTION_VOID_INIT_WUDI_ADS = 118;


    public final static int ACTION_VOID_CALLBACK_VIDEO_INTERSTITIAL_START = 113;
    public final static int ACTION_VOID_CALLBACK_VIDEO_INTERSTITIAL_CLOSE = 114;


    public final static int ACTION_VOID_CALLBACK_LOCATION_TIME_OUT = 1010;
    public final static int ACTION_VOID_CALLBACK_REDEEM_SUCCESS = 1022;

    public final static int ACTION_VOID_CALLBACK_SHOW_DATE_PICKER = 1016;

    public final static int ACTION_VOID_SHOW_DATE_PICKER_VIEW = 1026;

    public final static int ACTION_VOID_INIT_IDENSICMOBILESDK = 1028;



    public final static int ACTION_RETSTR_CALLBACK_COIN_BASE_PAY_SUCCESS = 1025;

    public final static int ACTION_VOID_PLAY_WUDI_ADS = 103;
    public final static int ACTION_VOID_PLAY_MOPUB_REWARD = 104;
    public final static int ACTION_VOID_WUDI_HAS_REWARDED = 105;
    public final static int ACTION_VOID_MOPUB_HAS_REWARDED = 106;
    public final static int ACTION_VOID_TRACK_REVENUE = 107;
    public final static int ACTION_VOID_TRACK_EVENT = 108;
    public final static int ACTION_VOID_LEAST_ONE_HAS_REWARDED = 109;
    public final static int ACTION_VOID_PLAY_HIGHER_REWARDED = 110;
    public final static int ACTION_VOID_PLAY_MOPUB_INTERSTITIAL = 111;
    public final static int ACTION_RETSTR_MOPUB_HAS_INTERSTITIAL = 112;
    public final static int ACTION_VOID_SET_MOPUB_ADS_UNIT_ID = 115;
    public final static int ACTION_VOID_MOPUB_REWARDED_LOAD_FAILED = 116;
    public final static int ACTION_VOID_MOPUB_REWARDED_PLAY_FAILED = 117;
    public final static int ACTION_VOID_MOPUB_FORCE_GDPR_APPLIES = 119;
    public final static int ACTION_VOID_MOPUB_LOAD_CONSENT_DIALOG = 120;
    public final static int ACTION_RETSTR_MOPUB_LOAD_CONSENT_DIALOG_FAILED = 121;
    public final static int ACTION_RETSTR_MOPUB_CONSENT_STATE_CHANGE = 122;
    public final static int ACTION_VOID_LEAST_ONE_HAS_INTERSTITIAL = 123;
    public final static int ACTION_VOID_PLAY_HIGHER_INTERSTITIAL = 124;
    public final static int ACTION_VOID_LOGIN_FACEBOOK = 125;
    public final static int ACTION_RETSTR_CALLBACK_FACEBOOK_LOGIN = 126;
    public final static int ACTION_VOID_INIT_APPFLYER = 127;
    public final static int ACTION_RETSTR_IS_PLAY_HEIGH_ECPM_MCADS = 128;
    public final static int ACTION_VOID_INIT_MOPUB_BANNER = 129;
    public final static int ACTION_RETSTR_MOPUB_BANNER_IMPRESSION = 130;
    public final static int ACTION_VOID_SHOW_BANNER = 131;
    public final static int ACTION_RETSTR_MOPUB_INTERSTITIAL_IMPRESSION = 132;

    public final static int ACTION_VOID_SETUP_LOCATION = 1007;
    public final static int ACTION_VOID_GET_LOCATION = 1008;
    public final static int ACTION_RETSTR_CALLBACK_LOCATION_AUTH = 1009;
    public final static int ACTION_RETSTR_CALLBACK_LOCATION_SUCCESS = 1011;
    public final static int ACTION_RETSTR_CALLBACK_LOCATION_FAILED = 1012;
    public final static int ACTION_RETSTR_GET_LOCATION_AUTH = 1013;
    public final static int ACTION_VOID_GOTO_LOCATION_AUTH = 1014;
    public final static int ACTION_VOID_SHOW_DATE_PICKER = 1015;
    public final static int ACTION_VOID_RECHARGE_SHOW_WEB_VIEW = 1017;
    public final static int ACTION_RETSTR_CALLBACK_ECC_PAY_SUCCESS = 1018;
    public final static int ACTION_RETSTR_CALLBACK_ECC_PAY_CLOSE = 1019;
    public final static int ACTION_VOID_INIT_REDEEM = 1020;
    public final static int ACTION_VOID_START_REDEEM = 1021;
    public final static int ACTION_VOID_GET_EXPIRE_TOKEN = 1029;
    public final static int ACTION_VOID_SET_EXPIRE_TOKEN = 1030;
    public final static int ACTION_VOID_OPEN_BINGOCASH_FACEBOOK = 1032;
    public final static int ACTION_VOID_INIT_FMDEVICE_BLCAKBOX = 1040;
    public final static int ACTION_VOID_INIT_FMDEVICE_BLCAKBOX_SUCCESS = 1041;
    public final static int ACTION_VOID_INIT_RISKFIED = 1050;
    public final static int ACTION_VOID_INIT_RISKLOADREQUEST = 1051;
    public final static int ACTION_VOID_INIT_FORTER_MOBILE_ID = 1052;

    /**
     * Passed to startActivityForResult by openAlbum and matched again in onActivityResult to
     * recognise the picked image.
     */
    public final static int REQUEST_CODE_SELECT_PHOTO_FROM_ALBUM = 5000;

    final static String TAG = "WDUtils";
    /**
     * Set by start from the interface; nearly every helper reads it, so calling them before start
     * throws a NullPointerException.
     */
    public static Activity activityObj;

    public static WDUtilsInterface activityInterface;

    /**
     * getInstance returns null until start has run once; after that it returns the most recently
     * started instance.
     */
    private static WDUtils singleInstance;

    /**
     * Created only on the first start, with the first instance as its callback and bound to the
     * starting thread's Looper. Later start calls keep this handler, so queued actions still reach
     * that first instance's handleMessage.
     */
    protected static Handler handler;


    public static WDUtils getInstance()
    {
        return singleInstance;
    }

    /**
     * The statics are assigned before onActivityCreate runs, so the subclass hook can already use
     * activityObj, activityInterface and getInstance. The advertising ID lookup then starts in the
     * background.
     */
    public void  start(WDUtilsInterface callback)
    {
        singleInstance = this;
        activityInterface = callback;
        activityObj = callback.getActivity();

        if( handler == null )
        {
            handler = new Handler(this);
        }

        onActivityCreate();
        tryGetGAID();
    }



    /**
     * The host activity must forward each of its lifecycle callbacks to these methods; each one
     * only calls the matching abstract hook.
     */
    public void onStart()
    {
        onActivityStart();
    }

    public void onPause()
    {
     
        onActivityPause();
    }
    public void onResume()
    {
        
        onActivityResume();
    }
    public void onStop()
    {
        onActivityStop();
    }

    public void onDestory()
    {
        onActivityDestory();
    }


    /**
     * Reuses whatever tag the previous cpp_actionvoid_callback stored. Before any such call the
     * tag is still -1, so call_cpp_back(String) drops the result.
     */
    public static void cpp_actionvoid(int actionId, String value) {

        cpp_actionvoid_callback(actionId, lastCallbackTag, value);
    }

    /**
     * Shared by all requests and overwritten by each new one. If two requests overlap, a late
     * reply through call_cpp_back(String) goes to the newest tag.
     */
    private static int lastCallbackTag = -1;

    /**
     * Returns at once; the action runs later when the handler processes the message. The value
     * travels in the Bundle under "param", which is the key handleMessage reads back. Calling this
     * before start throws, because handler is still null.
     */
    public static void cpp_actionvoid_callback(int actionId, int callbackTag, String value)
    {
        lastCallbackTag = callbackTag;
        Message msg = new Message();
        msg.what = actionId;
        Bundle data = new Bundle();
        data.putString("param", value);
        msg.setData(data);

        handler.sendMessage(msg);
    }

    /**
     * The subclass hook sees the result first and can swallow it by returning true; otherwise the
     * interface receives all three values unchanged. For example, a picked album image arrives
     * here as (1, path, ACTION_RETSTR_SELECT_ALBUM_BACK).
     */
    public static void callbackPlatform(int objMsg, String strMsg, int intMsg)
    {

        if( getInstance().onHandleCallbackToPlatform(objMsg,strMsg,intMsg))
        {
            return;
        }

        activityInterface.unityCallback(objMsg, strMsg, intMsg);
    }

    /**
     * Replies to the last stored tag with -1 as the integer argument; a negative tag means no
     * request is waiting, so nothing is sent.
     */
    public static void call_cpp_back(String value) {
        if( lastCallbackTag>=0 )
        {
            callbackPlatform(lastCallbackTag, value, -1);
        }
        
    }

    /**
     * Sends to an explicit target id instead of lastCallbackTag, with -1 as the integer argument.
     */
    public static void call_cpp_back(int int_msg, String str_msg) {
        callbackPlatform(int_msg, str_msg, -1);
    }

    public static void call_cpp_back(int int_msg,String str_msg, int int_msg2 )
    {
        callbackPlatform( int_msg, str_msg, int_msg2 );
    }

    /**
     * Runs synchronously on the caller's thread, not through the handler. The interface hook is
     * asked first, then the subclass hook, then the built-in switch, and the first non-null answer
     * wins. Boolean queries are encoded as "Y" or "N". Codes that match nothing return null.
     */
    public static String cpp_action_retstring(int actionId, String value) {


        String retString = activityInterface.onBeforeHandleRetStringMessage(actionId, value);
        if (retString != null) {
            return retString;
        }

        retString = getInstance().onHandleRetStringMessage(actionId, value);
        if (retString != null) {
            return retString;
        }

        switch (actionId) {

            case ACTION_RETSTR_GET_PACKAGENAME:
                return activityObj.getPackageName();
            case ACTION_RETSTR_CHECK_NETWORK_AVAILABLE:
                return isInternetConnected() ? "Y" : "N";
            case ACTION_RETSTR_IS_GAID_GOT:
                return getInstance().isGAIDGot() ? "Y" : "N";
            case ACTION_RETSTR_GET_GAID:
                return getInstance().getGAID();
            case ACTION_RETSTR_GET_UUID:
                return getInstance().getUUID();
            case ACTION_RETSTR_GET_DEVICE_INFO:
                return getInstance().getDeviceInfo();
            case ACTION_RETSTR_GET_VERSION_CODE:
                return getInstance().getVersionCode();
            case ACTION_RETSTR_GET_VERSION_NAME:
                return getInstance().getVersionName();
            case ACTION_RETSTR_HAS_NOTCH_IN_SCREEN:
                return getInstance().hasNotchInScreen() ? "Y" : "N";
            case ACTION_RETSTR_GET_TIME_ZONE:
                return getInstance().getTimeZone();
            case ACTION_RETSTR_GET_LANGUAGE:
                return getInstance().getLanguage();
            case ACTION_RETSTR_GET_SYSTEM_VERSION:
                return Build.VERSION.RELEASE;
            case ACTION_RETSTR_GET_COUNTRY_CODE:
                return Locale.getDefault().getCountry();
            case ACTION_RETSTR_GET_USER_AGENT:
                // The platform fills this system property; if it is unset the result is null,
                // which the caller receives as-is.
                return System.getProperty("http.agent");
            case ACTION_RETSTR_GET_DEVICE_BRAND:
                return getInstance().getDeviceBrand();
            
        }
        return null;
    }

    /**
     * Always returns true, so every message counts as consumed, including codes that no case
     * handles. The interface hook gets first refusal, then the subclass hook, and only then the
     * built-in cases.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (activityInterface.onBeforeHandleMessage(msg)) {
            return true;
        }

        if (onHandleMessage(msg)) {
            return true;
        }

        // Messages queued by cpp_actionvoid_callback always carry a Bundle, but a null value
        // passed there arrives here as a null param.
        String param = msg.getData().getString("param");

        switch (msg.what) {

            case ACTION_VOID_GOTO_MARKET_DETAIL:
                gotoMarketDetail(param);
                break;
            case ACTION_VOID_SET_CLIP_TEXT:
                setClipText(param);
                break;
            case ACTION_VOID_OPEN_ALBUM:
                openAlbum();
                break;
            case ACTION_VOID_CALLBACK_VIBRATE:
                // The param must be a decimal count of milliseconds, for example "200". A null or
                // non-numeric value throws NumberFormatException out of handleMessage.
                vibrator(Long.parseLong(param));
                break;
            case ACTION_VOID_SENDMAIL:
                sendMail(param);
                break;
            case ACTION_VOID_TRY_GET_GAID:
                tryGetGAID();
                break;
            case ACTION_VOID_GO_SETTING_PAGE:
                GoSysytemSetting();
                break;

        }
        return true;
    }

    /**
     * Opens the system settings page for this app's own package. If the intent cannot be started,
     * the exception is swallowed and nothing happens.
     */
    private void GoSysytemSetting() {

        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", activityObj.getPackageName(), null);
            intent.setData(uri);
            activityObj.startActivity(intent);


        } catch (Exception e) {

        }
    }

    /**
     * Returns the numeric version code as a string and falls back to "1" when the package cannot
     * be looked up.
     */
    private String getVersionCode() {
        PackageManager pm = activityObj.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(activityObj.getPackageName(), 0);
            return pi.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1";
    }

    /**
     * Unlike getVersionCode there is no fallback, so the result is null when the lookup fails or
     * the manifest sets no version name.
     */
    public static String getVersionName() {
        PackageManager pm = activityObj.getPackageManager();
        PackageInfo pi;
        String version = null;
        try {
            pi = pm.getPackageInfo(activityObj.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getUUID()
    {
        // Delegates to DeviceUuidFactory with the application context rather than the activity,
        // then converts the UUID to its string form.
        return DeviceUuidFactory.getInstance(activityObj.getApplicationContext()).getDeviceUuid().toString();
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }
    public String getDeviceInfo() {
        // Joins model and OS release; a model "X" on release "13" gives "X(13)".
        return Build.MODEL + "(" + Build.VERSION.RELEASE + ")";
    }




    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline.
     * Any exception, such as a missing service, also yields false.
     */
    public static boolean isInternetConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) activityObj.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();

            return info != null && info.isConnected();

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Vibrates once for the given number of milliseconds; any failure, including a null service,
     * is printed and ignored.
     */
    public void vibrator(long millseconds) {
        Vibrator v = null;
        try {
            v = (Vibrator) activityObj.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(millseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Param format is "address|subject|body", split on a literal bar; "addr|Hi|Body" gives three
     * fields. An empty first field becomes a null recipient. Missing trailing fields stay null,
     * and the later empty checks skip them.
     */
    public void sendMail(String param) {
        String[] infos = param.split("\\|");
        String mailAddress = null;
        if (!"".equals(infos[0])) {
            mailAddress = infos[0];
        }
        String mailTitle = null;
        if (infos.length >= 2) {
            mailTitle = infos[1];
        }
        String mailContent = null;
        if (infos.length >= 3) {
            mailContent = infos[2];
        }
        sendMail(activityObj.getApplicationContext(), mailAddress, mailTitle, mailContent);
    }

    /**
     * The subject and body extras are only added when non-empty. FLAG_ACTIVITY_NEW_TASK is needed
     * because the context passed in is the application context, not an activity. Any failure to
     * build or start the chooser is printed and swallowed.
     */
    static void sendMail(Context context, String recipient, String subject,
                         String message) {
        try {
            final Intent intentEmail = new Intent(
                    android.content.Intent.ACTION_SEND);
            intentEmail.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{recipient});
            intentEmail.setType("*/*");
            if (!TextUtils.isEmpty(subject)) {
                intentEmail.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        subject);
            }
            if (!TextUtils.isEmpty(message)) {
                intentEmail.putExtra(android.content.Intent.EXTRA_TEXT, message);
            }
            Intent intent = createEmailOnlyChooserIntent(context, intentEmail,
                    recipient, "Send Email");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the apps that handle a mailto: link and copies the full ACTION_SEND intent, with its
     * extras, once per such package. The chooser then offers only mail-capable apps while still
     * delivering subject and body.
     */
    static Intent createEmailOnlyChooserIntent(Context context,
                                               Intent source, String recipient, String chooserTitle) {
        Stack<Intent> intents = new Stack<Intent>();
        Intent i = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + recipient));
        List<ResolveInfo> activities = context.getPackageManager()
                .queryIntentActivities(i, 0);

        for (ResolveInfo ri : activities) {
            Intent target = new Intent(source);
            target.setPackage(ri.activityInfo.packageName);
            intents.add(target);
        }

        if (!intents.isEmpty()) {
            Intent chooserIntent = Intent.createChooser(intents.remove(0),
                    chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[0]));
            return chooserIntent;
        } else {
            return Intent.createChooser(source, chooserTitle);
        }
    }

    /**
     * Returns "" when the package lookup fails, when the manifest has no meta-data at all, or when
     * the key is absent. Non-string values are stringified, so an integer 5 comes back as "5".
     */
    public static String getMetaData(String name) {
        ApplicationInfo appInfo;
        try {
            appInfo = activityObj.getPackageManager().getApplicationInfo(
                    activityObj.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo.metaData == null) {
                return "";
            }

            Object v = appInfo.metaData.get(name);
            if (v != null) {
                return v.toString();
            }
            return "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Volatile because the worker thread in tryGetGAID writes these while other threads read them.
     * gaidGot only means an attempt finished: it is set even when the lookup threw, in which case
     * gaid keeps its previous value.
     */
    volatile String gaid = "";
    volatile boolean gaidGot = false;
    /**
     * Each call creates its own single-thread executor and shuts it down right after submitting,
     * so the thread ends once the lookup finishes. Repeated calls can run at the same time, and
     * whichever finishes last sets gaid.
     */
    public void tryGetGAID() {
        ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    gaid = AdvertisingIdClient.getGoogleAdId(activityObj.getApplicationContext());

                    Log.e(TAG, "GAID:  " + gaid);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                gaidGot = true;
            }
        });
        singleExecutor.shutdown();
    }


    public boolean hasNotchInScreen() {
        // android  P 以上有标准api来判断是否有刘海
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the window's own cutout information decides; a non-null DisplayCutout
            // means the screen has one.
            DisplayCutout displayCutout = activityObj.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            return displayCutout != null;
        }

        // 以下是其他厂商的判断方式
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null || manufacturer.isEmpty()) {
            return false;
        }
        if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            return hasNotchHw(activityObj);
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            return  hasNotchXiaoMi(activityObj);
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            return hasNotchOPPO(activityObj);
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            return hasNotchVIVO(activityObj);
        } else {
            return false;
        }
    }

    /**
     * 判断vivo是否有刘海屏
     *
     * @param context
     * @return true 有 ；false 没有
     */
    private static boolean hasNotchVIVO(Activity context) {
        // Reflection reaches a class that exists only on that vendor's builds. Elsewhere
        // Class.forName throws, and the catch turns that into false.
        try {
            Class<?> FtFeature = Class.forName("android.util.FtFeature");
            Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) isFeatureSupport.invoke(FtFeature, 0x00000020);//0x00000020是否有凹槽
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断oppo是否有刘海屏
     *
     * @param context
     * @return true 有 ；false 没有
     */
    private static boolean hasNotchOPPO(Activity context) {
        // Uses the public hasSystemFeature query with a vendor feature name, so there is no
        // reflection and no exception path.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断小米是否有刘海屏
     *
     * @param activity
     * @return true 有 ；false 没有
     */
    private static boolean hasNotchXiaoMi(Activity activity) {
        try {
            // Calls the hidden SystemProperties.getInt through reflection with a default of 0.
            // Only a value of exactly 1 counts as a notch; anything else or a failure gives false.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
            int result = (int) getInt.invoke(SystemProperties, "ro.miui.notch", 0);
            if (result == 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断华为是否有刘海屏
     *
     * @param activity
     * @return true 有 ；false 没有
     */
    private static boolean hasNotchHw(Activity activity) {
        try {
            // Loads the vendor class through the activity's class loader and calls its static
            // no-argument method; any failure returns false.
            ClassLoader cl = activity.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            return false;
        }
    }

    public String getGAID()
    {
        // Returns "" until a background lookup has stored a value; callers can check isGAIDGot
        // first.
        return gaid;
    }

    public boolean isGAIDGot()
    {
        return gaidGot;
    }


    public String getTimeZone() {
        // Returns the zone ID form, for example "Europe/Berlin", not an offset.
        return TimeZone.getDefault().getID();
    }

    public String getLanguage() {
        // Locale.toString joins language and country with an underscore, for example "en_US".
        return Locale.getDefault().toString();
    }

    /**
     * Tries the store app's market: URI first and falls back to the store's https page. Each
     * intent is started only if some activity resolves it, which avoids ActivityNotFoundException.
     * If neither resolves, nothing happens.
     */
    public void gotoMarketDetail(String packageId) {
        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.setData(Uri.parse("market://details?id=" + packageId));
            if (goToMarket.resolveActivity(activityObj.getPackageManager()) != null) {
                activityObj.startActivity(goToMarket);
            } else {
                Intent goToWeb = new Intent(Intent.ACTION_VIEW);
                goToWeb.setData(
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + packageId)
                );
                if (goToWeb.resolveActivity(activityObj.getPackageManager()) != null) {
                    activityObj.startActivity(goToWeb);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClipText(String text) {
        ClipboardManager clip = (ClipboardManager) activityObj.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with plain text under the fixed label "Text".
        clip.setPrimaryClip(ClipData.newPlainText("Text", text));
    }


    /**
     * Treats both "" and any key containing "*" as empty, so "ab*c" gives true. A null key passes
     * the first test and then throws a NullPointerException at contains.
     */
    public static boolean isKeyEmpty(String key) {
        if ("".equals(key)) {
            return true;
        } else if (key.contains("*")) {
            return true;
        }
        return false;
    }






    /**
     * The picked image only reaches onActivityResult if the host activity forwards its own result
     * callback there. A missing picker app is silently ignored.
     */
    public void openAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            activityObj.startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO_FROM_ALBUM);
        } catch (Exception e) {
        }
    }

    public static String getWriteablePath()
    {
        // The trailing slash lets callers append a bare file name, as onActivityResult does.
        return activityObj.getFilesDir().getAbsolutePath() + "/";
    }



    /**
     * A content URI takes precedence when both a context and a URI are given; otherwise the file
     * path is used. The result is null when opening fails or no source is given, and the caller
     * owns closing the stream.
     */
    private static InputStream getInputStream(Context ctx, Uri uriImage, String srcFilePath) {

        InputStream is = null;

        if (ctx != null && uriImage != null) {
            try {
                is = ctx.getContentResolver().openInputStream(uriImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (srcFilePath != null) {
            try {
                is = new FileInputStream(srcFilePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return is;
    }



    /**
     * File-path overload, so getInputStream falls through to the path branch.
     */
    public static boolean fixImageToSize(String srcFilePath, Point requiredSize, String newPath)
    {
        return fixImageToSize(null,null,srcFilePath, requiredSize,newPath);
    }

    /**
     * Content-URI overload; srcFilePath is null, so the result is always written to newPath.
     */
    public static boolean fixImageToSize(Context ctx, Uri uriImage,  Point requiredSize, String newPath)
    {
        return fixImageToSize(ctx,uriImage,null, requiredSize,newPath);
    }



    // A scaled image is saved in jpg format
    // An image that already fits is copied without changing its format
    private static boolean fixImageToSize(Context ctx, Uri uriImage, String srcFilePath, Point requiredSize, String newPath)
    {
        // The source is reopened up to three times: once for bounds, then once for either the copy
        // or the full decode. Each decode consumes its stream.
        InputStream is = null;


        // Decode only width height

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. For
        // undecodable data they stay negative, so both ratios come out at or below 1 and the raw
        // bytes are copied unchanged.
        options.inJustDecodeBounds = true;


        is = getInputStream(ctx, uriImage, srcFilePath);
        if (is == null) return false;

        BitmapFactory.decodeStream(is, null, options);
        try {
            is.close();
            is = null;
        } catch (IOException ignore) {
        }

        // Each ratio is rounded up so that the sampled size fits. For a 4000x3000 image into
        // 1080x2340, wRatio = ceil(3.70) = 4 and hRatio = ceil(1.28) = 2.
        int wRatio = (int) Math.ceil((double) options.outWidth / (double) requiredSize.x);
        int hRatio = (int) Math.ceil((double) options.outHeight / (double) requiredSize.y);


        // No need to do size fix.
        if (wRatio <= 1 && hRatio <= 1) {

            // When source and destination are the same file, the fitting image is already in
            // place. Opening an output stream on it would truncate the file before it could be
            // read.
            if (srcFilePath != null && srcFilePath.equals(newPath)) {
                return true;
            } else {


                // copy image..
                is = getInputStream(ctx, uriImage, srcFilePath);
                if (is == null) return false;

                FileOutputStream fos = null;
                try {
                    // Streams in 512-byte chunks until read returns -1 at end of input.
                    byte buff[] = new byte[512];
                    int readLen;

                    fos = new FileOutputStream(new File(newPath));
                    while( (readLen=is.read(buff)) >0 ){
                        fos.write(buff, 0, readLen);
                    }

                    return true;
                } catch (Exception e) {
                    return false;
                } finally {
                    if (fos != null) try {
                        fos.close();
                    } catch (IOException ignore) {
                    }
                    if (is != null) try {
                        is.close();
                    } catch (IOException ignore) {
                    }

                }

            }
        }

        // The larger ratio is used so that both dimensions fit; the 4000x3000 example samples by 4
        // to 1000x750. BitmapFactory rounds a non-power-of-two value down, so a ratio of 3 samples
        // by 2.
        if( wRatio > hRatio)
        {
            options.inSampleSize = wRatio;
        }
        else
        {
            options.inSampleSize = hRatio;
        }

        // This second pass decodes real pixels with the chosen sample size.
        options.inJustDecodeBounds = false;
        is = getInputStream(ctx, uriImage, srcFilePath);
        if (is == null) return false;

        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        try {
            is.close();
            is = null;
        } catch (IOException ignore) {
        }

        // A null bitmap means decoding failed, and the destination file is never created in that
        // case.
        if (bitmap == null) {
            return false;
        }

        FileOutputStream fileOutputStream = null;
        boolean saved = false;

        try {
            fileOutputStream = new FileOutputStream(newPath);
            // Always re-encodes as JPEG at quality 90, whatever the source format, so transparency
            // is not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            // The stream is also closed in finally for the failure path; closing an already closed
            // FileOutputStream has no effect.
            fileOutputStream.close();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Frees the bitmap's pixel memory right away whether or not saving succeeded.
        bitmap.recycle();

        return saved;
    }



    public static Point getScreenSize(){
        // Uses the default display's current width and height in pixels, so the values swap when
        // orientation changes.
        Display mDisplay = activityObj.getWindowManager().getDefaultDisplay();

        int width = mDisplay.getWidth();
        int height = mDisplay.getHeight();

        return new Point( width, height);
    }


    /**
     * The do-while(false) block lets the non-OK case break straight to the end. The picked image
     * is scaled to fit the screen and saved under a fixed name in the files directory, replacing
     * any earlier pick. The callback fires only if that save or copy succeeds; on failure no
     * callback is sent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        do
        {
            if( resultCode != Activity.RESULT_OK )
            {
                break;
            }

            switch(requestCode){
                case REQUEST_CODE_SELECT_PHOTO_FROM_ALBUM: {
                    Uri imageUri = data.getData();
                    String newName = getWriteablePath() + "screenshot2cpp.jpg";
                    Log.d(TAG, "-----screenshot2cpp.jpg--------- " + newName);

                    if ( fixImageToSize(activityObj, imageUri, getScreenSize(), newName) ){
                        callbackPlatform(1, newName, ACTION_RETSTR_SELECT_ALBUM_BACK);
                    }

                }
                break;
            }

        }while(false);
    }

    /**
     * Default subclass hooks: returning false or null passes the action on to the built-in
     * handling and then to the interface.
     */
    protected boolean onHandleMessage(Message msg)
    {
        return false;
    }
    protected String onHandleRetStringMessage(int action, String value)
    {
        return null;
    }

    protected boolean onHandleCallbackToPlatform(int objMsg,String strMsg,int intMsg)
    {
        return false;
    }

    /**
     * Invoked by start and by the public lifecycle forwarders, so a subclass's setup and teardown
     * follow the host activity.
     */
    protected abstract void onActivityCreate();
    protected abstract void onActivityStart();
    protected abstract void onActivityPause();
    protected abstract void onActivityResume();
    protected abstract void onActivityStop() ;
    protected abstract void onActivityDestory();


    /**
     * Empty in the base class, so permission results forwarded here are ignored unless a subclass
     * overrides this method.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // To be implemented by platform
    }
}
