package app.ui2;

import android.content.Context;
import android.net.Uri;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.IOException;

/** On-device text recognition (ML Kit) of a label or wine list photo. */
public final class ImageScanner {

    private ImageScanner() {
    }

    /** Told the recognized text or the failure; the hosts name the success step differently. */
    public interface Callback {
        default void onSuccess(String text) {
            onTextRecognized(text);
        }

        default void onTextRecognized(String text) {
        }

        void onFailure(Exception e);
    }

    public interface FailureListener {
        void onFailure(Exception e);
    }

    /** Told the text recognized in a photo. */
    public interface Listener {
        void onScanned(String text);
    }

    /** Recognizes the text of the image file; the callback gets all of it, or the failure. */
    public static void recognizeText(Context context, Uri imageUri, final Callback callback) {
        InputImage image;
        try {
            image = InputImage.fromFilePath(context, imageUri);
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        final TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        recognizer.process(image)
                .addOnSuccessListener(text -> callback.onSuccess(text.getText()))
                .addOnFailureListener(callback::onFailure)
                .addOnCompleteListener(task -> recognizer.close());
    }

    public static void scan(Context context, Uri imageUri, Callback callback) {
        recognizeText(context, imageUri, callback);
    }
}
