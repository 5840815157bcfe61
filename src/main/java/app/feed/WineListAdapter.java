package app.feed;

import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddCellarRecordWorker;

import java.util.Date;
import java.util.List;

import app.database.AppDatabase;
import soltator.web.app.R;

/**
 * One of the user's wine lists, read from a cursor over user vintage rows: each row shows the
 * wine, the bottles in the cellar with a plus button, and whether it is wishlisted.
 */
public final class WineListAdapter extends RecyclerView.Adapter<TranslationContextListener> {
    public final String listName;
    public Cursor cursor;

    public WineListAdapter(String listName, Cursor cursor) {
        this.listName = listName;
        this.cursor = cursor;
    }

    public UserVintage readUserVintage(Cursor cursor) {
        return AppDatabase.getUserVintageDao().readEntity(cursor, 0);
    }

    /** The stored user vintage of the row, or null when it is gone. */
    public static UserVintage findUserVintage(TranslationContextListener holder) {
        return holder.userVintageLocalId != null ? AppDatabase.getUserVintageDao().load(holder.userVintageLocalId) : null;
    }

    /** Shows the new count and records the one bottle added or taken in the cellar, to be sent. */
    public static void updateCount(TranslationContextListener holder, int number, CellarHistoryType type) {
        holder.countText.setText(String.valueOf(number));
        UserVintage userVintage = findUserVintage(holder);
        if (userVintage == null) {
            return;
        }
        UserCellar userCellar = new UserCellar();
        userCellar.setLocal_cellar_id(userVintage.getVintage_id());
        userCellar.setType(type);
        userCellar.setCreated_at(new Date());
        userCellar.setCount(1);
        AppDatabase.getUserCellarDao().insert(userCellar);
        AddCellarRecordWorker.scheduleRecord(userCellar, userVintage, false);
    }

    /** The bottles of the vintage in the cellar: those added less those drunk. */
    public static int cellarCount(Long vintageId) {
        int count = 0;
        if (vintageId == null) {
            return count;
        }
        List<UserCellar> records = AppDatabase.getUserCellarDao().queryBuilder()
                .where(UserCellarDao.Properties.Local_cellar_id.eq(vintageId)).list();
        for (UserCellar record : records) {
            int n = record.getCount() != null ? record.getCount() : 0;
            count += CellarHistoryType.add.equals(record.getType()) ? n : -n;
        }
        return Math.max(count, 0);
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @NonNull
    @Override
    public TranslationContextListener onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TranslationContextListener holder = new TranslationContextListener(row);
        holder.plusButton.setOnClickListener(new WineListButtonClickListener(this, holder, 0));
        holder.wishlistButton.setOnClickListener(new WineListButtonClickListener(this, holder, 1));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TranslationContextListener holder, int position, @NonNull List<Object> payloads) {
        // A Boolean payload is the new wishlist state of the row's vintage
        if (!payloads.isEmpty() && payloads.get(0) instanceof Boolean) {
            showWishlisted(holder, (Boolean) payloads.get(0));
            return;
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull TranslationContextListener holder, int position) {
        cursor.moveToPosition(position);
        UserVintage userVintage = readUserVintage(cursor);
        holder.userVintageLocalId = userVintage.getLocal_id();
        Vintage vintage = userVintage.getLocal_vintage();
        holder.nameText.setText(vintage != null ? vintage.getName() : null);
        holder.countText.setText(String.valueOf(cellarCount(userVintage.getVintage_id())));
        showWishlisted(holder, userVintage.getWishlisted_at() != null);
    }

    private static void showWishlisted(TranslationContextListener holder, boolean wishlisted) {
        holder.wishlistButton.setText(wishlisted ? R.string.wine_list_wishlisted : R.string.wine_list_wishlist);
    }
}
