/*
 * Gathers a fixed vocabulary of public static final int codes, String keys and two small enums
 * that other code compares against or sends; nothing here computes anything except the two enum
 * getters. The int codes fall into separate families (action ids, response and error codes, status
 * reports, hardware and resource ids) whose ranges overlap, so a bare number such as -1, 0 or 1001
 * only has a meaning once its family is known. Many String values also repeat across groups with
 * identical text. There is no mutable state and no required order of calls.
 */
package com.qualefen.coreservice.client;

/**
 * Declares no constructor, so Java supplies a public no-argument one, yet an instance carries
 * nothing because every member is static. Each int and String field is a compile-time constant, so
 * javac copies its value into every class that reads it; changing a value here reaches a caller
 * only when that caller is recompiled too. The compiler accepts two fields with the same value
 * without any warning, so keeping a family's values distinct depends on checking the whole class
 * before assigning a new number or string.
 */
public class Definition {
    /**
     * Outcome codes for an action request: 0 and the positive 3 carry SUCCESS in their names, and
     * every other code in this group is a distinct negative from -1 to -7, so within this group a
     * sign test separates the two kinds. The numbers -1 to -7 are reused by CMD_SEND_* below with
     * other meanings, and -1 also by ACTION_INVALID, ERROR_REMOTE and INSPECTION_ERROR_821, so a
     * returned value cannot be read without knowing which API produced it.
     */
    public final static int ACTION_RESPONSE_SUCCESS = 0;
    public final static int ACTION_RESPONSE_ALREADY_RUN = -1;
    public final static int ACTION_RESPONSE_NOT_SUPPORT_ACTION = -2;
    public final static int ACTION_RESPONSE_START_ERROR = -3;
    public final static int ACTION_RESPONSE_STOP_RES_ERROR = -4;
    public final static int ACTION_RESPONSE_STOP_SUCCESS = 3;
    public final static int ACTION_RESPONSE_PARAMETER_ERROR = -5;
    public final static int ACTION_RESPONSE_REQUEST_RES_ERROR = -6;
    public final static int ACTION_RESPONSE_SEND_STOP_CMD_ERROR = -7;

    /**
     * ACTION_INVALID is -1, ACTION_LEADPERSON is 0 and the rest of this block runs 11 to 19 in
     * steps of one; no id here uses 1 to 10. The -1 is the same int as
     * ACTION_RESPONSE_ALREADY_RUN, so a -1 by itself does not show whether it is an action id or a
     * response code.
     */
    public final static int ACTION_INVALID = -1;
    public final static int ACTION_LEADPERSON = 0;
    public final static int ACTION_DEFAULT = 11;
    public final static int ACTION_LEAD = 12;
    public final static int ACTION_FOLLOW = 13;
    public final static int ACTION_NAVIGATION = 14;
    public final static int ACTION_REGISTER = 15;
    public final static int ACTION_UNREGISTER = 16;
    public final static int ACTION_FOCUS_FOLLOW = 17;
    public final static int ACTION_WAKEUP = 18;
    public final static int ACTION_SEARCH_TARGET = 19;
    /**
     * Holds 20, the same int as ACTION_INSPECTION on the next line. A test id <
     * ACTION_PERSISTENT_MAX is true for 0 and 11 to 19 and false from 20 upward, so
     * ACTION_INSPECTION lands on the upper side. Because the two constants are equal, Java rejects
     * a switch that lists both as case labels, since duplicate case constants are a compile error,
     * and no comparison can tell which of the two names produced the value.
     */
    public final static int ACTION_PERSISTENT_MAX = 20;

    /**
     * Ids 20 to 30, each one higher than the last, all below ACTION_COMMON_BEGIN. Values 31 to 99
     * are taken by no int ACTION_ constant in the class.
     */
    public final static int ACTION_INSPECTION = 20;
    public final static int ACTION_AUTO_NAVI_CHARGE = 21;
    public final static int ACTION_SET_START_CHARGE_POSE = 22;
    public final static int ACTION_CRUISE = 23;
    public final static int ACTION_RESET_ESTIMATE = 24;
    public final static int ACTION_LOCATE_VISION = 25;
    public final static int ACTION_SET_CURRENT_MAP = 26;
    public final static int ACTION_GONGFU = 27;
    public final static int ACTION_GET_FULL_CHECK_STATUS = 28;
    public final static int ACTION_SPECIAL_CRUISE = 29;
    public final static int ACTION_OBSTACLE_FOLLOW = 30;

    /**
     * Bounds 100 and 200; no code in this class compares against them. Later ids reach 250, so a
     * check begin < id < max holds for 101 to 199 but not for ACTION_NAVI_RESET_ESTIMATE (exactly
     * 200), ACTION_HEAD_GET_SERIAL_NUMBER (204) or ACTION_NAVI_GET_LOG_FILE (250).
     */
    public final static int ACTION_COMMON_BEGIN = 100;
    public final static int ACTION_COMMON_MAX = 200;
    /**
     * 101 is also INSPECTION_ACTION_START_STATUS, a constant from a different family near the end
     * of the class.
     */
    public final static int ACTION_GET_STATUS = 101;
    /**
     * Navigation ids climb by one from 102 to 129, then go to 131 and 133 to 135; 130 and 132 are
     * taken by no constant here. Most have a CMD_NAVI_* string counterpart with a similar name
     * further down, but the pairing exists only in the names, since this class holds no table
     * linking an int to its string.
     */
    public final static int ACTION_NAVI_START_UPDATE = 102;
    public final static int ACTION_NAVI_GET_VERSION = 103;
    public final static int ACTION_NAVI_GO_LOCATION = 104;
    public final static int ACTION_NAVI_STOP_NAVIGATION = 105;
    public final static int ACTION_NAVI_IS_IN_NAVIGATION = 106;
    public final static int ACTION_NAVI_SET_LOCATION = 107;
    public final static int ACTION_NAVI_GET_LOCATION = 108;
    public final static int ACTION_NAVI_IS_IN_LOCATION = 109;
    public final static int ACTION_NAVI_MOVE_DIRECTION = 110;
    public final static int ACTION_NAVI_MOVE_DIRECTION_ANGLE = 111;
    public final static int ACTION_NAVI_MOVE_DISTANCE_ANGLE = 112;
    public final static int ACTION_NAVI_STOP_MOVE = 113;
    public final static int ACTION_NAVI_SET_MAX_ACCELERATION = 114;
    public final static int ACTION_NAVI_GET_NAVIGATION_ANGLE_SPEED = 115;
    public final static int ACTION_NAVI_GET_NAVIGATION_LINE_SPEED = 116;
    /**
     * Its string partner is the field CMD_NAVI_REPORT_VELOCITY_CHANGE, whose name leaves out
     * NAVIGATION although its value reads cmd_navi_report_navigation_velocity_change; searching by
     * the same field-name suffix finds only one of the two.
     */
    public final static int ACTION_NAVI_REPORT_NAVIGATION_VELOCITY_CHANGE = 117;
    public final static int ACTION_NAVI_CRUISELAYOUT_START = 118;
    public final static int ACTION_NAVI_CRUISELAYOUT_STOP = 119;
    public final static int ACTION_NAVI_CRUISE_START = 120;
    public final static int ACTION_NAVI_CRUISE_STOP = 121;
    public final static int ACTION_NAVI_RELOCATION = 122;
    public final static int ACTION_NAVI_SET_POSE_LOCATION = 123;
    public final static int ACTION_NAVI_SET_POSE_ESTIMATE = 124;
    public final static int ACTION_NAVI_START_CREATING_MAP = 125;
    public final static int ACTION_NAVI_STOP_CREATING_MAP = 126;
    public final static int ACTION_NAVI_SWITCH_MAP = 127;
    public final static int ACTION_NAVI_GET_PLACE_NAME = 128;
    public final static int ACTION_NAVI_GET_PLACE_LIST = 129;
    public final static int ACTION_NAVI_GO_POSITION = 131;
    public final static int ACTION_NAVI_IS_ESTIMATE = 133;
    public final static int ACTION_NAVI_SAVE_ESTIMATE = 134;
    public final static int ACTION_NAVI_GO_DEFAULT_THETA = 135;

    // 动作控制相关
    public final static int ACTION_HEAD_REGISTER = 136;
    public final static int ACTION_HEAD_UNREGISTER = 137;
    public final static int ACTION_HEAD_MOVE_HEAD = 138;
    public final static int ACTION_HEAD_SWITCH_CAMERA = 139;
    public final static int ACTION_HEAD_SET_TRACK_TARGET = 140;
    public final static int ACTION_HEAD_GET_ALL_PERSON_INFOS = 141;
    public final static int ACTION_HEAD_GET_PERSON_INFO_BY_NAME = 142;
    public final static int ACTION_HEAD_STOP_SEND_PERSON_INFOS = 143;
    public final static int ACTION_HEAD_SEARCH_PERSON_BY_NAME = 144;
    public final static int ACTION_HEAD_GET_PICTURE_BY_ID = 145;

    // 明确语义的获取信息
    public final static int ACTION_REPORT_NAVIGATION_STATUS = 146;
    public final static int ACTION_HEAD_GET_LAST_POSITION = 147;
    public final static int ACTION_HEAD_IS_HEADER_CONNECTED = 148;
    public final static int ACTION_SWITCH_DETECT_ALGORITHM = 149;

    // 开发调试接口
    public final static int ACTION_HEAD_VIDEO_RECORD = 151;
    public final static int ACTION_HEAD_TESTCASE = 152;
    public final static int ACTION_HEAD_REGISTER_BY_PIC = 153;
    public final static int ACTION_HEAD_START_UPDATE = 154;
    public final static int ACTION_HEAD_GET_VERSION = 155;
    public final static int ACTION_HEAD_GET_UPDATE_PARAMS = 156;
    public final static int ACTION_HEAD_GET_GESTURE_INFOS = 157;
    public final static int ACTION_HEAD_STOP_GESTURE_INFOS = 158;
    public final static int ACTION_HEAD_GET_MOVEMENT = 159;
    public final static int ACTION_HEAD_GET_ALL_FACE_POS = 160;
    public final static int ACTION_HEAD_STOP_ALL_FACE_POS= 161;
    public final static int ACTION_HEAD_GET_STATUS= 162;
    public final static int ACTION_HEAD_RESTART = 163;
    public final static int ACTION_HEAD_GET_CAMERA_STATUS = 164;
    /**
     * Listed with the 151 to 164 run but valued 204, above ACTION_COMMON_MAX; where a constant
     * sits in the source has no effect, so only its value decides the outcome of any range test.
     */
    public final static int ACTION_HEAD_GET_SERIAL_NUMBER = 204;

    /**
     * These four head ids, 193, 194, 213 and 222, sit among values used by the navigation, CAN and
     * remote blocks; for example 195, right after the first two, is ACTION_NAVI_GET_UPDATE_PARAMS.
     */
    public final static int ACTION_HEAD_GET_DEPTH_STATUS = 193;
    public final static int ACTION_HEAD_GET_FOV_STATUS = 194;
    public final static int ACTION_HEAD_MASTER_SWITCH = 213;
    public final static int ACTION_HEAD_RECORD_FACE_DATA = 222;


    /**
     * Navigation ids from 165 to 250, separate from the earlier 102 to 135 run and interleaved
     * with other families: 172 to 175 are auto-charge ids, 177 to 188 belong to the remote block,
     * and 189 to 199 are shared among CAN, remote, head and navigation entries. Before taking a
     * new value, every block needs scanning.
     */
    public final static int ACTION_NAVI_REMOVE_MAP = 165;
    public final static int ACTION_NAVI_REMOVE_LOCATION = 166;
    public final static int ACTION_NAVI_GET_MAP_NAME = 170;
    public final static int ACTION_NAVI_GET_POSITION = 171;
    /**
     * Auto-charge ids 172 to 175 are action ids; the AUTOCHARGE_STATUS_* values further down are a
     * separate state family that starts again at 0.
     */
    public final static int ACTION_AUTO_CHARGE_START = 172;
    public final static int ACTION_AUTO_CHARGE_END = 173;
    public final static int ACTION_AUTO_CHARGE_STATUS = 174;
    public final static int ACTION_SWITCH_AUTO_CHARGE_MODE = 175;
    public final static int ACTION_NAVI_SET_MAP_INFO = 176;
    public final static int ACTION_NAVI_GET_UPDATE_PARAMS = 195;
    public final static int ACTION_NAVI_RESET_ESTIMATE = 200;
    public final static int ACTION_NAVI_GET_SERIAL_NUMBER = 205;
    public final static int ACTION_NAVI_SET_CONFIG = 207;
    public final static int ACTION_NAVI_GET_CONFIG = 208;
    public final static int ACTION_NAVI_SET_PATROL_LIST = 209;
    public final static int ACTION_NAVI_GET_PATROL_LIST = 210;
    public final static int ACTION_NAVI_GET_PLACE_LIST_WITH_NAME = 211;
    public final static int ACTION_NAVI_GET_PLACELIST_WITH_NAMELIST = 212;
    public final static int ACTION_NAVI_RESUME_SPECIAL_PLACE_THETA = 216;
    public final static int ACTION_NAVI_REFRESH_MD5 = 219;
    public final static int ACTION_NAVI_LOAD_CURRENT_MAP = 225;
    public final static int ACTION_NAVI_PARSE_PLACE_LIST = 232;
    public final static int ACTION_NAVI_SET_FIXED_ESTIMATE = 234;
    public final static int ACTION_NAVI_IS_HAS_VISION = 235;
    public final static int ACTION_NAVI_SET_CRUISE_ROUTE = 236;
    public final static int ACTION_NAVI_GET_CRUISE_ROUTE = 237;
    public final static int ACTION_NAVI_CLEAR_CUR_NAVI_MAP = 238;
    public final static int ACTION_NAVI_EDIT_PLACE = 239;
    public final static int ACTION_NAVI_GET_PLACELIST_BY_MAPNAME = 240;
    public final static int ACTION_NAVI_GET_ERROR_LOG = 248;
    public final static int ACTION_NAVI_PACK_LOG_FILE = 249;
    public final static int ACTION_NAVI_GET_LOG_FILE = 250;

    /**
     * Auto-charge states are 0 to 5 and then 255. A test such as state <= AUTOCHARGE_STATUS_DONE
     * is true for 0 to 5 and false for FAIL, because 255 is not next to the others. These numbers
     * also occur in unrelated families: 0 is ACTION_LEADPERSON and HW_STATUS_NONE, and 3 is
     * HW_STATUS_RUNING and ACTION_RESPONSE_STOP_SUCCESS.
     */
    public final static int AUTOCHARGE_STATUS_SHUTDOWN = 0;
    public final static int AUTOCHARGE_STATUS_INIT = 1;
    public final static int AUTOCHARGE_STATUS_READY = 2;
    public final static int AUTOCHARGE_STATUS_ONGOING = 3;
    public final static int AUTOCHARGE_STATUS_LOCKED = 4;
    public final static int AUTOCHARGE_STATUS_DONE = 5;
    public final static int AUTOCHARGE_STATUS_FAIL = 255;

    /**
     * CAN-related ids here use 189 to 190, 196 to 199, 214 to 215, 217 and 223, and the next group
     * continues with 244 to 247; they share the 189 to 250 span with navigation, head and remote
     * ids. ACTION_SHIPPING_MODE lacks the CAN_ part of its neighbours' names, yet its string
     * counterpart is CMD_CAN_SHIPPING_MODE.
     */
    public final static int ACTION_CAN_BATTERY_TIME_REMAIN = 189;
    public final static int ACTION_CAN_CHARGE_TIME_REMAIN = 190;
    public final static int ACTION_CAN_GET_MOTOR_H_VERSION = 196;
    public final static int ACTION_CAN_GET_MOTOR_V_VERSION = 197;
    public final static int ACTION_CAN_GET_PSB_VERSION = 198;
    public final static int ACTION_CAN_ROBOT_REBOOT = 199;
    public final static int ACTION_CAN_GET_AUTO_CHARGE_VERSION = 214;
    public final static int ACTION_CAN_GET_BATTERY_VERSION = 215;
    public final static int ACTION_SHIPPING_MODE = 217;
    public final static int ACTION_CAN_GET_ROTATE_SUPPORT = 223;

    /**
     * Values 244 to 247 follow directly after the remote block's 243 and come just before the
     * navigation log ids 248 to 250.
     */
    public final static int ACTION_CAN_GET_INFRARED_INFO = 244;
    public final static int ACTION_CAN_START_CHARGE_WITHOUT_ESTIMATE = 245;
    public final static int ACTION_CAN_GET_WHEEL_L_VERSION = 246;
    public final static int ACTION_CAN_GET_WHEEL_R_VERSION = 247;


    // 远程控制接口
    public final static int ACTION_REMOTE_REGISTER = 167;
    public final static int ACTION_REMOTE_DETECT = 168;
    public final static int ACTION_STOP_TRACK_TARGET = 169;
    public final static int ACTION_REMOTE_POSTMSG = 180;
    public final static int ACTION_REMOTE_GUESTINFO = 181;
    public final static int ACTION_REMOTE_REGISTER_TEMPID = 182;
    public final static int ACTION_REMOTE_BIND_STATUS = 183;
    public final static int ACTION_EMERGENCY_STATUS = 184;
    public final static int ACTION_LAMB_ANIMATION = 185;
    public final static int ACTION_LAMB_COLOR = 186;
    public final static int ACTION_REMOTE_QRCODE = 177;
    public final static int ACTION_REMOTE_VERIFY = 178;
    public final static int ACTION_REMOTE_SKILL = 179;
    public final static int ACTION_REMOTE_POST_REMOTE_MESSAGE = 187;
    public final static int ACTION_REMOTE_WAKEUP_TIMES = 188;
    public final static int ACTION_REMOTE_POST_BATTERY_TIME_REMAIN = 191;
    public final static int ACTION_REMOTE_POST_CHARGE_TIME_REMAIN = 192;
    public final static int ACTION_REMOTE_FIRST_CHARGING = 201;
    public final static int ACTION_REMOTE_CHARGE_PILE = 202;
    public final static int ACTION_REMOTE_POST_PREPARED = 203;
    public final static int ACTION_REMOTE_POST_SET_PLACE = 206;
    public final static int ACTION_REMOTE_UPLOAD_MAP_TO_SERVER = 218;
    public final static int ACTION_REMOTE_POST_CRUISE_STATUS = 220;
    public final static int ACTION_REMOTE_GET_MAP_ID = 221;
    public final static int ACTION_REMOTE_GET_PERSON_INFO = 224;
    public final static int ACTION_REMOTE_UPLOAD_MAP_PKG = 226;
    public final static int ACTION_REMOTE_UPLOAD_PLACE_LIST = 227;
    public final static int ACTION_REMOTE_DELETE_MAP = 228;
    public final static int ACTION_REMOTE_SWITCH_MAP_INFO = 229;
    public final static int ACTION_REMOTE_GET_MAP_LIST_INFO = 230;
    public final static int ACTION_REMOTE_DOWNLOAD_MAP_PKG = 231;
    public final static int ACTION_REMOTE_UPLOAD_OPER_LOG = 233;
    public final static int ACTION_REMOTE_MODIFY_DETECT_NAME = 241;
    public final static int ACTION_REMOTE_FIRST_CONFIG_LOGIN_STATE = 242;
    public final static int ACTION_REMOTE_FIRST_CONFIG_ROBOT_INFO = 243;

    // 远程控制关键字(公开)
    public final static String CMD_SWITCH_DETECT_ALGORITHM = "cmd_switch_detect_algorithm";

    public final static String CMD_REMOTE_REGISTER = "cmd_remote_register";
    public final static String CMD_REMOTE_SWITCH_MAP_INFO = "cmd_remote_switch_map_info";
    public final static String CMD_REMOTE_DETECT = "cmd_remote_detect";
    public final static String CMD_REMOTE_POSTMSG = "cmd_remote_postmsg";
    public final static String CMD_REMOTE_GUESTINFO = "cmd_remote_guestinfo";
    public final static String CMD_REMOTE_REGISTER_TEMPID = "cmd_remote_register_tempid";
    public final static String CMD_REMOTE_BIND_STATUS = "cmd_remote_bind_status";
    public static final String CMD_REMOTE_QRCODE = "cmd_remote_qrcode";
    public static final String CMD_REMOTE_SKILL = "cmd_remote_skill";
    public static final String CMD_REMOTE_VERIFY = "cmd_remote_verify";
    public static final String CMD_REMOTE_CHARGE_PILE = "cmd_remote_charge_pile";
    public static final String CMD_REMOTE_FIRST_CHARGING = "cmd_remote_first_charging";
    public static final String CMD_REMOTE_POST_PREPARED = "cmd_remote_post_prepared";
    /**
     * These three, together with CMD_REMOTE_PHONE_VERIFY, CMD_REMOTE_CHECK_BIND_STATUS,
     * CMD_REMOTE_GET_DOMAIN and CMD_REMOTE_POST_EMERGENCY_MSG, have no ACTION_REMOTE_* int with a
     * matching name in this class, so they exist only as strings.
     */
    public static final String CMD_REMOTE_AUTO_CHARGE_SUCCESS = "cmd_remote_auto_charge_success";
    public static final String CMD_REMOTE_AUTO_CHARGE_FAILURE_1_COUNT = "cmd_remote_auto_charge_failure_1_count";
    public static final String CMD_REMOTE_AUTO_CHARGE_FAILURE_3_COUNT = "cmd_remote_auto_charge_failure_3_count";
    public static final String CMD_REMOTE_POST_SET_PLACE = "cmd_remote_post_set_place";
    public static final String CMD_REMOTE_PHONE_VERIFY = "cmd_remote_phone_verify";
    public static final String CMD_REMOTE_WAKEUP_TIMES = "cmd_remote_wakeup_times";
    public static final String CMD_REMOTE_CHECK_BIND_STATUS = "cmd_remote_check_bind_status";
    public static final String CMD_REMOTE_POST_CHARGE_TIME_REMAIN = "cmd_remote_post_charge_time_remain";
    public static final String CMD_REMOTE_POST_BATTERY_TIME_REMAIN = "cmd_remote_post_battery_time_remain";
    public static final String CMD_REMOTE_POST_CRUISE_STATUS = "cmd_remote_post_cruise_status";
    public static final String CMD_REMOTE_GET_MAP_ID = "cmd_remote_get_map_id";
    public static final String CMD_REMOTE_GET_PERSON_INFO = "cmd_remote_get_person_info";
    public static final String CMD_REMOTE_UPLOAD_MAP_PKG = "cmd_remote_upload_map_pkg";
    public static final String CMD_REMOTE_DOWNLOAD_MAP_PKG = "cmd_remote_download_map_pkg";
    public static final String CMD_REMOTE_UPLOAD_PLACE_LIST = "cmd_remote_upload_place_list";
    public static final String CMD_REMOTE_GET_MAP_LIST_INFO = "cmd_remote_get_map_list_info";
    public static final String CMD_REMOTE_UPLOAD_OPER_LOG = "cmd_remote_upload_oper_log";
    public static final String CMD_REMOTE_DELETE_MAP = "cmd_remote_delete_map";
    public static final String CMD_REMOTE_FIRST_CONFIG_LOGIN_STATE = "cmd_remote_first_config_login_state";
    public static final String CMD_REMOTE_FIRST_CONFIG_ROBOT_INFO = "cmd_remote_first_config_robot_info";
    public static final String CMD_REMOTE_GET_DOMAIN = "cmd_remote_get_domain";
    public static final String CMD_REMOTE_UPLOAD_MAP_TO_SERVER = "cmd_remote_upload_map_to_server";
    public static final String CMD_REMOTE_MODIFY_DETECT_NAME = "cmd_remote_modify_detect_name";
    public static final String CMD_REMOTE_POST_EMERGENCY_MSG = "cmd_remote_post_emergency_msg";
    /**
     * Unlike the entries around it, this value does not begin with cmd_, so a prefix test on cmd_
     * would not match it; CMD_CANCEL_COMMAND and CMD_GET_STATUS below do carry that prefix.
     */
    public static final String CMD_SUPPORTED_ALL = "supported_command_all";
    public static final String CMD_CANCEL_COMMAND = "cmd_cancel_command";
    public static final String CMD_GET_STATUS = "cmd_get_status";

    // 导航相关关键字(公开)
    public final static String CMD_NAVI_START_UPDATE = "cmd_navi_start_update";
    public final static String CMD_NAVI_GET_VERSION = "cmd_navi_get_version";
    public final static String CMD_NAVI_GO_LOCATION = "cmd_navi_go_location";
    public final static String CMD_NAVI_STOP_NAVIGATION = "cmd_navi_stop_navigation";
    public final static String CMD_NAVI_IS_IN_NAVIGATION = "cmd_navi_is_in_navigation";
    public final static String CMD_NAVI_SET_LOCATION = "cmd_navi_set_location";
    public final static String CMD_NAVI_GET_LOCATION = "cmd_navi_get_location";
    public final static String CMD_NAVI_IS_IN_LOCATION = "cmd_navi_is_in_location";
    public final static String CMD_NAVI_MOVE_DIRECTION = "cmd_navi_move_direction";
    public final static String CMD_NAVI_MOVE_DIRECTION_ANGLE = "cmd_navi_move_direction_angle";
    /**
     * The _SOFT variant, like the velocity-report start and stop strings and the position and
     * obstacle report strings below, has no ACTION_NAVI_* int with a matching name.
     */
    public final static String CMD_NAVI_MOVE_DIRECTION_ANGLE_SOFT = "cmd_navi_move_direction_angle_soft";
    public final static String CMD_NAVI_MOVE_DISTANCE_ANGLE = "cmd_navi_move_distance_angle";
    public final static String CMD_NAVI_STOP_MOVE = "cmd_navi_stop_move";
    public final static String CMD_NAVI_SET_MAX_ACCELERATION = "cmd_navi_set_max_acceleration";
    public final static String CMD_NAVI_GET_NAVIGATION_ANGLE_SPEED = "cmd_navi_get_navigation_angle_speed";
    public final static String CMD_NAVI_GET_NAVIGATION_LINE_SPEED = "cmd_navi_get_navigation_line_speed";
    /**
     * Changing and setting the navigation speed are two separate strings; the speed-related ids
     * 115 to 117 carry only getter and report names.
     */
    public static final String CMD_NAVI_CHANGE_NAVIGATION_SPEED = "cmd_navi_change_navigation_speed";
    public static final String CMD_NAVI_SET_NAVIGATION_SPEED = "cmd_navi_set_navigation_speed";
    public final static String CMD_NAVI_CRUISELAYOUT_START = "cmd_navi_cruiselayout_start";
    public final static String CMD_NAVI_CRUISELAYOUT_STOP = "cmd_navi_cruiselayout_stop";
    public final static String CMD_NAVI_CRUISE_START = "cmd_navi_cruise_start";
    public final static String CMD_NAVI_CRUISE_STOP = "cmd_navi_cruise_stop";
    public final static String CMD_NAVI_RELOCATION = "cmd_navi_relocation";
    public final static String CMD_NAVI_SET_POSE_LOCATION = "cmd_navi_set_pose_location";
    public final static String CMD_NAVI_SET_POSE_ESTIMATE = "cmd_navi_set_pose_estimate";
    public final static String CMD_NAVI_START_CREATING_MAP = "cmd_navi_start_creating_map";
    public final static String CMD_NAVI_STOP_CREATING_MAP = "cmd_navi_stop_creating_map";
    public final static String CMD_NAVI_SWITCH_MAP = "cmd_navi_switch_map";
    public final static String CMD_NAVI_GET_PLACE_NAME = "cmd_navi_get_place_name";
    public final static String CMD_NAVI_GET_PLACE_LIST = "cmd_navi_get_place_list";
    public final static String CMD_NAVI_GO_POSITION = "cmd_navi_go_position";
    public final static String CMD_NAVI_IS_ESTIMATE = "cmd_navi_is_estimate";
    public final static String CMD_NAVI_SAVE_ESTIMATE = "cmd_navi_save_estimate";
    public final static String CMD_NAVI_GO_DEFAULT_THETA = "cmd_navi_go_default_theta";
    public final static String CMD_NAVI_START_VELOCITY_REPORT = "cmd_navi_start_velocity_report";
    public final static String CMD_NAVI_STOP_VELOCITY_REPORT = "cmd_navi_stop_velocity_report";
    public final static String CMD_NAVI_REPORT_VELOCITY_CHANGE = "cmd_navi_report_navigation_velocity_change";
    public final static String CMD_NAVI_REPORT_POSITION = "cmd_navi_report_position";
    public final static String CMD_NAVI_REPORT_START_AVOID_OBSTACLE = "cmd_navi_report_start_avoid_obstacle";
    public final static String CMD_NAVI_REPORT_END_AVOID_OBSTACLE = "cmd_navi_report_end_avoid_obstacle";
    public final static String CMD_NAVI_GET_UPDATE_PARAMS = "cmd_navi_get_update_params";
    public final static String CMD_NAVI_RESET_ESTIMATE = "cmd_navi_reset_estimate";
    public final static String CMD_NAVI_SET_CONFIG = "cmd_navi_set_config";
    public final static String CMD_NAVI_GET_CONFIG = "cmd_navi_get_config";
    public final static String CMD_NAVI_SET_PATROL_LIST = "cmd_navi_set_patrol_list";
    public final static String CMD_NAVI_GET_PATROL_LIST = "cmd_navi_get_patrol_list";
    public final static String CMD_NAVI_GET_PLACE_LIST_WITH_NAME = "cmd_navi_get_place_list_with_name";
    public final static String CMD_NAVI_GET_PLACELIST_WITH_NAMELIST = "cmd_navi_get_placelist_with_namelist";
    public final static String CMD_NAVI_GET_PLACELIST_BY_MAPNAME = "cmd_navi_get_placelist_by_mapname";
    public final static String CMD_NAVI_RESUME_SPECIAL_PLACE_THETA = "cmd_navi_resume_special_place_theta";
    public final static String CMD_NAVI_REFRESH_MD5 = "cmd_navi_refresh_md5";
    public final static String CMD_NAVI_LOAD_CURRENT_MAP = "cmd_navi_load_current_map";
    public final static String CMD_NAVI_PARSE_PLACE_LIST = "cmd_navi_parse_place_list";
    public final static String CMD_NAVI_SET_FIXED_ESTIMATE = "cmd_navi_set_fixed_estimate";
    public final static String CMD_NAVI_IS_HAS_VISIION = "cmd_navi_is_has_vision";
    public final static String CMD_NAVI_SET_CRUISE_ROUTE = "cmd_navi_set_cruise_route";
    public final static String CMD_NAVI_GET_CRUISE_ROUTE = "cmd_navi_get_cruise_route";
    public final static String CMD_NAVI_EDIT_PLACE = "cmd_navi_edit_place";
    public final static String CMD_NAVI_GET_ERROR_LOG = "cmd_navi_get_error_log";
    public final static String CMD_NAVI_PACK_LOG_FILE = "cmd_navi_pack_log_file";
    public final static String CMD_NAVI_GET_LOG_FILE = "cmd_navi_get_log_file";
    /**
     * These two match by name the low ids ACTION_GET_FULL_CHECK_STATUS (28) and
     * ACTION_LOCATE_VISION (25), not any id in the 100-plus navigation range.
     */
    public final static String CMD_NAVI_GET_FULL_CHECK_STATUS = "cmd_navi_get_full_check_status";
    public final static String CMD_NAVI_GET_SENSOR_STATUS = "cmd_navi_get_sensor_status";
    public final static String CMD_NAVI_LOCATE_VISION = "cmd_navi_locate_vision";
    public final static String CMD_NAVI_SET_MAP_INFO = "cmd_navi_set_map_info";
    public final static String CMD_NAVI_REMOVE_LOCATION = "cmd_navi_remove_location";

    // 移动方向子命令
    public final static String CMD_NAVI_MOVE_SUB_FORWARD = "forward";
    public final static String CMD_NAVI_MOVE_SUB_BACKWARD = "backward";
    public final static String CMD_NAVI_MOVE_SUB_TURN_LEFT = "turn_left";
    public final static String CMD_NAVI_MOVE_SUB_TURN_RIGHT = "turn_right";
    public final static String CMD_NAVI_MOVE_SUB_TURN_BACK = "turn_back";
    public final static String CMD_NAVI_MOVE_SUB_ROTATE = "rotate";
    public final static String CMD_NAVI_MOVE_SUB_STOP = "stop";

    // 动作控制关键字(公开)
    public final static String CMD_HEAD_REGISTER = "cmd_head_register";
    public final static String CMD_HEAD_UNREGISTER = "cmd_head_unregister";
    public final static String CMD_HEAD_MOVE_HEAD = "cmd_head_move_head";
    public final static String CMD_HEAD_SWITCH_CAMERA = "cmd_head_switch_camera";
    public final static String CMD_HEAD_SET_TRACK_TARGET = "cmd_head_set_track_target";
    public final static String CMD_HEAD_STOP_TRACK_TARGET = "cmd_head_stop_track_target";
    public final static String CMD_HEAD_GET_ALL_PERSON_INFOS = "cmd_head_get_all_person_infos";
    public final static String CMD_HEAD_GET_PERSON_INFO_BY_NAME = "cmd_head_get_person_info_by_name";
    public final static String CMD_HEAD_STOP_SEND_PERSON_INFOS = "cmd_head_stop_send_person_infos";
    public final static String CMD_HEAD_SEARCH_PERSON_BY_NAME = "cmd_head_search_person_by_name";
    public final static String CMD_HEAD_GET_PICTURE_BY_ID = "cmd_head_get_picture_by_id";

    // 明确语义的获取信息
    public final static String CMD_REPORT_NAVIGATION_STATUS = "cmd_report_navigation_status";
    public final static String CMD_HEAD_GET_LAST_POSITION = "cmd_head_get_last_position";
    public final static String CMD_HEAD_IS_HEADER_CONNECTED = "cmd_head_is_header_connected";

    /**
     * Two JSON key names whose values are single lower-case words with no separator between left
     * or right and angle.
     */
    public static final String JSON_HEAD_LEFT_ANGLE = "leftangle";
    public static final String JSON_HEAD_RIGHT_ANGLE = "rightangle";

    // 开发调试接口
    public final static String CMD_HEAD_VIDEO_RECORD = "cmd_head_video_record";
    public final static String CMD_HEAD_TESTCASE = "cmd_head_testcase";
    public final static String CMD_HEAD_REGISTER_BY_PIC = "cmd_head_register_by_pic";
    public final static String CMD_HEAD_START_UPDATE = "cmd_head_start_update";
    public final static String CMD_HEAD_GET_VERSION = "cmd_head_get_version";
    public final static String CMD_HEAD_GET_UPDATE_PARAMS = "cmd_head_get_update_params";
    public final static String CMD_HEAD_GET_GESTURE_INFOS = "cmd_head_get_gesture_infos";
    public final static String CMD_HEAD_STOP_GESTURE_INFOS = "cmd_head_stop_gesture_infos";
    public final static String CMD_HEAD_GET_MOVEMENT = "cmd_head_get_movement";
    public final static String CMD_HEAD_GET_ALL_FACE_POS = "cmd_head_get_all_face_pos";
    public final static String CMD_HEAD_STOP_ALL_FACE_POS = "cmd_head_stop_all_face_pos";
    /**
     * This value and CMD_HEAD_GET_VERSION above are different strings, so a caller matching one
     * does not match the other; CMD_HEAD_START_SCP likewise has no ACTION_HEAD_* id with that
     * name.
     */
    public final static String CMD_HEAD_OTA_GET_VERSION = "cmd_head_ota_get_version";
    public final static String CMD_HEAD_RESTART = "cmd_head_restart";
    public final static String CMD_HEAD_START_SCP = "cmd_head_start_scp";
    public final static String CMD_HEAD_GET_STATUS = "cmd_head_get_status";
    public final static String CMD_HEAD_GET_CAMERA_STATUS = "cmd_head_get_camera_status";

    public final static String CMD_HEAD_GET_DEPTH_STATUS = "cmd_head_get_depth_status";
    public final static String CMD_HEAD_GET_FOV_STATUS = "cmd_head_get_fov_status";
    public final static String CMD_HEAD_MASTER_SWITCH = "cmd_head_master_switch";

    /**
     * Serial-number strings for head and navigation; their ids are 204 and 205, adjacent in value
     * although declared in different blocks.
     */
    public final static String CMD_HEAD_GET_SERIAL_NUMBER = "cmd_head_get_serial_number";
    public final static String CMD_NAVI_GET_SERIAL_NUMBER = "cmd_navi_get_serial_number";

    /**
     * Two strings, start and stop, while the int side has the single ACTION_HEAD_RECORD_FACE_DATA
     * (222).
     */
    public final static String CMD_HEAD_RECORD_FACE_START = "cmd_head_record_face_start";
    public final static String CMD_HEAD_RECORD_FACE_STOP = "cmd_head_record_face_stop";


    public final static String CMD_NAVI_GET_MAP_NAME = "cmd_navi_get_map_name";
    public final static String CMD_NAVI_GET_POSITION = "cmd_navi_get_position";
    public final static String CMD_NAVI_CLEAR_CUR_NAVI_MAP = "cmd_navi_clear_cur_navi_map";

    public final static String CMD_NAVI_REMOVE_MAP = "cmd_navi_remove_map";
    public final static String CMD_NAVI_SWITCH_CURRENT_MAP = "cmd_navi_switch_current_map";
    public final static String CMD_NAVI_SWITCH_MANUAL_MODE = "cmd_navi_switch_manual_mode";
    /**
     * Auto-charge start and end use the cmd_can_ prefix while switching the auto-charge mode uses
     * cmd_navi_, even though ACTION_AUTO_CHARGE_START, ACTION_AUTO_CHARGE_END and
     * ACTION_SWITCH_AUTO_CHARGE_MODE sit together at 172, 173 and 175.
     */
    public final static String CMD_CAN_AUTO_CHARGE_START = "cmd_can_auto_charge_start";
    public final static String CMD_CAN_AUTO_CHARGE_END = "cmd_can_auto_charge_end";
    public final static String CMD_NAVI_SWITCH_AUTO_CHARGE_MODE = "cmd_navi_switch_auto_charge_mode";

    /**
     * CAN strings all start with cmd_can_. Several, such as CMD_CAN_GET_BOARD_VERSION,
     * CMD_CAN_GET_STATUS, the two OTA entries and the open, close and jni2 LAMB entries, have no
     * int id with a matching name.
     */
    public final static String CMD_CAN_GET_AUTO_CHARGE_VERSION = "cmd_can_get_auto_charge_version";
    public final static String CMD_CAN_GET_BATTERY_VERSION = "cmd_can_get_battery_version";
    public final static String CMD_CAN_GET_BOARD_VERSION = "cmd_can_get_board_version";
    public final static String CMD_CAN_GET_MOTOR_H_VERSION = "cmd_can_get_motor_h_version";
    public final static String CMD_CAN_GET_MOTOR_V_VERSION = "cmd_can_get_motor_v_version";
    public final static String CMD_CAN_GET_PSB_VERSION = "cmd_can_get_psb_version";
    public final static String CMD_CAN_GET_STATUS = "cmd_can_get_status";
    public final static String CMD_CAN_GET_CHARGE_STATUS = "cmd_can_get_charge_status";
    public final static String CMD_CAN_GET_EMERGENCY_STATUS = "cmd_can_get_emergency_status";
    public final static String CMD_CAN_BATTERY_TIME_REMAIN = "cmd_can_battery_time_remain";
    public final static String CMD_CAN_CHARGE_TIME_REMAIN = "cmd_can_charge_time_remain";
    public final static String CMD_CAN_ROBOT_REBOOT = "cmd_can_robot_reboot";
    public final static String CMD_CAN_SHIPPING_MODE = "cmd_can_shipping_mode";
    public final static String CMD_CAN_OTA_START = "cmd_can_ota_start";
    public final static String CMD_CAN_OTA_GET_STATE = "cmd_can_ota_get_state";
    /**
     * Four LAMB strings stand against two ids, ACTION_LAMB_ANIMATION (185) and ACTION_LAMB_COLOR
     * (186), which sit in the remote block.
     */
    public final static String CMD_CAN_LAMB_ANIM = "cmd_can_lamb_anim";
    public final static String CMD_CAN_LAMB_COLOR = "cmd_can_lamb_color";
    public final static String CMD_CAN_LAMB_OPEN = "cmd_can_lamb_open";
    public final static String CMD_CAN_LAMB_CLOSE = "cmd_can_lamb_close";
    public final static String CMD_CAN_LAMB_JNI2 = "cmd_can_lamb_jni2";

    /**
     * CMD_CAN_STOP_SEND_INFRARED_INFO has no id; the infrared get, charge-without-estimate and
     * wheel version strings pair by name with ids 244 to 247.
     */
    public final static String CMD_CAN_GET_INFRARED_INFO = "cmd_can_get_infrared_info";
    public final static String CMD_CAN_STOP_SEND_INFRARED_INFO = "cmd_can_stop_send_infrared_info";
    public final static String CMD_CAN_START_CHARGE_WITHOUT_ESTIMATE = "cmd_can_start_charge_without_estimate";
    public final static String CMD_CAN_GET_WHEEL_L_VERSION = "cmd_can_get_wheel_l_version";
    public final static String CMD_CAN_GET_WHEEL_R_VERSION = "cmd_can_get_wheel_r_version";
    /**
     * Pairs by name with ACTION_CAN_GET_ROTATE_SUPPORT (223).
     */
    public final static String CMD_CAN_GET_ROTATE_SUPPORT = "cmd_can_get_rotate_support";

    /**
     * Status report codes 1001 to 1025 run without a gap, and 1100, 1101 and 1200 follow below out
     * of order. 1001 and 1002 equal OTA_REQ_ID and REMOTE_REQ_ID, so an int of 1001 reads as a
     * position report or as a request id depending only on where it came from.
     */
    public final static int STATUS_POSITION_REPORT = 1001;
    public final static int STATUS_GUEST_APPEAR = 1002;
    public final static int STATUS_GUEST_LOST = 1003;
    public final static int STATUS_GUEST_NOT_FOUND = 1004;
    public final static int STATUS_GUEST_INFO = 1005;
    public final static int STATUS_INFO_UPDATE = 1006;
    public final static int STATUS_GUEST_WAIT_TIMEOUT = 1007;
    public final static int STATUS_GUEST_NEAR = 1008;
    public final static int STATUS_GUEST_FARAWAY = 1009;
    public final static int STATUS_LEAD_NORMAL = 1010;
    public final static int STATUS_LEAD_DESTINATION_ARRIVE = 1011;
    public final static int STATUS_DEST_NEAR = 1012;
    public final static int STATUS_TRACK_TARGET_SUCCEED = 1013;
    public final static int STATUS_START_NAVIGATION = 1014;
    public final static int STATUS_START_CRUISE = 1015;
    public final static int STATUS_GOAL_OCCLUDED = 1016;
    public final static int STATUS_GOAL_OCCLUDED_END = 1017;
    public final static int STATUS_NAVI_AVOID = 1018;
    public final static int STATUS_NAVI_AVOID_END = 1019;
    public final static int STATUS_NAVI_OUT_MAP = 1020;
    public final static int STATUS_CRUISE_REACH_POINT = 1021;
    public final static int STATUS_STOP_CREATE_MAP_EXPECTED_TIME = 1022;
    public final static int STATUS_NAVI_OBSTACLES_AVOID = 1023;
    public final static int STATUS_ALREADY_AT_START_CHARGE_POINT = 1024;
    public final static int STATUS_NAVI_GLOBAL_PATH_FAILED = 1025;

    /**
     * 1200 stands apart from the 1001 to 1025 run and is the largest ordinary int code in the
     * class; only RESPONSE_INVALID_STATUS is higher.
     */
    public static final int STATUS_COLLECT_PICTURE = 1200;

    /**
     * 1100 and 1101 are declared after 1200 but are smaller, so numeric order and source order
     * differ here.
     */
    public static final int STATUS_GUEST_STOP_FOLLOW = 1100;
    public static final int STATUS_GUEST_STRANGE = 1101;


    /**
     * Shares the STATUS_ prefix with the int codes above but is a String, so the compiler rejects
     * comparing it directly with one of them.
     */
    public final static String STATUS_SET_CHARGE_PILE = "status_set_charge_pile";

    /**
     * The value status equals JSON_NAVI_POSITION_STATUS, so both constants name the same JSON key.
     */
    public final static String JSON_HEAD_STATUS = "status";

    /**
     * The value is camelCase, unlike the snake_case keys around it; String.equals is
     * case-sensitive, so repositionvision in lower case would not match it.
     */
    public final static String REPOSITION_VISION = "repositionVision";

    // 核心service内部定义
    // start a new navigation
    public final static String REQ_START_NAVIGATION = "go_place";
    // stop current navigation
    public final static String REQ_STOP_NAVIGATION = "cancel_navigation";
    public final static String REQ_SWITCH_MAP = "switch_map";
    // 设置定位点 player所在当前位置
    public final static String REQ_SETLOCATION = "set_place";
    public final static String REQ_GET_PLACELIST = "get_place_list";
    public final static String REQ_GET_PLACENAME = "get_place_name";
    public final static String REQ_START_RECEPTION = "start_reception";
    public final static String REQ_STOP_RECEPTION = "exit_reception";
    public final static String REQ_GET_MODULE_STATUS = "get_module_status";

    // 大模块事件
    public final static String REQ_DEFAULT = "req_default";
    /**
     * Lead start and stop values name lead_person; they are Strings, separate from the int ids
     * ACTION_LEAD (12) and ACTION_LEADPERSON (0).
     */
    public final static String REQ_START_LEADING = "start_lead_person";
    public final static String REQ_STOP_LEADING = "stop_lead_person";
    // 重定位
    public final static String REQ_REPOSITION = "req_reposition";
    public final static String REQ_REMOTE_RELOCATE = "req_remote_relocate";
    // 切换开机help
    public final static String REQ_SWITCH_OPEN_ID = "req_switch_open_id";
    // 去充电
    public final static String REQ_GO_CHARGING = "go_charging";
    /**
     * REQ_SPEECH is the bare word speech while its two neighbours carry req_speech_.
     */
    public final static String REQ_SPEECH = "speech";
    public final static String REQ_SPEECH_WAKEUP = "req_speech_wakeup";
    public final static String REQ_SPEECH_SLEEP = "req_speech_sleep";

    public final static String REQ_SEARCH_CALENDAR = "calendar_search_calendar";
    public final static String REQ_WEATHER_GET_WEATHER = "weather_get_weather";

    public final static String REQ_HEAD_STOP = "head_stop";
    public final static String REQ_HEAD_UP = "head_up";
    public final static String REQ_HEAD_DOWN = "head_down";
    public final static String REQ_HEAD_LEFT = "head_turn_left";
    public final static String REQ_HEAD_RIGHT = "head_turn_right";

    public final static String REQ_CHAT = "chat_chat";  // 小助手闲聊
    public final static String REQ_ASK_SKILL = "chat_ask_skill";  // 小助手技能集

    public final static String REQ_SPEECH_TEXT = "req_speech_text";
    /**
     * The field says STOP_CURRENT but the value is req_stop; matching happens on the value, so
     * only req_stop is recognised.
     */
    public final static String REQ_STOP_CURRENT = "req_stop";
    public final static String REQ_NORMAL = "req_normal";  // 普通
    public final static String REQ_BATTERY_LOW = "req_battery_low";  // 低电
    public final static String REQ_EMERGENCY_PRESS = "req_emergency_press";  // 急停被按下
    public final static String REQ_EMERGENCY_RELEASE = "req_emergency_release";  // 急停抬起
    public final static String REQ_BIND_FAILED = "req_bind_failed";    // 绑定失败
    public final static String REQ_START_CHARGE = "req_start_charge";
    public final static String REQ_STOP_CHARGING = "req_stop_charging";
    public final static String REQ_BATTERY_CHARGING = "req_battery_charging";
    public final static String REQ_BATTERY_FULL = "req_battery_full";
    public final static String MOVE_CONFIRM = "move_confirm";

    /**
     * start is also the value of JSON_HEAD_START and INSPECTION_ACTION_START_MSG; the three fields
     * are indistinguishable at run time because equal literals are interned to one object.
     */
    public final static String START = "start";

    public final static String REQ_SET_LIGHT = "req_set_light";
    // 服务远程下发通知到大模块data 和后来warming相关显示的大模块状态动作请求
    public final static String REQ_SET_CHARGE_PILE = "req_set_charge_pile";
    public final static String REQ_GO_RECEPTION_POINT = "req_go_reception_point";
    public final static String REQ_TELL_ME_WHY = "tell_me_why";
    public final static String REQ_PLAY_EMOJI = "play_emoji";
    public final static String REQ_STOP_EMOJI = "stop_emoji";
    public final static String REQ_SWITCH_EMOJI = "switch_emoji";
    /**
     * go_forward is the only one of these three with a go_ prefix; REQ_LEFT and REQ_RIGHT hold the
     * same text as CMD_NAVI_MOVE_SUB_TURN_LEFT and CMD_NAVI_MOVE_SUB_TURN_RIGHT.
     */
    public final static String REQ_FORWARD = "go_forward";
    public final static String REQ_LEFT = "turn_left";
    public final static String REQ_RIGHT = "turn_right";
    public final static String REQ_OTA_INSPECT = "req_ota_inspect";
    public final static String REQ_OTA_AUTH = "req_ota_auth";
    public final static String REQ_OTA_RESULT = "req_ota_result";
    /**
     * The field name ends FULL_PAC, yet the value is just req_ota_download; JSON_OTA_DOWNLOAD_FULL
     * further down is the separate key download_full_package.
     */
    public final static String REQ_OTA_DOWNLOAD_FULL_PAC = "req_ota_download";
    public final static String REQ_OTA_UPGRADE = "req_ota_upgrade";
    // 远程升级通知
    public final static String REQ_OTA_REMOTE = "req_ota_remote";
    // 强制升级通知
    public final static String REQ_OTA_UPGRADE_FORCE = "req_ota_upgrade_force";

    public final static String REQ_OTA_FINISH = "req_ota_finish";

    /**
     * diagnostic_mode and other_other carry no req_ prefix.
     */
    public final static String REQ_DIAGNOSTIC = "diagnostic_mode";
    public final static String REQ_OTHER_OTHER = "other_other";

    // 以下为绑定的内部请求
    public final static String REQ_FIRST_EXIT_ALL = "exit_init";
    public final static String REQ_FIRST_INIT_SWITCH_MAP = "init_switch_map";
    public final static String REQ_FIRST_LOGIN_FAIL = "req_first_login_fail";
    public final static String REQ_FIRST_START_MAPPING = "start_mapping";
    public final static String REQ_FIRST_SET_CHARGING_PILE = "set_charging_pile";
    public final static String REQ_FIRST_ROBOT = "robot";
    public final static String REQ_FIRST_TYPE_ROBOT_INFO = "type_robot_info";
    public final static String REQ_FIRST_EXIT_BUILD = "exit_build";
    public final static String REQ_FIRST_POSE_ESTIMATE_OK = "pose_estimate_ok";
    public final static String REQ_FIRST_CHARGING = "first_recharging";

    // 运营
    public final static String REQ_SET_POSEPLACE = "set_pose_place";
    public final static String REQ_START_CREATINGMAP = "start_creating_map";
    public final static String REQ_STOP_CREATINGMAP = "stop_creating_map";
    public final static String REQ_START_GUESTOUT = "guest_out_start";
    public final static String REQ_STOP_GUESTOUT = "guest_out_stop";
    public final static String REQ_REMOTE_CONTROL_START = "remote_control_start";
    public final static String REQ_REMOTE_CONTROL_STOP = "remote_control_stop";
    public final static String REQ_REMOTE_BIND_SUCCESSFUL = "remote_bind_successful";
    public final static String REQ_REMOTE_BIND_FAILED = "remote_bind_failed";

    public final static String REQ_MEDICAL_LINE = "yi_hao_xian_yi_hao_xian";
    /**
     * go_position and navi_stop share words with CMD_NAVI_GO_POSITION and CMD_NAVI_STOP_NAVIGATION
     * but not their values.
     */
    public final static String REQ_GO_POSITION = "go_position";
    public final static String REQ_NAVI_STOP = "navi_stop";
    public final static String REQ_SET_POSEESTIMATE = "set_pose_estimate";

    /**
     * Function ids 0 to 6 run consecutively, then HW_FUNCTION_SPEECH jumps to 10; 7 to 9 are named
     * by no constant. These overlap the HW_STATUS_* values 0 to 5 on the next lines, so an int
     * alone cannot say which of the two families it belongs to.
     */
    public static final int HW_FUNCTION_DEFAULT = 0;
    public static final int HW_FUNCTION_NAVI = 1;
    public static final int HW_FUNCTION_HEAD = 2;
    public static final int HW_FUNCTION_ARM = 3;
    public static final int HW_FUNCTION_STM32 = 4;
    public static final int HW_FUNCTION_REMOTE = 5;
    public static final int HW_FUNCTION_CAN = 6;
    public static final int HW_FUNCTION_SPEECH = 10;

    /**
     * States 0 to 5 form one consecutive run, so a test status >= HW_STATUS_IDLE selects IDLE,
     * RUNING, GO_AHEAD and GO_BACK and leaves NONE and NOT_AVAILABLE out.
     */
    public static final int HW_STATUS_NONE = 0;
    public static final int HW_STATUS_NOT_AVAILABLE = 1;
    public static final int HW_STATUS_IDLE = 2;
    public static final int HW_STATUS_RUNING = 3;
    public static final int HW_STATUS_GO_AHEAD = 4;
    public static final int HW_STATUS_GO_BACK = 5;

    /**
     * A String among the int HW_ constants; the JSON_HEAD_TIMEOUT key after it holds timeout, the
     * same text as PARAMS_TIMEOUT further down.
     */
    public static final String HW_WHEEL_MOTOR_BLOCKED = "wheel_motor_blocked";
    public static final String JSON_HEAD_TIMEOUT = "timeout";

    /**
     * HW_NAVI_PACK_LOG_END (pack_log_end) and STATUS_PACK_LOG_END (status_pack_log_end) are
     * different values, so each is matched only by its own text.
     */
    public static final String HW_NAVI_PACK_LOG_END = "pack_log_end";
    public static final String HW_NAVI_ERROR_LOG = "bxm_tk1";
    public static final String HW_NAVI_ESTIMATE_LOST = "pose_estimate_lost";

    public static final String JSON_HEAD_ONE_SHOT = "oneshot";
    public static final String JSON_HEAD_MASTER_SWITCH_TYPE = "switch_type";

    /**
     * JSON_HEAD_ keys; several hold the same text as constants in other groups, for example start,
     * stop, forward and backward, and name equals NEWPLACENAME near the end of the class.
     */
    public static final String JSON_HEAD_PERSON_NAME = "person_name";
    public static final String JSON_HEAD_MODE = "mode";
    public static final String JSON_HEAD_HORIZONTAL = "horizontal";
    public static final String JSON_HEAD_VERTICAL = "vertical";
    public static final String JSON_HEAD_RELATIVE = "relative";
    public static final String JSON_HEAD_ABSOLUTE = "absolute";
    public static final String JSON_HEAD_START = "start";
    public static final String JSON_HEAD_STOP = "stop";
    public static final String JSON_HEAD_CONTINUOUS = "continuous";
    public static final String JSON_HEAD_NAME = "name";
    public static final String JSON_HEAD_ID = "id";
    public static final String JSON_HEAD_VSPEED = "vspeed";
    public static final String JSON_HEAD_HSPEED = "hspeed";
    public static final String JSON_HEAD_VMODE = "vmode";
    public static final String JSON_HEAD_HMODE = "hmode";
    public static final String JSON_HEAD_COUNT = "count";
    public static final String JSON_HEAD_LOCATION = "location";
    public static final String JSON_HEAD_CONTROL = "control";
    /**
     * file_path also equals JSON_CAN_FILE_PATH, so a JSON object written with one key is read back
     * by the other.
     */
    public static final String JSON_HEAD_FILE_PATH = "file_path";
    public static final String JSON_HEAD_LOOPER = "looper";
    public static final String JSON_HEAD_FORWARD = "forward";
    public static final String JSON_HEAD_BACKWARD = "backward";
    /**
     * The key's value is camelCase; the two ints below are the only values named for it, 1 for
     * need and 0 for not need.
     */
    public static final String JSON_HEAD_IS_NEED_INVALID_PERSON = "isNeedInvalidPerson";
    public static final int JSON_HEAD_NEED_INVALID_PERSON = 1;
    public static final int JSON_HEAD_NOT_NEED_INVALID_PERSON = 0;

    // 头部默认角度
    public static final int DEFAULT_HORIZONTAL_ANGLE = 0;
    public static final int DEFAULT_VERTICAL_ANGLE = 70;

    // 灯语来源key值
    public static final String JSON_LAMB_TARGET = "target";
    // 当前灯语类型key值
    public static final String JSON_LAMB_START_TIME = "start_time";
    public static final String JSON_LAMB_END_TIME = "end_time";
    public static final String JSON_LAMB_ON_TIME = "on_time";
    public static final String JSON_LAMB_COLOR_RGB_VALUE = "color_rgb_value";
    public static final String JSON_LAMB_RGB_START = "rgb_start";
    public static final String JSON_LAMB_RGB_END = "rgb_end";
    public static final String JSON_LAMB_RGB_FREEZE = "rgb_freeze";
    public static final String JSON_LAMB_REPEAT = "repeat";

    // CAN升级相关
    public static final String JSON_CAN_FILE_PATH = "file_path";
    public static final String JSON_CAN_BOARD = "board";
    public static final String JSON_CAN_BOARD_APP_VERSION = "board_app_version";
    public static final String JSON_CAN_OTA_START_RESULT = "start_result";
    public static final String JSON_CAN_OTA_START_ERR_MSG = "error_message";

    // 远程全局开关字段
    public static final String JSON_CAN_REMOTE_ENABLE = "enable";

    // OTA相关
    public final static String VERSION_ROBOT_OS = "version_robot_os";
    public final static String VERSION_MODULE_APP = "version_module_app";

    public final static String JSON_OTA_FORCEUPATE = "is_force_update";
    public final static String JSON_OTA_DOWNLOAD_FULL = "download_full_package";

    public final static String JSON_OTA_TARGET_VERSION = "ota_target_version";
    public final static String JSON_OTA_TARGET_DESCRITION = "ota_target_description";
    // OTA service和ota server共用
    public final static String JSON_OTA_NEED_DOWNLOAD = "need_download";
    public final static String JSON_OTA_INSTALL_PERCENT = "install_percent";
    public final static String JSON_OTA_IS_DOWNLOAD_PROGRESS = "is_download_progress";
    public final static String JSON_OTA_IS_USER_TOUCH = "is_user_touch";

    /**
     * Every SYSTEM_ value begins with system_, which keeps these apart by prefix from the req_ and
     * status_ strings.
     */
    public final static String SYSTEM_EMERGENCY = "system_emergency";
    public final static String SYSTEM_BATTERY = "system_battery";
    public final static String SYSTEM_BATTERY_LOW = "system_battery_low";
    public final static String SYSTEM_OTA = "system_ota";
    public final static String SYSTEM_AUTO_OTA = "system_auto_ota";
    public final static String SYSTEM_INSPECTION = "system_inspection";
    public final static String SYSTEM_REPOSITION = "system_reposition";
    public final static String SYSTEM_REMOTE_REPOSITION = "system_remote_reposition";
    public final static String SYSTEM_START_CHARGE = "system_start_charge";
    public final static String SYSTEM_SET_CHARGE_PILE = "system_set_charge_pile";
    // 打开远程控制Activity时，绑定成功之后发送的请求
    public final static String SYSTEM_REMOTE_BIND = "system_remote_bind";

    public final static String START_CHARGE_OK = "start_charge_ok";
    public final static String START_CHARGE_FAIL = "start_charge_fail";

    // 确认定位点
    public final static String START_CHARGE_PILE_POSE = "充电桩";
    public final static String START_BACK_CHARGE_POSE = "回充点";

    // 服务内部定义
    // 通知服务核心完成充电还是开始行动(SpeechHub)
    public final static String STATUS_REQUEST_FINISHED = "request_finished";
    // 通知服务核心完成充电初始化(自动建图) (SpeechHub)
    public final static String STATUS_RELOCATE_EVENT = "relocate_event";
    // 重定位初始化权限归属: start 自动建图(SpeechHub) relocate 自动建图结束(服务核心)
    public final static String RELOCATE_ACTION = "relocate_action";
    /**
     * The two switch values share the relocate_switch_ prefix and differ only in their last word.
     */
    public final static String RELOCATE_SWITCH_OPEN = "relocate_switch_open";
    public final static String RELOCATE_SWITCH_CLOSE = "relocate_switch_close";
    // 定位质量判断服务和信道服务判断继续需要
    public final static String STATUS_POSE_ESTIMATE = "status_pose_estimate";
    // 回充失败后重进充电桩判断
    public final static String ESTIMATE_OK_REPORT = "estimate_ok_report";
    // 重定位内置事件发送标识
    public final static String STATUS_PROCESS_STATE= "status_process_state";

    // 内部事件发送关键字
    public final static String REPORT_STATUS_CHANGE = "report_status_change";
    public final static String REPORT_NAVI_ADD_LOCATION = "report_add_location";

    // 导航新增
    public final static String STATUS_PUSH_EXCEED_DISTANCE = "navi_push_exceed_distance";

    // 核心service内部约定
    // 运动结果通知 finished 完成，failed 失败
    public final static String FINISHED = "finished";
    public final static String FAILED = "failed";
    //性能数据通道
    public final static String STATUS_STATISTIC = "navi_statistic";
    public final static String STATUS_MAP = "navi_map";
    public final static String STATUS_MAP_LIST = "navi_map_list";
    public final static String STATUS_POSE = "navi_pose";
    public final static String STATUS_SPEED = "navi_speed";
    public final static String STATUS_EVENT = "navi_event";
    public final static String STATUS_HEAD = "status_head";
    public final static String STATUS_WARNING_REPORT = "status_warning_report";
    public final static String STATUS_ERROR_LOG = "status_error_log";
    public final static String STATUS_PACK_LOG_END= "status_pack_log_end";
    public final static String REMOTE_EVENT_RELOCATE = "relocate";
    public final static String REMOTE_EVENT_CLOSE = "close";
    public final static String REMOTE_EVENT_INFRARED = "infrared";

    // 新增报警
    public final static String STATUS_EMERGENCY = "status_emergency";
    public static final String STATUS_SWITCH_MAP = "status_switch_map";
    // 远程绑定结果
    public static final String STATUS_REMOTE_POST = "status_remote_post";
    // 大模块data报告
    public final static String STATUS_MODULE_CHANGE = "status_module_change";
    public final static String STATUS_MODULE_DATA_UPDATE = "status_module_data_update";

    // 内部处理结果
    public final static String NAVIGATION_AVOID = "Avoid";
    public final static String NAVIGATION_AVOID_END = "Avoid end";
    public final static String NAVIGATION_OBSTACLES_AVOID = "obstacles avoid";
    public final static String NAVIGATION_GLOBAL_PATH_FAILED = "global_path_failed";
    public final static String NAVIGATION_OCCLUDED = "occluded";
    public final static String NAVIGATION_CANCELED = "canceled";
    public final static String NAVIGATION_OUT_MAP = "Out of map";
    public final static String NAVIGATION_OCCLUDED_END = "Occluded end";
    /**
     * Success and failure are stored as the text true and false, so Boolean.parseBoolean turns
     * NAVIGATION_OK into true and NAVIGATION_FAILED into false; any other text, such as
     * path_success on the next line, also parses to false.
     */
    public final static String NAVIGATION_OK = "true";
    public final static String NAVIGATION_FAILED = "false";
    public final static String NAVIGATION_PATH_SUCCESS = "path_success";

    /**
     * PARAMS_ERROR contains a space, unlike SUCCEED and most keys here, so it is compared as a
     * whole message rather than a token.
     */
    public final static String SUCCEED = "succeed";
    public final static String PARAMS_ERROR = "params error";

    /**
     * Plain-text error messages containing spaces; each is matched only by its full text.
     */
    public static final String ERROR_ORIGIN_NOT_CONNECT = "origin not connect";
    public static final String ERROR_INVALID_PROTO = "invalid proto";
    public static final String ERROR_REMOTE_ERROR = "aidl error";

    // 客户ID，负责云端、导航、表情策略切换
    public static final String CLIENT_PACKAGE_NAME = "client_package_name";
    /**
     * Request ids reuse numbers from other families: DEBUG_REQ_ID (-101) equals
     * ERROR_RESOURCE_LOCK, OTA_REQ_ID (1001) equals STATUS_POSITION_REPORT and REMOTE_REQ_ID
     * (1002) equals STATUS_GUEST_APPEAR, while MODULE_REQ_ID is 0.
     */
    public static final int MODULE_REQ_ID = 0;
    public static final int DEBUG_REQ_ID = -101;
    public static final int OTA_REQ_ID = 1001;
    public static final int REMOTE_REQ_ID = 1002;

    /**
     * Messages for start-map failures; each is a distinct plain-text string with spaces.
     */
    public static final String ERROR_START_CREATE_MAP = "start create map error";
    public static final String ERROR_START_CREATE_MAP_NOT_IN_WORKING_MODE_CREATE_MAP = "not create map working mode";
    public static final String ERROR_START_CREATE_MAP_NO_FEATURE_SPACE = "storage not enough";
    public static final String ERROR_START_CREATE_MAP_GET_FEATURE_SPACE_FAILED = "get feature space failed";
    public static final String ERROR_START_CREATE_MAP_INVALID_MAP_NAME = "invalid map name";
    /**
     * Send results split by sign: 1 is the only positive, 0 is the waiting state and -1 to -7 are
     * failures. The same 1 and 0 are RESULT_OK and RESULT_STOP below, and -1 to -7 are the
     * ACTION_RESPONSE_* failure codes above with different meanings.
     */
    public static final int CMD_SEND_SUCCESS = 1; // 成功发送并执行成功
    public static final int CMD_SEND_WAITTING = 0; // 等待发送
    public static final int CMD_SEND_ERROR_UNKNOWN = -1; //执行失败，失败原因未知
    public static final int CMD_SEND_ERROR_UNSUPPORTED = -2; //当前固件版本不支持该命令
    public static final int CMD_SEND_ERROR_NO_MATCH_REQ = -3; //找不到对应的执行对象
    public static final int CMD_SEND_ERROR_CANT_RUNNING = -4; //命令执行失败，请点击日志上传反馈
    public static final int CMD_SEND_ERROR_RES_OCUPPIED = -5; //命令执行失败，当前有更高优先级的任务在执行
    public static final int CMD_SEND_ERROR_RES_NOT_HOLD = -6; //命令执行失败，期望的资源没有启动
    public static final int CMD_SEND_ERROR_PERMISSION_DENIED = -7; //权限不足

    /**
     * With SECOND equal to 1000, each unit here is a millisecond. DAY is 24*60*60 = 86,400
     * computed in int, then multiplied by 1000L in long, giving 86,400,000; HOUR is 3,600,000.
     */
    public static final long DAY = 24*60*60*1000L;
    public static final long HOUR = 60*60*1000L;
    /**
     * WEEK is 86,400,000 × 7 = 604,800,000, still within int range, but the field is long so it
     * mixes with long timestamps without a cast.
     */
    public static final long WEEK = DAY*7L;
    /**
     * MONTH is a fixed 28 days, 86,400,000 × 28 = 2,419,200,000, shorter than a 30- or 31-day
     * calendar month. The value exceeds Integer.MAX_VALUE (2,147,483,647); casting it to int wraps
     * to -1,875,767,296, so it has to stay in long arithmetic.
     */
    public static final long MONTH = DAY*28L;
    /**
     * 60*1000 is evaluated in int as 60,000 and then widened to long. Int arithmetic wraps above
     * 2,147,483,647, so a larger product written only with int literals would wrap before
     * widening; MONTH avoids that by starting from the long DAY.
     */
    public static final long MINUTE = 60*1000;
    /**
     * 1000 is the base unit, so MINUTE equals 60 × SECOND and HOUR equals 60 × MINUTE.
     */
    public static final long SECOND = 1000;

    // response跟变量
    public final static String RESPONSE_OK = "ok";
    public final static String RESPONSE_TARGET_NOT_FOUND = "notfound";
    public final static String RESPONSE_ALREADY_IN_MODE = "busy";
    /**
     * Integer.MAX_VALUE, 2,147,483,647, lies far above every other int code here (the largest is
     * 1200), so it cannot collide with a real status. Adding 1 to it wraps to Integer.MIN_VALUE.
     */
    public final static int RESPONSE_INVALID_STATUS = Integer.MAX_VALUE;

    public final static String CMD_STATUS_OK = "ok";
    public final static String CMD_STATUS_FAILED = "failed";

    /**
     * ERROR_REMOTE is -1; the rest run from -101 down to -121 one step at a time with no gaps, so
     * a range test -121 <= code <= -101 covers exactly that run. -101 is also DEBUG_REQ_ID.
     */
    public final static int ERROR_REMOTE = -1;
    public final static int ERROR_RESOURCE_LOCK = -101;
    public final static int ERROR_PARAMETER = -102;
    public final static int ERROR_SWITCH_CAMERA = -103;
    public final static int ERROR_NAVIGATION = -104;
    public final static int ERROR_HEAD = -105;
    public final static int ERROR_TARGET_LOST = -106;
    public final static int ERROR_TARGET_NOT_FOUND = -107;
    public final static int ERROR_DESTINATION_NOT_EXIST = -108;
    public final static int ERROR_DESTINATION_CAN_NOT_ARRAIVE = -109;
    public final static int ERROR_REGISTER_TIMEOUT = -110;
    public final static int ERROR_UNREGISTER_TIMEOUT = -111;
    public final static int ERROR_NO_MATCH_REQ = -112;
    public final static int ERROR_IN_DESTINATION = -113;
    public final static int ERROR_RESULT_PARSE = -114;
    public final static int ERROR_GUEST_STRANGE = -115;
    public final static int ERROR_NOT_ESTIMATE = -116;
    public final static int ERROR_SET_TRACK_FAILED = -117;
    public final static int ERROR_MOVE_HEAD_FAILED = -118;
    public final static int ERROR_LISTENER_INVALID = -119;
    public final static int ERROR_NAVIGATION_FAILED = -120;
    public final static int ERROR_FOLLOW_TIME_OUT = -121;

    /**
     * RESULT_STOP 0, RESULT_OK 1, RESULT_FAILURE 2: unlike the error codes above, the failure
     * value here is positive, so a sign test does not separate these outcomes.
     */
    public final static int RESULT_STOP = 0;
    public final static int RESULT_OK = 1;
    public final static int RESULT_FAILURE = 2;

    // 动作类型
    // 绑定的动作
    public final static String REGISTER_REMOTE_SERVER_EXIST = "register_remote_server_exist";
    public final static String REGISTER_REMOTE_SERVER_NEW = "register_remote_server_new";
    public final static String REGISTER_TIMEOUT = "register_timeout";
    public final static String REGISTER_REMOTE_TYPE = "register_remote_type";
    public final static String REGISTER_REMOTE_NAME = "register_remote_name";
    public final static String REGISTER_REMOTE_DETECT_USER_ID = "register_remote_detect_user_id";
    public final static String REGISTER_REMOTE_DETECT_ROLE = "register_remote_detect_role";
    public final static String REGISTER_REMOTE_PARSE_NULL = "register_remote_parse_null";
    // 检测是否有第三方正在使用机器人
    public final static String REGISTER_DETECT = "register_detect";

    // 远程大模块异常角色检测
    public final static int REMOTE_CODE_FACE_INVALID = 401;
    public final static String REMOTE_FAIL_FACE_INVALID = "remote_fail_face_invalid";
    public final static String REMOTE_LOGIN_HWID_ERROR = "remote_login_hwid_error";
    public final static String REMOTE_LOGIN_ROBOT_NOT_EXIST = "remote_login_robot_not_exist";
    /**
     * skill_update, session_update and login_success carry no remote_ prefix, although they are
     * listed with the remote entries.
     */
    public final static String REMOTE_SKILL_UPDATE = "skill_update";
    public final static String REMOTE_SESSION_UPDATE = "session_update";
    public final static String LOGIN_SUCCESS = "login_success";

    /**
     * DELNAME, OLD_NAME and NEW_NAME hold the camelCase values delName, oldName and newName, which
     * equals matches only with that exact capitalisation.
     */
    public final static String DELNAME = "delName";

    public final static String OLD_NAME = "oldName";
    public final static String NEW_NAME = "newName";

    public final static String STATUS_OTA_PROGRESS = "status_ota_progress";
    public final static String STATUS_OTA_WARNING = "status_ota_warning";

    /**
     * Position keys are short: px and py, with theta and status spelled out; status is the same
     * text as JSON_HEAD_STATUS.
     */
    public final static String JSON_NAVI_POSITION_X = "px";
    public final static String JSON_NAVI_POSITION_Y = "py";
    public final static String JSON_NAVI_POSITION_THETA = "theta";
    public final static String JSON_NAVI_POSITION_STATUS = "status";
    public final static String JSON_NAVI_DERICTION = "direction";
    public final static String JSON_NAVI_DISTANCE = "distance";
    public final static String JSON_NAVI_ANGLE = "angle";
    public final static String JSON_NAVI_IS_IN_LOCATION = "isinlocation";
    public final static String JSON_NAVI_X_ACCELERATE = "x_accelerate";
    public final static String JSON_NAVI_Y_ACCELERATE = "y_accelerate";
    public final static String JSON_NAVI_Z_ACCELERATE = "z_accelerate";
    public final static String JSON_NAVI_NO_NEED_ACCELERATION = "no_need_acceleration";
    public final static String JSON_NAVI_ACCELERATION = "acceleration_speed";
    public final static String JSON_NAVI_IN_NAVIGATION = "innavigation";
    public final static String JSON_NAVI_DESTINATION_NAME = "destination_name";
    public final static String JSON_NAVI_TARGET_PLACE_NAME = "target_place_name";
    public final static String JSON_NAVI_COORDINATE_DEVIATION = "coordinate_deviation";
    public final static String JSON_NAVI_LATENCY = "latency";
    public final static String JSON_NAVI_SITE_EXIST = "siteexist";
    public final static String JSON_NAVI_NAVIGATION_ACCANGULAR_SPEED = "navigation_accangular_speed";
    public final static String JSON_NAVI_NAVIGATION_ACCLINEAR_SPEED = "navigation_acclinear_speed";
    public final static String JSON_NAVI_NAVIGATION_ANGULAR_SPEED = "navigation_angular_speed";
    public final static String JSON_NAVI_NAVIGATION_LINEAR_SPEED = "navigation_linear_speed";
    /**
     * Single-letter keys x, y, z and w; they differ from the _x, _y and _z suffixed speed keys
     * below, which carry linear_speed_ or angular_speed_ in front.
     */
    public final static String JSON_NAVI_DIRECTION_X = "x";
    public final static String JSON_NAVI_DIRECTION_Y = "y";
    public final static String JSON_NAVI_DIRECTION_Z = "z";
    public final static String JSON_NAVI_DIRECTION_W = "w";
    public final static String JSON_NAVI_LINEAR_SPEED_X = "linear_speed_x";
    public final static String JSON_NAVI_LINEAR_SPEED_Y = "linear_speed_y";
    public final static String JSON_NAVI_LINEAR_SPEED_Z = "linear_speed_z";
    public final static String JSON_NAVI_ANGULAR_SPEED_X = "angular_speed_x";
    public final static String JSON_NAVI_ANGULAR_SPEED_Y = "angular_speed_y";
    public final static String JSON_NAVI_ANGULAR_SPEED_Z = "angular_speed_z";
    public final static String JSON_NAVI_LINEAR_SPEED = "linear_speed";
    public final static String JSON_NAVI_ANGULAR_SPEED = "angular_speed";

    /**
     * Statistic keys number their slots 1 to 4 for both double and int, eight value keys alongside
     * the type and str keys.
     */
    public final static String JSON_NAVI_STATISTIC_TYPE = "statistic_type";
    public final static String JSON_NAVI_STATISTIC_STR = "statistic_str";
    public final static String JSON_NAVI_STATISTIC_DOUBLE1 = "statistic_double1";
    public final static String JSON_NAVI_STATISTIC_DOUBLE2 = "statistic_double2";
    public final static String JSON_NAVI_STATISTIC_DOUBLE3 = "statistic_double3";
    public final static String JSON_NAVI_STATISTIC_DOUBLE4 = "statistic_double4";
    public final static String JSON_NAVI_STATISTIC_INT1 = "statistic_int1";
    public final static String JSON_NAVI_STATISTIC_INT2 = "statistic_int2";
    public final static String JSON_NAVI_STATISTIC_INT3 = "statistic_int3";
    public final static String JSON_NAVI_STATISTIC_INT4 = "statistic_int4";

    /**
     * timer, range and type are generic words; deltatime has no separator despite DELTA_TIME in
     * the field name.
     */
    public final static String JSON_TIMER = "timer";
    public final static String JSON_RANGE = "range";
    public final static String JSON_NAVI_OBSTACLE_DELTA_TIME = "deltatime";
    public static final String JSON_TYPE = "type";

    /**
     * First-config keys all begin with first_config_; FIRST_CONFIG_END pairs by name with the two
     * ints that follow, 0 and 1.
     */
    public final static String FIRST_CONFIG_ACTION_COMPLETE = "first_config_action_complete";
    public final static String FIRST_CONFIG_ACTION_COMPLETE_PERMISSION = "first_config_action_complete_permission";
    public final static String FIRST_CONFIG_ACTION_START_CREATE_MAP = "first_config_action_start_create_map";
    public final static String FIRST_CONFIG_REQ_TYPE = "first_config_req_type";
    public final static String FIRST_CONFIG_IS_START_MAPPING = "first_config_is_start_mapping";
    public final static String FIRST_CONFIG_FLAG = "first_config_flag";
    public final static String FIRST_CONFIG_END = "first_config_end";
    public final static int FIRST_CONFIG_END_TO_NEW_MAP = 0;
    public final static int FIRST_CONFIG_END_TO_SYNC_CLOUD_MAP = 1;

    public final static String CHARGING_PILE_CONFIGURED = "charging_pile_configured";

    public final static String JSON_MAP_NAME = "mapName";

    /**
     * Patrol results finished and canceled are the same text as FINISHED and NAVIGATION_CANCELED;
     * aborted appears only here.
     */
    public final static String PATROL_FINISHED = "finished";
    public final static String PATROL_ABORTED = "aborted";
    public final static String PATROL_CANCELED = "canceled";
    /**
     * personName is camelCase; timeout equals JSON_HEAD_TIMEOUT.
     */
    public final static String PARAMS_PERSON_NAME = "personName";
    public final static String PARAMS_TIMEOUT = "timeout";

    // 广播定义，方便核心服务启动广播接收
    // 核心服务运行中
    public final static String INTENT_CORE_RUNNING = "com.qualefen.intent.core.RUNNING";
    // 核心服务异常
    public final static String INTENT_CORE_ERROR = "com.qualefen.intent.core.ERROR";

    // speech
    public final static String INTENT_SPEECH_WAKEUP = "com.qualefen.intent.speech.WAKEUP";
    public final static String INTENT_SPEECH_SLEEP = "com.qualefen.intent.speech.SLEEP";
    public final static String INTENT_SPEECH_FAILURE = "com.qualefen.intent.speech.FAILURE";

    // 远程重启
    public static final String ACTION_REMOTE_REBOOT = "action_remote_reboot";
    // 切换地图广播
    public static final String ACTION_SWITCH_MAP = "action_switch_map";
    public static final String ACTIVITY_FINISH_RESULT = "activity_finish_result";
    public static final String ACTION_REPOSITION = "action_reposition";
    public static final String ACTION_STOP_CHARGING_BY_APP = "action_stop_charging_by_app";


    /**
     * INSPECTION_ACTION_START_STATUS is 101, the same int as ACTION_GET_STATUS, and its message
     * start equals JSON_HEAD_START and START.
     */
    public static final String FIRST_CONFIG_INSPECT_COMPLETE = "first_config_inspect_complete";
    public static final int INSPECTION_ACTION_START_STATUS = 101;
    public static final String INSPECTION_ACTION_START_MSG = "start";
    public static final String INSPECTION_FINISHED_FIRST = "inspection_finished_first";
    public static final String INSPECTION_FINISHED_FIRST_CONFIG = "inspection_finished_first_config";
    public static final String INSPECTION_FINISHED_NORMAL = "inspection_finished_normal";

    /**
     * Inspection errors are -1 to -4 and INSPECTION_PASS is 1, so a sign test separates pass from
     * error; 0 is named by neither.
     */
    public static final int INSPECTION_ERROR_821 = -1;
    public static final int INSPECTION_ERROR_CAN = -2;
    public static final int INSPECTION_ERROR_HEAD = -3;
    public static final int INSPECTION_ERROR_NAVIGATION = -4;

    // 自检通过
    public static final int INSPECTION_PASS = 1;

    // follow policy
    public static final int FOLLOW_FACE_POLICY = 0;
    public static final int FOLLOW_BODY_POLICY = 1;
    public static final int FOLLOW_MAX_POLICY = 2;

    // resource ids
    public static final int RES_INVALID_ID = -1;
    public static final int RES_HEAD_ID = 0;
    public static final int RES_HEAD_CAMERA_ID = 1;
    public static final int RES_CHASSIS_ID = 2;
    public static final int RES_CHASSIS_LIGHT_ID = 3;
    public static final int RES_RADAR_ID = 4;
    public static final int RES_MAX_ID = 5;

    /**
     * Where a block gives a package string, every action and class string in that block starts
     * with it; the head block lists its service name before its action name, which has no effect
     * on the values.
     */
    public static final String SPEECH_PACKAGE_NAME = "com.qualefen.speechasrservice";
    public static final String SPEECH_ACTION_NAME = "com.qualefen.speechasrservice.SERVICE";
    public static final String SPEECH_SERVICE_NAME = "com.qualefen.speechasrservice.SpeechService";

    // home ui
    public static final String HOME_PACKAGE_NAME = "com.qualefen.home";

    // robot ui
    public static final String UI_ACTION_NAME = "com.qualefen.robotui.activity.START";

    // upload service
    public static final String UPLOAD_PACKAGE_NAME = "com.qualefen.uploadservice";
    public static final String UPLOAD_ACTION_NAME = "com.qualefen.uploadservice.SERVICE";
    public static final String UPLOAD_SERVICE_NAME = "com.qualefen.uploadservice.service.RobotUploadService";

    // module app
    public final static String MODULE_PACKAGE_NAME = "com.qualefen.moduleapp";
    public final static String MODULE_ACTION_NAME = "com.qualefen.moduleapp.SERVICE";
    public final static String MODULE_SERVICE_NAME = "com.qualefen.moduleapp.service.ModuleService";
    public final static String MODULE_CLASS_NAME = "com.qualefen.moduleapp.MainActivity";
    // settings
    public static final String SETTINGS_PACKAGE_NAME = "com.qualefen.settings";
    public static final String SETTINGS_CLASS_NAME = "com.qualefen.settings.FirstSetActivity";

    // can
    public static final String CAN_PACKAGE_NAME = "com.qualefen.canservice";
    public static final String CAN_ACTION_NAME = "com.qualefen.canservice.SERVICE";
    public static final String CAN_SERVICE_NAME = "com.qualefen.canservice.service.CanService";

    // head
    public static final String HEADER_PACKAGE_NAME = "com.qualefen.headservice";
    public static final String HEADER_SERVICE_NAME = "com.qualefen.headservice.HeadService";
    public static final String HEADER_ACTION_NAME = "com.qualefen.headservice.SERVICE";

    // remote control service
    public static final String REMOTECONTROL_PACKAGE_NAME = "com.qualefen.remotecontrolservice";
    public static final String REMOTECONTROL_ACTION_NAME = "com.qualefen.remotecontrolservice.SERVICE";
    public static final String REMOTECONTROL_SERVICE_NAME = "com.qualefen.remotecontrolservice.service.RemoteControlService";

    // navigation service
    public static final String NAVI_PACKAGE_NAME = "com.qualefen.navigationservice";
    public static final String NAVI_ACTION_NAME = "com.qualefen.navigationservice.SERVICE";
    public static final String NAVI_SERVICE_NAME = "com.qualefen.navigationservice.NavigationService";

    // core service
    public static final String CORE_PACKAGE_NAME = "com.qualefen.coreservice";
    public static final String CORE_ACTION_NAME = "com.qualefen.coreservice.SERVICE";
    public static final String CORE_SERVICE_NAME = "com.qualefen.coreservice.service.CoreService";

    // first config module
    public static final String FIRST_CONFIG_PACKAGE = "com.qualefen.firstconfig";
    public static final String FIRST_CONFIG_ACTIVITY = "com.qualefen.firstconfig.ui.activity.FirstConfigActivity";

    public static final String MAP_TOOLS_FINISH_RESULT = "map_tools_finish_result";

    // 远程升级原因
    // 开机检测
    public static final String OTA_START_BOOT = "ota_start_boot";
    // 设置里开机检测
    public static final String OTA_START_SETTING = "ota_start_setting";
    // 云端通知
    public static final String OTA_START_REMOTE = "ota_start_remote";
    // 定时闹钟
    public static final String OTA_START_ALARM = "ota_start_alarm";

    // 绑定机器人名字
    public final static String ROBOT_NAME = "robot_name";

    /**
     * LIGHT_BATTERY_LOW holds battery_low, the same text as CHARGE_LOW below, though one sits
     * among light values and the other among charge reasons.
     */
    public static final String LIGHT_CHARGE_FULL = "charge_full";
    public static final String LIGHT_EMERGENCY = "emergency";
    public static final String LIGHT_CHARGING = "charging";
    public static final String LIGHT_NORMAL = "normal";
    public static final String LIGHT_BATTERY_LOW = "battery_low";

    /**
     * Charge reasons mix case: the value of CHARGE_WECHAT begins with capitals, so equals and
     * equalsIgnoreCase give different answers for an all lower-case input.
     */
    public final static String CHARGE_LOW = "battery_low";
    public final static String CHARGE_SETTING = "setting_charge";
    public final static String CHARGE_WECHAT = "WeChat_charge";
    public final static String CHARGE_OTA = "ota_charge";

    // 公共错误码
    public static final String COLLECT_PICTURE_FAILED = "collect_picture_failed";
    public static final String COLLECT_PERSON_INFOS_FAILED = "collect_person_infos_failed";

    // 远程控制
    public static final int BIND_SUCCESS = 1;
    public static final int BIND_FAILURE = 0;
    public static final String BIND_STATUS = "bind_status";

    // wechat remote command
    public static final String WECHAT_SET_CHARGING_PILE = "WeChat_set_charging_pile";
    public static final String WECHAT_FIRST_RECHARGING = "WeChat_first_recharging";

    public static final String POSE = "pose";


    // 和本地图编辑先关的常量，别的模块应该用不到
    public static final String ADDPLACE = "ADD";
    public static final String RENAMEPLACE = "RENAME";
    public static final String DELPLACE = "DEL";
    public static final String NEWPLACEBEAN = "newPlace";
    public static final String RENAMEBEAN = "renameBean";
    public static final String NEWPLACENAME = "name";
    public static final String MESSAGE_FAILED = "Failed";
    public static final String MESSAGE_SUCCEED = "Succeed";

    /**
     * Each constant carries a lower-case string, the same text as JSON_HEAD_FORWARD and
     * JSON_HEAD_BACKWARD. name() returns the upper-case constant name instead, so FORWARD.name()
     * is FORWARD while getValue() is forward; the two are not interchangeable when matching
     * received text.
     */
    public enum CameraType{
        FORWARD("forward"),
        BACKWARD("backward");

        /**
         * Set once by the constructor from the literal in each constant's declaration.
         */
        String value;
        private CameraType(String value) {
            this.value = value;
        }
        /**
         * Returns the stored string, for example forward for FORWARD. No lookup from text back to
         * a constant exists here, and valueOf with forward would throw IllegalArgumentException,
         * because valueOf matches constant names, not these values.
         */
        public String getValue() {
            return value;
        }
    }

    /**
     * The values 2, 4 and 5 differ from ordinal(), which gives 0, 1 and 2 in declaration order;
     * BODY_LEAD.ordinal() is 1 while BODY_LEAD.getValue() is 4, so storing one and reading it back
     * as the other selects a different mode.
     */
    public enum TrackMode{
        FACE(2),
        BODY_LEAD(4),
        BODY_FOLLOW(5);

        /**
         * Set from the constructor argument and returned unchanged by getValue.
         */
        int value;
        private TrackMode(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }
}
