/*
 * Holds view IDs for finding widgets inside an inflated layout, listed in no fixed order.
 * back_order (2131493691) comes first, while imageView1 at 2131493016 is the lowest and title at
 * 2131493695 the highest. findViewById returns null when the ID is not in the current view tree,
 * so an ID from another screen's layout fails only at run time. Several names recur in R$string,
 * R$layout or R$drawable with other numbers, and only the value from this class identifies a view.
 */
package com.drarenix.appointment;

public final class R$id {
    public static final int back_order = 2131493691;
    public static final int catalog_img = 2131493623;
    public static final int catalog_name = 2131493622;
    public static final int change_msg = 2131493661;
    public static final int change_pass_button = 2131493560;
    public static final int change_pwd = 2131493662;
    public static final int change_userinfo_button = 2131493556;
    public static final int chbPwd = 2131493649;
    public static final int chk = 2131493645;
    public static final int content_success = 2131493588;
    public static final int date_downId = 2131493603;
    public static final int datepicker = 2131493561;
    public static final int dept_expert = 2131493614;
    public static final int dept_expert_detail = 2131493598;
    public static final int dept_name = 2131493687;
    public static final int dialog_btn = 2131493563;
    public static final int doctor_chief = 2131493612;
    public static final int doctor_chief_detail = 2131493595;
    public static final int doctor_name = 2131493611;
    public static final int doctor_name_detail = 2131493594;
    public static final int doctor_photo_detail = 2131493593;
    /**
     * downId is 2131493681 and downId3 is 2131493683, with select_end_date between them and no
     * downId2 field.
     */
    public static final int downId = 2131493681;
    public static final int downId3 = 2131493683;
    public static final int end_downId = 2131493629;
    public static final int exper_order_detail_phone = 2131493605;
    public static final int exper_order_detail_time = 2131493583;
    /**
     * The exper_order_ IDs start with exper, unlike expert_date and the other expert_ IDs, so the
     * spelling must match exactly.
     */
    public static final int exper_order_doctors = 2131493579;
    public static final int exper_order_doctorsId3 = 2131493580;
    public static final int expertBtn = 2131493585;
    public static final int expert_date = 2131493569;
    public static final int expert_detail_date = 2131493602;
    public static final int expert_fragmentId = 2131493589;
    public static final int expert_hostipalName = 2131493573;
    public static final int expert_order_click = 2131493572;
    public static final int expert_order_list_id = 2131493591;
    /**
     * The five head_ IDs run 2131493208 to 2131493212, far below the 2131493549-and-up range most
     * other views here use, and each of the five needs its own lookup.
     */
    public static final int head_arrowImageView = 2131493209;
    public static final int head_contentLayout = 2131493208;
    public static final int head_lastUpdatedTextView = 2131493212;
    public static final int head_progressBar = 2131493210;
    public static final int head_tipsTextView = 2131493211;
    public static final int header_btn = 2131493619;
    public static final int header_home = 2131493617;
    public static final int header_title = 2131493618;
    public static final int health_detail_btn = 2131493643;
    public static final int health_detail_list_id = 2131493621;
    public static final int health_fragmentId = 2131493631;
    public static final int health_record_list_id = 2131493632;
    public static final int health_wv = 2131493624;
    public static final int hello_title = 2131493620;
    public static final int hospital_down = 2131493574;
    public static final int hospital_expert = 2131493613;
    public static final int hospital_expert_detail = 2131493596;
    public static final int hospital_name = 2131493686;
    public static final int icon = 2131493694;
    public static final int imageView1 = 2131493016;
    public static final int include1 = 2131493549;
    public static final int layout1 = 2131493586;
    public static final int liner_code = 2131493673;
    public static final int liner_dept_id = 2131493576;
    public static final int liner_nation = 2131493669;
    public static final int liner_sex = 2131493666;
    public static final int liner_times = 2131493582;
    public static final int lin1 = 2131493565;
    public static final int lin2 = 2131493590;
    public static final int lin66 = 2131493606;
    public static final int line1 = 2131493571;
    public static final int liner1 = 2131493689;
    /**
     * chk, loginbutton, login_usercount, login_password and chbPwd follow login_card_number from
     * 2131493645 to 2131493649, so ID order does not follow the field order below.
     */
    public static final int login_card_number = 2131493644;
    public static final int login_password = 2131493648;
    public static final int login_usercount = 2131493647;
    public static final int loginbutton = 2131493646;
    public static final int loginfragmentId = 2131493654;
    public static final int lyDates = 2131493601;
    /**
     * lyPrompt through lyPrompt4 happen to be 2131493650 to 2131493653; look each one up by name
     * rather than adding an offset to lyPrompt.
     */
    public static final int lyPrompt = 2131493650;
    public static final int lyPrompt2 = 2131493651;
    public static final int lyPrompt3 = 2131493652;
    public static final int lyPrompt4 = 2131493653;
    public static final int lyTimes = 2131493604;
    public static final int ly1 = 2131493587;
    public static final int new_pwd = 2131493559;
    public static final int old_pwd = 2131493558;
    public static final int order_btn = 2131493616;
    public static final int order_detail_btn = 2131493607;
    public static final int order_prompt = 2131493608;
    public static final int order_prompt_content = 2131493609;
    public static final int order_time = 2131493688;
    /**
     * personInfo_name (2131493551) and the personinfo_ IDs (between 2131493552 and 2131493557)
     * differ in case from the personal_ IDs (2131493655 to 2131493660). Java names are
     * case-sensitive, so one letter picks a different view.
     */
    public static final int personInfo_name = 2131493551;
    public static final int personal_address = 2131493658;
    public static final int personal_both = 2131493657;
    public static final int personal_ciay_card = 2131493655;
    public static final int personal_email = 2131493660;
    public static final int personal_fragmentId = 2131493663;
    public static final int personal_linknumber = 2131493659;
    public static final int personal_name = 2131493656;
    public static final int personinfo_address = 2131493555;
    public static final int personinfo_card_no = 2131493557;
    public static final int personinfo_email = 2131493554;
    public static final int personinfo_idno = 2131493552;
    public static final int personinfo_phone_number = 2131493553;
    public static final int reg_city_name = 2131493665;
    public static final int reg_spinner_code = 2131493674;
    public static final int reg_spinner_sex = 2131493667;
    public static final int reg_ss_id = 2131493664;
    public static final int reg_telphone = 2131493676;
    public static final int register_birthday = 2131493672;
    public static final int register_btn = 2131493678;
    public static final int row1 = 2131493567;
    public static final int row11 = 2131493600;
    public static final int row2 = 2131493575;
    public static final int row3 = 2131493597;
    public static final int row4 = 2131493581;
    public static final int searchbutton = 2131493630;
    public static final int see_doctor = 2131493639;
    public static final int see_hospital = 2131493635;
    public static final int see_money = 2131493641;
    /**
     * see_time is 2131493633 and drarenix_health_see_time is 2131493634. The see_ and
     * drarenix_health_see_ pairs alternate up to drarenix_health_see_money at 2131493642, so each
     * pair names two separate views.
     */
    public static final int see_time = 2131493633;
    public static final int see_type = 2131493637;
    /**
     * select_end_date (2131493682) and drarenix_select_end_date (2131493628) are separate views,
     * as are select_start_date and drarenix_select_start_date; take the one present in the layout
     * being searched.
     */
    public static final int select_end_date = 2131493682;
    public static final int select_fragmentId = 2131493684;
    public static final int select_order_list_id = 2131493685;
    public static final int select_start_date = 2131493680;
    public static final int select_status = 2131493690;
    public static final int spinner_expert_dept = 2131493577;
    public static final int spinner_item_text = 2131493692;
    public static final int start_downId = 2131493627;
    public static final int drarenix_doctor_fee = 2131493615;
    public static final int drarenix_doctor_photo = 2131493610;
    /**
     * drarenix_email here (2131493677) is a view, while R$string.drarenix_email (2131296302) is a
     * string; setText with this ID instead of the string ID throws Resources.NotFoundException.
     */
    public static final int drarenix_email = 2131493677;
    /**
     * As a view ID, drarenix_expert_help is 2131493564; the drawable of the same name is
     * 2130837900, and findViewById finds no view for that number.
     */
    public static final int drarenix_expert_help = 2131493564;
    /**
     * drarenix_health_help also names a drawable (2130837908) and a layout (2130903255); only
     * 2131493625 here identifies the view.
     */
    public static final int drarenix_health_help = 2131493625;
    public static final int drarenix_health_see_doctor = 2131493640;
    public static final int drarenix_health_see_hospital = 2131493636;
    public static final int drarenix_health_see_money = 2131493642;
    public static final int drarenix_health_see_time = 2131493634;
    public static final int drarenix_health_see_type = 2131493638;
    public static final int drarenix_id_code = 2131493675;
    public static final int drarenix_nation = 2131493670;
    public static final int drarenix_select_end_date = 2131493628;
    public static final int drarenix_select_help = 2131493679;
    public static final int drarenix_select_start_date = 2131493626;
    public static final int tabsLayout = 2131493693;
    public static final int table1 = 2131493566;
    public static final int table_list = 2131493592;
    public static final int table_list2 = 2131493599;
    public static final int tbl = 2131493550;
    /**
     * time_downId1, time_downId2, time_downId3 and time_downId5 are 2131493668, 2131493671,
     * 2131493578 and 2131493584, so the suffix predicts neither value nor order, and there is no
     * time_downId4 field.
     */
    public static final int time_downId = 2131493570;
    public static final int timepicker = 2131493562;
    public static final int time_downId1 = 2131493668;
    public static final int time_downId2 = 2131493671;
    public static final int time_downId3 = 2131493578;
    public static final int time_downId5 = 2131493584;
    public static final int title = 2131493695;
    public static final int txt1 = 2131493568;
}
