package app.support;

import android.app.Activity;

import com.salesforce.android.cases.ui.CaseUI;
import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatEntityField;
import com.salesforce.android.chat.core.model.ChatUserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.callbacks2.CallbackHandler;
import app.dispatch.ActionDispatcher;
import app.listeners2.CallbackDispatcher;
import app.tasks.RequestTask;
import helpcenter.HelpCenterActivity;
import requests.ArticleRequest;

/**
 * The support façade: the contact-support form and the live chat with customer service
 * (Salesforce Cases and Chat, stand-ins in stubs/), and the help-center articles.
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

    /**
     * The live chat's start from the given screen: the chat set-up (CallbackDispatcher) with the
     * listener, which may be null, and the message text; its custom values become pre-chat values.
     */
    public static LiveChatCallback liveChat(Activity activity, ChatListener listener, String text) {
        return new CallbackDispatcher(0, new ArrayList<ChatUserData>(), new ActionDispatcher(listener, activity, text));
    }

    /**
     * Opens the contact-support form with the message text: what the user sends goes as a new
     * case (CallbackHandler), or into a live chat as its pre-chat values.
     */
    public static void openContactSupport(Activity activity, String text) {
        CaseUI.showForm(activity, text, new CaseUI.FormListener() {
            @Override
            public void onSend(Activity form, HashMap<String, Object> values) {
                new CallbackHandler(form).submitSupportCase(values);
            }

            @Override
            public void onChat(Activity form, HashMap<String, Object> values) {
                liveChat(form, null, text).startLiveChat(values);
            }
        });
    }

    public static void open(Activity activity, String text) {
        openContactSupport(activity, text);
    }

    /** Opens the support chat about a cart, with the cart's id among the pre-chat values. */
    public static void openCart(ChatListener listener, Activity activity, long cartId) {
        HashMap<String, Object> customFields = new HashMap<>();
        customFields.put("Cart ID", cartId);
        liveChat(activity, listener, null).startLiveChat(customFields);
    }

    /** Opens the help center: a section's articles, or with no section the FAQ. */
    public static void start(ArticleRequest request) {
        HelpCenterActivity.show(request.activity, request.sectionId == null ? HelpCenterActivity.FAQ
                : HelpCenterActivity.sectionArticles(request.sectionId));
    }

    // The articles of one help-center section, asked for as a request to run
    public static void execute(ArticleRequest request) {
        start(request);
    }

    /** Opens the help center's articles of a brand. */
    public static void execute(RequestTask task) {
        HelpCenterActivity.show(task.activity, "hc/brands/" + task.brand.name().toLowerCase(Locale.ROOT));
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
