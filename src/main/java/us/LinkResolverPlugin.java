package us;

import androidx.annotation.NonNull;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.LinkResolver;
import io.noties.markwon.MarkwonConfiguration;

/**
 * The app's own Markwon plugin: links in rendered rich text go to the given resolver.
 */
public final class LinkResolverPlugin extends AbstractMarkwonPlugin {
    public final LinkResolver resolver;

    public LinkResolverPlugin(LinkResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void configureConfiguration(@NonNull MarkwonConfiguration.Builder builder) {
        builder.linkResolver(resolver);
    }
}
