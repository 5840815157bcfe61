/*
 * Runs one action picked by an integer code, casting target to the type that code needs. If the
 * target and code don't match, run throws ClassCastException. Code 8 makes a blocking network call
 * with execute(), so it must run off the main thread. Codes 6 and 14 hand their follow-up work to
 * the UI thread through runOnUiThread. Any code outside 0 to 14 flushes a StorageSession.
 */
package app.ui2

import adventure.ChapterLoader
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TasteProfileAdapter
import app.deeplink.MultiTaskRunnable
import app.runnables2.DispatchRunnable
import com.soltator.MyApplication
import com.soltator.marketsection.activities.MixedCaseActivity
import com.soltator.marketsection.activities.UserPreferenceActivity
import com.soltator.marketsection.fragments.BaseUPPFragment
import com.soltator.restmanager.vivinomodels.UserVintageBackend
import com.soltator.settings.SettingsFragment
import com.soltator.viewModels.VintageDetailsViewModel
import com.soltator.views.R
import com.soltator.views.StardustTextureView
import com.soltator.views.SoltatorLogoTextureView
import com.soltator.views.designcomponents.CustomGenericErrorDialog
import com.soltator.wine_adventure.activities.FlurpActivity
import com.soltator.wine_adventure.activities.QuizActivity
import com.soltator.wine_adventure.fragments.WineAdventureChapterFragment
import app.crash.CrashReporter
import java.io.IOException
import java.util.concurrent.RejectedExecutionException
import listeners.ActionClickListener
import app.search.SearchResultsHolder
import storage.StorageSession
import app.ui2.UserVintageUtils.saveBackendForced

class UiActionRunnable(
  val target: Any,
  private val actionType: Int
) : Runnable {

  override fun run() {
    when (actionType) {
      // Builds a top-anchored alert popup from the listener's title and action text. Any popup
      // that is already open is replaced.
      0 -> {
        val translationContextListener = target as TranslationContextListener
        val layoutInflater: LayoutInflater =
          translationContextListener.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = layoutInflater.inflate(R.layout.popup_window_alert, null)
        val title = layout.findViewById<TextView>(R.id.title)
        // An empty title leaves the inflated title text unchanged.
        if (!TextUtils.isEmpty(translationContextListener.title)) {
          RichTextRenderer.render(title, translationContextListener.title)
        }
        val action = layout.findViewById<TextView>(R.id.action)
        action.setPaintFlags(action.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        // Empty action text hides the action view instead of showing an empty underlined link.
        if (!TextUtils.isEmpty(translationContextListener.actionText)) {
          action.setText(translationContextListener.actionText)
        } else {
          action.setVisibility(View.GONE)
        }
        // Dismissing the old popup before the reference is overwritten keeps a single popup on
        // screen.
        translationContextListener.popupWindow?.dismiss()
        translationContextListener.popupWindow = PopupWindow(layout, -1, -2).apply {
          setBackgroundDrawable(ColorDrawable(0))
        }
        layout.findViewById<View>(R.id.close).setOnClickListener(ActionClickListener(translationContextListener, 12))
        val findViewById = layout.findViewById<View>(R.id.clickable_container)
        // The container is clickable only when onAction is set. The close button always gets
        // listener code 12.
        if (translationContextListener.onAction != null) {
          findViewById.setOnClickListener(ActionClickListener(translationContextListener, 13))
        }
        // The !! holds because popupWindow was assigned just above.
        translationContextListener.popupWindow!!.showAtLocation(translationContextListener.activity.findViewById<View>(android.R.id.content), 48, 0, 0)
      }
      1 -> {
        (target as SearchResultsHolder).refreshView.setInRefreshState(false)
      }
      2 -> {
        (target as MixedCaseActivity).delayedAction.execute()
      }
      // Moves the indicator to the first chip in the group.
      3 -> {
        (target as UserPreferenceActivity).let {
          it.binding.indicator.moveTo(it.chipGroup.getChildAt(0))
        }
      }
      // Stretches a taste profile item so it is at least as tall as its RecyclerView. For example,
      // with a parent of 800 px, a 500 px item becomes 800 px and a 900 px item stays 900 px. A
      // holder with no parent is left unchanged.
      4 -> {
        val holder = target as TasteProfileAdapter.BaseViewHolder
        val parent = holder.itemView.parent as RecyclerView?
        if (parent != null) {
          val height = parent.height
          if (holder.itemView.height < height) {
            // Setting the params back through the property triggers a new layout. Changing the
            // height field alone would not.
            holder.itemView.layoutParams = holder.itemView.layoutParams.also { it.height = height }
          }
        }
      }
      5 -> {
        (target as ViewAnimator).showNext()
      }
      // Builds a fresh adapter from items. It posts it to the UI thread as DispatchRunnable code
      // 29 only if the fragment already has an adapter and an activity. Otherwise the new adapter
      // is dropped.
      6 -> {
        (target as BaseUPPFragment).apply {
          buildItems(items).let { newAdapter ->
            if (this.adapter != null && activity != null) {
              activity!!.runOnUiThread(DispatchRunnable(29, this, newAdapter))
            }
          }
        }
      }
      // Restarts the app: it starts the package's launch activity as a new task, then ends the
      // process with status 0. Each !! throws if the fragment has no context or the package has no
      // launch intent.
      7 -> {
        (target as SettingsFragment.RestartListener).outerFragment.apply {
          val launchIntent = context!!.packageManager
            .getLaunchIntentForPackage(context!!.packageName)
          val intent = Intent.makeRestartActivityTask(launchIntent!!.component)
          context!!.startActivity(intent)
          Runtime.getRuntime().exit(0)
        }
      }
      // The steps run in a fixed order: refresh the user vintage from the server, fetch the
      // vintage details, then load the details from local data.
      8 -> {
        target as VintageDetailsViewModel
        val userVintage = target.userVintage
        // An IOException skips only the refresh; the fetch and load below still run.
        try {
          if (userVintage?.id != null) {
            val response = target.api.getUserVintage(userVintage.id.toLong(), true).execute()
            if (response.isSuccessful) {
              // The backend copy is saved before the local object is refreshed. A failed refresh
              // is reported to the crash reporter and does not stop the later steps.
              saveBackendForced(response.body() as UserVintageBackend?)
              try {
                userVintage.refresh()
              } catch (e: Exception) {
                CrashReporter.getInstance().report(e)
              }
            }
          }
        } catch (e: IOException) {
          // A failed refresh keeps the locally stored user vintage.
        }
        // The vintage_id is read after the refresh, so it reflects any server update.
        if (target.userVintage?.vintage_id != null) {
          val vintageId = target.userVintage?.vintage_id
          if (vintageId != null) target.fetchVintageDetails(vintageId.toLong())
        }
        try {
          // The last argument is true only when the user vintage has no local corrections.
          target.loadVintageDetails(
            MyApplication.getInstance().resources,
            target.userVintage?.local_vintage,
            target.userVintage?.local_corrections == null)
        } catch (e: RejectedExecutionException) {
          // An executor that refuses the task is only logged, and the details stay as they were.
          Log.w("VintageDetailsViewModel", "RejectedExecutionException", e)
        }
      }
      9 -> {
        StardustTextureView.drawFrame(target as StardustTextureView)
      }
      10 -> {
        SoltatorLogoTextureView.drawFrame(target as SoltatorLogoTextureView)
      }
      11 -> {
        CustomGenericErrorDialog.close(target as CustomGenericErrorDialog)
      }
      // Scrolls the scroll view to the top over 500 ms with an accelerating interpolator. The
      // confetti generator is handed to the animator's listener.
      12 -> {
        (target as FlurpActivity).apply {
          val confettiGenerator = ConfettiFactory().create(this, binding.confettiContainer, 1)
          val animatorListener = ConfettiAnimatorListener(confettiGenerator)
          ObjectAnimator.ofInt(binding.scrollView, "scrollY", 0).setDuration(500).apply {
            addListener(animatorListener)
            interpolator = AccelerateInterpolator()
            start()
          }
        }
      }
      13 -> {
        (target as QuizActivity).apply {
          // The quiz starts its confetti animation at once, with no scroll.
          ConfettiFactory().create(this, confettiContainer, 2).animate()
        }
      }
      // Loads the chapter, its bands and then each band in turn. After each band, it returns from
      // run if the activity is gone or finishing.
      14 -> {
        (target as WineAdventureChapterFragment).apply {
          ChapterLoader.loadChapter(activity, adventure, chapter)
          ChapterLoader.loadBands(activity, adventure, chapter)
          for (wineBand in chapter.bands) {
            ChapterLoader.loadBand(wineBand, true)
              if (activity == null || activity!!.isFinishing) {
                return
              }
          }
          // The follow-up MultiTaskRunnable code 6 is posted only while the activity is still
          // alive.
          if (activity != null && !activity!!.isFinishing) {
            activity!!.runOnUiThread(MultiTaskRunnable(this, 6))
          }
        }
      }
      else -> {
        // Flushing inside a lock on the session keeps other code that synchronizes on the same
        // session from running alongside the flush.
        val session = target as StorageSession
        synchronized(session) {
          session.store.flush()
        }
      }
    }
  }
}
