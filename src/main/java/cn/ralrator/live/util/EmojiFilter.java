/*
 * Detects and strips emoji by Unicode code point ranges. As an InputFilter, it checks only the
 * inserted range. When anything there matches, it returns that range rebuilt without the matching
 * code points. Otherwise it returns null, so the edit is accepted unchanged. Both methods walk
 * text by code point, so a surrogate pair is judged as one character.
 */
package cn.ralrator.live.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤系统表情（emoji）：作为 InputFilter 时拦截输入的 emoji，hasEmoji 判断文字中是否含有 emoji
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (hasEmoji(source.subSequence(start, end))) {
            // Removal works per code point, so a composed sequence can leave plain parts behind.
            // For example, "1" followed by U+FE0F and U+20E3 leaves only "1".
            StringBuilder builder = new StringBuilder();
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                if (!isEmojiCodePoint(codePoint)) {
                    builder.appendCodePoint(codePoint);
                }
                i += Character.charCount(codePoint);
            }
            // Returning a plain String drops any spans the inserted text carried.
            return builder.toString();
        }
        return null;
    }

    /**
     * 文字中是否含有 emoji
     */
    public static boolean hasEmoji(CharSequence text) {
        if (text == null) {
            return false;
        }
        int i = 0;
        int length = text.length();
        while (i < length) {
            int codePoint = Character.codePointAt(text, i);
            if (isEmojiCodePoint(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmojiCodePoint(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FFFF)       // 补充平面的表情、符号、国旗等
                || (codePoint >= 0xE0000 && codePoint <= 0xE007F)   // 旗帜标签字符
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)     // 杂项符号、装饰符号
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)     // 杂项技术符号（⌚⏰ 等）
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)     // ⬆⭐ 等
                || codePoint == 0x200D                              // 零宽连接符
                || codePoint == 0xFE0F                              // 表情变体选择符
                || codePoint == 0x20E3;                             // 组合键帽
    }
}
