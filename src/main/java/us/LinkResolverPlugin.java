package us;

import androidx.annotation.NonNull;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.LinkResolver;
import io.noties.markwon.MarkwonConfiguration;

/**
 * The app's own Markwon plugin (R8-named): links in rendered rich text go to the given resolver.
 */
public final class a_2 extends AbstractMarkwonPlugin {
    public final LinkResolver resolver;

    public a_2(LinkResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void configureConfiguration(@NonNull MarkwonConfiguration.Builder builder) {
        builder.linkResolver(resolver);
    }
}
