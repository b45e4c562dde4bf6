/*
 * Bridges a platform layer to Android services: messages sent to onHandleMessage by event code
 * start the helpers built by initSumsub (SumsubUtils, FMDeviceUtil and RiskBeaconUtil), set up and
 * read location, show date pickers, open a recharge page and an external social page.
 * onHandleRetStringMessage answers synchronous queries with a string. Asynchronous results go back
 * through callbackPlatform with a status (1 for success, 0 for failure or close) and an event
 * code. start must run first: it creates the handler and the helpers that later cases reach
 * through getInstance(). Location work shares the static mLocationManager, which stays null until
 * permission is confirmed, so ACTION_VOID_SETUP_LOCATION has to come before
 * ACTION_VOID_GET_LOCATION or the lookup reports failure.
 */
package com.wd.sports;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;
import com.wd.base.WDUtilsInterface;
import com.wd.sumsub.FMDeviceUtil;
import com.wd.sumsub.RiskBeaconUtil;
import com.wd.sumsub.SumsubUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implementing OnDateSetListener lets showDateYMDPicker pass this class as the listener, so the
 * picked date comes back through onDateSet.
 */
public class WDUtilsESports extends WDUtils implements Handler.Callback,DatePickerDialog.OnDateSetListener {
    private static final String TAG = "WDUtilsESports";
    /**
     * Static, so every instance shares it; start replaces it with a Handler bound to the looper of
     * the thread that calls start, so that thread must have one.
     */
    protected static Handler mHandler = null;
    /**
     * Links the requestPermissions call in initLocation to the check in
     * onRequestPermissionsResult; results with any other code are ignored there.
     */
    private static int REQUEST_CODE_LOCATION = 9000;
    /**
     * Shared by all instances and created lazily, only once both location permissions are granted;
     * while it is null, getLocation fails at once.
     */
    private static LocationManager mLocationManager;
    /**
     * Chosen again on each getLocation call, which resets it to null before choosing.
     */
    private String mProvider = "";

    /**
     * initSumsub casts activityObj to BaseActivity, so the hosting activity must be a BaseActivity
     * or the cast throws.
     */
    public void start(WDUtilsInterface callback){
        super.start(callback);
        mHandler = new Handler();
        initSumsub();
    }

    /**
     * Reads any argument from the Bundle key "param". Each handled code returns true and any other
     * code returns false.
     */
    protected boolean onHandleMessage(Message message) {

        switch (message.what) {
            //sumsub 初始化Device
            case ACTION_VOID_INIT_FMDEVICE_BLCAKBOX:
                FMDeviceUtil.getInstance().InitSDK();
                return true;
            case ACTION_VOID_INIT_IDENSICMOBILESDK:
                SumsubUtils.getInstance().initSDK(message.getData().getString("param"));
                return true;
            case ACTION_VOID_SET_EXPIRE_TOKEN:
                SumsubUtils.getInstance().SetupToken(message.getData().getString("param"));
                return true;
            case ACTION_VOID_GOTO_LOCATION_AUTH:
                //弹出提示框，引导用户打开定位设置
                gotoLocationAuth();
                return true;
            case ACTION_VOID_GET_LOCATION:
                //获取地址信息
                getLocation();
                return true;
            case ACTION_VOID_SETUP_LOCATION:
                //初始化定位权限
                initLocation();
                return true;
            case ACTION_VOID_SHOW_DATE_PICKER:
                //显示日期选择框
                showDatePicker();
                return true;
            case ACTION_VOID_RECHARGE_SHOW_WEB_VIEW:
                String jsonWebView = message.getData().getString("param");

                showRechargeWebView(jsonWebView);
                return true;
            case ACTION_VOID_INIT_RISKFIED:
                //开启风控SDK
                String isDebug = message.getData().getString("param");
                // Only the exact string "Y" turns on debug mode; any other value, including "y",
                // starts the SDK without it.
                RiskBeaconUtil.getInstance().InitSDK(isDebug.equals("Y"));
                return true;
            case ACTION_VOID_INIT_RISKLOADREQUEST://风控发送数据
                String requestID = message.getData().getString("param");
                RiskBeaconUtil.getInstance().LoadRequest(requestID);
                return true;
            case ACTION_VOID_OPEN_BINGOCASH_FACEBOOK:
                gotoBingoFackbook();
                return true;
            case ACTION_VOID_SHOW_DATE_PICKER_VIEW:
                String dateTime = message.getData().getString("param");
                showDateYMDPicker(dateTime);
                return true;

        }
        return false;
    }
    /**
     * The message handlers call getInstance() on these helpers and use the result without a null
     * check, so this must run before those messages arrive. Each helper is built and given the
     * activity only when its getInstance() returns null.
     */
    protected void initSumsub(){
        if (SumsubUtils.getInstance()==null){
            SumsubUtils mSumsubUtils = new SumsubUtils();
            mSumsubUtils.onCreate((BaseActivity)activityObj);
        }
        if (FMDeviceUtil.getInstance()==null){
            FMDeviceUtil mFMDeviceUtil = new FMDeviceUtil();
            mFMDeviceUtil.onCreate((BaseActivity) activityObj);
        }
        if (RiskBeaconUtil.getInstance() == null)
        {
            RiskBeaconUtil mRiskBeaconUtil = new RiskBeaconUtil();
            mRiskBeaconUtil.onCreate((BaseActivity) activityObj);
        }
    }

    /**
     * Opens the URI from getFacebookPageURL with a VIEW intent started from the application
     * context. Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
     * If no app can handle the URI, the error is only logged and the platform gets no callback.
     */
    private void gotoBingoFackbook() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(getFacebookPageURL(activityObj.getApplicationContext()));
        intent.setData(content_url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Log.d(TAG, "--------打开facebook----- ");
            activityObj.getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Log.d(TAG, "--------facebook异常----- "+ex.getMessage());
        }
    }
    public String getFacebookPageURL(Context context) {
        String FACEBOOK_URL = "https://www.facebook.com/Example-Page-000000000000000";
        String FACEBOOK_PAGE_ID = "000000000000000";
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else {
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL;
        }
    }
    /**
     * Returns the answer directly instead of through callbackPlatform; any code not listed returns
     * null.
     */
    protected String onHandleRetStringMessage(int eventCode, String strMessage){
        switch (eventCode) {
            case ACTION_RETSTR_GET_LOCATION_AUTH:
                return getLocationAuthorization();
            case ACTION_RETSTR_GET_FMDEVICE_BLCAKBOX:
                //sumsub 获取当前设备的OS信息
                return FMDeviceUtil.getInstance().GetBlackBox();
            case ACTION_VOID_INIT_FORTER_MOBILE_ID://获取风控token
                return RiskBeaconUtil.getInstance().GetForterMobileID();

        }
        return null;
    }
    /**
     * Presets the dialog to today's date from the default Calendar, and the choice is reported
     * from onDateSet.
     */
    private void showDateYMDPicker(String dateTime){
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(activityObj,this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
    /**
     * Expects at least four fields separated by ";". Fewer fields report
     * ACTION_RETSTR_CALLBACK_ECC_PAY_CLOSE with code 0. If the fourth field parses to 1, the first
     * field is opened as a URI in an external viewer; otherwise the whole array goes to
     * WebViewUtils. For example, "u;a;b;1" opens u externally, while "u;a;b;0" hands all four
     * fields to WebViewUtils.
     */
    private void showRechargeWebView(String configJson) {
        Log.d(TAG,"--------showRechargeWebView----- "+configJson);
        String[] config = configJson.split(";");
        Log.d(TAG,"--------showRechargeWebView 参数长度:----- "+config.length);
        if (config==null||config.length < 4){
            callbackPlatform(0, "", ACTION_RETSTR_CALLBACK_ECC_PAY_CLOSE);
        }else if (Integer.valueOf(config[3]) == 1){
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(config[0]);
            intent.setData(content_url);
            activityObj.startActivity(intent);
        }else {
            WebViewUtils mWebViewUtils = new WebViewUtils();
            mWebViewUtils.onCreate(activityObj, config);
        }
    }

    /**
     * Forwards the time string from DateChooseDialog with code 1 under
     * ACTION_VOID_CALLBACK_SHOW_DATE_PICKER.
     */
    private void showDatePicker() {
        DateChooseDialog dateChooseDialog = new DateChooseDialog(activityObj,
                new DateChooseDialog.DateChooseInterface()
                {
                    @Override
                    public void getDateTime(String time, boolean cancel) {
                        Log.d(TAG,"--------选择的时间为-----" + time);
                        callbackPlatform(1,time,ACTION_VOID_CALLBACK_SHOW_DATE_PICKER);
                    }
                });
        dateChooseDialog.setDateDialogTitle("select date");
        dateChooseDialog.showDateChooseDialog();
    }

    /**
     * 处理gps
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {

        // Without a manager, because initLocation has not yet succeeded, the lookup ends at once
        // with the failure callback.
        if (mLocationManager != null){

            // The true argument lists only the providers that are enabled.
            List<String> providers = mLocationManager.getProviders(true);

            mProvider = null;
            //显示所有可用的定位
            for (int i = 0; i < providers.size(); i++) {
                Log.d(TAG, "--------Providers-----" + providers.get(i) + "\n");
            }
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //如果是GPS
                mProvider = LocationManager.GPS_PROVIDER;
                Log.d(TAG, "-----getLocation is GPS---");
            }
            // This check comes after GPS, so when both are enabled network overwrites GPS: the
            // list [gps, network] ends with mProvider set to network.
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                mProvider = LocationManager.NETWORK_PROVIDER;
                Log.d(TAG, "-----getLocation is network---");
            }

            if (mProvider!=null&&mProvider!=""){//有定位权限
                //获取最后一次位置信息
                Location location = mLocationManager.getLastKnownLocation(mProvider);
                if (location != null){//有上一次位置配置
                    Log.d(TAG, "-----getLastKnownLocation success---");
                    getLocationSuccessCallBack(location);
                }else {
                    //请求一次位置更新
                    Log.d(TAG, "-----requestSingleUpdate start---");
                    // Passing null as the looper delivers the callbacks on the looper of the
                    // calling thread.
                    mLocationManager.requestSingleUpdate(mProvider, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            //有位置信息了
                            Log.d(TAG, "-----onLocationChanged---");
                            if (location != null) {
                                Log.d(TAG, "-----requestSingleUpdate success---");
                                getLocationSuccessCallBack(location);
                            } else {
                                getLocationFailCallBack();
                            }
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {

                        }

                        // If the provider is switched off before a fix arrives, the request ends
                        // with the failure callback.
                        @Override
                        public void onProviderDisabled(String provider) {
                            //如果定位关闭
                            Log.d(TAG, "-----onProviderDisabled---");
                            getLocationFailCallBack();
                        }
                    },null);
                }
            }else {
                getLocationFailCallBack();
            }
        }else {
            getLocationFailCallBack();
        }

    }
    //获取地址位置信息成功，回调给平台
    private void  getLocationSuccessCallBack(Location location ){

        double longtitude = location.getLongitude();// 取得地理位置经度
        double latitude = location.getLatitude();// 取得地理位置纬度
        Log.d(TAG, "-----取得地址位置经度: "+longtitude);

        Log.d(TAG, "-----取得地址位置纬度: "+latitude);
        // Reverse-geocodes to at most one address and sends only its admin area and country as
        // JSON, as {"administrativeArea":…,"country":…}. An empty result or any exception from the
        // geocoder, such as having no network, sends the failure callback instead.
        Geocoder mGeocoder = new Geocoder(activityObj.getBaseContext());
        try {
            List<Address> addressList = mGeocoder.getFromLocation(latitude,longtitude,1);
            if(addressList.size() > 0){
                Address addr = addressList.get(0);
                JsonObject mJson  = new JsonObject();
                mJson.addProperty("administrativeArea",addr.getAdminArea());
                mJson.addProperty("country",addr.getCountryName());
                Log.d(TAG, "-----取得地址位置详细信息成功:--- "+mJson.toString());
                callbackPlatform(1, mJson.toString(), ACTION_RETSTR_CALLBACK_LOCATION_SUCCESS);
            }else {
                getLocationFailCallBack();
            }
        } catch (Exception e) {
            Log.d(TAG, "-----取得地址位置详细信息出现了异常---");
            getLocationFailCallBack();
        }
    }
    //获取地址位置错误，回调给平台
    private void getLocationFailCallBack(){
        Log.d(TAG, "-----取得地址位置信息失败----");
        // Sends code 0 and a fixed message under ACTION_RETSTR_CALLBACK_LOCATION_FAILED, whichever
        // step failed.
        callbackPlatform(0, "没有获取到位置信息", ACTION_RETSTR_CALLBACK_LOCATION_FAILED);
    }

    /**
     * 提示用户打开定位服务，可跳转到系统定位设置
     */
    private void gotoLocationAuth(){
        // Only the Settings button acts: it opens the system location settings with request code
        // 1009, whose result reaches onActivityResult. No and cancel close the dialog without
        // telling the platform.
        Dialog alertDialog = new AlertDialog.Builder(activityObj).
                setTitle("Location Service Off").
                setMessage("We need your location to determine eligibility for skill-base cash gaming in your region.").
                setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activityObj.startActivityForResult(intent, 1009); // 设置完成后返回到原来的界面
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * 定位授权结果
     */
    private String getLocationAuthorization() {
        //如果定位已经初始化成功了
        if (mLocationManager != null){
            //是否使用的是GPS定位方式
            boolean gpsflag = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            //是否是使用网络定位
            boolean networkflag = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            //只要有一种定位方式可用，即返回"Y"
            if (gpsflag || networkflag) {
                // isProviderEnabled reports whether the provider is switched on in system
                // settings, so "Y" means GPS, network or both are on.
                Log.d(TAG, "----定位 gps 或者 network 存在一个可用gps : "+gpsflag+" --network: "+networkflag);
                return "Y";
            }else {
                return "N";
            }
        }else {
            Log.d(TAG, "----定位 gps 和 network 定位都不可用 ----");
            //已有定位权限时初始化定位服务后重新检测
            boolean isGranted = isLocationPermissionGranted();
            // When permission is granted, the manager is created here and the method recurses
            // once, now taking the non-null branch. Missing permission, or a null system service,
            // gives "N".
            if (isGranted){
                mLocationManager = (LocationManager) activityObj.getBaseContext().getSystemService(Context.LOCATION_SERVICE);
                if (mLocationManager != null){
                    return getLocationAuthorization();
                }
            }
            return "N";
        }
    }

    //初始化定位权限
    private void initLocation() {
        // Does nothing once the manager exists. Without permission on API 23 or later, it asks for
        // coarse and fine location; the answer arrives in onRequestPermissionsResult, which calls
        // this method again. Below API 23, no request is made.
        if(mLocationManager == null){
            if (isLocationPermissionGranted()){
                Log.d(TAG, "定位权限打开了-----initLocation初始化成功-----");
                mLocationManager = (LocationManager)  activityObj.getBaseContext().getSystemService(Context.LOCATION_SERVICE);
            }else {
                Log.d(TAG, "定位权限未打开-----initLocation初始化失败-----");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    Log.d(TAG, "定位权限未打开-----动态请求权限-----");
                    activityObj.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    }, REQUEST_CODE_LOCATION);
                }
            }
        }
    }

    //判断定位权限是否授权了
    private boolean isLocationPermissionGranted(){
        // Both coarse and fine location must be granted; either one alone returns false.
        if (ContextCompat.checkSelfPermission(activityObj.getBaseContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activityObj.getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The lifecycle hooks from here down to onActivityDestory have empty bodies.
     */
    protected void onActivityCreate() {

    }

    @Override
    protected void onActivityStart() {

    }

    protected void onActivityResume() {

    }

    protected void onActivityPause() {

    }

    protected void onActivityStop() {

    }

    protected void onActivityDestory() {

    }

    /**
     * Results, including the one from the location settings screen opened with request 1009, go
     * only to the superclass; no location state is refreshed here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Reports granted only when every entry in grantResults is granted. An empty array leaves
        // isAllGranted true and also counts as granted, though initLocation still checks the
        // permissions itself.
        if (requestCode == REQUEST_CODE_LOCATION) {
            Log.d(TAG, "-----定位权限设置返回-------");
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted){
                Log.d(TAG, "-----定位权限设置返回后全部通过了权限-------");
                // initLocation runs before the callback, so the manager already exists when the
                // platform acts on "granted".
                initLocation();
                callbackPlatform(1, "granted", ACTION_RETSTR_CALLBACK_LOCATION_AUTH);
            }else {
                Log.d(TAG, "-----定位权限设置返回后权限还有未通过的-------");
                callbackPlatform(0, "no_granted", ACTION_RETSTR_CALLBACK_LOCATION_AUTH);
            }
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Date takes years since 1900 and a zero-based month, and DatePicker also gives a
        // zero-based month, so month 0 and day 5 format as "-01-05" in the result.
        String dateStr = formatter.format(new Date(year-1900, month, day));
        Log.d(TAG, "-----onDateSet 选择了年月日-------"+dateStr);
        callbackPlatform(1,dateStr,ACTION_RETSTR_CALLBACK_DATE_PICKER_VIEW);
    }
}
