package com.elnenex.shortvideo;

public final class R {
  private R() {}

  public static final class animator {
    public static final int svg_pathanim = 0x7f020021;

    private animator() {}
  }

  public static final class raw {
    public static final int ad_cache_setting_xj = 2131886080;

    public static final int ad_key_setting_xj = 2131886081;

    public static final int ad_setting_xj = 2131886082;

    public static final int bonus_tab_anim = 2131886086;

    public static final int comments = 2131886089;

    public static final int game_open_anim = 2131886091;

    public static final int home_tab_anim = 2131886092;

    public static final int me_tab_anim = 2131886095;

    public static final int skit_game_click = 2131886097;

    public static final int track_tab_anim = 2131886098;

    private raw() {}
  }

  public static final class drawable {
    public static final int background = 2131230981;

    public static final int ic_launcher_foreground = 2131231041;

    public static final int progress_mask = 2131231124;

    public static final int push = 2131231125;

    public static final int push_small = 2131231126;

    public static final int skit_bonus_signin_undone_bg = 2131231129;

    public static final int skit_launcher = 2131231130;

    public static final int skit_load = 2131231131;

    public static final int skit_loading = 2131231132;

    public static final int skit_login_facebook = 2131231133;

    public static final int skit_login_google = 2131231134;

    public static final int skit_logo = 2131231135;

    public static final int skit_play_pause = 2131231136;

    public static final int skit_search_history_expand = 2131231137;

    public static final int skit_search_history_shrink = 2131231138;

    public static final int skit_seek_thumb_white = 2131231139;

    public static final int skit_seek_thumb_white_10dp = 2131231140;

    public static final int skit_seek_thumb_white_6dp = 2131231141;

    public static final int skit_seekbar_background_light_volueme_normal = 2131231142;

    public static final int skit_shape_benehts_round_10dp = 2131231143;

    public static final int skit_shape_black_round_15dp = 2131231144;

    public static final int skit_shape_black_round_30dp = 2131231145;

    public static final int skit_shape_black_round_5dp = 2131231146;

    public static final int skit_shape_blue_round_5dp = 2131231147;

    public static final int skit_shape_bottom_round_10dp = 2131231148;

    public static final int skit_shape_gold_stroke_round_10dp = 2131231149;

    public static final int skit_shape_line_dash = 2131231150;

    public static final int skit_shape_red_round_5dp = 2131231151;

    public static final int skit_shape_red_stroke_round_10dp = 2131231152;

    public static final int skit_shape_round_10dp = 2131231153;

    public static final int skit_shape_round_10dp_border_white = 2131231154;

    public static final int skit_shape_round_10dp_border_yellow = 2131231155;

    public static final int skit_shape_round_10dp_orange = 2131231156;

    public static final int skit_shape_round_10dp_sub_sign_bg = 2131231157;

    public static final int skit_shape_round_10dp_sub_sign_bg_selected = 2131231158;

    public static final int skit_shape_round_10dp_top_white = 2131231159;

    public static final int skit_shape_round_10dp_transparent_grey = 2131231160;

    public static final int skit_shape_round_10dp_white = 2131231161;

    public static final int skit_shape_round_10dp_yellow = 2131231162;

    public static final int skit_shape_round_15dp_alpha2_grey = 2131231163;

    public static final int skit_shape_round_20dp = 2131231164;

    public static final int skit_shape_round_20dp_bottom_transparent_grey = 2131231165;

    public static final int skit_shape_round_20dp_top_transparent_grey = 2131231166;

    public static final int skit_shape_round_20dp_transparent_grey = 2131231167;

    public static final int skit_shape_round_30dp_blue = 2131231168;

    public static final int skit_shape_round_30dp_white = 2131231169;

    public static final int skit_shape_round_3dp_tag_bg_grey = 2131231170;

    public static final int skit_shape_round_5dp = 2131231171;

    public static final int skit_shape_round_5dp_ep_bg = 2131231172;

    public static final int skit_shape_round_5dp_ep_stroke_bg = 2131231173;

    public static final int skit_shape_round_5dp_grey = 2131231174;

    public static final int skit_shape_round_5dp_orange = 2131231175;

    public static final int skit_shape_round_5dp_transparent_black = 2131231176;

    public static final int skit_shape_round_5dp_transparent_grey = 2131231177;

    public static final int skit_shape_round_5dp_white = 2131231178;

    public static final int skit_shape_round_left_top_orange_5dp = 2131231179;

    public static final int skit_shape_round_left_top_rea_5dp = 2131231180;

    public static final int skit_shape_round_left_top_while_5dp = 2131231181;

    public static final int skit_shape_round_pay_topbg_10dp = 2131231182;

    public static final int skit_shape_round_red_5dp = 2131231183;

    public static final int skit_shape_round_subdesc_bg_5dp = 2131231184;

    public static final int skit_shape_round_subdesc_select_bg_5dp = 2131231185;

    public static final int skit_shape_round_top_10dp = 2131231186;

    public static final int skit_shape_round_top_20dp = 2131231187;

    public static final int skit_shape_stroke_round_5dp_while = 2131231188;

    public static final int skit_shape_top_round_10dp = 2131231189;

    public static final int skit_shape_white_round_18dp = 2131231190;

    public static final int skit_switch_thumb = 2131231191;

    public static final int skit_switch_track_off = 2131231192;

    public static final int skit_switch_track_on = 2131231193;

    public static final int skit_switch_track_selector = 2131231194;

    private drawable() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131755008;

    public static final int push = 2131755009;

    public static final int skit_activity_dialog_bg = 2131755010;

    public static final int skit_activity_dialog_close = 2131755011;

    public static final int skit_activity_dialog_ok = 2131755012;

    public static final int skit_activity_dialog_rope = 2131755013;

    public static final int skit_ad_complete = 2131755014;

    public static final int skit_ad_uncomplete = 2131755015;

    public static final int skit_anthology_play_gif = 2131755016;

    public static final int skit_app_icon = 2131755017;

    public static final int skit_app_name_logo = 2131755018;

    public static final int skit_back = 2131755019;

    public static final int skit_banner_border = 2131755020;

    public static final int skit_banner_default_bg = 2131755021;

    public static final int skit_barrage_vip_flower = 2131755022;

    public static final int skit_bind_info_arrow = 2131755023;

    public static final int skit_bonus_ad = 2131755024;

    public static final int skit_bonus_completed = 2131755025;

    public static final int skit_bonus_daily_bt = 2131755026;

    public static final int skit_bonus_daily_coin = 2131755027;

    public static final int skit_bonus_daily_completed_coin = 2131755028;

    public static final int skit_bonus_daily_ep_coin = 2131755029;

    public static final int skit_bonus_daily_ep_completed = 2131755030;

    public static final int skit_bonus_daily_ep_progress_claim = 2131755031;

    public static final int skit_bonus_daily_ep_progress_coin = 2131755032;

    public static final int skit_bonus_daily_ep_progress_completed = 2131755033;

    public static final int skit_bonus_daily_ep_progress_uncompleted = 2131755034;

    public static final int skit_bonus_daily_ep_uncompleted = 2131755035;

    public static final int skit_bonus_game = 2131755036;

    public static final int skit_bonus_gift = 2131755037;

    public static final int skit_bonus_sign_coin = 2131755038;

    public static final int skit_bonus_signin_finish = 2131755039;

    public static final int skit_bonus_top_bg = 2131755040;

    public static final int skit_bonus_top_coin = 2131755041;

    public static final int skit_check_in_tomorrow = 2131755042;

    public static final int skit_close = 2131755043;

    public static final int skit_close_white = 2131755044;

    public static final int skit_contact_submit = 2131755045;

    public static final int skit_contact_us_add = 2131755046;

    public static final int skit_contact_us_close = 2131755047;

    public static final int skit_danmu_close = 2131755048;

    public static final int skit_danmu_open = 2131755049;

    public static final int skit_delete_user_select = 2131755050;

    public static final int skit_delete_user_un_select = 2131755051;

    public static final int skit_dialog_pay_item_un_select = 2131755052;

    public static final int skit_dialog_sub_item_bg = 2131755053;

    public static final int skit_discover_banner_play = 2131755054;

    public static final int skit_episode_list = 2131755055;

    public static final int skit_game_ad = 2131755056;

    public static final int skit_game_ad_un_compled = 2131755057;

    public static final int skit_game_item_bg = 2131755058;

    public static final int skit_game_item_coins = 2131755059;

    public static final int skit_game_item_compled = 2131755060;

    public static final int skit_game_item_hide = 2131755061;

    public static final int skit_game_item_none = 2131755062;

    public static final int skit_game_item_select_bg = 2131755063;

    public static final int skit_game_start = 2131755064;

    public static final int skit_game_top_bg = 2131755065;

    public static final int skit_gifts_box = 2131755066;

    public static final int skit_gifts_input_code = 2131755067;

    public static final int skit_gifts_submit = 2131755068;

    public static final int skit_gifts_top_bg = 2131755069;

    public static final int skit_home_logo = 2131755070;

    public static final int skit_home_logo_bg = 2131755071;

    public static final int skit_home_new_tag = 2131755072;

    public static final int skit_home_reward_box = 2131755073;

    public static final int skit_inbox_not_result = 2131755074;

    public static final int skit_input_delete = 2131755075;

    public static final int skit_launcher_logo = 2131755076;

    public static final int skit_list_default_bg = 2131755077;

    public static final int skit_loading_background = 2131755078;

    public static final int skit_loading_progress = 2131755079;

    public static final int skit_loading_progress_bg = 2131755080;

    public static final int skit_loading_retreat = 2131755081;

    public static final int skit_loading_retreat_right = 2131755082;

    public static final int skit_login_alter_bg = 2131755083;

    public static final int skit_login_alter_btn = 2131755084;

    public static final int skit_login_app_name = 2131755085;

    public static final int skit_login_bg = 2131755086;

    public static final int skit_login_bt_bg = 2131755087;

    public static final int skit_login_dialog_gif = 2131755088;

    public static final int skit_login_dialog_hand = 2131755089;

    public static final int skit_login_facebook = 2131755090;

    public static final int skit_login_facebook_blue = 2131755091;

    public static final int skit_login_google = 2131755092;

    public static final int skit_login_last = 2131755093;

    public static final int skit_login_logo = 2131755094;

    public static final int skit_main_new_release_tag = 2131755095;

    public static final int skit_main_tab_bg = 2131755096;

    public static final int skit_main_tab_bonus_gif_selected = 2131755097;

    public static final int skit_main_tab_bonus_normal = 2131755098;

    public static final int skit_main_tab_bonus_selected = 2131755099;

    public static final int skit_main_tab_discover_normal = 2131755100;

    public static final int skit_main_tab_discover_selected = 2131755101;

    public static final int skit_main_tab_for_you_normal = 2131755102;

    public static final int skit_main_tab_for_you_selected = 2131755103;

    public static final int skit_main_tab_my_list_normal = 2131755104;

    public static final int skit_main_tab_my_list_selected = 2131755105;

    public static final int skit_main_tab_profile_normal = 2131755106;

    public static final int skit_main_tab_profile_selected = 2131755107;

    public static final int skit_me_about = 2131755108;

    public static final int skit_me_contact = 2131755109;

    public static final int skit_me_gifts = 2131755110;

    public static final int skit_me_head_border = 2131755111;

    public static final int skit_me_header = 2131755112;

    public static final int skit_me_inbox = 2131755113;

    public static final int skit_me_language = 2131755114;

    public static final int skit_me_login_bonus_title = 2131755115;

    public static final int skit_me_login_bonus_title_cn = 2131755116;

    public static final int skit_me_pay = 2131755117;

    public static final int skit_me_right_onward = 2131755118;

    public static final int skit_me_setting = 2131755119;

    public static final int skit_me_vip_header = 2131755120;

    public static final int skit_me_wallet_bg = 2131755121;

    public static final int skit_mylist_collected = 2131755122;

    public static final int skit_mylist_like_bottom_bg = 2131755123;

    public static final int skit_mylist_noresult = 2131755124;

    public static final int skit_mylist_selected = 2131755125;

    public static final int skit_mylist_un_collect = 2131755126;

    public static final int skit_net_again = 2131755127;

    public static final int skit_net_error = 2131755128;

    public static final int skit_new_default_bg = 2131755129;

    public static final int skit_pangle_star_full_bg = 2131755130;

    public static final int skit_pay_act_big_coin = 2131755131;

    public static final int skit_pay_activity_top_bg = 2131755132;

    public static final int skit_pay_item_act_hot = 2131755133;

    public static final int skit_pay_item_act_select = 2131755134;

    public static final int skit_pay_item_hot = 2131755135;

    public static final int skit_pay_item_select = 2131755136;

    public static final int skit_pay_item_tag_bg = 2131755137;

    public static final int skit_pay_item_un_act_select = 2131755138;

    public static final int skit_pay_item_un_select = 2131755139;

    public static final int skit_play_collect = 2131755140;

    public static final int skit_play_ep = 2131755141;

    public static final int skit_play_exist_full = 2131755142;

    public static final int skit_play_lock = 2131755143;

    public static final int skit_play_new = 2131755144;

    public static final int skit_play_new_default_bg = 2131755145;

    public static final int skit_play_pause = 2131755146;

    public static final int skit_play_rewards_coin = 2131755147;

    public static final int skit_play_rewards_sep = 2131755148;

    public static final int skit_play_rewards_time_bg = 2131755149;

    public static final int skit_play_setting = 2131755150;

    public static final int skit_play_setting_close = 2131755151;

    public static final int skit_play_setting_open = 2131755152;

    public static final int skit_play_setting_select = 2131755153;

    public static final int skit_play_un_collect = 2131755154;

    public static final int skit_purchase_dialog_extra = 2131755155;

    public static final int skit_purchase_extra = 2131755156;

    public static final int skit_recomment_path = 2131755157;

    public static final int skit_repay_award = 2131755158;

    public static final int skit_repay_bg = 2131755159;

    public static final int skit_repay_cn_award = 2131755160;

    public static final int skit_repay_cn_bg = 2131755161;

    public static final int skit_repay_coin = 2131755162;

    public static final int skit_repay_content_bg = 2131755163;

    public static final int skit_repay_flow = 2131755164;

    public static final int skit_repay_line = 2131755165;

    public static final int skit_repay_submit = 2131755166;

    public static final int skit_reserve_bg = 2131755167;

    public static final int skit_reserve_close = 2131755168;

    public static final int skit_reserve_coin = 2131755169;

    public static final int skit_reserve_completed = 2131755170;

    public static final int skit_reserve_date = 2131755171;

    public static final int skit_reserve_discount = 2131755172;

    public static final int skit_reserve_place = 2131755173;

    public static final int skit_reserve_steps = 2131755174;

    public static final int skit_reserve_submit = 2131755175;

    public static final int skit_rewards_dialog_bg = 2131755176;

    public static final int skit_rewards_dialog_bt = 2131755177;

    public static final int skit_rewards_dialog_close = 2131755178;

    public static final int skit_rewards_dialog_coin = 2131755179;

    public static final int skit_rewards_tag = 2131755180;

    public static final int skit_rewards_toast_bg = 2131755181;

    public static final int skit_rewards_toast_coin = 2131755182;

    public static final int skit_rewords_pack_coin = 2131755183;

    public static final int skit_search = 2131755184;

    public static final int skit_search_cancel = 2131755185;

    public static final int skit_search_collect = 2131755186;

    public static final int skit_search_history_delete = 2131755187;

    public static final int skit_search_not_result = 2131755188;

    public static final int skit_search_rank = 2131755189;

    public static final int skit_search_rank1 = 2131755190;

    public static final int skit_search_rank2 = 2131755191;

    public static final int skit_search_rank3 = 2131755192;

    public static final int skit_search_rank4 = 2131755193;

    public static final int skit_send = 2131755194;

    public static final int skit_sub_item_bg = 2131755195;

    public static final int skit_sub_item_un_select_bg = 2131755196;

    public static final int skit_sub_sign_pay = 2131755197;

    public static final int skit_task_dialog_bg = 2131755198;

    public static final int skit_task_dialog_bt_bg = 2131755199;

    public static final int skit_task_dialog_bt_select = 2131755200;

    public static final int skit_task_dialog_bt_un_select = 2131755201;

    public static final int skit_task_dialog_coin = 2131755202;

    public static final int skit_un_send = 2131755203;

    public static final int skit_unlock_select = 2131755204;

    public static final int skit_unlock_to_pay = 2131755205;

    public static final int skit_unlock_un_select = 2131755206;

    public static final int skit_update_dialog_top_bg = 2131755207;

    public static final int skit_watch_ads_unlock_bg = 2131755208;

    public static final int skit_watch_ads_unlock_bt = 2131755209;

    public static final int skit_watch_hisory_no_result = 2131755210;

    public static final int skit_welcome = 2131755211;

    private mipmap() {}
  }

  public static final class layout {
    public static final int skit_about_us_fragment = 2131558559;

    public static final int skit_act_dialog = 2131558560;

    public static final int skit_adapter_category_item = 2131558561;

    public static final int skit_adapter_contact_pic = 2131558562;

    public static final int skit_adapter_dialog_sub_pay_item = 2131558563;

    public static final int skit_adapter_dialog_sub_sign_pay_item = 2131558564;

    public static final int skit_adapter_grid_item = 2131558565;

    public static final int skit_adapter_horizonal_big_item = 2131558566;

    public static final int skit_adapter_horizonal_item = 2131558567;

    public static final int skit_adapter_horizontal = 2131558568;

    public static final int skit_adapter_inapp_item = 2131558569;

    public static final int skit_adapter_play_item = 2131558570;

    public static final int skit_adapter_recyclerview = 2131558571;

    public static final int skit_adapter_reserve = 2131558572;

    public static final int skit_adapter_reserve_item = 2131558573;

    public static final int skit_adapter_sub_item = 2131558574;

    public static final int skit_adapter_sub_pay_item = 2131558575;

    public static final int skit_adapter_sub_sign_pay_item = 2131558576;

    public static final int skit_adapter_vertical = 2131558577;

    public static final int skit_adapter_vertical_item = 2131558578;

    public static final int skit_alert_dialog = 2131558579;

    public static final int skit_anthology_viewpage = 2131558580;

    public static final int skit_banner_layout = 2131558581;

    public static final int skit_banner_layout_item = 2131558582;

    public static final int skit_bonus_fragment = 2131558583;

    public static final int skit_bonus_signin_item = 2131558584;

    public static final int skit_bonus_task_ep_item = 2131558585;

    public static final int skit_capability_activity = 2131558586;

    public static final int skit_center_toast = 2131558587;

    public static final int skit_common_activity = 2131558588;

    public static final int skit_consum_record_adapter_item = 2131558589;

    public static final int skit_consume_record_fragment = 2131558590;

    public static final int skit_contact_us_fragment = 2131558591;

    public static final int skit_delete_dialog = 2131558592;

    public static final int skit_delete_user_fragment = 2131558593;

    public static final int skit_details_dialog = 2131558594;

    public static final int skit_device_dialog = 2131558595;

    public static final int skit_drama_alter_dialog = 2131558596;

    public static final int skit_drama_reserve_fragment = 2131558597;

    public static final int skit_drama_series_dialog = 2131558598;

    public static final int skit_drama_series_dialog_drama = 2131558599;

    public static final int skit_drama_series_dialog_table = 2131558600;

    public static final int skit_edit_input_dialog = 2131558601;

    public static final int skit_flow_activity = 2131558602;

    public static final int skit_footview_load_more = 2131558603;

    public static final int skit_fullscreen_hint_popup = 2131558604;

    public static final int skit_game_adapter_item = 2131558605;

    public static final int skit_gifts_fragment = 2131558606;

    public static final int skit_home_fragment = 2131558607;

    public static final int skit_inbox_adapter_item = 2131558608;

    public static final int skit_inbox_fragment = 2131558609;

    public static final int skit_item_slide_mode = 2131558610;

    public static final int skit_language_adapter_item = 2131558611;

    public static final int skit_language_fragment = 2131558612;

    public static final int skit_language_item = 2131558613;

    public static final int skit_layout_toolbar = 2131558614;

    public static final int skit_load_dialog = 2131558615;

    public static final int skit_login_activity = 2131558616;

    public static final int skit_login_alert_dialog = 2131558617;

    public static final int skit_login_dialog = 2131558618;

    public static final int skit_main_activity = 2131558619;

    public static final int skit_main_search_banner_item = 2131558620;

    public static final int skit_me_fragment = 2131558621;

    public static final int skit_more_inteig_dialog = 2131558622;

    public static final int skit_net_error_layout = 2131558623;

    public static final int skit_order_record_adapter_item = 2131558624;

    public static final int skit_play_adapter_viewpage = 2131558625;

    public static final int skit_play_new_popup = 2131558626;

    public static final int skit_play_setting_dialog = 2131558627;

    public static final int skit_play_setting_dialog_item = 2131558628;

    public static final int skit_purchase_act_item = 2131558629;

    public static final int skit_purchase_activity = 2131558630;

    public static final int skit_purchase_dialog = 2131558631;

    public static final int skit_purchase_dialog_item = 2131558632;

    public static final int skit_purchase_help = 2131558633;

    public static final int skit_record_activity = 2131558634;

    public static final int skit_record_adapter_item = 2131558635;

    public static final int skit_record_fragment = 2131558636;

    public static final int skit_record_fragment_item = 2131558637;

    public static final int skit_redeem_gift_dialog = 2131558638;

    public static final int skit_reserve_banner_layout_item = 2131558639;

    public static final int skit_reserve_dialog = 2131558640;

    public static final int skit_retain_purchase_dialog = 2131558641;

    public static final int skit_rewards_dialog = 2131558642;

    public static final int skit_rewards_toast = 2131558643;

    public static final int skit_search_activity = 2131558644;

    public static final int skit_search_adapter_hot_vertical_item = 2131558645;

    public static final int skit_search_adapter_vertical_item = 2131558646;

    public static final int skit_search_his_flow_layout_item = 2131558647;

    public static final int skit_setting_fragment = 2131558648;

    public static final int skit_short_fragment = 2131558649;

    public static final int skit_short_viewpage = 2131558650;

    public static final int skit_speed_popup = 2131558651;

    public static final int skit_sub_sign_dialog = 2131558652;

    public static final int skit_task_center_fragment = 2131558653;

    public static final int skit_task_dialog = 2131558654;

    public static final int skit_track_fragment = 2131558655;

    public static final int skit_track_history_fragment = 2131558656;

    public static final int skit_track_like_viewpage = 2131558657;

    public static final int skit_track_my_fragment = 2131558658;

    public static final int skit_track_new_viewpage = 2131558659;

    public static final int skit_txplay_activity = 2131558660;

    public static final int skit_txplay_activityold = 2131558661;

    public static final int skit_unlock_ep_dialog = 2131558662;

    public static final int skit_update_dialog = 2131558663;

    public static final int skit_watch_ads_unlock_dialog = 2131558664;

    public static final int skit_web_activity = 2131558665;

    public static final int skit_welcome_activity = 2131558666;

    public static final int test_activity = 2131558669;

    private layout() {}
  }

  public static final class anim {
    public static final int skit_alpha_in = 2130772010;

    public static final int skit_alpha_out = 2130772011;

    public static final int skit_bottom_in = 2130772012;

    public static final int skit_bottom_out = 2130772013;

    public static final int skit_not_anim = 2130772014;

    public static final int skit_reserve_act_in = 2130772015;

    public static final int skit_reserve_act_out = 2130772016;

    public static final int skit_right_in = 2130772017;

    public static final int skit_right_out = 2130772018;

    private anim() {}
  }

  public static final class string {
    public static final int app_name = 2131951699;

    public static final int bugly_appid = 2131951718;

    public static final int default_web_client_id = 2131951765;

    public static final int facebook_app_id = 2131951772;

    public static final int facebook_client_token = 2131951773;

    public static final int facebook_content_provider = 2131951774;

    public static final int fb_login_protocol_scheme = 2131951778;

    public static final int gcm_defaultSenderId = 2131951780;

    public static final int google_ads_app_id = 2131951781;

    public static final int google_api_key = 2131951782;

    public static final int google_app_id = 2131951783;

    public static final int google_client_id = 2131951784;

    public static final int google_crash_reporting_api_key = 2131951785;

    public static final int google_storage_bucket = 2131951786;

    public static final int project_id = 2131951915;

    public static final int shortcutDisabledMessage = 2131951927;

    public static final int shortcutLongLabel = 2131951928;

    public static final int shortcutShortLabel = 2131951929;

    public static final int skit_about_privacy = 2131951932;

    public static final int skit_about_protocol = 2131951933;

    public static final int skit_about_version = 2131951934;

    public static final int skit_ad = 2131951935;

    public static final int skit_ad_loading_failed = 2131951936;

    public static final int skit_all = 2131951937;

    public static final int skit_all_price = 2131951938;

    public static final int skit_anthology = 2131951939;

    public static final int skit_app_id = 2131951940;

    public static final int skit_auth_lock_hint = 2131951941;

    public static final int skit_award = 2131951942;

    public static final int skit_balance = 2131951943;

    public static final int skit_balance_coins = 2131951944;

    public static final int skit_balance_lable = 2131951945;

    public static final int skit_bestseller_list = 2131951946;

    public static final int skit_bind_success = 2131951947;

    public static final int skit_bonus_coins = 2131951948;

    public static final int skit_bonus_completed = 2131951949;

    public static final int skit_bonus_daily_purchase_hint = 2131951950;

    public static final int skit_bonus_daily_purchase_once = 2131951951;

    public static final int skit_bonus_daily_purchase_times = 2131951952;

    public static final int skit_bonus_daily_purchase_title = 2131951953;

    public static final int skit_bonus_daily_purchase_twice = 2131951954;

    public static final int skit_bonus_daily_title = 2131951955;

    public static final int skit_bonus_daily_title_hint = 2131951956;

    public static final int skit_bonus_daily_watch_ep = 2131951957;

    public static final int skit_bonus_daily_watch_ep_hint = 2131951958;

    public static final int skit_bonus_daily_watch_ep_title = 2131951959;

    public static final int skit_bonus_go = 2131951960;

    public static final int skit_bonus_newbie_claim = 2131951961;

    public static final int skit_bonus_newbie_follow_title = 2131951962;

    public static final int skit_bonus_newbie_login_hint = 2131951963;

    public static final int skit_bonus_newbie_login_title = 2131951964;

    public static final int skit_bonus_newbie_rating_hint = 2131951965;

    public static final int skit_bonus_newbie_rating_title = 2131951966;

    public static final int skit_bonus_newbie_title = 2131951967;

    public static final int skit_bonus_play = 2131951968;

    public static final int skit_bonus_signin_hold_record = 2131951969;

    public static final int skit_bonus_watch_15_hint = 2131951970;

    public static final int skit_bonus_watch_15_title = 2131951971;

    public static final int skit_buy_protocol = 2131951972;

    public static final int skit_cancel = 2131951973;

    public static final int skit_cancel_deleted = 2131951974;

    public static final int skit_chase_drama = 2131951975;

    public static final int skit_check_in_success = 2131951976;

    public static final int skit_check_in_tomorrow = 2131951977;

    public static final int skit_clear = 2131951978;

    public static final int skit_close = 2131951979;

    public static final int skit_coins = 2131951980;

    public static final int skit_coming_soon = 2131951981;

    public static final int skit_confirm = 2131951982;

    public static final int skit_consume_failed = 2131951983;

    public static final int skit_contact_desc_hint = 2131951984;

    public static final int skit_contact_email_hint = 2131951985;

    public static final int skit_contact_information = 2131951986;

    public static final int skit_continue_to_pay = 2131951987;

    public static final int skit_copy = 2131951988;

    public static final int skit_copy_id_hint = 2131951989;

    public static final int skit_create_order_failed = 2131951990;

    public static final int skit_customer = 2131951991;

    public static final int skit_daily_coins_available = 2131951992;

    public static final int skit_daily_rewards_pack = 2131951993;

    public static final int skit_daily_rewards_pack_desc = 2131951994;

    public static final int skit_daily_rewards_pack_valid = 2131951995;

    public static final int skit_danmu_field_required = 2131951996;

    public static final int skit_danmu_hint = 2131951997;

    public static final int skit_danmu_limit_reached = 2131951998;

    public static final int skit_days_left = 2131951999;

    public static final int skit_delete_account = 2131952000;

    public static final int skit_delete_account_success = 2131952001;

    public static final int skit_delete_account_title = 2131952002;

    public static final int skit_delete_user_desc = 2131952003;

    public static final int skit_delete_user_toast = 2131952004;

    public static final int skit_deleted = 2131952005;

    public static final int skit_deleted_search_history_hint = 2131952006;

    public static final int skit_empty_record_hint = 2131952007;

    public static final int skit_episode_coins = 2131952008;

    public static final int skit_episode_num = 2131952009;

    public static final int skit_exist_app_hint = 2131952010;

    public static final int skit_expenses_record = 2131952011;

    public static final int skit_facebook_login = 2131952012;

    public static final int skit_feedback_result_hint = 2131952013;

    public static final int skit_feedback_submit = 2131952014;

    public static final int skit_feedback_submit_hint = 2131952015;

    public static final int skit_feedback_upload_failed = 2131952224;

    public static final int skit_free_today = 2131952016;

    public static final int skit_game_ads_des = 2131952017;

    public static final int skit_game_balance_Insuff = 2131952018;

    public static final int skit_game_balance_bonus = 2131952019;

    public static final int skit_game_balance_coins = 2131952020;

    public static final int skit_game_click_hint = 2131952021;

    public static final int skit_game_rules = 2131952022;

    public static final int skit_game_rules_des1 = 2131952023;

    public static final int skit_game_rules_des2 = 2131952024;

    public static final int skit_game_rules_des3 = 2131952025;

    public static final int skit_game_spend_des = 2131952026;

    public static final int skit_game_spend_title = 2131952027;

    public static final int skit_get_free_times = 2131952028;

    public static final int skit_gifts_already_redeem = 2131952029;

    public static final int skit_gifts_alter_redeem = 2131952030;

    public static final int skit_gifts_code_error = 2131952031;

    public static final int skit_gifts_event_ended = 2131952032;

    public static final int skit_gifts_input_hint = 2131952033;

    public static final int skit_gifts_redeem = 2131952034;

    public static final int skit_gifts_redeem_Bonus = 2131952035;

    public static final int skit_gifts_redeem_Coins = 2131952036;

    public static final int skit_gifts_redeem_succ = 2131952037;

    public static final int skit_gifts_redeem_vip = 2131952038;

    public static final int skit_gifts_tips_desc = 2131952039;

    public static final int skit_gifts_toast_null = 2131952040;

    public static final int skit_google_login = 2131952041;

    public static final int skit_got_it = 2131952042;

    public static final int skit_gp_pay_net_status = 2131952043;

    public static final int skit_gp_pay_no_ready = 2131952044;

    public static final int skit_gp_pay_unavailable = 2131952045;

    public static final int skit_gp_service_connect_failed = 2131952046;

    public static final int skit_inbox_reply_cs_hint = 2131952047;

    public static final int skit_inbox_reply_hint = 2131952048;

    public static final int skit_inbox_result_hint = 2131952049;

    public static final int skit_language_setting_title = 2131952050;

    public static final int skit_least_one = 2131952051;

    public static final int skit_load_comple = 2131952052;

    public static final int skit_loading = 2131952053;

    public static final int skit_login = 2131952054;

    public static final int skit_login_alter_desc = 2131952055;

    public static final int skit_login_dialog_get_bonus = 2131952056;

    public static final int skit_login_expired = 2131952057;

    public static final int skit_login_facebook = 2131952058;

    public static final int skit_login_get_bonus_title = 2131952059;

    public static final int skit_login_google = 2131952060;

    public static final int skit_login_last_time = 2131952061;

    public static final int skit_login_protocol = 2131952062;

    public static final int skit_login_protocol_terms = 2131952063;

    public static final int skit_logout = 2131952064;

    public static final int skit_logout_desc = 2131952065;

    public static final int skit_main_home_new_tag = 2131952066;

    public static final int skit_main_new_drama = 2131952067;

    public static final int skit_main_new_rank = 2131952068;

    public static final int skit_main_table_bonus = 2131952069;

    public static final int skit_main_table_home = 2131952070;

    public static final int skit_main_table_me = 2131952071;

    public static final int skit_main_table_short = 2131952072;

    public static final int skit_main_table_track = 2131952073;

    public static final int skit_me_bonus = 2131952074;

    public static final int skit_me_chase_drama = 2131952075;

    public static final int skit_me_coins = 2131952076;

    public static final int skit_me_contact_desc = 2131952077;

    public static final int skit_me_contact_screenshot = 2131952078;

    public static final int skit_me_id = 2131952079;

    public static final int skit_me_item_about = 2131952080;

    public static final int skit_me_item_about_us = 2131952081;

    public static final int skit_me_item_contact = 2131952082;

    public static final int skit_me_item_gifts = 2131952083;

    public static final int skit_me_item_inbox = 2131952084;

    public static final int skit_me_item_language = 2131952085;

    public static final int skit_me_name = 2131952086;

    public static final int skit_me_vip = 2131952087;

    public static final int skit_monthly_desc = 2131952088;

    public static final int skit_monthly_membership = 2131952089;

    public static final int skit_monthly_vip = 2131952090;

    public static final int skit_more = 2131952091;

    public static final int skit_more_inteig_title = 2131952092;

    public static final int skit_mylist_collect_hint = 2131952093;

    public static final int skit_mylist_collected_hint = 2131952094;

    public static final int skit_mylist_episode = 2131952095;

    public static final int skit_mylist_item_collect = 2131952096;

    public static final int skit_mylist_item_collected = 2131952097;

    public static final int skit_mylist_result_hint = 2131952098;

    public static final int skit_net_again = 2131952099;

    public static final int skit_net_error = 2131952100;

    public static final int skit_net_error_title = 2131952101;

    public static final int skit_new_drama_preview = 2131952102;

    public static final int skit_no_record = 2131952103;

    public static final int skit_no_transactions_yet = 2131952104;

    public static final int skit_not_more = 2131952105;

    public static final int skit_obtain_check_in = 2131952106;

    public static final int skit_obtain_coins = 2131952107;

    public static final int skit_ok = 2131952108;

    public static final int skit_only_time = 2131952109;

    public static final int skit_other_search = 2131952110;

    public static final int skit_package_id = 2131952111;

    public static final int skit_pay_act_contact = 2131952112;

    public static final int skit_pay_act_help = 2131952113;

    public static final int skit_pay_act_tip = 2131952114;

    public static final int skit_pay_act_tip_desc = 2131952115;

    public static final int skit_pay_bonus = 2131952116;

    public static final int skit_pay_coins = 2131952117;

    public static final int skit_pay_membership = 2131952118;

    public static final int skit_pay_order_cancel = 2131952119;

    public static final int skit_pay_order_failed = 2131952120;

    public static final int skit_payment_success = 2131952121;

    public static final int skit_play_ep_list = 2131952122;

    public static final int skit_play_purchase_hint = 2131952123;

    public static final int skit_play_setting_quality = 2131952124;

    public static final int skit_play_setting_unlock_lable = 2131952125;

    public static final int skit_play_swipe_hint_prefix = 2131952126;

    public static final int skit_play_swipe_hint_suffix = 2131952127;

    public static final int skit_price_lable = 2131952128;

    public static final int skit_product_detail_failed = 2131952129;

    public static final int skit_purchase_dialog_title = 2131952130;

    public static final int skit_purchase_help = 2131952131;

    public static final int skit_purchase_item_bonus = 2131952132;

    public static final int skit_purchase_item_extra = 2131952133;

    public static final int skit_purchase_succ = 2131952134;

    public static final int skit_recently_play = 2131952135;

    public static final int skit_recently_viewed = 2131952136;

    public static final int skit_records = 2131952137;

    public static final int skit_repay_bonus = 2131952138;

    public static final int skit_repay_buy_now = 2131952139;

    public static final int skit_repay_coins = 2131952140;

    public static final int skit_repay_desc = 2131952141;

    public static final int skit_repay_limited_time = 2131952142;

    public static final int skit_repay_off = 2131952143;

    public static final int skit_repay_save = 2131952144;

    public static final int skit_reservation_benehts = 2131952145;

    public static final int skit_reserve_benehts_desc = 2131952146;

    public static final int skit_reserve_date = 2131952147;

    public static final int skit_reserve_discount = 2131952148;

    public static final int skit_reserve_gold_coins = 2131952149;

    public static final int skit_reserve_reserve = 2131952150;

    public static final int skit_reserve_reserved = 2131952151;

    public static final int skit_reserve_success = 2131952152;

    public static final int skit_resolution_auto = 2131952153;

    public static final int skit_rewadrs_price = 2131952154;

    public static final int skit_reward_bonus = 2131952155;

    public static final int skit_rewards_desc = 2131952156;

    public static final int skit_rewards_dialog_in_total = 2131952157;

    public static final int skit_rewards_dialog_limited_time = 2131952158;

    public static final int skit_rewards_dialog_title = 2131952159;

    public static final int skit_rizzreels_exclusive = 2131952160;

    public static final int skit_search_hint = 2131952161;

    public static final int skit_search_history = 2131952162;

    public static final int skit_search_input_hint = 2131952163;

    public static final int skit_search_result_hint = 2131952164;

    public static final int skit_series_remove = 2131952165;

    public static final int skit_setting_notifications = 2131952166;

    public static final int skit_settings = 2131952167;

    public static final int skit_seven_days_vip = 2131952168;

    public static final int skit_share = 2131952169;

    public static final int skit_start_play = 2131952170;

    public static final int skit_sub_cancel_desc = 2131952171;

    public static final int skit_sub_type_month = 2131952172;

    public static final int skit_sub_type_week = 2131952173;

    public static final int skit_sub_type_year = 2131952174;

    public static final int skit_super_discount = 2131952175;

    public static final int skit_task_dialog_accomplished = 2131952176;

    public static final int skit_task_dialog_bonus = 2131952177;

    public static final int skit_task_dialog_checkIn = 2131952178;

    public static final int skit_task_dialog_got_it = 2131952179;

    public static final int skit_the_downtime = 2131952180;

    public static final int skit_the_end = 2131952181;

    public static final int skit_tiktok_app_id = 2131952182;

    public static final int skit_tiktok_id = 2131952183;

    public static final int skit_tiktok_token = 2131952184;

    public static final int skit_top_up = 2131952185;

    public static final int skit_topup = 2131952186;

    public static final int skit_total_episode = 2131952187;

    public static final int skit_total_month = 2131952188;

    public static final int skit_total_week = 2131952189;

    public static final int skit_total_year = 2131952190;

    public static final int skit_track_deleted_hint = 2131952191;

    public static final int skit_track_fragment_hint_jump = 2131952192;

    public static final int skit_track_fragment_hint_null = 2131952193;

    public static final int skit_track_fragment_home = 2131952194;

    public static final int skit_un_lock_ep_coin = 2131952195;

    public static final int skit_un_lock_ep_hint = 2131952196;

    public static final int skit_unlock_drama_hint = 2131952197;

    public static final int skit_unlock_ep = 2131952198;

    public static final int skit_unlock_total_episodes = 2131952199;

    public static final int skit_update_episode = 2131952200;

    public static final int skit_update_not = 2131952201;

    public static final int skit_update_title = 2131952202;

    public static final int skit_update_upgrade = 2131952203;

    public static final int skit_user_order = 2131952204;

    public static final int skit_wallet = 2131952205;

    public static final int skit_watch = 2131952206;

    public static final int skit_watch_ads = 2131952207;

    public static final int skit_watch_ads_des = 2131952208;

    public static final int skit_watch_ads_end = 2131952209;

    public static final int skit_watch_ads_sign = 2131952210;

    public static final int skit_watch_ads_total = 2131952211;

    public static final int skit_watch_ads_unlock = 2131952212;

    public static final int skit_watch_result_hint = 2131952213;

    public static final int skit_weekly_desc = 2131952214;

    public static final int skit_weekly_membership = 2131952215;

    public static final int skit_which_episode = 2131952216;

    public static final int skit_which_total_episode = 2131952217;

    public static final int skit_year_vip = 2131952218;

    public static final int skit_yearly_desc = 2131952219;

    public static final int skit_yearly_membership = 2131952220;

    public static final int style_colorful = 2131952222;

    public static final int style_normal = 2131952223;

    private string() {}
  }

  public static final class xml {
    public static final int file_path = 2132148226;

    public static final int network_security_config = 2132148229;

    private xml() {}
  }

  public static final class id {
    public static final int banner_image = 2131361951;

    public static final int banner_view = 2131361953;

    public static final int bt_back = 2131361967;

    public static final int bt_cancel = 2131361968;

    public static final int bt_collect = 2131361969;

    public static final int bt_confirm = 2131361970;

    public static final int bt_copy = 2131361971;

    public static final int bt_got_it = 2131361972;

    public static final int bt_home = 2131361973;

    public static final int bt_hour = 2131361974;

    public static final int bt_login = 2131361975;

    public static final int bt_logout = 2131361976;

    public static final int bt_minute = 2131361977;

    public static final int bt_net_again = 2131361978;

    public static final int bt_ok = 2131361979;

    public static final int bt_pay = 2131361980;

    public static final int bt_play = 2131361981;

    public static final int bt_repay_hour = 2131361982;

    public static final int bt_repay_minute = 2131361983;

    public static final int bt_repay_second = 2131361984;

    public static final int bt_second = 2131361985;

    public static final int bt_start = 2131361986;

    public static final int bt_submit = 2131361987;

    public static final int bt_to_pay = 2131361988;

    public static final int bt_update = 2131361989;

    public static final int danmaku = 2131362038;

    public static final int et_code = 2131362080;

    public static final int et_contact = 2131362081;

    public static final int et_desc_content = 2131362082;

    public static final int et_input_message = 2131362083;

    public static final int ev_search_title = 2131362084;

    public static final int fl_bg = 2131362109;

    public static final int fl_content = 2131362110;

    public static final int fl_daily_purchase = 2131362111;

    public static final int fl_daily_sub_sign = 2131362112;

    public static final int fl_daily_watch_ad = 2131362113;

    public static final int fl_daily_watch_ep = 2131362114;

    public static final int fl_daily_watch_mins = 2131362115;

    public static final int fl_extra = 2131362116;

    public static final int fl_fragment = 2131362117;

    public static final int fl_game_purchase = 2131362118;

    public static final int fl_game_watch_ad = 2131362119;

    public static final int fl_header_image = 2131362120;

    public static final int fl_last_facebook = 2131362121;

    public static final int fl_last_google = 2131362122;

    public static final int fl_list_item = 2131362123;

    public static final int fl_loading = 2131362124;

    public static final int fl_login_bonus_tilte = 2131362125;

    public static final int fl_mask = 2131362126;

    public static final int fl_net_root = 2131362127;

    public static final int fl_newbie_follow = 2131362128;

    public static final int fl_newbie_login = 2131362129;

    public static final int fl_newbie_rating = 2131362130;

    public static final int fl_progress = 2131362131;

    public static final int fl_right_repay_coin = 2131362132;

    public static final int fl_rootview = 2131362133;

    public static final int fl_screenshot = 2131362134;

    public static final int fl_top = 2131362135;

    public static final int gl_cardview = 2131362143;

    public static final int hand_anim = 2131362150;

    public static final int id_pop_layout = 2131362161;

    public static final int inapp_recyclerview = 2131362168;

    public static final int indicator = 2131362170;

    public static final int indicator_view = 2131362172;

    public static final int indicator_view_like = 2131362173;

    public static final int indicator_view_new = 2131362174;

    public static final int ivHide = 2131362183;

    public static final int iv_ad = 2131362184;

    public static final int iv_ad_image = 2131362185;

    public static final int iv_app_image = 2131362186;

    public static final int iv_auth_lock = 2131362187;

    public static final int iv_back = 2131362188;

    public static final int iv_background = 2131362189;

    public static final int iv_banner_border = 2131362190;

    public static final int iv_banner_image = 2131362191;

    public static final int iv_banner_start = 2131362192;

    public static final int iv_bg = 2131362193;

    public static final int iv_bottom_episode = 2131362194;

    public static final int iv_bottom_jump = 2131362195;

    public static final int iv_box = 2131362196;

    public static final int iv_center_pause = 2131362197;

    public static final int iv_clear = 2131362198;

    public static final int iv_close = 2131362199;

    public static final int iv_coin = 2131362200;

    public static final int iv_collect = 2131362201;

    public static final int iv_cover = 2131362202;

    public static final int iv_current_drama = 2131362203;

    public static final int iv_daily_coin = 2131362204;

    public static final int iv_daily_coin_ad = 2131362205;

    public static final int iv_daily_coin_ep = 2131362206;

    public static final int iv_daily_coin_purchase = 2131362207;

    public static final int iv_daily_game = 2131362208;

    public static final int iv_daily_purchase = 2131362209;

    public static final int iv_daily_sub_sign = 2131362210;

    public static final int iv_daily_sub_sign_coin = 2131362211;

    public static final int iv_daily_watch_ad = 2131362212;

    public static final int iv_daily_watch_ep = 2131362213;

    public static final int iv_daily_watch_mins = 2131362214;

    public static final int iv_danmu = 2131362215;

    public static final int iv_delete = 2131362216;

    public static final int iv_drama_lock = 2131362217;

    public static final int iv_end_back = 2131362218;

    public static final int iv_exist_full = 2131362219;

    public static final int iv_extra = 2131362220;

    public static final int iv_fullscreen = 2131362221;

    public static final int iv_game_purchase = 2131362222;

    public static final int iv_game_watch_ad = 2131362223;

    public static final int iv_hand = 2131362224;

    public static final int iv_header_border = 2131362225;

    public static final int iv_header_image = 2131362226;

    public static final int iv_history_clear = 2131362227;

    public static final int iv_hour = 2131362228;

    public static final int iv_image = 2131362229;

    public static final int iv_inbox_go = 2131362230;

    public static final int iv_invalid = 2131362231;

    public static final int iv_item_app_image = 2131362232;

    public static final int iv_item_contact = 2131362233;

    public static final int iv_item_del = 2131362234;

    public static final int iv_item_gifts = 2131362235;

    public static final int iv_item_horizontal_image = 2131362236;

    public static final int iv_item_inbox = 2131362237;

    public static final int iv_item_language = 2131362238;

    public static final int iv_item_reserve_image = 2131362239;

    public static final int iv_item_setting = 2131362240;

    public static final int iv_item_vertical_image = 2131362241;

    public static final int iv_loading = 2131362242;

    public static final int iv_main_tab_bonus = 2131362243;

    public static final int iv_main_tab_home = 2131362244;

    public static final int iv_main_tab_me = 2131362245;

    public static final int iv_main_tab_short = 2131362246;

    public static final int iv_main_tab_track = 2131362247;

    public static final int iv_minute = 2131362248;

    public static final int iv_more = 2131362249;

    public static final int iv_name = 2131362250;

    public static final int iv_net_invalid = 2131362251;

    public static final int iv_newbie_coin = 2131362252;

    public static final int iv_newbie_coin_follow = 2131362253;

    public static final int iv_newbie_coin_login = 2131362254;

    public static final int iv_newbie_follow = 2131362255;

    public static final int iv_newbie_login = 2131362256;

    public static final int iv_newbie_rating = 2131362257;

    public static final int iv_play = 2131362258;

    public static final int iv_playlet = 2131362259;

    public static final int iv_rank = 2131362260;

    public static final int iv_repay_award = 2131362261;

    public static final int iv_repay_coin = 2131362262;

    public static final int iv_repay_hour = 2131362263;

    public static final int iv_repay_minute = 2131362264;

    public static final int iv_rewards_coin = 2131362265;

    public static final int iv_right_anthology = 2131362266;

    public static final int iv_right_collect = 2131362267;

    public static final int iv_right_rewards_coin = 2131362268;

    public static final int iv_right_share = 2131362269;

    public static final int iv_rope = 2131362270;

    public static final int iv_screenshot = 2131362271;

    public static final int iv_search = 2131362272;

    public static final int iv_select = 2131362273;

    public static final int iv_setting = 2131362274;

    public static final int iv_short_cover = 2131362275;

    public static final int iv_swipe = 2131362276;

    public static final int iv_tag = 2131362277;

    public static final int iv_top = 2131362278;

    public static final int iv_top_bg = 2131362279;

    public static final int left = 2131362285;

    public static final int left_bottom = 2131362287;

    public static final int left_bottom_triangle = 2131362288;

    public static final int left_triangle = 2131362289;

    public static final int ll_app = 2131362297;

    public static final int ll_bottom = 2131362298;

    public static final int ll_card = 2131362299;

    public static final int ll_coin = 2131362300;

    public static final int ll_coins = 2131362301;

    public static final int ll_content = 2131362302;

    public static final int ll_desc = 2131362303;

    public static final int ll_end_content = 2131362304;

    public static final int ll_end_title = 2131362305;

    public static final int ll_header_right = 2131362306;

    public static final int ll_hint = 2131362307;

    public static final int ll_item_hide = 2131362308;

    public static final int ll_item_none = 2131362309;

    public static final int ll_list_item = 2131362310;

    public static final int ll_loading = 2131362311;

    public static final int ll_not_more = 2131362312;

    public static final int ll_original = 2131362313;

    public static final int ll_product_content = 2131362314;

    public static final int ll_protocol = 2131362315;

    public static final int ll_repay_coin = 2131362316;

    public static final int ll_repay_downtime = 2131362317;

    public static final int ll_reserve_content = 2131362318;

    public static final int ll_reward_coin = 2131362319;

    public static final int ll_rewards = 2131362320;

    public static final int ll_right_award = 2131362321;

    public static final int ll_right_repay = 2131362322;

    public static final int ll_right_rewards = 2131362323;

    public static final int ll_root = 2131362324;

    public static final int ll_root_search = 2131362325;

    public static final int ll_rootview = 2131362326;

    public static final int ll_screenshot = 2131362327;

    public static final int ll_search = 2131362328;

    public static final int ll_search_root = 2131362329;

    public static final int ll_swipe_des = 2131362330;

    public static final int ll_swipe_full = 2131362331;

    public static final int ll_table = 2131362332;

    public static final int ll_table_bonus = 2131362333;

    public static final int ll_table_home = 2131362334;

    public static final int ll_table_me = 2131362335;

    public static final int ll_table_short = 2131362336;

    public static final int ll_table_track = 2131362337;

    public static final int ll_top_coins = 2131362338;

    public static final int load_background = 2131362339;

    public static final int load_progress = 2131362343;

    public static final int load_retreat = 2131362344;

    public static final int load_retreat_right = 2131362345;

    public static final int magic_indicator = 2131362350;

    public static final int progressBar = 2131362462;

    public static final int recyclerView = 2131362469;

    public static final int recyclerview = 2131362470;

    public static final int recyclerview_ad = 2131362471;

    public static final int recyclerview_daily = 2131362472;

    public static final int recyclerview_purchase = 2131362473;

    public static final int recyclerview_sign = 2131362474;

    public static final int redview = 2131362475;

    public static final int reserve_recyclerview = 2131362479;

    public static final int reserve_steps = 2131362480;

    public static final int right = 2131362488;

    public static final int right_bottom = 2131362490;

    public static final int right_bottom_triangle = 2131362491;

    public static final int right_triangle = 2131362494;

    public static final int rl_ad_content = 2131362495;

    public static final int rl_barrage_switch = 2131362496;

    public static final int rl_benehts = 2131362497;

    public static final int rl_bottom = 2131362498;

    public static final int rl_content = 2131362499;

    public static final int rl_daily_ad = 2131362500;

    public static final int rl_daily_ep = 2131362501;

    public static final int rl_daily_game = 2131362502;

    public static final int rl_daily_mins = 2131362503;

    public static final int rl_daily_purchase = 2131362504;

    public static final int rl_daily_rewards = 2131362505;

    public static final int rl_daily_sub_sign = 2131362506;

    public static final int rl_daily_task = 2131362507;

    public static final int rl_desc = 2131362508;

    public static final int rl_desc_root = 2131362509;

    public static final int rl_input_view = 2131362510;

    public static final int rl_invalid = 2131362511;

    public static final int rl_item_about = 2131362512;

    public static final int rl_item_clear = 2131362513;

    public static final int rl_item_contact = 2131362514;

    public static final int rl_item_delete = 2131362515;

    public static final int rl_item_facebook = 2131362516;

    public static final int rl_item_gifts = 2131362517;

    public static final int rl_item_google = 2131362518;

    public static final int rl_item_inbox = 2131362519;

    public static final int rl_item_language = 2131362520;

    public static final int rl_item_privacy = 2131362521;

    public static final int rl_item_protocol = 2131362522;

    public static final int rl_item_push = 2131362523;

    public static final int rl_item_setting = 2131362524;

    public static final int rl_item_top = 2131362525;

    public static final int rl_list_item = 2131362526;

    public static final int rl_loading = 2131362527;

    public static final int rl_newbie_follow = 2131362528;

    public static final int rl_newbie_login = 2131362529;

    public static final int rl_newbie_rating = 2131362530;

    public static final int rl_newbie_task = 2131362531;

    public static final int rl_ok = 2131362532;

    public static final int rl_outside_view = 2131362533;

    public static final int rl_recomment = 2131362534;

    public static final int rl_recyclerview = 2131362535;

    public static final int rl_repay_line = 2131362536;

    public static final int rl_repay_price = 2131362537;

    public static final int rl_right = 2131362538;

    public static final int rl_search_history = 2131362539;

    public static final int rl_search_invalid = 2131362540;

    public static final int rl_time = 2131362541;

    public static final int rl_title = 2131362542;

    public static final int rl_top = 2131362543;

    public static final int rl_track_like = 2131362544;

    public static final int rl_track_new = 2131362545;

    public static final int rootview = 2131362546;

    public static final int rv_drama_list = 2131362551;

    public static final int rv_recyclerview = 2131362552;

    public static final int rv_table_list = 2131362553;

    public static final int scrollview_reserve = 2131362565;

    public static final int search_banner_view = 2131362567;

    public static final int separation = 2131362594;

    public static final int sl_history = 2131362603;

    public static final int step_view_ep = 2131362633;

    public static final int step_view_purchase = 2131362634;

    public static final int step_view_signin = 2131362635;

    public static final int sw_switch = 2131362641;

    public static final int swipeRefresh = 2131362642;

    public static final int textureView = 2131362674;

    public static final int toolbar = 2131362682;

    public static final int tv_all = 2131362694;

    public static final int tv_all_price = 2131362695;

    public static final int tv_and = 2131362696;

    public static final int tv_anthology = 2131362697;

    public static final int tv_auth_lock_hint = 2131362698;

    public static final int tv_award = 2131362699;

    public static final int tv_balance = 2131362700;

    public static final int tv_banner_title = 2131362701;

    public static final int tv_benehts = 2131362702;

    public static final int tv_benehts_desc = 2131362703;

    public static final int tv_bonus = 2131362704;

    public static final int tv_bottom_anthology = 2131362705;

    public static final int tv_category = 2131362706;

    public static final int tv_coin = 2131362707;

    public static final int tv_coin_desc = 2131362708;

    public static final int tv_coin_title = 2131362709;

    public static final int tv_coins = 2131362710;

    public static final int tv_coins_desc = 2131362711;

    public static final int tv_collect = 2131362712;

    public static final int tv_collect_num = 2131362713;

    public static final int tv_contact = 2131362714;

    public static final int tv_contact_title = 2131362715;

    public static final int tv_conten = 2131362716;

    public static final int tv_content = 2131362717;

    public static final int tv_content_hint = 2131362718;

    public static final int tv_content_hint2 = 2131362719;

    public static final int tv_current_anthology = 2131362720;

    public static final int tv_daily_ad = 2131362721;

    public static final int tv_daily_bonus = 2131362722;

    public static final int tv_daily_bonus_ad = 2131362723;

    public static final int tv_daily_bonus_ep = 2131362724;

    public static final int tv_daily_bonus_purchase = 2131362725;

    public static final int tv_daily_purchase = 2131362726;

    public static final int tv_daily_purchase_hint = 2131362727;

    public static final int tv_daily_purchase_title = 2131362728;

    public static final int tv_daily_rewards_title = 2131362729;

    public static final int tv_daily_sub_sign = 2131362730;

    public static final int tv_daily_sub_sign_bonus = 2131362731;

    public static final int tv_daily_sub_sign_desc = 2131362732;

    public static final int tv_daily_sub_sign_hint = 2131362733;

    public static final int tv_daily_title = 2131362734;

    public static final int tv_daily_watch15 = 2131362735;

    public static final int tv_daily_watch15_hint = 2131362736;

    public static final int tv_daily_watch_ad = 2131362737;

    public static final int tv_daily_watch_ad_hint = 2131362738;

    public static final int tv_daily_watch_ep = 2131362739;

    public static final int tv_daily_watch_ep_hint = 2131362740;

    public static final int tv_daily_watch_ep_title = 2131362741;

    public static final int tv_daily_watch_mins = 2131362742;

    public static final int tv_danmu = 2131362743;

    public static final int tv_date = 2131362744;

    public static final int tv_desc = 2131362745;

    public static final int tv_discount = 2131362746;

    public static final int tv_discount_coins = 2131362747;

    public static final int tv_discount_desc = 2131362748;

    public static final int tv_drama = 2131362749;

    public static final int tv_drama_des = 2131362750;

    public static final int tv_drama_introduction = 2131362751;

    public static final int tv_drama_num = 2131362752;

    public static final int tv_drama_tag = 2131362753;

    public static final int tv_drama_title = 2131362754;

    public static final int tv_end_current_anthology = 2131362755;

    public static final int tv_end_desc = 2131362756;

    public static final int tv_end_downtime = 2131362757;

    public static final int tv_end_drama_name = 2131362758;

    public static final int tv_end_title = 2131362759;

    public static final int tv_ep_coins = 2131362760;

    public static final int tv_ep_name = 2131362761;

    public static final int tv_episode = 2131362762;

    public static final int tv_extra = 2131362763;

    public static final int tv_free_times = 2131362764;

    public static final int tv_game_ad = 2131362765;

    public static final int tv_game_purchase = 2131362766;

    public static final int tv_game_rules = 2131362767;

    public static final int tv_game_rules1 = 2131362768;

    public static final int tv_game_rules2 = 2131362769;

    public static final int tv_game_rules3 = 2131362770;

    public static final int tv_game_spend = 2131362771;

    public static final int tv_game_spend_des = 2131362772;

    public static final int tv_game_watch_ad = 2131362773;

    public static final int tv_game_watch_ad_hint = 2131362774;

    public static final int tv_get_bonus_title = 2131362775;

    public static final int tv_high_extra = 2131362776;

    public static final int tv_hint = 2131362777;

    public static final int tv_history_title = 2131362778;

    public static final int tv_hold_hint = 2131362779;

    public static final int tv_horizonal_category_title = 2131362780;

    public static final int tv_id = 2131362781;

    public static final int tv_inapp_title = 2131362782;

    public static final int tv_invalid = 2131362783;

    public static final int tv_item_about = 2131362784;

    public static final int tv_item_clear = 2131362785;

    public static final int tv_item_clear_memory = 2131362786;

    public static final int tv_item_contact = 2131362787;

    public static final int tv_item_desc = 2131362788;

    public static final int tv_item_facebook = 2131362789;

    public static final int tv_item_gifts = 2131362790;

    public static final int tv_item_google = 2131362791;

    public static final int tv_item_inbox = 2131362792;

    public static final int tv_item_language = 2131362793;

    public static final int tv_item_price = 2131362794;

    public static final int tv_item_privacy = 2131362795;

    public static final int tv_item_protocol = 2131362796;

    public static final int tv_item_push = 2131362797;

    public static final int tv_item_settings = 2131362798;

    public static final int tv_item_title = 2131362799;

    public static final int tv_item_top = 2131362800;

    public static final int tv_item_type = 2131362801;

    public static final int tv_language = 2131362802;

    public static final int tv_length = 2131362803;

    public static final int tv_limited_time = 2131362804;

    public static final int tv_lock = 2131362805;

    public static final int tv_main_tab_bonus = 2131362806;

    public static final int tv_main_tab_home = 2131362807;

    public static final int tv_main_tab_me = 2131362808;

    public static final int tv_main_tab_short = 2131362809;

    public static final int tv_main_tab_track = 2131362810;

    public static final int tv_money = 2131362811;

    public static final int tv_money_title = 2131362812;

    public static final int tv_more = 2131362813;

    public static final int tv_msg = 2131362814;

    public static final int tv_name = 2131362815;

    public static final int tv_net_title = 2131362816;

    public static final int tv_newbie_bonus = 2131362817;

    public static final int tv_newbie_bonus_follow = 2131362818;

    public static final int tv_newbie_bonus_login = 2131362819;

    public static final int tv_newbie_follow = 2131362820;

    public static final int tv_newbie_follow_title = 2131362821;

    public static final int tv_newbie_login = 2131362822;

    public static final int tv_newbie_login_hint = 2131362823;

    public static final int tv_newbie_login_title = 2131362824;

    public static final int tv_newbie_rating = 2131362825;

    public static final int tv_newbie_rating_hint = 2131362826;

    public static final int tv_newbie_rating_title = 2131362827;

    public static final int tv_newbie_title = 2131362828;

    public static final int tv_not = 2131362829;

    public static final int tv_num = 2131362830;

    public static final int tv_ok = 2131362831;

    public static final int tv_order = 2131362832;

    public static final int tv_original_content = 2131362833;

    public static final int tv_original_time = 2131362834;

    public static final int tv_other_title = 2131362835;

    public static final int tv_policy = 2131362836;

    public static final int tv_prefix = 2131362837;

    public static final int tv_price = 2131362838;

    public static final int tv_price_desc = 2131362839;

    public static final int tv_progress = 2131362840;

    public static final int tv_rank = 2131362842;

    public static final int tv_record = 2131362843;

    public static final int tv_repay_bonus = 2131362844;

    public static final int tv_repay_coin = 2131362845;

    public static final int tv_repay_desc = 2131362846;

    public static final int tv_repay_discount_off = 2131362847;

    public static final int tv_repay_discount_price = 2131362848;

    public static final int tv_repay_discount_pro = 2131362849;

    public static final int tv_repay_origin_price = 2131362850;

    public static final int tv_repay_price = 2131362851;

    public static final int tv_reply_content = 2131362852;

    public static final int tv_reply_time = 2131362853;

    public static final int tv_resolution = 2131362854;

    public static final int tv_reward_coin = 2131362855;

    public static final int tv_reward_coin_title = 2131362856;

    public static final int tv_rewards_coin = 2131362857;

    public static final int tv_rewards_left_total_hint = 2131362858;

    public static final int tv_rewards_total_coin = 2131362859;

    public static final int tv_rewards_total_hint = 2131362860;

    public static final int tv_screenshot = 2131362861;

    public static final int tv_screenshot_contact = 2131362862;

    public static final int tv_search_title = 2131362863;

    public static final int tv_share = 2131362864;

    public static final int tv_sign_desc = 2131362865;

    public static final int tv_speed = 2131362866;

    public static final int tv_speed1 = 2131362867;

    public static final int tv_speed2 = 2131362868;

    public static final int tv_speed3 = 2131362869;

    public static final int tv_speed4 = 2131362870;

    public static final int tv_sub_desc = 2131362871;

    public static final int tv_suffix = 2131362872;

    public static final int tv_table = 2131362873;

    public static final int tv_tag = 2131362874;

    public static final int tv_task_title = 2131362875;

    public static final int tv_terms = 2131362876;

    public static final int tv_the_end = 2131362877;

    public static final int tv_time = 2131362878;

    public static final int tv_tip = 2131362879;

    public static final int tv_tip_desc = 2131362880;

    public static final int tv_title = 2131362881;

    public static final int tv_title_hint = 2131362882;

    public static final int tv_tomorrow = 2131362883;

    public static final int tv_track_table_like = 2131362884;

    public static final int tv_track_table_new = 2131362885;

    public static final int tv_type = 2131362886;

    public static final int tv_un_lock_hint = 2131362887;

    public static final int tv_version = 2131362888;

    public static final int tv_vertical_category_title = 2131362889;

    public static final int tv_vip = 2131362890;

    public static final int tv_warm = 2131362891;

    public static final int video_view = 2131362904;

    public static final int view_pager = 2131362906;

    public static final int viewpager = 2131362911;

    public static final int webview = 2131362915;

    public static final int welcome_image = 2131362916;

    private id() {}
  }

  public static final class dimen {
    public static final int skit_video_image_height = 2131165949;

    public static final int skit_video_image_title_height = 2131165950;

    public static final int skit_video_image_title_size = 2131165951;

    public static final int skit_video_image_width = 2131165952;

    public static final int skit_video_short_name_size = 2131165953;

    private dimen() {}
  }

  public static final class color {
    public static final int black = 2131099711;

    public static final int skit_app_background = 2131100337;

    public static final int skit_app_navigation = 2131100338;

    public static final int skit_black = 2131100339;

    public static final int skit_blue = 2131100340;

    public static final int skit_bonus_signin_undone = 2131100341;

    public static final int skit_contact_hint = 2131100342;

    public static final int skit_ep_bg = 2131100343;

    public static final int skit_game_bg = 2131100344;

    public static final int skit_game_item = 2131100345;

    public static final int skit_game_start = 2131100346;

    public static final int skit_get_bonus_title = 2131100347;

    public static final int skit_gold = 2131100348;

    public static final int skit_grey = 2131100349;

    public static final int skit_login_protocol_hint = 2131100350;

    public static final int skit_mylist_item_collected = 2131100351;

    public static final int skit_orange = 2131100352;

    public static final int skit_pay_item_bottom_bg = 2131100353;

    public static final int skit_pay_item_select_top_bg = 2131100354;

    public static final int skit_pay_item_top_bg = 2131100355;

    public static final int skit_red = 2131100356;

    public static final int skit_reserve_benehts = 2131100357;

    public static final int skit_reserve_coin = 2131100358;

    public static final int skit_reserve_date = 2131100359;

    public static final int skit_rewords_pack_valid = 2131100360;

    public static final int skit_search_background = 2131100361;

    public static final int skit_search_rank = 2131100362;

    public static final int skit_sub_item_des = 2131100363;

    public static final int skit_sub_item_des_select_bg = 2131100364;

    public static final int skit_sub_item_select = 2131100365;

    public static final int skit_sub_item_un_select = 2131100366;

    public static final int skit_transparent_background = 2131100367;

    public static final int skit_transparent_grey = 2131100368;

    public static final int skit_transparent_tag_bg_grey = 2131100369;

    public static final int skit_white = 2131100370;

    public static final int skit_yellow = 2131100371;

    public static final int transparent = 2131100380;

    public static final int white = 2131100381;

    private color() {}
  }

  public static final class attr {
    public static final int animation = 2130968667;

    public static final int backgroundColor = 2130968684;

    public static final int max = 2130969356;

    public static final int progress = 2130969477;

    public static final int progressColor1 = 2130969480;

    public static final int progressColor2 = 2130969481;

    public static final int secondProgress = 2130969521;

    public static final int style = 2130969599;

    public static final int slantedBackgroundColor = 2130969559;

    public static final int slantedLength = 2130969560;

    public static final int slantedMode = 2130969561;

    public static final int slantedText = 2130969562;

    public static final int slantedTextColor = 2130969563;

    public static final int slantedTextSize = 2130969564;

    private attr() {}
  }

  public static final class styleable {
    public static final int[] ColorfulProgressbar = { 2130968667, 2130968684, 2130969356, 2130969477, 2130969480, 2130969481, 2130969521, 2130969599 };

    public static final int ColorfulProgressbar_animation = 0;

    public static final int ColorfulProgressbar_backgroundColor = 1;

    public static final int ColorfulProgressbar_max = 2;

    public static final int ColorfulProgressbar_progress = 3;

    public static final int ColorfulProgressbar_progressColor1 = 4;

    public static final int ColorfulProgressbar_progressColor2 = 5;

    public static final int ColorfulProgressbar_secondProgress = 6;

    public static final int ColorfulProgressbar_style = 7;

    public static final int[] SlantedTextView = { 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564 };

    public static final int SlantedTextView_slantedBackgroundColor = 0;

    public static final int SlantedTextView_slantedLength = 1;

    public static final int SlantedTextView_slantedMode = 2;

    public static final int SlantedTextView_slantedText = 3;

    public static final int SlantedTextView_slantedTextColor = 4;

    public static final int SlantedTextView_slantedTextSize = 5;

    private styleable() {}
  }

  public static final class style {
    public static final int Theme_App_Starting = 2132017708;

    public static final int TranslucentStyle = 2132017927;

    public static final int app_Theme = 2132018300;

    public static final int skit_BottomDialogAnimation = 2132018334;

    public static final int skit_alphaDialogAnimation = 2132018335;

    public static final int skit_fullscreen_translucent = 2132018336;

    public static final int skit_fullscreen_translucent_alpha = 2132018337;

    public static final int skit_fullscreen_translucent_bottom = 2132018338;

    public static final int skit_fullscreen_translucent_right = 2132018339;

    public static final int skit_inputDialog = 2132018340;

    public static final int skit_load_Dialog = 2132018341;

    public static final int skit_rightDialogAnimation = 2132018342;

    public static final int skit_translucentStyle = 2132018343;

    private style() {}
  }
}
