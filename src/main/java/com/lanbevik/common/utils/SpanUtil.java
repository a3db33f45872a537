/*
 * Appends sections to one SpannableStringBuilder, colours parts of the text built so far, and sets
 * the result on a TextView. Colouring only finds a part once the section holding it has been
 * added.
 */
package com.lanbevik.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds a text of sections, colouring given parts of it.
 */
public class SpanUtil {

    public static SpanBuilder create() {
        return new SpanBuilder();
    }

    public static class SpanBuilder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();

        public SpanBuilder addSection(String section) {
            text.append(section);
            return this;
        }

        /**
         * Colours the first occurrence of part.
         */
        public SpanBuilder setForeColor(String part, int color) {
            // indexOf searches the whole text, so if "ab" appears in two sections only the first
            // is coloured; a missing part is skipped.
            int start = text.toString().indexOf(part);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public void showIn(TextView view) {
            view.setText(text);
        }
    }
}
