/*
 * Holds int identifiers for dimension resources as public static final fields, with no methods
 * that read or combine them. Most fields are compile-time constants set where declared. The other
 * 34 are blank finals that the static block at the end assigns, so callers see them as field reads
 * that first initialize the class rather than as inlined numbers. Taken in declaration order, all
 * values strictly increase from 2131165185 to 2131165680, so no two fields share a value, but some
 * numbers in that range are skipped.
 */
package app.res.dimen;

/**
 * Declared final, so it cannot be subclassed, and every member is static, so callers reach the
 * fields through the class name. All values are plain ints, so the compiler cannot tell one of
 * these identifiers from any other int passed where one is expected.
 */
public final class DimenResources {

    /**
     * The lowest value in the class. It is initialized with a literal, which makes it a constant
     * variable: any class that reads it gets 2131165185 copied into its own bytecode. Changing the
     * number here therefore reaches that class only after it is recompiled, and this holds for
     * every literal-initialized field below.
     */
    public static final int abc_action_bar_content_inset_material = 2131165185;

    /**
     * From here through abc_disabled_alpha_material_dark the values run without a break, one per
     * field, 2131165185 to 2131165224. The run ends two fields later, so code must not derive one
     * identifier by adding an offset to another.
     */
    public static final int abc_action_bar_content_inset_with_nav = 2131165186;

    public static final int abc_action_bar_default_height_material = 2131165187;

    public static final int abc_action_bar_default_padding_end_material = 2131165188;

    public static final int abc_action_bar_default_padding_start_material = 2131165189;

    public static final int abc_action_bar_elevation_material = 2131165190;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131165191;

    public static final int abc_action_bar_overflow_padding_end_material = 2131165192;

    public static final int abc_action_bar_overflow_padding_start_material = 2131165193;

    public static final int abc_action_bar_stacked_max_height = 2131165194;

    public static final int abc_action_bar_stacked_tab_max_width = 2131165195;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;

    public static final int abc_action_button_min_height_material = 2131165198;

    public static final int abc_action_button_min_width_material = 2131165199;

    public static final int abc_action_button_min_width_overflow_material = 2131165200;

    public static final int abc_alert_dialog_button_bar_height = 2131165201;

    public static final int abc_alert_dialog_button_dimen = 2131165202;

    public static final int abc_button_inset_horizontal_material = 2131165203;

    public static final int abc_button_inset_vertical_material = 2131165204;

    public static final int abc_button_padding_horizontal_material = 2131165205;

    public static final int abc_button_padding_vertical_material = 2131165206;

    public static final int abc_cascading_menus_min_smallest_width = 2131165207;

    public static final int abc_config_prefDialogWidth = 2131165208;

    public static final int abc_control_corner_material = 2131165209;

    public static final int abc_control_inset_material = 2131165210;

    public static final int abc_control_padding_material = 2131165211;

    public static final int abc_dialog_corner_radius_material = 2131165212;

    public static final int abc_dialog_fixed_height_major = 2131165213;

    public static final int abc_dialog_fixed_height_minor = 2131165214;

    public static final int abc_dialog_fixed_width_major = 2131165215;

    public static final int abc_dialog_fixed_width_minor = 2131165216;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165217;

    public static final int abc_dialog_list_padding_top_no_title = 2131165218;

    public static final int abc_dialog_min_width_major = 2131165219;

    public static final int abc_dialog_min_width_minor = 2131165220;

    public static final int abc_dialog_padding_material = 2131165221;

    public static final int abc_dialog_padding_top_material = 2131165222;

    public static final int abc_dialog_title_divider_material = 2131165223;

    public static final int abc_disabled_alpha_material_dark = 2131165224;

    /**
     * 2131165225 is skipped. abc_disabled_alpha_material_dark is 2131165224 and this field is
     * 2131165226, so neighbouring fields do not always hold neighbouring numbers.
     */
    public static final int abc_disabled_alpha_material_light = 2131165226;

    public static final int abc_dropdownitem_icon_width = 2131165227;

    public static final int abc_dropdownitem_text_padding_left = 2131165228;

    public static final int abc_dropdownitem_text_padding_right = 2131165229;

    public static final int abc_edit_text_inset_bottom_material = 2131165230;

    public static final int abc_edit_text_inset_horizontal_material = 2131165231;

    public static final int abc_edit_text_inset_top_material = 2131165232;

    public static final int abc_floating_window_z = 2131165233;

    public static final int abc_list_item_height_large_material = 2131165234;

    public static final int abc_list_item_height_material = 2131165235;

    public static final int abc_list_item_height_small_material = 2131165236;

    public static final int abc_list_item_padding_horizontal_material = 2131165237;

    public static final int abc_panel_menu_list_width = 2131165238;

    public static final int abc_progress_bar_height_material = 2131165239;

    public static final int abc_search_view_preferred_height = 2131165240;

    public static final int abc_search_view_preferred_width = 2131165241;

    public static final int abc_seekbar_track_background_height_material = 2131165242;

    public static final int abc_seekbar_track_progress_height_material = 2131165243;

    public static final int abc_select_dialog_padding_start_material = 2131165244;

    public static final int abc_switch_padding = 2131165245;

    public static final int abc_text_size_body_1_material = 2131165246;

    public static final int abc_text_size_body_2_material = 2131165247;

    public static final int abc_text_size_button_material = 2131165248;

    public static final int abc_text_size_caption_material = 2131165249;

    public static final int abc_text_size_display_1_material = 2131165250;

    public static final int abc_text_size_display_2_material = 2131165251;

    public static final int abc_text_size_display_3_material = 2131165252;

    public static final int abc_text_size_display_4_material = 2131165253;

    public static final int abc_text_size_headline_material = 2131165254;

    public static final int abc_text_size_large_material = 2131165255;

    public static final int abc_text_size_medium_material = 2131165256;

    public static final int abc_text_size_menu_header_material = 2131165257;

    public static final int abc_text_size_menu_material = 2131165258;

    public static final int abc_text_size_small_material = 2131165259;

    public static final int abc_text_size_subhead_material = 2131165260;

    public static final int abc_text_size_subtitle_material_toolbar = 2131165261;

    public static final int abc_text_size_title_material = 2131165262;

    public static final int abc_text_size_title_material_toolbar = 2131165263;

    /**
     * Closes a second unbroken run that began at abc_disabled_alpha_material_light: 2131165226
     * through 2131165264, one value per field.
     */
    public static final int action_bar_size = 2131165264;

    /**
     * Jumps by six from action_bar_size (2131165264 to 2131165270), so 2131165265 to 2131165269
     * belong to no field here.
     */
    public static final int appcompat_dialog_background_inset = 2131165270;

    /**
     * Jumps from 2131165270 to 2131165287, a gap of 17. The three cardview_ fields then take
     * 2131165287 to 2131165289 in a row.
     */
    public static final int cardview_compat_inset_shadow = 2131165287;

    public static final int cardview_default_elevation = 2131165288;

    public static final int cardview_default_radius = 2131165289;

    /**
     * Jumps from 2131165289 to 2131165312. The compat_ fields then run 2131165312 to 2131165318
     * without a break.
     */
    public static final int compat_button_inset_horizontal_material = 2131165312;

    public static final int compat_button_inset_vertical_material = 2131165313;

    public static final int compat_button_padding_horizontal_material = 2131165314;

    public static final int compat_button_padding_vertical_material = 2131165315;

    public static final int compat_control_corner_material = 2131165316;

    public static final int compat_notification_large_icon_max_height = 2131165317;

    public static final int compat_notification_large_icon_max_width = 2131165318;

    /**
     * Jumps from 2131165318 to 2131165326, the last literal value before the first blank final
     * below.
     */
    public static final int default_dimension = 2131165326;

    /**
     * Blank final with no initializer: the static block gives it 2131165329. Such a field is not a
     * constant variable, unlike the literal-initialized fields around it. Callers read it at run
     * time, and the first read triggers initialization of this class. It also cannot be used as a
     * switch case label or an annotation element value.
     */
    public static final int design_appbar_elevation;

    public static final int design_bottom_navigation_active_item_max_width;

    public static final int design_bottom_navigation_active_item_min_width;

    /**
     * Literal-initialized at 2131165332, although the fields on either side are blank finals. Its
     * value still keeps the order: the static block gives the field before it 2131165331, and the
     * next field is 2131165333. A switch over these identifiers could use this one as a label but
     * not its neighbours.
     */
    public static final int design_bottom_navigation_active_text_size = 2131165332;

    public static final int design_bottom_navigation_elevation = 2131165333;

    /**
     * This field and the four after it are blank finals that the static block numbers 2131165334
     * to 2131165338 in a row. design_bottom_navigation_shadow_height then continues at 2131165339.
     */
    public static final int design_bottom_navigation_height;

    public static final int design_bottom_navigation_icon_size;

    public static final int design_bottom_navigation_item_max_width;

    public static final int design_bottom_navigation_item_min_width;

    public static final int design_bottom_navigation_margin;

    public static final int design_bottom_navigation_shadow_height = 2131165339;

    public static final int design_bottom_navigation_text_size = 2131165340;

    public static final int design_bottom_sheet_elevation = 2131165341;

    public static final int design_bottom_sheet_modal_elevation = 2131165342;

    /**
     * Assigned 2131165343 in the static block, filling the slot between
     * design_bottom_sheet_modal_elevation (2131165342) and design_fab_border_width (2131165344).
     */
    public static final int design_bottom_sheet_peek_height_min;

    public static final int design_fab_border_width = 2131165344;

    public static final int design_fab_elevation = 2131165345;

    public static final int design_fab_image_size = 2131165346;

    /**
     * Both fab size fields are blank finals, given 2131165347 and 2131165348. They sit between
     * design_fab_image_size (2131165346) and design_fab_translation_z_hovered_focused
     * (2131165349).
     */
    public static final int design_fab_size_mini;

    public static final int design_fab_size_normal;

    public static final int design_fab_translation_z_hovered_focused = 2131165349;

    public static final int design_fab_translation_z_pressed = 2131165350;

    public static final int design_navigation_elevation = 2131165351;

    public static final int design_navigation_icon_padding = 2131165352;

    /**
     * Assigned 2131165353, between design_navigation_icon_padding (2131165352) and
     * design_navigation_item_horizontal_padding (2131165354).
     */
    public static final int design_navigation_icon_size;

    public static final int design_navigation_item_horizontal_padding = 2131165354;

    public static final int design_navigation_item_icon_padding = 2131165355;

    public static final int design_navigation_max_width = 2131165356;

    public static final int design_navigation_padding_bottom = 2131165357;

    /**
     * Assigned 2131165358, one above design_navigation_padding_bottom and one below
     * design_snackbar_action_inline_max_width.
     */
    public static final int design_navigation_separator_vertical_padding;

    public static final int design_snackbar_action_inline_max_width = 2131165359;

    public static final int design_snackbar_action_text_color_alpha = 2131165360;

    public static final int design_snackbar_background_corner_radius = 2131165361;

    public static final int design_snackbar_elevation = 2131165362;

    public static final int design_snackbar_extra_spacing_horizontal = 2131165363;

    public static final int design_snackbar_max_width = 2131165364;

    public static final int design_snackbar_min_width = 2131165365;

    public static final int design_snackbar_padding_horizontal = 2131165366;

    /**
     * The two vertical padding fields get 2131165367 and 2131165368 in the static block, between
     * 2131165366 and 2131165369.
     */
    public static final int design_snackbar_padding_vertical;

    public static final int design_snackbar_padding_vertical_2lines;

    public static final int design_snackbar_text_size = 2131165369;

    public static final int design_tab_max_width = 2131165370;

    /**
     * Assigned 2131165371, between design_tab_max_width (2131165370) and design_tab_text_size
     * (2131165372).
     */
    public static final int design_tab_scrollable_min_width;

    public static final int design_tab_text_size = 2131165372;

    /**
     * This field and the next are assigned 2131165373 and 2131165374, the last design_ values in
     * the static block.
     */
    public static final int design_tab_text_size_2line;

    public static final int design_textinput_caption_translate_y;

    public static final int disabled_alpha_material_dark = 2131165375;

    /**
     * Closes a run that began at design_appbar_elevation: 2131165329 through 2131165376 with no
     * number skipped, counting the blank finals set in the static block.
     */
    public static final int disabled_alpha_material_light = 2131165376;

    /**
     * 2131165377 is skipped between disabled_alpha_material_light (2131165376) and this field
     * (2131165378).
     */
    public static final int fastscroll_default_thickness = 2131165378;

    public static final int fastscroll_margin = 2131165379;

    public static final int fastscroll_minimum_range = 2131165380;

    /**
     * Jumps from 2131165380 to 2131165387. The seven highlight_ and hint_ fields then take
     * 2131165387 to 2131165393 in a row.
     */
    public static final int highlight_alpha_material_colored = 2131165387;

    public static final int highlight_alpha_material_dark = 2131165388;

    public static final int highlight_alpha_material_light = 2131165389;

    public static final int hint_alpha_material_dark = 2131165390;

    public static final int hint_alpha_material_light = 2131165391;

    public static final int hint_pressed_alpha_material_dark = 2131165392;

    public static final int hint_pressed_alpha_material_light = 2131165393;

    /**
     * Jumps from 2131165393 to 2131165402. The three item_touch_helper_ fields take 2131165402 to
     * 2131165404.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165402;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165403;

    public static final int item_touch_helper_swipe_escape_velocity = 2131165404;

    /**
     * Jumps from 2131165404 to 2131165427. The material_ fields then run to 2131165431.
     */
    public static final int material_emphasis_disabled = 2131165427;

    public static final int material_emphasis_high_type = 2131165428;

    public static final int material_emphasis_medium = 2131165429;

    public static final int material_text_view_test_line_height = 2131165430;

    public static final int material_text_view_test_line_height_override = 2131165431;

    /**
     * Jumps from 2131165431 to 2131165439, where the longest unbroken run in the class begins.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131165439;

    public static final int mtrl_alert_dialog_background_inset_end = 2131165440;

    public static final int mtrl_alert_dialog_background_inset_start = 2131165441;

    public static final int mtrl_alert_dialog_background_inset_top = 2131165442;

    public static final int mtrl_alert_dialog_picker_background_inset = 2131165443;

    /**
     * The mtrl_badge_ group mixes both forms. This field and the next three get 2131165444 to
     * 2131165447 in the static block, mtrl_badge_text_size keeps its literal 2131165448, and
     * mtrl_badge_with_text_radius gets 2131165449 in the static block.
     */
    public static final int mtrl_badge_horizontal_edge_offset;

    public static final int mtrl_badge_long_text_horizontal_padding;

    public static final int mtrl_badge_radius;

    public static final int mtrl_badge_text_horizontal_edge_offset;

    public static final int mtrl_badge_text_size = 2131165448;

    public static final int mtrl_badge_with_text_radius;

    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165450;

    public static final int mtrl_bottomappbar_fab_bottom_margin = 2131165451;

    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165452;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165453;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165454;

    public static final int mtrl_bottomappbar_height = 2131165455;

    public static final int mtrl_btn_corner_radius = 2131165456;

    public static final int mtrl_btn_dialog_btn_min_width = 2131165457;

    public static final int mtrl_btn_disabled_elevation = 2131165458;

    public static final int mtrl_btn_disabled_z = 2131165459;

    public static final int mtrl_btn_elevation = 2131165460;

    public static final int mtrl_btn_focused_z = 2131165461;

    public static final int mtrl_btn_hovered_z = 2131165462;

    public static final int mtrl_btn_icon_btn_padding_left = 2131165463;

    public static final int mtrl_btn_icon_padding = 2131165464;

    public static final int mtrl_btn_inset = 2131165465;

    public static final int mtrl_btn_letter_spacing = 2131165466;

    public static final int mtrl_btn_padding_bottom = 2131165467;

    public static final int mtrl_btn_padding_left = 2131165468;

    public static final int mtrl_btn_padding_right = 2131165469;

    public static final int mtrl_btn_padding_top = 2131165470;

    public static final int mtrl_btn_pressed_z = 2131165471;

    public static final int mtrl_btn_stroke_size = 2131165472;

    public static final int mtrl_btn_text_btn_icon_padding = 2131165473;

    public static final int mtrl_btn_text_btn_padding_left = 2131165474;

    public static final int mtrl_btn_text_btn_padding_right = 2131165475;

    public static final int mtrl_btn_text_size = 2131165476;

    public static final int mtrl_btn_z = 2131165477;

    public static final int mtrl_calendar_action_height = 2131165478;

    public static final int mtrl_calendar_action_padding = 2131165479;

    public static final int mtrl_calendar_bottom_padding = 2131165480;

    public static final int mtrl_calendar_content_padding = 2131165481;

    public static final int mtrl_calendar_day_corner = 2131165482;

    /**
     * The only blank final among the mtrl_calendar_ fields. The static block gives it 2131165483,
     * between mtrl_calendar_day_corner (2131165482) and mtrl_calendar_day_horizontal_padding
     * (2131165484).
     */
    public static final int mtrl_calendar_day_height;

    public static final int mtrl_calendar_day_horizontal_padding = 2131165484;

    public static final int mtrl_calendar_day_today_stroke = 2131165485;

    public static final int mtrl_calendar_day_vertical_padding = 2131165486;

    public static final int mtrl_calendar_day_width = 2131165487;

    public static final int mtrl_calendar_days_of_week_height = 2131165488;

    public static final int mtrl_calendar_dialog_background_inset = 2131165489;

    public static final int mtrl_calendar_header_content_padding = 2131165490;

    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131165491;

    public static final int mtrl_calendar_header_divider_thickness = 2131165492;

    public static final int mtrl_calendar_header_height = 2131165493;

    public static final int mtrl_calendar_header_height_fullscreen = 2131165494;

    public static final int mtrl_calendar_header_selection_line_height = 2131165495;

    public static final int mtrl_calendar_header_text_padding = 2131165496;

    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131165497;

    public static final int mtrl_calendar_header_toggle_margin_top = 2131165498;

    public static final int mtrl_calendar_landscape_header_width = 2131165499;

    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165500;

    public static final int mtrl_calendar_month_horizontal_padding = 2131165501;

    public static final int mtrl_calendar_month_vertical_padding = 2131165502;

    public static final int mtrl_calendar_navigation_bottom_padding = 2131165503;

    public static final int mtrl_calendar_navigation_height = 2131165504;

    public static final int mtrl_calendar_navigation_top_padding = 2131165505;

    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131165506;

    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165507;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131165508;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165509;

    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131165510;

    public static final int mtrl_calendar_text_input_padding_top = 2131165511;

    public static final int mtrl_calendar_title_baseline_to_top = 2131165512;

    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165513;

    public static final int mtrl_calendar_year_corner = 2131165514;

    public static final int mtrl_calendar_year_height = 2131165515;

    public static final int mtrl_calendar_year_horizontal_padding = 2131165516;

    public static final int mtrl_calendar_year_vertical_padding = 2131165517;

    public static final int mtrl_calendar_year_width = 2131165518;

    public static final int mtrl_card_checked_icon_margin = 2131165519;

    public static final int mtrl_card_checked_icon_size = 2131165520;

    public static final int mtrl_card_corner_radius = 2131165521;

    public static final int mtrl_card_dragged_z = 2131165522;

    public static final int mtrl_card_elevation = 2131165523;

    public static final int mtrl_card_spacing = 2131165524;

    public static final int mtrl_chip_pressed_translation_z = 2131165525;

    public static final int mtrl_chip_text_size = 2131165526;

    /**
     * Three of these four dropdown-related fields are blank finals (2131165527, 2131165528 and
     * 2131165530). mtrl_exposed_dropdown_menu_popup_vertical_offset between them stays a literal
     * 2131165529.
     */
    public static final int mtrl_edittext_rectangle_top_offset;

    public static final int mtrl_exposed_dropdown_menu_popup_elevation;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165529;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;

    public static final int mtrl_extended_fab_bottom_padding = 2131165531;

    public static final int mtrl_extended_fab_corner_radius = 2131165532;

    public static final int mtrl_extended_fab_disabled_elevation = 2131165533;

    public static final int mtrl_extended_fab_disabled_translation_z = 2131165534;

    public static final int mtrl_extended_fab_elevation = 2131165535;

    public static final int mtrl_extended_fab_end_padding = 2131165536;

    public static final int mtrl_extended_fab_end_padding_icon = 2131165537;

    public static final int mtrl_extended_fab_icon_size = 2131165538;

    public static final int mtrl_extended_fab_icon_text_spacing = 2131165539;

    public static final int mtrl_extended_fab_min_height = 2131165540;

    public static final int mtrl_extended_fab_min_width = 2131165541;

    public static final int mtrl_extended_fab_start_padding = 2131165542;

    public static final int mtrl_extended_fab_start_padding_icon = 2131165543;

    public static final int mtrl_extended_fab_top_padding = 2131165544;

    public static final int mtrl_extended_fab_translation_z_base = 2131165545;

    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165546;

    public static final int mtrl_extended_fab_translation_z_pressed = 2131165547;

    public static final int mtrl_fab_elevation = 2131165548;

    public static final int mtrl_fab_min_touch_target = 2131165549;

    public static final int mtrl_fab_translation_z_hovered_focused = 2131165550;

    public static final int mtrl_fab_translation_z_pressed = 2131165551;

    public static final int mtrl_high_ripple_default_alpha = 2131165552;

    public static final int mtrl_high_ripple_focused_alpha = 2131165553;

    public static final int mtrl_high_ripple_hovered_alpha = 2131165554;

    public static final int mtrl_high_ripple_pressed_alpha = 2131165555;

    public static final int mtrl_large_touch_target = 2131165556;

    public static final int mtrl_low_ripple_default_alpha = 2131165557;

    public static final int mtrl_low_ripple_focused_alpha = 2131165558;

    public static final int mtrl_low_ripple_hovered_alpha = 2131165559;

    public static final int mtrl_low_ripple_pressed_alpha = 2131165560;

    /**
     * Assigned 2131165561, between mtrl_low_ripple_pressed_alpha (2131165560) and
     * mtrl_navigation_elevation (2131165562).
     */
    public static final int mtrl_min_touch_target_size;

    public static final int mtrl_navigation_elevation = 2131165562;

    public static final int mtrl_navigation_item_horizontal_padding = 2131165563;

    public static final int mtrl_navigation_item_icon_padding = 2131165564;

    public static final int mtrl_navigation_item_icon_size = 2131165565;

    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165566;

    public static final int mtrl_navigation_item_shape_vertical_margin = 2131165567;

    public static final int mtrl_shape_corner_size_large_component = 2131165568;

    public static final int mtrl_shape_corner_size_medium_component = 2131165569;

    /**
     * Assigned 2131165570, between the medium component corner size (2131165569) and
     * mtrl_slider_halo_radius (2131165571).
     */
    public static final int mtrl_shape_corner_size_small_component;

    public static final int mtrl_slider_halo_radius = 2131165571;

    public static final int mtrl_slider_label_padding = 2131165572;

    public static final int mtrl_slider_label_radius = 2131165573;

    public static final int mtrl_slider_label_square_side = 2131165574;

    public static final int mtrl_slider_thumb_elevation = 2131165575;

    public static final int mtrl_slider_thumb_radius = 2131165576;

    public static final int mtrl_slider_track_height = 2131165577;

    public static final int mtrl_slider_track_side_padding = 2131165578;

    public static final int mtrl_slider_track_top = 2131165579;

    public static final int mtrl_slider_widget_height = 2131165580;

    public static final int mtrl_snackbar_action_text_color_alpha = 2131165581;

    /**
     * Assigned 2131165582, between the two snackbar alpha fields at 2131165581 and 2131165583.
     */
    public static final int mtrl_snackbar_background_corner_radius;

    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165583;

    public static final int mtrl_snackbar_margin = 2131165584;

    public static final int mtrl_switch_thumb_elevation = 2131165585;

    public static final int mtrl_textinput_box_corner_radius_medium = 2131165586;

    public static final int mtrl_textinput_box_corner_radius_small = 2131165587;

    /**
     * This field and the next three are blank finals, numbered 2131165588 to 2131165591 in the
     * static block. 2131165591 is the highest value any blank final receives.
     */
    public static final int mtrl_textinput_box_label_cutout_padding;

    public static final int mtrl_textinput_box_stroke_width_default;

    public static final int mtrl_textinput_box_stroke_width_focused;

    public static final int mtrl_textinput_counter_margin_start;

    public static final int mtrl_textinput_end_icon_margin_start = 2131165592;

    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165593;

    public static final int mtrl_textinput_start_icon_margin_end = 2131165594;

    public static final int mtrl_toolbar_default_height = 2131165595;

    public static final int mtrl_tooltip_arrowSize = 2131165596;

    public static final int mtrl_tooltip_cornerSize = 2131165597;

    public static final int mtrl_tooltip_minHeight = 2131165598;

    public static final int mtrl_tooltip_minWidth = 2131165599;

    public static final int mtrl_tooltip_padding = 2131165600;

    /**
     * Closes the longest unbroken run: from mtrl_alert_dialog_background_inset_bottom at
     * 2131165439 to here at 2131165601, every number is used exactly once, counting the blank
     * finals.
     */
    public static final int mtrl_transition_shared_axis_slide_distance = 2131165601;

    /**
     * Jumps from 2131165601 to 2131165610. The notification_ fields then run 2131165610 to
     * 2131165624 without a break.
     */
    public static final int notification_action_icon_size = 2131165610;

    public static final int notification_action_text_size = 2131165611;

    public static final int notification_big_circle_margin = 2131165612;

    public static final int notification_content_margin_start = 2131165613;

    public static final int notification_large_icon_height = 2131165614;

    public static final int notification_large_icon_width = 2131165615;

    public static final int notification_main_column_padding_top = 2131165616;

    public static final int notification_media_narrow_margin = 2131165617;

    public static final int notification_right_icon_size = 2131165618;

    public static final int notification_right_side_padding_top = 2131165619;

    public static final int notification_small_icon_background_padding = 2131165620;

    public static final int notification_small_icon_size_as_large = 2131165621;

    public static final int notification_subtext_size = 2131165622;

    public static final int notification_top_pad = 2131165623;

    public static final int notification_top_pad_large_text = 2131165624;

    /**
     * Jumps from 2131165624 to 2131165662, a gap of 38, the widest between neighbouring fields in
     * the class.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131165662;

    /**
     * Jumps from 2131165662 to 2131165673. The tooltip_ fields then run in a row to the end of the
     * declarations.
     */
    public static final int tooltip_corner_radius = 2131165673;

    public static final int tooltip_horizontal_padding = 2131165674;

    public static final int tooltip_margin = 2131165675;

    public static final int tooltip_precise_anchor_extra_offset = 2131165676;

    public static final int tooltip_precise_anchor_threshold = 2131165677;

    public static final int tooltip_vertical_padding = 2131165678;

    public static final int tooltip_y_offset_non_touch = 2131165679;

    /**
     * The highest value in the class. Integer.MAX_VALUE is 2147483647, so every value here fits in
     * an int with 16317967 to spare.
     */
    public static final int tooltip_y_offset_touch = 2131165680;

    static {
        // Runs once, when the class is initialized, and must assign each blank final declared
        // above exactly once. Java's definite-assignment rules make a missing or repeated
        // assignment a compile error. No line reads another field, so their order does not change
        // any result, and they follow declaration order. This first value, 2131165329, lies after
        // default_dimension (2131165326) and below the next literal field,
        // design_bottom_navigation_active_text_size (2131165332).
        design_appbar_elevation = 2131165329;
        design_bottom_navigation_active_item_max_width = 2131165330;
        design_bottom_navigation_active_item_min_width = 2131165331;
        design_bottom_navigation_height = 2131165334;
        design_bottom_navigation_icon_size = 2131165335;
        design_bottom_navigation_item_max_width = 2131165336;
        design_bottom_navigation_item_min_width = 2131165337;
        design_bottom_navigation_margin = 2131165338;
        design_bottom_sheet_peek_height_min = 2131165343;
        design_fab_size_mini = 2131165347;
        design_fab_size_normal = 2131165348;
        design_navigation_icon_size = 2131165353;
        design_navigation_separator_vertical_padding = 2131165358;
        design_snackbar_padding_vertical = 2131165367;
        design_snackbar_padding_vertical_2lines = 2131165368;
        design_tab_scrollable_min_width = 2131165371;
        design_tab_text_size_2line = 2131165373;
        design_textinput_caption_translate_y = 2131165374;
        // The mtrl_ assignments start here. Their values pick up far above the last design_ value,
        // 2131165374, because the literal fields declared between the two groups fill that range.
        mtrl_badge_horizontal_edge_offset = 2131165444;
        mtrl_badge_long_text_horizontal_padding = 2131165445;
        mtrl_badge_radius = 2131165446;
        mtrl_badge_text_horizontal_edge_offset = 2131165447;
        mtrl_badge_with_text_radius = 2131165449;
        mtrl_calendar_day_height = 2131165483;
        mtrl_edittext_rectangle_top_offset = 2131165527;
        mtrl_exposed_dropdown_menu_popup_elevation = 2131165528;
        mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165530;
        // 2131165561 falls between the ripple alpha fields, which end at 2131165560, and the
        // navigation fields, which start at 2131165562.
        mtrl_min_touch_target_size = 2131165561;
        mtrl_shape_corner_size_small_component = 2131165570;
        mtrl_snackbar_background_corner_radius = 2131165582;
        mtrl_textinput_box_label_cutout_padding = 2131165588;
        mtrl_textinput_box_stroke_width_default = 2131165589;
        mtrl_textinput_box_stroke_width_focused = 2131165590;
        // The last assignment: after it, all 34 blank finals declared above hold a value. A field
        // added above without an initializer needs a matching line in this block, or the class
        // will not compile.
        mtrl_textinput_counter_margin_start = 2131165591;
    }

}
