// Stand-in for Salesforce Cases (com.salesforce.service:case-ui), which no registry serves: the
// support form (see CaseUI). "Send" and "Chat" hand its message to the listener of CaseUI.showForm;
// the form stays open and says when the case was sent.
package com.salesforce.android.cases.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class CaseFormActivity extends Activity {
    public EditText messageView;
    public TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaseUI.openForm = this;
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setTextSize(22);
        title.setText("Contact support");
        messageView = new EditText(this);
        messageView.setHint("Message");
        messageView.setText(getIntent().getStringExtra("message"));
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> CaseUI.formListener.onSend(this, values()));
        Button chat = new Button(this);
        chat.setText("Chat");
        chat.setOnClickListener(v -> CaseUI.formListener.onChat(this, values()));
        statusView = new TextView(this);
        form.addView(title);
        form.addView(messageView);
        form.addView(send);
        form.addView(chat);
        form.addView(statusView);
        setContentView(form);
    }

    private HashMap<String, Object> values() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("Message", messageView.getText().toString());
        return values;
    }

    void showSent() {
        statusView.setText("Your message was sent.");
    }

    @Override
    protected void onDestroy() {
        if (CaseUI.openForm == this) {
            CaseUI.openForm = null;
        }
        super.onDestroy();
    }
}
