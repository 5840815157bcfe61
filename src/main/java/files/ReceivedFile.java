package files;

/** A file an agent sent during a chat. */
public class ReceivedFile {
}
