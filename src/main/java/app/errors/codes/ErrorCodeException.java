package app.errors.codes;

/**
 * code is public and mutable. Subclasses set theirs through the two-argument constructors,
 * otherwise it stays 1002.
 */
public class ErrorCodeException extends Exception {
    private static final long serialVersionUID = 3731842424390998726L;
    public int code = 1002;

    /**
     * Uses the default code 1002.
     */
    public ErrorCodeException() {

    }

    /**
     * @param code the Exception code.
     * @param msg the throwable message.
     */
    public ErrorCodeException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /**
     * Exception(Throwable) takes its message from the cause's toString, or null when the cause is
     * null.
     */
    public ErrorCodeException(int code, Exception e) {
        super(e);
        this.code = code;
    }
}
