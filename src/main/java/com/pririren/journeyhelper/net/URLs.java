/*
 * Collects every server endpoint the app calls as string constants, each built by appending a path
 * to the shared base address. Callers such as Net.post use one of these as the complete request
 * URL. The constants are grouped by area: public sign-in and registration, activities, the user's
 * own data and wallet, chat and groups, friends, recharge, journeys and web pages. Paths mix
 * "/Api/" and "/api/" prefixes and are sent exactly as written, so copy the case when adding a
 * route.
 */
package com.pririren.journeyhelper.net;

/**
 * Holds only static constants. turnPicDetail ends with "/id/", so its value is a prefix that needs
 * an id appended. Some names differ from their last path segment: singleRecord points to
 * singleAnRecord and messages to anMessages, so match server routes by path, not by name. pandect
 * and pandectPage hold the same path. addActivity and user_addActivity differ only in the
 * controller segment, Activity versus User. apply and applyList_Group use the Chat controller,
 * while friendApply and applyList use Friends.
 */
public class URLs {

    /**
     * Every endpoint below is formed by concatenation with this base and has no trailing slash,
     * which is why each path starts with one. Changing the base moves all requests to another host
     * at once. Because base and paths are compile-time constants, other classes inline the
     * combined values and must be recompiled to see a change.
     */
    public static final String APIHTTP = "https://api.example";

    //    app接口
    /** 获取注册登录时用的验证码 */
    public static final String getCodeInReg = APIHTTP + "/Api/Public/getCodeInReg";
    /** 获取找回密码时用的验证码 */
    public static final String getCodeByResetPwd = APIHTTP + "/Api/Public/getCodeByResetPwd";
    /** 注册 */
    public static final String register = APIHTTP + "/Api/Public/register";
    /** 登陆 */
    public static final String login = APIHTTP + "/Api/Public/login";
    /** 第三方登陆*/
    public static final String otherLogin=APIHTTP + "/Api/Public/otherLogin";
    /** 忘记密码 */
    public static final String forgetPassword = APIHTTP + "/Api/Public/forgetPassword";
    /** 消息中心*/
    public static final String messageCount=APIHTTP + "/api/Chat/messageCount";
    /** 热门活动 */
    public static final String activities = APIHTTP + "/Api/Activity/activities";
    /** 活动详情  */
    public static final String activityDetail = APIHTTP + "/Api/Activity/detail";
    /** 图片详情 */
    public static final String turnPicDetail=APIHTTP + "/api/Web/turnPicDetail/id/";
    /** 收藏与取消收藏 */
    public static final String collect = APIHTTP + "/Api/Activity/collect";
    /** 轮播图  */
    public static final String turnPic = APIHTTP + "/Api/Activity/turnPic";
    /** 活动分类与类别 */
    public static final String category = APIHTTP + "/Api/Activity/category";
    /** 首页分类与类别 */
    public static final String indexCategory = APIHTTP + "/Api/Activity/indexCategory";
    /** 推广  */
    public static final String notice = APIHTTP + "/Api/Activity/notice";
    /** 搜索  */
    public static final String search = APIHTTP + "/Api/Activity/search";
    /** 筛选  */
    public static final String filter = APIHTTP + "/Api/Activity/filter";
    /** 为你推荐 */
    public static final String recommend = APIHTTP + "/Api/Activity/recommend";
    /** 获取app基本服务  */
    public static final String selectService = APIHTTP + "/Api/Public/selectService";


    /** 我的-接口 */
    /** 添加活动 */
    public static final String addActivity = APIHTTP + "/Api/Activity/addActivity";
    /** 查询账号 */
    public static final String selectAccount = APIHTTP + "/Api/User/selectAccount";
    /** 查询钱包  */
    public static final String selectWallet = APIHTTP + "/Api/User/selectWallet";
    /** 查询消息通知  */
    public static final String selectInform = APIHTTP + "/Api/User/selectInform";
    /** 查询账单 */
    public static final String selectBill = APIHTTP + "/Api/User/selectBill";
    /** 添加账号  */
    public static final String addAccount = APIHTTP + "/Api/User/addAccount";
    /** 提现 */
    public static final String addWithdrawMoney = APIHTTP + "/Api/User/addWithdrawMoney";
    /** 用户认证 */
    public static final String addAuthentication = APIHTTP + "/Api/User/addAuthentication";
    /** 查询用户认证  */
    public static final String selectAuthentication = APIHTTP + "/Api/User/selectAuthentication";
    /** 查询分类 */
    public static final String selectActivityType = APIHTTP + "/Api/User/selectActivityType";
    /** 查询已发布的活动  */
    public static final String selectActivity = APIHTTP + "/Api/User/selectActivity";
    /** 查询报名的活动 */
    public static final String selectApplyActivity = APIHTTP + "/Api/User/selectApplyActivity";
    /** 删除报名&&收藏列表*/
    public static final String delConnect=APIHTTP + "/Api/User/delConnect";
    /** 发布 */
    public static final String user_addActivity = APIHTTP + "/Api/User/addActivity";

    /** 发送群消息*/
    public static final String sendGroupMessage=APIHTTP + "/Api/Chat/sendGroupMessage";
    /** 修改个人信息 */
    public static final String saveUserInfo=APIHTTP + "/Api/User/saveUserInfo";
    /** 发送手机验证码 */
    public static final String sendPhone=APIHTTP + "/Api/User/sendPhone";
    /** 保存手机号 */
    public static final String savePhone=APIHTTP + "/Api/User/savePhone";
    /** 修改密码 */
    public static final String savePassword=APIHTTP + "/Api/User/savePassword";
    /** 保存修改的屏蔽 */
    public static final String saveShield=APIHTTP + "/Api/User/saveShield";

    /** 聊天*/
    /** 获取我的单聊数据 */
    public static final String chatList = APIHTTP + "/Api/Chat/chatList";
    /** 获取单聊记录 */
    public static final String singleRecord = APIHTTP + "/Api/Chat/singleAnRecord";
    /** 发送消息 */
    public static final String sendMessage = APIHTTP + "/Api/Chat/sendMessage";
    /** 获取分页信息 */
    public static final String messages = APIHTTP + "/Api/Chat/anMessages";
    /** 创建群聊 */
    public static final String createGroup = APIHTTP + "/Api/Chat/createGroup";
    /** 邀请加入群 */
    public static final String invite = APIHTTP + "/Api/Chat/invite";
    /** 获取我的群列表 */
    public static final String groupList = APIHTTP + "/Api/Chat/groupList";
    /** 获取我的群 */
    public static final String myGroups = APIHTTP + "/Api/Chat/myGroups";
    /** 同意入群 */
    public static final String agreeJoin = APIHTTP + "/Api/Chat/agreeJoin";
    /** 申请入群列表*/
    public static final String applyList_Group = APIHTTP + "/Api/Chat/applyList";
    /** 删除群 */
    public static final String deleteGroup = APIHTTP + "/Api/Chat/deleteGroup";
    /** 申请入群 */
    public static final String apply = APIHTTP + "/Api/Chat/apply";
    /** 拒绝 */
    public static final String refuse = APIHTTP + "/Api/Chat/refuse";
    /** 搜索群 */
    public static final String searchGroups = APIHTTP + "/Api/Chat/searchGroups";
    /** 删除群成员 */
    public static final String deleteGroupMember = APIHTTP + "/Api/Chat/deleteGroupMember";
    /** 转账 */
    public static final String transfer = APIHTTP + "/Api/Chat/transfer";
    /** 删除好友 */
    public static final String deleteFriend=APIHTTP + "/Api/Chat/deleteFriend";
    /** 编辑群名*/
    public static final String editGroupName=APIHTTP + "/api/Chat/editGroupName";
    /** 好友模块*/
    /** 好友列表 */
    public static final String friendsList = APIHTTP + "/Api/Friends/friendsList";
    /** 好友申请列表 */
    public static final String applyList = APIHTTP + "/Api/Friends/applyList";
    /** 设置备注 */
    public static final String setRemark = APIHTTP + "/Api/Friends/setRemark";
    /** 申请好友 */
    public static final String friendApply = APIHTTP + "/Api/Friends/apply";
    /** 查找好友 */
    public static final String friendSearch = APIHTTP + "/Api/Friends/search";
    /** 操作好友 */
    public static final String operate = APIHTTP + "/Api/Friends/operate";
    /** 好友详情 */
    public static final String MemberDetail = APIHTTP + "/Api/Friends/MemberDetail";

    /** 充值 */
    public static final String startPay = APIHTTP + "/Api/Recharge/startPay";

    /** 旅程*/
    /** 添加旅程 */
    public static final String addJourney = APIHTTP + "/Api/Journey/addJourney";
    /** 删除旅程 */
    public static final String deleteJourney = APIHTTP + "/Api/Journey/deleteJourney";
    /** 编辑旅程 */
    public static final String editJourney = APIHTTP + "/Api/Journey/editJourney";
    /** 旅程列表 */
    public static final String jourList = APIHTTP + "/Api/Journey/jourList";
    /** 全景模式 */
    public static final String pandectPage = APIHTTP + "/Api/Journey/pandect";
    /** 旅程详情 */
    public static final String journeyDetail = APIHTTP + "/Api/Journey/detail";
    /** 协议页 */
    public static final String registerXieyi = APIHTTP + "/api/Web/register";
    /** 关于我们h5 */
    public static final String about = APIHTTP+"/api/Web/about";
    /** 保密条款 */
    public static final String secret = APIHTTP+"/api/Web/secret";
    /** 全景模式 */
    public static final String pandect = APIHTTP + "/Api/Journey/pandect";
}
