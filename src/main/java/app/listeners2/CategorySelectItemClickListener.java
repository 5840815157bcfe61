/*
 * Returns the tapped category to the caller of the picker. The clicked item is read as a String,
 * stored under the "categoryName" extra and set as an OK result, and the activity then finishes
 * with its exit transition.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.SelectCategoryActivity;

public final class CategorySelectItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectCategoryActivity activity;

    public CategorySelectItemClickListener(SelectCategoryActivity selectCategoryActivity) {
        this.activity = selectCategoryActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent();
        // The cast throws ClassCastException if the adapter holds anything other than Strings.
        intent.putExtra("categoryName", (String) adapterView.getItemAtPosition(i));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.supportFinishAfterTransition();
    }
}
