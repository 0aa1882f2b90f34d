/*
 * Holds integer identifiers for drawable resources as public static final int fields, with no
 * methods, so callers read them directly. Names are in alphabetical order and values rise with
 * them, though not always in steps of one. Seven fields are blank finals given their values in the
 * static block at the end, and the rest are compile-time constants. No value changes after class
 * initialization.
 */
package app.resource.ids;

public final class DrawableResIds {
    /**
     * The abc_ group starts at 2131230728. Every later field, the blank finals included, has a
     * larger value than the one declared before it, so declaration order is also numeric order.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    /**
     * Each suffixed frame name here, such as _000 and _015, or _00001 and _00012 further down, is
     * a separate field with its own value rather than the start or end of a counted range.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_voice_search_api_material = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230762;
    public static final int abc_item_background_holo_light = 2131230763;
    public static final int abc_list_divider_material = 2131230764;
    public static final int abc_list_divider_mtrl_alpha = 2131230765;
    public static final int abc_list_focused_holo = 2131230766;
    public static final int abc_list_longpressed_holo = 2131230767;
    public static final int abc_list_pressed_holo_dark = 2131230768;
    public static final int abc_list_pressed_holo_light = 2131230769;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
    public static final int abc_list_selector_background_transition_holo_light = 2131230771;
    public static final int abc_list_selector_disabled_holo_dark = 2131230772;
    public static final int abc_list_selector_disabled_holo_light = 2131230773;
    public static final int abc_list_selector_holo_dark = 2131230774;
    public static final int abc_list_selector_holo_light = 2131230775;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
    public static final int abc_popup_background_mtrl_mult = 2131230777;
    public static final int abc_ratingbar_indicator_material = 2131230778;
    public static final int abc_ratingbar_material = 2131230779;
    public static final int abc_ratingbar_small_material = 2131230780;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
    public static final int abc_seekbar_thumb_material = 2131230786;
    public static final int abc_seekbar_tick_mark_material = 2131230787;
    public static final int abc_seekbar_track_material = 2131230788;
    public static final int abc_spinner_mtrl_am_alpha = 2131230789;
    public static final int abc_spinner_textfield_background_material = 2131230790;
    /**
     * The value jumps from 2131230790 on the previous line to 2131230793 here, so an id cannot be
     * derived from a neighbour by adding its distance in this list.
     */
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    /**
     * Another jump, from 2131230797 to 2131230801. Position in the file says nothing exact about
     * the value.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
    public static final int abc_textfield_default_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_material = 2131230805;
    public static final int abc_vector_test = 2131230806;
    /**
     * The value jumps from 2131230806 to 2131230856 between the abc_ group and the next names.
     * Only the ascending order holds across groups.
     */
    public static final int avd_hide_password = 2131230856;
    public static final int avd_show_password = 2131230857;
    /**
     * These four btn_checkbox_ values, 2131230893 to 2131230896, run in steps of one, and the
     * btn_radio_ four below do likewise from 2131230930.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230893;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230894;
    public static final int btn_checkbox_unchecked_mtrl = 2131230895;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230896;
    public static final int btn_radio_off_mtrl = 2131230930;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230931;
    public static final int btn_radio_on_mtrl = 2131230932;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230933;
    public static final int design_fab_background = 2131230986;
    public static final int design_ic_visibility = 2131230987;
    public static final int design_ic_visibility_off = 2131230988;
    /**
     * Blank final whose static-block value, 2131230989, sits between design_ic_visibility_off
     * (2131230988) and design_snackbar_background (2131230990). With no initializer it is not a
     * constant expression, so it cannot be a switch case label. Each read goes through this class
     * at run time instead of being inlined.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131230990;
    public static final int ic_clock_black_24dp = 2131230998;
    public static final int ic_keyboard_black_24dp = 2131231001;
    public static final int ic_mtrl_checked_circle = 2131231004;
    public static final int ic_mtrl_chip_checked_black = 2131231005;
    public static final int ic_mtrl_chip_checked_circle = 2131231006;
    public static final int ic_mtrl_chip_close_circle = 2131231007;
    public static final int material_cursor_drawable = 2131231173;
    /**
     * A blank final, like material_ic_edit_black_24dp two lines down. Within the material_ic_
     * group only these two require this class to be initialized when read.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131231175;
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231177;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231178;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231179;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231180;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231181;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231182;
    public static final int mtrl_dialog_background = 2131231192;
    /**
     * mtrl_dropdown_arrow, mtrl_ic_arrow_drop_down and mtrl_ic_cancel are blank finals interleaved
     * with constant fields. Their static-block values 2131231193, 2131231194 and 2131231196 keep
     * the run from 2131231192 to 2131231201 rising by one per field.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 2131231195;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 2131231197;
    public static final int mtrl_navigation_bar_item_background = 2131231198;
    public static final int mtrl_popupmenu_background = 2131231199;
    public static final int mtrl_popupmenu_background_overlay = 2131231200;
    public static final int mtrl_tabs_default_indicator = 2131231201;
    /**
     * Blank final whose value, 2131231204, is set in the static block. It is the last such field
     * in declaration order.
     */
    public static final int navigation_empty_icon;
    /**
     * The notification_ and notify_ fields run from 2131231209 to 2131231220 in steps of one, one
     * value per field in name order.
     */
    public static final int notification_action_background = 2131231209;
    public static final int notification_bg = 2131231210;
    public static final int notification_bg_low = 2131231211;
    public static final int notification_bg_low_normal = 2131231212;
    public static final int notification_bg_low_pressed = 2131231213;
    public static final int notification_bg_normal = 2131231214;
    public static final int notification_bg_normal_pressed = 2131231215;
    public static final int notification_icon_background = 2131231216;
    public static final int notification_template_icon_bg = 2131231217;
    public static final int notification_template_icon_low_bg = 2131231218;
    public static final int notification_tile_bg = 2131231219;
    public static final int notify_panel_notification_icon_bg = 2131231220;
    /**
     * The values after this one, 2131231383 and 2131231384, continue the rising order to the end
     * of the field list.
     */
    public static final int test_custom_background = 2131231359;
    public static final int tooltip_frame_dark = 2131231383;
    public static final int tooltip_frame_light = 2131231384;

    static {
        // Runs once, when the class is first initialized. Each blank final must be assigned
        // exactly once here or compilation fails. Giving one of them an initializer requires
        // removing its line here.
        design_password_eye = 2131230989;
        material_ic_calendar_black_24dp = 2131231174;
        material_ic_edit_black_24dp = 2131231176;
        mtrl_dropdown_arrow = 2131231193;
        mtrl_ic_arrow_drop_down = 2131231194;
        mtrl_ic_cancel = 2131231196;
        // The assignments need no particular order, since none reads another field.
        navigation_empty_icon = 2131231204;
    }
}
