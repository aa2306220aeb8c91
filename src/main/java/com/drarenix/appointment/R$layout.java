/*
 * Holds layout IDs for inflating views. Apart from listview_refresh_head, the drarenix_ IDs run
 * without gaps from 2130903237 (drarenix_appointmain) to 2130903275 (drarenix_tab_indicator_no) in
 * name order, so a new layout name sorting among them shifts every ID after it.
 */
package com.drarenix.appointment;

/**
 * Layout IDs are for setContentView or LayoutInflater. They sort by name, so listview_refresh_head
 * (2130903119) lies well below the drarenix_ block. Passing an R$id value where a layout is expected
 * still compiles, since both are int, but fails when resources are looked up.
 */
public final class R$layout {
    public static final int listview_refresh_head = 2130903119;
    public static final int drarenix_appointmain = 2130903237;
    public static final int drarenix_change_information = 2130903238;
    public static final int drarenix_change_password = 2130903239;
    public static final int drarenix_datetime = 2130903240;
    public static final int drarenix_dialog_view = 2130903241;
    public static final int drarenix_expert_dialog = 2130903242;
    public static final int drarenix_expert_order = 2130903243;
    public static final int drarenix_expert_order_detail_sunccess = 2130903244;
    public static final int drarenix_expert_order_fragment = 2130903245;
    /**
     * drarenix_expert_order_list, its _detail and its _item variants are three separate layouts,
     * 2130903246 to 2130903248; inflating the wrong one compiles and shows up only at run time.
     */
    public static final int drarenix_expert_order_list = 2130903246;
    public static final int drarenix_expert_order_list_detail = 2130903247;
    public static final int drarenix_expert_order_list_item = 2130903248;
    public static final int drarenix_header = 2130903249;
    public static final int drarenix_header_no_btn = 2130903250;
    public static final int drarenix_header_title = 2130903251;
    public static final int drarenix_health_detail_list = 2130903252;
    public static final int drarenix_health_detail_list_item = 2130903253;
    public static final int drarenix_health_detail_web_view = 2130903254;
    /**
     * drarenix_health_help here is 2130903255. R$id has a field with the same name at 2131493625,
     * which throws Resources.NotFoundException when passed to inflate.
     */
    public static final int drarenix_health_help = 2130903255;
    public static final int drarenix_health_record = 2130903256;
    public static final int drarenix_health_record_fragment = 2130903257;
    public static final int drarenix_health_record_list = 2130903258;
    public static final int drarenix_health_record_list_item = 2130903259;
    public static final int drarenix_id_no_by_card = 2130903260;
    /**
     * drarenix_login (2130903261) and drarenix_loginfragment (2130903262) differ only by suffix,
     * so check which one a caller expects.
     */
    public static final int drarenix_login = 2130903261;
    public static final int drarenix_loginfragment = 2130903262;
    public static final int drarenix_personal_information = 2130903263;
    public static final int drarenix_personal_information_fragment = 2130903264;
    public static final int drarenix_progress_dialog = 2130903265;
    public static final int drarenix_register = 2130903266;
    public static final int drarenix_register_header = 2130903267;
    public static final int drarenix_select_help = 2130903268;
    public static final int drarenix_select_order = 2130903269;
    public static final int drarenix_select_order_fragment = 2130903270;
    public static final int drarenix_select_order_list = 2130903271;
    public static final int drarenix_select_order_list_item = 2130903272;
    public static final int drarenix_spinner = 2130903273;
    /**
     * drarenix_tab_indicator and drarenix_tab_indicator_no are two different layouts, 2130903274
     * and 2130903275.
     */
    public static final int drarenix_tab_indicator = 2130903274;
    public static final int drarenix_tab_indicator_no = 2130903275;
}
