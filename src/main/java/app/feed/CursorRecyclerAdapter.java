package app.feed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list over a database cursor: one row per cursor row; binding moves the cursor to the row and
 * hands it to onBindViewHolder(holder, cursor). Row ids come from the "_id" column when there is
 * one.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Data a subclass keeps between screens; cleared when a screen starts over
    public static Object cachedData;

    public Cursor cursor;

    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
            return;
        }
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemCount() {
        return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
            int column = cursor.getColumnIndex("_id");
            if (column >= 0) {
                return cursor.getLong(column);
            }
        }
        return position;
    }

    /**
     * Shows the new cursor and returns the old one, which the caller closes.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        return old;
    }
}
