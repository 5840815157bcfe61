package deflate

/** The bytes 00 00 00 ff ff, decoded from hex. */
internal object DeflateTrailer {
  /**
   * Decoded once, when the object is first accessed.
   */
  val trailer = zx.i_2.a_2.b("000000ffff")
}
