/*
 * Holds fixed integer constants, one per view name, so code can refer to them by field name
 * instead of by literal value. Every field is a public static final int with a constant
 * initializer, so the Java compiler copies each value into every class that reads it. Changing a
 * value here therefore has no effect on already compiled readers until they are recompiled too.
 * Because they are compile-time constants, these fields can also serve as case labels in a switch.
 */
package app.support;

/**
 * The class holds only static fields, so code reads them through the class name and never needs an
 * instance.
 */
public final class ViewId
{
	/**
	 * Values rise strictly from each field to the next, which also makes every value distinct; a
	 * new field keeps both properties only if its value lies between those of its neighbours.
	 */
	public final static int action_bar = 2131361806;
	public final static int action_bar_activity_content = 2131361807;
	public final static int action_bar_container = 2131361808;
	public final static int action_bar_root = 2131361809;
	public final static int action_bar_spinner = 2131361810;
	public final static int action_bar_subtitle = 2131361811;
	public final static int action_bar_title = 2131361812;
	/**
	 * The sequence has gaps, such as the one after action_bar_title, so falling inside the range
	 * does not mean a value has a name here.
	 */
	public final static int action_container = 2131361814;
	public final static int action_context_bar = 2131361815;
	public final static int action_divider = 2131361816;
	public final static int action_image = 2131361819;
	public final static int action_menu_divider = 2131361820;
	public final static int action_menu_presenter = 2131361821;
	public final static int action_mode_bar = 2131361822;
	public final static int action_mode_bar_stub = 2131361823;
	public final static int action_mode_close_button = 2131361824;
	public final static int action_text = 2131361825;
	public final static int actions = 2131361826;
	public final static int activity_chooser_view_content = 2131361829;
	/**
	 * Names here include both snake_case and camelCase spellings, such as add beside alertTitle,
	 * and code must use each exactly as written.
	 */
	public final static int add = 2131361830;
	public final static int alertTitle = 2131361833;
	public final static int async = 2131361852;
	public final static int blocking = 2131361862;
	public final static int bottom = 2131361863;
	public final static int buttonPanel = 2131361882;
	public final static int checkbox = 2131361899;
	public final static int chronometer = 2131361900;
	public final static int content = 2131361914;
	public final static int contentPanel = 2131361915;
	public final static int custom = 2131361918;
	public final static int customPanel = 2131361919;
	public final static int decor_content_parent = 2131361931;
	public final static int default_activity_button = 2131361932;
	public final static int edit_query = 2131361970;
	public final static int end = 2131361974;
	public final static int expand_activities_button = 2131362020;
	public final static int expanded_menu = 2131362021;
	public final static int forever = 2131362041;
	public final static int group_divider = 2131362055;
	public final static int home = 2131362070;
	public final static int icon = 2131362074;
	public final static int icon_group = 2131362075;
	public final static int image = 2131362078;
	public final static int info = 2131362104;
	public final static int italic = 2131362110;
	public final static int left = 2131362177;
	/**
	 * line1 and line3 are consecutive values, and no line2 field exists between them.
	 */
	public final static int line1 = 2131362179;
	public final static int line3 = 2131362180;
	public final static int listMode = 2131362186;
	public final static int list_item = 2131362187;
	public final static int message = 2131362211;
	public final static int multiply = 2131362220;
	public final static int none = 2131362228;
	public final static int normal = 2131362229;
	public final static int notification_background = 2131362230;
	public final static int notification_main_column = 2131362231;
	public final static int notification_main_column_container = 2131362232;
	public final static int parentPanel = 2131362257;
	public final static int progress_circular = 2131362286;
	public final static int progress_horizontal = 2131362287;
	public final static int radio = 2131362300;
	public final static int right = 2131362319;
	public final static int right_icon = 2131362320;
	public final static int right_side = 2131362321;
	public final static int screen = 2131362334;
	public final static int scrollIndicatorDown = 2131362337;
	public final static int scrollIndicatorUp = 2131362338;
	public final static int scrollView = 2131362339;
	public final static int search_badge = 2131362343;
	public final static int search_bar = 2131362344;
	public final static int search_button = 2131362345;
	public final static int search_close_btn = 2131362346;
	public final static int search_edit_frame = 2131362347;
	public final static int search_go_btn = 2131362348;
	public final static int search_mag_icon = 2131362349;
	public final static int search_plate = 2131362350;
	public final static int search_src_text = 2131362351;
	public final static int search_voice_btn = 2131362352;
	public final static int select_dialog_listview = 2131362354;
	public final static int shortcut = 2131362357;
	public final static int spacer = 2131362382;
	public final static int split_action_bar = 2131362385;
	public final static int src_atop = 2131362389;
	public final static int src_in = 2131362390;
	public final static int src_over = 2131362391;
	public final static int start = 2131362393;
	public final static int submenuarrow = 2131362416;
	public final static int submit_area = 2131362418;
	public final static int tabMode = 2131362427;
	public final static int tag_transition_group = 2131362428;
	public final static int tag_unhandled_key_event_manager = 2131362429;
	public final static int tag_unhandled_key_listeners = 2131362430;
	/**
	 * text and text2 are adjacent values, followed directly by textSpacerNoButtons and
	 * textSpacerNoTitle.
	 */
	public final static int text = 2131362431;
	public final static int text2 = 2131362432;
	public final static int textSpacerNoButtons = 2131362433;
	public final static int textSpacerNoTitle = 2131362434;
	public final static int time = 2131362454;
	public final static int title = 2131362455;
	public final static int titleDividerNoCustom = 2131362456;
	public final static int title_template = 2131362457;
	public final static int top = 2131362462;
	public final static int topPanel = 2131362464;
	public final static int uniform = 2131362527;
	public final static int up = 2131362529;
	/**
	 * The last and largest value; a field added after it must have a larger value to keep the
	 * order.
	 */
	public final static int wrap_content = 2131362548;
}
