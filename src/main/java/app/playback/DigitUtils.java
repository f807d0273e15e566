/*
 * Scans a string with a regex and returns the index of the first digit, or of the first character
 * that is neither digit nor dot, or -1 when there is none.
 */
package app.playback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DigitUtils {
    public static int indexOfDigit(String str) {
        Pattern pattern = Pattern.compile("\\d");  // 匹配数字的正则表达式
        Matcher matcher = pattern.matcher(str);

        if (matcher.find()) {
            return matcher.start(); // 返回第一个数字字符的索引
        }

        return -1; // 如果字符串中没有数字字符，则返回-1
    }

    /**
     * For "12.5kg" the first match is 'k', so this returns 4.
     */
    public static int indexOfNonNumeric(String str) {
        Pattern pattern = Pattern.compile("[^\\d.]"); // 匹配既非数字也非小数点字符的正则表达式
        Matcher matcher = pattern.matcher(str);

        if (matcher.find()) {
            return matcher.start(); // 返回第一个非数字字符的索引
        }

        return -1; // 如果字符串中没有非数字字符，则返回-1
    }
}
