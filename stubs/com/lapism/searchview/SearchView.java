// Stand-in for lapism SearchView (com.lapism:searchview), which no registry serves: a search bar
// with a back arrow, a text field and a clear button, that reports text changes and submits
// (the keyboard's action key) to its OnQueryTextListener. Its child views carry the ids
// imageView_arrow_back, editText_input and imageView_clear of the app's resources.
package com.lapism.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends FrameLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }

    private final EditText editText;
    private final ImageView backArrow;
    private final ImageView clearButton;
    private OnQueryTextListener onQueryTextListener;
    private boolean voice = true;
    private int version;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backArrow = new ImageView(context);
        backArrow.setId(resourceId("imageView_arrow_back"));
        editText = new EditText(context);
        editText.setId(resourceId("editText_input"));
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearButton = new ImageView(context);
        clearButton.setId(resourceId("imageView_clear"));
        clearButton.setVisibility(View.GONE);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        bar.addView(backArrow, new LinearLayout.LayoutParams(size, size));
        bar.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(clearButton, new LinearLayout.LayoutParams(size, size));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        clearButton.setOnClickListener(v -> setText(""));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
    }

    // 0 (View.NO_ID) when the app's resources have no such id.
    private int resourceId(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setText(CharSequence text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    // Sets the text without submitting it.
    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setQuery(CharSequence query) {
        setText(query);
    }

    public EditText getEditText() {
        return editText;
    }

    public void submit() {
        if (onQueryTextListener != null) {
            onQueryTextListener.onQueryTextSubmit(editText.getText().toString());
        }
    }

    // Elevation stands for the shadow under the bar.
    public void setShadow(boolean shadow) {
        setElevation(shadow ? 4 * getResources().getDisplayMetrics().density : 0f);
    }

    // There is no voice search here; the flag is only kept.
    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    // Enters the search: the text field takes the focus. There is no open animation here.
    public void open(boolean animate) {
        editText.requestFocus();
    }

    // Leaves the search: hides the keyboard and takes the focus off the text field.
    public void close() {
        hideKeyboard();
        editText.clearFocus();
    }
}
