package uo;

/**
 * A retaken label photo was queued for upload.
 */
public class RetakeUploadEvent {
}
