/*
 * Checked error for oversized payloads; its only constructor fixes code 1009 and a set message.
 */
package app.errors.codes;

public final class PayloadTooLargeException extends ErrorCodeException {
    private static final long serialVersionUID = 6908339749836826785L;

    public PayloadTooLargeException() {
        super(1009, "Payloadsize is to big...");
    }
}
