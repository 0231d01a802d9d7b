/*
 * Collects the string keys under which values are written to and read back from the cache, and
 * every value is distinct, so no two entries collide. The constants are compile-time constants, so
 * their text is copied into every class that uses them. After changing a value, recompile all
 * users; data already stored under the old text will no longer be found.
 */
package com.ac.one_number_pass.data.entity;

/**
 * Holds only static constants and no state, so an instance made with the implicit public
 * constructor carries nothing.
 */
public class ACacheKey {
    // 这些键值需和ACache一起使用
    public static final String AGREE_SERVICE = "agree_service";
    public static final String ENVIROMENT_DIR_SAVE_PATH = "com.ac.onenumberpass";
    public static final String KEY_RECOMMEND = "recommend";//推荐
    public static final String KEY_NO1Mobile = "phone";//一号码
    public static final String KEY_ACCOUNT = "account";//登录账户
    public static final String KEY_PASSWORD = "password";//登录密码
    public final static String KEY_CALLINCOMECOUNYRY = "callincome_country";//呼入国家
    public final static String KEY_BALANCE = "balance";//余额
    public final static String KEY_CALLIN_RATE = "callinrate";//呼入费率
    public final static String KEY_CALLINCOME_COUNTYR_RATE = "callincome_country_rate";//呼入国家费率
    /**
     * The stored text differs from the constant name. Lookups match on the text, so the constant
     * can be renamed, but the value must stay as it is to reach existing entries.
     */
    public static final String KEY_LOGINPHONE = "FirstPhoneNum";
    public static final String KEY_DEFAULTSWITCHTHROUGH = "DefaultSwitchThrough";
    public static final String KEY_SHOWNO1MOBILE = "ShowNo1Mobile";
    public static final String KEY_ACCOUNT_VALIDITY_STR = "AccountValidityStr";//账号到期时间
    public static final String KEY_ACCOUNT_VALIDITY_NO = "AccountValidityNo";//账号到期天数
    public static final String KEY_NO1MOBILE_VALIDITY_NO = "No1MobileValidityNo";//一号码到期天数
    public static final String KEY_NO1MOBILE_VALIDITY_STR = "No1MobileValidityStr";//一号码到期时间
    public static final String KEY_ISVOICE = "isVoice";
    public static final String KEY_ISVIBRATE = "isVibrate";
    public static final String KEY_SWITCHTHROUGH = "SwitchThrough";//呼入号码
    public static final String KEY_CUSTOMRATE = "CustomRate";//用户费率
    public static final String KEY_PHONETYPE = "phoneType";
    /**
     * Here too the name and the stored text differ, and only the text "lastDate" matters to the
     * cache.
     */
    public static final String KEY_RATECHECKDATE = "lastDate";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_CITY = "city";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_ADMINA_AREA = "admin_area";
    public static final String KEY_IP = "ip";
    public static final String KEY_ADDRESSLINE = "addressline";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String CHINA_RATE = "chinarate";
    public static final String KEY_NEWSYSTEMMESSAGE = "newsystemmessage";
    public static final String KEY_CURRENT_RATE = "current_rate";
    public static final String KEY_CURRENT_CODE = "current_code";
    /**
     * This key and the next one differ by a single trailing letter, so a typo in either value
     * could make the two share one entry.
     */
    public static final String KEY_CALLOUT_RATE_O = "calloutrate";
    public static final String KEY_CALLOUT_RATE_T = "calloutratet";
    public static final String KEY_DIALCOUNTRY = "dialcountry";
    public static final String KEY_DIALCOUNTRYABBR = "dialcountryabbr";
    public static final String KEY_DIALCOUNTRYRATE = "dialCountryRate";
    public static final String KEY_USER_AVATAR = "user_avatar";

    public static final String KEY_PHONE_BRAND = "phoneBrand";
    public static final String KEY_PHONE_MODEL = "phoneModel";
    public static final String KEY_SYSTEM_VERSION = "systemVersion";
    public static final String KEY_APP_LOCAL_VERSION = "appLocalVersion";
    public static final String KEY_SDK_VERSION = "sdkVersion";
    public static final String KEY_VERSIONNAME = "versionname";
    public static final String JPREGISTRATIONID = "JPregistrationId";
    public static final String JPUSHRECERVER_NOTIFICATION_TYPE_EXTRA_KEY = "jpushreceriver_notification_type_extra_key";

}
