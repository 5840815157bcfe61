package app.ui2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import api.ApiConfig;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.BannerGrid;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.Slideshow;
import com.soltator.models.TopListBand;
import com.soltator.models.VoucherCode;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns CMS text into content items and markdown into TextView spans. The markdown renderer is
 * built once and kept in a static field.
 */
public final class RichTextRenderer {
    /**
     * Built on the first render() call with non-null text, then reused by every later call.
     */
    public static js.f_2 parser;
    public static final HashMap cache = new HashMap<>();
    /**
     * Captures width and height from "<w>x<h>" followed by any one character and a rest. The dot
     * is unescaped, so "640x480.jpg" and "640x480_jpg" both give 640 and 480.
     */
    public static final Pattern IMAGE_SIZE_PATTERN = Pattern.compile("(\\d+)x(\\d+).(.*)");

    public static int getScrollViewWidth() {
        // Unit 1 is density-independent pixels, so the 30 dp margin is 90 px at density 3.0.
        int margin = Math.round(TypedValue.applyDimension(1, 30.0f, CoreApplication.instance.getResources().getDisplayMetrics()));
        try {
            int width = (int)CoreApplication.instance.getResources().getDimension(R.dimen.scrollview_width);
            return width - margin;
        }
        catch (Exception exception) {
            return CoreApplication.instance.getResources().getDisplayMetrics().widthPixels - margin;
        }
    }

    /**
     * Splits text into plain segments and [CUSTOMVIEW]({...}) blocks, keeping their order. Plain
     * segments become Default items. A block becomes an item only when its type maps to a known
     * class; otherwise it is dropped and never shown as raw text.
     */
    public static ArrayList<ChapterContentItemBase> parseCustomViews(String text, MerchandizingCampaign merchandizingCampaign) {
        ArrayList<ChapterContentItemBase> items = new ArrayList<ChapterContentItemBase>(10);
        // The reluctant .*? ends a block at the first "})". The pattern has no DOTALL, so a block
        // that spans lines is not matched and stays in the plain text.
        Matcher matcher = Pattern.compile("\\[CUSTOMVIEW]\\(\\{.*?\\}\\)").matcher(text);
        ArrayList<String> parts = new ArrayList<String>(10);
        int end = 0;
        while (matcher.find()) {
            // Only non-empty gaps are kept, so two adjacent blocks leave no empty Default between
            // them. Empty input gives an empty list.
            if (matcher.start() > end) {
                parts.add(text.substring(end, matcher.start()));
            }
            parts.add(matcher.group());
            end = matcher.end();
        }
        if (text.length() > end) {
            parts.add(text.substring(end));
        }
        for (String part : parts) {
            if (part.startsWith("[CUSTOMVIEW]")) {
                // Keeps what lies between the first "(" and the last character. For example,
                // [CUSTOMVIEW]({"a":1}) yields {"a":1} with the braces kept.
                String json = part.substring(part.indexOf("(") + 1, part.length() - 1);
                ChapterContentItemBase chapterContentItemBase;
                try {
                    // The json is first read as ChapterContentItemBase only to get its type. That
                    // type then picks the class the same json is read into.
                    Adventure.ItemType type = ((ChapterContentItemBase)ApiConfig.gson.d(ChapterContentItemBase.class, json)).type;
                    if (type != null) {
                        switch (type) {
                            case EXPLORE: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.d(Explore.class, json);
                                break;
                            }
                            case ONE_VINTAGE: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.d(OneVintage.class, json);
                                break;
                            }
                            case TOP_LIST_BAND: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.d(TopListBand.class, json);
                                break;
                            }
                            case EXPLORE_BAND: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.d(ExploreBand.class, json);
                                break;
                            }
                            case BANNER_GRID: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.d(BannerGrid.class, json);
                                break;
                            }
                            case SLIDESHOW: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.d(Slideshow.class, json);
                                break;
                            }
                            case VOUCHER_CODE: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.d(VoucherCode.class, json);
                                break;
                            }
                            default: {
                                chapterContentItemBase = null;
                                break;
                            }
                        }
                    } else {
                        chapterContentItemBase = null;
                    }
                }
                catch (Exception exception) {
                    Log.e("y1", "Exception", exception);
                    chapterContentItemBase = null;
                }
                if (chapterContentItemBase != null) {
                    // Tracking values are copied only onto voucher items, and only when a campaign
                    // was passed.
                    if (chapterContentItemBase instanceof VoucherCode && merchandizingCampaign != null) {
                        ((VoucherCode)chapterContentItemBase).setTrackingParams(merchandizingCampaign.cmsContentId, merchandizingCampaign.cmsSlug, merchandizingCampaign.cmsCampaignName, merchandizingCampaign.cmsCampaignType);
                    }
                    items.add(chapterContentItemBase);
                    continue;
                }
                Log.w("y1", "customViewJson: " + json);
                continue;
            }
            items.add(new Default(part));
        }
        return items;
    }

    /**
     * Returns the first match whose numbers both fit in an int, for example "photo_300x200.png"
     * gives (300, 200). Returns null when nothing matches.
     */
    public static f3.c_2<Integer, Integer> parseImageSize(String text) {
        Matcher matcher = IMAGE_SIZE_PATTERN.matcher(text);
        while (matcher.find()) {
            try {
                return new f3.c_2<Integer, Integer>(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
            }
            catch (NumberFormatException numberFormatException) {
                // not a valid size, try the next match
            }
        }
        return null;
    }

    /**
     * Null text leaves the TextView untouched. The steps are: plugins rewrite the markdown, it is
     * parsed line by line, plugins see the document, spans are built, and plugins see the result
     * and the view.
     */
    public static void render(TextView textView, String text) {
        if (text != null) {
            // The markdown renderer is built once, with the app's plugins and theme sizes.
            if (parser == null) {
                Context context = CoreApplication.instance;
                ArrayList plugins = new ArrayList<>(3);
                TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
                plugins.add(new ks.p_2());
                plugins.add(new ks.p_2());
                plugins.add(new ns.e_2());
                GrapeCallback grapeCallback = new GrapeCallback();
                plugins.add(new us.a_2(grapeCallback));
                plugins.add(new SearchStateHolder());
                if (plugins.isEmpty()) {
                    throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
                }
                js.o_2 registry = new js.o_2(plugins);
                for (js.g_2 plugin : (ArrayList<js.g_2>) plugins) {
                    registry.a(plugin);
                }
                ArrayList orderedPlugins = registry.b;
                v10.c_2.a_2 parserBuilder = new v10.c_2.a_2();
                // Each size is value times density plus 0.5, truncated, which rounds to the
                // nearest pixel. At density 2.625: 8 dp gives 21, 24 dp gives 63, 4 dp gives 11,
                // and 1 dp gives 3.
                float density = context.getResources().getDisplayMetrics().density;
                ks.r_2.a_2 themeBuilder = new ks.r_2.a_2();
                themeBuilder.e = (int) (8 * density + 0.5F);
                themeBuilder.b = (int) (24 * density + 0.5F);
                int spacing = themeBuilder.c = (int) (4 * density + 0.5F);
                themeBuilder.f = themeBuilder.d = (int) (1 * density + 0.5F);
                themeBuilder.i = spacing;
                js.e_2.a_2 configurationBuilder = new js.e_2.a_2();
                js.m_2.a_2 visitorBuilder = new js.m_2.a_2();
                js.i_2.a_2 spansFactoryBuilder = new js.i_2.a_2();
                // Every plugin gets each builder before the theme, spans factory and configuration
                // are frozen from them below.
                for (js.g_2 plugin : (ArrayList<js.g_2>) orderedPlugins) {
                    plugin.c();
                    plugin.k(themeBuilder);
                    plugin.a(configurationBuilder);
                    plugin.f(visitorBuilder);
                    plugin.b(spansFactoryBuilder);
                }
                ks.r_2 theme = new ks.r_2(themeBuilder);
                js.i_2 spansFactory = new js.i_2(Collections.unmodifiableMap(spansFactoryBuilder.a));
                configurationBuilder.a = theme;
                configurationBuilder.g = spansFactory;
                // These defaults fill only the slots that no plugin has set.
                if (configurationBuilder.b == null) {
                    configurationBuilder.b = new ss.b_2();
                }
                if (configurationBuilder.c == null) {
                    configurationBuilder.c = new n8.l_2(12);
                }
                if (configurationBuilder.d == null) {
                    configurationBuilder.d = new js.d_2();
                }
                if (configurationBuilder.e == null) {
                    configurationBuilder.e = new ts.a_2.a_3();
                }
                if (configurationBuilder.f == null) {
                    configurationBuilder.f = new ss.g_2();
                }
                js.e_2 configuration = new js.e_2(configurationBuilder);
                js.k_2 visitorFactory = new js.k_2(visitorBuilder, configuration);
                parser = new js.f_2(bufferType, new v10.c_2(parserBuilder), visitorFactory, Collections.unmodifiableList(orderedPlugins), true);
            }
            js.f_2 markwon = parser;
            // Each plugin's output is the next plugin's input, so the order of the plugins changes
            // the text that gets parsed.
            Iterator<js.g_2> iterator = markwon.j.iterator();
            String markdown = text;
            while (iterator.hasNext()) {
                markdown = iterator.next().g(markdown);
            }
            v10.c_2 commonmarkParser = markwon.h;
            // A plugin that returns null ends the render here, and the view is not updated.
            if (markdown == null) {
                throw new NullPointerException("input must not be null");
            }
            // The input is fed to the document parser line by line, then rendered into spans.
            r10.g_2 documentParser = new r10.g_2(commonmarkParser.a, commonmarkParser.c, commonmarkParser.b);
            // "\n", "\r" and "\r\n" each end one line, so "a\r\nb" feeds "a" then "b". After
            // "a\n", lineStart equals the length and no extra empty line is fed.
            int lineStart = 0;
            while (true) {
                int length = markdown.length();
                int lineBreak = lineStart;
                while (true) {
                    if (lineBreak >= length) {
                        lineBreak = -1;
                        break;
                    }
                    char ch = markdown.charAt(lineBreak);
                    if (ch == '\n' || ch == '\r') {
                        break;
                    }
                    lineBreak++;
                }
                if (lineBreak == -1) {
                    // Text with no line break is fed whole. An empty remainder after a final break
                    // is skipped.
                    if (markdown.length() > 0 && (lineStart == 0 || lineStart < markdown.length())) {
                        documentParser.i(markdown.substring(lineStart));
                    }
                    documentParser.f(documentParser.n);
                    y7.m_2 inlineParserContext = new y7.m_2(documentParser.k, documentParser.m);
                    r10.l_2 inlineParser = new r10.l_2(inlineParserContext);
                    Iterator blockParsers = documentParser.o.iterator();
                    while (blockParsers.hasNext()) {
                        ((w10.c_2) blockParsers.next()).f(inlineParser);
                    }
                    u10.r_2 document = documentParser.l.a;
                    for (v10.d_2 postProcessor : (ArrayList<v10.d_2>) commonmarkParser.d) {
                        document = postProcessor.a();
                    }
                    for (js.g_2 plugin : markwon.j) {
                        plugin.d(document);
                    }
                    js.k_2 rendererFactory = (js.k_2) markwon.i;
                    js.j_2.b_2 rendererVisitorBuilder = rendererFactory.a;
                    js.e_2 rendererConfiguration = rendererFactory.b;
                    androidx.appcompat.app.p_2 renderProps = new androidx.appcompat.app.p_2(14);
                    js.m_2.a_2 visitorBuilderImpl = (js.m_2.a_2) rendererVisitorBuilder;
                    js.b_2 blockHandler = new js.b_2();
                    js.m_2 visitor = new js.m_2(rendererConfiguration, renderProps, new js.q_2(), Collections.unmodifiableMap(visitorBuilderImpl.a), blockHandler);
                    document.a(visitor);
                    for (js.g_2 plugin : markwon.j) {
                        plugin.h(visitor);
                    }
                    js.q_2 spannableBuilder = visitor.c;
                    SpannableStringBuilder result = new js.q_2.b_2(spannableBuilder.a);
                    for (js.q_2.a_2 span : (ArrayDeque<js.q_2.a_2>) spannableBuilder.b) {
                        result.setSpan(span.a, span.b, span.c, span.d);
                    }
                    // If rendering produced nothing from non-empty input and markwon.k is set, the
                    // raw text is shown instead of an empty view.
                    if (TextUtils.isEmpty(result) && markwon.k && !TextUtils.isEmpty(text)) {
                        result = new SpannableStringBuilder(text);
                    }
                    // Plugins see the spans before setText and the TextView after it. Keep this
                    // order.
                    for (js.g_2 plugin : markwon.j) {
                        plugin.j(textView, result);
                    }
                    textView.setText(result, markwon.g);
                    for (js.g_2 plugin : markwon.j) {
                        plugin.e(textView);
                    }
                    return;
                }
                documentParser.i(markdown.substring(lineStart, lineBreak));
                lineStart = lineBreak + 1;
                // A "\r" directly followed by "\n" is consumed as one break, so no empty line
                // appears between them.
                if (lineStart < markdown.length() && markdown.charAt(lineBreak) == '\r' && markdown.charAt(lineStart) == '\n') {
                    lineStart = lineBreak + 2;
                }
            }
        }
    }
}
