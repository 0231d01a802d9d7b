/*
 * Holds the server base URL and the relative endpoint paths that the request tasks take as their
 * path. The base comes from the "api.url" system property when that is set, or a built-in default
 * otherwise, and it is read once when the class loads. Retrofit resolves each path against the
 * base, so paths have no leading slash. A path starting with "/" would replace the base's own path
 * instead of extending it.
 */
package com.ac.one_number_pass.https;

/**
 * Every member is a constant, and callers pass one to a task constructor or setPath. API_URL must
 * end in "/", because Retrofit's builder rejects a base URL whose path does not end that way.
 * Paths mix letter case, such as "WebAPIAccount", "WebApiAccount", "Webapiaccount" and
 * "webapiaccount". Each is sent exactly as written, so which handler answers is decided by how the
 * server matches case.
 */
public class NetUrls {
    //请求Url接口前缀
    public static final String API_URL = System.getProperty("api.url", "http://www.api-host.example:82/api/");

    /**
     * 请求接口
     */
//    登录接口
    public static final String LOGIN = "WebAPI/Login";
    /**
     * With the encoded path parameter, the slash inside stays literal, so the request goes to the
     * base URL followed by "WebAPIAccount/GetAppVersion".
     */
    public static final String GetAppVersion = "WebAPIAccount/GetAppVersion";
//    注册获取验证码接口
    public static final String GetCode = "WebAPIAccount/SendSMSCode";
//    校验SMS码
    public static final String CheckSms = "WebAPIAccount/CheckSMSCode";
//    忘记密码保存新密码
    public static final String ForgetPassWord = "WebAPIAccount/SaveNewPassword";
//    校验手机号注册接口
    public static final String IsRegister = "WebAPIAccount/CheckPhoneIsRegist";
//    注册接口
    public static final String RegisterAccount = "WebAPIAccount/RegistAccount";

    //获取基本信息
    public static final String LoginBaseInfo = "WebApiAccount/LoginBaseInfo";
    //获取广告信息
    public static final String GetAd ="WebAPIAccount/GetAd";

//    设置本机呼叫转移
    public static final String SetSwitchThrough = "WebAPIAccount/SetSwitchThrough";

//    获取1号通号码信息
    public static final String GetCallPhoneRate = "WebAPIAccount/GetFeeRateByLikePhoneNum";
//    锁定1号通号码
    public static final String LockNO1Mobile = "WebAPIAccount/LockNO1Mobile";
//    解除锁定
    public static final String UnLockNO1Mobile = "WebAPIAccount/UnLockNO1Mobile";

//    获取通话信息
    public static final String GetCallInfo = "WebAPIAccount/GetCallingInfo";

//    检测费率是否有更新
    public static final String CheckFeeRateUpdate = "Webapiaccount/CheckFeeRateUpdate";

//    获取所有通话记录
    public static final String GetAllCallRecords = "WebAPIAccount/GetAllCallRecords";

    //    删除多条通话记录
    public static final String DelBatchCallLog = "WebAPIAccount/DelBatchCallLog";
    //    删除一条通话记录
    public static final String DelCallLog = "WebAPIAccount/DelCallLog";

//    获取回呼国家区域信息
    public static final String GetCountriesAndRegions = "WebApiAccount/GetCountriesAndRegions";

//    设置默认呼叫方式
    public static final String SetDefauleSwitch = "webapiaccount/SetSwitchThroughForLocalNumber";
//    设置公开状态
    public static final String SetShowNo1Mobile = "WebAPIAccount/SetShowNo1Mobile";
//    检测系统信息是否有更新
    public static final String CheckSystemMessage = "WebAPIAccount/CheckSystemMessage";
//    设置是否开启声音和震动
    public static final String SetSound = "WebApiAccount/SetSound";

//    获取系统信息
    public static final String GetSystemMessage = "WebAPIAccount/GetSystemMessage";
//    反馈
    public static final String FeedBack = "WebAPIAccount/FeedBack";
//    添加移动设备
    public static final String JPDeviceIDToServer = "WebApiAccount/JPDeviceIDToServer";

//    获取常见问题列表
    public static final String GetFAQ = "WebAPIAccount/GetFAQ";
//    检验邀请码是否存在
    public static final String CheckRecommmendCode = "WebAPIAccount/CheckRecommmendCode";
    //    热门问题
    public static final String GetFAQForHot = "WebAPIAccount/GetFAQForHot";
//    获取分享的信息
    public static final String GetShare = "WebAPIAccount/GetShare";
//    公告接口
    public static final String GetBulletin = "WebApiAccount/GetBulletin";
//    变更号码
    public static final String ChangePhone = "Webapiaccount/ChangePhone";
//    开始充值
    public static final String RechargeingAlipay = "WebAPIAccount/RechargeingAlipay";
//    自助话费开始充值
    public static final String RechargeingAlipayForFare = "WebAPIAccount/RechargeingAlipayForFare";
//    自助话费微信充值
    public static final String RechargeingWeiXinForFare = "WebAPIAccount/RechargeingWeiXinForFare";
//    微信开始充值
    public static final String RechargeingWeiXin = "WebAPIAccount/RechargeingWeiXin";
//    查询充值记录
    public static final String MyChargeRec = "WebAPIAccount/MyChargeRec";
    //    查询话费充值记录
    public static final String MyChargeRecForCallfare = "WebAPIAccount/MyChargeRecForCallfare";
//    获取余额信息
    public static final String GetAccountInfo = "Webapiaccount/GetBalance";
//    获取费率
    public static final String GetFeeRate = "WebAPIAccount/GetFeeRate";

//    添加常用查询
    public static final String GetFeeRateForCommon = "WebAPIAccount/GetFeeRateForCommon";
//    查询常用号码计费
    public static final String GetFeeRateByName = "WebAPIAccount/GetFeeRateByName";
//    获取充值金额列表
    public static final String GetChargeAmountList = "WebAPIAccount/GetChargeAmount";
//    获取租金充值金额列表
    public static final String GetRentAmountList = "WebAPIAccount/GetRentAmount";
//    通过话费充值
    public static final String RechareByPhoneFare = "WebAPIAccount/RechareByPhoneFare";
//    查询余额变动记录
    public static final String BalanceLog = "WebAPIAccount/BalanceLog";

}
