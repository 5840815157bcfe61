package app.cards;

import android.view.View;

/**
 * One row of the log card: an icon and a text, clickable when onClick is set, and an optional
 * button (icon, label, click) at its end.
 */
public final class ListItemModel {
    public final int type;
    public final int iconRes;
    public final CharSequence text;
    public final View.OnClickListener onClick;
    public final Integer buttonIconRes;
    public final Integer buttonTextRes;
    public final View.OnClickListener buttonClick;

    public ListItemModel(int type, int iconRes, CharSequence text, View.OnClickListener onClick,
                         Integer buttonIconRes, Integer buttonTextRes, View.OnClickListener buttonClick) {
        this.type = type;
        this.iconRes = iconRes;
        this.text = text;
        this.onClick = onClick;
        this.buttonIconRes = buttonIconRes;
        this.buttonTextRes = buttonTextRes;
        this.buttonClick = buttonClick;
    }
}
