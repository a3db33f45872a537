/*
 * Collects the app's network endpoints as string constants: most are built by joining URL_BASE,
 * the URL_API segment and a controller/action path, while a few hold hosts, schemes or ports.
 * Interface fields are implicitly public static final, so every constant is shared app-wide. The
 * string concatenations are compile-time constants that Java inlines into the classes using them,
 * so editing one requires recompiling those users. DOMAINLIST and PATH_PICTURE are not
 * compile-time constants and are computed once, when the interface is first initialized.
 */
package com.lanbevik.common.network;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public interface Api {

    /**
     * These are plain fragments: each scheme ends with its separator and each port value begins
     * with its colon, so concatenating them with a host needs no extra punctuation.
     */
    String  HOST_HTTPS                          = "https://";
    String  HOST_HTTP                           = "http://";
    String    HOST_PORT                           = ":8089";
    /**
     * The upload port has its own constant though it holds the same value as HOST_PORT, so the two
     * can be changed independently.
     */
    String    HOST_PORT_UPLOAD                    = ":8089";

    /**
     * URL_API begins and ends with a slash, so each action path follows it directly: LOGIN becomes
     * URL_BASE followed by /api/Auth/login.
     */
    String  URL_API                             = "/api/";

    // Relative paths; the host is chosen elsewhere
    String  URL_BASE="";


    /**
     * Authentication group for login, registration and password recovery in plain, mobile and
     * email variants; all sit under the Auth controller except POST_DEVICE, which is under Post.
     */
    String LOGIN        =URL_BASE                   + URL_API+"Auth/login";//登录
    String LOGIN_MOBILE        =URL_BASE                   + URL_API+"Auth/loginMobile";//登录
    String REGISTER     =URL_BASE                   + URL_API+"Auth/register";//注册
    String REGISTER_MOBILE     =URL_BASE                   + URL_API+"Auth/registerMobile";//注册
    String EMAIL_LOGIN        =URL_BASE                   + URL_API+"Auth/email_login";//邮箱登录
    String EMAIL_REGISTER     =URL_BASE                   + URL_API+"Auth/email_register";//邮箱注册
    String EMAIL_FIND=URL_BASE                   + URL_API+"Auth/email_password";//邮箱密码
    String POST_DEVICE=URL_BASE                   + URL_API+"Post/device";//是否绑定手机

    String VERIFY_CODE  =URL_BASE                   + URL_API+"Auth/verification_code";//验证码
    String FIND_PASSWORD=URL_BASE                 + URL_API+"Auth/password";//找回密码
    String FIND_PASSWORD_MOBILE=URL_BASE                 + URL_API+"Auth/passwordMobile";//找回密码
    String IS_MESSAGE   =URL_BASE                   + URL_API+"Auth/is_message";//验证码是否正确
    String IS_REGISTER  =URL_BASE                   + URL_API+"Auth/Isregister";//手机是否注册
    String SEND_CODE    =URL_BASE                   + URL_API+"Auth/sendCode";//发送验证码
    String Attention_Url=URL_BASE                   + URL_API+"Attention/index";//头像是否关注

    /**
     * Feed and comment endpoints: Post/index and Post/detail address posts, while Comment/index
     * and Comment/reply address the second and third comment levels.
     */
    String UPDATE=URL_BASE                   + URL_API+"Auth/version";//检查更新
    String HOME_INDEX=URL_BASE              + URL_API+"Post/index";//首页
    String Detail_Url=URL_BASE              + URL_API+"Post/detail";//首页详情
    String Comment_Url=URL_BASE              + URL_API+"Comment/index";//二级评论
    String Reply_URL=URL_BASE              + URL_API+"Comment/reply";//三级评论

    String Third_PartyLogin=URL_BASE              + URL_API+"Auth/ThirdPartyLogin";//第三方登录
    String Bind_Cancel=URL_BASE              + URL_API+"Auth/bind_cancel";//取消绑定

    /**
     * Follow, delete and subject-membership actions; save and cancel pairs share a controller,
     * e.g. Attention/save and Attention/delete.
     */
    String Attention_save=URL_BASE              + URL_API+"Attention/save";//关注头像
    String Attention_delete=URL_BASE              + URL_API+"Attention/delete";//取关头像
    String Post_Delete=URL_BASE              + URL_API+"Post/delete";//删除动态
    String Attention_Subject=URL_BASE             + URL_API+"Theme/attention_subject";//关注专题
    String Cancel_Subject=URL_BASE             + URL_API+"Theme/subject_cancel";//取消关注专题


    String Post_Praise=URL_BASE              + URL_API+"Praise/post_praise";//动态点赞
    String Praise_Cancel=URL_BASE              + URL_API+"Praise/praise_cancel";//取消动态点赞
    String Comment_Praise=URL_BASE              + URL_API+"Praise/comment_praise";//评论点赞
    String Reply_Praise=URL_BASE              + URL_API+"praise/reply_praise";//回复点赞
    String Reply_Cancel=URL_BASE              + URL_API+"praise/reply_cancel";//取消回复点赞

    /**
     * User settings, posting, search, subject and collection endpoints, each a fixed path with no
     * parameters embedded, so any query or body values must be supplied separately.
     */
    String PushSetUP_Url=URL_BASE              + URL_API+"Auth/PushSetUP";//消息推送
    String Create_Post=URL_BASE              + URL_API+"Post/video";//发日志
    String Bind_Url=URL_BASE              + URL_API+"Auth/ThirdPartyBinding";//绑定第三方
    String Change_Password=URL_BASE             + URL_API+"User/change_password";//修改密码
    String Change_Person=URL_BASE             + URL_API+"User/change_person";//修改资料
    String ChannelId_Url=URL_BASE             + URL_API+"Auth/ChannelId";//远程通知
    String Message_Url=URL_BASE              + URL_API+"Message/index";//消息公告列表
    String Search_Url=URL_BASE              + URL_API+"Search/index";//搜索
    String Share_Url=URL_BASE              + URL_API+"User/share_friend";//个人主页分享好友
    String User_Url=URL_BASE              + URL_API+"User/index";//个人主页
    String Search_Subject=URL_BASE              + URL_API+"Search/subject";//搜索专题
    String Theme_Detail_Url=URL_BASE              + URL_API+"Theme/detail";//专题详情
    String Theme_Url=URL_BASE              + URL_API+"Theme/index";//专题
    String Collection_URL=URL_BASE              + URL_API+"Collection/index";//收藏列表
    String COMENT_COMMENTED=URL_BASE              + URL_API+"Comment/commented";//被评论列表
    String COMENTREPLAYED=URL_BASE              + URL_API+"Comment/replyed";//被回复列表

    String Collection_Save=URL_BASE              + URL_API+"Collection/save";//收藏
    String Collection_Delete=URL_BASE              + URL_API+"Collection/delete";//取消收藏
    String User_Comment_List=URL_BASE              + URL_API+"User/comment_list";//个人评论列表
    String Delete_comment=URL_BASE              + URL_API+"User/delete_comment";//个人删除评论
    String ReplySave_Url=URL_BASE              + URL_API+"Comment/reply_save";//回复
    String Comment_saveUrl=URL_BASE              + URL_API+"Comment/save";//发评论
    String Post_List=URL_BASE             + URL_API+"User/post_list";//我的分享
    String Report_Url=URL_BASE              + URL_API+"Report/report";//举报
    String Find_subject_list=URL_BASE              + URL_API+"User/join_subject_list";//已加入/创建的专题
    String Integral_Url=URL_BASE              + URL_API+"Integral/index";//积分列表



    /**
     * Feedback, banner, notice, visit and binding endpoints, built the same way as the groups
     * above.
     */
    String FEEDBACK          =URL_BASE                 + URL_API+"Feedback/save";//意见反馈
    String PRAISE_STEP          =URL_BASE                 + URL_API+"Praise/save";//点赞，踩
    String CANCEL_PRAISE_STEP          =URL_BASE                 + URL_API+"Praise/delete";//取消点赞，踩
    String BANNER_INDEX          =URL_BASE                 + URL_API+"Banner/index";//banner列表
    String AGREE_URL          =URL_BASE                 + URL_API+"index/protocol";//用户协议
    String NOTICE_INDEX          =URL_BASE                 + URL_API+"Notice/index";//公告列表
    String VISITED_INDEX          =URL_BASE                 + URL_API+"visited/index";//来访列表
    String SEND_MESSAGE          =URL_BASE                 + URL_API+"Message/sendMessage";//注册，验证码接口
    String CLICK_BANNER          =URL_BASE                 + URL_API+"Banner/clickBanner";//点击banner记录
    String Login_Bind          =URL_BASE                 + URL_API+"Auth/login_bind";//登录绑定第三方接口

    String POST_SCREEN          =URL_BASE                 + URL_API+"Post/screen";//开机屏接口
    /**
     * Unlike its neighbours, this is a bare host name with no URL_BASE, URL_API or path, so it
     * cannot be joined to a base the way the other paths are.
     */
    String UPLOAD_API          ="upload.example";//上传接口
    String POST_DOMAIN          =URL_BASE                 + URL_API+"Post/domain";//域名显示

    String APPLIE_INDEX          =URL_BASE                 + URL_API+"Applie/index";//抽屉列表
    String APPLIE_DETAIL          =URL_BASE                 + URL_API+"Applie/detail";//抽屉详情
    String POST_AVATAR          =URL_BASE                 + URL_API+"Post/avatar";//更换头像

    /**
     * A complete absolute HTTPS address for an external service, used as is rather than joined to
     * URL_BASE.
     */
    String  RONG_GET_TOKEN                      = "https://api.cn.ronghub.com/user/getToken.json";//得到token
    String  POST_SHARE          =URL_BASE                 + URL_API+"Post/share";//面板分享


    /**
     * Candidate host names in order. The list reference is final but its contents are not, so any
     * code can add, remove or reorder hosts, every reader sees the change, and there is no
     * synchronization.
     */
    ArrayList<String> DOMAINLIST = new ArrayList<>(Arrays.asList("api.primary.example", "api.secondary.example", "api.tertiary.example"));
    /**
     * A single fallback host kept outside DOMAINLIST.
     */
    String DEFAULT_BACKUP_DOMAIN = "backup.cache.example";//默认备份域名
    /**
     * Built once at initialization from the external storage root, the DCIM folder and a Camera
     * subfolder; it ends with a separator, so a file name can be appended directly, e.g.
     * PATH_PICTURE + "a.jpg".
     */
    String PATH_PICTURE = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

}
