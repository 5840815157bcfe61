package com.soltator.fragments;

import androidx.fragment.app.Fragment;

/**
 * The "my wines" search page. Only its host contract is named by the code (SearchWineActivity
 * implements it); nothing shows the page itself.
 */
public class SearchMyWineFragment extends Fragment {

    public interface Listener {
    }
}
