package imaging;

import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

/** The defaults of a profile image request: the round user placeholder while loading and on error. */
public final class PicassoRequestHandler {
    private PicassoRequestHandler() {
    }

    public static RequestCreator applyDefaults(RequestCreator request) {
        return setPlaceholderAndError(request);
    }

    public static RequestCreator setPlaceholderAndError(RequestCreator request) {
        return request.placeholder(R.drawable.ic_user_placeholder_round).error(R.drawable.ic_user_placeholder_round);
    }
}
