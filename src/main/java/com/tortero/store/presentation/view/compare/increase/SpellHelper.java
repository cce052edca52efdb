/*
 * Static helpers that turn Chinese text into pinyin with pinyin4j. Each method works one char at a
 * time, treats only chars from 0x4E00 to 0x9FA5 as Chinese for the spelling and the containment
 * test, and takes the first reading pinyin4j returns for a char with several. Any char with no
 * reading is passed through unchanged.
 */
package com.tortero.store.presentation.view.compare.increase;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SpellHelper {


    // 根据Unicode编码判断中文汉字和符号
    public static boolean isChinese(char c) {
        // Covers only the basic CJK unified block, so chars outside it count as non-Chinese here
        // and in containsChinese.
        return c >= 0x4E00 && c <= 0x9FA5;
    }


    /**
     * 根据语言获得拼音
     *
     * @param str
     * @return
     */
    public static String getSpell(String str) {

        // A null str throws here, and an empty one yields "".
        char[] nameChar = str.toCharArray();

        // 保存转换后的拼音
        String[] nameCharArr = new String[nameChar.length];

        // 设置转换拼音的输出格式
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();

        // 小写
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // 不带声调
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // u: 用"v"替换
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        // total 保存最后的拼音
        String total = "";
        try {
            // If the format is rejected, the loop stops and whatever was built so far is returned.
            // Example: one Chinese char followed by "5" gives that char's lowercase toneless
            // reading, then "5".
            for (int i = 0, len = nameChar.length; i < len; i++) {
                // 判断是否是中文
                if (String.valueOf(nameChar[i]).matches("[\\u4E00-\\u9FA5]+")) {

                    nameCharArr = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], outputFormat);

                    total = total + nameCharArr[0];
                } else {
                    total = total + String.valueOf(nameChar[i]);

                }

            }

        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * 转化成首字母
     *
     * @param str
     * @return
     */
    public static String getInitial(String str) {
        String key = "";
        // Throws on an empty or null str, unlike getChineseInitials, which returns "" for both.
        char firstChar = str.charAt(0);
        // 存放拼音数组
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(firstChar);
        if (null != pinyinArray) {
            key += pinyinArray[0].charAt(0);
        } else {
            key += firstChar;
        }
        return key.toUpperCase();
    }

    /**
     * 提取每个汉字的首字母
     *
     * @param str
     * @return
     */
    public static String getChineseInitials(String str) {
        String convert = "";
        // Null or empty input gives "". Example: "ab1" keeps each char as it is and becomes "AB1".
        if (!TextUtils.isEmpty(str)) {
            for (int j = 0; j < str.length(); j++) {
                char word = str.charAt(j);
                String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);// 将汉字的几种全拼都存到pinyinArray数组
                if (pinyinArray != null) {
                    convert += pinyinArray[0].charAt(0);// 取出该汉字全拼的第一个字母都加到字符串convert里
                } else {
                    convert += word;
                }
            }
            return convert.toUpperCase();
        }
        return "";
    }

    /**
     * 有汉字就返回true
     *
     * @param str
     * @return
     */
    public static boolean containsChinese(String str) {
        // A string of only whitespace counts as having no Chinese.
        if (null == str || "".equals(str.trim())) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (isChinese(c)) {
                return true;// 有一个中文字符就返回
            }
        }
        return false;
    }

}
