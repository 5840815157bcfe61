package deflate

import java.io.Closeable
import java.util.zip.Deflater
import okio.Buffer
import okio.DeflaterSink

/** Raw deflate (no zlib header) into an in-memory buffer. */
internal class DeflateSession(val nowrap: Boolean) : Closeable {
  val buffer = Buffer()
  /**
   * Passing true as nowrap makes the Deflater emit raw data with no zlib header or checksum.
   */
  val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
  val deflaterSink = DeflaterSink(buffer, deflater)

  override fun close() {
    deflaterSink.close()
  }
}
