/*
 * Holds named int constants grouped into nested classes, which code reads as
 * AppResources.group.name. In every group except styleable, names run in ASCII order and values
 * rise with them, so a constant's place in its list follows from its name. styleable pairs int
 * arrays with index constants named Array_entry, each giving that entry's position in the array
 * whose name is its prefix. Where an entry's name also exists in attr, the array slot holds that
 * same attr value. The id constant view_tree_view_model_store_owner carries the same value,
 * 2131429991, as its namesake in the mvi package's AppResources.
 */
package com.velteza.alvevik.core.network;

public final class AppResources {
  /**
   * The private constructor makes this class only a namespace for static nested groups, and every
   * nested group below repeats the pattern.
   */
  private AppResources() {
  }

  /**
   * This is a static final int, so its value is inlined into callers at compile time. Changing it
   * means recompiling every class that reads it, and the same holds for all constants here.
   */
  public static final class anim {
    public static final int fragment_fast_out_extra_slow_in = 2130771999;

    private anim() {
    }
  }

  /**
   * Six consecutive values, 2130837507 through 2130837512, in name order: close, fade, open, each
   * with enter before exit.
   */
  public static final class animator {
    public static final int fragment_close_enter = 2130837507;

    public static final int fragment_close_exit = 2130837508;

    public static final int fragment_fade_enter = 2130837509;

    public static final int fragment_fade_exit = 2130837510;

    public static final int fragment_open_enter = 2130837511;

    public static final int fragment_open_exit = 2130837512;

    private animator() {
    }
  }

  /**
   * Values here reappear inside the styleable arrays. For example, alpha (2130968638) is slot 3 of
   * ColorStateListItem and ttcIndex (2130970157) is slot 9 of FontFamilyFont, so each such attr
   * value has to stay equal to its matching array slot.
   */
  public static final class attr {
    public static final int alpha = 2130968638;

    /**
     * font sorts before fontProviderAuthority because a name sorts before any longer name it
     * prefixes, and its value, 2130969212, is likewise below 2130969214.
     */
    public static final int font = 2130969212;

    public static final int fontProviderAuthority = 2130969214;

    public static final int fontProviderCerts = 2130969215;

    public static final int fontProviderFetchStrategy = 2130969217;

    public static final int fontProviderFetchTimeout = 2130969218;

    public static final int fontProviderPackage = 2130969219;

    public static final int fontProviderQuery = 2130969220;

    public static final int fontProviderSystemFontFamily = 2130969221;

    public static final int fontStyle = 2130969222;

    public static final int fontVariationSettings = 2130969223;

    public static final int fontWeight = 2130969224;

    /**
     * lStar follows fontWeight since 'l' sorts after 'f'. Its value, 2130969364, is the one held
     * at slot 4 of ColorStateListItem.
     */
    public static final int lStar = 2130969364;

    /**
     * No styleable array in this class contains this value.
     */
    public static final int nestedScrollViewStyle = 2130969646;

    /**
     * queryPatterns and shortcutMatchRequired are exactly the two entries of the Capability array,
     * at slots 0 and 1.
     */
    public static final int queryPatterns = 2130969773;

    public static final int shortcutMatchRequired = 2130969841;

    public static final int ttcIndex = 2130970157;

    private attr() {
    }
  }

  /**
   * The androidx_core_ pair comes first, then the notification_ pair, then ripple_ and secondary_.
   * Values climb from 2131099702 to 2131101462 in the same order.
   */
  public static final class color {
    public static final int androidx_core_ripple_material_light = 2131099702;

    public static final int androidx_core_secondary_text_default_material_light = 2131099703;

    public static final int notification_action_color_filter = 2131100971;

    public static final int notification_icon_bg_color = 2131100973;

    public static final int ripple_material_light = 2131101439;

    public static final int secondary_text_default_material_light = 2131101462;

    private color() {
    }
  }

  /**
   * Two runs of nearly adjacent values, each in name order: compat_ names from 2131165307 to
   * 2131165313, and notification_ names from 2131166184 to 2131166198.
   */
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165307;

    public static final int compat_button_inset_vertical_material = 2131165308;

    public static final int compat_button_padding_horizontal_material = 2131165309;

    public static final int compat_button_padding_vertical_material = 2131165310;

    public static final int compat_control_corner_material = 2131165311;

    public static final int compat_notification_large_icon_max_height = 2131165312;

    public static final int compat_notification_large_icon_max_width = 2131165313;

    public static final int notification_action_icon_size = 2131166184;

    public static final int notification_action_text_size = 2131166185;

    public static final int notification_big_circle_margin = 2131166186;

    public static final int notification_content_margin_start = 2131166187;

    public static final int notification_large_icon_height = 2131166188;

    public static final int notification_large_icon_width = 2131166189;

    public static final int notification_main_column_padding_top = 2131166190;

    public static final int notification_media_narrow_margin = 2131166191;

    public static final int notification_right_icon_size = 2131166192;

    public static final int notification_right_side_padding_top = 2131166193;

    public static final int notification_small_icon_background_padding = 2131166194;

    public static final int notification_small_icon_size_as_large = 2131166195;

    public static final int notification_subtext_size = 2131166196;

    public static final int notification_top_pad = 2131166197;

    public static final int notification_top_pad_large_text = 2131166198;

    private dimen() {
    }
  }

  /**
   * notification_bg and its variants sort ahead of notification_icon_background because 'b'
   * precedes 'i'. notify_panel_notification_icon_bg comes last because "notifi" sorts before
   * "notify".
   */
  public static final class drawable {
    public static final int notification_action_background = 2131232172;

    public static final int notification_bg = 2131232173;

    public static final int notification_bg_low = 2131232174;

    public static final int notification_bg_low_normal = 2131232175;

    public static final int notification_bg_low_pressed = 2131232176;

    public static final int notification_bg_normal = 2131232177;

    public static final int notification_bg_normal_pressed = 2131232178;

    public static final int notification_icon_background = 2131232179;

    public static final int notification_template_icon_bg = 2131232181;

    public static final int notification_template_icon_low_bg = 2131232182;

    public static final int notification_tile_bg = 2131232183;

    public static final int notify_panel_notification_icon_bg = 2131232184;

    private drawable() {
    }
  }

  /**
   * This is the largest group, and names with numeric suffixes sort as text rather than as
   * numbers.
   */
  public static final class id {
    public static final int accessibility_action_clickable_span = 2131427371;

    public static final int accessibility_custom_action_0 = 2131427372;

    public static final int accessibility_custom_action_1 = 2131427373;

    /**
     * The suffix 10 sorts as text, so this entry sits between _1 and _2. Its value, 2131427374,
     * falls between 2131427373 and 2131427384.
     */
    public static final int accessibility_custom_action_10 = 2131427374;

    public static final int accessibility_custom_action_11 = 2131427375;

    public static final int accessibility_custom_action_12 = 2131427376;

    public static final int accessibility_custom_action_13 = 2131427377;

    public static final int accessibility_custom_action_14 = 2131427378;

    public static final int accessibility_custom_action_15 = 2131427379;

    public static final int accessibility_custom_action_16 = 2131427380;

    public static final int accessibility_custom_action_17 = 2131427381;

    public static final int accessibility_custom_action_18 = 2131427382;

    public static final int accessibility_custom_action_19 = 2131427383;

    public static final int accessibility_custom_action_2 = 2131427384;

    public static final int accessibility_custom_action_20 = 2131427385;

    public static final int accessibility_custom_action_21 = 2131427386;

    public static final int accessibility_custom_action_22 = 2131427387;

    public static final int accessibility_custom_action_23 = 2131427388;

    public static final int accessibility_custom_action_24 = 2131427389;

    public static final int accessibility_custom_action_25 = 2131427390;

    public static final int accessibility_custom_action_26 = 2131427391;

    public static final int accessibility_custom_action_27 = 2131427392;

    public static final int accessibility_custom_action_28 = 2131427393;

    public static final int accessibility_custom_action_29 = 2131427394;

    public static final int accessibility_custom_action_3 = 2131427395;

    public static final int accessibility_custom_action_30 = 2131427396;

    public static final int accessibility_custom_action_31 = 2131427397;

    public static final int accessibility_custom_action_4 = 2131427398;

    public static final int accessibility_custom_action_5 = 2131427399;

    public static final int accessibility_custom_action_6 = 2131427400;

    public static final int accessibility_custom_action_7 = 2131427401;

    public static final int accessibility_custom_action_8 = 2131427402;

    public static final int accessibility_custom_action_9 = 2131427403;

    public static final int action_container = 2131427418;

    public static final int action_divider = 2131427421;

    public static final int action_image = 2131427426;

    public static final int action_text = 2131427440;

    /**
     * actions follows action_text because '_' sorts before 's' in ASCII.
     */
    public static final int actions = 2131427441;

    public static final int async = 2131427617;

    public static final int blocking = 2131427693;

    public static final int chronometer = 2131427864;

    public static final int dialog_button = 2131428124;

    public static final int forever = 2131428346;

    public static final int fragment_container_view_tag = 2131428349;

    public static final int icon = 2131428445;

    public static final int icon_group = 2131428447;

    public static final int info = 2131428478;

    public static final int italic = 2131428517;

    public static final int line1 = 2131428555;

    public static final int line3 = 2131428556;

    public static final int normal = 2131428814;

    public static final int notification_background = 2131428862;

    public static final int notification_main_column = 2131428863;

    public static final int notification_main_column_container = 2131428864;

    public static final int right_icon = 2131429195;

    public static final int right_side = 2131429196;

    public static final int special_effects_controller_view_tag = 2131429476;

    public static final int tag_accessibility_actions = 2131429644;

    public static final int tag_accessibility_clickable_spans = 2131429645;

    public static final int tag_accessibility_heading = 2131429646;

    public static final int tag_accessibility_pane_title = 2131429647;

    public static final int tag_on_apply_window_listener = 2131429649;

    public static final int tag_on_receive_content_listener = 2131429650;

    public static final int tag_on_receive_content_mime_types = 2131429651;

    public static final int tag_screen_reader_focusable = 2131429652;

    public static final int tag_state_description = 2131429653;

    public static final int tag_transition_group = 2131429655;

    public static final int tag_unhandled_key_event_manager = 2131429656;

    public static final int tag_unhandled_key_listeners = 2131429657;

    public static final int tag_window_insets_animation_callback = 2131429658;

    public static final int text = 2131429691;

    public static final int text2 = 2131429692;

    public static final int time = 2131429796;

    public static final int title = 2131429812;

    public static final int view_tree_lifecycle_owner = 2131429987;

    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131429989;

    public static final int view_tree_saved_state_registry_owner = 2131429990;

    /**
     * Same name and value, 2131429991, as the only id constant in the mvi package's AppResources.
     */
    public static final int view_tree_view_model_store_owner = 2131429991;

    public static final int visible_removing_fragment_view_tag = 2131429995;

    private id() {
    }
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131492937;

    private integer() {
    }
  }

  /**
   * The notification_template_ names stay together, from 2131624312 to 2131624318, in name order.
   */
  public static final class layout {
    public static final int custom_dialog = 2131624059;

    public static final int notification_action = 2131624304;

    public static final int notification_action_tombstone = 2131624305;

    public static final int notification_template_custom_big = 2131624312;

    public static final int notification_template_icon_group = 2131624313;

    public static final int notification_template_part_chronometer = 2131624317;

    public static final int notification_template_part_time = 2131624318;

    private layout() {
    }
  }

  public static final class string {
    public static final int r4m_oauth_client_id = 2132084893;

    public static final int status_bar_notification_info_overflow = 2132085500;

    private string() {
    }
  }

  /**
   * Ordering is case-sensitive ASCII, so the TextAppearance_ entries (starting with 'T') precede
   * the Widget_ entries ('W').
   */
  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2132148862;

    public static final int TextAppearance_Compat_Notification_Info = 2132148863;

    public static final int TextAppearance_Compat_Notification_Line2 = 2132148865;

    public static final int TextAppearance_Compat_Notification_Time = 2132148868;

    public static final int TextAppearance_Compat_Notification_Title = 2132148870;

    public static final int Widget_Compat_NotificationActionContainer = 2132149272;

    public static final int Widget_Compat_NotificationActionText = 2132149273;

    private style() {
    }
  }

  /**
   * Index constants come first, in name order, followed by the arrays they index. An index only
   * has meaning together with the array named by its prefix.
   */
  public static final class styleable {
    /**
     * Capability_queryPatterns = 0 reads Capability[0], which is 2130969773, the value of
     * attr.queryPatterns.
     */
    public static final int Capability_queryPatterns = 0;

    public static final int Capability_shortcutMatchRequired = 1;

    /**
     * Indices are listed by name, not by position. ColorStateListItem_alpha is 3 although it
     * appears first in its group, and ColorStateListItem[3] is 2130968638, equal to attr.alpha.
     */
    public static final int ColorStateListItem_alpha = 3;

    public static final int ColorStateListItem_android_alpha = 1;

    public static final int ColorStateListItem_android_color = 0;

    public static final int ColorStateListItem_android_lStar = 2;

    public static final int ColorStateListItem_lStar = 4;

    /**
     * In FontFamilyFont, the android_ entries take slots 0 to 4 and the unprefixed ones take slots
     * 5 to 9. For example, FontFamilyFont_font = 5 selects 2130969212, which is attr.font.
     */
    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    /**
     * FontFamily_fontProviderAuthority = 0 selects FontFamily[0], 2130969214, matching
     * attr.fontProviderAuthority. The other FontFamily indices step through the ascending array in
     * turn.
     */
    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFallbackQuery = 2;

    public static final int FontFamily_fontProviderFetchStrategy = 3;

    public static final int FontFamily_fontProviderFetchTimeout = 4;

    public static final int FontFamily_fontProviderPackage = 5;

    public static final int FontFamily_fontProviderQuery = 6;

    public static final int FontFamily_fontProviderSystemFontFamily = 7;

    /**
     * Fragment and FragmentContainerView share values. name is slot 0 in both (16842755), while
     * tag is slot 1 here and slot 2 in Fragment (16842961), so an index from one array cannot be
     * reused on the other.
     */
    public static final int FragmentContainerView_android_name = 0;

    public static final int FragmentContainerView_android_tag = 1;

    public static final int Fragment_android_id = 1;

    public static final int Fragment_android_name = 0;

    public static final int Fragment_android_tag = 2;

    /**
     * GradientColorItem_android_color and ColorStateListItem_android_color are both 0, and both
     * slots hold 16843173.
     */
    public static final int GradientColorItem_android_color = 0;

    public static final int GradientColorItem_android_offset = 1;

    /**
     * centerColor is index 7, pointing at 16843275, even though it is listed first. Read each
     * position from the value, not from the listing order.
     */
    public static final int GradientColor_android_centerColor = 7;

    public static final int GradientColor_android_centerX = 3;

    public static final int GradientColor_android_centerY = 4;

    public static final int GradientColor_android_endColor = 1;

    public static final int GradientColor_android_endX = 10;

    public static final int GradientColor_android_endY = 11;

    public static final int GradientColor_android_gradientRadius = 5;

    public static final int GradientColor_android_startColor = 0;

    public static final int GradientColor_android_startX = 8;

    public static final int GradientColor_android_startY = 9;

    public static final int GradientColor_android_tileMode = 6;

    public static final int GradientColor_android_type = 2;

    /**
     * Each array is ascending, and its length equals the number of index constants sharing its
     * prefix, so every index above stays in bounds. Capability has two slots for indices 0 and 1.
     */
    public static final int[] Capability = new int[] {
      2130969773, 2130969841
    };

    /**
     * Five slots: the android_ names take the three smaller values at indices 0 to 2, and
     * attr.alpha and attr.lStar sit at 3 and 4.
     */
    public static final int[] ColorStateListItem = new int[] {
      16843173, 16843551, 16844359, 2130968638, 2130969364
    };

    /**
     * Eight ascending slots. Slot 6, 2130969220, is fontProviderQuery and equals
     * attr.fontProviderQuery.
     */
    public static final int[] FontFamily = new int[] {
      2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221
    };

    /**
     * Ten slots. Indices 5 to 9 hold attr.font, attr.fontStyle, attr.fontVariationSettings,
     * attr.fontWeight and attr.ttcIndex, in that order.
     */
    public static final int[] FontFamilyFont = new int[] {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130969212, 2130969222, 2130969223, 2130969224, 2130970157
    };

    /**
     * Three slots: name at 0, id at 1 and tag at 2. Slots 0 and 2 repeat the two values of
     * FragmentContainerView.
     */
    public static final int[] Fragment = new int[] {
      16842755, 16842960, 16842961
    };

    public static final int[] FragmentContainerView = new int[] {
      16842755, 16842961
    };

    /**
     * Twelve ascending slots. Indices 8 to 11 are startX, startY, endX and endY, with consecutive
     * values 16844048 to 16844051.
     */
    public static final int[] GradientColor = new int[] {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    /**
     * Two slots: color at index 0 (16843173) and offset at index 1 (16844052).
     */
    public static final int[] GradientColorItem = new int[] {
      16843173, 16844052
    };

    private styleable() {
    }
  }
}
