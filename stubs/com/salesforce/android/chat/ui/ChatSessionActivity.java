// Stand-in for Salesforce Chat UI (com.salesforce.service:chat-ui), which no registry serves: the
// chat screen of a session, with the pre-chat values shown to the agent. No agent answers here, so
// the session stays waiting for one.
package com.salesforce.android.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.core.model.ChatUserData;

import java.util.ArrayList;

public class ChatSessionActivity extends Activity {

    /**
     * Only values marked for the agent are shown; entities and transcript fields go nowhere,
     * unlike the Salesforce Chat SDK, which sends them to the Live Agent pod.
     */
    static void start(Context from, ChatConfiguration chat) {
        ArrayList<String> shown = new ArrayList<>();
        for (ChatUserData data : chat.getChatUserData()) {
            if (data.isDisplayedToAgent()) {
                shown.add(data.getAgentLabel() + ": " + data.getValue());
            }
        }
        from.startActivity(new Intent(from, ChatSessionActivity.class).putStringArrayListExtra("pre_chat", shown));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout chat = new LinearLayout(this);
        chat.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        chat.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setTextSize(22);
        title.setText("Chat with support");
        chat.addView(title);
        for (String line : getIntent().getStringArrayListExtra("pre_chat")) {
            TextView value = new TextView(this);
            value.setText(line);
            chat.addView(value);
        }
        TextView status = new TextView(this);
        status.setText("Waiting for an agent…");
        chat.addView(status);
        setContentView(chat);
    }
}
