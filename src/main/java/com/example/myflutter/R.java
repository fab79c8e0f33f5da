package com.example.myflutter;

public final class R {

    public static final class xml
    {
        public static final int flutter_image_picker_file_paths = 0x7f130000;
    }
    
    public static final class string
    {
        public static final int status_bar_notification_info_overflow = 0x7f10053a;
    }
    
    public static final class layout
    {
        public static final int notification_action = 0x7f0b0267;
        public static final int notification_action_tombstone = 0x7f0b0268;
        public static final int notification_media_action = 0x7f0b026a;
        public static final int notification_media_cancel_action = 0x7f0b026b;
        public static final int notification_template_big_media = 0x7f0b026c;
        public static final int notification_template_big_media_custom = 0x7f0b026d;
        public static final int notification_template_big_media_narrow = 0x7f0b026e;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b026f;
        public static final int notification_template_custom_big = 0x7f0b0270;
        public static final int notification_template_icon_group = 0x7f0b0271;
        public static final int notification_template_lines_media = 0x7f0b0272;
        public static final int notification_template_media = 0x7f0b0273;
        public static final int notification_template_media_custom = 0x7f0b0274;
        public static final int notification_template_part_chronometer = 0x7f0b0275;
        public static final int notification_template_part_time = 0x7f0b0276;
    }
    
    public static final class styleable
    {
        public static final int[] CoordinatorLayout = {0x7f040184, 0x7f0402dd};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {0x010100b3, 0x7f04018a, 0x7f04018b, 0x7f04018c,
                0x7f0401b8, 0x7f0401c1, 0x7f0401c2};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        
        public static final int[] FontFamily = {0x7f040139, 0x7f04013a, 0x7f04013b, 0x7f04013c, 0x7f04013d,
                0x7f04013e};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        
        public static final int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x7f040137, 0x7f04013f,
                0x7f040140};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
    
    public static final class style
    {
        public static final int TextAppearance_Compat_Notification = 0x7f110122;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f110123;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f110124;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110125;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f110126;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f110127;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f110128;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f110129;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f11012a;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f11012b;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1101c1;
        public static final int Widget_Compat_NotificationActionText = 0x7f1101c2;
        public static final int Widget_Support_CoordinatorLayout = 0x7f1101ce;
    }
    
    public static final class attr
    {
        public static final int font = 0x7f040137;
        public static final int fontProviderAuthority = 0x7f040139;
        public static final int fontProviderCerts = 0x7f04013a;
        public static final int fontProviderFetchStrategy = 0x7f04013b;
        public static final int fontProviderFetchTimeout = 0x7f04013c;
        public static final int fontProviderPackage = 0x7f04013d;
        public static final int fontProviderQuery = 0x7f04013e;
        public static final int fontStyle = 0x7f04013f;
        public static final int fontWeight = 0x7f040140;
        public static final int coordinatorLayoutStyle = 0x7f0400d3;
        public static final int keylines = 0x7f040184;
        public static final int statusBarBackground = 0x7f0402dd;
        public static final int layout_behavior = 0x7f04018c;
        public static final int layout_anchor = 0x7f04018a;
        public static final int layout_keyline = 0x7f0401c2;
        public static final int layout_anchorGravity = 0x7f04018b;
        public static final int layout_dodgeInsetEdges = 0x7f0401b8;
        public static final int layout_insetEdge = 0x7f0401c1;
    }
    
    public static final class integer
    {
        public static final int status_bar_notification_info_maxnum = 0x7f0a0009;
        public static final int cancel_button_image_alpha = 0x7f0a0004;
    }
    
    public static final class bool
    {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }
    
    public static final class dimen
    {
        public static final int compat_button_inset_horizontal_material = 0x7f070087;
        public static final int compat_button_inset_vertical_material = 0x7f070088;
        public static final int compat_button_padding_horizontal_material = 0x7f070089;
        public static final int compat_button_padding_vertical_material = 0x7f07008a;
        public static final int compat_control_corner_material = 0x7f07008b;
        public static final int notification_action_icon_size = 0x7f070131;
        public static final int notification_action_text_size = 0x7f070132;
        public static final int notification_big_circle_margin = 0x7f070133;
        public static final int notification_content_margin_start = 0x7f070134;
        public static final int notification_large_icon_height = 0x7f070135;
        public static final int notification_large_icon_width = 0x7f070136;
        public static final int notification_main_column_padding_top = 0x7f070137;
        public static final int notification_media_narrow_margin = 0x7f070138;
        public static final int notification_right_icon_size = 0x7f070139;
        public static final int notification_right_side_padding_top = 0x7f07013a;
        public static final int notification_small_icon_background_padding = 0x7f07013b;
        public static final int notification_small_icon_size_as_large = 0x7f07013c;
        public static final int notification_subtext_size = 0x7f07013d;
        public static final int notification_top_pad = 0x7f07013e;
        public static final int notification_top_pad_large_text = 0x7f07013f;
    }
    
    public static final class id
    {
        public static final int action0 = 0x7f090016;
        public static final int action_container = 0x7f09001e;
        public static final int action_divider = 0x7f090020;
        public static final int action_image = 0x7f090021;
        public static final int action_text = 0x7f090028;
        public static final int actions = 0x7f090029;
        public static final int async = 0x7f090067;
        public static final int blocking = 0x7f09008c;
        public static final int cancel_action = 0x7f090108;
        public static final int chronometer = 0x7f090125;
        public static final int end_padder = 0x7f0901ae;
        public static final int forever = 0x7f090247;
        public static final int icon = 0x7f0902af;
        public static final int icon_group = 0x7f0902b0;
        public static final int info = 0x7f0902de;
        public static final int italic = 0x7f0902f0;
        public static final int line1 = 0x7f0903cf;
        public static final int line3 = 0x7f0903d0;
        public static final int media_actions = 0x7f0904d8;
        public static final int normal = 0x7f090511;
        public static final int notification_background = 0x7f090513;
        public static final int notification_main_column = 0x7f090518;
        public static final int notification_main_column_container = 0x7f090519;
        public static final int right_icon = 0x7f09060a;
        public static final int right_side = 0x7f09060c;
        public static final int status_bar_latest_event_content = 0x7f0906e2;
        public static final int tag_transition_group = 0x7f09070f;
        public static final int text = 0x7f090717;
        public static final int text2 = 0x7f090718;
        public static final int time = 0x7f09072d;
        public static final int title = 0x7f09072e;
        public static final int end = 0x7f0901ad;
        public static final int start = 0x7f0906d7;
        public static final int none = 0x7f090510;
        public static final int bottom = 0x7f090091;
        public static final int right = 0x7f090608;
        public static final int top = 0x7f09073c;
        public static final int left = 0x7f0903c6;
    }
    
    public static final class color
    {
        public static final int notification_action_color_filter = 0x7f060114;
        public static final int notification_icon_bg_color = 0x7f060115;
        public static final int notification_material_background_media_default_color = 0x7f060116;
        public static final int primary_text_default_material_dark = 0x7f060123;
        public static final int ripple_material_light = 0x7f06012f;
        public static final int secondary_text_default_material_dark = 0x7f060130;
        public static final int secondary_text_default_material_light = 0x7f060131;
    }
    
    public static final class drawable
    {
        public static final int notification_action_background = 0x7f080a99;
        public static final int notification_bg = 0x7f080a9a;
        public static final int notification_bg_low = 0x7f080a9b;
        public static final int notification_bg_low_normal = 0x7f080a9c;
        public static final int notification_bg_low_pressed = 0x7f080a9d;
        public static final int notification_bg_normal = 0x7f080a9e;
        public static final int notification_bg_normal_pressed = 0x7f080a9f;
        public static final int notification_icon_background = 0x7f080aa0;
        public static final int notification_template_icon_bg = 0x7f080aa1;
        public static final int notification_template_icon_low_bg = 0x7f080aa2;
        public static final int notification_tile_bg = 0x7f080aa3;
        public static final int notify_panel_notification_icon_bg = 0x7f080aa4;
    }
}
