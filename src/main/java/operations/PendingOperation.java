package operations;

import async.AsyncOperation;

/** A longer chat request (a session start, history, an upload): it completes once, with no value. */
public class PendingOperation extends AsyncOperation<Void> {
}
