package android.support.transition;

public final class r
{
    public static final class a
    {
        public static final int action_container = 2131230739;
        public static final int action_divider = 2131230741;
        public static final int action_image = 2131230742;
        public static final int action_text = 2131230748;
        public static final int actions = 2131230749;
        public static final int async = 2131230758;
        public static final int blocking = 2131230763;
        public static final int chronometer = 2131230780;
        public static final int forever = 2131230822;
        public static final int ghost_view = 2131230824;
        public static final int icon = 2131230832;
        public static final int icon_group = 2131230833;
        public static final int info = 2131230845;
        public static final int italic = 2131230847;
        public static final int line1 = 2131230856;
        public static final int line3 = 2131230857;
        public static final int normal = 2131230877;
        public static final int notification_background = 2131230878;
        public static final int notification_main_column = 2131230879;
        public static final int notification_main_column_container = 2131230880;
        public static final int parent_matrix = 2131230888;
        public static final int right_icon = 2131230910;
        public static final int right_side = 2131230911;
        public static final int save_image_matrix = 2131230913;
        public static final int save_non_transition_alpha = 2131230914;
        public static final int save_scale_type = 2131230915;
        public static final int tag_transition_group = 2131230958;
        public static final int text = 2131230959;
        public static final int text2 = 2131230960;
        public static final int time = 2131230967;
        public static final int title = 2131230968;
        public static final int transition_current_scene = 2131230977;
        public static final int transition_layout_save = 2131230978;
        public static final int transition_position = 2131230979;
        public static final int transition_scene_layoutid_cache = 2131230980;
        public static final int transition_transform = 2131230981;
    }
}
