package app.checkout;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;

import java.util.Locale;

/**
 * Finds the form field that holds a piece of an address. A format names its fields by the
 * mapping in lower case ("postal_code", "street2"); null when the format has no such field
 * (inferred: the format model carries no other mapping).
 */
public final class AddressFormatHelper {

    private AddressFormatHelper() {
    }

    public static String getFieldKey(AddressFormat format, AddressMappingField mapping) {
        if (format == null || format.fields == null || mapping == null) {
            return null;
        }
        String key = mapping.name().toLowerCase(Locale.ROOT);
        return format.fields.containsKey(key) ? key : null;
    }
}
