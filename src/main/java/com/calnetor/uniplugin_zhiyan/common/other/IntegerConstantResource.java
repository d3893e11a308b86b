/*
 * Integer codes shared across the plugin: request codes, item-type identifiers for settings and
 * info rows, fragment tags, login and device states, and alarm, colour, codec, PTZ and audio
 * codes. Every member is a static final primitive with a literal value, so the compiler copies
 * each value into the code that uses it, and changing a number means recompiling those callers.
 * Some names in different groups share one number. Some parallel groups number the same idea
 * differently. So a value can only be read together with the group it came from.
 */
package com.calnetor.uniplugin_zhiyan.common.other;

/**
 * Holds no instance state; everything is reached statically.
 */
public class IntegerConstantResource {
    /**
     * A plain long zero, not a Java null reference, so it can only be compared with long values.
     */
    public static final long NULL = 0L;
    /**
     * 0xffff is 65535, the largest unsigned 16-bit value, which keeps it apart from small channel
     * indexes.
     */
    public static final int INVALID_CHANNEL = 0xffff;

    //存放Act的方法参数配置。
    public final static int SET_COUNTRY = 575;
    /**
     * These decimal codes sit inside the 0x2xx span used by the item types below: 565 to 567 are
     * 0x235 to 0x237, and 574 and 575 are 0x23E and 0x23F, which no hex item type uses.
     */
    public final static int EXIT_APP = 574;
    /**
     * 597 is 0x255, the same number as TITLE_ITEM_TYPE_DEVICE_DISK_INFO, so a handler keyed on a
     * single int cannot tell the two apart.
     */
    public final static int GET_NVR_CHILD_SET = 597;
    public final static int USER_LOGIN_OUT = 567;
    public final static int TAKE_PICTURE = 566;

    /**
     * 565 is 0x235, the lowest of this group of decimal codes.
     */
    public final static int RETURNS_THE_RESULT_OF_IMAGE_SELECTION = 565;

    /**
     * Counts from 0 (main 0, child 1), while CLOUDEYE_MAINSTREAM and CLOUDEYE_SUBSTREAM count from
     * 1 because 0 there means no stream, so converting between the two adds or subtracts 1.
     */
    public static final int STREAMTYPE_MAIN = 0;                    //主码流
    public static final int STREAMTYPE_CHILD = 1;                   //辅码流

    //"相机权限"的Code
    public final static int REQ_PERM_CAMERA = 11003;
    /**
     * 11002 through 11013 are each used once, with 11003 as the camera permission above; a new
     * code in this block needs a number that is still free.
     */
    public final static int REQ_QR_CODE_FORM_ADD = 11002;
    public final static int REQ_QR_CODE_FORM_DEV = 11004;
    public final static int REQ_QR_CODE_FORM_TOOL = 11005;
    public final static int REQ_QR_CODE_FORM_SHARE = 11006;
    /**
     * Face photo codes come in pairs by source: camera 11007/11008, gallery 11009/11010, crop
     * 11011/11012. The odd member is the UPLOAD flow and the even one the DETAIL flow.
     */
    public final static int REQ_PHOTO_FORM_FACE_UPLOAD = 11007; //选择相机：添加人脸
    public final static int REQ_PHOTO_FORM_FACE_DETAIL = 11008; //选择相机：添加人脸
    public final static int REQ_GALLY_FORM_FACE_UPLOAD = 11009; //选择相册：添加人脸
    public final static int REQ_GALLY_FORM_FACE_DETAIL = 11010; //选择相册：添加人脸
    public final static int REQ_CROP_FORM_FACE_UPLOAD = 11011;  //裁剪：添加人脸
    public final static int REQ_CROP_FORM_FACE_DETAIL = 11012;  //裁剪：添加人脸
    public final static int REQ_QR_CODE_SHARE_FORM_ADD = 11013; //调取摄像头:扫描设备分享码
    /**
     * 0x000C is 12, well outside the 11002–11013 block, so it cannot clash with those request
     * codes.
     */
    public final static int SYSTEM_SHARE_REQUEST_CODE = 0x000C; //分享

    /**
     * Written in decimal, but 518 to 521 are 0x206 to 0x209. They fill the gap between
     * DEVICE_PUSH_SET (0x205) and DEVICE_INFO_NAME (0x20A), with firmware upgrade at 518 (0x206),
     * the lowest of the four.
     */
    public final static int TITLE_ITEM_TYPE_DEVICE_BASE_INFO = 519;     //基本信息
    public final static int TITLE_ITEM_TYPE_DEVICE_NETWORK_INFO = 520;  //网络信息
    public final static int TITLE_ITEM_TYPE_DEVICE_CHANNEL_INFO = 521;  //通道信息
    public final static int TITLE_ITEM_TYPE_DEVICE_FIRMWARE_UPGRADE = 518;  //固件升级
    /**
     * Device menu rows run 0x201 to 0x205, directly after the 0x200 separator type
     * TITLE_ITEM_TYPE_ITEM_TITLE.
     */
    public static final int TITLE_ITEM_TYPE_DEVICE_INFO = 0x201;         //设备信息
    public static final int TITLE_ITEM_TYPE_DEVICE_NICKNAME = 0x202;     //设备昵称
    public static final int TITLE_ITEM_TYPE_DEVICE_TIME_SET = 0x203;     //设备时间设置
    public static final int TITLE_ITEM_TYPE_DEVICE_NOTIFICATION_SET = 0x204;   //设备消息设置
    public static final int TITLE_ITEM_TYPE_DEVICE_PUSH_SET = 0x205;           //设备推送设置
    /**
     * Device info rows run 0x20A to 0x210 and continue at 0x212 for flow.
     */
    public static final int TITLE_ITEM_TYPE_DEVICE_INFO_NAME = 0x20A;          //设备信息名称
    public static final int TITLE_ITEM_TYPE_DEVICE_INFO_TYPE = 0x20B;          //设备信息类型
    public static final int TITLE_ITEM_TYPE_DEVICE_INFO_SERIES_NUMBER = 0x20C;          //设备信息系列号
    public static final int TITLE_ITEM_TYPE_DEVICE_INFO_CHANNEL_COUNT = 0x20D;          //设备信息通道数
    public static final int TITLE_ITEM_TYPE_DEVICE_INFO_ALARM_PUT = 0x20E;              //设备信息报警输入
    public static final int TITLE_ITEM_TYPE_DEVICE_INFO_ALARM_OUT = 0x20F;              //设备信息报警输出
    public static final int TITLE_ITEM_TYPE_DEVICE_INFO_MASTER_VERSION = 0x210;        //设备信息主版本
    /**
     * Also 0x210, the same as TITLE_ITEM_TYPE_DEVICE_INFO_MASTER_VERSION, so a switch over these
     * types can carry only one of the two as a case label.
     */
    public static final int TITLE_ITEM_TYPE_DEVICE_VOICE_ALARM = 0x210;
    /**
     * 0x212 is shared with TITLE_ITEM_TYPE_NETWORK_INFO_NETWORK_CARD_ADDRESS.
     */
    public static final int TITLE_ITEM_TYPE_DEVICE_INFO_FLOW = 0x212;                   //设备信息流量
    /**
     * Restart and restore-default take 0x238 and 0x239, ahead of the 0x23A–0x23D local settings
     * rows.
     */
    public static final int TITLE_ITEM_TYPE_DEVICE_RESET = 0x238;                       //设备重启
    public static final int TITLE_ITEM_TYPE_DEVICE_RESTORE_DEFAULT = 0x239;             //恢复默认设置

    //网络信息模块
    public static final int TITLE_ITEM_TYPE_NETWORK_INFO_IP_ADDRESS = 0x213;        //本机IP地址
    /**
     * Network info rows start at 0x213 here and run on without a gap through 0x21C in the
     * HTTP/RTMP/DNS block further down.
     */
    public static final int TITLE_ITEM_TYPE_NETWORK_INFO_DHCP = 0x214;              //DHCP
    public static final int TITLE_ITEM_TYPE_NETWORK_INFO_SUBNET_MASK = 0x215;       //子网掩码
    public static final int TITLE_ITEM_TYPE_NETWORK_INFO_PHYSICAL_ADDRESS = 0x216;  //物理地址
    /**
     * Shares 0x212 with TITLE_ITEM_TYPE_DEVICE_INFO_FLOW, so the value alone does not say which
     * row it came from.
     */
    public static final int TITLE_ITEM_TYPE_NETWORK_INFO_NETWORK_CARD_ADDRESS = 0x212;  //网卡地址

    //时间设置模块
    public static final int TITLE_ITEM_TYPE_DEVICE_TIME_SET_NTP = 0x220;                //NTP服务器
    /**
     * Time-setting rows cover 0x21D to 0x225 with no gaps, though the declaration order differs
     * from the numeric order (NTP is 0x220, time server 0x221).
     */
    public static final int TITLE_ITEM_TYPE_DEVICE_TIME_SET_PHONE_TIME = 0x21D;         //手机当前时间
    public static final int TITLE_ITEM_TYPE_DEVICE_TIME_SET_SYSTEM_TIME = 0x21E;        //系统当前时间
    public static final int TITLE_ITEM_TYPE_DEVICE_TIME_SET_TIME_ZONE = 0x21F;          //时区
    /**
     * A second daylight-saving code, TITLE_ITEM_TYPE_DAYLIGNH_SAVING_TIME, is 0x241, so the two
     * names cannot be swapped for each other.
     */
    public static final int TITLE_ITEM_TYPE_DEVICE_TIME_SET_DAYLIGHT_SAVING_TIME = 0x222;        //夏令时
    public static final int TITLE_ITEM_TYPE_DEVICE_TIME_SET_TIME_SERVER = 0x221;                //时间服务器
    public static final int TITLE_ITEM_TYPE_DEVICE_TIME_SET_START_TIME = 0x223;            //开始时间
    public static final int TITLE_ITEM_TYPE_DEVICE_TIME_SET_STOP_TIME = 0x224;               //结束时间
    public static final int TITLE_ITEM_TYPE_DEVICE_TIME_SET_OFFSET_TIME = 0x225;               //偏移时间



    //通道编码模块
    public static final int TITLE_ITEM_TYPE_CHANNEL_ENCODE_CHANNEL_NAME = 0x226;               //通道名称
    /**
     * Channel encoding rows run from 0x226 (channel name) to 0x22F (I-frame) without gaps.
     */
    public static final int TITLE_ITEM_TYPE_CHANNEL_ENCODE_ENCIDE_SET = 0x227;                  //编码设置
    public static final int TITLE_ITEM_TYPE_CHANNEL_ENCODE_CODE_STREAM_TYPE = 0x228;            //码流类型
    public static final int TITLE_ITEM_TYPE_CHANNEL_ENCODE_RESOLUTION_RATIO = 0x229;           //分辨率
    public static final int TITLE_ITEM_TYPE_CHANNEL_ENCODE_BITE_RATE_TYPE = 0x22A;         //码率类型

    public static final int TITLE_ITEM_TYPE_CHANNEL_ENCODE_BITE_RATE_LIMIT = 0x22B;            //限制码率
    public static final int TITLE_ITEM_TYPE_CHANNEL_ENCODE_FRAME_RATE = 0x22C;                             //帧率
    public static final int TITLE_ITEM_TYPE_CHANNEL_ENCODE_IMAGE_QUALITY = 0x22D;                //画质
    public static final int TITLE_ITEM_TYPE_CHANNEL_ENCODE_ENCODE_TYPE = 0x22E;                  //编码模式
    public static final int TITLE_ITEM_TYPE_CHANNEL_ENCODE_I_FRAME = 0x22F;                  //I帧
    /**
     * Local settings rows use 0x23A to 0x23D.
     */
    public static final int TITLE_ITEM_TYPE_LOCAT_RECORD_AHEAD_TIME = 0x23A;                  //预录时长
    public static final int TITLE_ITEM_TYPE_LOCAT_DISK_SPACE = 0x23B;                  //磁盘剩余空间
    public static final int TITLE_ITEM_TYPE_LOCAT_RECORD_PLAY = 0x23C;                  //录像回放方式
    public static final int TITLE_ITEM_TYPE_LOCAT_SOFT_DECOD = 0x23D;                  //软解码
    //设备网络信息模块
    public static final int TITLE_ITEM_TYPE_NETWORK_INFO_HTTP_PORT = 0x217;                  //HTTP端口
    /**
     * Continues the network block from 0x217 to 0x21C, directly after 0x216 (physical address).
     */
    public static final int TITLE_ITEM_TYPE_NETWORK_INFO_RTMP_PORT = 0x218;               //RTMP端口
    public static final int TITLE_ITEM_TYPE_NETWORK_INFO_GET_DNS = 0x219;                  //获取DNS
    public static final int TITLE_ITEM_TYPE_NETWORK_INFO_FRIST_DNS = 0x21A;                //第一DNS
    public static final int TITLE_ITEM_TYPE_NETWORK_INFO_ALTERNATIVE_DNS = 0x21B;                 //备用DNS
    public static final int TITLE_ITEM_TYPE_NETWORK_INFO_DEFULT_ROUTER = 0x21C;                 //默认路由
    //我的
    public static final int TITLE_ITEM_TYPE_MY_HELP = 0x231;                                    //帮助
    public static final int TITLE_ITEM_TYPE_MY_ABOUT = 0x232;                                   //关于
    public static final int TITLE_ITEM_TYPE_MY_FEEDBACK = 0x233;                               //反馈
    public static final int TITLE_ITEM_TYPE_MY_CLEAR_CACHE = 0x234;                             //清除缓存
    /**
     * 0x230 is also TITLE_ITEM_TYPE_VIDEO_HIDE.
     */
    public static final int TITLE_ITEM_TYPE_MY_LOCAL_SET = 0x230;                               //本机设置
    public static final int TITLE_ITEM_TYPE_MY_TOOL = 0x244;                                        //工具
    /**
     * 0x211 is also TITLE_ITEM_TYPE_DEVICE_INFO_VERSION_DESCRIBED.
     */
    public static final int TITLE_ITEM_TYPE_DEVICE_CHANNEL_INFOMATION = 0x211;                    //设备通道信息
    public static final int TITLE_ITEM_TYPE_SET_PUSH_TIME = 0x243;                      //设置推送时间
    public static final int TITLE_ITEM_TYPE_SET_ALARM_SWITCH = 0x245;                   //设置报警开关
    public static final int TITLE_ITEM_TYPE_MY_MESSAGE_CENTER = 0x246;                         //消息中心
    /**
     * 0x240 to 0x246 are packed here, with tools at 0x244 between push time (0x243) and the alarm
     * switch (0x245).
     */
    public static final int TITLE_ITEM_TYPE_LOCAT_ALERT_NOTIFICATION = 0x240;                    //定位告警通知
    public static final int TITLE_ITEM_TYPE_DAYLIGNH_SAVING_TIME = 0x241;                         //夏令时
    public static final int TITLE_ITEM_TYPE_DEVICE_TIME_SET_TIME_INTERVAL = 0x242;                         //时间间隔
    /**
     * 0x24E is the highest item type in the 0x24x block, right after the lowest floor at 0x24D.
     */
    public static final int TITLE_ITEM_TYPE_INPUT_SOURCE                        = 0x24E;

    /**
     * The fragment tags fill 0x3001 through 0x301F, 31 values each used exactly once and declared
     * out of numeric order, so a new tag needs a number outside that range.
     */
    public static final int ADD_DEVICE_FAGMENT_INT_TAG = 0x3007;
    public static final int ADD_DEVICE_FAIL_FAGMENT_INT_TAG = 0x3008;
    public static final int LOGIN_FAGMENT_INT_TAG = 0x3001;
    public static final int DEVICE_LIST_FAGMENT_INT_TAG = 0x3002;
    public static final int FORGET_PASSWORD_FAGMENT_INT_TAG = 0x3004;
    public static final int REGISTER_FAGMENT_INT_TAG = 0x3003;
    public static final int HOME_PAGE_FAGMENT_INT_TAG = 0x3005;
    public static final int MEDIA_PLAY_FAGMENT_INT_TAG = 0x3006;
    public static final int MEDIA_PLAY_VIDEO_FAGMENT_INT_TAG = 0x3009;
    public static final int SHARE_DEVICE_FAGMENT_INT_TAG = 0x300A;
    public static final int SHARE_SHARE_DEVICE_FAGMENT_INT_TAG = 0x300B;
    public static final int DEVICE_SET_FAGMENT_INT_TAG = 0x300C;
    public static final int USER_INFO_FAGMENT_INT_TAG = 0x300D;
    public static final int SHOW_WEB_FAGMENT_INT_TAG = 0x300F;
    public static final int ADD_DEVICE_LAN_FAGMENT_INT_TAG = 0x3018;
    public static final int DEVICE_AI_FAGMENT_INT_TAG = 0x3015;

    public static final int TOOL_FAGMENT_INT_TAG = 0x3016;
    public static final int ALARM_PARTICULARS_FAGMENT_INT_TAG = 0x3014;
    public static final int LOCAT_FAGMENT_INT_TAG = 0x3013;
    public static final int MEDIAFILE_SHOW_FAGMENT_INT_TAG = 0x3012;
    public static final int CACHE_FAGMENT_INT_TAG = 0x3011;
    public static final int FEED_BACK_FAGMENT_INT_TAG = 0x3010;
    public static final int ABOUT_FAGMENT_INT_TAG = 0x300E;
    public static final int MESSAGE_CENTER_FAGMENT_INT_TAG = 0x3017;
    public static final int ADD_DEVICE_GROUP_CHANNEL_FAGMENT_INT_TAG = 0x301D;
    public static final int I8H_MEDIA_PLAY_FAGMENT_INT_TAG = 0x301C;
    public static final int STATION_LETTER_FAGMENT_INT_TAG = 0x301E;
    public static final int FRIST_EDIT_DEVICE_NICKNAME_FAGMENT_INT_TAG = 0x301F;
    public static final int FEED_BACK_CHOOSE_FAGMENT_INT_TAG = 0x301A;
    public static final int CARD_4G_DETAILS_FAGMENT_INT_TAG = 0x3019;
    public static final int CARD_4G_DETAILS_FAGMENT2_INT_TAG = 0x301B;

    /**
     * 29004 to 29006 come straight after ALIYUN_SERVICE_IDENTITY_ID_IS_BLANK (29003) but do not
     * overlap it.
     */
    public static final int TYPE_LIGHT_DAY_NIGHT_SWITCH = 29004;
    public static final int TYPE_LIGHT_BOARD_TYPE = 29005;
    public static final int TYPE_CONTROL_WAY = 29006;

    /**
     * App login progress runs 0 to 3, with 0 meaning not logged in.
     */
    public static final int NOLOGIN = 0;
    public static final int LOGINING = 1;//登录中
    public static final int LOGINED = 2;//已登录
    public static final int INITLOGIN = 3;//初始化登录

    /**
     * Ownership is 1 for an owned device and 0 for a shared one.
     */
    public static final int DEVICE_OWENED = 1;
    public static final int DEVICE_SHARE = 0;

    //设备的登录状态：
    public static final int DEVICE_LOGIN_STATUS_NONACTIVATED = 0;                       // 未激活
    /**
     * The device login states are 0, 1, 3 and 8, with nothing named for 2 or 4 to 7, so they must
     * be matched by equality and not by range.
     */
    public static final int DEVICE_LOGIN_STATUS_ONLINE       = 1;                       // 在线、网络正常，可以预览和对讲
    public static final int DEVICE_LOGIN_STATUS_OFFLINE      = 3;                       // 离线、掉线
    public static final int DEVICE_LOGIN_STATUS_FORBIDDEN    = 8;                       // 禁用状态

    /**
     * 报警类型
     */
    public static final int ALARM_TYPE_FACE_RECOGNITION             = 50229;    //人脸识别
    /**
     * Alarm type codes are used as literal numbers, and their order carries no meaning: motion
     * detection is lower than face recognition.
     */
    public static final int ALARM_TYPE_MOTION_DETECTION             = 48991;    //移动侦测




    /**
     * The colour adjustment codes run 0x2001 to 0x2004, apart from the 0x3xxx fragment tags and
     * the 0x2xx item types.
     */
    public static final int MEDIA_COLOR_LUMINANCE         = 0x2001;             //亮度
    public static final int MEDIA_COLOR_CONTRAST          = 0x2002;                   //对比度
    public static final int MEDIA_COLOR_SATURABILITY      = 0x2003;                  //饱合度
    public static final int MEDIA_COLOR_CHROMA            = 0x2004;                   //色调


    /**
     * Web page types are 0 to 2.
     */
    public static final int WEB_TYPE_USER_AGREEMENT             = 0;
    public static final int WEB_TYPE_HELP                       = 1;
    public static final int WEB_TYPE_PRIVACY_POLICY             = 2;





    /**
     * 2456 and 2457 are consecutive error codes, compared as they are.
     */
    public static final int I8H_ERROR_DEVICE_SERIALNO_NO_SURPORT  = 2456;                          //设备的sn不支持
    public static final int I8H_ERROR_DEVICE_DUPLICATION    = 2457;  //重复添加分享设备



    /**
     * 常量定义
     */
    public static final int FILE_TYPE_PIC = 0;
    /**
     * Files are either picture (0) or video (1).
     */
    public static final int FILE_TYPE_VIDEO = 1;

    /**
     * 常量定义
     */
    public static final int RESOLUTION_TYPE_1080 = 0;                  // 分辨率类型
    /**
     * The number in the name is not the value: RESOLUTION_TYPE_1080 is 0 and RESOLUTION_TYPE_720
     * is 1.
     */
    public static final int RESOLUTION_TYPE_720 = 1;


    /**
     * 码流类型
     */
    public static final int BITTYPE_TYPE_FINAL = 0;                 //定码流
    /**
     * Constant bitrate is 0 and variable bitrate is 1.
     */
    public static final int BITTYPE_TYPE_VARIABLE = 1;              //变码流

    /**
     * 0x200 is the lowest item type and marks a separator row.
     */
    public static final int TITLE_ITEM_TYPE_ITEM_TITLE = 0x200;      //分割
    public static final int TITLE_ITEM_TYPE_DEVICE_INFO_VERSION_DESCRIBED = 0x211; //版本描述信息

    //设备通道信息
    public static final int TITLE_ITEM_TYPE_VIDEO_HIDE = 0x230;                 //视频隐藏

    /**
     * 0x230, 0x231 and 0x232 are shared with the "my" page rows for local settings, help and
     * about.
     */
    public static final int TITLE_ITEM_TYPE_ELEVATOR_STATUS = 0x232;            //电梯状态
    public static final int TITLE_ITEM_TYPE_FLOOR_NAME = 0x231;                 //楼层名称

    //我的 - 工具
    public static final int TITLE_ITEM_TYPE_QUERY_DEVICE_PASSWORD = 0x248;          //查询设备密码
    public static final int TITLE_ITEM_TYPE_SYSTEM_NOTIFICATION = 0x249;          //系统通知
    public static final int TITLE_ITEM_TYPE_SOUND_CONFIGURATION = 0x24A;          //声音配置
    public static final int TITLE_ITEM_TYPE_DRIVE_SET = 0x24B;          //行车设置

    //设备智能设置
    public static final int TITLE_ITEM_TYPE_HIGHEST = 0x24C; 				//最高楼层

    public static final int TITLE_ITEM_TYPE_LOWEST = 0x24D; 				//最低楼层

    /**
     * 0x254 is also TITLE_ITEM_TYPE_AI_EBIKE.
     */
    public static final int TITLE_ITEM_TYPE_REAL_FLOOR = 0x254; 				//实时楼层


    public static final int TITLE_ITEM_TYPE_DEVICE_FLOW_THRESHOLD = 0x247;            //设置流量阈值

    /**
     * Shares 0x254 with TITLE_ITEM_TYPE_REAL_FLOOR, and 0x255 is the same as GET_NVR_CHILD_SET
     * (597).
     */
    public static final int TITLE_ITEM_TYPE_AI_EBIKE = 0x254;            //智能电动车检测
    public static final int TITLE_ITEM_TYPE_DEVICE_DISK_INFO = 0x255;
    public static final int TITLE_ITEM_TYPE_AI_MOTION_DETECTION = 0x256;  //智能移动侦测

    /**
     * 0x251 and 0x250 are also TITLE_ITEM_TYPE_ELEVATOR_HIGH and TITLE_ITEM_TYPE_ALARM_INPUT.
     */
    public static final int TITLE_ITEM_TYPE_AI_FACE = 0x251;             //智能脸检测
    public static final int TITLE_ITEM_TYPE_AI_PERSON = 0x250;           //智能人检测

    /**
     * NVR is 0 and IPC is 1 here, while the DVR-type block further down uses 2 for NVR and 3 for
     * IP cameras, so the two sets cannot be mixed.
     */
    public final static int DEVICE_TYPE_NVR = 0;
    public final static int DEVICE_TYPE_IPC = 1;

    public static final int AV_TYPE_VIDEO = 0;                              // 视频
    /**
     * 1 stands for audio, as its comment says, despite the MEDIA name.
     */
    public static final int AV_TYPE_MEDIA = 1;                              // 音频

    /**
     * G711U is 2 and G711A is 1, the reverse of CLOUDEYE_AUDIO_G711_U (1) and
     * CLOUDEYE_AUDIO_G711_A (2), so mapping from one to the other means swapping them.
     */
    public static final int AntsG711U = 2;    // 海思G711U
    public static final int AntsG711A = 1;    // 海思G711A

    public static final int UNKNOWN_CODEC = 0;
    /**
     * The codec codes are 0, 1, 2, 3, 4, 8, 9 and 16, with nothing in between, so they must be
     * matched exactly.
     */
    public static final int HISI_H264 = 1;
    public static final int HISI_MJPEG = 2;
    public static final int HISI_H264_ADVANCE = 3;
    public static final int HISI_H264_HIGHT = 4;
    public static final int HISI_H264_RTP = 8;
    public static final int HISI_H264_RTP_PACK = 9;
    public static final int HISI_H265_RTP = 16;


    /**
     * Open audio is 3 and close audio is 4.
     */
    public static final int I8H_CMD_OPEN_AUDIO = 0x3;
    public static final int I8H_CMD_CLOSE_AUDIO = 0x4;


    /**
     * 595 is both PLAY_TYPE and LINK_PTZ, and 594 is both LINK_SOUND and DISTANCE, so each pair
     * cannot be told apart by value.
     */
    public static final int TITLE_ITEM_TYPE_PLAY_TYPE = 595;
    public static final int TITLE_ITEM_TYPE_LINK_PTZ = 595;
    public static final int TITLE_ITEM_TYPE_LINK_SOUND = 594;
    public static final int TITLE_ITEM_TYPE_DISTANCE = 594;

    /**
     * 0x250 and 0x251 repeat TITLE_ITEM_TYPE_AI_PERSON and TITLE_ITEM_TYPE_AI_FACE.
     */
    public static final int TITLE_ITEM_TYPE_ALARM_INPUT = 0x250;
    public static final int TITLE_ITEM_TYPE_ELEVATOR_HIGH = 0x251;


    //dvr的类型用这个表示
    public final static int DVR_DEV_TYPE    = 1;
    /**
     * Device kinds run 1 to 5, jump to 8 for HVR, and use 0xFF (255) for unknown.
     */
    public final static int NVR_DEV_TYPE    = 2;
    public final static int IPCAM_DEV_TYPE  = 3;
    public final static int DEC_DEV_TYPE    = 4;
    public final static int NVR20_DEV_TYPE  = 5;
    public final static int HVR_DEV_TYPE    = 8;
    public final static int UNKNOWN_DEV_TYPE= 0xFF;    //未知设备

    public static final int ALIYUN_SERVICE_METHOD_GET = 1;                           //获取
    /**
     * Get is 1 and set is 2.
     */
    public static final int ALIYUN_SERVICE_METHOD_SET = 2;                          //设置

    /**
     * A long with value 1; its unit is not stated here.
     */
    public static final long ALIYUN_SERVICE_CACHE_TIMELINESS = 1;                        //获取缓存有效时间
    /**
     * 0x810 is 2064 in decimal, which matters when comparing it with error codes written in
     * decimal.
     */
    public static final int ALIYUN_SERVICE_DEVICE_IS_BINDED = 0x810;                         //设备已被绑定
    public static final int ALIYUN_SERVICE_DEVICE_IS_BINDED_28612 = 28612;                         //设备二次绑定
    public static final int ALIYUN_SERVICE_IDENTITY_ID_IS_BLANK = 29003;                    //切换用户:用户未登录


    /**
     * The audio buffer limit (50) is twice the video one (25).
     */
    public static final int MAX_VIDEO_BUF_NUM = 25;
    public static final int MAX_AUDIO_BUF_NUM = 50;


    /**
     * PTZ commands fill 100 to 118 without gaps: 100 stops, 101–108 are the eight directions,
     * 109–114 are iris, focus and zoom, and 115–117 handle presets.
     */
    public static final int CLOUDEYE_PTZ_CTRL_STOP                      =   100;         //停止PTZ控制
    public static final int CLOUDEYE_PTZ_CTRL_MOVE_UP                   =   101;         //云台向上
    public static final int CLOUDEYE_PTZ_CTRL_MOVE_DOWN                 =   102;         //云台向下
    public static final int CLOUDEYE_PTZ_CTRL_MOVE_LEFT                 =   103;         //云台向左
    public static final int CLOUDEYE_PTZ_CTRL_MOVE_RIGHT                =   104;         //云台向右
    public static final int CLOUDEYE_PTZ_CTRL_MOVE_UPLEFT               =   105;         //云台向左上
    public static final int CLOUDEYE_PTZ_CTRL_MOVE_DOWNLEFT             =   106;         //云台向左下
    public static final int CLOUDEYE_PTZ_CTRL_MOVE_UPRIGHT              =   107;         //云台向右上
    public static final int CLOUDEYE_PTZ_CTRL_MOVE_DOWNRIGHT            =   108;         //云台向右下
    public static final int CLOUDEYE_PTZ_CTRL_IRIS_IN                   =   109;         //云台光圈增大
    public static final int CLOUDEYE_PTZ_CTRL_IRIS_OUT                  =   110;         //云台光圈变小
    public static final int CLOUDEYE_PTZ_CTRL_FOCUS_IN                  =   111;         //云台焦距增大
    public static final int CLOUDEYE_PTZ_CTRL_FOCUS_OUT                 =   112;         //云台焦距变小
    public static final int CLOUDEYE_PTZ_CTRL_ZOOM_IN                   =   113;         //云台聚焦增大
    public static final int CLOUDEYE_PTZ_CTRL_ZOOM_OUT                  =   114;         //云台聚焦变小
    public static final int CLOUDEYE_PTZ_CTRL_SET_PRESET                =   115;         //添加预置点
    public static final int CLOUDEYE_PTZ_CTRL_CALL_PRESET               =   116;         //调用预置
    public static final int CLOUDEYE_PTZ_CTRL_DELETE_PRESET             =   117;         //删除预置点
    public static final int CLOUDEYE_PTZ_CTRL_CLOSE_VIEW_IMAGE          =   118;         //关闭画面





    /**
     * 0 means no stream, so the main and sub streams take 1 and 2.
     */
    public static final int CLOUDEYE_NONESTREAM           =          0;          // 没有码流
    public static final int CLOUDEYE_MAINSTREAM           =          1;          // 主码流
    public static final int CLOUDEYE_SUBSTREAM            =          2;          // 辅码流


    // 音频设置
    public static final int CLOUDEYE_AUDIO_MONO               =      1;          // 单声道
    /**
     * Mono is 1 and stereo is 2, which happen to match the channel counts.
     */
    public static final int CLOUDEYE_AUDIO_STEREO             =      2;          // 立体声

    /**
     * These are codes, not bit counts: 8-bit is 1 and 16-bit is 2.
     */
    public static final int CLOUDEYE_AUDIO_BITWIDTH_8         =      1;          // bit位宽：8
    public static final int CLOUDEYE_AUDIO_BITWIDTH_16        =      2;          // bit位宽：16

    /**
     * Audio encodings run 1 to 3.
     */
    public static final int CLOUDEYE_AUDIO_G711_U             =      1;          // 音频编码: G.711 U 率
    public static final int CLOUDEYE_AUDIO_G711_A             =      2;          // 音频编码: G.711 A 率
    public static final int CLOUDEYE_AUDIO_G726               =      3;          // 音频编码: G.726
}
