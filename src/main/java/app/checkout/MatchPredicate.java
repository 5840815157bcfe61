/*
 * Filters items with one of three tests chosen by kind, comparing each tested item against the
 * fixed param. Both param and the item must have the types that kind expects, or the casts throw
 * ClassCastException.
 */
package app.checkout;

import app.tracking.TrackingEventAdapter;
import com.soltator.jsonModels.IxdaTixOptions;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class MatchPredicate implements Predicate
{
	public final Object param;

	public MatchPredicate(final Object param, int kind) {
		this.kind = kind;
		this.param = param;
	}

	public final int kind;

	@Override
	public final boolean test(final Object event) {
		switch (this.kind) {
			// Objects.equals counts two null discount amounts as a match.
			case 0:
				return Objects.equals(((IxdaTixOptions) this.param).discountAmount, ((IxdaTixOptions) event).discountAmount);
			case 1:
				return ((List) this.param).contains((String) event);
			// Only the record side is lowercased, so param must already be lower case; "Tap" never
			// matches a record of type TAP. A null record, type or values yields false.
			default:
				final String lowerCase = (String) this.param;
				final TrackingEventAdapter.EventRecord eventRecord = (TrackingEventAdapter.EventRecord) event;
				return eventRecord != null && eventRecord.type != null && eventRecord.values != null && (eventRecord.type.name().toLowerCase().contains(lowerCase) || Arrays.toString(eventRecord.values).toLowerCase().contains(lowerCase));
		}
	}
}
