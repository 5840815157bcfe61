package converters;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.Address;

import org.greenrobot.greendao.converter.PropertyConverter;

/** Stores an Address column as its JSON text (greenDAO converter). */
public class AddressConverter implements PropertyConverter<Address, String> {
    private static final Gson GSON = new Gson();

    @Override
    public Address convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : GSON.fromJson(databaseValue, Address.class);
    }

    @Override
    public String convertToDatabaseValue(Address entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
