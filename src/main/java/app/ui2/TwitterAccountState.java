package app.ui2;

/** Whether a Twitter account is connected (see TwitterAccount). */
public final class TwitterAccountState {
    private TwitterAccountState() {
    }

    public static boolean isConnected() {
        return TwitterAccount.isConnected();
    }
}
