/*
 * Builds in code a ConstraintLayout holding a TextInputLayout with its edit text and, under it, a
 * hidden message TextView, and keeps the three in a Binding. enableErrorMessage colours the
 * message and the box outline from an InputFieldErrorModel and, when the model marks the message
 * clickable and gives a pattern, turns every match into a tappable span. Tapping one copies the
 * match into the field and calls removeErrorMessages, which hides the message and resets the
 * outline to smoke. getText and setText read and write the edit text through the binding.
 */
package com.soltator.views.designcomponents;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.soltator.models.InputFieldErrorModel;
import com.soltator.views.R;

import java.util.regex.Matcher;

/**
 * A text field with a message line under it. A BLOCKER message is shown in ruby, a WARNING in
 * smoke; a clickable message (e.g. "did you mean name@example.com?") puts the tapped part in the
 * field.
 */
public class CustomTextInputFieldWithError extends ConstraintLayout {

    /** The views of the field. */
    public static final class Binding {
        public final TextInputLayout textInputLayout;
        public final EditText editText;
        public final TextView errorText;

        /**
         * Package-private, so only this package can create a Binding; callers get the one built by
         * the constructor.
         */
        Binding(TextInputLayout textInputLayout, EditText editText, TextView errorText) {
            this.textInputLayout = textInputLayout;
            this.editText = editText;
            this.errorText = errorText;
        }
    }

    private final Binding binding;

    public CustomTextInputFieldWithError(Context context) {
        this(context, null);
    }

    public CustomTextInputFieldWithError(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextInputLayout textInputLayout = new TextInputLayout(context);
        // Generated IDs are needed because ConstraintSet connects views by ID; a view left without
        // one could not be constrained.
        textInputLayout.setId(View.generateViewId());
        if (attrs != null) {
            // The layout's android:hint labels the field.
            int hintRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
            // A hint given as a string resource arrives as a non-zero resource ID and is resolved;
            // 0 means a literal string or no hint at all, and in the latter case getAttributeValue
            // returns null, leaving the hint empty.
            textInputLayout.setHint(hintRes != 0 ? context.getString(hintRes) : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint"));
        }
        TextInputEditText editText = new TextInputEditText(textInputLayout.getContext());
        // TextInputLayout hands these on to its input frame, one of its own LinearLayout rows.
        textInputLayout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView errorText = new TextView(context);
        errorText.setId(View.generateViewId());
        // Starts GONE so the field takes no space for a message until enableErrorMessage shows it.
        errorText.setVisibility(View.GONE);
        // MATCH_CONSTRAINT width is 0 until the start and end connections below stretch it to the
        // parent's width.
        addView(textInputLayout, new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT));
        addView(errorText, new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT));
        ConstraintSet set = new ConstraintSet();
        // clone copies the constraints of the children already added, so both addView calls must
        // come before it; applyTo then writes the connections back.
        set.clone(this);
        set.connect(textInputLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(textInputLayout.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(textInputLayout.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        // The message is tied to the bottom of the input layout, so it sits directly under the
        // field and moves with it.
        set.connect(errorText.getId(), ConstraintSet.TOP, textInputLayout.getId(), ConstraintSet.BOTTOM);
        set.connect(errorText.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(errorText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.applyTo(this);
        binding = new Binding(textInputLayout, editText, errorText);
    }

    public Binding getBinding() {
        return binding;
    }

    public String getText() {
        // An empty string, never null, when the edit text has no Editable.
        return binding.editText.getText() == null ? "" : binding.editText.getText().toString();
    }

    public void setText(String text) {
        binding.editText.setText(text);
    }

    public void enableErrorMessage(InputFieldErrorModel model) {
        String message = model.getErrorString();
        boolean blocker = model.getErrorMessageType() == ErrorMessageType.BLOCKER;
        // Any type other than BLOCKER, WARNING included, uses smoke, the same colour
        // removeErrorMessages restores.
        int color = ContextCompat.getColor(getContext(), blocker ? R.color.ruby : R.color.smoke);
        TextView errorText = binding.errorText;
        errorText.setTextColor(color);
        binding.textInputLayout.setBoxStrokeColor(color);
        ClickablePatternType patternType = model.getClickablePatternType();
        // All three must hold for spans; a clickable model with no pattern falls through to plain
        // text.
        if (message != null && model.getErrorClickable() && patternType != null) {
            SpannableString spannable = new SpannableString(message);
            Matcher matcher = patternType.pattern.matcher(message);
            while (matcher.find()) {
                String match = matcher.group();
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        setText(match);
                        binding.editText.setSelection(match.length());
                        removeErrorMessages();
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        // The superclass sets the link colour and underline; setting the colour
                        // after it makes the link take the message colour while keeping the
                        // underline.
                        super.updateDrawState(paint);
                        paint.setColor(color);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            errorText.setText(spannable);
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            errorText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // A null message clears the text, yet the view below is still made visible.
            errorText.setText(message);
        }
        errorText.setVisibility(View.VISIBLE);
    }

    public void removeErrorMessages() {
        binding.errorText.setText(null);
        binding.errorText.setVisibility(View.GONE);
        // The outline returns to smoke, not to a theme default.
        binding.textInputLayout.setBoxStrokeColor(ContextCompat.getColor(getContext(), R.color.smoke));
    }
}
