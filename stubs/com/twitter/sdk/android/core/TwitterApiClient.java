// Stand-in for Twitter Kit (twitter-core), which no registry serves: hands out the API services.
// Their calls fail as an unreachable server would (see UnreachableCall).
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.StatusesService;

public class TwitterApiClient {
    public AccountService getAccountService() {
        return (includeEntities, skipStatus, includeEmail) ->
                new UnreachableCall<User>("account/verify_credentials.json");
    }

    public StatusesService getStatusesService() {
        return (status, inReplyToStatusId, possiblySensitive, latitude, longitude, placeId,
                displayCoordinates, trimUser, mediaIds) ->
                new UnreachableCall<Tweet>("statuses/update.json");
    }
}
