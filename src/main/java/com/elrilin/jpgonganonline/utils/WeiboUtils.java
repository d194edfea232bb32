/*
 * Builds a SpannableString in which each match of AT, an @ followed by one of the listed county
 * office names, becomes a clickable span drawn blue without underline. getWeiBoContent gives the
 * TextView a LinkMovementMethod only when at least one match exists, so that taps reach the spans.
 */
package com.elrilin.jpgonganonline.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboUtils {
    //设置 @沙洋县(公安局|检察院|监察局|消防局|财政局|地税局|物价局|妇女联合会|妇幼保健院|广电局|共青团|旅游局|义工联) 中的文字颜色
    private static final String AT = "@沙洋县(公安局|检察院|监察局|消防局|财政局|地税局|物价局|妇女联合会|妇幼保健院|广电局|共青团|旅游局|义工联)";

    public static SpannableString getWeiBoContent(final Context context, String str, TextView tv) {
        SpannableString spannableString = new SpannableString(str);
        Pattern phonePattern = Pattern.compile(AT);
        Matcher matcher = phonePattern.matcher(spannableString);
        boolean matchers = matcher.find();
        if (matchers) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // The first find() moved the matcher past the first match, so without this reset the
            // loop below would skip it.
            matcher.reset(); //会重置，影响之后的使用
        }
        while (matcher.find()) {
            String group = matcher.group();
            if (group != null) {
                final int start = matcher.start();
                // This equals matcher.end(); a match starting at 3 that is 8 characters long spans
                // 3 to 11.
                final int end = start + group.length();
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge of the match is not
                // added to the span.
                spannableString.setSpan(new MyClickableSpan() {

                                            @Override
                                            public void onClick(View widget) {
                                            }
                                        }, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static class MyClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // This runs after super, so blue replaces the link colour that super applied.
            ds.setColor(Color.BLUE);// 设置超链接文字颜色
            ds.setUnderlineText(false);// 设置是否出现下划线
        }
    }
}
