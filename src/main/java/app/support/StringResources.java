/*
 * Re-exposes string resource ids from the app's R.string under the same names, so that code in
 * this package can refer to them through one class. Each field holds an int id to be resolved with
 * Context.getString or Resources.getString, not the text itself.
 */
package app.support;

import com.lanlero.patient.R;

public final class StringResources {
	/**
	 * Resource ids are assigned at build time and may differ between builds, so persist the
	 * resolved text or the resource name rather than these numbers.
	 */
	public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
	public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
	public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
	public static final int abc_action_mode_done = R.string.abc_action_mode_done;
	public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
	public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
	public static final int abc_capital_off = R.string.abc_capital_off;
	public static final int abc_capital_on = R.string.abc_capital_on;
	public static final int abc_font_family_body_1_material = R.string.abc_font_family_body_1_material;
	public static final int abc_font_family_body_2_material = R.string.abc_font_family_body_2_material;
	public static final int abc_font_family_button_material = R.string.abc_font_family_button_material;
	public static final int abc_font_family_caption_material = R.string.abc_font_family_caption_material;
	public static final int abc_font_family_display_1_material = R.string.abc_font_family_display_1_material;
	public static final int abc_font_family_display_2_material = R.string.abc_font_family_display_2_material;
	public static final int abc_font_family_display_3_material = R.string.abc_font_family_display_3_material;
	public static final int abc_font_family_display_4_material = R.string.abc_font_family_display_4_material;
	public static final int abc_font_family_headline_material = R.string.abc_font_family_headline_material;
	public static final int abc_font_family_menu_material = R.string.abc_font_family_menu_material;
	public static final int abc_font_family_subhead_material = R.string.abc_font_family_subhead_material;
	public static final int abc_font_family_title_material = R.string.abc_font_family_title_material;
	public static final int abc_search_hint = R.string.abc_search_hint;
	public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
	public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
	public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
	public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
	public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
	public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
	public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
	public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
	/**
	 * Each entry needs a matching string resource; removing or renaming a resource breaks
	 * compilation here until its line is removed or renamed too.
	 */
	public static final int app_name = R.string.app_name;
	/**
	 * Entries are in ASCII order of their names, with underscore before lowercase letters; for
	 * example, app_name comes before appbar_scrolling_view_behavior. New entries belong in that
	 * order.
	 */
	public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;
	public static final int auto_focus = R.string.auto_focus;
	public static final int barcode_error = R.string.barcode_error;
	public static final int barcode_failure = R.string.barcode_failure;
	public static final int barcode_header = R.string.barcode_header;
	public static final int barcode_success = R.string.barcode_success;
	public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;
	public static final int cancel = R.string.cancel;
	public static final int character_counter_pattern = R.string.character_counter_pattern;
	/**
	 * A field here is a compile-time constant only if the R.string field it copies is one;
	 * otherwise it cannot serve as a switch case label.
	 */
	public static final int common_google_play_services_enable_button = R.string.common_google_play_services_enable_button;
	public static final int common_google_play_services_enable_text = R.string.common_google_play_services_enable_text;
	public static final int common_google_play_services_enable_title = R.string.common_google_play_services_enable_title;
	public static final int common_google_play_services_install_button = R.string.common_google_play_services_install_button;
	public static final int common_google_play_services_install_text = R.string.common_google_play_services_install_text;
	public static final int common_google_play_services_install_title = R.string.common_google_play_services_install_title;
	public static final int common_google_play_services_notification_ticker = R.string.common_google_play_services_notification_ticker;
	public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
	public static final int common_google_play_services_unsupported_text = R.string.common_google_play_services_unsupported_text;
	public static final int common_google_play_services_update_button = R.string.common_google_play_services_update_button;
	public static final int common_google_play_services_update_text = R.string.common_google_play_services_update_text;
	public static final int common_google_play_services_update_title = R.string.common_google_play_services_update_title;
	public static final int common_google_play_services_updating_text = R.string.common_google_play_services_updating_text;
	public static final int common_google_play_services_wear_update_text = R.string.common_google_play_services_wear_update_text;
	public static final int common_open_on_phone = R.string.common_open_on_phone;
	public static final int common_signin_button_text = R.string.common_signin_button_text;
	public static final int common_signin_button_text_long = R.string.common_signin_button_text_long;
	public static final int fcm_fallback_notification_channel_label = R.string.fcm_fallback_notification_channel_label;
	public static final int grant = R.string.grant;
	public static final int grant_permission = R.string.grant_permission;
	public static final int low_storage_error = R.string.low_storage_error;
	public static final int no_camera_permission = R.string.no_camera_permission;
	public static final int ok = R.string.ok;
	public static final int password_toggle_content_description = R.string.password_toggle_content_description;
	public static final int path_password_eye = R.string.path_password_eye;
	public static final int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;
	public static final int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;
	public static final int path_password_strike_through = R.string.path_password_strike_through;
	public static final int permission_camera = R.string.permission_camera;
	public static final int permission_camera_rationale = R.string.permission_camera_rationale;
	public static final int read_barcode = R.string.read_barcode;
	public static final int search_menu_title = R.string.search_menu_title;
	public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
	public static final int title_activity_main = R.string.title_activity_main;
	public static final int use_flash = R.string.use_flash;
}
