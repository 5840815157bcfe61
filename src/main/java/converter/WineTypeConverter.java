package converter;

import com.soltator.databasemanager.othermodels.WineType;

import org.greenrobot.greendao.converter.PropertyConverter;

/** Maps a stored wine type id to its WineType; a missing or unknown id gives UNKNOWN. */
public class WineTypeConverter implements PropertyConverter<WineType, Integer> {

    public WineType toWineType(Integer typeId) {
        WineType type = typeId == null ? null : WineType.get(typeId);
        return type != null ? type : WineType.UNKNOWN;
    }

    @Override
    public WineType convertToEntityProperty(Integer databaseValue) {
        return toWineType(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(WineType entityProperty) {
        return entityProperty == null ? null : entityProperty.number();
    }
}
