/*
 * Defines two groups of integer constants: a_2 holds single values, and b holds attribute arrays
 * along with the index constants that pick entries from them. Each index constant is paired with
 * the array named at the start of its own name.
 */
package android.support.a;

public final class a
{
    /**
     * Single int constants, each referred to by its field name. None of them depends on another
     * field in this file.
     */
    public static final class a_2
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
        public static final int right_icon = 2131230910;
        public static final int right_side = 2131230911;
        public static final int tag_transition_group = 2131230958;
        public static final int text = 2131230959;
        public static final int text2 = 2131230960;
        public static final int time = 2131230967;
        public static final int title = 2131230968;
    }

    /**
     * Attribute arrays, each followed by int constants giving a zero-based position in that array.
     * For example, FontFamily_fontProviderQuery = 5 selects the last of the six FontFamily
     * entries.
     */
    public static final class b
    {
        /**
         * The six entries are in ascending numeric order. FontFamily_fontProviderAuthority through
         * FontFamily_fontProviderQuery map to indices 0 through 5 in this order.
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
         * These indices follow the order of the array values, not the order of declaration.
         * android_fontWeight is 1 and android_fontStyle is 2, matching the second and third
         * entries of FontFamilyFont.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
         * The first three entries are much smaller values than the last three. The android_
         * prefixed indices (0 to 2) cover the smaller ones, and the unprefixed indices (3 to 5)
         * cover the larger ones.
         */
        public static final int[] FontFamilyFont = new int[] {
            16844082,
            16844083,
            16844095,
            2130903209,
            2130903217,
            2130903218
        };
        /**
         * Reordering or inserting a value in FontFamilyFont would shift these positions, so the
         * index constants must be changed along with it.
         */
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
