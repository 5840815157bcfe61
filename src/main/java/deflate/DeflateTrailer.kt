package deflate
import okio.ByteString.Companion.decodeHex

/** The bytes 00 00 00 ff ff, decoded from hex. */
internal object DeflateTrailer {
  /**
   * Decoded once, when the object is first accessed.
   */
  val trailer = "000000ffff".decodeHex()
}
