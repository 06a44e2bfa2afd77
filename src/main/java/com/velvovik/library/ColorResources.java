/*
 * Maps color names to fixed int constants. The entries are listed alphabetically, and their values
 * fall into two bands. Most sit in a lower range with gaps between them, while eight entries,
 * seven of them named with a _selector suffix, form a separate contiguous block from 2131361920 to
 * 2131361927. Because the file order is alphabetical, an entry's position does not show its
 * numeric order. BaseTitleBarActivity uses top_tab_text_selector from here as a color state list
 * for its tab buttons.
 */
package com.velvovik.library;

/**
 * Declared final and holding only static constants, so values are read through the class name, as
 * BaseTitleBarActivity does.
 */
public final class ColorResources {

    /**
     * Although this entry is first alphabetically, its value belongs to the upper block of eight
     * and is above the three abc_search_url_text entries that follow it.
     */
    public static final int abc_search_url_text_holo = 2131361920;
    /**
     * This is the lowest value in the file; the lower band begins here.
     */
    public static final int abc_search_url_text_normal = 2131361792;
    public static final int abc_search_url_text_pressed = 2131361793;
    public static final int abc_search_url_text_selected = 2131361794;
    public static final int action_bar_pop_menu_divider_line_color = 2131361795;
    public static final int action_bar_shadow_end_color = 2131361796;
    public static final int action_bar_shadow_start_color = 2131361797;
    public static final int alert_button_font_color = 2131361798;
    /**
     * This selector entry sits in the upper block, so its value is out of sequence with
     * neighbouring names such as alert_button_font_color.
     */
    public static final int alert_button_text_selector = 2131361921;
    public static final int black_text_selector = 2131361922;
    /**
     * After alert_button_font_color, the lower band skips two integers, so this value is three
     * more than that one.
     */
    public static final int boder_color = 2131361801;
    public static final int bottom_item = 2131361802;
    public static final int bottom_item_alt = 2131361803;
    public static final int bottom_slide_menu_btn_color = 2131361804;
    public static final int bottom_tab_background = 2131361805;
    public static final int bottom_tab_button_normal_text_color = 2131361806;
    public static final int bottom_tab_button_pressed_text_color = 2131361807;
    public static final int bottom_tab_divider = 2131361808;
    public static final int bottom_tab_text_selector = 2131361923;
    /**
     * The lower band jumps here from bottom_tab_divider's value, skipping four integers.
     */
    public static final int cancel_color = 2131361813;
    public static final int cancel_download_color = 2131361814;
    public static final int chat_bottom = 2131361815;
    public static final int chat_dateline_bg_ground = 2131361816;
    public static final int clickable_text_gray_selector = 2131361924;
    public static final int cloud_page_tab_bg_color = 2131361817;
    public static final int cloud_page_top_tab_divider_color_dark = 2131361818;
    public static final int cloud_page_top_tab_divider_color_light = 2131361819;
    public static final int cloud_page_update_back_color = 2131361820;
    /**
     * The color_ entries keep the file's alphabetical order, so color_blue and the others fall
     * among them by name, not by any numeric rule.
     */
    public static final int color_0 = 2131361821;
    public static final int color_2 = 2131361822;
    public static final int color_5 = 2131361823;
    public static final int color_9 = 2131361824;
    public static final int color_a = 2131361825;
    public static final int color_blue = 2131361826;
    public static final int color_c = 2131361827;
    public static final int color_d = 2131361828;
    public static final int color_disable_text = 2131361829;
    public static final int color_e = 2131361830;
    public static final int color_f = 2131361831;
    public static final int color_f7 = 2131361832;
    public static final int color_green = 2131361833;
    public static final int color_light_black = 2131361834;
    public static final int color_light_blue = 2131361835;
    public static final int common_selected = 2131361836;
    /**
     * One integer is skipped between common_selected and this entry.
     */
    public static final int confirm_main_color_green = 2131361838;
    public static final int contents_text = 2131361839;
    public static final int cover_background_color = 2131361840;
    public static final int create_lib_avatar_gridview_background_color = 2131361841;
    public static final int create_lib_avatar_gridview_normal = 2131361842;
    public static final int create_lib_avatar_gridview_selected = 2131361843;
    public static final int create_lib_member_manager_gridview_backgroud_color = 2131361844;
    public static final int dark_blue = 2131361845;
    public static final int desc_color = 2131361846;
    public static final int divider_color = 2131361847;
    public static final int encode_view = 2131361848;
    /**
     * Two integers are skipped after encode_view.
     */
    public static final int file_download_progress_color = 2131361851;
    public static final int finish_color = 2131361852;
    public static final int gallery_desc_text_color = 2131361853;
    public static final int gray = 2131361854;
    /**
     * Six integers are skipped after gray.
     */
    public static final int help_button_view = 2131361861;
    public static final int help_view = 2131361862;
    public static final int invite_detail_bg_color = 2131361863;
    public static final int invite_header_desc_color = 2131361864;
    public static final int ios_sytle_bg_color = 2131361865;
    public static final int ios_version_avaliable_color = 2131361866;
    public static final int lead_bg_color_blue = 2131361867;
    public static final int lead_bg_color_orange = 2131361868;
    public static final int lead_bg_color_red = 2131361869;
    public static final int light_blue = 2131361870;
    public static final int lighter_blue = 2131361871;
    public static final int list_selected = 2131361872;
    public static final int main_color = 2131361874;
    /**
     * The values thin out here: three integers are skipped before ok_color, and one each before
     * possible_result_points and result_image_border.
     */
    public static final int ok_color = 2131361878;
    public static final int possible_result_points = 2131361880;
    public static final int result_image_border = 2131361882;
    public static final int result_view = 2131361883;
    public static final int sbc_header_text = 2131361884;
    public static final int sbc_header_view = 2131361885;
    public static final int sbc_layout_view = 2131361886;
    public static final int sbc_list_item = 2131361887;
    public static final int sbc_page_number_text = 2131361888;
    public static final int sbc_snippet_text = 2131361889;
    public static final int setting_text_color = 2131361890;
    public static final int share_text = 2131361891;
    public static final int share_view = 2131361892;
    public static final int solid_ok_btn_selector = 2131361925;
    public static final int start_loading_bg = 2131361893;
    public static final int status_text = 2131361894;
    public static final int status_view = 2131361895;
    public static final int synchro_photo_btn_normal_color = 2131361896;
    public static final int synchro_photo_btn_pressed_color = 2131361897;
    public static final int synchro_photo_next_btn_normal_color = 2131361898;
    public static final int synchro_photo_next_btn_pressed_color = 2131361899;
    public static final int text_link_color = 2131361900;
    public static final int title_bar_bg = 2131361901;
    /**
     * One integer is skipped between title_bar_bg and this entry.
     */
    public static final int top_item = 2131361903;
    public static final int top_tab_button_normal = 2131361904;
    public static final int top_tab_button_pressed = 2131361905;
    public static final int top_tab_text_normal = 2131361906;
    public static final int top_tab_text_pressed = 2131361907;
    /**
     * BaseTitleBarActivity.addTabView passes this value to getResources().getColorStateList to
     * color the text of every tab button.
     */
    public static final int top_tab_text_selector = 2131361926;
    public static final int translucent = 2131361908;
    public static final int transparent = 2131361909;
    public static final int transparent2 = 2131361910;
    /**
     * One integer is skipped after transparent2.
     */
    public static final int transparent_three_color = 2131361912;
    public static final int version_text_color = 2131361913;
    public static final int viewfinder_focus_point = 2131361914;
    public static final int viewfinder_frame = 2131361915;
    /**
     * This is the highest value in the lower band; the next entry returns to the upper block.
     */
    public static final int viewfinder_mask = 2131361916;
    /**
     * This is the largest value in the file and the end of the upper block of eight.
     */
    public static final int white_btn_selector = 2131361927;
}
