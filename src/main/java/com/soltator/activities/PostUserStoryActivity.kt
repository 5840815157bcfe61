/*
 * Composes a text-and-image story, either posting a new one or editing the text of an existing
 * one. The intent's data URI is the image; a "story_id" extra switches to edit mode and preloads
 * "story_text". Views are bound by hand and then driven through PostUserStoryViewModel LiveData:
 * character count and colour, submitting and input flags, the image request, mention icon
 * visibility and blur removal. Publishing in edit mode enqueues EditUserStoryWorker, updates the
 * stored story and adds its id to a sticky StoryEditedEvent. A new story is inserted into the feed
 * under a temporary id, queued for AddUserStoryWorker and announced with a sticky StoryAddedEvent.
 */
package com.soltator.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.work.workDataOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.CoreApplication
import com.soltator.activityfeed.R
import com.soltator.databasemanager.othermodels.ActivityObjectType
import com.soltator.databasemanager.vivinomodels.ViewToActivity
import com.soltator.jsonModels.ActivityItem
import com.soltator.jsonModels.StoryBackend
import com.soltator.restmanager.vivinomodels.ImageVariations
import com.soltator.restmanager.vivinomodels.WineImageBackend
import com.soltator.viewmodels.PostUserStoryViewModel
import com.soltator.views.AnimationUtils
import com.soltator.views.PicassoHelper
import com.soltator.views.ViewUtils
import com.soltator.workers.AddUserStoryWorker
import com.soltator.workers.ConnectedWorker
import com.soltator.workers.EditUserStoryWorker
import common.FeedItemStore
import common.FileHelper
import app.ui2.MentionHelper
import app.ui2.MentionSuggestionPopup
import app.database.AppDatabase
import org.greenrobot.eventbus.EventBus
import feedbindings.PostUserStoryBinding
import feedevents.StoryAddedEvent
import feedevents.StoryEditedEvent
import app.listeners2.PostUserStoryBottomSheetCallback
import app.listeners2.PostUserStoryReviewWatcher
import imaging.PicassoRequestHandler
import com.squareup.picasso.Picasso
import com.squareup.picasso.MemoryPolicy
import app.viewutil.ViewLookup
import java.util.Date

class PostUserStoryActivity : BaseActivity(), MentionHelper.ReviewNoteListener {

    var imageUri: Uri? = null
    /**
     * Long.MIN_VALUE marks a new story; any other value is the id of the story being edited.
     */
    var storyId: Long = Long.MIN_VALUE
    var storyText: String? = null
    /**
     * Enforced through a LengthFilter on the note field and passed to the view model to compute
     * characters left.
     */
    val MAX_LENGTH = 512
    var mentionHelper: MentionSuggestionPopup? = null
    lateinit var postUserStoryViewModel: PostUserStoryViewModel
    /**
     * Kept so that setTextWatchersEnabled removes and re-adds the same watcher instance.
     */
    var textWatcher: PostUserStoryReviewWatcher? = null
    var blurryView: ViewGroup? = null
    /**
     * Mirrors the view model's pendingChanges; onResume resets it to 0.
     */
    @JvmField var pendingCount = 0
    /**
     * Mirrors the view model's submitting flag; only the observer in onCreate changes it.
     */
    var isSubmitting = false
        private set
    lateinit var binderView: PostUserStoryBinding

    /** The screen behind the sheet, which the blur is drawn onto (DispatchRunnable case 10). */
    @JvmField
    var backgroundView: ViewGroup? = null

    /** The screen's binding, as its observers read it. */
    fun viewBinding(): PostUserStoryBinding = binderView

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_post_user_story, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // This result is discarded, but the lookup still throws if the badge is absent from the
        // layout; the same holds for the other lookups whose values are not kept.
        ViewLookup.findChildViewById(R.id.badge, view) as ImageView? ?: throw missingView(R.id.badge)
        val bottomSheet = ViewLookup.findChildViewById(R.id.bottom_sheet, view) as NestedScrollView?
            ?: throw missingView(R.id.bottom_sheet)
        val charactersLeft = ViewLookup.findChildViewById(R.id.characters_left, view) as TextView?
            ?: throw missingView(R.id.characters_left)
        ViewLookup.findChildViewById(R.id.coordinator, view) as CoordinatorLayout?
            ?: throw missingView(R.id.coordinator)
        val profileImage = ViewLookup.findChildViewById(R.id.profile_image, view) as ImageView?
            ?: throw missingView(R.id.profile_image)
        ViewLookup.findChildViewById(R.id.rating_rl, view) as RelativeLayout? ?: throw missingView(R.id.rating_rl)
        ViewLookup.findChildViewById(R.id.rating_text, view) as TextView? ?: throw missingView(R.id.rating_text)
        ViewLookup.findChildViewById(R.id.review_container, view) as RelativeLayout?
            ?: throw missingView(R.id.review_container)
        val reviewNote = ViewLookup.findChildViewById(R.id.review_note, view) as EditText?
            ?: throw missingView(R.id.review_note)
        val storyImage = ViewLookup.findChildViewById(R.id.story_image, view) as ImageView?
            ?: throw missingView(R.id.story_image)
        val storyImageContainer = ViewLookup.findChildViewById(R.id.story_image_container, view) as CardView?
            ?: throw missingView(R.id.story_image_container)
        val toolbar = ViewLookup.findChildViewById(R.id.toolbar, view) as Toolbar?
            ?: throw missingView(R.id.toolbar)
        val toolbarBackground = ViewLookup.findChildViewById(R.id.toolbar_background, view)
            ?: throw missingView(R.id.toolbar_background)
        val userMention = ViewLookup.findChildViewById(R.id.user_mention, view) as ImageView?
            ?: throw missingView(R.id.user_mention)

        binderView = PostUserStoryBinding(
            view as ConstraintLayout, bottomSheet, charactersLeft, profileImage, reviewNote,
            storyImage, storyImageContainer, toolbar, toolbarBackground, userMention
        )
        // The whole inflated root becomes the background view, not only the area behind the sheet.
        backgroundView = view
        setContentView(binderView.root)

        postUserStoryViewModel = ViewModelProvider(this).get(PostUserStoryViewModel::class.java)

        // Check if we have an image
        intent?.run {

            imageUri = data
            storyId = getLongExtra("story_id", Long.MIN_VALUE)

            if (storyId != Long.MIN_VALUE) {
                // Preset text is read only in edit mode, so a new story always starts with an
                // empty note.
                storyText = getStringExtra("story_text")
            }
        }

        // Without an image there is nothing to post, so the screen cancels before any observers or
        // listeners are attached.
        if (imageUri == null) {
            setResult(Activity.RESULT_CANCELED)
            supportFinishAfterTransition()
            return
        }

        postUserStoryViewModel.charactersLeftText.observe(this) {
            binderView.charactersLeft.text = it
        }

        postUserStoryViewModel.submitting.observe(this) {
            isSubmitting = it
        }

        postUserStoryViewModel.charactersLeftColor.observe(this) {
            binderView.charactersLeft.setTextColor(it)
        }

        postUserStoryViewModel.storyImageRequest.observe(this) {
            // Every request posted to storyImageRequest, including the one built below, is loaded
            // into the story image view.
            it.into(binderView.storyImage, null)
        }

        postUserStoryViewModel.inputEnabled.observe(this) {
            binderView.reviewNote.isEnabled = it
        }

        postUserStoryViewModel.pendingChanges.observe(this) {
            pendingCount = it
        }

        postUserStoryViewModel.mentionVisible.observe(this) {
            binderView.userMention.visibility = if (it) View.VISIBLE else View.GONE
        }

        postUserStoryViewModel.blurryViewEvent.observe(this) {
            // Only the delete event is handled here: the blur view is detached from its parent and
            // the reference cleared, so onResume no longer asks for removal.
            if (it == PostUserStoryViewModel.BlurryViewEvent.BlurryViewDelete) {
                blurryView?.let { blurry -> (blurry.parent as? ViewGroup)?.removeView(blurry) }
                blurryView = null
            }
        }

        // Set the toolbar to be the action bar
        binderView.toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(binderView.toolbar)

        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_white_android_24pt)
            actionBar.setHomeButtonEnabled(true)
        }

        ViewUtils.setActionBarTypeface(this, binderView.toolbar)

        binderView.storyImageContainer.setOnClickListener {
            onBackPressed()
        }

        // A local copy lets the compiler smart-cast the mutable property to non-null.
        val uri = imageUri
        if (uri != null) {
            val request = Picasso.get().load(uri)
            request.noFade()
            request.fit()
            if (storyId == Long.MIN_VALUE) {
                // For a new story the picked image is not kept in Picasso's memory cache; in edit
                // mode the default cache policy applies.
                request.memoryPolicy(MemoryPolicy.NO_STORE)
            }
            // postValue delivers the request on the main thread later, and the observer above
            // loads it into the image view.
            postUserStoryViewModel.storyImageRequest.postValue(request)
        }

        if (storyText?.isNotEmpty() == true) {

            binderView.reviewNote.setText(storyText)

            try {
                // Moves the cursor to the end of the preset text; any exception from setSelection
                // is ignored.
                binderView.reviewNote.setSelection(binderView.reviewNote.text.length)
            } catch (e: Exception) {
            }

            // Runs after setText so mentions in the preset text are formatted.
            MentionHelper.getInstance().formatMentions(binderView.reviewNote)
        }

        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(MAX_LENGTH)
        // Assigning the array replaces any filters the field already had, leaving only the
        // 512-character cap.
        binderView.reviewNote.filters = filterArray

        // Appends "@" after the current text, not at the cursor.
        binderView.userMention.setOnClickListener { binderView.reviewNote.append("@") }

        val bottomSheetBehavior = BottomSheetBehavior.from(binderView.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(PostUserStoryBottomSheetCallback(this))

        // The activity passes itself as the ReviewNoteListener, so updateCharsLeft and
        // setTextWatchersEnabled below are its callbacks.
        mentionHelper = MentionSuggestionPopup(this, binderView.profileImage, binderView.reviewNote, this, null, null)

        // The watcher is attached once here; setTextWatchersEnabled detaches and reattaches it
        // later.
        textWatcher = PostUserStoryReviewWatcher(this@PostUserStoryActivity, this@PostUserStoryActivity, bottomSheetBehavior)
        binderView.reviewNote.addTextChangedListener(textWatcher)

        // Get user profile image and set on this activity.
        val sharedPreferences = sharedPreferences
        sharedPreferences?.let {

            // The profile image is loaded only when a logo URL is stored under "pref_key_logo";
            // otherwise the view keeps its layout content.
            val logoUrl = it.getString("pref_key_logo", null)
            if (null != logoUrl) {

                val image = Picasso.get().load(logoUrl)
                image.noFade()
                PicassoRequestHandler.setPlaceholderAndError(image)
                image.transform(PicassoHelper.profileImageTransformation)
                image.into(binderView.profileImage, null)
            }
        }

        revealContent()
        val viewModel = postUserStoryViewModel
        // The blur is built from the bottom sheet one second after onCreate, through the view
        // model.
        bottomSheet.postDelayed({ viewModel.createBlurryView(bottomSheet) }, 1000L)
        // Computes the counter once at startup so preset edit text is counted before any typing.
        updateCharsLeft()
    }

    fun revealContent() {

        // Fades the toolbar's backing view to fully transparent.
        binderView.toolbarBackground.animate().alpha(0F).start()
        // Posting to the toolbar resumes the postponed enter transition only after the toolbar has
        // been laid out.
        binderView.toolbar.post { supportStartPostponedEnterTransition() }
        AnimationUtils.showView(binderView.storyImageContainer)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Input is disabled after the back navigation starts; onResume turns it back on if the
        // screen returns.
        postUserStoryViewModel.inputEnabled.postValue(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.post_user_story, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home cancels without publishing.
                setResult(Activity.RESULT_CANCELED)
                supportFinishAfterTransition()
            }

            // After publishing, control still falls through to the superclass call below.
            R.id.action_publish -> publishStory()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun publishStory() {

        // Stays true for edits; a new story sets it to true only once an image path exists,
        // otherwise the screen stays open.
        var resultOk = true

        val storyTextPublish = binderView.reviewNote.text.toString()

        if (storyId != Long.MIN_VALUE) { // editing existing story
            // The stored text and the worker both receive the mention-encoded form of the note.
            val text = MentionHelper.getInstance().encodeMentions(storyTextPublish)
            ConnectedWorker.enqueue(
                workDataOf("story_id" to storyId, "text" to text),
                EditUserStoryWorker::class.java,
                "queue_user_story"
            )
            // The local row is loaded synchronously and updated at once, so stored data shows the
            // new text while the worker is still queued.
            val story = AppDatabase.storyDao().load(storyId)
            story.text = text
            story.update()
            // An existing sticky event is reused, so ids from earlier edits stay in the list and
            // this id is appended.
            val event = EventBus.getDefault().getStickyEvent(StoryEditedEvent::class.java)
                ?: StoryEditedEvent(ArrayList())
            event.storyIds.add(storyId)
            EventBus.getDefault().postSticky(event)
        } else {
            resultOk = false

            val imagePath = imageUri?.path

            if (null != imagePath) {
                val file = FileHelper.fileFromPath(imagePath)
                val text = MentionHelper.getInstance().encodeMentions(storyTextPublish)
                // temporary negative id until the story is uploaded
                val tmpId = (Math.abs(AddUserStoryWorker.random.nextInt()) * -1).toLong()

                val item = ActivityItem()
                item.id = tmpId
                // The item id and the object id share the temporary value, and the worker receives
                // it as "tmp_id".
                item.object_id = tmpId
                item.object_type = ActivityObjectType.story
                item.subject_id = CoreApplication.getCurrentUserId()
                item.occurred_at = Date()

                val backend = StoryBackend()
                backend.id = tmpId
                backend.userId = CoreApplication.getCurrentUserId()
                backend.createdAt = Date()
                backend.updatedAt = backend.createdAt
                backend.image = WineImageBackend()
                backend.image.setLocation("file://$file")
                backend.image.variations = ImageVariations()
                backend.image.variations.placeholder = Uri.fromFile(file)
                backend.text = text
                item.setObject(backend)

                // The item goes into the feed store before the upload worker is enqueued.
                FeedItemStore.insert(item, ViewToActivity.ViewType.FEED)
                ConnectedWorker.enqueue(
                    workDataOf("tmp_id" to item.id),
                    AddUserStoryWorker::class.java,
                    "queue_user_story"
                )
                // Posted sticky, so a subscriber that registers later still receives the new item.
                EventBus.getDefault().postSticky(StoryAddedEvent(item))
                resultOk = true
            }
        }

        if (resultOk) {

            // An empty Intent is returned with RESULT_OK in both publish paths.
            setResult(Activity.RESULT_OK, Intent())
            supportFinishAfterTransition()
        }

    }

    override fun updateCharsLeft() {
        // The view model reads the note's current text against the 512-character limit.
        postUserStoryViewModel.updateCharactersLeft(MAX_LENGTH, binderView.reviewNote)
    }

    override fun setTextWatchersEnabled(enabled: Boolean) {

        val textView = binderView.reviewNote
        if (enabled) {
            // Adding the watcher again while it is already attached would register it twice.
            textView.addTextChangedListener(textWatcher)
        } else {
            textView.removeTextChangedListener(textWatcher)
        }
    }

    override fun onResume() {
        super.onResume()

        postUserStoryViewModel.run {
            // A blur view still attached on return is removed through the view model's delete
            // event.
            if (blurryView != null) {
                blurryViewEvent.postValue(PostUserStoryViewModel.BlurryViewEvent.BlurryViewDelete)
            }

            // Resets the pending count and re-enables input, undoing the disable applied in
            // onBackPressed.
            pendingChanges.postValue(0)
            inputEnabled.postValue(true)
        }
    }

    companion object {
        // Read by the dispatch groups before they touch this screen.
        const val DEFAULT_STORY_FLAG = 0
        const val INITIAL_STATE = 0
    }
}
