package com.soltator.marketsection.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.adapters.UppItemsAdapter;
import app.ui2.UiActionRunnable;

/**
 * A tab of the user preference profile: lists the tasted styles, regions or grapes of the
 * fragment's object_type_id argument, loaded off the main thread, with an empty state when there
 * are none.
 */
public abstract class BaseUPPFragment extends Fragment {

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    public ObjectTypeId objectType;
    public UppItemsAdapter adapter;
    // The same adapter as adapter, under the name the items update uses
    public UppItemsAdapter itemsAdapter;
    public RecyclerView recyclerView;
    public View emptyView;
    // The last loaded tasted items, before buildItems
    public ArrayList items = new ArrayList();

    public abstract boolean isCollapsible();

    /** Redraws the list's sections after its items changed. */
    public abstract void refreshSections();

    public abstract ArrayList getTastedItems(ObjectTypeId objectType);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        objectType = (ObjectTypeId) getArguments().getSerializable("object_type_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        emptyView = inflater.inflate(R.layout.fragment_taste_profile_empty_state, root, false);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new UppItemsAdapter();
        itemsAdapter = adapter;
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadItems();
    }

    /** Reads the tasted items off the main thread and shows them (again, after a sync). */
    public void loadItems() {
        final ObjectTypeId type = objectType;
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                items = getTastedItems(type);
                // Builds the rows here and hands them to the main thread
                new UiActionRunnable(BaseUPPFragment.this, 6).run();
            }
        });
    }

    /** The rows shown for the loaded items. */
    public List buildItems(List loaded) {
        return loaded == null ? new ArrayList() : new ArrayList(loaded);
    }

    /** Runs once the adapter holds new items. */
    public void refreshItems() {
        if (emptyView != null) {
            emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        refreshSections();
    }

    /** A section header: the level's icon, tinted with colorRes when given, its name and ratings count. */
    public SpannableString createHeaderText(Context context, Integer colorRes, int iconRes, String category, int ratings) {
        SpannableString text = new SpannableString("  " + category + " (" + ratings + ")");
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        if (icon != null) {
            icon = icon.mutate();
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            if (colorRes != null) {
                icon.setTint(ContextCompat.getColor(context, colorRes));
            }
            text.setSpan(new ImageSpan(icon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (colorRes != null) {
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
