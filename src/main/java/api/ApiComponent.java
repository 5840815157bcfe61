package api;

import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * Entry point to the REST interface, reached through EntryPoints.
 */
public interface ApiComponent {
    SoltatorGoRestInterface getRestInterface();

    SoltatorGoRestInterface restInterface();
}
