/*
 * Index predicate over a list of boxed vintage ids: test(i) is true when element i is non-null and
 * equals vintageId. For ids [5, null, 7] and vintageId 7, only index 2 passes.
 */
package app.listeners2;

import java.util.List;
import java.util.function.IntPredicate;

public final class VintageIdPredicate implements IntPredicate {
	public final List vintageIds;
	public final long vintageId;

	@Override
	public final boolean test(int it) {

		List ids = this.vintageIds;

		long id = this.vintageId;

		Long value = (Long) ids.get(it);
		return value != null && value.longValue() == id;
	}

	public VintageIdPredicate(long vintageId, List vintageIds) {
		this.vintageIds = vintageIds;
		this.vintageId = vintageId;
	}
}
