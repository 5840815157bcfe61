/*
 * Loads a wine's taste profile for VintageDetailsViewModel. Kind 0 only logs and resubmits the
 * same work as kind 1 to the view model's executor. Any other kind does the blocking work in
 * order: fetch taste characteristics, prune and sort the flavors, find the user's own vintage id,
 * fetch that vintage's structure, and post the result to tasteLiveData. Because the requests use
 * execute, the default branch must run off the main thread.
 */
package app.viewmodels;

import app.collections.CollectionUtils;
import app.compare.FlavorComparator;
import app.crash.CrashReporter;
import app.database.AppDatabase;
import app.keywords.KeywordComparator;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TasteCharacteristicsTask implements Runnable
{
	public final VintageDetailsViewModel viewModel;
	public final Vintage vintage;

	public TasteCharacteristicsTask(final VintageDetailsViewModel viewModel, final Vintage vintage, final int kind) {
		this.kind = kind;
		this.viewModel = viewModel;
		this.vintage = vintage;
	}

	public final int kind;

	@Override
	public final void run() {
		// Kind 1, and every value other than 0, lands in the default branch.
		switch (this.kind) {
			default: {
				final VintageDetailsViewModel viewModel = this.viewModel;
				final Vintage vintage = this.vintage;
				try {
					// An IOException from either request ends the task silently; nothing is
					// posted, so observers keep their last value.
					final Response response = viewModel.getApi().getTasteCharacteristics(vintage.getWine_id()).execute();
					if (response.isSuccessful()) {
						final TasteCharacteristics tasteCharacteristics = (TasteCharacteristics) response.body();
						if (tasteCharacteristics != null) {
							final List flavor = tasteCharacteristics.flavor;
							if (flavor != null && !flavor.isEmpty()) {
								// drop flavors without primary keywords
								for (int size = flavor.size(), j = 0; j < size; ++j) {
									final List<FlavorKeyword> primary_keywords = ((Flavor) flavor.get(j)).primary_keywords;
									if (primary_keywords == null || primary_keywords.isEmpty()) {
										flavor.remove(j);
										--j;
										--size;
									}
								}
								// Flavors are sorted only after pruning, and each keyword list
								// after that, so the posted object is already sorted.
								CollectionUtils.sortWith(flavor, new FlavorComparator(5));
								final Iterator iterator = flavor.iterator();
								while (iterator.hasNext()) {
									final List primary_keywords2 = ((Flavor) iterator.next()).primary_keywords;
									if (primary_keywords2 != null) {
										CollectionUtils.sortWith(primary_keywords2, new KeywordComparator(9));
									}
								}
								Long value = null;
								// A user vintage already held by the view model supplies both the
								// server id, which may be null, and the local id kept in
								// pendingVintageId.
								if (viewModel.userVintage != null) {
									value = viewModel.userVintage.getId();
									final UserVintage userVintage = viewModel.userVintage;
									Objects.requireNonNull(userVintage);
									viewModel.pendingVintageId = userVintage.getLocal_id();
								}
								// The database is searched only when the view model holds no user
								// vintage. A held user vintage with a null id therefore skips both
								// this search and the structure fetch.
								if (viewModel.userVintage == null && value == null) {
									// Among the current user's rows for this vintage that have a
									// server id, the newest by created_at is used.
									final QueryBuilder queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
									final WhereCondition condition = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
									final WhereCondition[] array = new WhereCondition[2];
									array[0] = UserVintageDao.Properties.Vintage_id.eq(vintage.getId());
									array[1] = UserVintageDao.Properties.Id.isNotNull();
									queryBuilder.where(condition, array);
									queryBuilder.orderDesc(UserVintageDao.Properties.Created_at);
									final List list = queryBuilder.list();
									if (list != null && !list.isEmpty()) {
										value = ((UserVintage) list.get(0)).getId();
										viewModel.pendingVintageId = ((UserVintage) list.get(0)).getLocal_id();
									}
								}
								// The structure is stored on viewModel.queryBuilder before
								// tasteLiveData is posted, so an observer sees the structure
								// whenever one was found.
								if (value != null) {
									final Response structureResponse = viewModel.getApi().getUserVintageStructure(value).execute();
									if (structureResponse.isSuccessful()) {
										viewModel.queryBuilder.structure = (TasteCharacteristics.Structure) structureResponse.body();
									}
								}
							}
							// The result is posted even when the flavor list was null or empty; in
							// that case no structure is fetched.
							viewModel.tasteLiveData.postValue(tasteCharacteristics);
						}
					}
				}
				catch (IOException ex) {}
				return;
			}
			case 0: {
				final VintageDetailsViewModel viewModel = this.viewModel;
				final Vintage vintage = this.vintage;
				CrashReporter.getInstance().log("LoadTasteCharacteristicsEvent");
				// Resubmits the work as kind 1 so the network calls run on viewModel.executor
				// rather than on the calling thread.
				viewModel.executor.execute(new TasteCharacteristicsTask(viewModel, vintage, 1));
				return;
			}
		}
	}
}
