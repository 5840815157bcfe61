/*
 * Client-side contract for running one chat session: starting or ending it, sending typing state,
 * messages, display name, feedback and customer info, fetching transcripts and history, and
 * uploading files. Starting a chat, building a session request, requesting history and uploading
 * return a PendingOperation. The remaining sends and fetchTranscript return an AsyncOperation,
 * while endChat and getConnectionState act synchronously.
 */
package chat.client;

import async.AsyncOperation;

import history.HistoryRequest;

import model.ChatSessionState;
import model.CustomerInfo;
import model.FeedbackData;
import model.OutgoingMessage;
import model.Transcript;

import operations.PendingOperation;

import session.ChatCredentialsRequest;

import upload.UploadRequest;

public interface ChatClient {

    PendingOperation startChat(ChatCredentialsRequest request);
    void endChat();

    PendingOperation createSessionRequest(ChatCredentialsRequest request);

    AsyncOperation<Void> sendTyping(boolean typing);
    AsyncOperation<Transcript> fetchTranscript(String transcriptKey);
    PendingOperation requestHistory(HistoryRequest request);

    ChatSessionState getConnectionState();

    AsyncOperation<Void> sendMessage(OutgoingMessage message);

    AsyncOperation<Void> setDisplayName(String displayName);
    PendingOperation uploadFile(UploadRequest request);
    AsyncOperation<Void> sendFeedback(FeedbackData surveyData);

    AsyncOperation<Void> sendCustomerInfo(CustomerInfo request);
}
