package deflate

import java.io.Closeable
import java.util.zip.Inflater
import okio.InflaterSource
import okio.Buffer

/** Raw inflate (no zlib header) reading from an in-memory buffer. */
internal class InflateSession(val nowrap: Boolean) : Closeable {
  val buffer = Buffer()
  /**
   * Inflater(true) expects raw deflate data with no zlib header or checksum.
   */
  val inflater = Inflater(true)
  val inflaterSource = InflaterSource(buffer, inflater)

  override fun close() {
    inflaterSource.close()
  }
}
