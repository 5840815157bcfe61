package app.errors;

import checks.ArgumentChecks;

public final class ErrorWithCodeException extends Exception {
    public final int code;

    /**
     * The message passes through ArgumentChecks.requireNotEmpty before it reaches Exception; this
     * form takes the code from the caller.
     */
    public ErrorWithCodeException(String message, int code) {
        super(ArgumentChecks.requireNotEmpty("Provided message must not be empty.", message));
        this.code = code;
    }

    /**
     * Constructs a new ErrorWithCodeException with the given Exception.
     *
     * @param responseMessage the message.
     * @param cause           the Exception.
     */
    public ErrorWithCodeException(String responseMessage, Exception cause) {
        super(ArgumentChecks.requireNotEmpty("Provided message must not be empty.", responseMessage),cause);
        // Wrapping a cause always sets code 13, whatever the cause is.
        this.code = 13;
    }
}
