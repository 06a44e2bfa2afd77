/*
 * Gives fixed int values to a set of names so that callers can refer to each value by its name;
 * the class has no behavior and no state beyond these constants.
 */
package com.velvovik.library;

/**
 * Declared final and holding only static constants, so it cannot be subclassed and its values are
 * read through the class name.
 */
public final class ArrayResources {


	/**
	 * Values start here and rise by exactly one for each entry in declaration order. That order is
	 * alphabetical by name, so every entry's value is one more than the entry directly above it.
	 */
	public static final int chat_item_array = 2131165184;
	public static final int contact_select_items = 2131165185;
	public static final int contact_select_items_for_org_file = 2131165186;
	public static final int contact_select_items_no_org = 2131165187;
	public static final int course_bottom_description_array = 2131165188;
	public static final int course_top_description_array = 2131165189;
	public static final int create_lib_select_descs = 2131165190;
	public static final int create_lib_select_titles = 2131165191;
	public static final int create_lib_set_info = 2131165192;
	public static final int create_lib_type_desc = 2131165193;
	public static final int create_lib_type_name = 2131165194;
	public static final int dialog_setting_sync_sync_items = 2131165195;
	public static final int dialog_sort_items = 2131165196;
	public static final int key_sort_items = 2131165197;
	public static final int local_page_item_array = 2131165198;
	public static final int member_type_items = 2131165199;
	public static final int pic_video_uploader_type_array = 2131165200;
	public static final int pref_camera_picturesize_entryvalues = 2131165201;
	public static final int pref_camera_whitebalance_entryvalues = 2131165202;
	public static final int publish_ques_scopes = 2131165203;
	public static final int second_menu_items = 2131165204;
	public static final int share_limits_string_items = 2131165205;
	public static final int share_limits_value_items = 2131165206;
	public static final int storage_camera_continue_times_items = 2131165207;
	public static final int storage_camera_cut_down_time_items = 2131165208;
	public static final int storage_camera_flash_mode_items = 2131165209;
	public static final int storage_camera_photo_quality_items = 2131165210;
	public static final int storage_camera_set_items = 2131165211;
	public static final int storage_take_pic_mode_items = 2131165212;
	/**
	 * Because the entries stay alphabetical, sync_item_descs comes before sync_item_names and
	 * takes the lower of the two adjacent values.
	 */
	public static final int sync_item_descs = 2131165213;
	public static final int sync_item_names = 2131165214;
	public static final int tools_items = 2131165215;
	public static final int transmit_queue_items = 2131165216;
	public static final int upload_avatar_select_images = 2131165217;
	public static final int upload_file_type = 2131165218;
	/**
	 * This is the last and largest value in the run.
	 */
	public static final int user_type_items = 2131165219;

}
