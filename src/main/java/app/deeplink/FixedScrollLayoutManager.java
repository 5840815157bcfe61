package app.deeplink;

import android.content.Context;

public final class FixedScrollLayoutManager extends androidx.recyclerview.widget.q_2
{
    public FixedScrollLayoutManager(Context context)
    {
        super(context);
    }

    /**
     * Always returns -1, whatever the superclass would compute.
     */
    @Override
    public final int h()
    {
        return -1;
    }
}
