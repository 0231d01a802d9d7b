package com.ac.one_number_pass.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音转换工具类
 */

public class PingYinUtil {
    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     *
     * @return 拼音
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V, ü is written as v, e.g. 绿 becomes "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        String str_filter = "^[\u4e00-\u9fa5A-Za-z_]+$";
        Pattern pattern_filter = Pattern.compile(str_filter);
        // Only the first character of the untrimmed input is tested, so a leading space or digit
        // makes the result "", as does an empty input.
        if (!inputString.isEmpty() && pattern_filter.matcher(inputString.substring(0, 1)).find()) {//判断第一个字符是否为字母、中文、_ ，不是不进行转换
            char[] input = inputString.trim().toCharArray();
            String output = "";
            try {

                for (int i = 0; i < input.length; i++) {
                    // Only U+4E00–U+9FA5 is converted. Letters, digits and other characters are
                    // copied unchanged.
                    if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        // A character with several readings contributes only its first one, and
                        // one without a reading (temp is null) is skipped.
                        if (temp != null) {
                            output += temp[0];
                        }
                    } else {
                        output += Character.toString(input[i]);
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // If the format is rejected, whatever was built before the exception is returned.
            return output;
        } else {
            return "";
        }
    }

    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param chines 汉字
     * @return 拼音
     */
    public static String converterToFirstSpell(String chines) {
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat =
                new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Characters above 128 become the uppercase initial of their first reading, and ASCII
            // is copied as is, e.g. 张三 gives "ZS". A character without a reading is skipped.
            if (nameChar[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if (temp != null) {
                        pinyinName += temp[0].charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }

    /**
     * 获得缩写的第一个字母(大写)
     *
     * @param chinese
     * @return 首字母
     */
    public static String getAlpha(String chinese) {
        // Gives "#" for null or empty input, or when no word character survives in the initials.
        // Otherwise it gives the first initial in upper case, e.g. 李明 gives "L".
        if (chinese != null && chinese.length() > 0) {
            if (chinese.length() == 0) {
                return chinese;
            }
            String firstSpell = getFirstSpell(chinese);
            if (firstSpell != null && firstSpell.length() > 0) {
                return firstSpell.substring(0, 1).toUpperCase();
            }
        }
        return "#";
    }

    /**
     * @param inputString
     * @return 最后一个汉字的所有拼音拼接而成的字符串
     */

    public static String getPingYinFromSortKey(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_U_UNICODE writes ü as the character ü, unlike the v used by getPingYin.
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);

        char[] input = inputString.toCharArray();
        String output = "";
        String[] temp = new String[]{};
        try {
            // Each Han character overwrites temp, so only the last one's readings are joined.
            // Input with no Han character, or whose last one has no reading, returns "".
            for (char curchar : input) {
                if (curchar >= 0x4e00 && curchar <= 0x9fa5) {
                    temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        int len = temp == null ? 0 : temp.length;
        for (int j = 0; j < len; j++) {
            sb.append(temp[j]);
        }
        output = sb.toString();
        return output;

    }

    /**
     * 取每个字的拼音首字母(小写)，其他字符不变，并去掉非单词字符
     *
     * @param chinese
     * @return 首字母字符串
     */
    public static String getFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    // temp is null for a character above 128 that has no reading, and such a
                    // character is skipped.
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        // \W removes everything except [A-Za-z0-9_], e.g. "张-ab c" gives "zabc". ASCII keeps its
        // case, while Han initials are lower case.
        return pybf.toString().replaceAll("\\W", "").trim();
    }

    /**
     * 判断字符串是全是英文字母还是中文或是拼音
     *
     * @param str
     * @return
     */
    public static int getWordType(String str) {
        // Returns 0 for null or blank input.
        if (str == null || TextUtils.isEmpty(str.trim())) {
            return 0;//不能判断，返回0
        }

        str = str.trim().toUpperCase();
        // Returns 2 when every character is A–Z after upper-casing, and 3 when it starts with a
        // letter but contains anything else. Returns 1 whenever the first character is not a
        // letter, digits included. For example, "abc" gives 2, "ab1" gives 3, and "138" or "张"
        // gives 1.
        if (str.charAt(0) >= 'A' && str.charAt(0) <= 'Z') {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) < 'A' || str.charAt(i) > 'Z') {
                    return 3;//混合类型
                }
            }
            return 2;//全是英文字母类型
        } else {
            return 1;//中文汉字类型
        }
    }
}
