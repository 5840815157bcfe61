package app.ui2;

import com.soltator.CoreApplication;
import com.soltator.views.R;

public final class MarkwonSetupPlugin extends js.a_2 {
    @Override
    public void b(js.i_2.a_2 builder) {
        // Both factories must be registered before this plugin runs, because they are wrapped
        // below. A missing one throws NullPointerException naming its node class.
        js.p_2 lineBreakDelegate = (js.p_2) builder.a.get(u10.l_2.class);
        if (lineBreakDelegate == null) {
            throw new NullPointerException(u10.l_2.class.getName());
        }
        js.p_2 paragraphDelegate = (js.p_2) builder.a.get(u10.n_2.class);
        if (paragraphDelegate == null) {
            throw new NullPointerException(u10.n_2.class.getName());
        }
        builder.a(u10.v_2.class, new TypefaceSpanFactory());
        builder.a(u10.f_2.class, new FontSpanFactory());
        builder.a(u10.x_2.class, new NullSpanFactory());
        builder.a(u10.i_2.class, new HeadingSpanProvider());
        // Each wrapper keeps the spans from the factory it replaces.
        builder.a(u10.l_2.class, new VideoLinkSpanProvider(lineBreakDelegate));
        builder.a(u10.n_2.class, new TypefaceUnderlineSpanFactory(paragraphDelegate));
    }

    @Override
    public void d(u10.r_2 parsedMarkdown) {
        // Only the first child of each top-level node is checked. A link whose first child is text
        // such as "vid 123" maps its URL to "123".
        u10.r_2 iterationRoot = parsedMarkdown.b;
        while (iterationRoot != null) {
            u10.r_2 child = iterationRoot.b;
            if (child instanceof u10.l_2) {
                u10.l_2 link = (u10.l_2) child;
                String url = link.f;
                u10.r_2 node = link.b;
                if (node instanceof u10.w_2 && url != null) {
                    String text = ((u10.w_2) node).f;
                    if (text.startsWith("vid ")) {
                        String vintage = text.replaceFirst("vid ", "");
                        RichTextRenderer.cache.put(url, vintage);
                    }
                }
            }
            iterationRoot = iterationRoot.e;
        }
    }

    @Override
    public void i(js.g_2.a_2 builder) {
        js.o_2 registry = (js.o_2) builder;
        js.g_2 plugin = js.o_2.b(registry.b);
        // Configuration fails with IllegalStateException when the plugin is in neither place.
        if (plugin == null) {
            plugin = js.o_2.b(registry.a);
            if (plugin == null) {
                throw new IllegalStateException(android.support.v4.media.e_2.j("Requested plugin is not added: ")
                        .append(ns.e_2.class.getName()).append(", plugins: ").append(registry.a).toString());
            }
            registry.a(plugin);
        }
        ns.e_2 coilPlugin = (ns.e_2) plugin;
        ImageSpanLoader imageSpanLoader = new ImageSpanLoader(CoreApplication.instance);
        ns.l_2.a_2 loaderBuilder = coilPlugin.a;
        // Schemes can only be added before the loader builder is built.
        if (loaderBuilder.b) {
            throw new IllegalStateException("Builder has been already built");
        }
        for (String scheme : imageSpanLoader.supportedSchemes()) {
            loaderBuilder.a.put(scheme, imageSpanLoader);
        }
    }

    @Override
    public void k(ks.r_2.a_2 builder) {
        builder.h = new float[]{1.32f, 1.20f, 1.17f, 1f, 0.83f, 0.67f};
        builder.g = 0;
        builder.f = 0;
        builder.a = u2.b_2.getColor(CoreApplication.instance, R.color.smoke);
    }
}
