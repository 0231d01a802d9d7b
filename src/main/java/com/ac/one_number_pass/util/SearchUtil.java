/*
 * Runs searches over call-out rates, contacts and call tips, each on a new background thread, and
 * hands the matches to the registered SearchListener. The rate-by-code search reads the cached
 * JSON under "calloutrate" from the application and writes the matched prefix back under
 * "current_code". The other searches filter lists passed in by the caller. A result reaches a
 * listener only if one is set when the worker gets to that step, and searchComplete runs on the
 * worker thread rather than the caller's. The contact search and the name-or-code rate search also
 * keep their last result in contactsShow or ratesShow.
 */
package com.ac.one_number_pass.util;

import android.text.TextUtils;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.ContactsEntity;
import com.ac.one_number_pass.data.entity.RateEntity;
import com.ac.one_number_pass.data.entity.TipCallEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/*
 * 搜索工具类
 */
public class SearchUtil {
    /**
     * Receives the filtered list from a search; the element type depends on which search method
     * ran.
     */
    public interface SearchListener<O> {
        void searchComplete(List<O> search);
    }

    /**
     * These result fields are written from the worker threads each search starts, under a lock on
     * this SearchUtil.
     */
    private List<ContactsEntity> contactsShow;
    /**
     * One listener serves every search, and setting a new one replaces the old. A search still
     * running reports to whichever listener is set when it finishes.
     */
    private SearchListener searchListener;
    /**
     * Application instance that holds the cached rate JSON read by searchRatesOfCode and the
     * current prefix it writes back.
     */
    private MyApplication app = MyApplication.getInstance();
    /**
     * Last list produced by searchRatesOfNameOrCode; for a blank query it is the caller's own list
     * object.
     */
    private List<RateEntity.DataBean> ratesShow = new ArrayList<>();

    /**
     * 根据拼号搜索不同的费率
     *
     * @param str 查询语句
     */
    public void searchRatesOfCode(String str) {
        // Picks the rate whose prefix is the longest leading part of the dialled number, taken
        // from the JSON under "calloutrate". The listener is not called for empty input, before
        // the call-out rates are cached, or when nothing matches.
        DebugUtil.debug("查询费率");
        // Copied to a final local so the anonymous Runnable can read it.
        final String param = str;
        // The method returns before any result exists, and searches started back to back may
        // finish in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    final String calloutrate = app.getValue("calloutrate");
                    if (calloutrate == null) { //费率尚未缓存
                        return;
                    }
                    Gson gson = new Gson();
                    // The cached JSON is parsed again on every call, and the rate list comes from
                    // its data field.
                    RateEntity rateEntity = gson.fromJson(calloutrate, RateEntity.class);
                    List<RateEntity.DataBean> rates = rateEntity.getData();
                    List<RateEntity.DataBean> tempRates = new ArrayList<>();
                    if (param.isEmpty()) { //搜索内容为空
                        return;
                    }

                    // This first pass keeps every rate whose prefix appears anywhere in the
                    // number, e.g. "138" in "8613800"; the second pass then requires the prefix at
                    // the start.
                    for (RateEntity.DataBean rate : rates) {
                        String prefix = rate.getPrefix();
                        // isheader and the contains test on the next line compute the same thing;
                        // that next test only decides whether to write the debug log.
                        boolean isheader = param.contains(prefix);
                        if (param.contains(prefix)) {
                            DebugUtil.debug("模糊查询到的费率是有：" + prefix + "-" + rate.getRateName() + "(" + rate.getNextMoney() + "/分钟)");
                        }
                        if (isheader) {
                            tempRates.add(rate);
                        }
                    }

                    //-------精匹配
                    RateEntity.DataBean tempRate = new RateEntity.DataBean();
                    // Length of the best leading prefix so far; starting at 0 lets any leading
                    // prefix, even an empty one, be taken first.
                    int temp = 0;
                    for (RateEntity.DataBean realRate : tempRates) {
                        // Among equally long leading prefixes the later one wins. temp rises only
                        // for leading candidates. Example: with number "8613800", prefixes "86"
                        // and "861" both lead, and "861" is kept.
                        if (realRate.getPrefix().length() >= temp) { //如果原本的费率的号码大于默认值，则执行
                            if (param.startsWith(realRate.getPrefix())) {
                                temp = realRate.getPrefix().length();
                                // The fields are copied into a fresh object instead of keeping a
                                // reference to the matched rate.
                                tempRate.setCallType(realRate.getCallType());
                                tempRate.setPrefix(realRate.getPrefix());
                                tempRate.setNextMoney(realRate.getNextMoney());
                                tempRate.setRateName(realRate.getRateName());
                            }
                        }
                    }

                    if (tempRate.getNextMoney() == null) { //没有找到费率信息则不刷新
                        return;
                    }
                    DebugUtil.error("-------最终查询到的费率是：" + tempRate.getPrefix() + "-" + tempRate.getRateName() + "(" + tempRate.getNextMoney() + "/分钟)");
                    //把当前费率前缀存入内存----
                    app.setValue("current_code", tempRate.getPrefix());
                    //----
                    tempRates.clear();
                    // The listener gets a one-element list holding the best match.
                    tempRates.add(tempRate);
                    if (searchListener != null) {
                        searchListener.searchComplete(tempRates);
                    }
                }
            }
        }).start();
    }


    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * 根据首字母搜索费率
     */
    public void searchRatesOfFirstCharacter(String searchKeyword, List<RateEntity.DataBean> rateResArrayList) {
        // The first character of each rate name is compared exactly and case-sensitively with the
        // whole keyword, so a keyword of more than one character matches nothing.
        final String firstCharacter = searchKeyword;
        final List<RateEntity.DataBean> rates = rateResArrayList;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    List<RateEntity.DataBean> listTemp = new ArrayList<>();
                    for (RateEntity.DataBean rate : rates) {
                        if (rate.getRateName().substring(0, 1).equals(firstCharacter)) {
                            listTemp.add(rate);
                        }
                    }
                    if (searchListener != null) {
                        DebugUtil.debug("搜索成功listTemp" + listTemp.size());
                        // Called even when nothing matched, with an empty list.
                        searchListener.searchComplete(listTemp);
                    }
                }
            }
        }).start();
    }

    /**
     * 搜索费率，根据费率名称或前缀号码查询费率
     */
    public void searchRatesOfNameOrCode(String str, List<RateEntity.DataBean> rateResArrayList) {
        final String param = str;
        final List<RateEntity.DataBean> rateResWhole = rateResArrayList;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (SearchUtil.this) {
                    // Each search starts again from the caller's full list, so successive searches
                    // do not narrow each other's results.
                    ratesShow = rateResWhole;
                    List<RateEntity.DataBean> ratesTemp = new ArrayList<>();
                    //0-空，原列表；1-前缀号码；2-费率名称
                    int type = PingYinUtil.getWordType(param);
                    // getWordType gives 0 for blank, 2 for all letters, 3 for a letter followed by
                    // other characters, and 1 when the first character is not a letter. Type 3
                    // matches no rate here, e.g. "a1" gives an empty list.
                    if (type == 0) {
                        // A blank query returns the caller's own list object.
                        ratesTemp = ratesShow;//返回原来所有费率数据
                    } else {
                        for (RateEntity.DataBean rateItem : ratesShow) {
                            String rateCode = rateItem.getPrefix();//费率编码
                            String rateTag = rateItem.getRateName().toLowerCase();//费率标签
                            boolean isCodeMatch = (type == 1) && rateCode.contains(param);
                            // The name test ignores case, while the code test is a plain substring
                            // test, e.g. the query "86" matches the prefixes "86" and "1868".
                            boolean isTagMatch = (type == 2) && rateTag.contains(param.toLowerCase());
                            if (isCodeMatch || isTagMatch) {
                                ratesTemp.add(rateItem);
                            }
                        }
                    }
                    ratesShow = ratesTemp;
                    if (searchListener != null) {
                        searchListener.searchComplete(ratesShow);
                    }
                }
            }
        }).start();
    }

    /**
     * 搜索联系人，根据姓名或号码搜索联系人
     *
     * @param str
     */
    public void searchContacts(String str, List<ContactsEntity> contacts) {
        final String param = str;
        final List<ContactsEntity> contactsLocalCache = contacts;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (SearchUtil.this) {
                    // The search restarts from the caller's full list, as in the rate search.
                    contactsShow = contactsLocalCache;
                    List<ContactsEntity> contactsTemp = new ArrayList<>();
                    //0-空，原列表；1-中文名称；2-拼音；3-拼音首字母混搜
                    int type = PingYinUtil.getWordType(param);
                    // Type 1 covers any query whose first character is not a letter, including
                    // digits, so a number is tried both as a name and as a phone.
                    if (type == 0) {
                        contactsTemp = contactsShow;//返回原来所有联系人数据
                    } else {
                        // Used only when getWordType returns 2.
                        String paramPinYin = PingYinUtil.getPingYin(param).toUpperCase();
                        for (ContactsEntity oneContact : contactsShow) {
                            String name = oneContact.getName();//联系人姓名
                            String phone = oneContact.getPhoneNum();//联系人号码
                            String nameCodeUpperCase = PingYinUtil.getPingYin(name).toUpperCase();//联系人拼音编码
                            boolean isNameMatch = (type == 1) && name.contains(param);//中文名称查询
                            // Letters match either the start of the full pinyin or anywhere in the
                            // initials, e.g. "zhang" and "zs" both find 张三 (ZHANGSAN, ZS).
                            boolean isPinYinMatch = (type == 2) && (nameCodeUpperCase.startsWith(paramPinYin) || PingYinUtil.getFirstSpell(name).toUpperCase().contains(param.toUpperCase()));//拼音查询
                            // A query of letters mixed with other characters matches only as a raw
                            // substring of the name.
                            boolean isPinYinHeaderMatch = (type == 3) && name.contains(param);//混合类型查询
                            //查询手机号码，按照号码查询，去掉手机号码中的"-"和" "符号
                            String[] phoneTempStr = phone.trim().split(" |-");
                            StringBuilder sb = new StringBuilder();
                            for (String phoneItem : phoneTempStr) {
                                sb.append(phoneItem);
                            }
                            // The phone test runs for every query type, alongside the name tests.
                            boolean isPhoneMatch = sb.toString().contains(param);
                            if (isNameMatch || isPinYinMatch || isPinYinHeaderMatch || isPhoneMatch) {
                                contactsTemp.add(oneContact);
                            }
                        }
                    }
                    contactsShow = contactsTemp;
                    if (searchListener != null) {
                        searchListener.searchComplete(contactsShow);
                    }
                }
            }
        }).start();
    }

    /**
     * Keeps the tips whose phone contains the query as a substring; an empty query matches every
     * entry that has a phone.
     */
    public void searchTipCall(String str, ArrayList<TipCallEntity> local) {
        final String param = str;
        final ArrayList<TipCallEntity> callLists = local;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    List<TipCallEntity> tipCalls = new ArrayList<TipCallEntity>();

                    for (TipCallEntity call : callLists) {
                        String phone = call.getPhone();
                        // An entry with an empty phone is skipped.
                        if (TextUtils.isEmpty(phone)) {
                            continue;
                        }
                        if (phone.contains(param)) {
                            tipCalls.add(call);
                        }
                    }
                    // Called with an empty list when nothing matches.
                    if (searchListener != null) {
                        searchListener.searchComplete(tipCalls);
                    }
                }
            }
        }).start();
    }
}
