package sections;

import com.soltator.views.BubblesTextureView;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

// A detail page section drawn in the page's colour scheme over its backdrop colour.
public class SchemeSection extends BaseBandAdapter {
    public BubblesTextureView.Scheme scheme;
    public int backdropColor;

    public SchemeSection(ActivityHost host) {
        super(host);
    }
}
