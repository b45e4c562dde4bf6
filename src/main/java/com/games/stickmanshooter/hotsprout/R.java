package com.games.stickmanshooter.hotsprout;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int network_config = 2131361792;

        private xml() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131296256;
        public static final int BaseUnityTheme = 2131296257;
        public static final int UnityThemeSelector = 2131296258;
        public static final int UnityThemeSelector_Translucent = 2131296259;
        public static final int dialog = 2131296260;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131230720;
        public static final int button_text_login = 2131230721;
        public static final int button_text_purchase = 2131230722;
        public static final int cancel = 2131230723;
        public static final int check_value = 2131230724;
        public static final int demo_btn_ok = 2131230725;
        public static final int demo_choess_money = 2131230726;
        public static final int demo_input_amount = 2131230727;
        public static final int demo_islogin = 2131230728;
        public static final int demo_mibi_to_rmb = 2131230729;
        public static final int demo_pay_amount_100yuan = 2131230730;
        public static final int demo_pay_amount_10yuan = 2131230731;
        public static final int demo_pay_amount_1yuan = 2131230732;
        public static final int demo_pay_amount_500yuan = 2131230733;
        public static final int demo_pay_amount_50yuan = 2131230734;
        public static final int demo_pay_amount_5yuan = 2131230735;
        public static final int demo_payment_cancel = 2131230736;
        public static final int demo_payment_failde = 2131230737;
        public static final int demo_payment_please_login = 2131230738;
        public static final int demo_payment_success = 2131230739;
        public static final int demo_tip = 2131230740;
        public static final int demo_tip1 = 2131230741;
        public static final int demo_tip_text = 2131230742;
        public static final int facebook_app_id = 2131230743;
        public static final int fb_login_protocol_scheme = 2131230744;
        public static final int game_view_content_description = 2131230745;
        public static final int hello_world = 2131230746;
        public static final int in_app_friends = 2131230747;
        public static final int ok = 2131230748;
        public static final int out_app_friends = 2131230749;
        public static final int should_send_message = 2131230750;
        public static final int update_me = 2131230751;
        public static final int useheart = 2131230752;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int app_icon = 2131165184;
        public static final int app_icon_round = 2131165185;
        public static final int ic_launcher = 2131165186;
        public static final int ic_launcher_background = 2131165187;
        public static final int ic_launcher_foreground = 2131165188;
        public static final int ic_launcher_round = 2131165189;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131099648;
        public static final int dialog_date_choose = 2131099649;
        public static final int item_birth_year = 2131099650;
        public static final int layout_webview = 2131099651;
        public static final int mio_activity_paylist = 2131099652;
        public static final int mio_item_pay = 2131099653;

        private layout() {
        }
    }

    public static final class id {
        public static final int act_item_arrow = 2131034112;
        public static final int container_webview = 2131034113;
        public static final int date_view_layout = 2131034114;
        public static final int date_wv = 2131034115;
        public static final int iv_logo = 2131034116;
        public static final int ll_container = 2131034117;
        public static final int long_term_layout = 2131034118;
        public static final int long_term_tv = 2131034119;
        public static final int lv_pay = 2131034120;
        public static final int sure_btn = 2131034121;
        public static final int tempValue = 2131034122;
        public static final int title_tv = 2131034123;
        public static final int tv_name = 2131034124;
        public static final int tv_price = 2131034125;
        public static final int tv_purchase_name = 2131034126;
        public static final int unitySurfaceView = 2131034127;
        public static final int wv_webview = 2131034128;
        public static final int year_wv = 2131034129;

        private id() {
        }
    }

    public static final class drawable {
        public static final int app_banner = 2130968576;
        public static final int ic_launcher = 2130968577;
        public static final int ic_launcher_background = 2130968578;
        public static final int mio_btn_bg = 2130968579;
        public static final int mio_btn_bg_click = 2130968580;
        public static final int mio_btn_change_account_nor = 2130968581;
        public static final int mio_btn_change_account_sel = 2130968582;
        public static final int mio_icon_login_wait = 2130968583;
        public static final int mio_img_title = 2130968584;
        public static final int mio_list_item_single_bg_60_n = 2130968585;
        public static final int mio_list_item_single_bg_60_p = 2130968586;
        public static final int mio_mipay_payment_alipay = 2130968587;
        public static final int mio_mipay_payment_arrow = 2130968588;
        public static final int mio_mipay_payment_wx = 2130968589;
        public static final int mio_pad_bg_float_win = 2130968590;
        public static final int mio_selector_mipayment_item = 2130968591;
        public static final int unity_static_splash = 2130968592;
        public static final int wheel_bg = 2130968593;
        public static final int wheel_date_bg = 2130968594;
        public static final int wheel_date_val = 2130968595;
        public static final int wheel_val = 2130968596;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130903040;
        public static final int activity_vertical_margin = 2130903041;

        private dimen() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2130837504;
        public static final int colorPrimary = 2130837505;
        public static final int colorPrimaryDark = 2130837506;
        public static final int gray_bg = 2130837507;
        public static final int line = 2130837508;
        public static final int text_10 = 2130837509;
        public static final int text_11 = 2130837510;
        public static final int topbar_3 = 2130837511;
        public static final int transparent = 2130837512;
        public static final int white = 2130837513;

        private color() {
        }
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
}
