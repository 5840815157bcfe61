/*
 * Checked client-side error that always carries code 1002, either with a message or with no
 * message.
 */
package app.errors.codes;

public final class ClientException extends ErrorCodeException {

    private static final long serialVersionUID = -1426533877490484964L;

    public ClientException() {
        super();
    }

    public ClientException(String msg) {
        super(1002, msg);
    }
}
