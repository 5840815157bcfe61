/*
 * Inserts one band's section into a CartFragment at a fixed position and tells the fragment's
 * adapter about the insert. The position, the band adapter and the result arguments are captured
 * at construction, so they keep those values until the task runs.
 */
package app.adapters;

import app.soldalin.BandAdapter;
import app.sections.SectionAdapter;

public final class InsertItemTask implements Runnable {

    public final Object[] args;

    public final BandAdapter item;

    public final int position;

    public final CartAdapter owner;

    @Override
    public final void run() {
        int i;
        CartAdapter dataCallback = this.owner;
        i = CartFragment.DEFAULT_INDEX;
        try {
            CartFragment sectionAdapter = dataCallback.adapter;
            BandAdapter adapter = this.item;
            // Only the first argument is used. An empty array throws
            // ArrayIndexOutOfBoundsException, which is a subclass of IndexOutOfBoundsException, so
            // the catch below skips it too.
            sectionAdapter.insertSection(this.position, adapter.getBandCategory(), this.args[0]);
            // The notification follows the insert, so the RecyclerView sees a list that already
            // holds the new item.
            dataCallback.adapter.notifyItemInserted(this.position);
        } catch (IndexOutOfBoundsException unused) {
            // The list changed before this ran; the insert is skipped.
        }
    }

    public InsertItemTask(CartAdapter dataCallback, int i, BandAdapter bandAdapter, Object[] objArr) {
        this.owner = dataCallback;
        this.position = i;
        this.item = bandAdapter;
        this.args = objArr;
    }
}
