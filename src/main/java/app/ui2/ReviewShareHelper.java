package app.ui2;

import android.content.Context;
import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.MatchStatus;

/** The text shared with a review photo: the wine, where it was had, the rating and the note. */
public class ReviewShareHelper {

    public String build(Context context, MatchStatus matchStatus, String wineName, String wineryName, Float rating,
                        String placeName, String country, String note) {
        String venueSuffix = TextUtils.isEmpty(placeName) ? "" : ", which I just had at " + placeName;
        String text = ShareTextBuilder.compose(matchStatus == MatchStatus.Matched ? wineName : null, wineryName, rating, venueSuffix, country, " ");
        return TextUtils.isEmpty(note) ? text : text + " " + note;
    }
}
