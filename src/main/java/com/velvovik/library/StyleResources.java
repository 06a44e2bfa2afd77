/*
 * Maps style names to int identifiers as public compile-time constants, with no methods or state.
 * Callers refer to a style by its field name rather than its number, so the names are the
 * interface other code depends on.
 */
package com.velvovik.library;

public final class StyleResources {
	/**
	 * Every field here is static final with a constant initializer, so javac copies the value into
	 * each class that uses it. Editing a value has no effect on those classes until they are
	 * recompiled.
	 */
	public static final int AlertDialog = 2131623936;
	public static final int AlertDialog_Font = 2131623937;
	public static final int AlertDialog_Theme = 2131623938;
	/**
	 * Nothing in this class ties a name to its number except the initializer, so renaming a field
	 * breaks every caller that uses the old name.
	 */
	public static final int Animations = 2131623947;
	public static final int Animations_PopDownMenu = 2131623948;
	public static final int Animations_PopDownMenu_Bottom = 2131623949;
	public static final int Animations_PopDownMenu_Center = 2131623950;
	public static final int Animations_PopDownMenu_Fade = 2131623951;
	public static final int Animations_PopDownMenu_Left = 2131623952;
	public static final int Animations_PopDownMenu_Right = 2131623953;
	public static final int Animations_PopUpMenu = 2131623954;
	public static final int Animations_PopUpMenu_Bottom = 2131623955;
	public static final int Animations_PopUpMenu_Center = 2131623956;
	public static final int Animations_PopUpMenu_Fade = 2131623957;
	public static final int Animations_PopUpMenu_Left = 2131623958;
	public static final int Animations_PopUpMenu_Right = 2131623959;
	public static final int AppBaseTheme = 2131623960;
	public static final int AppTheme = 2131623961;
	public static final int AppTheme_StartBtn = 2131623962;
	public static final int AppTheme_StartControlLinearLayout = 2131623963;
	public static final int AppTheme_StartEditText = 2131623964;
	public static final int AppTheme_StartEntBtnFont = 2131623965;
	public static final int AppTheme_TitleBarBtn = 2131623966;
	public static final int CustomDialogTheme = 2131623967;
	public static final int Item = 2131623969;
	public static final int Item_Bottom = 2131623970;
	public static final int Item_Bottom_Alt = 2131623971;
	public static final int Item_Sticky = 2131623972;
	public static final int Item_Top = 2131623973;
	public static final int SettingFunctionLL = 2131623980;
	public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 2131623981;
	public static final int TextAppearance_AppCompat_Base_SearchResult = 2131623982;
	public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 2131623983;
	public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 2131623984;
	public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 2131623985;
	public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 2131623986;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 2131623987;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 2131623988;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 2131623989;
	public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 2131623990;
	public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 2131623991;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131623992;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131623993;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131623994;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131623995;
	public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131623996;
	public static final int TextAppearance_AppCompat_SearchResult_Title = 2131623997;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131623998;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131623999;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131624000;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131624001;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131624002;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131624003;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131624004;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131624005;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131624006;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 2131624007;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 2131624008;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 2131624009;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 2131624010;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 2131624011;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 2131624012;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 2131624013;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 2131624014;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 2131624015;
	public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 2131624016;
	public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131624017;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131624018;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131624019;
	public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 2131624020;
	public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131624021;
	/**
	 * The values are not in strict name order; for example
	 * Theme_Base_AppCompat_DialogWhenLarge_Base is listed between entries with much lower values.
	 * Code must therefore not assume that adjacent fields have adjacent ids.
	 */
	public static final int Theme_AppCompat = 2131624022;
	public static final int Theme_AppCompat_Base_CompactMenu = 2131624023;
	public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 2131624024;
	public static final int Theme_AppCompat_CompactMenu = 2131624025;
	public static final int Theme_AppCompat_CompactMenu_Dialog = 2131624026;
	public static final int Theme_AppCompat_DialogWhenLarge = 2131624027;
	public static final int Theme_AppCompat_Light = 2131624028;
	public static final int Theme_AppCompat_Light_DarkActionBar = 2131624029;
	public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131624030;
	public static final int Theme_Base = 2131624031;
	public static final int Theme_Base_AppCompat = 2131624032;
	public static final int Theme_Base_AppCompat_DialogWhenLarge = 2131624035;
	public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 2131624152;
	public static final int Theme_Base_AppCompat_Dialog_FixedSize = 2131624033;
	public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 2131624034;
	public static final int Theme_Base_AppCompat_Light = 2131624036;
	public static final int Theme_Base_AppCompat_Light_DarkActionBar = 2131624037;
	public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 2131624038;
	public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 2131624153;
	public static final int Theme_Base_Light = 2131624039;
	public static final int Theme_NoTitle = 2131624040;
	public static final int Theme_Transparent = 2131624041;
	public static final int Translucent_NoTitle = 2131624042;
	public static final int Widget_AppCompat_ActionBar = 2131624043;
	public static final int Widget_AppCompat_ActionBar_Solid = 2131624044;
	public static final int Widget_AppCompat_ActionBar_TabBar = 2131624045;
	public static final int Widget_AppCompat_ActionBar_TabText = 2131624046;
	public static final int Widget_AppCompat_ActionBar_TabView = 2131624047;
	public static final int Widget_AppCompat_ActionButton = 2131624048;
	public static final int Widget_AppCompat_ActionButton_CloseMode = 2131624049;
	public static final int Widget_AppCompat_ActionButton_Overflow = 2131624050;
	public static final int Widget_AppCompat_ActionMode = 2131624051;
	public static final int Widget_AppCompat_ActivityChooserView = 2131624052;
	public static final int Widget_AppCompat_AutoCompleteTextView = 2131624053;
	public static final int Widget_AppCompat_Base_ActionBar = 2131624054;
	public static final int Widget_AppCompat_Base_ActionBar_Solid = 2131624055;
	public static final int Widget_AppCompat_Base_ActionBar_TabBar = 2131624056;
	public static final int Widget_AppCompat_Base_ActionBar_TabText = 2131624057;
	public static final int Widget_AppCompat_Base_ActionBar_TabView = 2131624058;
	public static final int Widget_AppCompat_Base_ActionButton = 2131624059;
	public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 2131624060;
	public static final int Widget_AppCompat_Base_ActionButton_Overflow = 2131624061;
	public static final int Widget_AppCompat_Base_ActionMode = 2131624062;
	public static final int Widget_AppCompat_Base_ActivityChooserView = 2131624063;
	public static final int Widget_AppCompat_Base_AutoCompleteTextView = 2131624064;
	public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 2131624065;
	public static final int Widget_AppCompat_Base_ListPopupWindow = 2131624066;
	public static final int Widget_AppCompat_Base_ListView_DropDown = 2131624067;
	public static final int Widget_AppCompat_Base_ListView_Menu = 2131624068;
	public static final int Widget_AppCompat_Base_PopupMenu = 2131624069;
	public static final int Widget_AppCompat_Base_ProgressBar = 2131624070;
	public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 2131624071;
	public static final int Widget_AppCompat_Base_Spinner = 2131624072;
	public static final int Widget_AppCompat_DropDownItem_Spinner = 2131624073;
	public static final int Widget_AppCompat_Light_ActionBar = 2131624074;
	public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131624075;
	public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131624076;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131624077;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131624078;
	public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131624079;
	public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131624080;
	public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131624081;
	public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131624082;
	public static final int Widget_AppCompat_Light_ActionButton = 2131624083;
	public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131624084;
	public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131624085;
	public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131624086;
	public static final int Widget_AppCompat_Light_ActivityChooserView = 2131624087;
	public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131624088;
	public static final int Widget_AppCompat_Light_Base_ActionBar = 2131624089;
	public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 2131624090;
	public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 2131624091;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 2131624092;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 2131624093;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 2131624094;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 2131624095;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 2131624096;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 2131624097;
	public static final int Widget_AppCompat_Light_Base_ActionButton = 2131624098;
	public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 2131624099;
	public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 2131624100;
	public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 2131624101;
	public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 2131624102;
	public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 2131624103;
	public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 2131624104;
	public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 2131624105;
	public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 2131624106;
	public static final int Widget_AppCompat_Light_Base_PopupMenu = 2131624107;
	public static final int Widget_AppCompat_Light_Base_Spinner = 2131624108;
	public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131624109;
	public static final int Widget_AppCompat_Light_ListPopupWindow = 2131624110;
	public static final int Widget_AppCompat_Light_ListView_DropDown = 2131624111;
	public static final int Widget_AppCompat_Light_PopupMenu = 2131624112;
	public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131624113;
	public static final int Widget_AppCompat_ListPopupWindow = 2131624114;
	public static final int Widget_AppCompat_ListView_DropDown = 2131624115;
	public static final int Widget_AppCompat_ListView_Menu = 2131624116;
	public static final int Widget_AppCompat_PopupMenu = 2131624117;
	public static final int Widget_AppCompat_ProgressBar = 2131624118;
	public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131624119;
	public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131624120;
	/**
	 * The lowercase names below are ordinary fields like the rest and are looked up by the same
	 * constant-inlining rules.
	 */
	public static final int black_big_text = 2131624121;
	public static final int black_medium_text = 2131624122;
	public static final int black_medium_text_round_corner_back_text = 2131624123;
	public static final int black_small_text = 2131624124;
	public static final int blue_big_text = 2131624125;
	public static final int blue_medium_text = 2131624126;
	public static final int blue_small_text = 2131624127;
	public static final int bottom_tab_text = 2131624129;
	public static final int font_btn_style = 2131624135;
	public static final int gray_big_text = 2131624136;
	public static final int gray_medium_text = 2131624137;
	public static final int gray_small_text = 2131624138;
	public static final int gray_tiny_text = 2131624139;
	public static final int operation_clickable_text = 2131624142;
	public static final int synchro_photo_widget_base = 2131624146;
	public static final int white_big_text = 2131624148;
	public static final int white_large_text = 2131624149;
	public static final int white_medium_text = 2131624150;
	public static final int white_small_text = 2131624151;
}
