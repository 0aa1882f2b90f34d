/*
 * Holds integer identifiers for animator and motion-spec resources as public static final int
 * fields, with no methods, so callers read the fields directly. Eight fields are blank finals
 * assigned in the static block, and the rest have initializers. Values rise with the alphabetical
 * order of the names.
 */
package app.resource.ids;

public final class AnimatorResIds {
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    public static final int linear_indeterminate_line1_head_interpolator = 2130837514;
    public static final int linear_indeterminate_line1_tail_interpolator = 2130837515;
    public static final int linear_indeterminate_line2_head_interpolator = 2130837516;
    public static final int linear_indeterminate_line2_tail_interpolator = 2130837517;
    public static final int mtrl_btn_state_list_anim = 2130837518;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837519;
    public static final int mtrl_card_state_list_anim = 2130837520;
    public static final int mtrl_chip_state_list_anim = 2130837521;
    /**
     * Declared without an initializer, so unlike the fields above it is not a compile-time
     * constant. It cannot label a switch case, and reading it triggers this class's static
     * initialization.
     */
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec;
    public static final int mtrl_extended_fab_hide_motion_spec;
    public static final int mtrl_extended_fab_show_motion_spec;
    public static final int mtrl_extended_fab_state_list_animator = 2130837526;
    public static final int mtrl_fab_hide_motion_spec;
    public static final int mtrl_fab_show_motion_spec;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // Each blank final above must be assigned here exactly once or the class does not compile.
        // The values 2130837522 to 2130837525 fill the run between mtrl_chip_state_list_anim
        // (2130837521) and mtrl_extended_fab_state_list_animator (2130837526).
        mtrl_extended_fab_change_size_collapse_motion_spec = 2130837522;
        mtrl_extended_fab_change_size_expand_motion_spec = 2130837523;
        mtrl_extended_fab_hide_motion_spec = 2130837524;
        mtrl_extended_fab_show_motion_spec = 2130837525;
        mtrl_fab_hide_motion_spec = 2130837527;
        mtrl_fab_show_motion_spec = 2130837528;
        mtrl_fab_transformation_sheet_collapse_spec = 2130837529;
        mtrl_fab_transformation_sheet_expand_spec = 2130837530;
    }
}
