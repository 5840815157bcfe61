/*
 * Checked input error with code 1002 in every constructor: plain, with a message, or wrapping an
 * IllegalArgumentException as its cause.
 */
package app.errors.codes;

public final class InvalidInputException extends ErrorCodeException {
    private static final long serialVersionUID = -9016496369828887591L;

    public InvalidInputException() {
        super();
    }

    public InvalidInputException(String msg) {
        super(1002, msg);
    }

    public InvalidInputException(IllegalArgumentException e) {
        super(1002, e);
    }
}
