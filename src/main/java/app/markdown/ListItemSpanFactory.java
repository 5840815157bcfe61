/*
 * Builds the span for a Markwon list item, either a bullet item or a numbered item, depending on
 * the list item type in the render props.
 */
package app.markdown;



import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.BulletListItemSpan;
import io.noties.markwon.core.spans.OrderedListItemSpan;
import io.noties.markwon.RenderProps;

public final class ListItemSpanFactory implements SpanFactory {
    @Override
    public final Object getSpans(MarkwonConfiguration e, RenderProps props) {
        // Bullet items take their nesting level; numbered items get the number followed by a dot
        // and a non-breaking space, so 3 becomes "3." plus that space.
        return CoreProps.ListItemType.BULLET == CoreProps.LIST_ITEM_TYPE.require(props) ? new BulletListItemSpan(e.theme(), CoreProps.BULLET_LIST_ITEM_LEVEL.require(props).intValue()) : new OrderedListItemSpan(e.theme(), String.valueOf(CoreProps.ORDERED_LIST_ITEM_NUMBER.require(props)) + ".\u00a0");
    }
}
