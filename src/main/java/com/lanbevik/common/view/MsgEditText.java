package com.lanbevik.common.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * An input that can hold one "@user" mention, kept as a coloured span.
 */
public class MsgEditText extends AppCompatEditText {

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inserts the mention text at the cursor, with its span already on it when the text watchers hear of it.
     */
    public void addAtSpan(String name, String id) {
        SpannableString at = new SpannableString(name);
        at.setSpan(new AtSpan(id), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getText().insert(Math.max(getSelectionStart(), 0), at);
    }

    /**
     * The mention still in the text, or "".
     */
    public String getAtUser() {
        Editable text = getText();
        AtSpan[] spans = text.getSpans(0, text.length(), AtSpan.class);
        if (spans.length == 0) {
            return "";
        }
        return text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
    }

    private static class AtSpan extends ForegroundColorSpan {
        final String id;

        AtSpan(String id) {
            super(Color.parseColor("#FF6990"));
            this.id = id;
        }
    }
}
