/*
 * Maps view and option names to fixed int identifiers as public compile-time constants, so callers
 * can compare against or switch on a name instead of a raw number. Unlike DimenIds, the fields are
 * sorted by name but their values are not: action_bar is 2131230791, while
 * action_bar_activity_content, next in the list, is 2131230768. Values run from 2131230720 to
 * 2131231258 with many unused numbers, and the class holds no state of its own.
 */
package com.velvovik.library;

/**
 * Only static fields are declared, so the class is used through its name, and final prevents
 * subclassing.
 */
public final class ViewIds {
    /**
     * As in DimenIds, a literal initializer makes each field a constant that the compiler inlines
     * into the classes that read it. Code outside this class must be recompiled to see a changed
     * value.
     */
    public static final int action_bar = 2131230791;
    public static final int action_bar_activity_content = 2131230768;
    public static final int action_bar_container = 2131230790;
    /**
     * action_bar_custom_content_ll, at 2131231072, lies far from the neighbouring action_bar
     * entries in value. A field's position in this list gives no hint of its number.
     */
    public static final int action_bar_custom_content_ll = 2131231072;
    public static final int action_bar_overlay_layout = 2131230794;
    public static final int action_bar_root = 2131230789;
    public static final int action_bar_subtitle = 2131230798;
    public static final int action_bar_title = 2131230797;
    public static final int action_context_bar = 2131230792;
    public static final int action_menu_divider = 2131230769;
    public static final int action_menu_presenter = 2131230770;
    public static final int action_mode_close_button = 2131230799;
    public static final int actionbar_bar_function_ll = 2131231073;
    public static final int actionbar_cancel_btn = 2131231015;
    public static final int actionbar_divider = 2131230867;
    public static final int actionbar_function = 2131231016;
    public static final int activity_chooser_view_content = 2131230800;
    public static final int alert_dialog_cancel = 2131231106;
    public static final int alert_dialog_content_ll = 2131230858;
    public static final int alert_dialog_ok = 2131231104;
    /**
     * always (2131230747) and alwaysScroll (2131230761) differ only by a suffix in name but have
     * unrelated values, so comparisons must use the exact constant.
     */
    public static final int always = 2131230747;
    public static final int alwaysScroll = 2131230761;
    public static final int auto_fit = 2131230767;
    public static final int auto_focus = 2131230771;
    public static final int beginning = 2131230742;
    /**
     * bottom is 2131230721, one above top at 2131230720. Together with left, right and the center,
     * fill and clip entries, they fill the unbroken run from 2131230720 to 2131230731.
     */
    public static final int bottom = 2131230721;
    public static final int btn_clear = 2131231257;
    public static final int btn_continue = 2131231256;
    public static final int btn_function = 2131231254;
    public static final int btn_pause = 2131231255;
    public static final int btn_return_to_client = 2131231258;
    public static final int cancle_popupwindow_btn = 2131231201;
    public static final int center = 2131230728;
    public static final int center_horizontal = 2131230726;
    public static final int center_vertical = 2131230724;
    public static final int checkbox = 2131230808;
    public static final int clip_horizontal = 2131230731;
    public static final int clip_vertical = 2131230730;
    public static final int collapseActionView = 2131230749;
    public static final int columnWidth = 2131230765;
    public static final int complete_date = 2131230965;
    public static final int control_ll = 2131231141;
    /**
     * decode, decode_failed and decode_succeeded take 2131230772 to 2131230774, and encode_failed
     * and encode_succeeded follow at 2131230775 and 2131230776. Each outcome has its own value, so
     * an equality test tells them apart.
     */
    public static final int decode = 2131230772;
    public static final int decode_failed = 2131230773;
    public static final int decode_succeeded = 2131230774;
    public static final int default_activity_button = 2131230803;
    public static final int dialog = 2131230759;
    public static final int dialog_button_view = 2131230859;
    public static final int dialog_check = 2131230861;
    public static final int dialog_doing = 2131230862;
    public static final int dialog_edit = 2131230860;
    public static final int dialog_new_txt_edit = 2131230864;
    public static final int dialog_public_back_btn = 2131230947;
    public static final int dialog_public_btn_ll = 2131230946;
    public static final int dialog_public_ok_btn = 2131230948;
    public static final int dialog_title_tv = 2131230857;
    /**
     * disableHome is 2131230740, inside the run from useLogo (2131230735) through showCustom
     * (2131230739) to none (2131230741). This run sits apart from the home entry at 2131230778.
     */
    public static final int disableHome = 2131230740;
    public static final int disabled = 2131230750;
    public static final int download_delete = 2131230966;
    public static final int download_icon = 2131230959;
    public static final int download_progress = 2131230963;
    public static final int download_progress_layout = 2131230962;
    public static final int download_reload = 2131230961;
    public static final int download_title = 2131230960;
    public static final int dropdown = 2131230760;
    public static final int edit_query = 2131230811;
    /**
     * empty (2131230990) and empty_view (2131231219) are separate constants, so code that compares
     * with one will not match the other.
     */
    public static final int empty = 2131230990;
    public static final int empty_view = 2131231219;
    public static final int encode_failed = 2131230775;
    public static final int encode_succeeded = 2131230776;
    public static final int end = 2131230744;
    public static final int expand_activities_button = 2131230801;
    public static final int expanded_menu = 2131230807;
    public static final int fill = 2131230729;
    public static final int fill_horizontal = 2131230727;
    public static final int fill_vertical = 2131230725;
    public static final int gallery_indexer_tv = 2131231017;
    public static final int gallery_lasttime_desc_tv = 2131231020;
    public static final int gallery_title_tv = 2131231018;
    /**
     * home, at 2131230778, stands between encode_succeeded at 2131230776 and launch_product_query
     * at 2131230779; 2131230777 has no name here.
     */
    public static final int home = 2131230778;
    public static final int homeAsUp = 2131230737;
    public static final int horizontal = 2131230763;
    public static final int icon = 2131230805;
    public static final int ifRoom = 2131230746;
    public static final int image = 2131230802;
    public static final int item_dialog_divider = 2131231105;
    public static final int item_divider = 2131230967;
    public static final int iv_icon = 2131230824;
    public static final int join_team_toast_txt = 2131230945;
    public static final int launch_product_query = 2131230779;
    public static final int left = 2131230722;
    public static final int list = 2131230863;
    public static final int listMode = 2131230733;
    public static final int list_item = 2131230804;
    public static final int middle = 2131230743;
    /**
     * never (2131230745), ifRoom (2131230746), always (2131230747) and withText (2131230748) are
     * consecutive. They follow beginning, middle and end at 2131230742 to 2131230744.
     */
    public static final int never = 2131230745;
    public static final int next_synchro_to_photo_album_btn = 2131231212;
    public static final int none = 2131230741;
    public static final int normal = 2131230732;
    public static final int ok_popupwindow_btn = 2131231202;
    public static final int pinned_list = 2131231112;
    public static final int preview_view = 2131231134;
    public static final int progress_circular = 2131230780;
    public static final int progress_horizontal = 2131230781;
    public static final int progress_text = 2131230964;
    public static final int qr_code_scan_description = 2131231136;
    public static final int qr_code_scan_ll = 2131231133;
    public static final int qr_code_sharing = 2131231108;
    public static final int quit = 2131230782;
    /**
     * The register_ fields span 2131231142 to 2131231148, but not in name order: register_email_et
     * is the lowest and register_title_bar_home the highest.
     */
    public static final int radio = 2131230810;
    public static final int register_condition_service_tv = 2131231146;
    public static final int register_email_et = 2131231142;
    public static final int register_logo_ll = 2131231147;
    public static final int register_password_et = 2131231144;
    public static final int register_registerbtn = 2131231145;
    public static final int register_title_bar_home = 2131231148;
    public static final int register_username_et = 2131231143;
    public static final int restart_preview = 2131230783;
    public static final int return_scan_result = 2131230784;
    public static final int right = 2131230723;
    /**
     * The search_ view entries run from 2131230812 to 2131230822, with search_bar the lowest.
     * search_book_contents_failed and search_book_contents_succeeded sit apart at 2131230786 and
     * 2131230787.
     */
    public static final int search_badge = 2131230813;
    public static final int search_bar = 2131230812;
    public static final int search_book_contents_failed = 2131230786;
    public static final int search_book_contents_succeeded = 2131230787;
    public static final int search_button = 2131230814;
    public static final int search_close_btn = 2131230819;
    public static final int search_edit_frame = 2131230815;
    public static final int search_go_btn = 2131230821;
    public static final int search_mag_icon = 2131230816;
    public static final int search_plate = 2131230817;
    public static final int search_src_text = 2131230818;
    public static final int search_voice_btn = 2131230822;
    public static final int secret_signal_edit = 2131231200;
    public static final int secret_signal_img = 2131231199;
    /**
     * The four sharing_ entries take 2131231107, 2131231109, 2131231110 and 2131231111, with
     * qr_code_sharing between them at 2131231108.
     */
    public static final int sharing_to_cloud_base = 2131231111;
    public static final int sharing_to_firends = 2131231107;
    public static final int sharing_to_tweets = 2131231110;
    public static final int sharing_to_wechat = 2131231109;
    public static final int shortcut = 2131230809;
    public static final int showCustom = 2131230739;
    public static final int showHome = 2131230736;
    public static final int showTitle = 2131230738;
    public static final int slide_btn = 2131230869;
    public static final int spacingWidth = 2131230764;
    public static final int spacingWidthUniform = 2131230766;
    public static final int split_action_bar = 2131230793;
    public static final int submit_area = 2131230820;
    public static final int synchro_photo_widget_text = 2131231210;
    public static final int synchro_to_photo_album_btn = 2131231211;
    public static final int tabMode = 2131230734;
    public static final int title = 2131230806;
    /**
     * title_bar_home (2131231071) and register_title_bar_home (2131231148) have distinct values,
     * so neither can be used in place of the other.
     */
    public static final int title_bar_function = 2131231075;
    public static final int title_bar_home = 2131231071;
    public static final int title_bar_title_tv = 2131231074;
    public static final int top = 2131230720;
    public static final int top_action_bar = 2131230795;
    public static final int tracks = 2131230868;
    public static final int transmite_nav_layout = 2131231218;
    public static final int tv_title = 2131230825;
    public static final int up = 2131230796;
    public static final int useLogo = 2131230735;
    public static final int vertical = 2131230762;
    public static final int viewer = 2131231019;
    public static final int viewfinder_view = 2131231135;
    public static final int webview = 2131230788;
    public static final int webview_progressbar = 2131231250;
    /**
     * withText closes the list in name order only. The highest value belongs to
     * btn_return_to_client at 2131231258, and the lowest to top at 2131230720.
     */
    public static final int withText = 2131230748;
}
