package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

/**
 * Stand-in for TinyPinyin's Pinyin (not served here): hands the work on to the platform's ICU
 * Han-to-Latin transliterator; each Chinese character becomes its pinyin in capitals, joined by
 * the separator; other characters stay as they are.
 */
public class Pinyin {

    private static Transliterator transliterator;

    public static synchronized String toPinyin(String str, String separator) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            boolean han = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
            // Separator only before a Han character; TinyPinyin puts one between every pair of
            // characters.
            if (han && out.length() > 0) {
                out.append(separator);
            }
            out.append(han ? transliterator.transliterate(String.valueOf(c)).toUpperCase() : String.valueOf(c));
        }
        return out.toString();
    }
}
