/*
 * An empty serializable response type with no fields or methods of its own.
 */
package responses;

import java.io.Serializable;

public class QueuePositionResponse implements Serializable {
}
