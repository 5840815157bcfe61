package blurconfig;

/** How strongly a view is blurred: radius in pixels of the scaled-down copy, and the scale-down factor. */
public class BlurOptions {
    public int radius = 25;
    public int sampling = 1;
}
