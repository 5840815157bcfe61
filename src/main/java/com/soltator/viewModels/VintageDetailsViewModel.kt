/*
 * Loads the data a vintage details screen shows and publishes each piece through LiveData fields.
 * loadVintageDetails fans loader tasks out to a five-thread pool, then blocks on loadLatch, which
 * expects seven count-downs. Work skipped for a missing local wine, style or winery is counted
 * down directly. After the wait, the performance trace started at construction stops and the
 * vintage id goes out on EventBus. The loader tasks and callbacks are handed this object and its
 * public fields. fetchVintageDetails and loadWinerySponsorship call execute() and so block their
 * caller, while fetchNewVintage launches its own IO coroutine.
 */
package com.soltator.viewModels

import android.content.SharedPreferences
import android.content.res.Resources
import android.util.Log
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.greenrobot.eventbus.EventBus
import app.cards.WineLabelSlider
import app.crash.CrashReporter
import app.database.AppDatabase
import app.dispatch3.DispatchRunnable
import app.explore.ExploreRequestResult
import com.squareup.picasso.Picasso
import app.livedata.PicassoRequestHandler
import app.model.LongValue
import app.runnables2.ActionRunnable
import app.runnables2.DispatchRunnable2
import app.runnables2.SwitchRunnable
import app.session.UserSession
import app.shop.ShopPrices
import app.tasks.SavedStateRunnable
import app.ui2.AnalysisContext
import app.ui2.CampaignWidgetManager
import app.ui2.NetworkResult
import app.ui2.RemoteConfigHelper
import app.ui2.ResultParser
import app.ui2.SimilarWines
import app.utils.ImageFactory
import app.viewmodels.StyleMedianPriceCallback
import app.viewmodels.TasteCharacteristicsTask
import app.viewmodels.VintageDetailsTask
import app.viewmodels.VintageHighlightsTask
import app.viewmodels.VintageLoadTask
import com.google.firebase.perf.metrics.Trace
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.MatchPercentage
import com.soltator.databasemanager.vivinomodels.PriceAvailability
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.VintageDao
import com.soltator.databasemanager.vivinomodels.WinerySponsorship
import com.soltator.jsonModels.CountryManager
import com.soltator.jsonModels.TasteCharacteristics
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability
import com.soltator.requestbodies.CreateNewVintageBody
import com.soltator.restmanager.jsonModels.MixedCase
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.restmanager.vivinomodels.WineHighlightBackend
import com.soltator.retrofit.TopListInclude
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.views.BaseShopAlternative
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

class VintageDetailsViewModel: ViewModel {

    /**
     * Fixed at five threads: loadVintageDetails can queue up to eleven tasks, and any beyond five
     * wait in the pool's unbounded queue.
     */
    @JvmField val executor: ExecutorService = Executors.newFixedThreadPool(5)
    @JvmField var vintage: Vintage? = null
    @JvmField var userVintage: UserVintage? = null
    @JvmField var pendingVintageId: Long? = null
    @JvmField val userVintageLiveData = MutableLiveData<UserVintage>()
    @JvmField val vintageLiveData = MutableLiveData<Vintage>()
    @JvmField var checkoutPricesLiveData = MutableLiveData<WineIndexCheckoutPricesAndAvailability>()
    val campaignWidgetsLiveData = MutableLiveData<NetworkResult<ContentWidget>>()
    val secondaryCampaignWidgetsLiveData = MutableLiveData<NetworkResult<ContentWidget>>()
    val shopViewStateLiveData = MutableLiveData<BaseShopAlternative.ViewState>()
    /**
     * Set from every successful response in loadWinerySponsorship, even to null.
     */
    var winerySponsorship : WinerySponsorshipBackend? = null
    /**
     * Within this class only the four-argument constructor assigns these; reading them through
     * getApi() or getSharedPreferences() before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var api: SoltatorGoRestInterface
    internal lateinit var sharedPreferences: SharedPreferences
    /**
     * Started when the object is built and stopped in loadVintageDetails after the latch wait, so
     * it spans construction to the end of loading.
     */
    private lateinit var fetchTrace: Trace
    @JvmField var eventHandler: AnalysisContext? = null
    /**
     * Created with seven counts; a CountDownLatch never resets, so once it has reached zero, a
     * later loadVintageDetails call on the same latch returns from await at once.
     */
    @JvmField var loadLatch = CountDownLatch(7)
    @JvmField var queryBuilder = WineLabelSlider.Builder()
    val priceAvailabilityLiveData = MutableLiveData<PriceAvailability>()

    /**
     * Only starts the trace; api and sharedPreferences stay unset.
     */
    constructor() {
        fetchTrace = Trace.create("fetch_vintage_details").apply { start() }
    }

    companion object {
        /**
         * Posts Success after preloading the image in three cases: a campaign pair with a buyable
         * widget, no pair with a non_buyable widget, or a widget value that is null or All. Any
         * other combination posts the No Campaign failure. Example: a pair is present but the
         * widget is non_buyable, so the third check matches and the failure is posted.
         */
        fun handleBuyableWidget(
            vm: VintageDetailsViewModel,
            campaignPair: Pair<*, *>?,
            widget: ContentWidget,
            liveData: MutableLiveData<NetworkResult<ContentWidget>>
        ) {
            val buyableWinePage = widget.wineBuyAble

            if (ResultParser.hasCampaignPair(campaignPair) &&
                buyableWinePage == ContentWidget.WineBuyableWinePage.buyable) {
                vm.preloadWidgetImage(widget)
                liveData.postValue(NetworkResult.Success(widget))
            } else if (!ResultParser.hasCampaignPair(campaignPair) &&
                buyableWinePage == ContentWidget.WineBuyableWinePage.non_buyable) {
                vm.preloadWidgetImage(widget)
                liveData.postValue(NetworkResult.Success(widget))
            } else if (buyableWinePage != null &&
                ContentWidget.WineBuyableWinePage.All != buyableWinePage) {
                PicassoRequestHandler.postFailure("No Campaign available", null, liveData)
            } else {
                vm.preloadWidgetImage(widget)
                liveData.postValue(NetworkResult.Success(widget))
            }
        }

        /**
         * A null summary still gives a state carrying uiState, with price, stock and shipping left
         * null.
         */
        fun buildShopViewState(
            vm: VintageDetailsViewModel,
            uiState: BaseShopAlternative.UIState,
            summary: ShopPrices.Summary?
        ): BaseShopAlternative.ViewState {
            return if (summary != null) {
                BaseShopAlternative.ViewState(
                    uiState,
                    summary.price,
                    summary.stock,
                    summary.shipping
                )
            } else {
                BaseShopAlternative.ViewState(uiState, null, null, null)
            }
        }
    }

    constructor(
        savedState: SavedStateHandle?,
        api: SoltatorGoRestInterface,
        sharedPreferences: SharedPreferences,
        eventHandler: AnalysisContext?
    ) {
        fetchTrace = Trace.create("fetch_vintage_details").apply { start() }
        this.eventHandler = eventHandler
        if (!this::api.isInitialized) {
            this.api = api
        }
        if (!this::sharedPreferences.isInitialized) {
            this.sharedPreferences = sharedPreferences
        }
        // Every property initializer, including the LiveData declared further down, has run before
        // this body, so the runnable sees them set. execute returns once the runnable is queued,
        // so its work may not be done when the constructor returns. Because execute yields Unit,
        // the log line runs only when savedState is null.
        savedState?.let {
            executor.execute(SavedStateRunnable(28, this, it))
        } ?: Log.w("VintageDetailsViewModel", "No data - is this expected ?")
    }

    fun getSharedPreferences(): SharedPreferences {
        return sharedPreferences
    }

    fun getApi(): SoltatorGoRestInterface {
        return api
    }

    /**
     * Counts locally stored vintages of the same wine other than this one, on the calling thread;
     * with no vintage it returns 0. Example: three stored rows for the wine, including this
     * vintage, give 2.
     */
    fun countVintageRows(): Long {
        var count: Long = 0
        vintage?.let {
            val query = AppDatabase.getVintageDao().queryBuilder()
            count = query.where(
                VintageDao.Properties.Wine_id.eq(it.wine_id),
                VintageDao.Properties.Id.notEq(it.id)
            ).count()
        }
        return count
    }

    /**
     * The request is enqueued and styleMedianPriceLiveData is returned at once, before any
     * response; each call returns that same object. The country comes from pref_key_country and is
     * null when the preference is unset.
     */
    fun loadValueForMoney(
        wineId: Long,
        matchPercentage: Float,
        vintage: Vintage,
        res: Resources
    ): MutableLiveData<NetworkResult<StyleMedianPriceBackend>> {
        getApi().getValueForMoneyEffort(
            wineId,
            matchPercentage,
            getSharedPreferences().getString(
                "pref_key_country",
                null
            )
        ).enqueue(StyleMedianPriceCallback(this, vintage, res))
        return styleMedianPriceLiveData
    }

    /**
     * Blocks the caller for up to ten seconds. RejectedExecutionException comes from execute once
     * onCleared has shut the pool down.
     */
    @Throws(RejectedExecutionException::class)
    fun loadVintageDetails(res: Resources?, vintage: Vintage?, showDegustation:Boolean) {
        if (vintage == null) {
            Log.w("VintageDetailsViewModel", "No vintage - is this expected ?")
            return
        }
        val localWine = vintage.local_wine

        // The extra loader is queued only when the remote value is exactly 1.
        if (RemoteConfigHelper.getInstance().getRemoteLong("match_for_you") == 1L) {
            executor.execute(VintageLoadTask(vintage, this))
        }
        executor.execute(VintageHighlightsTask(this, vintage, 0))
        executor.execute(VintageDetailsTask(1, this, vintage))

        executor.execute(DispatchRunnable(29, this, vintage))
        executor.execute(VintageLoadTask(this, vintage))

        if (showDegustation) {
            executor.execute(TasteCharacteristicsTask(this, vintage, 0))
        }
        executor.execute(VintageHighlightsTask(this, vintage, 1))
        
        if (localWine != null) {

            // A missing style_id means no style task, so one count is taken in its place.
            localWine.style_id?.let {
                executor.execute(VintageDetailsTask(2, this, localWine))
            } ?: loadLatch.countDown()

            executor.execute(ActionRunnable(11, this, res, localWine))

            // Both winery tasks need winery_id; without it two counts replace them. Example: a
            // local wine with a style but no winery queues the style and ActionRunnable tasks and
            // counts down twice.
            localWine.winery_id?.let {
                executor.execute(DispatchRunnable2(11, this, vintage, localWine))
                executor.execute(SwitchRunnable(8, this, vintage, localWine))
            } ?: run {
                loadLatch.countDown()
                loadLatch.countDown()
            }
        } else {
            // With no local wine the four tasks above are skipped, so four counts are taken here.
            // The remaining three come from the tasks already queued.
            loadLatch.countDown()
            loadLatch.countDown()
            loadLatch.countDown()
            loadLatch.countDown()
        }
        try {
            // The boolean from await is ignored, so after ten seconds the trace stops and the
            // event is posted even if counts are still missing; an interrupt skips both.
            loadLatch.await(10, TimeUnit.SECONDS)
            System.currentTimeMillis()
            fetchTrace.stop()
            EventBus.getDefault().post(LongValue(vintage.id))

        } catch (itex: InterruptedException) {
            // Ignored
        }
    }

    /**
     * Blocking request: a failed response or an IOException stores nothing and posts nothing. A
     * successful response must carry a body, since !! throws otherwise and only IOException is
     * caught.
     */
    fun fetchVintageDetails(vintageId: Long) {
        try {
            getApi().getVintageDetails(
                vintageId.toString(),
                true,
                TopListInclude.reference,
                true,
                null,
                null,
                UserSession.getStateCode(), true).execute().takeIf {
                it.isSuccessful
            }?.let { it ->
                val backend = it.body()!!
                ResultParser.storeVintage(backend, false)
            }
        } catch (ioException: IOException) {
            // No connection
        }
    }

    val userEntitiyLiveData = MutableLiveData<UserVintage>()

    val vintageEntityLiveData = MutableLiveData<Vintage>()

    @JvmField val vintageIdLiveData = MutableLiveData<Long>()

    val vintageUpdateLiveData = MutableLiveData<Vintage>()

    val buyableLiveData = MutableLiveData<Boolean>()

    val vintageIdFetchLiveData = MutableLiveData<Long>()

    val labelScanLiveData = MutableLiveData<LabelScan>()

    val linkedVintageLiveData = MutableLiveData<Vintage>()

    val vintageBackendLiveData = MutableLiveData<VintageBackend>()

    val grapesLiveData = MutableLiveData<List<Grape>>()

    val favoriteLiveData = MutableLiveData<Boolean>()

    val matchPercentageLiveData = MutableLiveData<MatchPercentage>()

    val sponsorshipLiveData = MutableLiveData<WinerySponsorshipBackend>()

    @JvmField val highlightsLiveData = MutableLiveData<List<WineHighlightBackend>>()

    @JvmField val tasteLiveData = MutableLiveData<TasteCharacteristics>()

    @JvmField val availabilityLiveData = MutableLiveData<ExploreRequestResult>()

    val vintageSaveLiveData = MutableLiveData<Vintage>()

    val userVintageIdLiveData = MutableLiveData<Long>()

    val mixedCaseLiveData = MutableLiveData<NetworkResult<MixedCase>>()

    val styleMedianPriceLiveData = MutableLiveData<NetworkResult<StyleMedianPriceBackend>>()

    val similarWinesLiveData = MutableLiveData<NetworkResult<List<SimilarWines.Item>>>()

    val countryLiveData = MutableLiveData<NetworkResult<CountryManager>>()

    val contentWidgetsLiveData = MutableLiveData<NetworkResult<List<ContentWidget>>>()

    val temperatureControlLiveData = MutableLiveData<NetworkResult<TemperatureControlDeparture>>()

    val vintageResultLiveData = MutableLiveData<NetworkResult<VintageBackend>>()

    // Names the split-out loaders and callbacks (app.viewmodels) use for the live data above,
    // matched by what they carry.
    val matchedVintageLiveData get() = vintageEntityLiveData
    val userVintageSaveLiveData get() = userEntitiyLiveData
    /**
     * vintageId and wineIdLiveData both return vintageIdLiveData, so a post under either name
     * reaches observers of the other.
     */
    val vintageId get() = vintageIdLiveData
    val wineIdLiveData get() = vintageIdLiveData
    val temperatureDepartureLiveData get() = temperatureControlLiveData

    /**
     * Neither constructor assigns it; reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var savedStateHandle: SavedStateHandle

    /**
     * Blocking request on the caller's thread. Only a non-null body preloads its image, is saved
     * with insertOrReplace and is posted.
     */
    fun loadWinerySponsorship(wineryId: Long) {
        CrashReporter.getInstance().log("LoadWinerySponsorshipEvent")
        try {
            getApi().getWinerySponsorship(wineryId).execute()?.takeIf { it.isSuccessful }?.let {
                winerySponsorship = it.body()
                winerySponsorship?.let {
                    it.image?.let { image ->
                        ImageFactory.preloadImage(image)
                    }
                    // Store locally
                    val sponsorship = WinerySponsorship(
                        it.id, it.wineryId, it.image?.location, it.language, it.extract, it.content)
                    // Written before postValue, so the row is already in the database when
                    // observers are notified.
                    AppDatabase.getDaoSession().winerySponsorshipDao.insertOrReplace(sponsorship)
                    // Add to the livedata
                    sponsorshipLiveData.postValue(winerySponsorship)
                }
            }
        } catch (e: IOException) {
            // No connection
        }
    }

    /**
     * Stores and posts Success only when the response is successful and has a body. Any other
     * response posts the fixed Failure message, and any Throwable posts a Failure with its
     * message.
     */
    fun fetchNewVintage(wineId: Long, year: String, body: CreateNewVintageBody?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = getApi().createNewVintage(wineId, year, body).execute()
                val vintage = result.body()
                if (result.isSuccessful && vintage != null) {
                    ResultParser.storeVintage(vintage, false)
                    vintageResultLiveData.postValue(NetworkResult.Success(vintage))
                } else {
                    vintageResultLiveData.postValue(
                        NetworkResult.Failure(
                            "Skipping! No response from createNewVintage()",
                            null
                        )
                    )
                }
            } catch (error: Throwable) {
                vintageResultLiveData.postValue(NetworkResult.Failure(error.message, error))
            }
        }
    }

    /**
     * fetch() downloads into Picasso's cache without a target; null or empty URLs are skipped.
     */
    fun preloadWidgetImage(widget: ContentWidget) {
        val imageUrl = widget.imageUrl
        if (!imageUrl.isNullOrEmpty()) {
            Picasso.get().load(imageUrl).fetch()
        }
    }

    /**
     * Does nothing while campaignListener is null.
     */
    fun notifyCampaign(campaignType: ContentWidget.CampaignType, contentWidget: ContentWidget) {
        campaignListener?.recordImpression(campaignType, contentWidget)
    }

    var campaignListener: CampaignWidgetManager? = null

    /**
     * shutdownNow interrupts running tasks and drops queued ones; later execute calls, such as
     * those in loadVintageDetails, throw RejectedExecutionException.
     */
    override fun onCleared() {
        executor.shutdownNow()
    }
}
