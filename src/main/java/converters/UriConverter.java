package converters;

import android.net.Uri;

import org.greenrobot.greendao.converter.PropertyConverter;

import uris.UriParser;

/** Stores a Uri column as its string form (greenDAO converter). */
public class UriConverter extends UriParser implements PropertyConverter<Uri, String> {

    public static String convert(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    @Override
    public Uri convertToEntityProperty(String databaseValue) {
        return UriParser.parse(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(Uri entityProperty) {
        return convert(entityProperty);
    }
}
