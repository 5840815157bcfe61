package com.soltator.fragments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * View model of the merchant filter page. Merchant details are loaded on its single executor
 * (DispatchRunnable2 case 5, SwitchRunnable case 19); the loaded merchants are published by id.
 * merchants holds loaded Merchant objects and the ids still being fetched; both it and
 * merchantIds are guarded by this holder's lock.
 */
public class MerchantFilterHolder extends ViewModel {

    // Told when a requested page of merchants is stored (FilterMerchantFragment's callback).
    public interface LoadListener {
    }

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Set merchants = new HashSet();
    public final Set merchantIds = new HashSet();
    public final MutableLiveData<Map> merchantsLiveData = new MutableLiveData<>();

    @Override
    protected void onCleared() {
        executor.shutdownNow();
    }
}
