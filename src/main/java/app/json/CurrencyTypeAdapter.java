/*
 * Gson adapter that converts java.util.Currency to and from its ISO 4217 code string, and passes
 * JSON null through in both directions.
 */
package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Currency;

public final class CurrencyTypeAdapter extends TypeAdapter
{
	@Override
	public final Object read(final JsonReader jsonReader) throws IOException {
		Currency instance;
		if (jsonReader.peek() == JsonToken.NULL) {
			jsonReader.nextNull();
			return null;
		}
		// Currency.getInstance throws for an unknown code, including a lowercase one such as
		// "eur". That exception is caught, so the field reads as null and the whole parse does not
		// fail.
		try {
			instance = Currency.getInstance(jsonReader.nextString());
		}
		catch (Exception ex) {
			instance = null;
		}
		return instance;
	}

	@Override
	public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
		if (o == null) {
			jsonWriter.nullValue();
			return;
		}
		// A euro currency is written as "EUR".
		jsonWriter.value(((Currency) o).getCurrencyCode());
	}
}
