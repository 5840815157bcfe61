/*
 * Holds the views of one of two card layouts that share a ConstraintLayout root: layout 1 is a
 * date/time picker form and layout 0 an image card. Each constructor fixes layoutId and sets
 * inputField to message and submitButton to job. getRoot goes through getConstraintLayout for
 * every id.
 */
package app.ui.layout;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.views.MixedCaseBottlesView;

public final class PickerScreenBinding implements ViewBinding {
    // Tells which of the two layouts this binding was built from
    public final int layoutId;
    public final ConstraintLayout rootView;
    /**
     * A DatePicker in layout 1 and a ShapeableImageView in layout 0; jobs, timePicker,
     * timePickerTime and message also change type, so cast them by layoutId.
     */
    public final View jobSearch;
    /**
     * The only view that is a Button in both layouts, which is why submitButton can be typed
     * Button.
     */
    public final Button job;
    public final View jobs;
    public final View timePicker;
    public final View timePickerTime;
    public final View message;
    // The club box card reads message as inputField (its bottles view) and job as submitButton
    public final View inputField;
    public final Button submitButton;

    /**
     * Layout 1: timePickerTime is a Button and message an EditText here.
     */
    public PickerScreenBinding(ConstraintLayout rootView, DatePicker jobSearch, Button job, Spinner jobs, TimePicker timePicker, Button timePickerTime, EditText message) {
        this.layoutId = 1;
        this.rootView = rootView;
        this.jobSearch = jobSearch;
        this.job = job;
        this.jobs = jobs;
        this.timePicker = timePicker;
        this.timePickerTime = timePickerTime;
        this.message = message;
        this.inputField = message;
        this.submitButton = job;
    }

    /**
     * rootView is already typed ConstraintLayout, so both branches return it without a cast, for
     * any layoutId.
     */
    public final ConstraintLayout getConstraintLayout() {
        switch (layoutId) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    @Override
    public final View getRoot() {
        switch (layoutId) {
            case 0:
                return getConstraintLayout();
            default:
                return getConstraintLayout();
        }
    }

    /**
     * Layout 0: timePicker and timePickerTime come before job in this argument order, and message
     * is a MixedCaseBottlesView.
     */
    public PickerScreenBinding(ConstraintLayout rootView, ShapeableImageView jobSearch, ImageView timePicker, CardView timePickerTime, Button job, MixedCaseBottlesView message,
            TextView jobs) {
        this.layoutId = 0;
        this.rootView = rootView;
        this.jobSearch = jobSearch;
        this.timePicker = timePicker;
        this.timePickerTime = timePickerTime;
        this.job = job;
        this.message = message;
        this.inputField = message;
        this.submitButton = job;
        this.jobs = jobs;
    }
}
