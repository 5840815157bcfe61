/*
 * An empty serializable request type; it declares no fields or methods.
 */
package requests;

import java.io.Serializable;

public class ReadReceiptRequest implements Serializable {
}
