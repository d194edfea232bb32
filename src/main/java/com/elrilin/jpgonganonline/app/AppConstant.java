/*
 * Holds the app's shared constants: string keys that name refresh events passed between screens,
 * string keys for stored login and user settings, and number or string codes for page modes, clue
 * types and states, message types, help types and task states. Every member is public static final
 * and nothing holds state, so the class is only read. Codes in different groups reuse the same
 * numbers, so a value only has meaning inside its own group.
 */
package com.elrilin.jpgonganonline.app;

public class AppConstant {

    /*录入数据总页面的刷新*/
    public static final String BUS_REFRESH_COMMUNITY = "bus_refresh_community";

    /*求助界面数据刷新*/
    public static final String BUS_REFRESH_HELP = "bus_refresh_help";

    /*求助详情插入楼层回复*/
    public static final String BUS_REFRESH_HELP_HUIFU = "bus_refresh_help_huifu";

    /*求助详情刷新*/
    public static final String BUS_REFRESH_HELP_DETAIL = "bus_refresh_help_detail";

    /*录入信息里面返回上一页面刷新*/
    public static final String BUS_REFRESH_COMPANY = "bus_refresh_company";

    /**
     * Both page modes are non-zero, and the current one is stored under the SP_MAIN_PAGE_TYPR key.
     */
    public static final int JP_MASS_PAGE = 2;//群防界面
    public static final int JP_GONGAN_PAGE = 1;//公安界面

    /**
     * Neither login state is 0, so a stored or default value of 0 matches neither state.
     */
    public static final int JP_HAS_LOGGED = 1;//是否登录 1 已经登录
    public static final int JP_NOT_LOGGED = 2;//未登录

    public static final String SP_LOGIN_STATE = "sp_login_state";//登录状态
    public static final String SP_MAIN_PAGE_TYPR = "sp_main_page_typr";//存储公安界面模块还是群防界面模块

    public static final String SP_USER_PHONE = "sp_user_phone";//用户手机号码
    public static final String SP_USER_NAME = "sp_user_name";//用户姓名
    public static final String SP_USER_IMG = "sp_user_img";//用户头像路径
    public static final String SP_USER_ID = "sp_user_id";//用户ID
    public static final String SP_USER_TOKEN = "sp_user_token";//用户token

    public static final String SP_IS_FIRST = "sp_is_first";//判断是不是第一次登陆 false 不是

    /*融云请求通讯录*/
    public static final String JP_RC_REQUEST = "Request";
    /*融云通过通讯录请求*/
    public static final String JP_RC_ACCEPT = "ResponseAccept";

    /**
     * These tags reuse the values 1 and 2 of JP_GONGAN_PAGE and JP_MASS_PAGE, so they only mean a
     * tag where a tag is expected.
     */
    public static final int TAG_QUN_KONGJIAN = 1;
    public static final int TAG_QUN_GONGGAO = 2;

    public static final String BUS_CHECK_IN = "bus_check_in";//表彰

    //点击投票消息有会服群快捷回复
    public static final String BUS_SHOW_MESSAGE_FRG = "bus_show_message_frg";

    ///签到日期
    public static final String SIGN_IN_DATE = "";

    /**
     * Here 1 means signing in is closed and 0 means it is open, the reverse of reading 1 as true.
     */
    public static final int AFTERNONE_OFF = 1;//上下午全天不可以签到
    public static final int MORNING_ON = 0;//上午可以签到

    /**
     * 巡查记录 更新数据通知
     */
    public static final String INSPECT_RECORD = "inspect_record";


    public static final String SONG_PHONE = "13800000000";//送分之星送分电话号码


    ///////////////部、站、所、队
    public static final int POLICE_WORK_TEAM_MANAGE = 0;//队伍管理
    /**
     * The three work kinds run 0, 1, 2 with no gaps, so they match zero-based positions.
     */
    public static final int POLICE_WORK_SUPERVISION = 1;//队伍监督;
    public static final int POLICE_WORK_BUSINESS = 2;//警务管理

    public static final String SP_USER_IS_AUDITER = "sp_user_is_auditer";//判断是否是审核人
    public static final String AUDIT_SET_SCORE = "audit_set_score";//审批设置积分


    public static final String BUS_DELETE_MINE_DYNAMIC = "bus_delete_mine_dynamic";


    public static final String BUS_CLUE_REFERRER_RANK = "bus_clue_referrer_rank";
    public static final String BUS_DYNAMIC_REFRESH = "bus_dynamic_refresh";
    public static final String BUS_HECHENGZUOZHAN = "bus_hechengzuozhan";
    // 多个部门，没有管理员
    public static final String MULTI_DEPT_MANAGE = "mult_dept_manage";
    /*月累计，按单位*/
    public static final String MONTH_DEPT_2_FOLLOWER = "month_dept_2_follower";
    /*用户是否有权限可以查看队伍监督*/
    public static final String SP_USER_HAS_PERMISSION_2_SUPERVISION = "sp_user_has_permission_2_supervision";

    /*刷新分数*/
    public static final String BUS_REFRESH_JIFENJIBI = "bus_refresh_jifenjibi";

    /*线索审核记录部分有用*/
    public static final String BUS_CHANGE_CLUE_CHECK = "bus_change_clue_check";

    public static final String BUS_CHANGE_GROUP_APPLY_MSG = "bus_change_group_apply_msg";

    /*更新群备注和验证数据*/
    public static final String BUS_UPDATE_GROUP = "bus_update_group";

    //根据id重命名群聊
    public static final String BUS_RENAME_GROUP_BY_ID = "bus_rename_group_by_id";

    /*回复主贴的id*/
    public static final String BUS_HUIFU_ID = "bus_huifu_id";

    public static final String BUS_REFRESH_CIRCLE_CONTENT = "bus_refresh_circle_content";

    /*是否有权限查看绩效分数*/
    public static final String SP_USER_HAS_PERMISSION_2_CHECK_SCORE = "sp_user_has_permission_2_check_score";

    public static final String BUS_REFERSH_BEAUTY_SHAY_ZAN = "bus_refersh_beauty_shay_zan";


    /**
     * 线索类型
     */
    public static final int CLUE_TYPE_WEI_ZHANG_CHE_LIANG = 5;
    /**
     * Clue type codes jump from 7 to 12, so they do not form a contiguous range and cannot serve
     * as list positions.
     */
    public static final int CLUE_TYPE_CHENG_SHI_WEI_XIU = 6;
    public static final int CLUE_TYPE_SHE_QU_JI_FEN = 7;
    public static final int CLUE_TYPE_JIU_FEN_XIE_TIAO = 12;
    public static final int CLUE_TYPE_XIAO_FANG_YIN_HUAN = 13;
    public static final int CLUE_TYPE_CHU_ZU_FANG_WU = 14;
    public static final int CLUE_TYPE_WAI_LAI_REN_KOU = 15;

    /*消息界面定位*/
    public static final String BUS_THREAD_LOCATION = "bus_thread_location";

    //线索状态 1: 退回  2：上报　3:无效　4:采纳  41：已奖励
    public static final int CLUE_STUTAS_TUI_HUI = 1;
    public static final int CLUE_STUTAS_SHANG_BAO = 2;
    public static final int CLUE_STUTAS_WU_XIAO = 3;
    public static final int CLUE_STUTAS_CAI_NA = 4;
    /**
     * Rewarded is 41, outside the run 1 to 4, so a range test over 1 to 4 leaves it out.
     */
    public static final int CLUE_STUTAS_YI_JIANG_LI = 41;

    /*判断是不是点击装换地址时刷新*/
    public static final String BUS_GET_DATA_CLUE_ADDRESS = "bus_get_data_clue_address";

    /*图片发布点击tab,切换*/
    public static final String BUS_PHOTO_TAB_CLICK = "bus_photo_tab_click";


    /*蓝宝消息类型*/
    public static final int LANBAO_TEXT = 1;
    public static final int LANBAO_IMAGE = 2;
    public static final int LANBAO_AUDIO = 3;
    public static final int LANBAO_NEWS = 4;
    public static final int LANBAO_CLUE = 5;
    public static final int LANBAO_SERVICE = 6;
    public static final int LANBAO_PUSH = 7;
    /**
     * Message types start at 1, not 0, and run to 8 with no gaps.
     */
    public static final int LANBAO_TRANSFER = 8;

    /*蓝宝、绿宝点击*/
    public static final String BUS_RC_LANBAO_CLICK = "bus_rc_lanbao_click";
    public static final String BUS_RC_LVBAO_CLICK = "bus_rc_lvbao_click";

    /**
     * 发布求助时判断类型
     */
    public static final int HELP_TYPE_QIUZHI = 1;
    public static final int HELP_TYPE_SHIWU = 2;
    public static final int HELP_TYPE_XUNREN = 3;
    public static final int HELP_TYPE_ERSHOU = 4;

    public static final String SP_USER_IS_STATISTICS_SHOW = "sp_user_is_statistics_show";//判断绩效排行榜显示项

    /*字符串长度*/
    public static final int STR_LENGTH_200 = 200;
    /**
     * Each limit is named after its own value, so changing a value would leave the name showing
     * the old limit.
     */
    public static final int STR_LENGTH_100 = 100;

    ///任务 0：群任务　1：首页添加　2：会议签到
    public static final int TASK_GROUP = 0;
    /**
     * Task kinds start at 0, unlike the help types above, which start at 1.
     */
    public static final int TASK_HOME_ADD = 1;
    public static final int TASK_MEETING = 2;

    //1：未完成   2：已完成
    public static final String WORK_TASK_UNFINISH = "1";
    /**
     * Completion codes are strings, so they match only through equals, and an int 1 or 2 never
     * equals them.
     */
    public static final String WORK_TASK_FINISHED = "2";

    // 状态 1 未审批  2 已审批
    public static final Integer WORK_TASK_UNAUDITED = 1;
    /**
     * Audit states are boxed Integer, unlike the int codes above, so compare them with equals; a
     * null Integer equals neither state.
     */
    public static final Integer WORK_TASK_AUDITED = 2;

    public static final int SCAN_QR = 188;//扫一扫
}
