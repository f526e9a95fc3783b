/*
 * Holds one fixed int identifier per named layout, all gathered as public static final fields of a
 * single holder class. Most fields get a literal value in their declaration, while eighteen are
 * declared blank and get their values in the static initializer at the end. Across the whole class
 * the values are distinct and rise in declaration order, so each name maps to exactly one number
 * and no number is shared.
 */
package app.resources;

/**
 * Declares no methods or constructor, so its only role is as a namespace for these constants;
 * reading any of them needs no instance.
 */
public final class LayoutIds {
    /**
     * Starts a run of consecutive values in this prefix group, from 2131492881 up to 2131492908
     * for abc_tooltip, one step per field in declaration order.
     */
    public static final int abc_action_bar_title_item = 2131492881;

    public static final int abc_action_bar_up_container = 2131492882;

    public static final int abc_action_menu_item_layout = 2131492883;

    public static final int abc_action_menu_layout = 2131492884;

    public static final int abc_action_mode_bar = 2131492885;

    public static final int abc_action_mode_close_item_material = 2131492886;

    public static final int abc_activity_chooser_view = 2131492887;

    public static final int abc_activity_chooser_view_list_item = 2131492888;

    public static final int abc_alert_dialog_button_bar_material = 2131492889;

    public static final int abc_alert_dialog_material = 2131492890;

    public static final int abc_alert_dialog_title_material = 2131492891;

    public static final int abc_cascading_menu_item_layout = 2131492892;

    public static final int abc_dialog_title_material = 2131492893;

    public static final int abc_expanded_menu_layout = 2131492894;

    public static final int abc_list_menu_item_checkbox = 2131492895;

    public static final int abc_list_menu_item_icon = 2131492896;

    public static final int abc_list_menu_item_layout = 2131492897;

    public static final int abc_list_menu_item_radio = 2131492898;

    public static final int abc_popup_menu_header_item_layout = 2131492899;

    public static final int abc_popup_menu_item_layout = 2131492900;

    public static final int abc_screen_content_include = 2131492901;

    public static final int abc_screen_simple = 2131492902;

    public static final int abc_screen_simple_overlay_action_mode = 2131492903;

    public static final int abc_screen_toolbar = 2131492904;

    public static final int abc_search_dropdown_item_icons_2line = 2131492905;

    public static final int abc_search_view = 2131492906;

    public static final int abc_select_dialog_material = 2131492907;

    public static final int abc_tooltip = 2131492908;

    /**
     * The value jumps here from 2131492908 to 2131493009, so numbers between the groups are not
     * used by any field in this class.
     */
    public static final int custom_dialog = 2131493009;

    /**
     * Starts a run from 2131493010 to 2131493024 in which literal and static-block values
     * interleave, for example 2131493010 here, then 2131493011 for the next field, which is
     * assigned in the static block.
     */
    public static final int design_bottom_navigation_item = 2131493010;

    /**
     * A blank final with no initializer, so it is not a compile-time constant; code reading it
     * fetches the field at run time, which also triggers class initialization, rather than having
     * the number copied in at compile time as with the literal fields.
     */
    public static final int design_bottom_sheet_dialog;

    public static final int design_layout_snackbar;

    public static final int design_layout_snackbar_include;

    public static final int design_layout_tab_icon;

    public static final int design_layout_tab_text;

    public static final int design_menu_item_action_area = 2131493016;

    public static final int design_navigation_item = 2131493017;

    public static final int design_navigation_item_header = 2131493018;

    public static final int design_navigation_item_separator = 2131493019;

    public static final int design_navigation_item_subheader = 2131493020;

    public static final int design_navigation_menu = 2131493021;

    public static final int design_navigation_menu_item;

    public static final int design_text_input_end_icon;

    public static final int design_text_input_start_icon;

    /**
     * Starts the run from 2131493268 to 2131493295, again mixing literal and static-block values
     * so that the sequence has no gaps.
     */
    public static final int mtrl_alert_dialog = 2131493268;

    public static final int mtrl_alert_dialog_actions = 2131493269;

    public static final int mtrl_alert_dialog_title = 2131493270;

    public static final int mtrl_alert_select_dialog_item = 2131493271;

    public static final int mtrl_alert_select_dialog_multichoice = 2131493272;

    public static final int mtrl_alert_select_dialog_singlechoice = 2131493273;

    /**
     * Blank like the design fields above, with 2131493274 supplied in the static initializer,
     * which keeps it between 2131493273 and 2131493276.
     */
    public static final int mtrl_calendar_day;

    public static final int mtrl_calendar_day_of_week;

    public static final int mtrl_calendar_days_of_week = 2131493276;

    public static final int mtrl_calendar_horizontal;

    public static final int mtrl_calendar_month = 2131493278;

    public static final int mtrl_calendar_month_labeled;

    public static final int mtrl_calendar_month_navigation = 2131493280;

    public static final int mtrl_calendar_months = 2131493281;

    public static final int mtrl_calendar_vertical;

    public static final int mtrl_calendar_year;

    public static final int mtrl_layout_snackbar;

    public static final int mtrl_layout_snackbar_include;

    public static final int mtrl_picker_actions = 2131493286;

    public static final int mtrl_picker_dialog;

    public static final int mtrl_picker_fullscreen;

    public static final int mtrl_picker_header_dialog = 2131493289;

    public static final int mtrl_picker_header_fullscreen = 2131493290;

    public static final int mtrl_picker_header_selection_text = 2131493291;

    public static final int mtrl_picker_header_title_text = 2131493292;

    public static final int mtrl_picker_header_toggle = 2131493293;

    public static final int mtrl_picker_text_input_date = 2131493294;

    public static final int mtrl_picker_text_input_date_range = 2131493295;

    /**
     * Continues straight on from the previous group, running from 2131493296 to 2131493301.
     */
    public static final int notification_action = 2131493296;

    public static final int notification_action_tombstone = 2131493297;

    public static final int notification_template_custom_big = 2131493298;

    public static final int notification_template_icon_group = 2131493299;

    public static final int notification_template_part_chronometer = 2131493300;

    public static final int notification_template_part_time = 2131493301;

    /**
     * After a gap, this group runs from 2131493330 to 2131493332.
     */
    public static final int select_dialog_item_material = 2131493330;

    public static final int select_dialog_multichoice_material = 2131493331;

    public static final int select_dialog_singlechoice_material = 2131493332;

    /**
     * Skips two values after the previous group, 2131493333 and 2131493334, which no field here
     * uses.
     */
    public static final int support_simple_spinner_dropdown_item = 2131493335;

    /**
     * The names in this group all start with test, with values from 2131493336 to 2131493344.
     */
    public static final int test_action_chip = 2131493336;

    public static final int test_chip_zero_corner_radius = 2131493337;

    public static final int test_design_checkbox = 2131493338;

    public static final int test_design_radiobutton = 2131493339;

    public static final int test_reflow_chipgroup = 2131493340;

    public static final int test_toolbar = 2131493341;

    public static final int test_toolbar_custom_background = 2131493342;

    public static final int test_toolbar_elevation = 2131493343;

    public static final int test_toolbar_surface = 2131493344;

    /**
     * The last group runs from 2131493345 to 2131493349, ending the ascending sequence at
     * 2131493349.
     */
    public static final int text_view_with_line_height_from_appearance = 2131493345;

    public static final int text_view_with_line_height_from_layout = 2131493346;

    public static final int text_view_with_line_height_from_style = 2131493347;

    public static final int text_view_with_theme_line_height = 2131493348;

    public static final int text_view_without_line_height = 2131493349;

    static {
        // Each blank final above must be assigned exactly once here before class initialization
        // ends, or the class does not compile; if a field moves between the literal and blank
        // forms, its value must stay the same so that it keeps its place in the sequence.
        design_bottom_sheet_dialog = 2131493011;
        design_layout_snackbar = 2131493012;
        design_layout_snackbar_include = 2131493013;
        design_layout_tab_icon = 2131493014;
        design_layout_tab_text = 2131493015;
        design_navigation_menu_item = 2131493022;
        design_text_input_end_icon = 2131493023;
        design_text_input_start_icon = 2131493024;
        // These values fill the holes left in the mtrl run, for example 2131493274 and 2131493275,
        // which lie between 2131493273 and 2131493276.
        mtrl_calendar_day = 2131493274;
        mtrl_calendar_day_of_week = 2131493275;
        mtrl_calendar_horizontal = 2131493277;
        mtrl_calendar_month_labeled = 2131493279;
        mtrl_calendar_vertical = 2131493282;
        mtrl_calendar_year = 2131493283;
        mtrl_layout_snackbar = 2131493284;
        mtrl_layout_snackbar_include = 2131493285;
        // 2131493287 and 2131493288 fill the gap between mtrl_picker_actions at 2131493286 and
        // mtrl_picker_header_dialog at 2131493289.
        mtrl_picker_dialog = 2131493287;
        mtrl_picker_fullscreen = 2131493288;
    }

}
