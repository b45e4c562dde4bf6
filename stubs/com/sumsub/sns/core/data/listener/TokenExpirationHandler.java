package com.sumsub.sns.core.data.listener;

/**
 * Stand-in for Sumsub's token-expiry callback: answers the access token to go on with.
 */
public interface TokenExpirationHandler {
    String onTokenExpired();
}
