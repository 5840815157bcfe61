package prompts;

/**
 * Loading the net promoter prompt failed with this code.
 */
public class NetPromoterPromptErrorEvent {
    public final int code;

    public NetPromoterPromptErrorEvent(int code) {
        this.code = code;
    }
}
