package app.soldalin;

import com.squareup.picasso.Target;

/** Receives a user's avatar, loaded square and bordered by ProfileTaskRunnable. */
public interface AvatarTarget extends Target {
}
