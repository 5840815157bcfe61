package app.ui;

import java.io.IOException;

import app.callbacks.LoadCallback;
import app.soldalin.RestockBandBinder;

/**
 * Runs the restock band's load off the main thread and shows the band on the main thread once its
 * wines are in; a failed load leaves it hidden.
 */
public final class RestockBandLoader implements Runnable {
    public final ProfileFragment2 fragment;
    public final RestockBandBinder band;

    public RestockBandLoader(ProfileFragment2 fragment, RestockBandBinder band) {
        this.fragment = fragment;
        this.band = band;
    }

    @Override
    public void run() {
        try {
            band.loadData(new LoadCallback() {
                @Override
                public void onSuccess() {
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                        fragment.getActivity().runOnUiThread(band::onBandLoaded);
                    }
                }

                @Override
                public void onError() {
                }
            });
        } catch (IOException ignored) {
            // The band stays hidden.
        }
    }
}
