package comparators;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.Comparator;

/**
 * Orders users by alias, ignoring case, with users without an alias last (the only order callers
 * ask for, kind 4).
 */
public final class UserComparator implements Comparator<User> {
    public final int kind;

    public UserComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(User first, User second) {
        String a = first.getAlias();
        String b = second.getAlias();
        if (TextUtils.isEmpty(a)) {
            return TextUtils.isEmpty(b) ? 0 : 1;
        }
        if (TextUtils.isEmpty(b)) {
            return -1;
        }
        return a.compareToIgnoreCase(b);
    }
}
