package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.keyboard.CameraConfig;

/**
 * User mentions in notes, stories and comments. The server form of a mention is "@[1|id|alias]"
 * (1 = user); readers and editors see "@alias". Aliases met in server text or picked in an
 * editor are remembered, so encodeMentions can put the server form back before sending.
 */
public class MentionHelper {

    /** A review note editor that the mention text handling pauses and updates. */
    public interface Listener {
        void updateRemainingCount();

        void setWatcherEnabled(boolean enabled);
    }

    /** A comment editor that the mention text handling pauses. */
    public interface MentionListener {
        void setTextWatcherEnabled(boolean enabled);
    }

    /** A story editor that the mention text handling pauses and updates. */
    public interface ReviewNoteListener {
        void updateCharsLeft();

        void setTextWatchersEnabled(boolean enabled);
    }

    static final Pattern MARKUP = Pattern.compile("@\\[(\\d+)\\|(\\d+)\\|([^\\]]*)\\]");
    static final int MENTION_COLOR = Color.rgb(0xBA, 0x17, 0x28);

    private static final MentionHelper INSTANCE = new MentionHelper();

    // alias -> user id, of every mention seen so far
    private final Map<String, Long> knownMentions = new HashMap<>();

    public static MentionHelper getInstance() {
        return INSTANCE;
    }

    // The known mentions are shared, so every caller gets the one helper
    public static MentionHelper create() {
        return INSTANCE;
    }

    /** "@[1|42|Ann] hi" gives "@Ann hi"; the alias is remembered. */
    public String toPlainText(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = MARKUP.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            remember(matcher);
            matcher.appendReplacement(out, Matcher.quoteReplacement("@" + matcher.group(3)));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /** Puts the server form back for every remembered "@alias" in the text. */
    public synchronized String encodeMentions(String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        // Longer aliases first, so "@Ann.B" is not taken as "@Ann" followed by ".B"
        List<Map.Entry<String, Long>> entries = new ArrayList<>(knownMentions.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
                return b.getKey().length() - a.getKey().length();
            }
        });
        for (Map.Entry<String, Long> entry : entries) {
            String alias = entry.getKey();
            if (alias.isEmpty()) {
                continue;
            }
            // "@Ann" but not the start of "@Annabel"; in the server form the alias follows "|", not "@"
            Pattern plain = Pattern.compile("@" + Pattern.quote(alias) + "(?!\\w)");
            result = plain.matcher(result).replaceAll(Matcher.quoteReplacement("@[1|" + entry.getValue() + "|" + alias + "]"));
        }
        return result;
    }

    private synchronized void remember(Matcher matcher) {
        try {
            knownMentions.put(matcher.group(3), Long.parseLong(matcher.group(2)));
        } catch (NumberFormatException e) {
            // An id too long for a long is not a user of this app
        }
    }

    /** Shows a server text in a view: mentions as coloured "@alias", opening the user when links are on. */
    public void linkify(TextView view, boolean linksEnabled) {
        if (view == null || view.getText() == null) {
            return;
        }
        CharSequence text = view.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = MARKUP.matcher(text);
        int shift = 0;
        boolean found = false;
        boolean hasLinks = false;
        while (matcher.find()) {
            found = true;
            remember(matcher);
            String shown = "@" + matcher.group(3);
            int start = matcher.start() - shift;
            builder.replace(start, matcher.end() - shift, shown);
            shift += matcher.end() - matcher.start() - shown.length();
            final Long userId = knownMentions.get(matcher.group(3));
            if (linksEnabled && userId != null) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        CameraConfig.openUserProfile(widget.getContext(), userId);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(MENTION_COLOR);
                        paint.setUnderlineText(false);
                    }
                }, start, start + shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasLinks = true;
            } else {
                builder.setSpan(new ForegroundColorSpan(MENTION_COLOR), start, start + shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!found) {
            return;
        }
        view.setText(builder);
        if (hasLinks) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void applyMentions(TextView view, boolean linksEnabled) {
        linkify(view, linksEnabled);
    }

    public void format(TextView view, boolean linksEnabled) {
        linkify(view, linksEnabled);
    }

    public void attach(TextView view, boolean linksEnabled) {
        linkify(view, linksEnabled);
    }

    /** An editor's text: server-form mentions become "@alias", and every known "@alias" is coloured. */
    public void processText(Editable editable) {
        if (editable == null) {
            return;
        }
        Matcher matcher = MARKUP.matcher(editable.toString());
        int shift = 0;
        while (matcher.find()) {
            remember(matcher);
            String shown = "@" + matcher.group(3);
            editable.replace(matcher.start() - shift, matcher.end() - shift, shown);
            shift += matcher.end() - matcher.start() - shown.length();
        }
    }

    /** Colours every remembered "@alias" of an editor's text. */
    public synchronized void handleText(Context context, Editable editable) {
        if (editable == null) {
            return;
        }
        for (ForegroundColorSpan span : editable.getSpans(0, editable.length(), ForegroundColorSpan.class)) {
            editable.removeSpan(span);
        }
        String text = editable.toString();
        for (String alias : knownMentions.keySet()) {
            if (alias.isEmpty()) {
                continue;
            }
            Matcher matcher = Pattern.compile("@" + Pattern.quote(alias) + "(?!\\w)").matcher(text);
            while (matcher.find()) {
                editable.setSpan(new ForegroundColorSpan(MENTION_COLOR), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void processEditable(Editable editable) {
        processText(editable);
    }

    public void handleInput(Context context, Editable editable) {
        handleText(context, editable);
    }

    /** The editor's server-form mentions are shown as coloured "@alias"; a cursor at the end stays there. */
    public void highlightMentions(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return;
        }
        Editable editable = editText.getText();
        boolean atEnd = editText.getSelectionEnd() == editable.length();
        processText(editable);
        handleText(editText.getContext(), editable);
        if (atEnd) {
            editText.setSelection(editable.length());
        }
    }

    public void insertMention(EditText editText) {
        highlightMentions(editText);
    }

    public void formatMentions(EditText editText) {
        highlightMentions(editText);
    }
}
