package com.sumsub.sns.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sumsub.sns.core.data.listener.SNSCompleteHandler;
import com.sumsub.sns.core.data.listener.SNSStateChangedHandler;
import com.sumsub.sns.core.data.listener.TokenExpirationHandler;
import com.sumsub.sns.core.data.model.SNSCompletionResult;
import com.sumsub.sns.core.data.model.SNSSDKState;

/**
 * Stand-in for Sumsub's identity-check SDK, which is not to be had here.
 * launch() walks the states on the calling thread; an empty token is first asked of the
 * TokenExpirationHandler on a thread of its own, as Sumsub asks it off the main thread, and the
 * walk goes on on the main thread. With a token it goes Initial -> Ready -> Pending (the documents
 * are in, the review is the service's) and completes with SuccessTermination; with none it goes
 * Initial -> Failed.Unauthorized and completes with AbnormalTermination.
 */
public class SNSMobileSDK {
    private final String accessToken;
    private final TokenExpirationHandler tokenExpirationHandler;
    private final SNSCompleteHandler completeHandler;
    private final SNSStateChangedHandler stateChangedHandler;
    private SNSSDKState state;

    private SNSMobileSDK(Builder builder) {
        accessToken = builder.accessToken;
        tokenExpirationHandler = builder.tokenExpirationHandler;
        completeHandler = builder.completeHandler;
        stateChangedHandler = builder.stateChangedHandler;
    }

    public void launch() {
        if (accessToken.isEmpty()) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String token = tokenExpirationHandler.onTokenExpired();
                main.post(() -> walk(token));
            }).start();
            return;
        }
        walk(accessToken);
    }

    private void walk(String token) {
        moveTo(new SNSSDKState.Initial());
        if (token.isEmpty()) {
            moveTo(new SNSSDKState.Failed.Unauthorized());
            completeHandler.onComplete(new SNSCompletionResult.AbnormalTermination(), state);
            return;
        }
        moveTo(new SNSSDKState.Ready());
        moveTo(new SNSSDKState.Pending());
        completeHandler.onComplete(new SNSCompletionResult.SuccessTermination(), state);
    }

    private void moveTo(SNSSDKState next) {
        SNSSDKState previous = state;
        state = next;
        stateChangedHandler.onStateChanged(previous, next);
    }

    public static class Builder {
        private String accessToken;
        private TokenExpirationHandler tokenExpirationHandler;
        private SNSCompleteHandler completeHandler;
        private SNSStateChangedHandler stateChangedHandler;

        /**
         * The activity is ignored in this stub. The real SDK opens its check screens over it.
         */
        public Builder(Activity activity) {
        }

        public Builder withAccessToken(String accessToken, TokenExpirationHandler tokenExpirationHandler) {
            this.accessToken = accessToken;
            this.tokenExpirationHandler = tokenExpirationHandler;
            return this;
        }

        public Builder withCompleteHandler(SNSCompleteHandler completeHandler) {
            this.completeHandler = completeHandler;
            return this;
        }

        public Builder withStateChangedHandler(SNSStateChangedHandler stateChangedHandler) {
            this.stateChangedHandler = stateChangedHandler;
            return this;
        }

        public SNSMobileSDK build() {
            return new SNSMobileSDK(this);
        }
    }
}
