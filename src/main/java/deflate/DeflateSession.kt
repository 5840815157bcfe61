package deflate

import java.io.Closeable
import java.util.zip.Deflater

/** Raw deflate (no zlib header) into an in-memory buffer. */
internal class DeflateSession(val nowrap: Boolean) : Closeable {
  val buffer = zx.e_2()
  /**
   * Passing true as nowrap makes the Deflater emit raw data with no zlib header or checksum.
   */
  val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
  val deflaterSink = zx.j_2(buffer, deflater)

  override fun close() {
    deflaterSink.close()
  }
}
