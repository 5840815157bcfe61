package deflate

import java.io.Closeable
import java.util.zip.Inflater
import zx.o_2
import zx.q_2

/** Raw inflate (no zlib header) reading from an in-memory buffer. */
internal class InflateSession(val nowrap: Boolean) : Closeable {
  val buffer = zx.e_2()
  /**
   * Inflater(true) expects raw deflate data with no zlib header or checksum.
   */
  val inflater = Inflater(true)
  val inflaterSource = o_2(q_2.b(buffer), inflater)

  override fun close() {
    inflaterSource.close()
  }
}
