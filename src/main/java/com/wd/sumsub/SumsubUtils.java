/*
 * Launches the SNSMobileSDK verification flow from a BaseActivity and reports progress through
 * unityCallback with ACTION_VOID_IDENSICMOBILE_RESULT: "-2" on start, "1" for some states, and
 * "-1" when the flow completes or fails to launch. onCreate must run before getInstance or
 * initSDK, since both rely on the stored instance and activity. When the token expires, the SDK's
 * expiration handler asks for a new token and blocks until SetupToken supplies it; the two share
 * newToken and tokenLatch.
 */
package com.wd.sumsub;

import android.util.Log;

import com.sumsub.sns.core.SNSMobileSDK;
import com.sumsub.sns.core.data.listener.SNSCompleteHandler;
import com.sumsub.sns.core.data.listener.SNSStateChangedHandler;
import com.sumsub.sns.core.data.listener.TokenExpirationHandler;
import com.sumsub.sns.core.data.model.SNSCompletionResult;
import com.sumsub.sns.core.data.model.SNSSDKState;
import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;

import java.util.concurrent.CountDownLatch;

public class SumsubUtils {

    //单例实例描述引用
    private static SumsubUtils singleInstance;

    //Activity mainactivity
    private BaseActivity mActivity = null;

    String newToken = "";
    /**
     * It is volatile so the waiting handler and SetupToken, on different threads, see the same
     * latch after the handler replaces it.
     */
    volatile CountDownLatch tokenLatch = new CountDownLatch(1);

    //获取实例
    public static SumsubUtils getInstance() {
        return singleInstance;
    }

    //初始化
    public void onCreate(BaseActivity activity) {
        Log.d("LOG_TAG", "-----初始化SumsubUtils------");
        singleInstance = this;
        mActivity = activity;
    }


    //设置 SDK

    public void initSDK(String token) {
        //初始化信息
        mActivity.unityCallback(0, "-2", WDUtils.ACTION_VOID_IDENSICMOBILE_RESULT);

        //记录当前 token
        newToken = token;

        // This runs on the thread the SDK calls it from and blocks there until SetupToken releases
        // the latch; if waiting throws, the empty local string is returned.
        TokenExpirationHandler mTokenExpHandler =  () ->{
            String newToken = "";
            try {
                Log.d("LOG_TAG", "SNS-----token Expiration");
                // Each expiry needs a fresh latch because a latch that has been counted down stays
                // open, so a reused latch would let a second expiry return at once with the old
                // token.
                tokenLatch = new CountDownLatch(1);
                mActivity.unityCallback(0, "", WDUtils.ACTION_VOID_GET_EXPIRE_TOKEN);
                //等待 Unity 通过 1030 传入新 token
                tokenLatch.await();

                if (this.newToken != null) {
                    newToken = this.newToken;
                }
            } catch (Exception e) {
            }
            return newToken;
        };




        // Only Pending, FinallyRejected, TemporarilyDeclined and Approved send "1"; other states
        // send nothing, and any exception here is dropped.
        SNSStateChangedHandler mStateChangedHandler = (oldState, newState) -> {
            try{
                if(newState instanceof SNSSDKState.Ready){
                }
                else if(newState instanceof SNSSDKState.Failed.Unauthorized){
                }
                else if(newState instanceof SNSSDKState.Failed.Unknown){
                }
                else if(newState instanceof SNSSDKState.Initial){
                }
                else if(newState instanceof SNSSDKState.Incomplete){
                }
                else if(newState instanceof SNSSDKState.Pending){
                    mActivity.unityCallback(0, "1", WDUtils.ACTION_VOID_IDENSICMOBILE_RESULT);
                }
                else if(newState instanceof SNSSDKState.FinallyRejected){
                    mActivity.unityCallback(0, "1", WDUtils.ACTION_VOID_IDENSICMOBILE_RESULT);
                    Log.d("LOG_TAG", "SNS-----Fail");
                }
                else if(newState instanceof SNSSDKState.TemporarilyDeclined){
                    mActivity.unityCallback(0, "1", WDUtils.ACTION_VOID_IDENSICMOBILE_RESULT);
                }
                else if(newState instanceof SNSSDKState.Approved){
                    Log.d("LOG_TAG", "SNS-----Success");
                    mActivity.unityCallback(0, "1", WDUtils.ACTION_VOID_IDENSICMOBILE_RESULT);
                }
            } catch (Exception e) {
            }
        };





        SNSCompleteHandler mCompleteHandler = (result, newState) ->{
            if(result instanceof SNSCompletionResult.SuccessTermination){
            }
            else if(result instanceof SNSCompletionResult.AbnormalTermination){
            }
            // "-1" is sent for every completion result, whatever its type.
            mActivity.unityCallback(0, "-1", WDUtils.ACTION_VOID_IDENSICMOBILE_RESULT);
        };


        try {
            SNSMobileSDK snsMobileSDK = new SNSMobileSDK.Builder(mActivity)
                    .withAccessToken(token, mTokenExpHandler)
                    .withCompleteHandler(mCompleteHandler)
                    .withStateChangedHandler(mStateChangedHandler)
                    .build();

            snsMobileSDK.launch();

        } catch (Exception e) {
            mActivity.unityCallback(0, "-1", WDUtils.ACTION_VOID_IDENSICMOBILE_RESULT);
        }
    }

    /**
     * The token is stored before the count-down so the handler reads it once await returns.
     */
    public void SetupToken(  String token) {
        newToken = token;
        tokenLatch.countDown();
        Log.d("LOG_TAG", "SNS-----newToken");
    }
}
