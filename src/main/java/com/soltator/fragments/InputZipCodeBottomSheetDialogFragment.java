package com.soltator.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.soltator.jsonModels.address.Field;

import app.listeners2.ActionClickListener3;
import app.ui2.CartRepository;
import app.ui2.UpdateCartsTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks for the zip code of the delivery address ("countryCode" gives the country). The button
 * checks it against the field's mask (ActionClickListener3 case 16); for the user's own country it
 * is first saved in the user's settings. The zip goes back as the fragment result RESULT_KEY and
 * to the country's carts.
 */
public class InputZipCodeBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public static final String RESULT_KEY = "zip_code";
    public static final String ARG_COUNTRY_CODE = "countryCode";
    public static final String ARG_FIELD = "field";
    private static final ExecutorService ZIP_EXECUTOR = Executors.newSingleThreadExecutor();

    /** The zip field of the form and the screen it is on. */
    public static class FieldAdapter {
        public final InputZipCodeBottomSheetDialogFragment outer;
        public final Field field;

        public FieldAdapter(InputZipCodeBottomSheetDialogFragment outer, Field field) {
            this.outer = outer;
            this.field = field;
        }

        /** The user's settings took the zip: it is applied; an error is shown on the field. */
        public static class ZipUpdateCallback implements CartRepository.CartCallback {
            public final FieldAdapter parent;
            public final String zip;

            public ZipUpdateCallback(FieldAdapter parent, String zip) {
                this.parent = parent;
                this.zip = zip;
            }

            @Override
            public void onSuccess() {
                parent.outer.progressBar.setVisibility(View.GONE);
                applyZipCode(parent.outer, zip);
            }

            @Override
            public void onError(String message, String extra) {
                parent.outer.progressBar.setVisibility(View.GONE);
                parent.outer.zipInputLayout.setError(message);
            }
        }
    }

    public String countryCode;
    public TextInputLayout zipInputLayout;
    public ProgressBar progressBar;
    public FieldAdapter fieldAdapter;

    /**
     * Hands the zip to whoever showed the sheet and to the carts of the country (UpdateCartsTask),
     * then closes; a refused update shows its message on the field.
     */
    public static void applyZipCode(InputZipCodeBottomSheetDialogFragment fragment, String zip) {
        Bundle result = new Bundle();
        result.putString(RESULT_KEY, zip);
        result.putString(ARG_COUNTRY_CODE, fragment.countryCode);
        fragment.getParentFragmentManager().setFragmentResult(RESULT_KEY, result);
        fragment.progressBar.setVisibility(View.VISIBLE);
        ZIP_EXECUTOR.execute(new UpdateCartsTask(fragment.requireActivity(), (success, updatedCarts, reason, errorMessage) -> {
            fragment.progressBar.setVisibility(View.GONE);
            if (success) {
                fragment.dismiss();
            } else {
                fragment.zipInputLayout.setError(errorMessage);
            }
        }, fragment.countryCode, "zip", zip));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        countryCode = args.getString(ARG_COUNTRY_CODE);
        Field field = (Field) args.getSerializable(ARG_FIELD);
        if (field == null) {
            // Without the address format only presence is checked (an empty mask skips the length).
            field = new Field();
        }
        fieldAdapter = new FieldAdapter(this, field);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        zipInputLayout = new TextInputLayout(inflater.getContext());
        TextInputEditText zipInput = new TextInputEditText(zipInputLayout.getContext());
        zipInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        zipInputLayout.addView(zipInput);
        zipInputLayout.setHint(field.title);
        root.addView(zipInputLayout);
        progressBar = new ProgressBar(inflater.getContext());
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);
        Button save = new Button(inflater.getContext());
        save.setText(android.R.string.ok);
        save.setOnClickListener(new ActionClickListener3(16, fieldAdapter, field));
        root.addView(save);
        return root;
    }
}
