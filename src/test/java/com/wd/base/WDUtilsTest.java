/*
 * Robolectric tests of WDUtils's numbered query and action entry points, run against shadowed
 * system services. Each test starts a BaseActivity with the advertising-id service bound. The
 * action helper runs an action and then idles the main looper so posted work finishes.
 * unityMessages joins every message logged under the "Unity" tag. Queries are checked by their
 * answers, and actions by the intents, clipboard text, vibration and files they leave behind.
 */
package com.wd.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import com.google.android.gms.ads.identifier.AdvertisingIdService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WDUtilsTest {
    private BaseActivity activity;

    @Before
    public void startApp() {
        ShadowLog.clear();
        // Start-up binds to this intent, and mapping it gives that bind a service to connect to.
        Intent gms = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                gms, new ComponentName("com.google.android.gms", "AdvertisingIdService"), new AdvertisingIdService());
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private static void action(int id, String value) {
        WDUtils.cpp_actionvoid(id, value);
        // Actions may post to the main looper, and idling runs that work before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String unityMessages() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) all.append(item.msg).append('\n');
        return all.toString();
    }

    @Test
    public void queriesAnswerFromTheDevice() throws Exception {
        // Idles and sleeps 10 ms per round for at most 500 rounds, about 5 seconds. The asserts
        // run even if query 6 never answers "Y".
        for (int i = 0; i < 500 && !"Y".equals(WDUtils.cpp_action_retstring(6, "")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Only the length of query 8's answer is fixed, at 36 characters.
        assertEquals(36, WDUtils.cpp_action_retstring(8, "").length());
        assertEquals("com.games.stickmanshooter.hotsprout", WDUtils.cpp_action_retstring(1, ""));
        assertEquals("Y", WDUtils.cpp_action_retstring(2, ""));
        String uuid = WDUtils.cpp_action_retstring(10, "");
        // Query 10 must give the same value on repeated calls.
        assertEquals(uuid, WDUtils.cpp_action_retstring(10, ""));
        assertEquals("1", WDUtils.cpp_action_retstring(12, ""));
        assertEquals("1.0", WDUtils.cpp_action_retstring(13, ""));
        assertEquals("N", WDUtils.cpp_action_retstring(15, ""));
        assertEquals("15", WDUtils.cpp_action_retstring(22, ""));
        // An id with no query gets null, not an empty string.
        assertNull(WDUtils.cpp_action_retstring(999, ""));
    }

    @Test
    public void noNetworkAnswersN() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, query 2 answers "N" instead of the "Y" seen in
        // queriesAnswerFromTheDevice.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("N", WDUtils.cpp_action_retstring(2, ""));
    }

    @Test
    public void actionsReachTheSystem() {
        action(19, "copied");
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clip.getPrimaryClip().getItemAt(0).getText().toString());

        action(3, "200");
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // The value is split on "|" into address, subject and body, and the started intent carries
        // the mail intent in EXTRA_INTENT.
        action(4, "a@b.c|title|content");
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("a@b.c", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("title", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("content", mail.getStringExtra(Intent.EXTRA_TEXT));

        // The details page opened is the app's own package, given as a package: URI.
        action(26, "");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.games.stickmanshooter.hotsprout", settings.getDataString());
    }

    @Test
    public void storePageOpensMarketElseWeb() {
        action(18, "com.example.game");
        // When neither store link resolves, no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.game"));
        // Once only the web link resolves, that link is the one opened.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser("com.android.browser"));
        action(18, "com.example.game");
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.game"));
        // When the market link also resolves, it is preferred over the web link.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, browser("com.android.vending"));
        action(18, "com.example.game");
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * A minimal ResolveInfo, enough for the shadow package manager to report an activity for the
     * intent.
     */
    private static ResolveInfo browser(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    @Test
    public void albumImageIsFittedToTheScreenAndReported() {
        action(21, "");
        // Action 21 starts a GET_CONTENT pick for a result, and its result is fed back by hand
        // below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 2000 by 3000 PNG served from a content URI stands as the picked image.
        Bitmap.createBitmap(2000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/external/images/1");
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        // A canceled result sends nothing to Unity even though it carries image data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(image));
        assertEquals("", unityMessages());

        // A fresh stream is registered so the successful result has unread bytes to decode.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        String path = activity.getFilesDir().getAbsolutePath() + "/screenshot2cpp.jpg";
        // Success reports "1|path|22", where path is screenshot2cpp.jpg in the app's files
        // directory.
        assertTrue(unityMessages().contains("1|" + path + "|22"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, to check the saved image was scaled to fit within
        // WDUtils.getScreenSize.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(path).getPath(), options);
        assertTrue(options.outWidth <= WDUtils.getScreenSize().x && options.outHeight <= WDUtils.getScreenSize().y);
    }
}
