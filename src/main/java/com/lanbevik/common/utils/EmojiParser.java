/*
 * Escapes UTF-16 units that fall outside the XML character range into [e]hex[/e] tags, and
 * restores them as characters. parseEmoji() works one char at a time, so an emoji stored as a
 * surrogate pair becomes two tags. getExpressionString() turns each tag back into its char, which
 * rebuilds the pair.
 */
package com.lanbevik.common.utils;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser {

    /**
     * Non-greedy, so adjacent tags match one at a time instead of as one span.
     */
    private static final String REGEX_STR = "\\[e](.*?)\\[/e]";

    public static String parseEmoji(String content) {
        if(null==content || content.length()<=0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = content.toCharArray();
        for (char s : chars) {
            // Example: U+1F600 arrives as chars D83D and DE00, neither of which is in range,
            // giving [e]d83d[/e][e]de00[/e], while ASCII passes through unchanged.
            if (!isEmojiCharacter(s)) {
                stringBuilder.append("[e]");
                stringBuilder.append(Integer.toHexString(s).replace("0x", ""));
                stringBuilder.append("[/e]");
            } else {
                stringBuilder.append(s);
            }
        }
        return stringBuilder.toString();
    }


    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    public static String dealExpression(String spannableString, Pattern patten, int start) {
        Matcher matcher = patten.matcher(spannableString);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group();
            Log.d("Key", key);
            // Matches that begin before start stay in place, because the next appendReplacement or
            // appendTail copies them unchanged.
            if (matcher.start() < start) {
                continue;
            }
            // Takes the text between the first ] and the last [, such as d83d from [e]d83d[/e];
            // text that is not hex makes parseInt throw NumberFormatException.
            key = key.substring(key.indexOf("]")+1, key.lastIndexOf("["));
            int e = Integer.parseInt(key,16);
            matcher.appendReplacement(buffer, String.valueOf(getEmojiStringByUnicode(e)));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    public static String getEmojiStringByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }

    public static String getExpressionString(String str) {
        Pattern sinaPatten = Pattern.compile(REGEX_STR,
                Pattern.CASE_INSENSITIVE);
        return dealExpression(str, sinaPatten, 0);
    }
}
