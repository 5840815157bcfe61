package graphics;

/** Collects a backdrop's look: fill colour, corner radius and stroke width. */
public final class BackdropBuilder {
    public int color;
    public float cornerRadius;
    public float strokeWidth;

    public BackdropBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public BackdropBuilder setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }
}
