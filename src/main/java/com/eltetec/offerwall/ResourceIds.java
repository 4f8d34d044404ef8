/*
 * Holds the integer IDs through which Android code in this package reaches its colours, strings,
 * view IDs, drawables, styles and layouts, with one nested holder class per resource type. There
 * is no logic to call: a reader takes a field such as ResourceIds.layout.eltetec_fragment and
 * passes the int to a platform lookup, which succeeds only if the packaged resource table has an
 * entry under that exact number. Each value has the shape 0x7FTTEEEE, with a type byte TT that is
 * fixed within a holder and differs between holders, so no number appears in two holders. In
 * declaration order the numbers only rise, mostly by one per field, with a few jumps.
 */
package com.eltetec.offerwall;

/**
 * Acts purely as a namespace: its members are six nested static holders and a private constructor,
 * so it carries no state of its own. Each nested class is initialised on its first access, so
 * reading a ResourceIds.color field does not initialise the string or layout holders. The type
 * byte differs per holder, for example 0x05 in color and 0x11 in string, so a number from one
 * holder never names an entry of another type. None of the values is 0, the number Android treats
 * as no resource. If the packaged table has no entry for a number read from here, lookups such as
 * getString throw Resources.NotFoundException.
 */
public final class ResourceIds {
    /**
     * Private and empty, so no ResourceIds object can be created from outside; the only useful
     * access is through the static fields of the nested holders.
     */
    private ResourceIds() {
    }

    /**
     * Colour IDs, as taken by Context.getColor(int) or Resources.getColor(int, Resources.Theme);
     * those calls return the packed ARGB colour stored under the ID, not the ID itself. The 40
     * fields run without a gap from 2131034879 to 2131034918, so the field at position n, counting
     * from zero, holds 2131034879 plus n. Passing one of these ints straight to a setter that
     * expects a colour value would paint with the ID number read as ARGB.
     */
    public static final class color {
        /**
         * Worked example of the Android ID layout 0xPPTTEEEE: 2131034879 is 0x7F0502FF. That is
         * package byte 0x7F, type byte 0x05 and entry index 0x02FF. The top byte is below 0x80, so
         * every ID in this file is a positive int. Entries are numbered in alphabetical order of
         * name, and each color is exactly one more than the one before it, up to eltetec_white at
         * 0x7F050326.
         */
        public static int eltetec_agree_bg_color = 2131034879;
        /**
         * One above the first entry: 2131034880 is 0x7F050300. The low 16 bits move from 0x02FF to
         * 0x0300, which carries into the third byte of the number but leaves the package byte 0x7F
         * and the type byte 0x05 untouched, since the entry index is a 16-bit field.
         */
        public static int eltetec_agree_contact_btn_color = 2131034880;
        /**
         * Like every field in this file, this one is static but not final, so it is not a constant
         * expression. It cannot serve as a case label in a switch or as an annotation value, and
         * each read loads the field's current value at run time, once the holder class has been
         * initialised.
         */
        public static int eltetec_black = 2131034881;
        /**
         * The numbers follow byte-wise name order here: eltetec_black comes before
         * eltetec_colorAccent because 'b' precedes 'c'. The capital A of colorAccent, byte 0x41,
         * sorts before the capital P of colorPrimary, byte 0x50, so 2131034882 comes before
         * 2131034883.
         */
        public static int eltetec_colorAccent = 2131034882;
        public static int eltetec_colorPrimary = 2131034883;
        /**
         * eltetec_colorPrimary at 2131034883 precedes eltetec_colorPrimaryDark at 2131034884
         * because a name that is a full prefix of another sorts first. The same holds for the
         * indicator and indicator_bg pair at 2131034885 and 2131034886.
         */
        public static int eltetec_colorPrimaryDark = 2131034884;
        public static int eltetec_offerwall_banner_indicator = 2131034885;
        public static int eltetec_offerwall_banner_indicator_bg = 2131034886;
        /**
         * The six entries from 2131034887 to 2131034892 share the stem eltetec_offerwall_cp and
         * differ only in their last letter: a, c, e, i, m and s. The numbers follow that letter
         * order one for one, so the entry ending in e is 2131034887 plus 2, which is 2131034889.
         */
        public static int eltetec_offerwall_cpa = 2131034887;
        public static int eltetec_offerwall_cpc = 2131034888;
        public static int eltetec_offerwall_cpe = 2131034889;
        public static int eltetec_offerwall_cpi = 2131034890;
        public static int eltetec_offerwall_cpm = 2131034891;
        public static int eltetec_offerwall_cps = 2131034892;
        public static int eltetec_offerwall_default = 2131034893;
        /**
         * The seven gray entries carry two-digit suffixes 01 to 07, so byte order and numeric
         * order agree and the entry with suffix k holds 2131034893 plus k. For example, gray_05 is
         * 2131034898.
         */
        public static int eltetec_offerwall_gray_01 = 2131034894;
        public static int eltetec_offerwall_gray_02 = 2131034895;
        public static int eltetec_offerwall_gray_03 = 2131034896;
        public static int eltetec_offerwall_gray_04 = 2131034897;
        public static int eltetec_offerwall_gray_05 = 2131034898;
        public static int eltetec_offerwall_gray_06 = 2131034899;
        public static int eltetec_offerwall_gray_07 = 2131034900;
        public static int eltetec_offerwall_highlight = 2131034901;
        public static int eltetec_offerwall_ibk_color = 2131034902;
        public static int eltetec_offerwall_ibk_sub_title = 2131034903;
        public static int eltetec_offerwall_kb_banner_bg_color = 2131034904;
        public static int eltetec_offerwall_kb_black_color = 2131034905;
        public static int eltetec_offerwall_kb_detail_title_bg = 2131034906;
        public static int eltetec_offerwall_kb_event_bg_color = 2131034907;
        public static int eltetec_offerwall_kb_gray_color = 2131034908;
        public static int eltetec_offerwall_kb_point_color = 2131034909;
        public static int eltetec_offerwall_kt_color = 2131034910;
        public static int eltetec_offerwall_kt_dot_off = 2131034911;
        public static int eltetec_offerwall_lgu_bg = 2131034912;
        public static int eltetec_offerwall_thessen_color = 2131034913;
        public static int eltetec_offerwall_thessen_title_color = 2131034914;
        public static int eltetec_offerwall_ticket_kt_title_underline = 2131034915;
        public static int eltetec_offerwall_wezuro_bar_color = 2131034916;
        public static int eltetec_offerwall_wezuro_text_color = 2131034917;
        /**
         * Last colour entry and the highest number in this holder. 2131034918 minus 2131034879 is
         * 39, which confirms 40 colour fields with no gaps between them.
         */
        public static int eltetec_white = 2131034918;

        /**
         * Keeps the colour holder from being instantiated; its fields are static, so an instance
         * would carry nothing.
         */
        private color() {
        }
    }

    /**
     * String IDs, as taken by Context.getString(int) or Resources.getText(int). The 255 fields run
     * without a gap from 2131820749, which is 0x7F1100CD, to 2131821003, which is 0x7F1101CB.
     * Because the run is contiguous, the field at position k, counting from zero, holds 2131820749
     * plus k: eltetec_offerwall_network_error at 2131820893 is position 144. A stored string with
     * format specifiers is filled in by getString(int, Object...), which returns a new formatted
     * String.
     */
    public static final class string {
        /**
         * The bare name eltetec sorts before every other string here, because it is a prefix of
         * all of them except the four point_unit entries, and those start with p, which comes
         * after e. That puts it at the very start of the run.
         */
        public static int eltetec = 2131820749;
        public static int eltetec_agree_check_title = 2131820750;
        public static int eltetec_agree_title = 2131820751;
        public static int eltetec_agree_warning = 2131820752;
        public static int eltetec_app_name = 2131820753;
        /**
         * eltetec_day at 2131820754 and eltetec_month at 2131820755 are neighbours, while
         * eltetec_year sits 245 positions further on at 2131820999. The eltetec_not_found,
         * eltetec_offerwall, eltetec_please and eltetec_powered names all sort between month and
         * year.
         */
        public static int eltetec_day = 2131820754;
        public static int eltetec_month = 2131820755;
        public static int eltetec_not_found_contact_ad = 2131820756;
        public static int eltetec_offerwall_adid_not_found = 2131820757;
        public static int eltetec_offerwall_already_installed = 2131820758;
        public static int eltetec_offerwall_appkey_not_found = 2131820759;
        public static int eltetec_offerwall_back = 2131820760;
        public static int eltetec_offerwall_banner_indicator = 2131820761;
        /**
         * In the category_main names a digit, byte 0x31 to 0x34, sorts before the underscore, byte
         * 0x5F, so category_main_all comes after category_main4_6, at 2131820775. Counting the
         * suffixes, main1 has three entries, main2 and main3 two each and main4 six. With main_all
         * that makes 14 fields, from 2131820762 to 2131820775.
         */
        public static int eltetec_offerwall_category_main1_1 = 2131820762;
        public static int eltetec_offerwall_category_main1_2 = 2131820763;
        public static int eltetec_offerwall_category_main1_3 = 2131820764;
        public static int eltetec_offerwall_category_main2_1 = 2131820765;
        public static int eltetec_offerwall_category_main2_2 = 2131820766;
        public static int eltetec_offerwall_category_main3_1 = 2131820767;
        public static int eltetec_offerwall_category_main3_2 = 2131820768;
        public static int eltetec_offerwall_category_main4_1 = 2131820769;
        public static int eltetec_offerwall_category_main4_2 = 2131820770;
        public static int eltetec_offerwall_category_main4_3 = 2131820771;
        public static int eltetec_offerwall_category_main4_4 = 2131820772;
        public static int eltetec_offerwall_category_main4_5 = 2131820773;
        public static int eltetec_offerwall_category_main4_6 = 2131820774;
        public static int eltetec_offerwall_category_main_all = 2131820775;
        /**
         * The contact strings form one unbroken run of 27 fields, from 2131820776 to 2131820802.
         * The bare eltetec_offerwall_contact comes first because it is the shortest name in the
         * group and a prefix of the rest.
         */
        public static int eltetec_offerwall_contact = 2131820776;
        public static int eltetec_offerwall_contact_ad = 2131820777;
        public static int eltetec_offerwall_contact_comment1 = 2131820778;
        public static int eltetec_offerwall_contact_comment2 = 2131820779;
        public static int eltetec_offerwall_contact_comment3 = 2131820780;
        public static int eltetec_offerwall_contact_complete = 2131820781;
        public static int eltetec_offerwall_contact_content1 = 2131820782;
        public static int eltetec_offerwall_contact_content2 = 2131820783;
        public static int eltetec_offerwall_contact_email = 2131820784;
        public static int eltetec_offerwall_contact_hint = 2131820785;
        public static int eltetec_offerwall_contact_image = 2131820786;
        public static int eltetec_offerwall_contact_image_content = 2131820787;
        public static int eltetec_offerwall_contact_image_delete = 2131820788;
        public static int eltetec_offerwall_contact_joined_ad_not_found = 2131820789;
        public static int eltetec_offerwall_contact_name = 2131820790;
        public static int eltetec_offerwall_contact_phone = 2131820791;
        public static int eltetec_offerwall_contact_popup_skp = 2131820792;
        public static int eltetec_offerwall_contact_title = 2131820793;
        /**
         * contact_type1 to contact_type5 take the consecutive numbers 2131820794 to 2131820798, so
         * the string for type n is 2131820793 plus n while this run stays unbroken.
         */
        public static int eltetec_offerwall_contact_type1 = 2131820794;
        public static int eltetec_offerwall_contact_type2 = 2131820795;
        public static int eltetec_offerwall_contact_type3 = 2131820796;
        public static int eltetec_offerwall_contact_type4 = 2131820797;
        public static int eltetec_offerwall_contact_type5 = 2131820798;
        public static int eltetec_offerwall_contact_warning = 2131820799;
        /**
         * This entry, 2131820800, is 0x7F110100. The entry index passes 0x00FF at the field before
         * it and carries into the third byte, while the type byte 0x11 stays as it was, so the
         * carry does not change which holder an ID belongs to.
         */
        public static int eltetec_offerwall_contact_warning_sub = 2131820800;
        public static int eltetec_offerwall_contact_withdraw_button = 2131820801;
        public static int eltetec_offerwall_contact_withdraw_result = 2131820802;
        public static int eltetec_offerwall_cpc_category = 2131820803;
        public static int eltetec_offerwall_customer_service = 2131820804;
        /**
         * The deatil name sorts before detail because their third letters compare 'a' with 't'. So
         * this entry, 2131820805, comes ahead of detail_howto at 2131820806.
         */
        public static int eltetec_offerwall_deatil_warning_title = 2131820805;
        public static int eltetec_offerwall_detail_howto = 2131820806;
        public static int eltetec_offerwall_detail_title = 2131820807;
        public static int eltetec_offerwall_dialog_agree = 2131820808;
        public static int eltetec_offerwall_dialog_cancel = 2131820809;
        public static int eltetec_offerwall_dialog_confirm = 2131820810;
        public static int eltetec_offerwall_dialog_refusal = 2131820811;
        public static int eltetec_offerwall_fanplus_event_reward = 2131820812;
        public static int eltetec_offerwall_fanplus_point_unit = 2131820813;
        public static int eltetec_offerwall_fanplus_reward = 2131820814;
        public static int eltetec_offerwall_finnq_title_cpa = 2131820815;
        public static int eltetec_offerwall_finnq_title_cps = 2131820816;
        public static int eltetec_offerwall_finnq_title_finance = 2131820817;
        public static int eltetec_offerwall_finnq_title_finance_daily_funding = 2131820818;
        public static int eltetec_offerwall_finnq_title_sns = 2131820819;
        public static int eltetec_offerwall_footer_copyright = 2131820820;
        public static int eltetec_offerwall_footer_title = 2131820821;
        public static int eltetec_offerwall_history = 2131820822;
        public static int eltetec_offerwall_history_date = 2131820823;
        public static int eltetec_offerwall_history_desc = 2131820824;
        public static int eltetec_offerwall_history_not_found = 2131820825;
        public static int eltetec_offerwall_history_sub = 2131820826;
        public static int eltetec_offerwall_home = 2131820827;
        public static int eltetec_offerwall_ibk_tab1 = 2131820828;
        public static int eltetec_offerwall_ibk_tab2 = 2131820829;
        public static int eltetec_offerwall_ibk_tab3 = 2131820830;
        public static int eltetec_offerwall_image_file_size_over = 2131820831;
        public static int eltetec_offerwall_image_mine_type_error = 2131820832;
        public static int eltetec_offerwall_info_not_found = 2131820833;
        public static int eltetec_offerwall_install_check = 2131820834;
        public static int eltetec_offerwall_invalid_sdk_key = 2131820835;
        public static int eltetec_offerwall_json_error = 2131820836;
        public static int eltetec_offerwall_kb_tab1 = 2131820837;
        public static int eltetec_offerwall_kb_tab2 = 2131820838;
        public static int eltetec_offerwall_kb_tab3 = 2131820839;
        public static int eltetec_offerwall_kb_tab4 = 2131820840;
        public static int eltetec_offerwall_kb_tab5 = 2131820841;
        /**
         * Starting here, 41 fields up to 2131820882 share one longer stem and stay in a single
         * unbroken run. Within it, the coupon_box names run from the bare coupon_box entry at
         * 2131820844 to the one ending in pin at 2131820850.
         */
        public static int eltetec_offerwall_kt_ticket_change_point = 2131820842;
        public static int eltetec_offerwall_kt_ticket_coupon = 2131820843;
        public static int eltetec_offerwall_kt_ticket_coupon_box = 2131820844;
        public static int eltetec_offerwall_kt_ticket_coupon_box_expire = 2131820845;
        public static int eltetec_offerwall_kt_ticket_coupon_box_header = 2131820846;
        public static int eltetec_offerwall_kt_ticket_coupon_box_not_found = 2131820847;
        public static int eltetec_offerwall_kt_ticket_coupon_box_not_found_desc = 2131820848;
        public static int eltetec_offerwall_kt_ticket_coupon_box_pay = 2131820849;
        public static int eltetec_offerwall_kt_ticket_coupon_box_pin = 2131820850;
        public static int eltetec_offerwall_kt_ticket_coupon_change_result_confirm = 2131820851;
        public static int eltetec_offerwall_kt_ticket_coupon_change_result_title1 = 2131820852;
        public static int eltetec_offerwall_kt_ticket_coupon_change_result_title2 = 2131820853;
        public static int eltetec_offerwall_kt_ticket_coupon_detail_change = 2131820854;
        public static int eltetec_offerwall_kt_ticket_coupon_detail_deduct_point = 2131820855;
        public static int eltetec_offerwall_kt_ticket_coupon_detail_point_not_enough = 2131820856;
        public static int eltetec_offerwall_kt_ticket_coupon_detail_remain_point = 2131820857;
        public static int eltetec_offerwall_kt_ticket_coupon_detail_term = 2131820858;
        public static int eltetec_offerwall_kt_ticket_coupon_detail_term_waring = 2131820859;
        public static int eltetec_offerwall_kt_ticket_coupon_register = 2131820860;
        public static int eltetec_offerwall_kt_ticket_exchange_point = 2131820861;
        public static int eltetec_offerwall_kt_ticket_history_not_found = 2131820862;
        public static int eltetec_offerwall_kt_ticket_history_search = 2131820863;
        public static int eltetec_offerwall_kt_ticket_history_search_confirm = 2131820864;
        public static int eltetec_offerwall_kt_ticket_mobile_coupon_change_result_confirm = 2131820865;
        public static int eltetec_offerwall_kt_ticket_mobile_coupon_deatil_term_warning = 2131820866;
        public static int eltetec_offerwall_kt_ticket_mobile_coupon_detail_phone_desc = 2131820867;
        public static int eltetec_offerwall_kt_ticket_mobile_coupon_detail_phone_hint = 2131820868;
        public static int eltetec_offerwall_kt_ticket_mobile_coupon_detail_phone_term = 2131820869;
        public static int eltetec_offerwall_kt_ticket_mobile_coupon_detail_term = 2131820870;
        public static int eltetec_offerwall_kt_ticket_mobile_coupon_detail_term_waring = 2131820871;
        public static int eltetec_offerwall_kt_ticket_mobile_coupon_detail_title = 2131820872;
        public static int eltetec_offerwall_kt_ticket_mobile_coupon_popup_title = 2131820873;
        /**
         * This moblie entry, 2131820874, follows the mobile entries because their fourth letters
         * compare 'i', byte 0x69, with 'l', byte 0x6C. The my_point entry at 2131820875 comes
         * right after it, because 'o' precedes 'y'.
         */
        public static int eltetec_offerwall_kt_ticket_moblie_coupon_change_result_title1 = 2131820874;
        public static int eltetec_offerwall_kt_ticket_my_point = 2131820875;
        public static int eltetec_offerwall_kt_ticket_phone_fee = 2131820876;
        public static int eltetec_offerwall_kt_ticket_point_unit = 2131820877;
        public static int eltetec_offerwall_kt_ticket_receive_point = 2131820878;
        public static int eltetec_offerwall_kt_ticket_tab_left = 2131820879;
        public static int eltetec_offerwall_kt_ticket_tab_right = 2131820880;
        public static int eltetec_offerwall_kt_ticket_term_check = 2131820881;
        public static int eltetec_offerwall_kt_ticket_term_sub_title = 2131820882;
        public static int eltetec_offerwall_lezhin_header_title = 2131820883;
        public static int eltetec_offerwall_lezhin_point_unit = 2131820884;
        public static int eltetec_offerwall_lpoint_tab_1 = 2131820885;
        public static int eltetec_offerwall_lpoint_tab_2 = 2131820886;
        public static int eltetec_offerwall_lpoint_tab_3 = 2131820887;
        public static int eltetec_offerwall_lpoint_title = 2131820888;
        public static int eltetec_offerwall_lpoint_title_cpa = 2131820889;
        public static int eltetec_offerwall_lpoint_title_cps = 2131820890;
        public static int eltetec_offerwall_lpoint_title_finance = 2131820891;
        public static int eltetec_offerwall_lpoint_title_social = 2131820892;
        public static int eltetec_offerwall_network_error = 2131820893;
        public static int eltetec_offerwall_not_installed = 2131820894;
        public static int eltetec_offerwall_participation_complete = 2131820895;
        public static int eltetec_offerwall_participation_confirm = 2131820896;
        public static int eltetec_offerwall_participation_join = 2131820897;
        public static int eltetec_offerwall_permission = 2131820898;
        public static int eltetec_offerwall_permission_dialog = 2131820899;
        public static int eltetec_offerwall_permission_dialog_finish = 2131820900;
        public static int eltetec_offerwall_plus = 2131820901;
        public static int eltetec_offerwall_reg = 2131820902;
        public static int eltetec_offerwall_simple_list_header = 2131820903;
        /**
         * The six sort_filter entries, 2131820904 to 2131820909, come before sort_header at
         * 2131820910 because 'f' sorts before 'h'. sort_high, sort_low and sort_normal then follow
         * at 2131820911 to 2131820913.
         */
        public static int eltetec_offerwall_sort_filter_best = 2131820904;
        public static int eltetec_offerwall_sort_filter_cpe = 2131820905;
        public static int eltetec_offerwall_sort_filter_cpi = 2131820906;
        public static int eltetec_offerwall_sort_filter_finance = 2131820907;
        public static int eltetec_offerwall_sort_filter_new = 2131820908;
        public static int eltetec_offerwall_sort_filter_social = 2131820909;
        public static int eltetec_offerwall_sort_header = 2131820910;
        public static int eltetec_offerwall_sort_high = 2131820911;
        public static int eltetec_offerwall_sort_low = 2131820912;
        public static int eltetec_offerwall_sort_normal = 2131820913;
        /**
         * tab_1 to tab_3 sit at 2131820914 to 2131820916 and tab_simple at 2131820917, because the
         * digits sort before the letter 's'.
         */
        public static int eltetec_offerwall_tab_1 = 2131820914;
        public static int eltetec_offerwall_tab_2 = 2131820915;
        public static int eltetec_offerwall_tab_3 = 2131820916;
        public static int eltetec_offerwall_tab_simple = 2131820917;
        public static int eltetec_offerwall_term_content = 2131820918;
        public static int eltetec_offerwall_term_title = 2131820919;
        /**
         * The ticket_auth fields form a run of 23, from 2131820920 to 2131820942. In it,
         * auth_number and its variants precede auth_phone, and the auth_re entries precede
         * auth_result because the underscore, 0x5F, sorts before 's', 0x73.
         */
        public static int eltetec_offerwall_ticket_auth_exchange = 2131820920;
        public static int eltetec_offerwall_ticket_auth_number = 2131820921;
        public static int eltetec_offerwall_ticket_auth_number_edit_hint = 2131820922;
        public static int eltetec_offerwall_ticket_auth_number_next = 2131820923;
        public static int eltetec_offerwall_ticket_auth_number_waring1 = 2131820924;
        public static int eltetec_offerwall_ticket_auth_number_waring2 = 2131820925;
        public static int eltetec_offerwall_ticket_auth_number_waring3 = 2131820926;
        public static int eltetec_offerwall_ticket_auth_phone = 2131820927;
        public static int eltetec_offerwall_ticket_auth_phone_edit_hint = 2131820928;
        public static int eltetec_offerwall_ticket_auth_phone_waring1 = 2131820929;
        public static int eltetec_offerwall_ticket_auth_phone_waring2 = 2131820930;
        public static int eltetec_offerwall_ticket_auth_phone_waring3 = 2131820931;
        public static int eltetec_offerwall_ticket_auth_re_auto = 2131820932;
        public static int eltetec_offerwall_ticket_auth_re_phone = 2131820933;
        public static int eltetec_offerwall_ticket_auth_re_try = 2131820934;
        public static int eltetec_offerwall_ticket_auth_result = 2131820935;
        public static int eltetec_offerwall_ticket_auth_result_ok = 2131820936;
        public static int eltetec_offerwall_ticket_auth_result_sub = 2131820937;
        public static int eltetec_offerwall_ticket_auth_result_waring = 2131820938;
        public static int eltetec_offerwall_ticket_auth_sent = 2131820939;
        public static int eltetec_offerwall_ticket_auth_term = 2131820940;
        public static int eltetec_offerwall_ticket_auth_term_detail = 2131820941;
        public static int eltetec_offerwall_ticket_auth_term_ok = 2131820942;
        public static int eltetec_offerwall_ticket_coupon = 2131820943;
        public static int eltetec_offerwall_ticket_coupon_detail_confirm = 2131820944;
        public static int eltetec_offerwall_ticket_coupon_item_point_more = 2131820945;
        public static int eltetec_offerwall_ticket_coupon_item_title = 2131820946;
        public static int eltetec_offerwall_ticket_coupon_point_not_enough = 2131820947;
        public static int eltetec_offerwall_ticket_help_content1 = 2131820948;
        public static int eltetec_offerwall_ticket_help_content2 = 2131820949;
        public static int eltetec_offerwall_ticket_help_content3 = 2131820950;
        public static int eltetec_offerwall_ticket_help_content4 = 2131820951;
        public static int eltetec_offerwall_ticket_help_title1 = 2131820952;
        public static int eltetec_offerwall_ticket_help_title2 = 2131820953;
        public static int eltetec_offerwall_ticket_help_title3 = 2131820954;
        public static int eltetec_offerwall_ticket_help_title4 = 2131820955;
        public static int eltetec_offerwall_ticket_history_add = 2131820956;
        public static int eltetec_offerwall_ticket_history_expire = 2131820957;
        public static int eltetec_offerwall_ticket_history_my_ticket = 2131820958;
        public static int eltetec_offerwall_ticket_history_search_cancel = 2131820959;
        public static int eltetec_offerwall_ticket_history_search_filter = 2131820960;
        /**
         * search_filter_condition at 2131820961 is followed by condition1 to condition3, then
         * search_filter_date at 2131820965 and date1 to date3. In both pairs the name that is a
         * prefix of its neighbours takes the lower number.
         */
        public static int eltetec_offerwall_ticket_history_search_filter_condition = 2131820961;
        public static int eltetec_offerwall_ticket_history_search_filter_condition1 = 2131820962;
        public static int eltetec_offerwall_ticket_history_search_filter_condition2 = 2131820963;
        public static int eltetec_offerwall_ticket_history_search_filter_condition3 = 2131820964;
        public static int eltetec_offerwall_ticket_history_search_filter_date = 2131820965;
        public static int eltetec_offerwall_ticket_history_search_filter_date1 = 2131820966;
        public static int eltetec_offerwall_ticket_history_search_filter_date2 = 2131820967;
        public static int eltetec_offerwall_ticket_history_search_filter_date3 = 2131820968;
        public static int eltetec_offerwall_ticket_history_search_not_found = 2131820969;
        public static int eltetec_offerwall_ticket_history_search_ok = 2131820970;
        public static int eltetec_offerwall_ticket_menu1 = 2131820971;
        public static int eltetec_offerwall_ticket_menu2 = 2131820972;
        public static int eltetec_offerwall_ticket_menu_category1 = 2131820973;
        public static int eltetec_offerwall_ticket_menu_category2 = 2131820974;
        public static int eltetec_offerwall_ticket_menu_category3 = 2131820975;
        public static int eltetec_offerwall_ticket_menu_category4 = 2131820976;
        public static int eltetec_offerwall_ticket_menu_category5 = 2131820977;
        public static int eltetec_offerwall_ticket_mobile_auth_result_waring = 2131820978;
        public static int eltetec_offerwall_ticket_more_ticket = 2131820979;
        public static int eltetec_offerwall_ticket_my_ticket = 2131820980;
        public static int eltetec_offerwall_ticket_term_cancel = 2131820981;
        public static int eltetec_offerwall_ticket_term_check1 = 2131820982;
        public static int eltetec_offerwall_ticket_term_check2 = 2131820983;
        public static int eltetec_offerwall_ticket_term_content = 2131820984;
        public static int eltetec_offerwall_ticket_term_info3 = 2131820985;
        public static int eltetec_offerwall_ticket_term_ok = 2131820986;
        public static int eltetec_offerwall_ticket_term_sub_title = 2131820987;
        public static int eltetec_offerwall_ticket_term_title = 2131820988;
        public static int eltetec_offerwall_ticket_term_waring = 2131820989;
        /**
         * Last of the eltetec_offerwall strings, at 2131820990. The eltetec_please entries follow
         * because 'o' precedes 'p', and eltetec_powered_by follows them because 'l' precedes 'o'.
         */
        public static int eltetec_offerwall_title = 2131820990;
        public static int eltetec_please_agree_term = 2131820991;
        public static int eltetec_please_insert_email = 2131820992;
        public static int eltetec_please_insert_name = 2131820993;
        public static int eltetec_please_insert_phone = 2131820994;
        public static int eltetec_please_insert_question = 2131820995;
        public static int eltetec_please_select_ad = 2131820996;
        public static int eltetec_please_select_type = 2131820997;
        public static int eltetec_powered_by = 2131820998;
        public static int eltetec_year = 2131820999;
        /**
         * These entries lack the eltetec prefix but still follow the same sequence. "point" sorts
         * after "eltetec", so 2131821000 comes right after eltetec_year at 2131820999. A name
         * added in between would shift the numbers after it.
         */
        public static int point_unit_endword1 = 2131821000;
        public static int point_unit_endword2 = 2131821001;
        public static int point_unit_endword3 = 2131821002;
        public static int point_unit_endword4 = 2131821003;

        /**
         * Private, so the string holder serves only as a namespace for its static fields.
         */
        private string() {
        }
    }

    /**
     * View IDs, as passed to findViewById. They share the prefix 0x7F08: image_eltetec_sort is
     * 2131230935, which is 0x7F0800D7.
     */
    public static final class id {
        /**
         * The unprefixed names sort before "eltetec_", so they come first in the numbering.
         */
        public static int image_eltetec_sort = 2131230935;
        /**
         * 2131230952 is 0x7F0800E8, 17 above image_eltetec_sort. No field in this holder takes the
         * 16 values 0x7F0800D8 to 0x7F0800E7 in between, so the view IDs do not form one unbroken
         * run.
         */
        public static int layout_eltetec_image_icon = 2131230952;
        /**
         * 0x7F0800EB, three above the field before it. This field and the two above it all lie
         * below 2131231074, the first number of the long block that follows.
         */
        public static int layout_tab_dummy = 2131230955;
        /**
         * From here to eltetec_webview the IDs rise by one per entry, in alphabetical order of
         * name. That order is byte-by-byte, so eltetec_argee_bottom follows eltetec_agree_title
         * because "ag" sorts before "ar".
         */
        public static int eltetec_agree_accept = 2131231074;
        public static int eltetec_agree_btn_text = 2131231075;
        public static int eltetec_agree_check = 2131231076;
        public static int eltetec_agree_context = 2131231077;
        public static int eltetec_agree_link = 2131231078;
        public static int eltetec_agree_reject = 2131231079;
        public static int eltetec_agree_title = 2131231080;
        public static int eltetec_argee_bottom = 2131231081;
        public static int eltetec_auth_title = 2131231082;
        public static int eltetec_back = 2131231083;
        public static int eltetec_banner = 2131231084;
        public static int eltetec_banner_container = 2131231085;
        public static int eltetec_banner_icon = 2131231086;
        public static int eltetec_banner_title = 2131231087;
        public static int eltetec_brand = 2131231088;
        public static int eltetec_cancel = 2131231089;
        public static int eltetec_cancel_text = 2131231090;
        public static int eltetec_card = 2131231091;
        public static int eltetec_card_image = 2131231092;
        public static int eltetec_card_image_icon = 2131231093;
        public static int eltetec_card_layout_container = 2131231094;
        public static int eltetec_check = 2131231095;
        /**
         * eltetec_check, check1, check2 and check_contact_term take 2131231095 to 2131231098 in
         * that order. The bare name is a prefix of the others, and the digits 1 and 2, bytes 0x31
         * and 0x32, sort before the underscore, byte 0x5F.
         */
        public static int eltetec_check1 = 2131231096;
        public static int eltetec_check2 = 2131231097;
        public static int eltetec_check_contact_term = 2131231098;
        public static int eltetec_check_image = 2131231099;
        public static int eltetec_coin = 2131231100;
        public static int eltetec_coin_container = 2131231101;
        public static int eltetec_coin_title = 2131231102;
        public static int eltetec_comment_layout = 2131231103;
        public static int eltetec_complete_title = 2131231104;
        public static int eltetec_condition = 2131231105;
        public static int eltetec_confirm = 2131231106;
        public static int eltetec_confirm_text = 2131231107;
        public static int eltetec_contact = 2131231108;
        public static int eltetec_contact_cancel = 2131231109;
        public static int eltetec_contact_reg = 2131231110;
        public static int eltetec_contact_reg_text = 2131231111;
        public static int eltetec_container = 2131231112;
        public static int eltetec_content = 2131231113;
        public static int eltetec_coupon_box = 2131231114;
        public static int eltetec_coupon_box_icon = 2131231115;
        public static int eltetec_coupon_desc = 2131231116;
        public static int eltetec_coupon_no = 2131231117;
        public static int eltetec_coupon_num = 2131231118;
        public static int eltetec_coupon_term = 2131231119;
        public static int eltetec_coupon_title = 2131231120;
        public static int eltetec_date = 2131231121;
        public static int eltetec_deduct_point = 2131231122;
        public static int eltetec_desc = 2131231123;
        public static int eltetec_dialog_container = 2131231124;
        public static int eltetec_dot_indicator = 2131231125;
        public static int eltetec_edit = 2131231126;
        public static int eltetec_edit_contact_content = 2131231127;
        public static int eltetec_edit_contact_email = 2131231128;
        public static int eltetec_edit_contact_name = 2131231129;
        public static int eltetec_edit_contact_phone = 2131231130;
        public static int eltetec_event_button = 2131231131;
        public static int eltetec_event_button_text = 2131231132;
        public static int eltetec_event_container = 2131231133;
        public static int eltetec_event_icon = 2131231134;
        public static int eltetec_event_reward = 2131231135;
        public static int eltetec_event_title = 2131231136;
        public static int eltetec_exchange_point = 2131231137;
        public static int eltetec_expire_date = 2131231138;
        public static int eltetec_explanation = 2131231139;
        public static int eltetec_fee_image = 2131231140;
        public static int eltetec_fee_next = 2131231141;
        public static int eltetec_filter_list = 2131231142;
        public static int eltetec_footer = 2131231143;
        public static int eltetec_footer_container = 2131231144;
        public static int eltetec_footer_logo = 2131231145;
        public static int eltetec_header = 2131231146;
        public static int eltetec_header_container = 2131231147;
        public static int eltetec_header_image_title = 2131231148;
        public static int eltetec_header_include = 2131231149;
        public static int eltetec_header_title = 2131231150;
        public static int eltetec_help = 2131231151;
        /**
         * help1_text at 2131231153 sits between help1 and help2, because the names first differ at
         * the digit, where 1 precedes 2, before the length of the suffix matters. There is no
         * help4_text field, so help4 at 2131231158 is followed directly by eltetec_history.
         */
        public static int eltetec_help1 = 2131231152;
        public static int eltetec_help1_text = 2131231153;
        public static int eltetec_help2 = 2131231154;
        public static int eltetec_help2_text = 2131231155;
        public static int eltetec_help3 = 2131231156;
        public static int eltetec_help3_text = 2131231157;
        public static int eltetec_help4 = 2131231158;
        public static int eltetec_history = 2131231159;
        public static int eltetec_history_date = 2131231160;
        public static int eltetec_history_expire = 2131231161;
        public static int eltetec_history_found = 2131231162;
        public static int eltetec_history_found_title = 2131231163;
        public static int eltetec_history_found_title_sub = 2131231164;
        public static int eltetec_history_not_found = 2131231165;
        public static int eltetec_history_not_found_content = 2131231166;
        public static int eltetec_history_not_found_desc = 2131231167;
        public static int eltetec_history_not_found_title = 2131231168;
        public static int eltetec_history_reward = 2131231169;
        public static int eltetec_history_reward_status = 2131231170;
        public static int eltetec_history_title = 2131231171;
        public static int eltetec_icon = 2131231172;
        public static int eltetec_image = 2131231173;
        public static int eltetec_image_banner_container = 2131231174;
        public static int eltetec_image_icon = 2131231175;
        public static int eltetec_image_indicator = 2131231176;
        /**
         * The five include fields run from 2131231177 to 2131231181, so the include field with
         * suffix N holds 2131231176 plus N for N from 1 to 5. Outside that range the same formula
         * gives another view's ID: N equal to 6 gives eltetec_item_center.
         */
        public static int eltetec_include1 = 2131231177;
        public static int eltetec_include2 = 2131231178;
        public static int eltetec_include3 = 2131231179;
        public static int eltetec_include4 = 2131231180;
        public static int eltetec_include5 = 2131231181;
        public static int eltetec_item_center = 2131231182;
        public static int eltetec_item_left = 2131231183;
        public static int eltetec_item_right = 2131231184;
        public static int eltetec_layout_banner = 2131231185;
        public static int eltetec_layout_contact_ad = 2131231186;
        public static int eltetec_layout_contact_image = 2131231187;
        public static int eltetec_layout_contact_type = 2131231188;
        public static int eltetec_layout_container = 2131231189;
        public static int eltetec_left_line = 2131231190;
        public static int eltetec_list = 2131231191;
        public static int eltetec_list_condition = 2131231192;
        public static int eltetec_list_date = 2131231193;
        public static int eltetec_menu = 2131231194;
        public static int eltetec_mobile_new = 2131231195;
        public static int eltetec_more = 2131231196;
        public static int eltetec_more_image = 2131231197;
        public static int eltetec_more_next = 2131231198;
        public static int eltetec_more_text = 2131231199;
        public static int eltetec_my_point = 2131231200;
        public static int eltetec_name = 2131231201;
        public static int eltetec_next = 2131231202;
        public static int eltetec_not_found = 2131231203;
        public static int eltetec_notice_desc = 2131231204;
        public static int eltetec_offerwall_version = 2131231205;
        public static int eltetec_pager = 2131231206;
        public static int eltetec_pay_date = 2131231207;
        public static int eltetec_phone = 2131231208;
        public static int eltetec_phone_fee = 2131231209;
        public static int eltetec_phone_fee_text = 2131231210;
        public static int eltetec_point = 2131231211;
        public static int eltetec_point_icon = 2131231212;
        public static int eltetec_progress = 2131231213;
        public static int eltetec_recycler = 2131231214;
        public static int eltetec_register_coupon = 2131231215;
        public static int eltetec_remain_point = 2131231216;
        public static int eltetec_reward = 2131231217;
        public static int eltetec_right_line = 2131231218;
        public static int eltetec_scroll_top = 2131231219;
        public static int eltetec_scroll_top_container = 2131231220;
        public static int eltetec_search_filter = 2131231221;
        public static int eltetec_shop = 2131231222;
        public static int eltetec_shop_text = 2131231223;
        public static int eltetec_sort_container = 2131231224;
        public static int eltetec_sort_icon = 2131231225;
        public static int eltetec_sort_text = 2131231226;
        public static int eltetec_start_end = 2131231227;
        /**
         * eltetec_tab, tab_left, tab_line, tab_right and tab_underline take 2131231228 to
         * 2131231232. left sorts before line because their second letters compare 'e' with 'i'.
         */
        public static int eltetec_tab = 2131231228;
        public static int eltetec_tab_left = 2131231229;
        public static int eltetec_tab_line = 2131231230;
        public static int eltetec_tab_right = 2131231231;
        public static int eltetec_tab_underline = 2131231232;
        public static int eltetec_term = 2131231233;
        public static int eltetec_term1 = 2131231234;
        public static int eltetec_term2 = 2131231235;
        public static int eltetec_term_cancel = 2131231236;
        public static int eltetec_term_content = 2131231237;
        public static int eltetec_term_ok = 2131231238;
        public static int eltetec_text_check1 = 2131231239;
        public static int eltetec_text_check2 = 2131231240;
        public static int eltetec_text_check3 = 2131231241;
        public static int eltetec_text_contact_ad = 2131231242;
        public static int eltetec_text_contact_image = 2131231243;
        public static int eltetec_text_contact_type = 2131231244;
        public static int eltetec_text_content_title = 2131231245;
        public static int eltetec_text_left = 2131231246;
        public static int eltetec_text_not_found = 2131231247;
        public static int eltetec_text_right = 2131231248;
        public static int eltetec_text_waring_title = 2131231249;
        public static int eltetec_title = 2131231250;
        public static int eltetec_top_banner = 2131231251;
        public static int eltetec_total_point = 2131231252;
        public static int eltetec_type = 2131231253;
        public static int eltetec_type_container = 2131231254;
        /**
         * eltetec_view_dummy at 2131231255 comes before the two viewpager fields, because after
         * the shared letters view the underscore, 0x5F, sorts before 'p', 0x70.
         */
        public static int eltetec_view_dummy = 2131231255;
        public static int eltetec_viewpager = 2131231256;
        public static int eltetec_viewpager_text = 2131231257;
        public static int eltetec_vote = 2131231258;
        /**
         * Last view ID, 0x7F08021B. 2131231259 minus 2131231074 is 185, so the contiguous block
         * holds 186 fields, and with the three fields before it the holder has 189.
         */
        public static int eltetec_webview = 2131231259;

        /**
         * Private, so the view ID holder cannot be instantiated.
         */
        private id() {
        }
    }

    /**
     * Drawable resource IDs, as passed to setImageResource or setBackgroundResource. They share
     * the prefix 0x7F07: bg_eltetec_agree_context is 2131165305, which is 0x7F070079.
     */
    public static final class drawable {
        /**
         * First of 18 bg_ fields that run without a gap to bg_eltetec_ticket_menu at 2131165322,
         * which is 0x7F07008A.
         */
        public static int bg_eltetec_agree_context = 2131165305;
        public static int bg_eltetec_banner_indicator = 2131165306;
        public static int bg_eltetec_bar_premium = 2131165307;
        public static int bg_eltetec_contact = 2131165308;
        public static int bg_eltetec_point_rounded_corner_red = 2131165309;
        public static int bg_eltetec_point_thessen = 2131165310;
        public static int bg_eltetec_reward_type = 2131165311;
        public static int bg_eltetec_reward_type_ibk = 2131165312;
        public static int bg_eltetec_reward_type_thessen = 2131165313;
        public static int bg_eltetec_rounded_corner_red = 2131165314;
        public static int bg_eltetec_rounded_detail_warning = 2131165315;
        public static int bg_eltetec_rounded_gray1 = 2131165316;
        public static int bg_eltetec_rounded_kb_detail_title = 2131165317;
        public static int bg_eltetec_rounded_kb_event = 2131165318;
        public static int bg_eltetec_rounded_white = 2131165319;
        public static int bg_eltetec_tab = 2131165320;
        public static int bg_eltetec_tab_underline = 2131165321;
        public static int bg_eltetec_ticket_menu = 2131165322;
        /**
         * The ic_ block opens at 2131165380, which is 0x7F0700C4. No field here takes the 57
         * numbers 0x7F07008B to 0x7F0700C3 between the end of the bg_ run and this entry. From
         * here to ic_eltetec_top the 62 fields step by one.
         */
        public static int ic_eltetec_agree_check_off = 2131165380;
        public static int ic_eltetec_agree_check_on = 2131165381;
        public static int ic_eltetec_bar_premium_prev = 2131165382;
        public static int ic_eltetec_check_off = 2131165383;
        public static int ic_eltetec_check_on = 2131165384;
        public static int ic_eltetec_close_thin = 2131165385;
        public static int ic_eltetec_contact_bottom = 2131165386;
        public static int ic_eltetec_contact_check = 2131165387;
        public static int ic_eltetec_contact_image = 2131165388;
        public static int ic_eltetec_contact_prev = 2131165389;
        public static int ic_eltetec_detail_prev = 2131165390;
        public static int ic_eltetec_header_close = 2131165391;
        /**
         * indicator_off at 2131165392 precedes indicator_on at 2131165393 because 'f' precedes
         * 'n'. The same rule puts each check_off field directly before its check_on partner, as
         * with 2131165383 and 2131165384.
         */
        public static int ic_eltetec_indicator_off = 2131165392;
        public static int ic_eltetec_indicator_on = 2131165393;
        public static int ic_eltetec_inquiry = 2131165394;
        public static int ic_eltetec_kb_ad = 2131165395;
        public static int ic_eltetec_kb_event = 2131165396;
        public static int ic_eltetec_lezhin_coin = 2131165397;
        public static int ic_eltetec_lpoint_unit = 2131165398;
        public static int ic_eltetec_new = 2131165399;
        public static int ic_eltetec_point_thessen = 2131165400;
        public static int ic_eltetec_prev = 2131165401;
        public static int ic_eltetec_prev_default = 2131165402;
        public static int ic_eltetec_prev_thessen = 2131165403;
        public static int ic_eltetec_prev_thin = 2131165404;
        public static int ic_eltetec_reward_daily_funding = 2131165405;
        public static int ic_eltetec_reward_finnq = 2131165406;
        public static int ic_eltetec_simple_check_in = 2131165407;
        public static int ic_eltetec_sort = 2131165408;
        public static int ic_eltetec_sort_default = 2131165409;
        public static int ic_eltetec_sort_right = 2131165410;
        public static int ic_eltetec_ticket_auth_term = 2131165411;
        public static int ic_eltetec_ticket_card_kt = 2131165412;
        public static int ic_eltetec_ticket_check_next = 2131165413;
        public static int ic_eltetec_ticket_check_off = 2131165414;
        public static int ic_eltetec_ticket_check_on = 2131165415;
        public static int ic_eltetec_ticket_coupon = 2131165416;
        public static int ic_eltetec_ticket_coupon_box_shop = 2131165417;
        public static int ic_eltetec_ticket_coupon_kt = 2131165418;
        public static int ic_eltetec_ticket_coupon_list_kt = 2131165419;
        public static int ic_eltetec_ticket_header_kt = 2131165420;
        public static int ic_eltetec_ticket_help1 = 2131165421;
        public static int ic_eltetec_ticket_help2 = 2131165422;
        public static int ic_eltetec_ticket_help3 = 2131165423;
        public static int ic_eltetec_ticket_help4 = 2131165424;
        public static int ic_eltetec_ticket_history = 2131165425;
        public static int ic_eltetec_ticket_info = 2131165426;
        public static int ic_eltetec_ticket_info_kt = 2131165427;
        public static int ic_eltetec_ticket_info_next = 2131165428;
        public static int ic_eltetec_ticket_kt_title = 2131165429;
        public static int ic_eltetec_ticket_menu = 2131165430;
        /**
         * menu1 to menu5 take 2131165431 to 2131165435, so the menu field with suffix N holds
         * 2131165430 plus N. With N set to 0, the formula gives the bare ic_eltetec_ticket_menu
         * field rather than a numbered one.
         */
        public static int ic_eltetec_ticket_menu1 = 2131165431;
        public static int ic_eltetec_ticket_menu2 = 2131165432;
        public static int ic_eltetec_ticket_menu3 = 2131165433;
        public static int ic_eltetec_ticket_menu4 = 2131165434;
        public static int ic_eltetec_ticket_menu5 = 2131165435;
        public static int ic_eltetec_ticket_more_kt = 2131165436;
        public static int ic_eltetec_ticket_point_next_kt = 2131165437;
        public static int ic_eltetec_ticket_reward_comm_fee = 2131165438;
        /**
         * 2131165439 is 0x7F0700FF, the last entry index below 0x100. The next field, 2131165440,
         * is 0x7F070100, so the carry lands in the third byte and the type byte 0x07 stays the
         * same.
         */
        public static int ic_eltetec_ticket_search = 2131165439;
        public static int ic_eltetec_ticket_term_plus = 2131165440;
        public static int ic_eltetec_top = 2131165441;
        /**
         * Gap: 2131165442 is followed by 2131165446 for line_eltetec_edit. That is followed by a
         * further jump to 2131165520 for the selector entries.
         */
        public static int ic_pincurx_coupon_result_check_kt = 2131165442;
        public static int line_eltetec_edit = 2131165446;
        /**
         * The six selector fields run from 2131165520 to 2131165525, which is 0x7F070150 to
         * 0x7F070155, and close the drawable holder. Counting the bg_, ic_ and two single fields
         * as well, the holder has 88 drawable IDs.
         */
        public static int selector_eltetec_check_agree = 2131165520;
        public static int selector_eltetec_contact_check = 2131165521;
        public static int selector_eltetec_contact_selected = 2131165522;
        public static int selector_eltetec_contact_tab = 2131165523;
        public static int selector_eltetec_contact_unselected = 2131165524;
        public static int selector_eltetec_ticket_check = 2131165525;

        /**
         * Private, so the drawable holder stays a pure namespace.
         */
        private drawable() {
        }
    }

    /**
     * Style (theme) resource IDs, such as for setTheme or a ContextThemeWrapper. They share the
     * prefix 0x7F12: EltetecAppTheme is 2131886393, which is 0x7F120139. A theme has to be applied
     * before the views that depend on it are inflated.
     */
    public static final class style {
        public static int EltetecAppTheme = 2131886393;
        /**
         * After the shared Eltetec stem, the first letters A, C and T set the order of the first
         * three styles, 2131886393 to 2131886395.
         */
        public static int EltetecContentLoadingProgress = 2131886394;
        public static int EltetecTabStyle = 2131886395;
        /**
         * The longer tab style name follows the shorter one, at 2131886396 or 0x7F12013C, because
         * a name that is a full prefix of another sorts first.
         */
        public static int EltetecTabStyleIBK = 2131886396;

        /**
         * Private, so the style holder cannot be instantiated.
         */
        private style() {
        }
    }

    /**
     * Layout IDs, as taken by Activity.setContentView(int) or LayoutInflater.inflate(int,
     * ViewGroup, boolean), with type byte 0x0B: include_ticket_dialog is 0x7F0B0034. Each
     * inflation builds a new view tree, and findViewById with an ID from the id holder returns
     * null when that tree has no view carrying it. The holder has 87 layout fields.
     */
    public static final class layout {
        /**
         * Only this unprefixed entry sits apart from the rest. The next value jumps from
         * 2131427380 to 2131427447, and from there the eltetec layouts rise by one each through
         * 2131427532.
         */
        public static int include_ticket_dialog = 2131427380;
        /**
         * First of the 86 contiguous layouts, 0x7F0B0077. Each later layout in this run holds this
         * number plus its position counted from zero, so eltetec_fragment at 2131427482 is
         * position 35.
         */
        public static int eltetec_activity_contact = 2131427447;
        public static int eltetec_activity_contact_ibk = 2131427448;
        public static int eltetec_activity_contact_kb = 2131427449;
        public static int eltetec_activity_default = 2131427450;
        public static int eltetec_activity_ticket = 2131427451;
        public static int eltetec_activity_ticket_auth = 2131427452;
        public static int eltetec_activity_ticket_auth_result = 2131427453;
        public static int eltetec_activity_ticket_auth_result_kt = 2131427454;
        public static int eltetec_activity_ticket_coupon = 2131427455;
        public static int eltetec_activity_ticket_coupon_box_kt = 2131427456;
        public static int eltetec_activity_ticket_coupon_detail = 2131427457;
        public static int eltetec_activity_ticket_coupon_detail_kt = 2131427458;
        public static int eltetec_activity_ticket_coupon_kt = 2131427459;
        public static int eltetec_activity_ticket_help = 2131427460;
        public static int eltetec_activity_ticket_history = 2131427461;
        public static int eltetec_activity_ticket_history_kt = 2131427462;
        public static int eltetec_activity_ticket_kt = 2131427463;
        public static int eltetec_activity_ticket_menu = 2131427464;
        public static int eltetec_activity_ticket_mobile_coupon_exchange_kt = 2131427465;
        public static int eltetec_activity_ticket_term = 2131427466;
        public static int eltetec_activity_ticket_term_kt = 2131427467;
        public static int eltetec_activity_webview = 2131427468;
        public static int eltetec_agree_dialog = 2131427469;
        public static int eltetec_contact_dialog = 2131427470;
        /**
         * The eight detail_activity layouts take 2131427471 to 2131427478. Since 'd' precedes 'f',
         * eltetec_filter_dialog follows at 2131427479.
         */
        public static int eltetec_detail_activity_bar_premium = 2131427471;
        public static int eltetec_detail_activity_daily_funding = 2131427472;
        public static int eltetec_detail_activity_default = 2131427473;
        public static int eltetec_detail_activity_finnq = 2131427474;
        public static int eltetec_detail_activity_ibk = 2131427475;
        public static int eltetec_detail_activity_kb = 2131427476;
        public static int eltetec_detail_activity_lpoint = 2131427477;
        public static int eltetec_detail_activity_thessen = 2131427478;
        public static int eltetec_filter_dialog = 2131427479;
        public static int eltetec_filter_item = 2131427480;
        public static int eltetec_footer_default = 2131427481;
        public static int eltetec_fragment = 2131427482;
        public static int eltetec_fragment_banner_kt = 2131427483;
        public static int eltetec_fragment_contact = 2131427484;
        public static int eltetec_fragment_history = 2131427485;
        public static int eltetec_header_bar_premium = 2131427486;
        public static int eltetec_header_default = 2131427487;
        public static int eltetec_header_ibk = 2131427488;
        public static int eltetec_header_lgu = 2131427489;
        public static int eltetec_header_lpoint = 2131427490;
        public static int eltetec_header_thessen = 2131427491;
        public static int eltetec_include_close_header = 2131427492;
        public static int eltetec_include_ticket_coupon_box_kt = 2131427493;
        public static int eltetec_include_ticket_header = 2131427494;
        public static int eltetec_include_ticket_header_kt = 2131427495;
        public static int eltetec_include_ticket_menu = 2131427496;
        /**
         * The list_header layouts, 2131427497 to 2131427504, come before the list_item ones
         * starting at 2131427505, because 'h' precedes 'i'. eltetec_list_view and its two variants
         * follow both groups at 2131427522, since 'v' sorts last of the three.
         */
        public static int eltetec_list_header_sort = 2131427497;
        public static int eltetec_list_header_view_default = 2131427498;
        public static int eltetec_list_header_view_item_image_banner = 2131427499;
        public static int eltetec_list_header_view_item_text_banner = 2131427500;
        public static int eltetec_list_header_view_kb = 2131427501;
        public static int eltetec_list_header_view_lezhin = 2131427502;
        public static int eltetec_list_header_view_rightsort = 2131427503;
        public static int eltetec_list_header_view_simple = 2131427504;
        public static int eltetec_list_item_bar_premium = 2131427505;
        public static int eltetec_list_item_contact_dialog = 2131427506;
        public static int eltetec_list_item_coupon_box_ticket_header_kt = 2131427507;
        public static int eltetec_list_item_coupon_box_ticket_kt = 2131427508;
        public static int eltetec_list_item_daily_funding = 2131427509;
        public static int eltetec_list_item_default = 2131427510;
        public static int eltetec_list_item_fanplus = 2131427511;
        public static int eltetec_list_item_finnq = 2131427512;
        public static int eltetec_list_item_histroy = 2131427513;
        public static int eltetec_list_item_histroy_ticket = 2131427514;
        public static int eltetec_list_item_ibk = 2131427515;
        public static int eltetec_list_item_lpoint = 2131427516;
        public static int eltetec_list_item_premium = 2131427517;
        public static int eltetec_list_item_thessen = 2131427518;
        public static int eltetec_list_item_ticket_coupon = 2131427519;
        public static int eltetec_list_item_ticket_coupon_kt = 2131427520;
        public static int eltetec_list_item_ticket_serach_dialog = 2131427521;
        public static int eltetec_list_view = 2131427522;
        public static int eltetec_list_view_ibk = 2131427523;
        public static int eltetec_list_view_simple = 2131427524;
        public static int eltetec_progress = 2131427525;
        public static int eltetec_tab_view_base_custom = 2131427526;
        public static int eltetec_tab_view_default = 2131427527;
        public static int eltetec_tab_view_default_item = 2131427528;
        public static int eltetec_tab_view_side_gap = 2131427529;
        public static int eltetec_ticket_auth_dialog = 2131427530;
        public static int eltetec_ticket_mobile_coupon_exchange_dialog = 2131427531;
        /**
         * Last layout ID, 2131427532 or 0x7F0B00CC, which ends the contiguous run of 86.
         */
        public static int eltetec_ticket_search_dialog = 2131427532;

        /**
         * Private, so the layout holder serves only as a namespace for its static fields.
         */
        private layout() {
        }
    }
}
