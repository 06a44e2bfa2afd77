/*
 * Maps dimension names to fixed int identifiers, each a public static final field with a literal
 * value, so callers can refer to a dimension by name instead of by number. The fields are listed
 * in name order, and their values rise with that order from 2131427328 to 2131427456, with some
 * numbers left without a name. Nothing here is computed at run time, and the class keeps no state
 * beyond these constants.
 */
package com.velvovik.library;

/**
 * Declared final so it cannot be subclassed; every field is static, so callers read the constants
 * through the class name and need no instance.
 */
public final class DimenIds {
    /**
     * Each initializer is a literal, so these fields are compile-time constants. The Java compiler
     * copies the value into any class that reads them, so a changed number here only reaches
     * callers once they are recompiled. The same property lets the fields serve as case labels in
     * a switch.
     */
    public static final int abc_action_bar_default_height = 2131427328;
    public static final int abc_action_bar_icon_vertical_padding = 2131427329;
    public static final int abc_action_bar_progress_bar_size = 2131427330;
    public static final int abc_action_bar_stacked_max_height = 2131427331;
    public static final int abc_action_bar_stacked_tab_max_width = 2131427332;
    public static final int abc_action_bar_subtitle_bottom_margin = 2131427333;
    public static final int abc_action_bar_subtitle_text_size = 2131427334;
    public static final int abc_action_bar_subtitle_top_margin = 2131427335;
    public static final int abc_action_bar_title_text_size = 2131427336;
    public static final int abc_action_button_min_width = 2131427337;
    public static final int abc_config_prefDialogWidth = 2131427338;
    public static final int abc_dropdownitem_icon_width = 2131427339;
    public static final int abc_dropdownitem_text_padding_left = 2131427340;
    public static final int abc_dropdownitem_text_padding_right = 2131427341;
    public static final int abc_panel_menu_list_width = 2131427342;
    public static final int abc_search_view_preferred_width = 2131427343;
    public static final int abc_search_view_text_min_width = 2131427344;
    public static final int actionbar_offset_for_center = 2131427345;
    public static final int activity_horizontal_margin = 2131427346;
    public static final int activity_vertical_margin = 2131427347;
    public static final int alert_dialog_button_height = 2131427348;
    public static final int alert_dialog_width = 2131427349;
    public static final int back_btn_with = 2131427350;
    public static final int bottom_add_btn_margin_bottom = 2131427351;
    public static final int bottom_add_btn_margin_left = 2131427352;
    public static final int bottom_bitmap_padding = 2131427353;
    public static final int bottom_tab_bar_height = 2131427354;
    /**
     * Numbering skips from 2131427354 to 2131427358 here, leaving three values without a name.
     * Each value stands on its own, so a gap does not shift any neighbour.
     */
    public static final int chat_file_img_size = 2131427358;
    public static final int chat_grid_item_width = 2131427359;
    public static final int chat_text_max_with = 2131427360;
    public static final int chat_text_mini_with = 2131427361;
    public static final int cloud_list_item_height = 2131427362;
    public static final int cloud_page_tab_bar_height = 2131427363;
    public static final int confirm_sign_out_corner = 2131427364;
    public static final int content_list_search_bar_height = 2131427365;
    public static final int corner_2dp = 2131427366;
    /**
     * Another skip, from 2131427366 to 2131427368: 2131427367 has no name between corner_2dp and
     * this entry.
     */
    public static final int create_lib_secrect_security_item_height = 2131427368;
    public static final int detail_divider_margin_top = 2131427369;
    public static final int detail_grid_item_margin = 2131427370;
    public static final int detail_grid_item_width = 2131427371;
    public static final int detail_item_row_margin = 2131427372;
    public static final int detail_margin_left = 2131427373;
    public static final int detial_margin_right = 2131427374;
    public static final int dialog_fixed_height_major = 2131427375;
    public static final int dialog_fixed_height_minor = 2131427376;
    public static final int dialog_fixed_width_major = 2131427377;
    public static final int dialog_fixed_width_minor = 2131427378;
    /**
     * The values jump by 2 and then by 3 across this entry and focus_rect_height, from 2131427378
     * to 2131427380 to 2131427383. No arithmetic on one constant can produce the next.
     */
    public static final int divider_height = 2131427380;
    public static final int focus_rect_height = 2131427383;
    public static final int focus_rect_width = 2131427384;
    public static final int gallery_desc_height = 2131427385;
    public static final int gallery_percent_tv_font_size = 2131427386;
    public static final int gallery_percent_tv_padding_bottom = 2131427387;
    public static final int gallery_percent_tv_padding_left = 2131427388;
    public static final int gallery_percent_tv_padding_right = 2131427389;
    public static final int gallery_percent_tv_padding_top = 2131427390;
    public static final int grid_item_width_size = 2131427391;
    /**
     * From grid_item_width_size through item_border_padding the gaps widen: 2131427391,
     * 2131427393, 2131427398, 2131427399, then 2131427405.
     */
    public static final int head_img_silde_length_dimen = 2131427393;
    public static final int history_item_image_size = 2131427398;
    public static final int image_thumb_size = 2131427399;
    public static final int item_border_padding = 2131427405;
    public static final int item_border_width = 2131427406;
    public static final int list_item_cloud_page_udpate_size = 2131427407;
    public static final int list_item_height = 2131427408;
    public static final int list_item_image_fetch_size = 2131427409;
    public static final int list_item_image_size = 2131427410;
    public static final int list_view_offset_for_center_in_parent = 2131427411;
    public static final int loading_more_progress_bar_height = 2131427412;
    /**
     * message_item_image_size (2131427415) and mid_margin (2131427417) straddle another unnamed
     * value, so the table works as a lookup by name rather than a dense range to iterate.
     */
    public static final int message_item_image_size = 2131427415;
    public static final int mid_margin = 2131427417;
    public static final int mid_padding = 2131427418;
    public static final int popupmenu_createlib_item_height = 2131427421;
    public static final int popupmenu_createlib_item_image_size = 2131427422;
    public static final int popupmenu_item_height = 2131427423;
    public static final int popupmenu_item_image_size = 2131427424;
    public static final int popupmenu_item_padding = 2131427425;
    public static final int search_edit_padding = 2131427427;
    public static final int secret_signal_edit_height = 2131427428;
    public static final int secret_signal_layout_height = 2131427429;
    public static final int secret_signal_layout_margin = 2131427430;
    public static final int secret_signal_layout_padding = 2131427431;
    /**
     * The largest gap in this table comes here, from 2131427431 to 2131427438, leaving six values
     * with no name.
     */
    public static final int synchro_photo_widget_margin = 2131427438;
    public static final int synchro_photo_widget_padding = 2131427439;
    public static final int tab_index_padding = 2131427440;
    /**
     * The text_ entries are ordered by name, not by size: text_big, text_comm, text_large,
     * text_medium, text_small and text_tiny take 2131427441 to 2131427446 in that order. A larger
     * value says nothing about a larger dimension.
     */
    public static final int text_big = 2131427441;
    public static final int text_comm = 2131427442;
    public static final int text_large = 2131427443;
    public static final int text_medium = 2131427444;
    public static final int text_small = 2131427445;
    public static final int text_tiny = 2131427446;
    public static final int thick_margin = 2131427447;
    public static final int thick_padding = 2131427448;
    public static final int thin_margin = 2131427449;
    public static final int thin_padding = 2131427450;
    public static final int title_bar_funciton_btn_width = 2131427451;
    public static final int title_bar_height = 2131427452;
    public static final int top_tab_margin = 2131427453;
    public static final int update_grid_view_size = 2131427454;
    public static final int view_pager_margin = 2131427455;
    /**
     * This is the last and highest value, 2131427456. It is below every value in MenuIds, which
     * start at 2131689475, and above every value in ViewIds, which top out at 2131231258, so the
     * three tables never share a number.
     */
    public static final int whole_search_bar_height = 2131427456;
}
