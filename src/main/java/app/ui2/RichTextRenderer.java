/*
 * Splits text into renderable content pieces and draws markdown into text views. parseCustomViews
 * cuts a string at embedded custom-view markers and parses each marker's JSON payload with Gson
 * into a content item chosen by its type field. The plain text between markers becomes default
 * items, kept in the original order. render lazily builds one Markwon instance in a static field
 * and reuses it for every later call. Two smaller helpers compute the usable content width in
 * pixels and extract a width-by-height pair from a string.
 */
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
import androidx.core.util.Pair;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.image.ImagesPlugin;

public final class RichTextRenderer {
    public static Markwon parser;
    public static final HashMap cache = new HashMap<>();
    /**
     * Matches digits, an x, digits, any single character and then the rest. For example,
     * "600x400.jpg" gives the groups 600, 400 and jpg.
     */
    public static final Pattern IMAGE_SIZE_PATTERN = Pattern.compile("(\\d+)x(\\d+).(.*)");

    /**
     * Subtracts a 30 dp margin from the scroll view width resource. If that resource cannot be
     * read, the full screen width is used instead, so a 1080 px screen at density 3.0 gives 990
     * px.
     */
    public static int getScrollViewWidth() {
        // The 30 dp margin is 90 px at density 3.0.
        int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, CoreApplication.instance.getResources().getDisplayMetrics()));
        try {
            int width = (int)CoreApplication.instance.getResources().getDimension(R.dimen.scrollview_width);
            return width - margin;
        }
        catch (Exception exception) {
            return CoreApplication.instance.getResources().getDisplayMetrics().widthPixels - margin;
        }
    }

    public static ArrayList<ChapterContentItemBase> parseCustomViews(String text, MerchandizingCampaign merchandizingCampaign) {
        ArrayList<ChapterContentItemBase> items = new ArrayList<ChapterContentItemBase>(10);
        // Without the DOTALL flag, the dot does not cross line breaks, so a marker's JSON must sit
        // on one line to be recognised. The lazy match ends each marker at the first "})".
        Matcher matcher = Pattern.compile("\\[CUSTOMVIEW]\\(\\{.*?\\}\\)").matcher(text);
        ArrayList<String> parts = new ArrayList<String>(10);
        int end = 0;
        // Collects plain segments and marker strings in their original order, and an empty gap
        // between adjacent markers adds nothing. For example, "a[CUSTOMVIEW]({...})b" yields "a",
        // the marker and "b".
        while (matcher.find()) {
            if (matcher.start() > end) {
                parts.add(text.substring(end, matcher.start()));
            }
            parts.add(matcher.group());
            end = matcher.end();
        }
        // Adds the text after the last marker, or the whole text when there is no marker. An empty
        // string therefore produces no parts and an empty result.
        if (text.length() > end) {
            parts.add(text.substring(end));
        }
        for (String part : parts) {
            if (part.startsWith("[CUSTOMVIEW]")) {
                // Keeps everything from just after the first opening parenthesis up to, but not
                // including, the last character, which is the braces and their contents.
                String json = part.substring(part.indexOf("(") + 1, part.length() - 1);
                ChapterContentItemBase chapterContentItemBase;
                try {
                    // The first pass reads only the type field through the base class. A second
                    // pass then parses the same JSON into the matching subclass so its own fields
                    // are filled.
                    Adventure.ItemType type = ((ChapterContentItemBase)ApiConfig.gson.fromJson(json, ChapterContentItemBase.class)).type;
                    if (type != null) {
                        switch (type) {
                            case EXPLORE: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.fromJson(json, Explore.class);
                                break;
                            }
                            case ONE_VINTAGE: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.fromJson(json, OneVintage.class);
                                break;
                            }
                            case TOP_LIST_BAND: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.fromJson(json, TopListBand.class);
                                break;
                            }
                            case EXPLORE_BAND: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.fromJson(json, ExploreBand.class);
                                break;
                            }
                            case BANNER_GRID: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.fromJson(json, BannerGrid.class);
                                break;
                            }
                            case SLIDESHOW: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.fromJson(json, Slideshow.class);
                                break;
                            }
                            case VOUCHER_CODE: {
                                chapterContentItemBase = (ChapterContentItemBase)ApiConfig.gson.fromJson(json, VoucherCode.class);
                                break;
                            }
                            // A type with no case here produces no item.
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
                    // Malformed JSON is logged and drops only this marker instead of failing the
                    // whole parse.
                    Log.e("y1", "Exception", exception);
                    chapterContentItemBase = null;
                }
                if (chapterContentItemBase != null) {
                    // A voucher item gets tracking values copied from the campaign, but only when
                    // a campaign is given.
                    if (chapterContentItemBase instanceof VoucherCode && merchandizingCampaign != null) {
                        ((VoucherCode)chapterContentItemBase).setTrackingParams(merchandizingCampaign.cmsContentId, merchandizingCampaign.cmsSlug, merchandizingCampaign.cmsCampaignName, merchandizingCampaign.cmsCampaignType);
                    }
                    items.add(chapterContentItemBase);
                    continue;
                }
                // A marker that yields no item is logged with its JSON and skipped, so the result
                // can hold fewer items than there were parts.
                Log.w("y1", "customViewJson: " + json);
                continue;
            }
            // Plain text between markers becomes a default item as it is.
            items.add(new Default(part));
        }
        return items;
    }

    /**
     * Returns the first width-height pair whose numbers both fit in an int, or null if there is
     * none. A match with too many digits is skipped, and the search goes on after it.
     */
    public static Pair<Integer, Integer> parseImageSize(String text) {
        Matcher matcher = IMAGE_SIZE_PATTERN.matcher(text);
        while (matcher.find()) {
            try {
                return new Pair<Integer, Integer>(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
            }
            catch (NumberFormatException numberFormatException) {
                // not a valid size, try the next match
            }
        }
        return null;
    }

    /**
     * Null text leaves the view unchanged.
     */
    public static void render(TextView textView, String text) {
        if (text != null) {
            // The markdown renderer is built once, with the app's plugins and theme sizes.
            if (parser == null) {
                Context context = CoreApplication.instance;
                ArrayList plugins = new ArrayList<>(3);
                TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
                plugins.add(CorePlugin.create());
                plugins.add(CorePlugin.create());
                plugins.add(ImagesPlugin.create());
                GrapeCallback grapeCallback = new GrapeCallback();
                plugins.add(new us.LinkResolverPlugin(grapeCallback));
                plugins.add(new MarkwonSetupPlugin());
                if (plugins.isEmpty()) {
                    throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
                }
                // When the markdown renders to nothing, the raw input is shown instead.
                parser = Markwon.builderNoCore(context).bufferType(bufferType).usePlugins(plugins).fallbackToRawInputWhenEmpty(true).build();
            }
            parser.setMarkdown(textView, text);
        }
    }
}
