package com.huawei.hms.ads.vast.player;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int huawei_module_network_services = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static final int player_ad_time_details_background_balck = 2131099946;
        public static final int player_bg_gray = 2131099947;
        public static final int player_black = 2131099948;
        public static final int player_text_font_gray = 2131099949;
        public static final int player_text_font_white = 2131099950;

        private color() {
        }
    }

    public static final class dimen {
        public static final int font_size_10 = 2131165338;
        public static final int font_size_12 = 2131165339;
        public static final int font_size_8 = 2131165340;
        public static final int hiad_10_dp = 2131165364;
        public static final int hiad_12_dp = 2131165369;
        public static final int hiad_20_dp = 2131165380;
        public static final int hiad_2_dp = 2131165386;
        public static final int hiad_32_dp = 2131165390;
        public static final int hiad_40_dp = 2131165395;
        public static final int hiad_4_dp = 2131165402;
        public static final int hiad_8_dp = 2131165413;
        public static final int player_adTip_margin_start = 2131165644;
        public static final int player_adTip_max_width = 2131165645;
        public static final int player_adTip_padding_bottom = 2131165646;
        public static final int player_adTip_padding_end = 2131165647;
        public static final int player_adTip_padding_start = 2131165648;
        public static final int player_adTip_padding_top = 2131165649;
        public static final int player_adTitle_margin_end = 2131165650;
        public static final int player_adTitle_margin_start = 2131165651;
        public static final int player_ad_bt_font_size = 2131165652;
        public static final int player_ad_desc_font_size = 2131165653;
        public static final int player_ad_tip_font_size = 2131165654;
        public static final int player_ad_title_font_size = 2131165655;
        public static final int player_bt_margin_bottom = 2131165656;
        public static final int player_bt_margin_end = 2131165657;
        public static final int player_bt_margin_top = 2131165658;
        public static final int player_bt_padding_bottom = 2131165659;
        public static final int player_bt_padding_end = 2131165660;
        public static final int player_bt_padding_start = 2131165661;
        public static final int player_bt_padding_top = 2131165662;
        public static final int player_bt_width = 2131165663;
        public static final int player_btn_height = 2131165664;
        public static final int player_desc_margin_end = 2131165665;
        public static final int player_desc_margin_top = 2131165666;
        public static final int player_height = 2131165667;
        public static final int player_icon_margin = 2131165668;
        public static final int player_icon_width = 2131165669;
        public static final int player_textview_redius = 2131165670;
        public static final int player_unit_x1 = 2131165671;
        public static final int player_unit_x1_2 = 2131165672;
        public static final int player_unit_x2 = 2131165673;
        public static final int player_unit_x2_2 = 2131165674;
        public static final int player_unit_x5 = 2131165675;
        public static final int player_unit_x6 = 2131165676;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int drawable_round_edge = 2131230898;
        public static final int drawable_round_text_edge = 2131230899;
        public static final int hiad_ic_details_more_normal = 2131230971;
        public static final int hiad_reward_close_button = 2131230975;
        public static final int player_ad_skip_btn = 2131231028;
        public static final int player_ad_skip_btn_pressed = 2131231029;
        public static final int player_checkbox_mute_selector = 2131231030;
        public static final int player_checkbox_play_selector = 2131231031;
        public static final int player_image_view_skip_selector = 2131231032;
        public static final int player_play_start = 2131231033;
        public static final int player_play_stop = 2131231034;
        public static final int player_textview_press_color = 2131231035;
        public static final int player_video_back_normal = 2131231036;
        public static final int player_video_back_press = 2131231037;
        public static final int player_video_back_selector = 2131231038;
        public static final int player_video_fullscreen = 2131231039;
        public static final int player_video_mute_off = 2131231040;
        public static final int player_video_mute_on = 2131231041;
        public static final int player_view_border = 2131231042;

        private drawable() {
        }
    }

    public static final class id {
        public static final int hiad_id_back_btn = 2131296521;
        public static final int hiad_id_menu_btn = 2131296522;
        public static final int hiad_id_title_tv = 2131296523;
        public static final int hiad_menu_item_copy_link = 2131296533;
        public static final int hiad_menu_item_open_in_browser = 2131296534;
        public static final int hiad_menu_item_refresh = 2131296535;
        public static final int hiad_open_app_nomore_remind = 2131296540;
        public static final int hiad_open_app_tips = 2131296541;
        public static final int hiad_tv_close = 2131296565;
        public static final int hiad_vast_webview = 2131296570;
        public static final int id_landing_webview = 2131296584;
        public static final int iv_companion_image = 2131296597;
        public static final int player_btn_back = 2131296683;
        public static final int player_btn_full_screen = 2131296684;
        public static final int player_btn_mute = 2131296685;
        public static final int player_btn_play = 2131296686;
        public static final int player_iv_skip = 2131296687;
        public static final int player_skip_ad_view = 2131296688;
        public static final int player_tv_ad = 2131296689;
        public static final int player_tv_ad_detail = 2131296690;
        public static final int player_tv_ad_skip = 2131296691;
        public static final int player_tv_split = 2131296692;
        public static final int rl_root = 2131296709;
        public static final int skip_layout = 2131296751;
        public static final int tv_ad_desc = 2131296819;
        public static final int tv_ad_detail = 2131296820;
        public static final int tv_ad_tip = 2131296821;
        public static final int tv_ad_title = 2131296822;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_landing_page = 2131492892;
        public static final int hiad_custom_emui_action_bar = 2131492944;
        public static final int hiad_dialog_no_installed_dialog = 2131492945;
        public static final int hiad_layout_page_load_fail = 2131492946;
        public static final int hiad_open_app_dialog = 2131492956;
        public static final int view_companion = 2131493048;
        public static final int view_companion_no_title = 2131493049;
        public static final int view_controller_default = 2131493050;
        public static final int view_player_ad_skip = 2131493051;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu = 2131558403;

        private menu() {
        }
    }

    public static final class plurals {
        public static final int player_ad_time_remaining_skip = 2131689476;

        private plurals() {
        }
    }

    public static final class string {
        public static final int aimodule_exclude_domain = 2131755043;
        public static final int app_name = 2131755054;
        public static final int hiad_adxServer = 2131755236;
        public static final int hiad_analyticsServer = 2131755237;
        public static final int hiad_appDataServer = 2131755238;
        public static final int hiad_app_close = 2131755248;
        public static final int hiad_app_not_install = 2131755250;
        public static final int hiad_configServer = 2131755260;
        public static final int hiad_copy_link = 2131755267;
        public static final int hiad_data_size_prompt = 2131755268;
        public static final int hiad_default_app_name = 2131755269;
        public static final int hiad_detail = 2131755272;
        public static final int hiad_dialog_allow = 2131755275;
        public static final int hiad_dialog_reject = 2131755284;
        public static final int hiad_dnkeeperServer = 2131755287;
        public static final int hiad_eventServer = 2131755302;
        public static final int hiad_landing_page_open_app = 2131755307;
        public static final int hiad_link_already_copied = 2131755308;
        public static final int hiad_no_more_remind = 2131755314;
        public static final int hiad_open_in_browser = 2131755317;
        public static final int hiad_page_load_failed = 2131755318;
        public static final int hiad_refresh = 2131755324;
        public static final int hiad_vast_str_2 = 2131755334;
        public static final int hiad_vast_str_3 = 2131755335;
        public static final int networkkit_httpdns_domain = 2131755381;
        public static final int player_accompany_ad_logo = 2131755394;
        public static final int player_accompany_ad_view_details = 2131755395;
        public static final int player_ad_details = 2131755396;
        public static final int player_ad_time_duration = 2131755397;
        public static final int player_ad_time_skip = 2131755398;
        public static final int player_local_host = 2131755399;
        public static final int spec_ip_0 = 2131755412;
        public static final int spec_ip_1 = 2131755413;
        public static final int spec_ip_2 = 2131755414;

        private string() {
        }
    }

    public static final class style {
        public static final int HiAdBaseThemeNoActionBar = 2131820783;

        private style() {
        }
    }
}
