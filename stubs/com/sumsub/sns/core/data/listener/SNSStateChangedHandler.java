package com.sumsub.sns.core.data.listener;

import com.sumsub.sns.core.data.model.SNSSDKState;

/**
 * Stand-in for Sumsub's state callback: called on each move from one state to the next.
 */
public interface SNSStateChangedHandler {
    void onStateChanged(SNSSDKState previousState, SNSSDKState currentState);
}
