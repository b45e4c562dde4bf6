package com.wd.sumsub;

public final class R {
    private R() {
        // Empty constructor for R
    }
}
