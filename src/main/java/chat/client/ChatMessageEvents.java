/*
 * Listener contract for submitted pre-chat fields and for received files.
 */
package chat.client;

import files.ReceivedFile;

import model.PreChatSubmission;

public interface ChatMessageEvents {

    void onPreChatSubmitted(PreChatSubmission fields);

    void onFileReceived(ReceivedFile file);
}
