package com.soltator.checkout.activities;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The full-screen list of an address field's values (10 or more entries); the chosen value goes
 * back to the address form.
 */
public class FieldTypeListActivity extends BaseFieldTypeListActivity {

    @Override
    public void initViews() {
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
    }
}
