package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A TextInputLayout that makes its own edit text (subclasses make a card-number, expiry or CVC
 * field instead), with smoke (normal) and ruby (error) outline colours.
 */
public class TextInputLayoutWithEditText extends TextInputLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int inputType;
    private final int imeOptions;
    private boolean creatingEditText;
    // False while TextInputLayout's own constructor runs.
    private boolean constructed;

    public TextInputLayoutWithEditText(Context context) {
        this(context, null);
    }

    public TextInputLayoutWithEditText(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.textInputStyle);
    }

    public TextInputLayoutWithEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout's android:inputType and android:imeOptions are for the edit text it makes.
        inputType = attrs != null ? attrs.getAttributeIntValue(ANDROID_NS, "inputType", InputType.TYPE_CLASS_TEXT) : InputType.TYPE_CLASS_TEXT;
        imeOptions = attrs != null ? attrs.getAttributeIntValue(ANDROID_NS, "imeOptions", EditorInfo.IME_ACTION_DONE) : EditorInfo.IME_ACTION_DONE;
        constructed = true;
    }

    /** Makes the edit text this layout holds; subclasses return their own kind of field. */
    protected EditText createEditText() {
        EditText editText = new TextInputEditText(getContext());
        initializeEditTextProperty(editText);
        return editText;
    }

    /** Gives a new edit text the input type, IME action and size of this layout. */
    protected void initializeEditTextProperty(EditText editText) {
        editText.setInputType(inputType);
        editText.setImeOptions(imeOptions);
        editText.setSingleLine((inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureEditText();
    }

    @Override
    public EditText getEditText() {
        ensureEditText();
        return super.getEditText();
    }

    // The edit text is made on first need, after a subclass's own fields are set up.
    private void ensureEditText() {
        if (!constructed || creatingEditText || super.getEditText() != null) {
            return;
        }
        creatingEditText = true;
        try {
            addView(createEditText());
        } finally {
            creatingEditText = false;
        }
    }

    public String getText() {
        EditText editText = getEditText();
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setText(CharSequence text) {
        getEditText().setText(text);
    }

    /** Sets the icons at the start and end of the field. */
    public void setCompoundDrawable(Drawable start, Drawable end) {
        getEditText().setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null);
    }

    /** The normal colours, e.g. when the user types again after an error. */
    public void setSmokeColor() {
        applyColor(R.color.smoke);
    }

    /** The error colours. */
    public void setRubyColor() {
        applyColor(R.color.ruby);
    }

    private void applyColor(int colorResId) {
        int color = ContextCompat.getColor(getContext(), colorResId);
        setBoxStrokeColor(color);
        setHintTextColor(ColorStateList.valueOf(color));
    }
}
