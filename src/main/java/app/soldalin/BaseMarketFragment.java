package app.soldalin;

import androidx.fragment.app.Fragment;

import app.adapters.CartFragment;

/**
 * Base of the shop screens: holds the shop feed (the bands of the market) that they show.
 */
public abstract class BaseMarketFragment extends Fragment {
    public CartFragment model;
}
