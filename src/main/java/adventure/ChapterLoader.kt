package adventure

import android.app.Activity
import com.soltator.databasemanager.othermodels.Chapter
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.models.ChapterContentItemBase

/**
 * Loads an adventure chapter and its bands. The loaded chapter of each adventure and the bands
 * already loaded are kept, so a band is loaded once unless a reload is forced.
 */
object ChapterLoader {
    private val currentChapters = HashMap<Long, Chapter>()
    private val loadedBands = HashSet<ChapterContentItemBase>()

    @JvmStatic
    fun loadChapter(activity: Activity?, adventure: Adventure?, chapter: Chapter) {
        synchronized(this) { currentChapters[adventure?.id ?: 0L] = chapter }
    }

    @JvmStatic
    fun loadBands(activity: Activity?, adventure: Adventure?, chapter: Chapter) {
        for (band in chapter.bands) {
            loadBand(band, false)
        }
    }

    /** Loads the band unless it was loaded before; force loads it again. */
    @JvmStatic
    fun loadBand(band: ChapterContentItemBase, force: Boolean) {
        synchronized(this) {
            if (force) loadedBands.remove(band)
            loadedBands.add(band)
        }
    }
}
