package app.support;

import android.app.Activity;
import android.text.TextUtils;

import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatEntityField;
import com.salesforce.android.chat.core.model.ChatUserData;
import com.salesforce.android.chat.ui.ChatUI;
import com.salesforce.android.chat.ui.ChatUIConfiguration;
import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.tasks.RequestTask;
import requests.ArticleRequest;
import soltator.web.app.R;

/**
 * The support façade: the live chat with customer service (Salesforce Chat, whose stand-in in
 * stubs/ can't reach the service) and the help-center articles.
 */
public final class ActivityHelper {
    // The languages the support chat is staffed in; Belgium's chat is chosen by language
    public static final List<String> supportedLocales = Collections.unmodifiableList(Arrays.asList("en", "fr", "nl"));
    // Chat button ids by country ("be_" + language for Belgium); "" is the fallback entry
    public static final Map<String, String> chatIdsByCountry = new HashMap<>();
    // Fields that belong to the contact record; the others go to the case
    private static final List<String> CONTACT_FIELDS = Arrays.asList("FirstName", "LastName", "Email");

    static {
        chatIdsByCountry.put("", "support");
    }

    private ActivityHelper() {
    }

    /** Adds a record field for each pre-chat value that belongs to the case, or to the contact. */
    public static void mapEntityFields(List<ChatUserData> fields, ChatEntity.Builder builder, boolean caseFields) {
        if (fields == null) {
            return;
        }
        for (ChatUserData data : fields) {
            for (String field : data.getTranscriptFields()) {
                boolean contactField = CONTACT_FIELDS.contains(field);
                if (contactField == caseFields) {
                    continue;
                }
                // A contact is looked up by its exact values before one is created.
                builder.addChatEntityField(new ChatEntityField.Builder()
                        .doFind(contactField).isExactMatch(contactField).doCreate(true)
                        .build(field, data));
            }
        }
    }

    /** Starts a support chat from the given screen; the listener may be null. */
    public static void startChat(Activity activity, ChatListener listener, String text, List<ChatUserData> preChatFields) {
        String buttonId = chatIdsByCountry.get(CoreApplication.instance.getWinePreferences()
                .getString("pref_key_country", ""));
        if (TextUtils.isEmpty(buttonId)) {
            buttonId = chatIdsByCountry.get("");
        }
        List<ChatUserData> fields = preChatFields != null ? preChatFields : new ArrayList<ChatUserData>();
        ChatEntity.Builder caseBuilder = new ChatEntity.Builder().showOnCreate(true);
        mapEntityFields(fields, caseBuilder, true);
        ChatEntity caseEntity = caseBuilder.build("Case");
        ChatEntity.Builder contactBuilder = new ChatEntity.Builder().showOnCreate(true)
                .linkToAnotherSalesforceObject(caseEntity, "ContactId");
        mapEntityFields(fields, contactBuilder, false);
        ChatEntity contactEntity = contactBuilder.build("Contact");
        ChatConfiguration config = new ChatConfiguration.Builder("YOUR_ORGANIZATION_ID", buttonId,
                "YOUR_DEPLOYMENT_ID", "d.la2-c2-ia2.salesforceliveagent.com")
                .chatUserData(fields)
                .chatEntities(Arrays.asList(contactEntity, caseEntity))
                .build();
        ChatUIConfiguration uiConfig = new ChatUIConfiguration.Builder().chatConfiguration(config).build();
        ChatSessionHandler handler = new ChatSessionHandler(listener, config, activity, text);
        ChatUI.configure(uiConfig).createClient(activity).onResult(handler).onError(handler);
    }

    /** Opens the contact-support chat. */
    public static void openContactSupport(Activity activity, String text) {
        startChat(activity, null, text, null);
    }

    public static void open(Activity activity, String text) {
        openContactSupport(activity, text);
    }

    /** Opens the support chat about a cart, with the cart's id among the pre-chat values. */
    public static void openCart(ChatListener listener, Activity activity, long cartId) {
        List<ChatUserData> fields = new ArrayList<>();
        fields.add(new ChatUserData("Cart ID", cartId, true, "Cart_ID__c"));
        startChat(activity, listener, null, fields);
    }

    /** Help-center articles come from the support service, which can't be reached here. */
    public static void start(ArticleRequest request) {
        CoreApplication.showToast(R.string.something_went_wrong);
    }

    // The articles of one help-center section, asked for as a request to run
    public static void execute(ArticleRequest request) {
        start(request);
    }

    /** A help-center request for a brand's articles; the support service can't be reached here. */
    public static void execute(RequestTask task) {
        CoreApplication.showToast(R.string.something_went_wrong);
    }

    /** Told how a chat session that was asked for went. */
    public interface ChatListener {
        void onChatStarted();

        void onChatFailed(Throwable error);
    }

    /** Starts the chat once the pre-chat form is filled. */
    public interface ChatStarter {
    }

    /** Starts the live chat with the custom pre-chat values. */
    public interface LiveChatCallback {
        void startLiveChat(HashMap customFields);
    }

    /** Sends a filled-in support form as a new case. */
    public interface FormListener {
        void submitSupportCase(HashMap hashMap);
    }
}
