package com.evvodex.caller;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int slide_in_bottom  = 0x7f010030;
        public static int slide_out_bottom = 0x7f010031;
    }

    public static final class color {
        private color() {}

        public static int black            = 0x7f050021;
        public static int bottom_nav_item_color = 0x7f050022;
        public static int checkbox_color   = 0x7f05002f;
        public static int circle_color     = 0x7f050030;
        public static int color1           = 0x7f050031;
        public static int color2           = 0x7f050032;
        public static int color3           = 0x7f050033;
        public static int color4           = 0x7f050034;
        public static int colorAccent      = 0x7f050035;
        public static int colorPrimary     = 0x7f050036;
        public static int colorPrimaryDark = 0x7f050037;
        public static int contact_avatar_bg = 0x7f050043;
        public static int custom_blue      = 0x7f050044;
        public static int custom_red       = 0x7f050045;
        public static int default_item_color = 0x7f050046;
        public static int green            = 0x7f050075;
        public static int grey             = 0x7f050076;
        public static int incoming_sms     = 0x7f050079;
        public static int light_grey       = 0x7f05007a;
        public static int outgoing_sms     = 0x7f0502ed;
        public static int phone_border     = 0x7f0502ee;
        public static int purple_200       = 0x7f0502f7;
        public static int purple_500       = 0x7f0502f8;
        public static int purple_700       = 0x7f0502f9;
        public static int search_border_color = 0x7f0502fc;
        public static int search_icon_color   = 0x7f0502fd;
        public static int selected_item_color = 0x7f050302;
        public static int sms_text            = 0x7f050303;
        public static int teal_200            = 0x7f05030a;
        public static int teal_700            = 0x7f05030b;
        public static int text_color          = 0x7f05030c;
        public static int white               = 0x7f05030f;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 0x7f060051;
        public static int activity_vertical_margin   = 0x7f060052;
    }

    public static final class drawable {
        private drawable() {}

        public static int animated_background = 0x7f070077;
        public static int arrow_r             = 0x7f070078;
        public static int arrow_right         = 0x7f070079;
        public static int back                = 0x7f07007c;
        public static int blue_circ           = 0x7f07007d;
        public static int call_clock          = 0x7f070086;
        public static int check_checked       = 0x7f070087;
        public static int check_unchecked     = 0x7f070088;
        public static int checkbox_checked    = 0x7f070089;
        public static int checkbox_selector   = 0x7f07008a;
        public static int checkbox_unchecked  = 0x7f07008b;
        public static int circle_background   = 0x7f07008c;
        public static int clock               = 0x7f07008d;
        public static int cross               = 0x7f0700a1;
        public static int cursor              = 0x7f0700a2;
        public static int custom_button       = 0x7f0700a3;
        public static int d_mic               = 0x7f0700a4;
        public static int delete              = 0x7f0700a5;
        public static int edit_text_background = 0x7f0700ab;
        public static int edit_text_border    = 0x7f0700ac;
        public static int go_back             = 0x7f0700ad;
        public static int green_phone         = 0x7f0700b0;
        public static int help                = 0x7f0700b1;
        public static int hist_sms            = 0x7f0700b2;
        public static int history_call        = 0x7f0700b3;
        public static int history_no_call     = 0x7f0700b4;
        public static int ic_add              = 0x7f0700b5;
        public static int ic_attach           = 0x7f0700b7;
        public static int ic_attach_file      = 0x7f0700b8;
        public static int ic_call_in          = 0x7f0700b9;
        public static int ic_call_out         = 0x7f0700ba;
        public static int ic_close            = 0x7f0700bd;
        public static int ic_contacts         = 0x7f0700be;
        public static int ic_dashboard_black_24dp = 0x7f0700bf;
        public static int ic_edit             = 0x7f0700c0;
        public static int ic_email            = 0x7f0700c1;
        public static int ic_error_image      = 0x7f0700c2;
        public static int ic_home_black_24dp  = 0x7f0700c3;
        public static int ic_image_placeholder = 0x7f0700c4;
        public static int ic_launcher_background = 0x7f0700c6;
        public static int ic_launcher_foreground = 0x7f0700c7;
        public static int ic_no_contacts      = 0x7f0700cf;
        public static int ic_note             = 0x7f0700d0;
        public static int ic_notifications_black_24dp = 0x7f0700d1;
        public static int ic_phone            = 0x7f0700d2;
        public static int ic_phone_contacts   = 0x7f0700d3;
        public static int ic_star_filled      = 0x7f0700d5;
        public static int ic_star_outline     = 0x7f0700d6;
        public static int ic_star_selector    = 0x7f0700d7;
        public static int ikonka              = 0x7f0700d8;
        public static int in_answer           = 0x7f0700d9;
        public static int in_no_answer        = 0x7f0700da;
        public static int ingoing_sms         = 0x7f0700db;
        public static int key                 = 0x7f0700dc;
        public static int key_call            = 0x7f0700dd;
        public static int key_del             = 0x7f0700de;
        public static int keyboard            = 0x7f0700df;
        public static int konto               = 0x7f0700e0;
        public static int logo_big            = 0x7f0700e1;
        public static int menu_background     = 0x7f0700f8;
        public static int mess_bar            = 0x7f0700f9;
        public static int mess_setting        = 0x7f0700fa;
        public static int mic                 = 0x7f0700fb;
        public static int mic_mute            = 0x7f0700fc;
        public static int new_back            = 0x7f070123;
        public static int other_plus          = 0x7f070130;
        public static int out_answer          = 0x7f070131;
        public static int out_no_answer       = 0x7f070132;
        public static int outgoing_sms        = 0x7f070133;
        public static int pen                 = 0x7f070134;
        public static int phone_cancel        = 0x7f070135;
        public static int phone_delete        = 0x7f070136;
        public static int phone_retrieve      = 0x7f070137;
        public static int phone_retrieve_2    = 0x7f070138;
        public static int plus                = 0x7f070139;
        public static int postfix_border      = 0x7f07013a;
        public static int raw_keyboard        = 0x7f07013b;
        public static int rounded_border      = 0x7f07013c;
        public static int rounded_button      = 0x7f07013d;
        public static int rounded_dialog      = 0x7f07013e;
        public static int search              = 0x7f07013f;
        public static int search_background   = 0x7f070140;
        public static int send_sms            = 0x7f070141;
        public static int set_mess            = 0x7f070142;
        public static int settings            = 0x7f070143;
        public static int sms                 = 0x7f070144;
        public static int sms_back            = 0x7f070145;
        public static int sms_circle          = 0x7f070146;
        public static int sms_dialog_bg       = 0x7f070147;
        public static int sms_icon            = 0x7f070148;
        public static int sms_send            = 0x7f070149;
        public static int speaker_            = 0x7f07014a;
        public static int speaker_black       = 0x7f07014b;
        public static int speaker_circle      = 0x7f07014c;
        public static int szablony            = 0x7f07014d;
        public static int three_dots          = 0x7f07014f;
        public static int tick_green          = 0x7f070150;
        public static int tick_white          = 0x7f070151;
        public static int traingle            = 0x7f070154;
        public static int white_phone         = 0x7f070155;
        public static int white_settings      = 0x7f070156;
    }

    public static final class id {
        private id() {}

        public static int accept_call       = 0x7f08000f;
        public static int accept_call2      = 0x7f080010;
        public static int accept_frame      = 0x7f080011;
        public static int action_add_contact = 0x7f080036;
        public static int action_call       = 0x7f08003e;
        public static int action_cancel     = 0x7f08003f;
        public static int action_custom_icon = 0x7f080042;
        public static int action_delete     = 0x7f080043;
        public static int action_settings   = 0x7f08004b;
        public static int actionbar         = 0x7f08004d;
        public static int add_frame         = 0x7f080051;
        public static int add_user_btn      = 0x7f080052;
        public static int address           = 0x7f080053;
        public static int address_brick     = 0x7f080054;
        public static int address_main      = 0x7f080055;
        public static int alternative_navigation = 0x7f08005c;
        public static int answer_element    = 0x7f080061;
        public static int api_brick         = 0x7f080064;
        public static int api_key           = 0x7f080065;
        public static int api_settings      = 0x7f080066;
        public static int api_title         = 0x7f080067;
        public static int arrow             = 0x7f080069;
        public static int arrow2            = 0x7f08006a;
        public static int back              = 0x7f080071;
        public static int blue_circ         = 0x7f080078;
        public static int blue_circ2        = 0x7f080079;
        public static int btnDelete         = 0x7f08007f;
        public static int btnSave           = 0x7f080080;
        public static int btn_0             = 0x7f080081;
        public static int btn_1             = 0x7f080082;
        public static int btn_2             = 0x7f080083;
        public static int btn_3             = 0x7f080084;
        public static int btn_4             = 0x7f080085;
        public static int btn_5             = 0x7f080086;
        public static int btn_6             = 0x7f080087;
        public static int btn_7             = 0x7f080088;
        public static int btn_8             = 0x7f080089;
        public static int btn_9             = 0x7f08008a;
        public static int btn_add           = 0x7f08008b;
        public static int btn_brick         = 0x7f08008c;
        public static int btn_call          = 0x7f08008d;
        public static int btn_edit          = 0x7f08008e;
        public static int btn_end_call      = 0x7f08008f;
        public static int btn_hash          = 0x7f080090;
        public static int btn_hist          = 0x7f080091;
        public static int btn_reject_sms    = 0x7f080092;
        public static int btn_save_sms      = 0x7f080093;
        public static int btn_sms           = 0x7f080094;
        public static int btn_star          = 0x7f080095;
        public static int btn_stop_calling  = 0x7f080096;
        public static int c_date            = 0x7f080098;
        public static int c_id              = 0x7f080099;
        public static int c_info            = 0x7f08009a;
        public static int c_info_2          = 0x7f08009b;
        public static int c_status          = 0x7f08009c;
        public static int c_title           = 0x7f08009d;
        public static int c_title2          = 0x7f08009e;
        public static int call_button_words = 0x7f0800a0;
        public static int call_info         = 0x7f0800a1;
        public static int call_text         = 0x7f0800a2;
        public static int caller_info       = 0x7f0800a3;
        public static int caller_name       = 0x7f0800a4;
        public static int caller_number     = 0x7f0800a5;
        public static int cancel_sms        = 0x7f0800a7;
        public static int chat_toolbar_include = 0x7f0800b1;
        public static int check_all         = 0x7f0800b2;
        public static int checkbox          = 0x7f0800b3;
        public static int chip_group        = 0x7f0800b5;
        public static int con_tasks_container = 0x7f0800bf;
        public static int contact_avatar    = 0x7f0800c2;
        public static int contact_details_layout = 0x7f0800c3;
        public static int contact_info      = 0x7f0800c4;
        public static int contact_main_layout = 0x7f0800c5;
        public static int contact_name      = 0x7f0800c6;
        public static int container         = 0x7f0800c7;
        public static int content           = 0x7f0800c8;
        public static int custom_title      = 0x7f0800d3;
        public static int d_date            = 0x7f0800d5;
        public static int d_info            = 0x7f0800d6;
        public static int d_status          = 0x7f0800d7;
        public static int data_order        = 0x7f0800d9;
        public static int date              = 0x7f0800da;
        public static int decline_call      = 0x7f0800de;
        public static int decline_call2     = 0x7f0800df;
        public static int decline_frame     = 0x7f0800e0;
        public static int delete            = 0x7f0800e3;
        public static int delete_btn        = 0x7f0800e4;
        public static int disc              = 0x7f0800f3;
        public static int disc_head         = 0x7f0800f4;
        public static int disc_status       = 0x7f0800f5;
        public static int disc_text         = 0x7f0800f6;
        public static int disc_title        = 0x7f0800f7;
        public static int divider           = 0x7f0800f9;
        public static int divider0          = 0x7f0800fa;
        public static int dot               = 0x7f0800fb;
        public static int dot2              = 0x7f0800fc;
        public static int duration          = 0x7f080106;
        public static int editEmail         = 0x7f08010c;
        public static int editName          = 0x7f08010d;
        public static int editNote          = 0x7f08010e;
        public static int editPhone         = 0x7f08010f;
        public static int edit_text         = 0x7f080111;
        public static int empty_view        = 0x7f080114;
        public static int exe               = 0x7f080119;
        public static int exe1              = 0x7f08011a;
        public static int exe2              = 0x7f08011b;
        public static int favoriteIcon      = 0x7f080120;
        public static int favorite_avatar   = 0x7f080121;
        public static int favorite_icon     = 0x7f080122;
        public static int favorite_name     = 0x7f080123;
        public static int given_code        = 0x7f080136;
        public static int guideline         = 0x7f08013d;
        public static int guideline2        = 0x7f08013e;
        public static int guideline3        = 0x7f08013f;
        public static int header            = 0x7f080140;
        public static int help_brick        = 0x7f080142;
        public static int help_btn          = 0x7f080143;
        public static int icons             = 0x7f08014c;
        public static int id                = 0x7f08014d;
        public static int image             = 0x7f080151;
        public static int image2            = 0x7f080152;
        public static int image_preview     = 0x7f080153;
        public static int image_preview_container = 0x7f080154;
        public static int image_view        = 0x7f080155;
        public static int keyboard          = 0x7f080160;
        public static int keyboard_action   = 0x7f080161;
        public static int keyboard_grid     = 0x7f080162;
        public static int layout_favorites  = 0x7f080165;
        public static int logo              = 0x7f080170;
        public static int menu_item_text    = 0x7f08018c;
        public static int mess_settings     = 0x7f08018d;
        public static int message_container = 0x7f08018f;
        public static int message_container_out = 0x7f080190;
        public static int mic               = 0x7f080191;
        public static int mobile_navigation = 0x7f080194;
        public static int nav_host_fragment_activity_main = 0x7f0801b5;
        public static int nav_view          = 0x7f0801b7;
        public static int navigation_contacts = 0x7f0801be;
        public static int navigation_dashboard = 0x7f0801bf;
        public static int navigation_home   = 0x7f0801c1;
        public static int navigation_sms    = 0x7f0801c2;
        public static int no_connection     = 0x7f0801c8;
        public static int number            = 0x7f0801cf;
        public static int order_data        = 0x7f0801e1;
        public static int order_date        = 0x7f0801e2;
        public static int order_id          = 0x7f0801e3;
        public static int order_info        = 0x7f0801e4;
        public static int order_info_2      = 0x7f0801e5;
        public static int order_status      = 0x7f0801e6;
        public static int order_title       = 0x7f0801e7;
        public static int other_info        = 0x7f0801e8;
        public static int own_sms           = 0x7f0801ec;
        public static int phone_brick       = 0x7f0801f8;
        public static int phone_call        = 0x7f0801f9;
        public static int phone_delete      = 0x7f0801fa;
        public static int phone_number      = 0x7f0801fb;
        public static int phone_receive     = 0x7f0801fc;
        public static int premade_sms1      = 0x7f080200;
        public static int premade_sms2      = 0x7f080201;
        public static int premade_sms3      = 0x7f080202;
        public static int premade_sms4      = 0x7f080203;
        public static int premade_sms5      = 0x7f080204;
        public static int previewInitials   = 0x7f080206;
        public static int previewName       = 0x7f080207;
        public static int progressBar       = 0x7f080208;
        public static int progress_bar      = 0x7f080209;
        public static int r_date            = 0x7f08020c;
        public static int r_id              = 0x7f08020d;
        public static int r_info            = 0x7f08020e;
        public static int r_info_2          = 0x7f08020f;
        public static int r_status          = 0x7f080210;
        public static int r_title           = 0x7f080211;
        public static int r_title2          = 0x7f080212;
        public static int recyclerView      = 0x7f080216;
        public static int recycler_view_contacts = 0x7f080217;
        public static int recycler_view_favorites = 0x7f080218;
        public static int reject_sms_frame  = 0x7f080219;
        public static int remove_image_btn  = 0x7f08021a;
        public static int scroll_element    = 0x7f08022d;
        public static int scroll_view       = 0x7f08022e;
        public static int search_frame      = 0x7f080235;
        public static int search_history    = 0x7f080237;
        public static int search_view       = 0x7f08023b;
        public static int send_sms_btn      = 0x7f080240;
        public static int separator1        = 0x7f080241;
        public static int ship_status       = 0x7f080244;
        public static int sms               = 0x7f08024f;
        public static int sms_frame         = 0x7f080250;
        public static int sms_history_frag  = 0x7f080251;
        public static int sms_title         = 0x7f080252;
        public static int speaker           = 0x7f080259;
        public static int speaker_divider   = 0x7f08025a;
        public static int stat_table        = 0x7f08026a;
        public static int status            = 0x7f08026d;
        public static int swipe_refresh_layout = 0x7f080273;
        public static int table_sms         = 0x7f080275;
        public static int text_letter       = 0x7f08028d;
        public static int text_view         = 0x7f08028e;
        public static int time              = 0x7f080295;
        public static int time_call         = 0x7f080296;
        public static int title             = 0x7f080297;
        public static int title_exe1        = 0x7f080299;
        public static int title_exe2        = 0x7f08029a;
        public static int toolbar           = 0x7f08029d;
        public static int toolbar_bottom_layout = 0x7f08029e;
        public static int toolbar_container = 0x7f08029f;
        public static int toolbar_container_all = 0x7f0802a0;
        public static int toolbar_title     = 0x7f0802a1;
        public static int toolbar_title_layout = 0x7f0802a2;
        public static int triangle          = 0x7f0802ad;
        public static int tv_suffix         = 0x7f0802ae;
        public static int white_phone       = 0x7f0802be;
        public static int x                 = 0x7f0802c6;
    }

    public static final class layout {
        private layout() {}

        public static int activity_add_edit_contact = 0x7f0b001c;
        public static int activity_api         = 0x7f0b001d;
        public static int activity_call        = 0x7f0b001e;
        public static int activity_calling     = 0x7f0b001f;
        public static int activity_main        = 0x7f0b0020;
        public static int activity_messages    = 0x7f0b0021;
        public static int activity_ringing     = 0x7f0b0022;
        public static int activity_settings    = 0x7f0b0023;
        public static int activity_sms_add     = 0x7f0b0024;
        public static int activity_sms_history = 0x7f0b0025;
        public static int activity_talk        = 0x7f0b0026;
        public static int chat_toolbar         = 0x7f0b0027;
        public static int custom_menu_item     = 0x7f0b0029;
        public static int cutom_call_item      = 0x7f0b002a;
        public static int edit_sms_sheetlayout = 0x7f0b003a;
        public static int fragment_contacts    = 0x7f0b003b;
        public static int fragment_home        = 0x7f0b003c;
        public static int fragment_keyboard    = 0x7f0b003d;
        public static int fragment_sms_history = 0x7f0b003e;
        public static int incoming_chat_layout = 0x7f0b003f;
        public static int input_text           = 0x7f0b0040;
        public static int item_favorite_contact = 0x7f0b0041;
        public static int item_header          = 0x7f0b0042;
        public static int layout_call_history  = 0x7f0b0043;
        public static int layout_contact_item  = 0x7f0b0044;
        public static int layout_sms_add       = 0x7f0b0045;
        public static int layout_sms_history   = 0x7f0b0046;
        public static int menu_item_layout     = 0x7f0b005a;
        public static int outgoing_chat_layout = 0x7f0b0081;
        public static int reject_sms_layout    = 0x7f0b0082;
        public static int sms_sheetlayout      = 0x7f0b0086;
        public static int statistics_dialog    = 0x7f0b0087;
    }

    public static final class menu {
        private menu() {}

        public static int bottom_nav_menu   = 0x7f0d0000;
        public static int call_menu         = 0x7f0d0001;
        public static int chat_menu         = 0x7f0d0002;
        public static int contacts_menu     = 0x7f0d0003;
        public static int new_sms_menu      = 0x7f0d0004;
        public static int settings_menu     = 0x7f0d0005;
        public static int sms_history_menu  = 0x7f0d0006;
        public static int toolbar_menu      = 0x7f0d0007;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher       = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
    }

    public static final class navigation {
        private navigation() {}

        public static int alternative_navigation = 0x7f0f0000;
        public static int mobile_navigation      = 0x7f0f0001;
    }

    public static final class string {
        private string() {}

        public static int app_name               = 0x7f12001c;
        public static int call                   = 0x7f120024;
        public static int edit                   = 0x7f12003c;
        public static int favorite               = 0x7f120042;
        public static int gcm_defaultSenderId    = 0x7f120044;
        public static int google_api_key         = 0x7f120045;
        public static int google_app_id          = 0x7f120046;
        public static int google_crash_reporting_api_key = 0x7f120047;
        public static int google_storage_bucket  = 0x7f120048;
        public static int project_id             = 0x7f1200b7;
        public static int sms                    = 0x7f1200be;
        public static int title_contacts         = 0x7f1200c0;
        public static int title_home             = 0x7f1200c1;
        public static int title_klawiatura       = 0x7f1200c2;
        public static int title_sms              = 0x7f1200c3;
    }

    public static final class style {
        private style() {}

        public static int ContactListItem        = 0x7f130122;
        public static int ContactsTextHeader     = 0x7f130123;
        public static int CustomCheckbox         = 0x7f130124;
        public static int CustomSearchView       = 0x7f130125;
        public static int DialogAnimation        = 0x7f130126;
        public static int Theme_PhoneDialer      = 0x7f130276;
        public static int Theme_PhoneDialer_FullScreen = 0x7f130277;
        public static int ToolbarTitleText       = 0x7f1302ea;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules          = 0x7f150000;
        public static int data_extraction_rules = 0x7f150001;
        public static int file_paths            = 0x7f150002;
    }
}
