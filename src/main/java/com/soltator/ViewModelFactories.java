/*
 * Builds the view models for one view model scope on demand and exposes them keyed by class name.
 * The constructor stores the application-wide component and a SavedStateHandle, then gives each of
 * 25 view model types its own SwitchingProvider carrying a numeric id. getHiltViewModelMap pairs
 * each fully qualified class name with its provider. Calling get on a provider switches on that id
 * and constructs the matching view model from the singleton component's providers and, for some
 * types, the shared SavedStateHandle. Providers read the component's fields only when get runs, so
 * those fields must be set before any provider is used.
 */
package com.soltator;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import checks.ArgumentChecks;

import com.soltator.checkout.viewmodels.BillingAddressViewModel;
import com.soltator.checkout.viewmodels.DeliveryIntermediateViewModel;
import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.checkout.viewmodels.OrderSummaryViewModel;
import com.soltator.viewModels.AboutViewModel;
import com.soltator.viewModels.EditorNoteViewModel;
import com.soltator.viewModels.EditorialArticleViewModel;
import com.soltator.viewModels.MainViewModel;
import com.soltator.viewModels.NotificationsViewModel;
import com.soltator.viewModels.ProfileViewModel;
import com.soltator.viewModels.RankViewModel;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.viewModels.SettingsViewModel;
import com.soltator.viewModels.SiSuViewModel;
import com.soltator.viewModels.SplashViewModel;
import com.soltator.viewModels.StoriesViewModel;
import com.soltator.viewModels.TopListDetailsViewModel;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.viewModels.WineryDetailsViewModel;
import com.soltator.viewmodels.CapturePostPhotoViewModel;
import com.soltator.viewmodels.CropPhotoViewModel;
import com.soltator.viewmodels.PostUserStoryViewModel;
import com.soltator.viewmodels.QuantityPickerViewModel;
import com.soltator.viewmodels.SelectCountryViewModel;
import com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel;

import javax.inject.Provider;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.internal.Preconditions;
import com.google.common.collect.ImmutableMap;

/**
 * Extending ViewModelComponentBase is what makes getHiltViewModelMap part of this type;
 * implementing ViewModelComponent ties the instance to that scope, so one instance and its one
 * SavedStateHandle back all view models created through its map.
 */
public final class ViewModelFactories extends ViewModelComponentBase implements ViewModelComponent {
  /**
   * Source of every application-wide dependency passed to view model constructors. Providers read
   * it each time get runs, so every new view model receives whatever the singleton providers hand
   * out at that moment.
   */
  public final SingletonComponent singletonComponent;

  /**
   * One handle per component instance. Every view model built here that takes a SavedStateHandle
   * gets this same object: DeliveryIntermediate, EditorialArticle, Profile, QuantityPicker, Rank,
   * Review, Splash, VintageDetails and WineryDetails.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Provider fields are written once, by initialize. Each type parameter must match the class its
   * id builds, because get casts its result to T without a runtime check.
   */
  public SwitchingProvider<AboutViewModel> aboutViewModelProvider;

  public SwitchingProvider<BillingAddressViewModel> billingAddressViewModelProvider;

  public SwitchingProvider<CapturePostPhotoViewModel> capturePostPhotoViewModelProvider;

  public SwitchingProvider<CropPhotoViewModel> cropPhotoViewModelProvider;

  public SwitchingProvider<DeliveryIntermediateViewModel> deliveryIntermediateViewModelProvider;

  public SwitchingProvider<DiscoverSectionViewModel> discoverSectionViewModelProvider;

  public SwitchingProvider<EditorNoteViewModel> editorNoteViewModelProvider;

  public SwitchingProvider<EditorialArticleViewModel> editorialArticleViewModelProvider;

  public SwitchingProvider<LocationPickerViewModel> locationPickerViewModelProvider;

  public SwitchingProvider<MainViewModel> mainViewModelProvider;

  public SwitchingProvider<NotificationsViewModel> notificationsViewModelProvider;

  public SwitchingProvider<OrderSummaryViewModel> orderSummaryViewModelProvider;

  public SwitchingProvider<PostUserStoryViewModel> postUserStoryViewModelProvider;

  public SwitchingProvider<ProfileViewModel> profileViewModelProvider;

  public SwitchingProvider<QuantityPickerViewModel> quantityPickerViewModelProvider;

  public SwitchingProvider<RankViewModel> rankViewModelProvider;

  public SwitchingProvider<ReviewViewModel> reviewViewModelProvider;

  public SwitchingProvider<SelectCountryViewModel> selectCountryViewModelProvider;

  public SwitchingProvider<SettingsViewModel> settingsViewModelProvider;

  public SwitchingProvider<SiSuViewModel> siSuViewModelProvider;

  public SwitchingProvider<SplashViewModel> splashViewModelProvider;

  public SwitchingProvider<StoriesViewModel> storiesViewModelProvider;

  public SwitchingProvider<TopListDetailsViewModel> topListDetailsViewModelProvider;

  public SwitchingProvider<VintageDetailsViewModel> vintageDetailsViewModelProvider;

  public SwitchingProvider<WineryDetailsViewModel> wineryDetailsViewModelProvider;

  public ViewModelFactories(SingletonComponent singletonComponent,
      ActivityRetainedComponentBuilder activityRetainedComponentBuilder,
      SavedStateHandle savedStateHandleParam) {
    this.singletonComponent = singletonComponent;
    this.savedStateHandle = savedStateHandleParam;
    // initialize must run after both assignments above. The providers are created with the
    // singletonComponent field, which would still be null if this call came first.
    initialize(activityRetainedComponentBuilder, savedStateHandleParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityRetainedComponentBuilder activityRetainedComponentBuilder,
      final SavedStateHandle savedStateHandleParam) {
    // Ids 0 through 24 follow the alphabetical order of the simple class names and must equal the
    // case labels in SwitchingProvider.get. A shifted id builds a class other than the one the
    // field's type names, and any id outside that range makes get throw AssertionError.
    this.aboutViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 0);
    this.billingAddressViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 1);
    this.capturePostPhotoViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 2);
    this.cropPhotoViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 3);
    this.deliveryIntermediateViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 4);
    this.discoverSectionViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 5);
    this.editorNoteViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 6);
    this.editorialArticleViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 7);
    this.locationPickerViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 8);
    this.mainViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 9);
    this.notificationsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 10);
    this.orderSummaryViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 11);
    this.postUserStoryViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 12);
    this.profileViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 13);
    this.quantityPickerViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 14);
    this.rankViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 15);
    this.reviewViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 16);
    this.selectCountryViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 17);
    this.settingsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 18);
    this.siSuViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 19);
    this.splashViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 20);
    this.storiesViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 21);
    this.topListDetailsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 22);
    this.vintageDetailsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 23);
    this.wineryDetailsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 24);
  }

  @Override
  public ImmutableMap getHiltViewModelMap() {
    ArgumentChecks.checkNonNegative(25, "expectedSize");
    // Map from view model class name to the provider that creates it
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(25);
    builder.put("com.soltator.viewModels.AboutViewModel", aboutViewModelProvider);
    builder.put("com.soltator.checkout.viewmodels.BillingAddressViewModel", billingAddressViewModelProvider);
    builder.put("com.soltator.viewmodels.CapturePostPhotoViewModel", capturePostPhotoViewModelProvider);
    // For example, the key com.soltator.viewmodels.CropPhotoViewModel leads to
    // cropPhotoViewModelProvider. Its id is 3, so get takes case 3 and returns a new
    // CropPhotoViewModel built with no arguments.
    builder.put("com.soltator.viewmodels.CropPhotoViewModel", cropPhotoViewModelProvider);
    builder.put("com.soltator.checkout.viewmodels.DeliveryIntermediateViewModel", deliveryIntermediateViewModelProvider);
    builder.put("com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel", discoverSectionViewModelProvider);
    builder.put("com.soltator.viewModels.EditorNoteViewModel", editorNoteViewModelProvider);
    builder.put("com.soltator.viewModels.EditorialArticleViewModel", editorialArticleViewModelProvider);
    builder.put("com.soltator.checkout.viewmodels.LocationPickerViewModel", locationPickerViewModelProvider);
    builder.put("com.soltator.viewModels.MainViewModel", mainViewModelProvider);
    builder.put("com.soltator.viewModels.NotificationsViewModel", notificationsViewModelProvider);
    builder.put("com.soltator.checkout.viewmodels.OrderSummaryViewModel", orderSummaryViewModelProvider);
    builder.put("com.soltator.viewmodels.PostUserStoryViewModel", postUserStoryViewModelProvider);
    builder.put("com.soltator.viewModels.ProfileViewModel", profileViewModelProvider);
    builder.put("com.soltator.viewmodels.QuantityPickerViewModel", quantityPickerViewModelProvider);
    builder.put("com.soltator.viewModels.RankViewModel", rankViewModelProvider);
    builder.put("com.soltator.viewModels.ReviewViewModel", reviewViewModelProvider);
    builder.put("com.soltator.viewmodels.SelectCountryViewModel", selectCountryViewModelProvider);
    builder.put("com.soltator.viewModels.SettingsViewModel", settingsViewModelProvider);
    builder.put("com.soltator.viewModels.SiSuViewModel", siSuViewModelProvider);
    builder.put("com.soltator.viewModels.SplashViewModel", splashViewModelProvider);
    builder.put("com.soltator.viewModels.StoriesViewModel", storiesViewModelProvider);
    builder.put("com.soltator.viewModels.TopListDetailsViewModel", topListDetailsViewModelProvider);
    builder.put("com.soltator.viewModels.VintageDetailsViewModel", vintageDetailsViewModelProvider);
    builder.put("com.soltator.viewModels.WineryDetailsViewModel", wineryDetailsViewModelProvider);
    // Guava's build throws IllegalArgumentException when two entries share a key, so each class
    // name may appear only once.
    return builder.build();
  }

  /**
   * One class serves all 25 view model types: the id fixed at construction selects which
   * constructor get runs. No created instance is stored, so every get call returns a fresh view
   * model.
   */
  @SuppressWarnings("unchecked")
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final SingletonComponent singletonComponent;

    public final ViewModelFactories viewModelFactories;

    /**
     * Selector in the range 0 to 24 for providers made by initialize. It never changes after
     * construction, so a given provider always builds the same class.
     */
    public final int id;

    public SwitchingProvider(SingletonComponent singletonComponent, ViewModelFactories viewModelFactories,
        int id) {
      this.singletonComponent = singletonComponent;
      this.viewModelFactories = viewModelFactories;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Each case reaches dependencies either through singletonComponent directly or through
      // viewModelFactories. Both refer to the same singleton component, so either path yields the
      // same providers.
      switch (id) {
        case 0: { // com.soltator.viewModels.AboutViewModel 
          // The Application is derived from the stored application context. checkNotNull throws
          // NullPointerException there instead of letting a null Application reach the
          // AboutViewModel constructor.
          Application application = Contexts.getApplication(singletonComponent.applicationContextModule.applicationContext);
          Preconditions.checkNotNull(application);
          return (T) new AboutViewModel(application, singletonComponent.restInterfaceProvider.get(), singletonComponent.sharedPreferencesProvider.get());
        }

        case 1: // com.soltator.checkout.viewmodels.BillingAddressViewModel 
        return (T) new BillingAddressViewModel(singletonComponent.restInterfaceProvider.get());

        case 2: // com.soltator.viewmodels.CapturePostPhotoViewModel 
        return (T) new CapturePostPhotoViewModel();

        case 3: // com.soltator.viewmodels.CropPhotoViewModel 
        return (T) new CropPhotoViewModel();

        case 4: // com.soltator.checkout.viewmodels.DeliveryIntermediateViewModel 
        // The SavedStateHandle comes from the owning ViewModelFactories and is not created per
        // call. Two DeliveryIntermediateViewModels built by the same component would share one
        // handle.
        return (T) new DeliveryIntermediateViewModel(viewModelFactories.savedStateHandle, singletonComponent.restInterfaceProvider.get());

        case 5: // com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel 
        return (T) new DiscoverSectionViewModel(singletonComponent.restInterfaceProvider.get());

        case 6: // com.soltator.viewModels.EditorNoteViewModel 
        return (T) new EditorNoteViewModel(singletonComponent.restInterfaceProvider.get());

        case 7: // com.soltator.viewModels.EditorialArticleViewModel 
        return (T) new EditorialArticleViewModel(viewModelFactories.savedStateHandle, singletonComponent.appConfigProvider.get(), singletonComponent.sharedPreferencesProvider.get());

        case 8: // com.soltator.checkout.viewmodels.LocationPickerViewModel 
        return (T) new LocationPickerViewModel(singletonComponent.restInterfaceProvider.get());

        case 9: // com.soltator.viewModels.MainViewModel 
        return (T) new MainViewModel(singletonComponent.restInterfaceProvider.get(), singletonComponent.sharedPreferencesProvider.get(), singletonComponent.appConfigProvider.get());

        case 10: // com.soltator.viewModels.NotificationsViewModel 
        return (T) new NotificationsViewModel(singletonComponent.restInterfaceProvider.get());

        case 11: // com.soltator.checkout.viewmodels.OrderSummaryViewModel 
        return (T) new OrderSummaryViewModel(singletonComponent.restInterfaceProvider.get());

        case 12: // com.soltator.viewmodels.PostUserStoryViewModel 
        return (T) new PostUserStoryViewModel();

        case 13: // com.soltator.viewModels.ProfileViewModel 
        return (T) new ProfileViewModel(viewModelFactories.savedStateHandle, singletonComponent.restInterfaceProvider.get(), singletonComponent.sharedPreferencesProvider.get());

        case 14: // com.soltator.viewmodels.QuantityPickerViewModel 
        return (T) new QuantityPickerViewModel(viewModelFactories.savedStateHandle, singletonComponent.appConfigProvider.get());

        case 15: // com.soltator.viewModels.RankViewModel 
        return (T) new RankViewModel(viewModelFactories.savedStateHandle, singletonComponent.restInterfaceProvider.get());

        case 16: { // com.soltator.viewModels.ReviewViewModel 
          // The constructor receives only the handle. taskRunner and appConfig are assigned
          // afterwards, so code running inside the ReviewViewModel constructor sees them unset.
          ReviewViewModel model = new ReviewViewModel(viewModelFactories.savedStateHandle);
          // Only the jobManager field of the task runner is stored, the same value passed to
          // SiSuViewModel in case 19. SplashViewModel in case 20 is given the whole task runner
          // object.
          model.taskRunner = viewModelFactories.singletonComponent.taskRunnerProvider.get().jobManager;
          model.appConfig = viewModelFactories.singletonComponent.appConfigProvider.get();
          return (T) model;
        }

        case 17: // com.soltator.viewmodels.SelectCountryViewModel 
        return (T) new SelectCountryViewModel(singletonComponent.restInterfaceProvider.get());

        case 18: // com.soltator.viewModels.SettingsViewModel 
        return (T) new SettingsViewModel(singletonComponent.restInterfaceProvider.get());

        case 19: // com.soltator.viewModels.SiSuViewModel 
        // Five dependencies are passed in the order the constructor declares them: preferences,
        // tracker, REST interface, job manager, analysis context. Reordering arguments of matching
        // types would compile yet mix up values.
        return (T) new SiSuViewModel(singletonComponent.sharedPreferencesProvider.get(), singletonComponent.trackerProvider.get(), singletonComponent.restInterfaceProvider.get(), singletonComponent.taskRunnerProvider.get().jobManager, singletonComponent.analysisContextProvider.get());

        case 20: // com.soltator.viewModels.SplashViewModel 
        // Unlike the other view models here, SplashViewModel takes the full task runner rather
        // than its jobManager, alongside the handle, preferences, tracker and REST interface.
        return (T) new SplashViewModel(viewModelFactories.savedStateHandle, singletonComponent.sharedPreferencesProvider.get(), singletonComponent.taskRunnerProvider.get(), singletonComponent.trackerProvider.get(), singletonComponent.restInterfaceProvider.get());

        case 21: // com.soltator.viewModels.StoriesViewModel 
        return (T) new StoriesViewModel(singletonComponent.restInterfaceProvider.get());

        case 22: // com.soltator.viewModels.TopListDetailsViewModel 
        return (T) new TopListDetailsViewModel(singletonComponent.restInterfaceProvider.get());

        case 23: { // com.soltator.viewModels.VintageDetailsViewModel 
          // The constructor already receives the REST interface, preferences, app config and
          // handle; the three field writes below then assign values from the same sources.
          VintageDetailsViewModel model = new VintageDetailsViewModel(viewModelFactories.savedStateHandle, singletonComponent.restInterfaceProvider.get(), singletonComponent.sharedPreferencesProvider.get(), singletonComponent.appConfigProvider.get());
          // Runs after construction, so what the model holds afterwards in api, sharedPreferences
          // and savedStateHandle is these assigned values, whatever the constructor stored.
          model.api = viewModelFactories.singletonComponent.restInterfaceProvider.get();
          model.sharedPreferences = viewModelFactories.singletonComponent.sharedPreferencesProvider.get();
          model.savedStateHandle = viewModelFactories.savedStateHandle;
          return (T) model;
        }

        case 24: // com.soltator.viewModels.WineryDetailsViewModel 
        return (T) new WineryDetailsViewModel(viewModelFactories.savedStateHandle, singletonComponent.restInterfaceProvider.get());

        // Reached only if a provider holds an id without a case. The AssertionError carries that
        // id, so a mismatch between initialize and this switch fails on the first get.
        default: throw new AssertionError(id);
      }
    }
  }
}
