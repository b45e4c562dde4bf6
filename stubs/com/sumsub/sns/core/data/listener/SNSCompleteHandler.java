package com.sumsub.sns.core.data.listener;

import com.sumsub.sns.core.data.model.SNSCompletionResult;
import com.sumsub.sns.core.data.model.SNSSDKState;

/**
 * Stand-in for Sumsub's completion callback: how the check ended and the state it ended in.
 */
public interface SNSCompleteHandler {
    void onComplete(SNSCompletionResult result, SNSSDKState state);
}
