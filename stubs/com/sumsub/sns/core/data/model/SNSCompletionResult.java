package com.sumsub.sns.core.data.model;

/**
 * Stand-in for Sumsub's completion results: the check ran through, or it stopped short.
 */
public abstract class SNSCompletionResult {
    public static class SuccessTermination extends SNSCompletionResult {
    }

    public static class AbnormalTermination extends SNSCompletionResult {
    }
}
