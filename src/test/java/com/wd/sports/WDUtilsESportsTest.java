/*
 * Robolectric tests of the e-sports actions reached through WDUtils: location permission, provider
 * checks and reverse geocoding, the location-settings dialog, the system date picker, recharge in
 * a browser or an in-app WebView, and opening a social page. Results reach Unity as log lines
 * ending in OnPlatformCallback followed by "status|value|code", and the sent helper matches them
 * by that suffix. Each test clears the static location manager and starts a fresh BaseActivity.
 * The action helper idles the main looper after each call.
 */
package com.wd.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WDUtilsESportsTest {
    private static final String[] PERMS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String GPS = LocationManager.GPS_PROVIDER;
    private static final String NET = LocationManager.NETWORK_PROVIDER;
    private static final String FB = "https://www.facebook.com/Example-Page-000000000000000";
    private Application app;
    private BaseActivity activity;

    // Robolectric's Geocoder keeps its addresses per instance, out of reach of the one the code makes
    @Implements(Geocoder.class)
    public static class ShadowAddressGeocoder {
        /**
         * When set, geocoding finds no address; otherwise it returns a single California, United
         * States address.
         */
        static boolean none;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (none) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.US);
            address.setAdminArea("California");
            address.setCountryName("United States");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() throws Exception {
        // mLocationManager is static: every test starts with location not set up
        Field location = WDUtilsESports.class.getDeclaredField("mLocationManager");
        location.setAccessible(true);
        location.set(null, null);
        ShadowLog.clear();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private void action(int id, String value) {
        WDUtils.cpp_actionvoid(id, value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean sent(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.endsWith("OnPlatformCallback " + message)) {
                return true;
            }
        }
        return false;
    }

    private ShadowLocationManager location() {
        // The shadow of the location service, used to enable and disable providers.
        return shadowOf(activity.getSystemService(LocationManager.class));
    }

    private WebView lastWebView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the recharge page's WebView is the last child added to the content view.
        return (WebView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void setupLocationAsksPermissionsAndReportsAnswer() {
        action(1007, "");
        // Action 1007 requests both location permissions with request code 9000, and the test
        // answers that request itself.
        assertEquals(9000, shadowOf(activity).getLastRequestedPermission().requestCode);
        // -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED. A denial reports
        // "0|no_granted|1009", and a grant reports "1|granted|1009".
        activity.onRequestPermissionsResult(9000, PERMS, new int[]{-1, -1});
        assertTrue(sent("0|no_granted|1009"));
        shadowOf(app).grantPermissions(PERMS);
        activity.onRequestPermissionsResult(9000, PERMS, new int[]{0, 0});
        assertTrue(sent("1|granted|1009"));
    }

    @Test
    public void locationAuthorizationFollowsProviders() {
        shadowOf(app).grantPermissions(PERMS);
        // With both providers off the query answers "N", and enabling the network provider alone
        // is enough for "Y".
        location().setProviderEnabled(GPS, false);
        location().setProviderEnabled(NET, false);
        assertEquals("N", WDUtils.cpp_action_retstring(1013, ""));
        location().setProviderEnabled(NET, true);
        assertEquals("Y", WDUtils.cpp_action_retstring(1013, ""));
    }

    @Test
    @Config(shadows = ShadowAddressGeocoder.class)
    public void getLocationReportsAddressOrNone() {
        ShadowAddressGeocoder.none = false;
        shadowOf(app).grantPermissions(PERMS);
        // Location is set up with action 1007 before action 1008 asks for it.
        action(1007, "");
        location().setProviderEnabled(GPS, false);
        location().setProviderEnabled(NET, false);
        // With no provider enabled, the query reports failure with code 1012.
        action(1008, "");
        assertTrue(sent("0|没有获取到位置信息|1012"));
        location().setProviderEnabled(NET, true);
        // A last known network fix lets geocoding run, and the address's admin area and country
        // are sent as JSON with code 1011.
        location().setLastKnownLocation(NET, new Location(NET));
        action(1008, "");
        assertTrue(sent("1|{\"administrativeArea\":\"California\",\"country\":\"United States\"}|1011"));
        ShadowLog.clear();
        // A fix for which geocoding finds no address falls back to the same 1012 failure.
        ShadowAddressGeocoder.none = true;
        action(1008, "");
        assertTrue(sent("0|没有获取到位置信息|1012"));
    }

    @Test
    public void locationDialogLeadsToSettings() {
        // Action 1014 shows an alert whose positive button opens the location source settings.
        action(1014, "");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void systemDatePickerReportsChosenDate() {
        action(1026, "");
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 1 is February, and the date is sent as yyyy-MM-dd
        // with code 1027.
        dialog.updateDate(2024, 1, 29);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent("1|2024-02-29|1027"));
    }

    @Test
    public void rechargeInBrowserOrBadConfig() {
        // The value is split on ';'. With the fourth field 1, the first field is opened as a view
        // intent. A value with only two fields reports "0||1019".
        action(1017, "https://pay.example/a;T1;ch;1");
        assertEquals("https://pay.example/a", shadowOf(activity).getNextStartedActivity().getDataString());
        action(1017, "https://pay.example/a;T1");
        assertTrue(sent("0||1019"));
    }

    @Test
    public void rechargePageRunsScriptAndReportsResult() {
        // With the fourth field 0, the page loads in a WebView added to the activity. The second
        // field holds two values joined by "===", and there are two more fields after the fourth.
        action(1017, "https://pay.example/a;T1===T2;ch;0;checkout;YWxlcnQoMSk=");
        WebView webView = lastWebView();
        ShadowWebView page = shadowOf(webView);
        // Finishing the checkout page evaluates the script carried in the last field.
        page.getWebViewClient().onPageFinished(webView, "https://pay.example/checkout");
        assertEquals("alert(1)", page.getLastEvaluatedJavascript());
        // The payapp link is overridden: the WebView does not load it, and an activity is started
        // for it instead.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "payapp://pay?id=T1"));
        assertEquals("payapp://pay?id=T1", shadowOf(activity).getNextStartedActivity().getDataString());
        boolean[] proceeded = {false};
        // The handler records whether proceed is called, and after the alert's positive button is
        // clicked it still has not been.
        page.getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(proceeded[0]);
        // Finishing the done URL reports success with that URL and code 1018.
        page.getWebViewClient().onPageFinished(webView, "https://pay.example/done?id=T2");
        assertTrue(sent("1|https://pay.example/done?id=T2|1018"));
        action(1017, "https://pay.example/b;T3;ch;0");
        webView = lastWebView();
        // A load error on a fresh recharge page reports the same "0||1019" as a malformed value.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "https://pay.example/b");
        assertTrue(sent("0||1019"));
    }

    @Test
    public void facebookPageInAppOrOnWeb() {
        action(1032, "");
        // The intent is recorded on the application, not the activity. Without the app installed,
        // the plain web URL is opened.
        assertEquals(FB, shadowOf(app).getNextStartedActivity().getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(app.getPackageManager()).installPackage(facebook);
        // Once the app's package is installed, the same page opens through the app's facewebmodal
        // link wrapping the web URL.
        action(1032, "");
        assertEquals("fb://facewebmodal/f?href=" + FB, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
