package checkout.location;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/** The price options of one wine club; null when the club could not be loaded. */
public final class IxdaTixViewModel extends ViewModel {
    public final MutableLiveData<List> prices = new MutableLiveData<>();
}
