/*
 * Holds integer constants in two groups. b defines attribute arrays for CoordinatorLayout, its
 * Layout children, FontFamily, FontFamilyFont and RecyclerView, with a zero-based index constant
 * for each array entry. a_2 lists single values named for compat buttons, fast scrolling, item
 * touch helper and notification dimensions. Each index constant only makes sense against the array
 * its name starts with, and each array is sorted in ascending numeric order.
 */
package android.support.v7.d;

public final class a
{
    /**
     * Every array here is followed by its index constants. When an array changes length or order,
     * all of its indices must be updated as well.
     */
    public static final class b
    {
        /**
         * Two entries. CoordinatorLayout_keylines reads index 0 and
         * CoordinatorLayout_statusBarBackground reads index 1.
         */
        public static final int[] CoordinatorLayout = new int[] {
            2130903246,
            2130903383
        };
        /**
         * Index 0 of CoordinatorLayout, which is 2130903246.
         */
        public static final int CoordinatorLayout_keylines = 0;
        /**
         * Seven entries used for child layout attributes. Only the first value is small, and it is
         * the one the android_ prefixed index points at.
         */
        public static final int[] CoordinatorLayout_Layout = new int[] {
            16842931,
            2130903249,
            2130903250,
            2130903251,
            2130903295,
            2130903304,
            2130903305
        };
        /**
         * android_layout_gravity takes index 0 because its value, 16842931, sorts before all the
         * others.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        /**
         * layout_behavior is index 3, the fourth entry of CoordinatorLayout_Layout, which is
         * 2130903251.
         */
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        /**
         * layout_keyline is index 6, the last of the seven entries.
         */
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        /**
         * Declared after the Layout indices but belongs to the two-entry CoordinatorLayout array.
         * Its index 1 selects 2130903383.
         */
        public static final int CoordinatorLayout_statusBarBackground = 1;
        /**
         * Six entries; the FontFamily_ indices 0 to 5 cover them in order.
         */
        public static final int[] FontFamily = new int[] {
            2130903211,
            2130903212,
            2130903213,
            2130903214,
            2130903215,
            2130903216
        };
        /**
         * android_font is 0 and android_fontWeight is 1, while android_fontStyle is 2. These
         * indices follow array order, not the order of the field names.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
         * The first three entries are paired with the android_ indices and the last three with the
         * unprefixed font, fontStyle and fontWeight indices.
         */
        public static final int[] FontFamilyFont = new int[] {
            16844082,
            16844083,
            16844095,
            2130903209,
            2130903217,
            2130903218
        };
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Eleven entries, so valid indices run from 0 to 10. The first two are the small values
         * used by the android_ prefixed indices.
         */
        public static final int[] RecyclerView = new int[] {
            16842948,
            16842993,
            2130903203,
            2130903204,
            2130903205,
            2130903206,
            2130903207,
            2130903248,
            2130903358,
            2130903373,
            2130903379
        };
        /**
         * descendantFocusability is 1 and orientation is 0 because 16842948 comes before 16842993
         * in the array.
         */
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        /**
         * The four fast scroll drawable indices, 3 to 6, are consecutive because their values run
         * from 2130903204 to 2130903207.
         */
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        /**
         * stackFromEnd = 10 selects the last entry, 2130903379.
         */
        public static final int RecyclerView_stackFromEnd = 10;
    }

    /**
     * Single int constants, each used only through its field name.
     */
    public static final class a_2
    {
        public static final int compat_button_inset_horizontal_material = 2131099726;
        public static final int compat_button_inset_vertical_material = 2131099727;
        public static final int compat_button_padding_horizontal_material = 2131099728;
        public static final int compat_button_padding_vertical_material = 2131099729;
        public static final int compat_control_corner_material = 2131099730;
        public static final int fastscroll_default_thickness = 2131099772;
        public static final int fastscroll_margin = 2131099773;
        public static final int fastscroll_minimum_range = 2131099774;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099783;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099784;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099785;
        public static final int notification_action_icon_size = 2131099786;
        public static final int notification_action_text_size = 2131099787;
        public static final int notification_big_circle_margin = 2131099788;
        public static final int notification_content_margin_start = 2131099789;
        public static final int notification_large_icon_height = 2131099790;
        public static final int notification_large_icon_width = 2131099791;
        public static final int notification_main_column_padding_top = 2131099792;
        public static final int notification_media_narrow_margin = 2131099793;
        public static final int notification_right_icon_size = 2131099794;
        public static final int notification_right_side_padding_top = 2131099795;
        public static final int notification_small_icon_background_padding = 2131099796;
        public static final int notification_small_icon_size_as_large = 2131099797;
        public static final int notification_subtext_size = 2131099798;
        public static final int notification_top_pad = 2131099799;
        public static final int notification_top_pad_large_text = 2131099800;
    }
}
