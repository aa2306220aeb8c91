/*
 * Holds string resource IDs, numbered in no name order, spanning 2131296256 (drarenix_app_name) to
 * 2131296341 (drarenix_select_sunccess). Several share a name with an R$id or R$layout field, so
 * reading the field from the wrong class gives a valid int that fails when looked up as a string.
 */
package com.drarenix.appointment;

/**
 * String IDs here are not in name order: drarenix_app_name is the lowest at 2131296256, while
 * drarenix_address_now is 2131296299. Resolve them through getString or a setText overload taking a
 * resource ID. Concatenating one into text yields its digits, not the string.
 */
public final class R$string {
    public static final int drarenix_address_now = 2131296299;
    public static final int drarenix_app_name = 2131296256;
    public static final int drarenix_archive = 2131296304;
    public static final int drarenix_archive_hint = 2131296305;
    public static final int drarenix_back_order = 2131296340;
    public static final int drarenix_birthday = 2131296295;
    public static final int drarenix_birthday_hint = 2131296296;
    /**
     * drarenix_cardNo (2131296279), drarenix_cardnumber (2131296264) and drarenix_hint_cardnumber
     * (2131296268) are three distinct strings despite their similar names.
     */
    public static final int drarenix_cardNo = 2131296279;
    public static final int drarenix_cardnumber = 2131296264;
    public static final int drarenix_change_msg = 2131296323;
    /**
     * drarenix_change_ok (2131296285) and drarenix_change_right (2131296325) are separate strings.
     */
    public static final int drarenix_change_ok = 2131296285;
    public static final int drarenix_change_pwd = 2131296324;
    public static final int drarenix_change_right = 2131296325;
    public static final int drarenix_check_auto = 2131296267;
    public static final int drarenix_check_pwd = 2131296266;
    public static final int drarenix_check_pwd_content = 2131296273;
    public static final int drarenix_city_name = 2131296292;
    /**
     * drarenix_email here is 2131296302, while R$id.drarenix_email is 2131493677; getString with
     * the R$id value throws Resources.NotFoundException.
     */
    public static final int drarenix_email = 2131296302;
    public static final int drarenix_email_hint = 2131296303;
    public static final int drarenix_end_date = 2131296336;
    public static final int drarenix_expertDate = 2131296327;
    /**
     * drarenix_expert_order is a string at 2131296326, while R$layout.drarenix_expert_order is a
     * layout at 2130903243, so each class serves a different call.
     */
    public static final int drarenix_expert_order = 2131296326;
    public static final int drarenix_get_CardId = 2131296284;
    public static final int drarenix_head_btn = 2131296259;
    public static final int drarenix_health_detailBtn = 2131296315;
    public static final int drarenix_health_record = 2131296309;
    public static final int drarenix_hint_cardnumber = 2131296268;
    public static final int drarenix_hostipalName = 2131296328;
    public static final int drarenix_idCode_hint = 2131296308;
    /**
     * drarenix_id_code (2131296307), drarenix_idCode_hint (2131296308), drarenix_id_no
     * (2131296283) and drarenix_idno_code (2131296298) are four separate strings.
     */
    public static final int drarenix_id_code = 2131296307;
    public static final int drarenix_id_no = 2131296283;
    public static final int drarenix_idno_code = 2131296298;
    public static final int drarenix_ipaddress = 2131296306;
    /**
     * drarenix_loginBtn and drarenix_login_btn are separate strings with different IDs, as are
     * drarenix_registerBtn, drarenix_registerBtns and drarenix_register_btn. Pick the exact name the
     * caller needs.
     */
    public static final int drarenix_loginBtn = 2131296269;
    public static final int drarenix_login_btn = 2131296265;
    public static final int drarenix_logins = 2131296270;
    public static final int drarenix_menu_settings = 2131296257;
    public static final int drarenix_nation = 2131296297;
    public static final int drarenix_new_pwd = 2131296280;
    public static final int drarenix_new_pwd_hint = 2131296281;
    public static final int drarenix_officesName = 2131296329;
    public static final int drarenix_old_pwd = 2131296282;
    public static final int drarenix_order = 2131296330;
    public static final int drarenix_order_prompt_content = 2131296331;
    public static final int drarenix_order_time = 2131296338;
    /**
     * drarenix_password and drarenix_password_hint are 2131296261 and 2131296262, but
     * drarenix_usercount and drarenix_usercount_hint are 2131296260 and 2131296263, so a hint's ID
     * cannot be computed from its label's.
     */
    public static final int drarenix_password = 2131296261;
    public static final int drarenix_password_hint = 2131296262;
    /**
     * The drarenix_personal_ strings run 2131296316 to 2131296322 and share suffixes with the R$id
     * personal_ views at 2131493655 to 2131493660, yet the two sets of numbers are unrelated.
     */
    public static final int drarenix_personal_address = 2131296320;
    public static final int drarenix_personal_both = 2131296319;
    public static final int drarenix_personal_ciay_card = 2131296317;
    public static final int drarenix_personal_email = 2131296322;
    public static final int drarenix_personal_information = 2131296316;
    public static final int drarenix_personal_linknumber = 2131296321;
    public static final int drarenix_personal_name = 2131296318;
    /**
     * drarenix_prompts1 to drarenix_prompts4 happen to be 2131296274 to 2131296277; reference each
     * by name rather than adding an offset.
     */
    public static final int drarenix_prompts1 = 2131296274;
    public static final int drarenix_prompts2 = 2131296275;
    public static final int drarenix_prompts3 = 2131296276;
    public static final int drarenix_prompts4 = 2131296277;
    public static final int drarenix_register = 2131296278;
    public static final int drarenix_register_btn = 2131296289;
    public static final int drarenix_registerBtn = 2131296271;
    public static final int drarenix_registerBtns = 2131296272;
    public static final int drarenix_requir_msg = 2131296293;
    /**
     * drarenix_required_OldPWD, _ReqPWD and _txtCardId run from 2131296288 down to 2131296286,
     * opposite to their listed order.
     */
    public static final int drarenix_required_OldPWD = 2131296288;
    public static final int drarenix_required_ReqPWD = 2131296287;
    public static final int drarenix_required_txtCardId = 2131296286;
    public static final int drarenix_search_btn = 2131296337;
    public static final int drarenix_see_doctor = 2131296313;
    public static final int drarenix_see_hospital = 2131296311;
    public static final int drarenix_see_money = 2131296314;
    public static final int drarenix_see_time = 2131296310;
    public static final int drarenix_see_type = 2131296312;
    /**
     * drarenix_select_order (2131296333) also names a layout, R$layout.drarenix_select_order at
     * 2130903269; drarenix_select_order_list likewise differs from the layout of that name.
     */
    public static final int drarenix_select_order = 2131296333;
    public static final int drarenix_select_order_list = 2131296334;
    public static final int drarenix_select_sunccess = 2131296341;
    public static final int drarenix_select_time = 2131296332;
    public static final int drarenix_sex = 2131296294;
    public static final int drarenix_ssid = 2131296290;
    public static final int drarenix_ssid_msg = 2131296291;
    public static final int drarenix_start_date = 2131296335;
    public static final int drarenix_status = 2131296339;
    public static final int drarenix_telphone = 2131296300;
    public static final int drarenix_title_activity_main = 2131296258;
    public static final int drarenix_usercount = 2131296260;
    public static final int drarenix_usercount_hint = 2131296263;
    public static final int drarenix_work = 2131296301;
}
