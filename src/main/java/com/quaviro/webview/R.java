package com.quaviro.webview;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int no_animation = 2130771968;
        public static final int tanslate_in_down = 2130771969;
        public static final int translate_out_down = 2130771970;
        public static final int zoomin = 2130771971;
        public static final int zoomout = 2130771972;

        private anim() {
        }
    }

    public static final class layout {
        public static final int layout_webview = 2131099651;

        private layout() {
        }
    }

    public static final class id {
        public static final int container_webview = 2131034113;
        public static final int wv_webview = 2131034128;

        private id() {
        }
    }
}
