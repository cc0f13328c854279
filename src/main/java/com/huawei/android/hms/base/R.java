package com.huawei.android.hms.base;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099737;
        public static final int emui_color_gray_10 = 2131099738;
        public static final int emui_color_gray_7 = 2131099739;
        public static final int upsdk_blue_text_007dff = 2131099796;
        public static final int upsdk_category_button_select_pressed = 2131099797;
        public static final int upsdk_color_gray_1 = 2131099798;
        public static final int upsdk_color_gray_10 = 2131099799;
        public static final int upsdk_color_gray_7 = 2131099800;
        public static final int upsdk_white = 2131099801;

        private color() {
        }
    }

    public static final class dimen {
        public static final int upsdk_margin_l = 2131165512;
        public static final int upsdk_margin_m = 2131165513;
        public static final int upsdk_margin_xs = 2131165514;
        public static final int upsdk_master_body_2 = 2131165515;
        public static final int upsdk_master_subtitle = 2131165516;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131231154;
        public static final int upsdk_cancel_bg = 2131231155;
        public static final int upsdk_cancel_normal = 2131231156;
        public static final int upsdk_cancel_pressed_bg = 2131231158;
        public static final int upsdk_third_download_bg = 2131231159;
        public static final int upsdk_update_all_button = 2131231160;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action = 2131296263;
        public static final int allsize_textview = 2131296300;
        public static final int appsize_textview = 2131296311;
        public static final int cancel_bg = 2131296390;
        public static final int cancel_imageview = 2131296391;
        public static final int content_layout = 2131296420;
        public static final int content_textview = 2131296421;
        public static final int divider = 2131296472;
        public static final int download_info_progress = 2131296474;
        public static final int enable_service_text = 2131296476;
        public static final int hms_message_text = 2131296591;
        public static final int hms_progress_bar = 2131296592;
        public static final int hms_progress_text = 2131296593;
        public static final int name_layout = 2131296707;
        public static final int name_textview = 2131296708;
        public static final int scroll_layout = 2131296816;
        public static final int size_layout = 2131296854;
        public static final int third_app_dl_progress_text = 2131296913;
        public static final int third_app_dl_progressbar = 2131296914;
        public static final int third_app_warn_text = 2131296915;
        public static final int version_layout = 2131296997;
        public static final int version_textview = 2131296998;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131427356;
        public static final int hms_download_progress = 2131427427;
        public static final int upsdk_app_dl_progress_dialog = 2131427489;
        public static final int upsdk_ota_update_view = 2131427490;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131558456;
        public static final int hms_abort = 2131558602;
        public static final int hms_abort_message = 2131558603;
        public static final int hms_base_google = 2131558604;
        public static final int hms_base_vmall = 2131558605;
        public static final int hms_bindfaildlg_message = 2131558606;
        public static final int hms_bindfaildlg_title = 2131558607;
        public static final int hms_cancel = 2131558608;
        public static final int hms_check_failure = 2131558609;
        public static final int hms_check_no_update = 2131558610;
        public static final int hms_checking = 2131558611;
        public static final int hms_confirm = 2131558612;
        public static final int hms_download_failure = 2131558613;
        public static final int hms_download_no_space = 2131558614;
        public static final int hms_download_retry = 2131558615;
        public static final int hms_downloading = 2131558616;
        public static final int hms_downloading_loading = 2131558617;
        public static final int hms_downloading_new = 2131558618;
        public static final int hms_gamebox_name = 2131558619;
        public static final int hms_install = 2131558620;
        public static final int hms_install_message = 2131558621;
        public static final int hms_retry = 2131558625;
        public static final int hms_update = 2131558626;
        public static final int hms_update_continue = 2131558627;
        public static final int hms_update_message = 2131558628;
        public static final int hms_update_message_new = 2131558629;
        public static final int hms_update_nettype = 2131558630;
        public static final int hms_update_title = 2131558631;
        public static final int upsdk_app_dl_installing = 2131558653;
        public static final int upsdk_app_download_info_new = 2131558654;
        public static final int upsdk_app_size = 2131558655;
        public static final int upsdk_app_version = 2131558656;
        public static final int upsdk_cancel = 2131558657;
        public static final int upsdk_checking_update_prompt = 2131558658;
        public static final int upsdk_choice_update = 2131558659;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131558660;
        public static final int upsdk_detail = 2131558661;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131558662;
        public static final int upsdk_install = 2131558663;
        public static final int upsdk_no_available_network_prompt_toast = 2131558664;
        public static final int upsdk_ota_app_name = 2131558665;
        public static final int upsdk_ota_cancel = 2131558666;
        public static final int upsdk_ota_force_cancel_new = 2131558667;
        public static final int upsdk_ota_notify_updatebtn = 2131558668;
        public static final int upsdk_ota_title = 2131558669;
        public static final int upsdk_storage_utils = 2131558670;
        public static final int upsdk_store_url = 2131558671;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131558672;
        public static final int upsdk_third_app_dl_install_failed = 2131558673;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131558674;
        public static final int upsdk_update_check_no_new_version = 2131558675;
        public static final int upsdk_updating = 2131558676;

        private string() {
        }
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131624374;

        private style() {
        }
    }
}
