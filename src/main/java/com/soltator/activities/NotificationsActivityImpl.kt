package com.soltator.activities

import app.feed.NotificationsAdapter2
import app.feed.NotificationsAdapter
import app.analytics.Analytics
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.viewModelScope
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.NotificationDao
import com.soltator.databasemanager.vivinomodels.NotificationStatus
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao
import com.soltator.databasemanager.vivinomodels.UserNotification
import com.soltator.databasemanager.vivinomodels.UserNotificationDao
import com.soltator.settings.SettingsActivity
import com.soltator.viewModels.NotificationsViewModel
import com.soltator.views.AnimationUtils
import com.soltator.views.IdPagingScrollHelper
import com.soltator.views.PagingScrollHelper
import com.soltator.views.ViewUtils
import app.database.AppDatabase
import app.ui2.NetworkResult
import app.ui2.NotificationHelper
import app.ui2.ViewModelHelper
import app.ui2.getViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.EmptyLoadHandler
import app.listeners2.NotificationsLoadHandler
import app.viewmodels.NotificationsCallback
import soltator.web.app.R
import soltator.web.app.databinding.ActivityNotificationsBinding
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Displays the notifications the user has received.
 */
open class NotificationsActivityImpl: BaseActivity(),
        PagingScrollHelper.Callbacks {

    lateinit var binding: ActivityNotificationsBinding

    private var notificationsAdapter: NotificationsAdapter2? = null

    internal lateinit var pagingScrollHelper: IdPagingScrollHelper

    @JvmField var hasCreated = false

    private var askShown = false

    private var hasLoadedFromServer = false

    private var currentPage: Long = 0

    val TAG = "NotificationsActivity"

    // The list adapter, as the dispatch runnables read it.
    val adapter: NotificationsAdapter2? get() = notificationsAdapter

    // The id the last page was loaded from (0 for the first page), as the result observer reads it.
    val fromId: Long get() = currentPage

    companion object {
        // Read by the dispatch groups before they touch this screen.
        const val INITIAL_VIEW_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // create binding instance
        binding = ActivityNotificationsBinding.inflate(layoutInflater)


        // Setting our own PagingScrollHelper, - which is a scroll detector for the list, in order to support our own lazy loading
        pagingScrollHelper = IdPagingScrollHelper(this@NotificationsActivityImpl, savedInstanceState)

        val binding = binding

        setContentView(binding.root)

        // On a load error, the adapter state decides between the list and the fallback views.
        notificationsViewModel.error.observe(this) {
            refreshEmptyState()
        }

        // The user's notification settings, fetched when the list is empty, pick the fallback view:
        // with push off for every type, the screen asks to turn notifications on.
        notificationsViewModel.notifications.observe(this) { result ->
            askShown = result is NetworkResult.Success && result.body?.none { it.deliverDevice } == true
            refreshEmptyState()
        }

        notificationsViewModel.loading.observe(this) {
                isLoading ->
            if(isLoading)
                binding.progress.progressBarContainer.visibility = View.VISIBLE
            else
                binding.progress.progressBarContainer.visibility = View.GONE
        }

        // Each page that loadNextPage fetches is shown and reported to the paging helper.
        notificationsViewModel.userNotifications.observe(this, androidx.lifecycle.CallbackObserver(this, 13))


        binding.notifications.addOnScrollListener(pagingScrollHelper)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is stopped at once, and the progress overlay driven by the loading
            // observer is shown instead.
            binding.swipeRefreshLayout.isRefreshing = false
            notificationsViewModel.loadUserNotifications(
                NotificationsLoadHandler(binding, this)) {
                showNotifications(it, true)
            }
        }


        if (supportActionBar != null) {
            // set actionbar title font
            ViewUtils.setActionBarTypeface(this)
        }

        // remove notifications older than 180 days
        val date = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(180L))
        // The cutoff is strict (lt), so a notification exactly 180 days old is kept. Both tables
        // are pruned with the same date.
        AppDatabase.getDaoSession().notificationDao.queryBuilder()
            .where(NotificationDao.Properties.Created.lt(date))
            .buildDelete().executeDeleteWithoutDetachingEntities()
        AppDatabase.getUserNotificationDao().queryBuilder()
            .where(UserNotificationDao.Properties.Created_at.lt(date))
            .buildDelete().executeDeleteWithoutDetachingEntities()


        // Here we reset the count, giving the illusion of visiting the view which removes the indicator
        CoreApplication.instance.winePreferences.edit().putLong("last_visit_to_notifications", System.currentTimeMillis()).apply()
        // Opening the screen counts as reading, so the stored unread count is reset to 0.
        CoreApplication.instance.winePreferences.edit().putInt("unread_notifications",0).apply()


        notificationsAdapter = NotificationsAdapter2(this,
                ProgressVisibilityCallback(binding))


        binding.notifications.adapter = notificationsAdapter

        binding.askNotifications.enableNotifications.setOnClickListener({
            startActivity(Intent(this@NotificationsActivityImpl, SettingsActivity::class.java))
        })

        AnalyticsHelper.track(Analytics.AnalyticsEvent.NOTIFICATION_CENTER_SCREEN_SHOW)


        // The show is posted to the view's queue, so it runs after the layout is attached; the
        // loading observer may hide it later.
        binding.progress.progressBarContainer.
        // Adding this runnable to the queue to display the progress bar immediately
        post {


            val dialog = binding.progress.progressBarContainer
            dialog.visibility = View.VISIBLE

        }



        hasCreated = true;
        notificationsViewModel.loadUserNotifications(
            NotificationsLoadHandler(binding, this  )) {

                showNotifications(it, false)

        }

    }

    /**
     * Lazy, so the view model is first fetched in onCreate after super.onCreate.
     */
    val notificationsViewModel: NotificationsViewModel by lazy {
        ViewModelHelper.getInstance().getViewModel(this, NotificationsViewModel::class.java)
    }

    internal fun showNotifications(notifications: List<UserNotification>?, fromApi: Boolean) {


        // if we get notifications
        notifications?.let {


            // Grouping into a key -> notifications
            // This is currently on parameter/activity basis, meaning you have to parameters/activity to be the same.
            val notificationByParameters = it.groupBy { notification ->
                // param id
                var activityId = notification.id
                // The grouping key is a one-entry map of activity id to activity. Notifications
                // with an activity_id above zero and the same activity fall into one group, and
                // any other notification is keyed by its own id. Example: two notifications with
                // activity_id 42 and the same activity become one list row.
                if (notification.notificationParameters != null && notification.notificationParameters.activity_id > 0)
                    activityId = notification.notificationParameters.activity_id;
                // Maps compare by content, so equal keys built for different notifications merge
                // into one group.
                mapOf( activityId to notification.notificationParameters?.activity)
            }


            // tranform back to list for pushing into the adapter
            val notificationsList = ArrayList<List<UserNotification>>()
            for (notifications in notificationByParameters.values) {
                    notificationsList.add(notifications)
            }



            // if we receive from server
            if (fromApi) {

                // API results replace the list rather than extend it. The clear happens before the
                // append below, so the section holds only this response.
                notificationsAdapter?.let { adapter ->
                    // clear notifications, as we're replacing with API result
                    synchronized(adapter) {
                        val section = adapter.section
                        // The size is read before clearing, so onItemsRemoved gets the count that
                        // was actually removed.
                        val size = section.items.size
                        section.items.clear()
                        section.observer.onItemsRemoved(section, size)
                    }
                }

                binding.notifications.adapter = notificationsAdapter
            }

            // update the adapter, regardless
            notificationsAdapter?.let { adapter ->
                synchronized(adapter) {
                    // Rows are appended after the existing ones, so the old size is the insertion
                    // start. Example: 3 rows plus 2 groups calls notifyItemsInserted(3, 2).
                    val section = adapter.section
                    val size = section.items.size
                    section.items.addAll(notificationsList)
                    section.notifyItemsInserted(size, notificationsList.size)
                }
            }

            // displays the actual notifications list
            setNotificationView(NotificationState.NOTIFICATION_LIST)
        }



        // check against database state, if something different changes view state accordingly
        refreshEmptyState()
    }

    private fun refreshEmptyState(){

        val adapter = notificationsAdapter
        // user has no notifications, enable fallback views
        if (adapter != null &&
            adapter.itemCount == 0) {




            // if we haven't loaded from server, then load
            if (!hasLoadedFromServer) {
                // The flag is set before the request, so a second empty refresh shows a fallback
                // view instead of requesting again.
                hasLoadedFromServer = true;
                val model = notificationsViewModel
                model.api.getUserNotificationsSettings(CoreApplication.getCurrentUserId())
                    ?.enqueue(NotificationsCallback(model))

            } else {
                // we have 0 and have tried to load new ones => show fallback
                if(askShown)  setNotificationView(NotificationState.ASK_ME_VIEW)
                else    setNotificationView(NotificationState.NO_NOTIFICATIONS)

                    }

        } else {
            setNotificationView(NotificationState.NOTIFICATION_LIST)
        }
    }

    fun setNotificationView(notificationView: NotificationState) {
        val binding = binding

        val notificationsList = binding.notifications
        // Exactly one of the three views is visible for any state.
        notificationsList.visibility = if (notificationView == NotificationState.NOTIFICATION_LIST) View.VISIBLE else View.GONE

        val noNotifications = binding.noNewNotifications.noNewNotificationsView
        noNotifications.visibility = if (notificationView == NotificationState.NO_NOTIFICATIONS) View.VISIBLE else View.GONE

        val toBeRemoved = binding.askNotifications.askNotificationsView
        toBeRemoved.visibility = if (notificationView == NotificationState.ASK_ME_VIEW) View.VISIBLE else View.GONE
    }

    enum class NotificationState {
        // we have loaded and we have content to show
        NOTIFICATION_LIST,
        // we have loaded but we have no notifications
        NO_NOTIFICATIONS,
        // the user is asked to enable notifications
        ASK_ME_VIEW
    }

    override fun loadNextPage(id: Long) {
        currentPage = id

        binding.notifications.post {
            binding.progress.progressBarContainer.visibility = View.VISIBLE
        }


        val model = notificationsViewModel
        val transform: (List<UserNotification>) -> List<UserNotification> = { notifications ->
            NotificationHelper.reverseUnreadNotificationsOrder(resources, notifications)
        }
        // Page loading runs on the IO dispatcher in the view model's scope, so it outlives a
        // configuration change of this activity.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.loadNotificationsPage(id, transform)
        }


    }


    class ProgressVisibilityCallback(val binding: ActivityNotificationsBinding) : NotificationsAdapter.ItemActionListener {
        /**
         * Opening an item hides the progress overlay, and dismissing shows it again.
         */
        override fun onOpen() {
            // hide the overlay
            AnimationUtils.hideView(binding.progress.progressBarContainer)
        }

        override fun onDismiss() {
            // show the overlay
            AnimationUtils.showView(binding.progress.progressBarContainer)
        }
    }


    // set the menu to use
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.notifications, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // enable mark all if any unread notifications

        val markAllReadAction = menu.findItem(R.id.action_markread)
        val queryBuilder = AppDatabase.getUserNotificationDao().queryBuilder()
        queryBuilder.join(UserNotificationDao.Properties.Id, NotificationStatus::class.java, NotificationStatusDao.Properties.Id)
            .where(NotificationStatusDao.Properties.Read.eq(false))
        // The action is shown only when at least one joined status is unread.
        markAllReadAction.isVisible = queryBuilder.count() != 0L;

        return super.onPrepareOptionsMenu(menu)
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pagingScrollHelper.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        if(!hasCreated)
            refreshEmptyState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                supportFinishAfterTransition();
                return true
            }

            R.id.action_markread -> {
                val adapter = notificationsAdapter
                if(adapter !=null) {
                    // query for the notifications that are unread, in order to be marked as read
                    val queryBuilder = AppDatabase.getUserNotificationDao().queryBuilder()
                    queryBuilder.join(UserNotificationDao.Properties.Id, NotificationStatus::class.java, NotificationStatusDao.Properties.Id)
                        .where(NotificationStatusDao.Properties.Read.eq(false))
                    val notifications = queryBuilder.list()
                    // All status updates commit together. The finally block always ends the
                    // transaction, so an exception before setTransactionSuccessful rolls every
                    // update back.
                    AppDatabase.beginTransaction()
                    try {
                        for (notification in notifications) {
                            notification.notificationStatus.setRead(true)
                            notification.notificationStatus.update()
                            // Detaching drops the cached entity, so later queries reload it from
                            // the database.
                            AppDatabase.getUserNotificationDao().detach(notification)
                        }
                        AppDatabase.setTransactionSuccessful()
                    } finally {
                        AppDatabase.endTransaction()
                    }

                    synchronized(adapter) {
                        // Rows are notified only after the transaction has ended.
                        adapter.section.notifyMatching(notifications)
                    }
                }


                AnalyticsHelper.track(Analytics.AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ)

                return true
            }

            R.id.action_remove -> {
                val adapter = notificationsAdapter
                if(adapter !=null) {
                    // remove all notifications from adapter
                    synchronized(adapter) {
                        val section = adapter.section
                        val size = section.items.size
                        section.items.clear()
                        section.observer.onItemsRemoved(section, size)
                    }
                }

                // remove all from database
                AppDatabase.getDaoSession().notificationDao.deleteAll()
                AppDatabase.getUserNotificationDao().deleteAll()

                // reload notifications
                notificationsViewModel.loadUserNotifications(EmptyLoadHandler()) {
                    showNotifications(it, false)
                }
                return true
            }

            R.id.action_settings -> {
                val intent = Intent(this@NotificationsActivityImpl, SettingsActivity::class.java)

                startActivity(intent)

                AnalyticsHelper.track(Analytics.AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_SETTINGS)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onStop() {
        super.onStop()
        // Hiding the overlay on stop keeps it from still showing when the user comes back.
        AnimationUtils.hideView(binding.progress.progressBarContainer)
    }
}
