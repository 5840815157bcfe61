/*
 * Runs the decimal rating screen. It has a note field with a 520-character limit and @-mentions, a
 * rating chip, and a footer of chips above a container shared by the actions, mentions and flavour
 * child fragments. onCreateView builds the view binding by hand. onViewCreated then wires the
 * shared ReviewViewModel, reuses or adds child fragments, sets up the chain of text watcher,
 * debounce timer and save task, and requests the wine's taste characteristics to fill the flavour
 * fragment. The note text is copied to the view model and, between onPause and onResume, to a
 * static draft map keyed by the user vintage's local id. The host activity must implement
 * RatingCallback.
 */
package com.soltator.fragments;

import androidx.viewbinding.ViewBindings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.RatingListener;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.StickyNestedScrollView;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.views.AnimationUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.compat.ListenerAdapter;
import app.analytics.Analytics;
import app.ui.capture.CapturePostPhotoBinding;
import app.binding2.MotionBinding;
import callbacks.RatingCallback;
import androidx.collection.LongSparseArray;
import app.keywords.KeywordComparator;
import app.database.AppDatabase;
import app.feed.ReviewDetailsAdapter;
import flavors.GroupedKeywordMap;
import app.listeners2.ActionConsumer;
import ui.keyboard.SoftKeyboardPopup;
import app.ui.layout.ChipScreenBinding;
import app.ui.layout.FlipperScreenBinding;
import app.checkout.ActionClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.ui.BaseDecimalReviewHiltFragment;
import app.ui.DecimalReviewLayoutListener;
import app.ui.DecimalReviewListener;
import app.ui.FlavorCountSumFunction;
import app.ui.FlavorKeywordCountFunction;
import app.ui.ViewTouchListener;
import runnables.FlavorUpdateRunnable;
import support.FlavorCache;
import app.ui2.MentionHelper;
import app.ui2.MentionSuggestionPopup;
import app.ui2.ViewModelHelper;

import soltator.web.app.R;
import androidx.fragment.app.FragmentTransaction;
import javax.inject.Inject;

public class DecimalReviewFragment extends BaseDecimalReviewHiltFragment implements MentionHelper.Listener, RatingListener {

    /**
     * Holds unsent note text for each user vintage local id. onPause writes it and onResume
     * consumes it. Because it is static, a draft outlives the fragment instance but not the
     * process.
     */
    public static final LongSparseArray<String> drafts = new LongSparseArray<>();

    /**
     * Set only when onCreateView succeeds. Every method here that touches a view reads it through
     * this binding, so those methods rely on onCreateView having returned.
     */
    public MotionBinding binding;
    /**
     * Guideline percent used in the collapsed state while no footer chip is checked. A checked
     * chip switches the guideline to 0.3 instead.
     */
    public float guidelinePercent = 0.5f;

    public ReviewActionsFragment reviewActionsFragment;
    /**
     * setWatcherEnabled adds and removes this same instance around edits made in code, so it must
     * be the instance that is attached to the note field.
     */
    public ReviewTextWatcher textWatcher;
    public ReviewViewModel viewModel;
    public MentionSuggestionPopup mentionHelper;
    public RatingCallback callback;
    public FlavourFragment flavourFragment;
    /**
     * Debounce timer for the text watcher. onTextChanged cancels it, and afterTextChanged replaces
     * it with a new timer scheduled 250 ms ahead.
     */
    public Timer timer;
    @Inject
    public SoltatorGoRestInterface api;
    /**
     * Either found among restored child fragments or created in onViewCreated. mentionFragment
     * below refers to the same instance.
     */
    public MentionsFragment mentionsFragment;
    // The mention list and the mention being typed, as the mention search (MentionCallback) reads them.
    public MentionsFragment mentionFragment;
    /**
     * Rewritten by the text watcher on every text change. Its username is null while no mention is
     * being typed.
     */
    public final MentionQuery currentUser = new MentionQuery();

    /**
     * Moves the guideline of the collapsed MotionLayout state according to whether any chip in the
     * footer chip group is checked.
     */
    public final void adjustCollapsedLayout() {
        ConstraintSet constraintSet = binding.motionLayout.getConstraintSet(R.id.state_collapsed);
        // NO_ID means no chip is checked, so the guideline returns to guidelinePercent (0.5 unless
        // changed). Any checked chip puts it at 0.3 instead.
        if (ChipGroup.NO_ID == ((ChipGroup) ((ChipScreenBinding) binding.footerBinding.primaryBinding).secondaryView).getCheckedChipId()) {
            constraintSet.getConstraint(binding.guideline.getId()).layout.guidePercent = guidelinePercent;
            // Begin and end are cleared to -1 so that the percent alone positions the guideline.
            constraintSet.getConstraint(binding.guideline.getId()).layout.guideEnd = -1;
            constraintSet.getConstraint(binding.guideline.getId()).layout.guideBegin = -1;
        } else {
            constraintSet.getConstraint(binding.guideline.getId()).layout.guidePercent = 0.3f;
            constraintSet.getConstraint(binding.guideline.getId()).layout.guideEnd = -1;
            constraintSet.getConstraint(binding.guideline.getId()).layout.guideBegin = -1;
        }
        // Writing the edited set back to the MotionLayout is what makes the change apply to the
        // collapsed state.
        binding.motionLayout.updateState(R.id.state_collapsed, constraintSet);
    }

    /**
     * Returns the plain-text form of the note as produced by the mention helper. The 520-character
     * limit, the counter and the view model all work on this form, not on the raw field text.
     */
    public final String getReviewText() {
        return MentionHelper.getInstance().toPlainText(((EditText) binding.contentBinding.reviewNote).getText().toString());
    }
    /**
     * Does nothing once the fragment is no longer attached to an activity.
     */
    public final void showKeyboard() {
        if (getActivity() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput((EditText) binding.contentBinding.reviewNote, 0);
        }
    }

    /**
     * Cuts the note to the first index characters of its plain text, for example 520. index must
     * not exceed that length, or substring throws.
     */
    public final void truncateText(int index) {
        // The watcher stays off while the text is replaced and mentions are re-highlighted.
        // Without this, these edits made in code would re-enter afterTextChanged and start another
        // truncation and debounce.
        setWatcherEnabled(false);
        ((EditText) binding.contentBinding.reviewNote).setText(getReviewText().substring(0, index));
        MentionHelper.getInstance().highlightMentions((EditText) binding.contentBinding.reviewNote);
        // Re-enabled before the cursor moves to the end. setSelection does not change the text, so
        // it does not reach the watcher.
        setWatcherEnabled(true);
        ((EditText) binding.contentBinding.reviewNote).setSelection(((EditText) binding.contentBinding.reviewNote).length());
    }

    @Override
    public final void updateRemainingCount() {
        // Counts the plain-text characters left out of 520; for example, 480 characters leave 40.
        // The watcher truncates longer text before it calls this, so typing cannot push the count
        // below zero.
        int remainingChars = 520 - getReviewText().length();
        ((TextView) binding.contentBinding.remainingCharacters).setText(String.valueOf(remainingChars));
    }

    @Override
    public final void clearText() {
        ((EditText) binding.contentBinding.reviewNote).setText(null);
    }

    /**
     * Sends two analytics events for a submitted rating. The wine style name and the user's rating
     * count for that style are looked up in the local database first.
     */
    @Override
    public final void trackReviewSubmit() {
        int winestyleRatings = 0;
        String winestyleName = "";
        // The vintage, its style id and the style row may each be missing. Any gap leaves the
        // defaults of "" and 0 in place.
        if(viewModel.vintage.getValue() != null) {
            Long styleId = viewModel.vintage.getValue().getLocal_wine().getStyle_id();
            if(styleId != null) {
                WineStyle wineStyle = AppDatabase.getWineStyleDao().load(styleId);
                if(wineStyle != null) {
                    winestyleName = TextUtils.isEmpty(wineStyle.getName()) ? "" : wineStyle.getName();
                    // Queries the user's row for this style: the style id must match, and a second
                    // condition applies to User_id. limit(1) with unique() yields one row or null.
                    QueryBuilder queryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
                    WhereCondition styleCondition = UserWineStyleDao.Properties.Style_id.eq(styleId);
                    WhereCondition[] userConditions = {android.support.v4.media.f_2.g(UserWineStyleDao.Properties.User_id)};
                    queryBuilder.where(styleCondition, userConditions);
                    queryBuilder.limit(1);
                    UserWineStyle userWineStyle = (UserWineStyle) queryBuilder.unique();
                    if(userWineStyle != null) {
                        winestyleRatings = userWineStyle.getRatings_count();
                    }
                }
            }
        }

        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Submit review activity");
        // tasting_note, place_selected and price_selected only report whether a value is present,
        // while rating_string carries the note text itself.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SWITCH_RATE,
                "rating", viewModel.rating.getValue(),
                "rating_string", viewModel.reviewText.getValue(),
                "share_fb", viewModel.isShareEnabled(ReviewDetailsAdapter.ShareTarget.FACEBOOK),
                "share_tw", viewModel.isShareEnabled(ReviewDetailsAdapter.ShareTarget.TWITTER),
                "share_instagram", viewModel.isShareEnabled(ReviewDetailsAdapter.ShareTarget.INSTAGRAM),
                "tasting_note", !TextUtils.isEmpty(viewModel.reviewText.getValue()),
                "winestyle", winestyleName,
                "winestyle_ratings", winestyleRatings,
                "place_selected", viewModel.place.getValue() != null,
                "price_selected", viewModel.price.getValue() != null);
    }

    @Override
    public final void setWatcherEnabled(boolean enabled) {
        // Callers pair false and true around edits made in code. Passing true twice in a row would
        // register the watcher twice, so every change would then be handled twice.
        if (enabled) {
            ((EditText) binding.contentBinding.reviewNote).addTextChangedListener(textWatcher);
        } else {
            ((EditText) binding.contentBinding.reviewNote).removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RatingCallback, otherwise attaching throws
        // ClassCastException.
        if (context instanceof RatingCallback) {
            callback = (RatingCallback) context;
        } else {
            throw new ClassCastException("activity must implement Callback");
        }
    }

    /**
     * Looks up each required view by id, one nested check per view. missingId, missingContentId,
     * missingActionsId and missingButtonsId each hold the id currently being looked up at their
     * level, so the NullPointerException names the first absent view. For example, a missing note
     * field is reported as review_note.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decimal_review, container, false);
        int missingId = R.id.add_review_container;
        // Note views are looked up under this scroll container, footer views under review_actions,
        // and the chips under decimal_review_buttons.
        View addReviewContainer = ViewBindings.findChildViewById(view, R.id.add_review_container);
        if (addReviewContainer != null) {
            NestedScrollView scrollView = (NestedScrollView) addReviewContainer;
            int missingContentId = R.id.add_review_constraint_layout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(addReviewContainer, R.id.add_review_constraint_layout);
            if (constraintLayout != null) {
                missingContentId = R.id.remaining_characters;
                TextView remainingCharacters = (TextView) ViewBindings.findChildViewById(addReviewContainer, R.id.remaining_characters);
                if (remainingCharacters != null) {
                    missingContentId = R.id.review_note;
                    EditText reviewNote = (EditText) ViewBindings.findChildViewById(addReviewContainer, R.id.review_note);
                    if (reviewNote != null) {
                        CapturePostPhotoBinding contentBinding = new CapturePostPhotoBinding(scrollView, scrollView, constraintLayout, remainingCharacters, reviewNote);
                        missingId = R.id.horizontal_guideline;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.horizontal_guideline);
                        if (guideline != null) {
                            missingId = R.id.motion_layout;
                            MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(view, R.id.motion_layout);
                            if (motionLayout != null) {
                                missingId = R.id.rating;
                                Chip chip = (Chip) ViewBindings.findChildViewById(view, R.id.rating);
                                if (chip != null) {
                                    missingId = R.id.review_actions;
                                    View reviewActions = ViewBindings.findChildViewById(view, R.id.review_actions);
                                    if (reviewActions != null) {
                                        int missingActionsId = R.id.decimal_review_buttons;
                                        View reviewButtons = ViewBindings.findChildViewById(reviewActions, R.id.decimal_review_buttons);
                                        if (reviewButtons != null) {
                                            int missingButtonsId = R.id.add_flavour_chip;
                                            Chip addFlavourChip = (Chip) ViewBindings.findChildViewById(reviewButtons, R.id.add_flavour_chip);
                                            if (addFlavourChip != null) {
                                                missingButtonsId = R.id.chip_group;
                                                ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(reviewButtons, R.id.chip_group);
                                                if (chipGroup != null) {
                                                    ConstraintLayout buttonsLayout = (ConstraintLayout) reviewButtons;
                                                    missingButtonsId = R.id.divider;
                                                    View divider = ViewBindings.findChildViewById(reviewButtons, R.id.divider);
                                                    if (divider != null) {
                                                        missingButtonsId = R.id.horizontal_scroll_view;
                                                        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(reviewButtons, R.id.horizontal_scroll_view);
                                                        if (horizontalScrollView != null) {
                                                            missingButtonsId = R.id.user_mention_chip;
                                                            Chip userMentionChip = (Chip) ViewBindings.findChildViewById(reviewButtons, R.id.user_mention_chip);
                                                            if (userMentionChip != null) {
                                                                ChipScreenBinding chipBinding = new ChipScreenBinding(buttonsLayout, addFlavourChip, chipGroup,
                                                                        buttonsLayout, divider, horizontalScrollView, userMentionChip);
                                                                missingActionsId = R.id.fragment_container_view;
                                                                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(reviewActions, R.id.fragment_container_view);
                                                                if (fragmentContainerView != null) {
                                                                    missingActionsId = R.id.review_action_card_view;
                                                                    MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(reviewActions, R.id.review_action_card_view);
                                                                    if (cardView != null) {
                                                                        FlipperScreenBinding footerBinding = new FlipperScreenBinding((StickyNestedScrollView) reviewActions,
                                                                                chipBinding, fragmentContainerView, cardView, 1);
                                                                        // The root view must be a CoordinatorLayout. binding
                                                                        // is assigned only after every lookup has succeeded.
                                                                        binding = new MotionBinding((CoordinatorLayout) view, contentBinding,
                                                                                guideline, motionLayout, chip, footerBinding);

                                                                        // The show event is sent on every view creation, not
                                                                        // once per fragment instance.
                                                                        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_SHOW, "Type", "Review");

                                                                        return binding.root;
                                                                    }
                                                                }
                                                                // Reached when the fragment container or the card
                                                                // view under review_actions is missing.
                                                                String resourceName = reviewActions.getResources().getResourceName(missingActionsId);
                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Reached when any chip-area view inside
                                            // decimal_review_buttons is missing, including the
                                            // last one, user_mention_chip.
                                            String resourceName = reviewButtons.getResources().getResourceName(missingButtonsId);
                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                        }
                                        // Reached when decimal_review_buttons itself is missing,
                                        // since missingActionsId still holds its id.
                                        String resourceName = reviewActions.getResources().getResourceName(missingActionsId);
                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                    }
                                }
                            }
                        }
                        // Reached when the guideline, the motion layout, the rating chip or
                        // review_actions is missing; all of them are looked up under the root.
                        String resourceName = view.getResources().getResourceName(missingId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
            }
            // Reached when any view inside add_review_container is missing.
            String resourceName = addReviewContainer.getResources().getResourceName(missingContentId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Reached only when add_review_container itself is missing, because missingId still holds
        // its id at this point.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A draft is kept only when the field is non-empty and the user vintage is known. The raw
        // field text is stored, not the plain form from getReviewText.
        if (!TextUtils.isEmpty(((EditText) binding.contentBinding.reviewNote).getText().toString()) && viewModel.userVintage.getValue() != null) {
            drafts.put(viewModel.userVintage.getValue().getLocal_id(), ((EditText) binding.contentBinding.reviewNote).getText().toString());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (viewModel.userVintage.getValue() != null) {
            long vintageLocalId = viewModel.userVintage.getValue().getLocal_id();
            // The watcher is still attached during the setText below, so a restored draft passes
            // through the length limit, the debounce and the view model as if it had been typed.
            // Mentions are then re-highlighted with the watcher off.
            if (drafts.containsKey(vintageLocalId)) {
                String editText = drafts.get(vintageLocalId, null);
                if (editText != null) {
                    ((EditText) binding.contentBinding.reviewNote).setText(editText);
                    ((EditText) binding.contentBinding.reviewNote).setSelection(editText.length());
                    setWatcherEnabled(false);
                    MentionHelper.getInstance().highlightMentions((EditText) binding.contentBinding.reviewNote);
                    setWatcherEnabled(true);
                }
                // The entry is removed even when its value was null, so each draft is restored at
                // most once.
                drafts.remove(vintageLocalId);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The view model is obtained with the activity as its owner rather than this fragment.
        viewModel = ViewModelHelper.getInstance().getViewModel(requireActivity(), ReviewViewModel.class);

        // Rating changes are observed only for as long as this fragment's view exists.
        viewModel.rating.observe(getViewLifecycleOwner(), new androidx.lifecycle.CallbackObserver(this, 20));

        final Vintage vintage = viewModel.vintage.getValue();
        // Flavour suggestions are requested only when a vintage is known and the flavour cache
        // already holds keywords, because the response is merged with the cache's keyword groups.
        if (vintage != null && FlavorCache.getInstance().keywordCount > 0) {
            api.getTasteCharacteristics(vintage.getWine_id()).enqueue(new Callback<TasteCharacteristics>() {
                @Override
                public final void onResponse(Call<TasteCharacteristics> apiCall, Response<TasteCharacteristics> apiResponse) {
                    // The response can arrive after the fragment has left its activity, in which
                    // case nothing is built.
                    if(!DecimalReviewFragment.this.isAdded()) {
                        return;
                    }

                    if(apiResponse.isSuccessful()) {
                        TasteCharacteristics tasteCharacteristics = apiResponse.body();
                        if (tasteCharacteristics != null) {
                            ArrayList<FlavorKeywordAndGroup> flavorKeywordAndGroups = new ArrayList<>();
                            // Collects the wine's primary keywords from every flavour, each paired
                            // with that flavour's group, then sorts them with KeywordComparator.
                            if (tasteCharacteristics.flavor != null) {
                                for (Flavor flavour : tasteCharacteristics.flavor) {
                                    if (flavour.primary_keywords != null) {
                                        for (FlavorKeyword keyword : flavour.primary_keywords) {
                                            flavorKeywordAndGroups.add(new FlavorKeywordAndGroup(keyword, flavour.group));
                                        }
                                    }
                                }
                                flavorKeywordAndGroups.sort(new KeywordComparator(4));
                            }
                            DecimalReviewFragment fragment = DecimalReviewFragment.this;
                            // LinkedHashMap keeps insertion order, so the wine's own keywords
                            // under the null key stay first. That entry exists only when the wine
                            // has any keywords.
                            LinkedHashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> groups = new LinkedHashMap<>();
                            if (!flavorKeywordAndGroups.isEmpty()) {
                                groups.put(null, flavorKeywordAndGroups);
                            }
                            // counts of this wine's keywords, looked up by keyword name
                            HashMap<String, Integer> keywordCounts = new HashMap<>(flavorKeywordAndGroups.size());
                            for (FlavorKeywordAndGroup keywordAndGroup : flavorKeywordAndGroups) {
                                FlavorKeyword flavorKeyword = keywordAndGroup.flavorKeyword;
                                keywordCounts.put(flavorKeyword.name, flavorKeyword.count);
                            }
                            // Rebuilds every cached group using this wine's counts. A keyword the
                            // wine also has takes the wine's count, which is written onto the
                            // keyword object taken from the cache. Other keywords keep the count
                            // they already hold.
                            GroupedKeywordMap groupedKeywords = FlavorCache.getInstance().groupedKeywords;
                            HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> keywordGroups = new HashMap<>();
                            for (Object item : groupedKeywords.entrySet()) {
                                Map.Entry entry = (Map.Entry) item;
                                FlavorGroup flavorGroup = (FlavorGroup) entry.getKey();
                                ArrayList<FlavorKeywordAndGroup> groupKeywords = new ArrayList<>();
                                for (Object keywordItem : (List) entry.getValue()) {
                                    FlavorKeyword keyword = (FlavorKeyword) keywordItem;
                                    if (keywordCounts.containsKey(keyword.name)) {
                                        keyword.count = keywordCounts.get(keyword.name);
                                    }
                                    groupKeywords.add(new FlavorKeywordAndGroup(keyword, flavorGroup));
                                }
                                // Within each group, keywords are ordered from the highest count
                                // down.
                                groupKeywords.sort(Comparator.comparing(new FlavorKeywordCountFunction()).reversed());
                                keywordGroups.put(flavorGroup, groupKeywords);
                            }
                            // Groups are visited from the highest FlavorCountSumFunction value
                            // down and handed in that order to ActionConsumer together with the
                            // groups map.
                            keywordGroups.entrySet().stream().sorted(Comparator.comparing(new FlavorCountSumFunction()).reversed())
                                    .forEachOrdered(new ActionConsumer(groups, 1));
                            keywordCounts.clear();
                            if (fragment.isAdded()) {
                                // The groups map reaches the new FlavourFragment as a serializable
                                // argument. The fragment is added hidden into the shared
                                // container, and only the footer binding's chip is animated into
                                // view here.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("FLAVOUR_GROUPS", groups);
                                FlavourFragment newFlavourFragment = new FlavourFragment();
                                newFlavourFragment.setArguments(bundle);
                                fragment.flavourFragment = newFlavourFragment;
                                newFlavourFragment.listener = new DecimalReviewListener(fragment);
                                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                                fragmentTransaction.setReorderingAllowed(true);
                                fragmentTransaction.add(R.id.fragment_container_view, fragment.flavourFragment, null);
                                fragmentTransaction.hide(fragment.flavourFragment);
                                // commitAllowingStateLoss lets the transaction run even after
                                // state has been saved. onViewCreated removes any flavour fragment
                                // restored later, so the one added here is never duplicated.
                                fragmentTransaction.commitAllowingStateLoss();

                                AnimationUtils.showView((Chip) ((ChipScreenBinding) fragment.binding.footerBinding.primaryBinding).primaryView);
                            }
                        }
                    }
                }

                @Override
                public final void onFailure(Call<TasteCharacteristics> apiCall, Throwable throwable) {

                }
            });
        }

        reviewActionsFragment = null;
        mentionsFragment = null;
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Restored child fragments are matched by type, so actions and mentions fragments are
        // reused instead of being added a second time.
        for (Fragment child : childFragmentManager.getFragments()) {
            if (child instanceof ReviewActionsFragment) {
                reviewActionsFragment = (ReviewActionsFragment) child;
            } else if (child instanceof MentionsFragment) {
                mentionsFragment = (MentionsFragment) child;
            } else if (child instanceof FlavourFragment) {
                // A restored flavour fragment gives way to the one the suggestions response adds.
                childFragmentManager.beginTransaction().remove(child).commitAllowingStateLoss();
            }
        }
        FragmentTransaction fragmentTransaction;
        // Only a newly created actions fragment is added, because a restored one is already in the
        // container.
        if (reviewActionsFragment == null) {
            reviewActionsFragment = new ReviewActionsFragment();
            fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.add(R.id.fragment_container_view, reviewActionsFragment, null);
            fragmentTransaction.commitAllowingStateLoss();
        }

        // A one-element array lets the debounce task write the same timestamp that each
        // FlavorUpdateRunnable from the save callback receives. It starts at 0.
        final long[] savedTimeStamp = {0L};
        // The save task runs on an executor thread, so its callback hands the keyword update to
        // the UI thread. It does so only while the activity is not finishing and this fragment is
        // added.
        ReviewSaveTask reviewSaveTask = new ReviewSaveTask(new ReviewCallback(){
            @Override
            public void update(final Editable e, final List<FlavorKeywordAndGroup> flavourKeywords) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (isAdded()) {
                        getActivity().runOnUiThread(new FlavorUpdateRunnable(DecimalReviewFragment.this, e, flavourKeywords, savedTimeStamp, 2));
                    }
                }
            }
        });

        // The listener below is set on whichever mentions fragment is used, restored or new.
        boolean addMentions = mentionsFragment == null;
        if (addMentions) {
            mentionsFragment = new MentionsFragment();
        }
        mentionFragment = mentionsFragment;
        mentionsFragment.listener = new DecimalReviewListener(this);
        childFragmentManager = getChildFragmentManager();
        // Only a new mentions fragment is added, hidden, into the same container as the actions
        // fragment.
        if (addMentions) {
            fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.add(R.id.fragment_container_view, mentionsFragment, null);
            fragmentTransaction.hide(mentionsFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        // The popup must exist before any text change reaches the watcher, because
        // afterTextChanged calls refresh on it.
        mentionHelper = new MentionSuggestionPopup(getActivity(), null, (EditText) binding.contentBinding.reviewNote, this, null, new MentionCallback(this));
        // A cached thread pool that the debounce task submits the single shared save task to.
        ExecutorService service = Executors.newCachedThreadPool();

        timer = new Timer();
        // The watcher shares the timestamp array, the one save task and the pool. It is attached
        // to the field after the accessibility delegate is set and before any saved text is
        // loaded.
        textWatcher = new ReviewTextWatcher(this, savedTimeStamp, reviewSaveTask, service);

        ((EditText) binding.contentBinding.reviewNote).setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public final void sendAccessibilityEvent(View host, int eventType) {
                super.sendAccessibilityEvent(host, eventType);
                // keep the line holding the cursor visible when the selection moves
                if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                    EditText reviewNote = (EditText) binding.contentBinding.reviewNote;
                    int cursorIndex = reviewNote.getSelectionStart();
                    Layout layout = reviewNote.getLayout();
                    if (cursorIndex == -1 || layout == null) {
                        return;
                    }

                    int cursorLine = layout.getLineForOffset(cursorIndex);
                    int lineHeight = reviewNote.getLineHeight();
                    int lineTop = cursorLine * lineHeight;
                    int scrollTop = reviewNote.getScrollY();
                    int maxTop = reviewNote.getHeight() - lineHeight;
                    if (lineTop < scrollTop || lineTop > scrollTop + maxTop) {
                        reviewNote.scrollTo(0, lineTop - (lineTop <= scrollTop ? 0 : maxTop));
                    }
                }
            }
        });

        ((EditText) binding.contentBinding.reviewNote).addTextChangedListener(textWatcher);

        // The watcher is already attached, so loading the view model's text runs afterTextChanged,
        // which posts the text back and starts a debounce. Highlighting then runs with the watcher
        // off.
        String reviewText = viewModel.reviewText.getValue();
        if (!TextUtils.isEmpty(reviewText)) {
            ((EditText) binding.contentBinding.reviewNote).setText(reviewText);
            setWatcherEnabled(false);
            MentionHelper.getInstance().highlightMentions((EditText) binding.contentBinding.reviewNote);
            setWatcherEnabled(true);
        }

        // The alternate hint is used only when the remote config value is exactly "on".
        if ("on".equals(viewModel.appConfig.getString("reviews_copy_testing"))) {
            ((EditText) binding.contentBinding.reviewNote).setHint(R.string.review_text_hint_variation);
        }

        // Called directly because, when no saved text was loaded, no watcher call would ever set
        // the counter.
        updateRemainingCount();

        ((ChipGroup) ((ChipScreenBinding) binding.footerBinding.primaryBinding).secondaryView).setOnCheckedChangeListener((group, checkedId) -> adjustCollapsedLayout());
        binding.chip.setOnClickListener(new ActionClickListener(this, 3));

        // The layout listener runs on every global layout pass of the root.
        binding.root.getViewTreeObserver().addOnGlobalLayoutListener(new DecimalReviewLayoutListener(this));

        if (getActivity() != null) {
            new SoftKeyboardPopup(getActivity(), new ListenerAdapter(this, 17));
        }

        ((EditText) binding.contentBinding.reviewNote).setOnTouchListener(new ViewTouchListener(0));

        // Focus and the keyboard are requested only when isEditable is TRUE; a null value counts
        // as not editable.
        if (Boolean.TRUE.equals(viewModel.isEditable.getValue())) {
            ((EditText) binding.contentBinding.reviewNote).requestFocus();
            showKeyboard();
        }
    }

    @Override
    public final void onDiscard() {
        // Only records the discard event; no state is cleared here.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Discard review activity");
    }

    /** The mention being typed: "@" followed by the start of a username. */
    public static class MentionQuery {
        /**
         * Holds the leading '@' as well, as the text watcher stores it.
         */
        public String username;
    }

    /** Listener of the mention popup: the users it finds go to this fragment's mention list. */
    public static class MentionCallback implements MentionSuggestionPopup.Listener {
        public final DecimalReviewFragment fragment;

        public MentionCallback(DecimalReviewFragment fragment) {
            this.fragment = fragment;
        }
    }
}
