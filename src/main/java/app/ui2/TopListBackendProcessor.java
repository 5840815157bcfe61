package app.ui2;

import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.Collections;

/** Readies a fetched top list for its screens: the list's row is kept in the local table. */
public final class TopListBackendProcessor {

    private TopListBackendProcessor() {
    }

    public static void process(TopListBackend topList) {
        topList.restore();
        TopListStore.save(Collections.singletonList(topList));
    }
}
