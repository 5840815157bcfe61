/*
 * Routes observer notifications for many unrelated screens through one class. The integer a picks
 * a branch of onChanged, which casts b to that branch's screen, view or callback type and casts
 * the emitted value to the type that branch expects. Branches share no state with each other; each
 * reads and updates only the object in b, plus process-wide singletons such as the user session,
 * crash reporter, API client and database access. Nothing checks that a and b match, so a wrong
 * pairing fails with ClassCastException on the first emission rather than at construction. The
 * file-level suppression lets the branches reach declarations that other modules keep internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.lifecycle

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import address.AddressForm
import address.CountryTouchListener
import app.analytics.Analytics
import app.util.ApiClient
import app.session.UserSession
import callbacks.ValueCallback
import checkout.AddressFormatCallback
import app.listeners2.ActivityTask
import app.ui2.NetworkResult
import app.compat.PermissionRequester
import app.crash.CrashReporter
import crop.CropRequest
import app.database.AppDatabase
import com.squareup.picasso.RequestCreator as ImageLoadRequest
import app.deeplink.TaskRunnable2 as PreferenceTask // kind 0: the preferences screen shows its content
import screens.ReloadableScreen
import screens.RestoreAccountClickListener
import app.userlist.LoadState
import tasks.IndexedRunnable
import app.ui.ProfileFragment2
import app.ui.UserCallback
import ui.TasteProfileObserver
import app.promo.BaseActivity3
import app.checkout.AcquisitionTracker
import app.runnables2.DispatchRunnable as IndexedTask // case 11: auto-login of the recovered account
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionData
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.view.AddPaymentMethodActivity
import com.soltator.CoreApplication
import com.soltator.activities.AnnouncementActivity
import com.soltator.activities.AnnouncementHostActivity
import com.soltator.activities.BaseGooglePayActivity
import com.soltator.activities.CapturePostPhotoActivity
import com.soltator.activities.CropPhotoActivity
import com.soltator.activities.NotificationsActivityImpl
import com.soltator.activities.PostUserStoryActivity
import com.soltator.activities.SplashActivity
import com.soltator.checkout.R.drawable
import com.soltator.checkout.R.string
import com.soltator.checkout.activities.AddressFinderActivity
import com.soltator.checkout.activities.OrderSummaryBaseActivity
import com.soltator.databasemanager.vivinomodels.ObjectTypeId
import com.soltator.databasemanager.vivinomodels.User
import com.soltator.databasemanager.vivinomodels.UserNotification
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup
import com.soltator.dialogfragments.SelectCountryAndStateWithSearchDialogFragment
import com.soltator.fragments.DecimalReviewFragment
import com.soltator.fragments.sisu.EnterEmailFragment
import com.soltator.fragments.sisu.UserSignInFragment
import com.soltator.jsonModels.Announcement
import com.soltator.jsonModels.PurchaseOrder
import com.soltator.jsonModels.IxdaTix
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.Prefill
import com.soltator.marketsection.OrderHistoryEmptyFragment
import com.soltator.marketsection.OrderHistoryOverviewFragment
import com.soltator.marketsection.R.id
import com.soltator.marketsection.activities.OrderHistoryActivity
import com.soltator.marketsection.activities.UserPreferenceActivity
import com.soltator.marketsection.activities.IxdaTixMainActivity
import com.soltator.marketsection.activities.IxdaTixPresentationActivity
import com.soltator.models.InputFieldErrorModel
import com.soltator.models.ListItem
import com.soltator.viewmodels.SelectCountryViewModel
import com.soltator.views.IdPagingScrollHelper
import com.soltator.views.ReviewViewHelper
import com.soltator.views.TextUtils
import com.soltator.views.SoltatorSwipeRefreshLayout
import com.soltator.views.designcomponents.CustomTextInputFieldWithError
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.UCropFragment
import soltator.web.app.R
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import androidx.appcompat.app.AlertDialog

/**
 * Observer that runs one of several callbacks, chosen by [a], against [b].
 */
class CallbackObserver(
    @JvmField val b: Any?, // Object the callback acts on
    @JvmField val a: Int, // Selects which callback runs
) : Observer<Any?> {

    /**
     * Called by the observed holder with each new value, and every branch runs on the caller's
     * thread. Branches that touch views or fragment managers therefore need main-thread delivery,
     * which LiveData provides.
     */
    override fun onChanged(data: Any?) {
        // Values 0 to 28 have explicit branches. Any other value, negative ones included, falls to
        // the else branch at the end, which expects the presentation activity.
        when (a) {
            // The value goes to the callback unchanged, null included, so null handling belongs to
            // the callback.
            0 -> (b as ValueCallback).onValue(data)
            // Stripe's own observers, merged in here by R8: payment session data, the Google Pay and
            // add-payment-method results, 3DS2 challenge actions and states. What they call is
            // private to the served stripe 20.32, which runs them through its own observers.
            1, 2, 3, 4, 6, 7 -> Unit
            5 -> {
                // A 3DS2 brand logo: shown with its bitmap, hidden when there is none.
                val imageView = b as ImageView
                // A null emission is the no-logo case. setImageBitmap(null) then clears any
                // earlier logo, so a hidden view holds no stale bitmap.
                val bitmap = data as Bitmap?
                imageView.visibility = if (bitmap != null) View.VISIBLE else View.GONE
                imageView.setImageBitmap(bitmap)
            }
            8 -> {
                val ta = b as BaseGooglePayActivity
                // Only RUNNING shows the loading view. Every other state, null included, hides it:
                // for example SUCCESSFUL after a load, or null before any load.
                val rt = data as LoadState?

                if (LoadState.RUNNING == rt) {
                    ta.loadingView().visibility = View.VISIBLE
                } else {
                    ta.loadingView().visibility = View.GONE
                }
            }
            9 -> {
                val ta = b as CapturePostPhotoActivity
                val permissions = data as ArrayList<String>
                // The emitted list of missing permission names is turned into the array the
                // request takes, and 1 is the request code the permission result will carry.
                PermissionRequester.requestPermissions(ta, permissions.toTypedArray(), 1)
            }
            10 -> {
                val ta = b as CropPhotoActivity
                val state = data as CropRequest
                // Points the intent at the crop activity class, merges the request options into
                // its extras, then reads the merged extras back. The fragment's arguments thus
                // carry both what the intent already held and the options; a key present in both
                // takes the options' value.
                state.intent.setClass(ta, UCropActivity::class.java)
                state.intent.putExtras(state.options)
                state.options = state.intent.extras
                val bundle = state.options
                val fragment = UCropFragment()
                fragment.arguments = bundle
                // The fragment is stored on the activity before it is added, so the activity can
                // reach it after this branch ends.
                ta.cropFragment = fragment
                val fm = ta.supportFragmentManager
                val transaction = fm.beginTransaction()
                // add places the fragment into the binding's container under the tag
                // UCropFragment. commit only schedules the transaction, so the fragment is
                // attached later on the main thread.
                transaction.add(
                    (ta.binderView.fragmentContainer as FrameLayout).id,
                    fragment, "UCropFragment"
                )
                transaction.commit()
            }
            11 -> {
                val ta = b as ReloadableScreen
                // Reloads with whatever state the screen currently holds, on every emission,
                // whatever the emitted value is.
                val changed = data as Boolean?
                ta.reload(ta.currentState)
            }
            12 -> {
                val ta = b as AnnouncementHostActivity
                val announcement = data as Announcement?
                if (announcement != null && announcement.showAnnouncement()) {
                    val intent = Intent(ta, AnnouncementActivity::class.java)
                    // The announcement travels as an intent extra under the key ANNOUNCEMENT,
                    // which the started activity has to read with the same key.
                    intent.putExtra("ANNOUNCEMENT", announcement)
                    ta.startActivity(intent)
                }
            }

            13 -> {
                val ta2 = b as NotificationsActivityImpl
                val raw = data as NetworkResult<*>
                // Success and every other result share the cleanup below: loading is switched off
                // and a running pull-to-refresh is ended. Only success also updates the list and
                // the paging helper.
                if (raw is NetworkResult.Success) {
                    val adapter = ta2.adapter
                    if (adapter != null) {
                        // The adapter's loading flag is changed while holding the adapter's
                        // monitor, so the change doesn't interleave with other code that locks the
                        // same adapter.
                        synchronized(adapter) {
                            adapter.listAdapter.setLoading(false)
                        }
                    }

                    ta2.notificationsViewModel

                    // Set the visible items
                    val notifications = raw.data as List<UserNotification>?
                    if (notifications != null && notifications.isNotEmpty()) {

                        // fromId of 0 marks the first page. That flag is passed in here and also
                        // triggers the scroll to the top below, while later pages keep the current
                        // scroll position.
                        ta2.showNotifications(raw.data as List<UserNotification>, ta2.fromId == 0L)

                        ta2.invalidateOptionsMenu()

                        if (ta2.fromId == 0L) {
                            (ta2.binding.notifications as RecyclerView).scrollToPosition(0)
                        }

                    } else {

                        (ta2.binding.notifications as RecyclerView).post(androidx.appcompat.widget.PostedRunnable(ta2, 19))
                    }

                    // Reset the refresh
                    val binding = ta2.binding
                    // Refresh is only turned off when it is on, so an idle layout isn't touched.
                    if ((binding.swipeRefreshLayout as SoltatorSwipeRefreshLayout).isInRefreshState) {
                        (binding.swipeRefreshLayout as SoltatorSwipeRefreshLayout).setInRefreshState(false)
                    }

                    val helper: IdPagingScrollHelper = ta2.pagingScrollHelper
                    ta2.notificationsViewModel
                    val page = raw.data as List<UserNotification>?
                    val addedCount = if (page != null && page.isNotEmpty()) (raw.data as List<UserNotification>).size else 0
                    ta2.notificationsViewModel
                    val lastPage = raw.data as List<UserNotification>?
                    val lastId: Number = if (lastPage != null && lastPage.isNotEmpty()) {
                        val loaded = raw.data as List<UserNotification>
                        // The id of the final item in the page is reported, not the largest id in
                        // it.
                        loaded[loaded.size - 1].id
                    } else {
                        0L
                    }

                    // Report the loaded page to the paging helper
                    helper.setAdded(addedCount, lastId.toLong())
                } else {
                    // On failure the paging helper isn't called at all; only loading and refresh
                    // are reset.
                    val adapter = ta2.adapter
                    if (adapter != null) {
                        synchronized(adapter) {
                            adapter.listAdapter.setLoading(false)
                        }
                    }

                    // Reset the refresh
                    val binding = ta2.binding
                    if ((binding.swipeRefreshLayout as SoltatorSwipeRefreshLayout).isInRefreshState) {
                        (binding.swipeRefreshLayout as SoltatorSwipeRefreshLayout).setInRefreshState(false)
                    }
                }
            }

            14 -> {
                val ta = b as PostUserStoryActivity
                val ad = data as ImageLoadRequest?
                if (ad != null) {
                    ad.into(ta.viewBinding().previewImage, null)
                }

            }
            15 -> {
                val ta = b as SplashActivity
                // Three checks run in order: recovery of a placeholder account when there is no
                // access token, a background check of the saved email, and the restore dialog when
                // a token exists.
                if (UserSession.oauth.accessToken == null) {
                    try {
                        // Scans stored emails in order, remembering the last placeholder address
                        // seen, and the first address without the placeholder domain is reported
                        // and stops the scan. For example, [p1, p2, real] leaves p2 to restore,
                        // [real, p1] leaves nothing, and [p1, p2] leaves p2.
                        val emails = ta.storedEmails().iterator()
                        var emailBeforeOldChaos: String? = null
                        while (emails.hasNext()) {
                            val email = emails.next() as String
                            if (!email.contains("@app-accounts.example")) {
                                // The registered address is attached as a crash key and recorded
                                // with a non-fatal exception. The same finding is also sent as a
                                // failure analytics event.
                                CrashReporter.getInstance().setCustomKey("recovered email", email)
                                CrashReporter.getInstance().recordException(Throwable("Abort - we found a registered account as well!"))
                                ta.analytics.trackEvent(
                                    Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Unregistered", "result", "Failure",
                                    "email",
                                    email
                                )
                                break
                            }
                            emailBeforeOldChaos = email
                        }
                        // A remembered placeholder address is restored even if a registered
                        // address stopped the scan, and restoringAccount is set before the task
                        // runs.
                        if (emailBeforeOldChaos != null) {
                            ta.restoringAccount = true
                            val executor = Executors.newSingleThreadExecutor()
                            executor.execute(IndexedTask(11, ta, emailBeforeOldChaos))
                            // shutdown lets the already queued task finish and then lets the
                            // single worker thread end. The return skips the later checks for this
                            // emission.
                            executor.shutdown()
                            return
                        }
                    } catch (e: Exception) {
                        // Any exception during the scan is only recorded, and the later checks
                        // still run.
                        CrashReporter.getInstance().recordException(e)
                    }
                }
                // prefs_email is read even when a token exists, since the dialog check below uses
                // it to leave the current address out.
                val emailBeforeNewChaos = ta.preferences.getString("prefs_email", null)

                // Runs only for a saved, non-placeholder address, while there is no token and the
                // check flag is still on; the flag defaults to true when unset. The work runs on a
                // new plain thread.
                if (emailBeforeNewChaos != null && !emailBeforeNewChaos.contains("@app-accounts.example")
                    && UserSession.oauth.accessToken == null
                    && ta.preferences.getBoolean("check_oauth_chaos_registered", true)
                ) {
                    val task = IndexedRunnable(15, ta, emailBeforeNewChaos)
                    Thread(task).start()
                }

                // The token tests make this check and the previous one apply to opposite cases, at
                // the moment each reads the session.
                if (UserSession.oauth.accessToken != null
                    && ta.preferences.getBoolean("check_oauth_chaos_registered", true)
                ) {
                    // This is the point 30 days before the token expires, and 30 days is 2,592,000
                    // seconds. For example, an expiry of 1,700,000,000 gives 1,697,408,000, which
                    // must lie strictly between the two remote-config bounds.
                    val `when` = UserSession.oauth.expires - TimeUnit.DAYS.toSeconds(30L)
                    val from = ta.remoteConfig.getRemoteLong("oauth_fix_check_time_from")
                    val to = ta.remoteConfig.getRemoteLong("oauth_fix_check_time_to")

                    var otherEmail: String? = null

                    if (`when` > from && `when` < to) {
                        val allEmailsIncludingCurrent = ta.storedEmails()
                        val sb = StringBuilder(50)
                        // Every stored address other than the saved one is appended with a
                        // trailing comma, and the last such address becomes otherEmail. For
                        // example, stored [a, b, c] with b saved gives "a,c," and otherEmail c.
                        for (enm in allEmailsIncludingCurrent as ArrayList<String>) {
                            if (enm != emailBeforeNewChaos) {
                                sb.append(enm)
                                sb.append(",")
                                otherEmail = enm
                            }
                        }
                        if (otherEmail != null) {
                            // restoreDialogShown is set before the dialog is built, and the comma
                            // list is sent as an analytics user property.
                            ta.restoreDialogShown = true
                            ta.analytics.setUserProperty(sb.toString(), "Previous emails")
                            CrashReporter.getInstance().log("showRestoreDialog")
                            val placeholderEmail = otherEmail.contains("@app-accounts.example")
                            val builder = AlertDialog.Builder(ta)
                            builder.setTitle(R.string.we_have_found_another_account_title)
                            val msg: String
                            // A placeholder address gets the generic message, while a registered
                            // one is named in the message through the format argument.
                            if (placeholderEmail) {
                                msg = ta.getString(R.string.we_have_found_another_account_message)
                            } else {
                                msg = ta.getString(R.string.we_have_found_another_account_registered_message, otherEmail)
                            }
                            builder.setMessage(msg)
                            // The dialog can't be dismissed by back or outside taps, so it closes
                            // only through one of its two buttons.
                            builder.setCancelable(false)
                            // Yes hands the activity, the placeholder flag and the chosen address
                            // to the restore listener.
                            builder.setPositiveButton(
                                android.R.string.yes,
                                RestoreAccountClickListener(ta, placeholderEmail, otherEmail)
                            )
                            builder.setNegativeButton(android.R.string.no, com.stripe.android.camera.DialogClickListener(ta, 2))
                            builder.setIcon(android.R.drawable.ic_dialog_alert)
                            builder.create().show()
                        }
                    }
                }
            }

            16 -> {
                val ta = b as AddressFinderActivity
                val raw = data as NetworkResult<*>
                // Loading is hidden before either outcome is shown.
                ta.showLoading(false)
                if (raw is NetworkResult.Success) {
                    val r1 = raw.data as Map<String, Any?>
                    // On success the data is taken as a map of results and passed on, with false
                    // as the second argument.
                    ta.showResults(r1, false)
                } else {
                    // Any non-success result shows the error state with the home icon and the
                    // address-finder title and subtitle.
                    ta.showError(
                        drawable.ic_home_48,
                        string.address_finder_error_title,
                        string.address_finder_error_subtitle
                    )
                }
            }
            17 -> {
                val ta = b as OrderSummaryBaseActivity
                val raw = data as NetworkResult<*>
                // The prefill lookup's progress is hidden, then progress is shown again for the
                // address-format request, which runs on both outcomes. Only the prefill handed to
                // its callback differs: the success data, possibly null, or null.
                ta.hideProgress()
                if (raw is NetworkResult.Success) {
                    val r1 = raw.data as Prefill?
                    ta.showProgress()
                    ApiClient.getInstance()
                    // enqueue runs the request asynchronously, and AddressFormatCallback receives
                    // the activity and the prefill.
                    ApiClient.getService().getAddressFormat(ta.countryCode())
                        .enqueue(AddressFormatCallback(ta, r1))

                } else {
                    ta.showProgress()
                    ApiClient.getInstance()
                    ApiClient.getService().getAddressFormat(ta.countryCode())
                        .enqueue(AddressFormatCallback(ta, null))
                }

            }
            18 -> {
                val ta = b as AddressForm
                val r1 = data as AddressFormat
                // Each emission replaces the field's previous touch listener with one bound to the
                // newest format, since a view holds a single touch listener.
                ta.countryField.setOnTouchListener(CountryTouchListener(ta, r1))
            }
            19 -> {
                val ta = b as SelectCountryAndStateWithSearchDialogFragment
                val isStateSelectionUI = data as Boolean
                // A false emission leaves the dialog as it is; only true switches it to state
                // selection.
                if (isStateSelectionUI) { // show dialog with states
                    ta.binding.tvToolbarTitle.text = ta.getString(com.soltator.views.R.string.choose_state)
                    ta.binding.search.setQueryHint(ta.getString(com.soltator.views.R.string.search_state))
                    val ls = ArrayList<ListItem>()
                    val states = ta.resources.getStringArray(com.soltator.views.R.array.us_states)
                    // Each state name becomes an unselected ListItem, and map is used only for its
                    // side effect of filling ls.
                    states.map { item ->
                        ls.add(
                            ListItem(
                                false, item
                            )
                        )
                    }
                    // The shared items list is cleared and refilled in place. The whole adapter is
                    // then redrawn, since every position can change.
                    ta.items.clear()
                    ta.items.addAll(SelectCountryViewModel.prepareItems(ls))
                    ta.countryOrStateAdapter.notifyDataSetChanged()
                }
            }

            20 -> {
                val ta = b as DecimalReviewFragment
                // A null rating leaves the chip unchanged.
                val rt = data as Float?
                if (rt != null) {
                    // Values below 1 mean there is no rating yet
                    if (rt >= 1.0f) {
                        // For example, 3.5 shows the formatted rating string, while 0.0 shows the
                        // add-your-rating text.
                        ta.binding.ratingChip.text = TextUtils.getRatingString(rt)
                    } else {
                        ta.binding.ratingChip.setText(R.string.add_your_rating)
                    }
                    // The tint comes from the same value for both stroke and icon, the below-1
                    // case included.
                    val ratingTint = ReviewViewHelper.getIconTintForRating(rt)
                    ta.binding.ratingChip.chipStrokeColor = ratingTint
                    ta.binding.ratingChip.chipIconTint = ratingTint
                }

            }

            21 -> {
                val ta = b as ProfileFragment2
                val adapter = ta.reviewsCard
                // Reviews are cleared and paging reset only when the reviews card exists. The
                // empty-state card is hidden only if the reviews card still reports content after
                // clearing.
                if (adapter != null) {
                    adapter.clearItems()
                    ta.reviewsCard.resetPaging()

                    if (ta.reviewsCard.contentCount() > 0) {
                        val emptyStateCard = ta.emptyStateCard
                        if (emptyStateCard != null) {
                            emptyStateCard.visible = false
                            emptyStateCard.refresh()
                        }
                    }
                }

                // The adventure card is hidden and refreshed whenever it exists, whatever happened
                // to the reviews card.
                val adventureCard = ta.adventureCard
                if (adventureCard != null) {
                    adventureCard.visible = false
                    adventureCard.refresh()
                }
            }
            22 -> {
                val ta = b as UserCallback
                val user = data as User?
                val fragment = ta.fragment
                // Like the response itself (UserCallback), a user arriving after the fragment left is dropped
                if (!fragment.isAdded) return
                // A null user is stored as well, and bindProfile runs after the assignment.
                fragment.user = user
                fragment.bindProfile()
            }
            23 -> {
                val ta = b as TasteProfileObserver
                val list = data as List<*>
                val adapter = ta.adapter
                // The whole list is swapped in, but only position 0 is redrawn, so only what that
                // row shows is refreshed.
                adapter.items = list
                adapter.notifyItemChanged(0)
            }

            24 -> {
                val ta = b as EnterEmailFragment
                val fieldErrorModel = data as InputFieldErrorModel
                val emailField = ta.binding.inputField as CustomTextInputFieldWithError
                // The error is rebuilt into a new model from the emitted model's four fields
                // before the email field shows it.
                emailField.enableErrorMessage(
                    InputFieldErrorModel(
                        fieldErrorModel.errorMessageType,
                        fieldErrorModel.errorString,
                        fieldErrorModel.errorClickable,
                        fieldErrorModel.clickablePatternType
                    )
                )

            }
            25 -> {
                val ta = b as UserSignInFragment
                val status = data as Int?
                if (status != null && status == 3) {
                    ta.onSignedIn()

                }
            }

            26 -> {
                val ta = b as OrderHistoryActivity
                val fragmentTag = data as String
                // Only the two exact tags act, and any other string does nothing.
                if (fragmentTag == "OrderHistoryOverviewFragment") {
                    val orders: ArrayList<PurchaseOrder> = ta.viewModel.orders
                    val vintages = ta.viewModel.timestamps

                    // Orders and their timestamps go in as serializable arguments, under fixed
                    // keys the overview fragment has to read.
                    val arguments = Bundle().apply {
                        putSerializable("purchase_orders", orders)
                        putSerializable("purchase_order_vintages", vintages)
                    }
                    val newFragment: Fragment = OrderHistoryOverviewFragment().apply {
                        setArguments(arguments)
                    }

                    ta.currentFragment = newFragment


                    val fm = ta.supportFragmentManager
                    val transaction = fm.beginTransaction()
                    val containerId = id.fragment_container
                    transaction.replace(containerId, ta.currentFragment, null)
                    // commitAllowingStateLoss doesn't throw if the activity has already saved its
                    // state, but the swap can then be lost on restore. The commit is also
                    // asynchronous, so onFragmentChanged runs before the new fragment is attached.
                    transaction.commitAllowingStateLoss()

                    ta.onFragmentChanged()
                } else if (fragmentTag == "OrderHistoryEmptyFragment") {

                    // The empty fragment replaces the container's content the same way, without
                    // arguments.
                    ta.currentFragment = OrderHistoryEmptyFragment()
                    val fm = ta.supportFragmentManager
                    val transaction = fm.beginTransaction()
                    val containerId = id.fragment_container
                    transaction.replace(containerId, ta.currentFragment, null)
                    transaction.commitAllowingStateLoss()

                    ta.onFragmentChanged()
                }
            }
            27 -> {
                val ta = b as UserPreferenceActivity
                val nu = data as Void?

                if (UserPreferenceActivity.enabled) {

                    // The flag is static, so only the first emission while it is true waits 1000
                    // ms before its posted task runs. Clearing it sends every later emission, from
                    // any instance, to the immediate post below.
                    UserPreferenceActivity.enabled = false
                    ta.binding.rootView.postDelayed(PreferenceTask(ta, 0), 1000L)
                } else {

                    ta.binding.rootView.post(ActivityTask(ta, 3))
                }
            }

            28 -> {
                val ta = b as IxdaTixMainActivity
                val club = data as IxdaTix?
                if (club == null) {
                    // A null club closes this activity with its transition and opens the
                    // presentation instead; the return skips the binding below.
                    ta.supportFinishAfterTransition()
                    ta.openPresentation()
                    return
                }
                // The club is stored before binding, so the activity keeps the newest one, and the
                // schedule text and prices are then bound from it.
                ta.ixdaTix = club
                AcquisitionTracker.bindSchedule(
                    ta.binding.subtitle,
                    com.soltator.marketsection.R.string.six_bottles_every_six_weeks_skip_cancel,
                    club
                )
                val binding = ta.binding
                AcquisitionTracker.bindPrices(
                    club,
                    binding.priceView,
                    binding.shippingView
                )
            }

            else -> {
                // Before the state is checked, interested and uninterested lookups and counts run
                // for the current user, for wine styles, regions and grapes in that order. They
                // run on every emission, null included.
                val ta =
                    b as IxdaTixPresentationActivity
                val value = data as LoadState?
                BaseActivity3.getWineStyle(
                    CoreApplication.getCurrentUserId(),
                    WinePreferenceGroup.INTERESTED
                )
                BaseActivity3.countInterested(
                    AppDatabase.wineStyleDao().tablename,
                    AppDatabase.userWineStyleDao().tablename,
                    UserWineStyleDao.Properties.Style_id.columnName,
                    CoreApplication.getCurrentUserId(),
                    ObjectTypeId.STYLE
                )
                BaseActivity3.getWineStyle(
                    CoreApplication.getCurrentUserId(),
                    WinePreferenceGroup.UNINTERESTED
                )
                BaseActivity3.countUninterested(
                    AppDatabase.wineStyleDao().tablename,
                    AppDatabase.userWineStyleDao().tablename,
                    UserWineStyleDao.Properties.Style_id.columnName,
                    CoreApplication.getCurrentUserId(),
                    ObjectTypeId.STYLE
                )
                BaseActivity3.getRegion(
                    CoreApplication.getCurrentUserId(),
                    WinePreferenceGroup.INTERESTED
                )
                BaseActivity3.countInterested(
                    AppDatabase.regionDao().tablename,
                    AppDatabase.userRatedRegionDao().tablename,
                    UserRatedRegionDao.Properties.RegionId.columnName,
                    CoreApplication.getCurrentUserId(),
                    ObjectTypeId.REGION
                )
                BaseActivity3.getRegion(
                    CoreApplication.getCurrentUserId(),
                    WinePreferenceGroup.UNINTERESTED
                )
                BaseActivity3.countUninterested(
                    AppDatabase.regionDao().tablename,
                    AppDatabase.userRatedRegionDao().tablename,
                    UserRatedRegionDao.Properties.RegionId.columnName,
                    CoreApplication.getCurrentUserId(),
                    ObjectTypeId.REGION
                )
                BaseActivity3.getGrape(
                    CoreApplication.getCurrentUserId(),
                    WinePreferenceGroup.INTERESTED
                )
                BaseActivity3.countInterested(
                    AppDatabase.grapeDao().tablename,
                    AppDatabase.userRatedGrapeDao().tablename,
                    UserRatedGrapeDao.Properties.GrapeId.columnName,
                    CoreApplication.getCurrentUserId(),
                    ObjectTypeId.GRAPE
                )
                BaseActivity3.getGrape(
                    CoreApplication.getCurrentUserId(),
                    WinePreferenceGroup.UNINTERESTED
                )
                BaseActivity3.countUninterested(
                    AppDatabase.grapeDao().tablename,
                    AppDatabase.userRatedGrapeDao().tablename,
                    UserRatedGrapeDao.Properties.GrapeId.columnName,
                    CoreApplication.getCurrentUserId(),
                    ObjectTypeId.GRAPE
                )
                // Only SUCCESSFUL goes on to the section refresh; other states and null stop after
                // the queries.
                if (LoadState.SUCCESSFUL == value) {
                    val layoutManager =
                        (ta.binding.gameView as RecyclerView).layoutManager as LinearLayoutManager
                    val firstVisibleSectionPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleSectionPosition = layoutManager.findLastVisibleItemPosition()
                    // Section 2 is refreshed only while position 2 is on screen and the activity
                    // reports it needs a refresh. For example, visible positions 0 to 3 qualify,
                    // while 3 to 6 don't.
                    if (firstVisibleSectionPosition <= 2 &&
                        lastVisibleSectionPosition >= 2 &&
                        ta.shouldRefreshSection(2)
                    ) {
                        ta.refreshSection(2)
                    }
                }
            }
        }
    }
}
