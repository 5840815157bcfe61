/*
 * Unchecked error with a public, mutable integer code: the caller sets it, or it is 0 when no code
 * is given.
 */
package app.errors.codes;

public final class ErrorCodeRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 7906596804233893092L;
    public int code;

    public ErrorCodeRuntimeException(int code) {
        this.code = code;
    }

    public ErrorCodeRuntimeException() {
        this.code = 0;
    }
}
