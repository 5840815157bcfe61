/*
 * Listener contract for queue progress: the position alone, or estimated wait minutes together
 * with the position.
 */
package chat.client;

public interface ChatProgressListener {
    void onQueuePosition(int position);

    void onWaitTimeUpdate(int minutes, int position);
}
