package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.viewmodels.QuantityPickerViewModel;
import com.soltator.views.databinding.BottomSheetQuantityPickerBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.camera.ClickDispatcher;
import app.checkout.CheckoutUtils;
import app.listeners2.CallbackDispatcher;
import app.session.UserSession;
import app.ui.DialogClickListener;
import app.ui.QuantityPickerObserver;
import app.ui.WineListClickListener;

/**
 * The quantity sheet of a wine's price: bottle size, quantity in steps between a minimum and a
 * maximum, and add to cart. The listeners in app.ui do the work; this class holds the state they
 * share and wires them to the views and the view model.
 */
public class QuantityPickerBottomSheetDialogFragment2 extends BottomSheetDialogFragment {
    public static final String ARG_VINTAGE_ID = "vintage_id";
    public static final String ARG_MERCHANT_ID = "merchant_id";
    public static final String ARG_PRICE_ID = "price_id";
    public static final String ARG_SOURCE = "source";
    public static final String ARG_QUANTITY = "quantity";
    public static final String ARG_CART_QUANTITY = "cart_quantity";
    public static final String ARG_MAX_QUANTITY = "max_quantity";
    public static final String ARG_MAX_QUANTITY_ERROR = "max_quantity_error";
    public static final String ARG_STEP = "step";
    public static final String ARG_MINIMUM_QUANTITY = "minimum_quantity";

    public BottomSheetQuantityPickerBinding binding;
    public QuantityPickerViewModel viewModel;
    // The view model also answers the price requests for a new quantity.
    public QuantityPickerViewModel presenter;

    public long vintageId;
    public long vintageKey;
    public Long merchantId;
    public String source;
    public int quantity;
    public int cartQuantity;
    public int maxQuantity = Integer.MAX_VALUE;
    public String maxQuantityError;
    public int step = 1;
    public int minimumQuantity = 1;
    public Integer previousQuantity;

    public CheckoutPriceBackend checkoutPrice;
    public CheckoutPriceBackend selectedPrice;
    public long selectedPriceId;
    public Volume volume;
    public Volume selectedVolume;
    public Volume selectedBottleType;
    public Subtotal subtotal;
    public final List<Object> priceItems = new ArrayList<>();

    /** Options of a price load; the picker asks for none beyond the defaults. */
    public static Map<String, String> defaultOptions() {
        return Collections.emptyMap();
    }

    /** The source reported with price requests made from this sheet. */
    public static String getPriceSource() {
        return "quantity_picker";
    }

    /** The user answered the age check: a confirmed age goes on with adding to the cart. */
    public static void onAgeVerified(QuantityPickerBottomSheetDialogFragment2 sheet, Boolean verified) {
        if (Boolean.TRUE.equals(verified)) {
            sheet.confirm(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            vintageId = args.getLong(ARG_VINTAGE_ID);
            vintageKey = vintageId;
            merchantId = args.containsKey(ARG_MERCHANT_ID) ? args.getLong(ARG_MERCHANT_ID) : null;
            selectedPriceId = args.getLong(ARG_PRICE_ID);
            source = args.getString(ARG_SOURCE);
            quantity = args.getInt(ARG_QUANTITY, 0);
            cartQuantity = args.getInt(ARG_CART_QUANTITY, 0);
            maxQuantity = args.getInt(ARG_MAX_QUANTITY, Integer.MAX_VALUE);
            maxQuantityError = args.getString(ARG_MAX_QUANTITY_ERROR);
            step = Math.max(1, args.getInt(ARG_STEP, 1));
            minimumQuantity = args.getInt(ARG_MINIMUM_QUANTITY, 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BottomSheetQuantityPickerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(QuantityPickerViewModel.class);
        presenter = viewModel;
        viewModel.vintageId = vintageId;
        viewModel.merchantPrices.observe(getViewLifecycleOwner(), new QuantityPickerObserver(this, 0));
        viewModel.subtotalLiveData.observe(getViewLifecycleOwner(), new QuantityPickerObserver(this, 1));
        viewModel.taskStatus.observe(getViewLifecycleOwner(), new QuantityPickerObserver(this, 2));
        binding.addToCart.setOnClickListener(new WineListClickListener(this, 0));
        binding.cancel.setOnClickListener(new DialogClickListener(this, 1));
        binding.minus.setOnClickListener(new ClickDispatcher(this, 11));
        binding.plus.setOnClickListener(v -> changeQuantity(1));
        showQuantity();
        binding.progressBar.animate().alpha(1.0f);
        viewModel.loadPrices(selectedPriceId, merchantId, defaultOptions());
    }

    /**
     * Adds the picked quantity to the cart (DialogClickListener action 0) and closes the sheet. From
     * the add button (step 1) the legal age is asked first while it is not confirmed; the yes comes
     * back through onAgeVerified (step 0).
     */
    public void confirm(int step) {
        if (step == 1 && !CoreApplication.instance.getPreferences().getBoolean("pref_key_is_age_verified", false)) {
            CheckoutUtils.launch(requireActivity(), UserSession.getCountry3(),
                    new CallbackDispatcher(0, new Section.ClickListener(new Section(this)), Boolean.TRUE));
            return;
        }
        new DialogClickListener(this, 0).onClick(binding.addToCart);
    }

    /** Moves the quantity one step up (1) or down (-1) and asks for the price of the new quantity. */
    public void changeQuantity(int direction) {
        previousQuantity = quantity;
        quantity = Math.max(minimumQuantity, quantity + direction * step);
        boolean canGoDown = quantity - step >= minimumQuantity;
        binding.minus.setEnabled(canGoDown);
        binding.minus.setAlpha(canGoDown ? 1.0f : 0.5f);
        binding.errorMessage.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        showQuantity();
        if (subtotal != null) {
            binding.plus.setEnabled(false);
            binding.progressBar.animate().alpha(1.0f);
            presenter.requestPrice(subtotal.requestedPriceId, quantity, getPriceSource());
        }
    }

    /** The loaded price is the selected one; a bottle size other than the subtotal's shows the bottle warning. */
    public void selectPrice(long priceId) {
        selectedPriceId = priceId;
        binding.progressBar.animate().alpha(0.0f);
        if (selectedBottleType != null && volume != null && !selectedBottleType.getId().equals(volume.getId())) {
            selectedVolume = selectedBottleType;
            binding.getRoot().post(new androidx.activity.ActionRunnable(this, 25));
        }
    }

    /** A new subtotal from the server: its bottle count is the quantity shown. */
    public void updateSubtotal(Subtotal subtotal) {
        this.subtotal = subtotal;
        quantity = subtotal.bottleCount;
        binding.progressBar.animate().alpha(0.0f);
        showQuantity();
    }

    private void showQuantity() {
        binding.quantityValue.setText(String.valueOf(quantity));
    }

    /** A part of the sheet; its click listener answers the age check for the sheet it belongs to. */
    public static class Section {
        public final QuantityPickerBottomSheetDialogFragment2 sheet;

        public Section(QuantityPickerBottomSheetDialogFragment2 sheet) {
            this.sheet = sheet;
        }

        public static class ClickListener {
            public final Section section;

            public ClickListener(Section section) {
                this.section = section;
            }
        }
    }
}
