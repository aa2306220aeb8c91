package com.drarenix.appointment;

/**
 * Drawable IDs follow name order: dialog_btn_bg is 2130837609 and spinner_background is
 * 2130837874, both below every drarenix_ entry. Adding or renaming a drawable can renumber later
 * entries, so never store these numbers outside the running app.
 */
public final class R$drawable {
    public static final int dialog_btn_bg = 2130837609;
    public static final int spinner_background = 2130837874;
    public static final int drarenix_arrow = 2130837876;
    public static final int drarenix_bg = 2130837877;
    public static final int drarenix_bottom_bright = 2130837878;
    public static final int drarenix_bottom_brightss = 2130837879;
    public static final int drarenix_bottom_tab = 2130837880;
    public static final int drarenix_bottom_tab_line = 2130837881;
    public static final int drarenix_bottom_tab_style = 2130837882;
    public static final int drarenix_card_by_no = 2130837883;
    public static final int drarenix_check = 2130837884;
    public static final int drarenix_check_no = 2130837885;
    public static final int drarenix_checkbox_style = 2130837886;
    /**
     * drarenix_circle through drarenix_circle5 happen to be consecutive (2130837887 to 2130837892).
     * Still name each one rather than computing drarenix_circle + n, because a new drawable sorting
     * between them would shift the rest.
     */
    public static final int drarenix_circle = 2130837887;
    public static final int drarenix_circle1 = 2130837888;
    public static final int drarenix_circle2 = 2130837889;
    public static final int drarenix_circle3 = 2130837890;
    public static final int drarenix_circle4 = 2130837891;
    public static final int drarenix_circle5 = 2130837892;
    public static final int drarenix_dialog_bg = 2130837893;
    public static final int drarenix_doctor_assistant = 2130837894;
    public static final int drarenix_dwon = 2130837895;
    public static final int drarenix_expert_alert = 2130837896;
    public static final int drarenix_expert_alert_btn = 2130837897;
    public static final int drarenix_expert_alert_btn_select = 2130837898;
    public static final int drarenix_expert_detail_content = 2130837899;
    public static final int drarenix_expert_help = 2130837900;
    public static final int drarenix_expert_order_detail_edittext = 2130837901;
    public static final int drarenix_expert_order_detail_img = 2130837902;
    public static final int drarenix_expert_success = 2130837903;
    public static final int drarenix_expert_tab = 2130837904;
    public static final int drarenix_expert_tab_indicator = 2130837905;
    public static final int drarenix_export_content = 2130837906;
    public static final int drarenix_health_content_bg_style = 2130837907;
    public static final int drarenix_health_help = 2130837908;
    public static final int drarenix_health_img_btn = 2130837909;
    public static final int drarenix_health_tab = 2130837910;
    public static final int drarenix_health_tab_indicator = 2130837911;
    public static final int drarenix_helath_conten_lines = 2130837912;
    public static final int drarenix_helath_content = 2130837913;
    public static final int drarenix_helath_content_select = 2130837914;
    public static final int drarenix_home = 2130837915;
    public static final int drarenix_ic_action_search = 2130837916;
    public static final int drarenix_ic_launcher = 2130837917;
    public static final int drarenix_information_change_select_style = 2130837918;
    public static final int drarenix_line = 2130837919;
    public static final int drarenix_login_btn = 2130837920;
    public static final int drarenix_login_btn_select = 2130837921;
    public static final int drarenix_login_button_select_style = 2130837922;
    public static final int drarenix_login_content = 2130837923;
    public static final int drarenix_personal_tab = 2130837924;
    public static final int drarenix_personal_tab_indicator = 2130837925;
    public static final int drarenix_photo_view = 2130837926;
    public static final int drarenix_progress_bg = 2130837927;
    public static final int drarenix_right_btn = 2130837928;
    public static final int drarenix_select_doctor_content = 2130837929;
    public static final int drarenix_select_down_bg = 2130837930;
    public static final int drarenix_select_expert_bg = 2130837931;
    public static final int drarenix_select_help = 2130837932;
    public static final int drarenix_select_line = 2130837933;
    public static final int drarenix_select_line2 = 2130837934;
    public static final int drarenix_select_order_btn_style = 2130837935;
    public static final int drarenix_select_tab = 2130837936;
    public static final int drarenix_select_tab_indicator = 2130837937;
    public static final int drarenix_select_up_bg = 2130837938;
    public static final int drarenix_spinners = 2130837939;
    public static final int drarenix_textview_card_style = 2130837940;
    public static final int drarenix_textview_style = 2130837941;
    public static final int drarenix_title_bar = 2130837942;
    public static final int drarenix_top_bar = 2130837943;
    public static final int drarenix_top_btn = 2130837944;
    public static final int drarenix_top_btn_select = 2130837945;
    public static final int drarenix_top_index = 2130837946;
    public static final int drarenix_top_login = 2130837947;
    /**
     * There is also a color named drarenix_transparent in R$color, with the different value
     * 2131165192. A name shared across resource types yields separate IDs, so take it from the
     * class matching the call.
     */
    public static final int drarenix_transparent = 2130837948;
    /**
     * This sorts after every drarenix_ name because 't' follows '_', so it holds the highest
     * drawable ID, 2130837949.
     */
    public static final int sunccot_register_btn = 2130837949;
}
