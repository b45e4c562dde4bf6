/*
 * Every state here is an empty class, told apart only by its type.
 */
package com.sumsub.sns.core.data.model;

/**
 * Stand-in for Sumsub's check states, one nested class each (told apart with instanceof).
 */
public abstract class SNSSDKState {
    public static class Initial extends SNSSDKState {
    }

    public static class Ready extends SNSSDKState {
    }

    public static class Incomplete extends SNSSDKState {
    }

    public static class Pending extends SNSSDKState {
    }

    public static class FinallyRejected extends SNSSDKState {
    }

    public static class TemporarilyDeclined extends SNSSDKState {
    }

    public static class Approved extends SNSSDKState {
    }

    public abstract static class Failed extends SNSSDKState {
        public static class Unauthorized extends Failed {
        }

        public static class Unknown extends Failed {
        }
    }
}
