/*
 * Handles a tap on one filter row. It disables the row, posts a runnable on it for 500 ms later,
 * then either selects the option at once or asks first in a dialog when the option would give zero
 * results and isn't exempt. Continue goes to FilterZeroDialogClickListener, which does the
 * selecting itself, and Cancel goes to a DialogClickListener. All fields are fixed at
 * construction, so each listener serves one row binding.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltator.restmanager.vivinomodels.Facet;
import app.dialogs.DialogClickListener;
import runnables.DispatchRunnable;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import soltator.web.app.R;

public final class FilterItemClickListener implements View.OnClickListener {
    public final FilterTypeFragment.FilterAdapter fragment;
    public final FilterTypeFragment.FilterAdapter.FilterViewHolder holder;
    public final FilterSelectActivity.FilterOption option;
    public final int position;
    public final Facet item;

    public FilterItemClickListener(
            final FilterTypeFragment.FilterAdapter fragment,
            final FilterTypeFragment.FilterAdapter.FilterViewHolder holder,
            final FilterSelectActivity.FilterOption option,
            final int position,
            final Facet item
    ) {
        this.fragment = fragment;
        this.holder = holder;
        this.option = option;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(final View v) {
        final FilterTypeFragment.FilterAdapter fragment = this.fragment;
        final FilterTypeFragment.FilterAdapter.FilterViewHolder holder = this.holder;
        final FilterSelectActivity.FilterOption option = this.option;
        final int position = this.position;
        final Facet item = this.item;
        // Click on filter in the list

        // Disable the filter button
        holder.itemView.setEnabled(false);

        // Enable the button again
        holder.itemView.postDelayed(new DispatchRunnable(holder, 17), 500);

        // If the option would give no results
        if (fragment.warnOnEmptyResults && fragment.getResultCount(option) == 0) {
            // Show a warning dialog unless the option is exempt
            if (!FilterTypeFragment.allowsEmptyResults(fragment.owner, option)) {
                // Reached only when warnOnEmptyResults is set, the result count is zero and the
                // option is not exempt; with the flag off the count is never queried. The builder
                // needs a non-null context, so the owner must be attached at tap time.
                final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.owner.getContext());

                builder.setTitle(R.string.facet_no_results_title);

                final String message = fragment.owner.getString(R.string.facet_no_results_subtitle, option.name);
                builder.setMessage(message);
                // Continue gets position and option but not item; that listener selects with the
                // owner's current facet instead of this row's item.
                builder.setPositiveButton(R.string.continue_button, new FilterZeroDialogClickListener(position, option, fragment));
                builder.setNegativeButton(R.string.cancel, new DialogClickListener(1, fragment, option));
                // Not cancelable, so the dialog goes away only through Continue or Cancel.
                builder.setCancelable(false);
                builder.show();
            } else {
                // Exempt options skip the warning and are selected just as on the path without a
                // warning.
                fragment.selectOption(position, option, item);
            }
        } else {
            // Else set the selected value in the filter set
            fragment.selectOption(position, option, item);
        }
    }
}
