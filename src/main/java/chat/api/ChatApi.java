/*
 * Declares the chat back-end calls a client makes. Each network-style call takes one request
 * object and returns an AsyncOperation that later yields a typed response, a string, a list of
 * messages, or Void when only completion matters. Session start, configuration, agent name and
 * avatar, chat status, queue position and session state are all read this way, while
 * getTranscriptStore returns the store directly. The interface fixes only signatures, so threading
 * and error delivery are left to implementations.
 */
package chat.api;

import app.ui2.TranscriptStore;

import async.AsyncOperation;

import java.util.List;

import requests.AgentRequest;
import requests.ChatConfigRequest;
import requests.ChatStatusRequest;
import requests.FileInfoRequest;
import requests.MessagesRequest;
import requests.QueuePositionRequest;
import requests.ReadReceiptRequest;
import requests.SessionStateRequest;
import requests.StartSessionRequest;
import requests.TypingRequest;

import responses.ChatConfigResponse;
import responses.ChatMessageResponse;
import responses.ChatStatusResponse;
import responses.FileInfoResponse;
import responses.QueuePositionResponse;
import responses.SessionResponse;
import responses.SessionStateResponse;

public interface ChatApi {

    AsyncOperation<SessionResponse> startSession(StartSessionRequest request);

    AsyncOperation<ChatConfigResponse> getChatConfig(ChatConfigRequest request);

    /**
     * The only member that hands back its value directly rather than through an AsyncOperation.
     */
    TranscriptStore getTranscriptStore();

    AsyncOperation<String> getAgentName(AgentRequest request);

    AsyncOperation<String> getAgentAvatar(AgentRequest request);

    AsyncOperation<ChatStatusResponse> getChatStatus(ChatStatusRequest request);

    AsyncOperation<QueuePositionResponse> getQueuePosition(QueuePositionRequest request);

    AsyncOperation<SessionStateResponse> getSessionState(SessionStateRequest request);

    //Messaging
    AsyncOperation<List<ChatMessageResponse>> getMessages(MessagesRequest request);

    AsyncOperation<FileInfoResponse> getFileInfo(FileInfoRequest request);

    /**
     * A Void result lets callers see only completion or failure, never a returned value;
     * sendTyping below works the same way.
     */
    AsyncOperation<Void> sendReadReceipt(ReadReceiptRequest request);

    AsyncOperation<Void> sendTyping(TypingRequest request);
}
