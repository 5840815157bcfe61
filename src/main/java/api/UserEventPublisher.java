package api;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Posts user state events (such as a login) to the app's event bus.
 */
@Singleton
public final class UserEventPublisher {

    @Inject
    public UserEventPublisher() {
    }

    public void publish(Object event) {
        EventBus.getDefault().post(event);
    }
}
