package callbacks;

/** Told the outcome of importing the user's Gmail contacts. */
public interface GmailContactsCallback {
    void loadGooglePlusFriends(String contactsJsonResponse, String input);

    void onGmailAuthFailed();
}
