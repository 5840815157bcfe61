package events;

/**
 * A winery's wines or best rated vintages could not be loaded: the job gave up.
 */
public class WineryLoadFailedEvent {
}
