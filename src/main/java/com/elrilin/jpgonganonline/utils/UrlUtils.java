/*
 * Adds clickable URLSpans over web addresses found in a text, leaving the text itself unchanged.
 */
package com.elrilin.jpgonganonline.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Turns the web addresses inside a post's text into links.
 */
public class UrlUtils {

    public static SpannableStringBuilder formatUrlString(String content) {
        // Null content gives an empty builder with no spans.
        SpannableStringBuilder sb = new SpannableStringBuilder(content == null ? "" : content);
        Matcher m = Patterns.WEB_URL.matcher(sb);
        while (m.find()) {
            String url = m.group();
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            sb.setSpan(new URLSpan(url), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
