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

    // The service for one of the interfaces above, by its class.
    public <T> T getService(Class<T> serviceClass) {
        if (serviceClass == AccountService.class) {
            return serviceClass.cast(getAccountService());
        }
        if (serviceClass == StatusesService.class) {
            return serviceClass.cast(getStatusesService());
        }
        throw new IllegalArgumentException("No Twitter service " + serviceClass.getName());
    }
}
