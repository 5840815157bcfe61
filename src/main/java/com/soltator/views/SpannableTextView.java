package com.soltator.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.common.ClickCallback;

/**
 * A TextView whose marked parts are clickable. The marked parts are the bold and link parts of
 * the text (a Spanned text's own spans, or the <b>, <big-name> and <a> tags of a plain string). A listener
 * set with setOnTextClickedListener gets a click on any part; listeners added with
 * addMultiOnTextClickedListener get the part of their own position (first listener, first part),
 * or every part when there are fewer parts than listeners.
 */
public class SpannableTextView extends AppCompatTextView {

    /** Called with the text of the part that was clicked. */
    public interface OnTextClickedListener {
        void onTextClicked(View view, String text);
    }

    private ClickCallback onTextClickedListener;
    private final List<OnTextClickedListener> multiListeners = new ArrayList<>();
    private CharSequence rawText;

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTextClickedListener(ClickCallback listener) {
        this.onTextClickedListener = listener;
        refresh();
    }

    public void addMultiOnTextClickedListener(ClickCallback listener) {
        multiListeners.add((view, text) -> listener.onClick(view));
        refresh();
    }

    public void addMultiOnTextClickedListener(OnTextClickedListener listener) {
        multiListeners.add(listener);
        refresh();
    }

    public void resetMultiOnTextClickedListener() {
        multiListeners.clear();
        refresh();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        rawText = text;
        super.setText(markClickable(text), type);
    }

    private void refresh() {
        if (rawText != null) {
            setText(rawText);
        }
    }

    private CharSequence markClickable(CharSequence text) {
        // multiListeners is still null while the TextView constructor sets the first text.
        if (text == null || multiListeners == null || (onTextClickedListener == null && multiListeners.isEmpty())) {
            return text;
        }
        Spanned spanned;
        if (text instanceof Spanned) {
            spanned = (Spanned) text;
        } else if (text.toString().contains("<")) {
            // A <big-name> tag marks a name, as <b> does
            spanned = Html.fromHtml(text.toString().replaceAll("<big-name[^>]*>", "<b>").replace("</big-name>", "</b>"), Html.FROM_HTML_MODE_LEGACY);
        } else {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        List<Object> marks = new ArrayList<>();
        for (StyleSpan span : builder.getSpans(0, builder.length(), StyleSpan.class)) {
            if ((span.getStyle() & Typeface.BOLD) != 0) {
                marks.add(span);
            }
        }
        marks.addAll(Arrays.asList(builder.getSpans(0, builder.length(), URLSpan.class)));
        marks.sort(Comparator.comparingInt(builder::getSpanStart));
        for (int i = 0; i < marks.size(); i++) {
            Object mark = marks.get(i);
            int start = builder.getSpanStart(mark);
            int end = builder.getSpanEnd(mark);
            if (mark instanceof URLSpan) {
                builder.removeSpan(mark);
            }
            builder.setSpan(new PartClickSpan(i, builder.subSequence(start, end).toString()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!marks.isEmpty()) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        return builder;
    }

    private final class PartClickSpan extends ClickableSpan {
        private final int index;
        private final String text;

        PartClickSpan(int index, String text) {
            this.index = index;
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            if (onTextClickedListener != null) {
                onTextClickedListener.onClick(widget);
            }
            int parts = ((Spanned) getText()).getSpans(0, length(), PartClickSpan.class).length;
            if (parts >= multiListeners.size() && index < multiListeners.size()) {
                multiListeners.get(index).onTextClicked(widget, text);
            } else if (parts < multiListeners.size()) {
                for (OnTextClickedListener listener : multiListeners) {
                    listener.onTextClicked(widget, text);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Keeps the text colour; clickable parts are told apart by their bold or link style.
            paint.setUnderlineText(false);
        }
    }

    /** Draws its text range in the given typeface, and at the given size in pixels when one is given. */
    public static class CustomTypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;
        private final float textSize;

        public CustomTypefaceSpan(Typeface typeface) {
            this(typeface, 0.0f);
        }

        public CustomTypefaceSpan(Typeface typeface, float textSize) {
            this.typeface = typeface;
            this.textSize = textSize;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(TextPaint paint) {
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
            if (textSize > 0.0f) {
                paint.setTextSize(textSize);
            }
        }
    }
}
