/*
 * Decides whether each onboarding step is done and counts the done steps in each category. A step
 * is first looked up as a stored preference flag keyed by its name. If that flag is unset, a check
 * for that step against login state, local database tables or other preference flags decides the
 * result. A true result is written back to the flag, so later calls return early and completion
 * sticks even if the underlying data later disappears. Category counts walk the category's steps
 * in declaration order and test each one.
 */
package app.ui2;

import com.soltator.CoreApplication;
import com.soltator.UserVintageQueries;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;

import app.auth.AuthManager;
import app.database.AppDatabase;

import java.util.ArrayList;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

public final class Onboarding {
    /** The steps of a category, in declaration order. */
    public static final class Steps {
        private Steps() {
        }

        /**
         * Builds a new list on every call, so a caller may change it without affecting other
         * callers.
         */
        public static ArrayList<OnboardingStep> of(OnboardingCategory category) {
            return OnboardingStep.getStepsForCategory(category);
        }
    }

    public static boolean initialized = false;

    /**
     * Each test may query the database and write preferences, so this is not a cheap call. BASIC
     * checks five steps and returns 0 to 5, while LEVEL_UP checks four.
     */
    public static int countCompletedSteps(OnboardingCategory onboardingCategory) {
        int completed = 0;
        for (OnboardingStep onboardingStep : OnboardingStep.getStepsForCategory(onboardingCategory)) {
            if (Onboarding.isStepCompleted(onboardingStep)) {
                completed++;
            }
        }
        return completed;
    }

    // The profile checklist names getStepTitle and isStepCompleted getStepId and isCompleted.
    public static int getCompletedItems(OnboardingCategory onboardingCategory) {
        return countCompletedSteps(onboardingCategory);
    }

    public static String getStepId(OnboardingStep onboardingStep) {
        return getStepTitle(onboardingStep);
    }

    public static boolean isCompleted(OnboardingStep onboardingStep) {
        return isStepCompleted(onboardingStep);
    }

    /**
     * CREATE_PROFILE reaches the default branch, and SCAN_LABEL leaves the switch to reach the
     * final return.
     */
    public static String getStepTitle(OnboardingStep onboardingStep) {
        switch (onboardingStep) {
            default: {
                return "Create profile";
            }
            case WISHLIST_WINE: {
                return "Wishlist wine";
            }
            case FOLLOW_USER: {
                return "Follow user";
            }
            case COMPARE_WINES: {
                return "Compare wines";
            }
            case SCAN_LIST: {
                return "Scan list";
            }
            case SET_PREF: {
                return "Set preferences";
            }
            case RATE_WINE: {
                return "Rate wine";
            }
            case SEARCH_WINE: {
                return "Search wine";
            }
            case SCAN_LABEL: 
        }
        return "Scan label";
    }

    public static boolean isStepCompleted(OnboardingStep onboardingStep) {
        // The key joins a fixed prefix with the step's enum name, so renaming a constant loses the
        // stored progress for that step.
        boolean bl = CoreApplication.instance.getWinePreferences().getBoolean(android.support.v4.media.e_2.j("profile onboarding ").append(onboardingStep.toString()).toString(), false);
        if (bl) {
            return true;
        }
        // This is reached only when no cached flag is set, and each case computes the current
        // state.
        switch (onboardingStep) {
            default: {
                // CREATE_PROFILE lands here and counts as done whenever a user is logged in.
                bl = AuthManager.isLoggedIn();
                break;
            }
            case WISHLIST_WINE: {
                bl = UserVintageQueries.countWishlistedVintages() > 0;
                break;
            }
            case FOLLOW_USER: {
                // The current user's following count is tried first, with a null check at each
                // level. Otherwise the code counts the locally stored relationships marked as
                // followed by the current user.
                if (AuthManager.getCurrentUser() != null && AuthManager.getCurrentUser().getUserStatistics() != null && AuthManager.getCurrentUser().getUserStatistics().getFollowings_count() > 0) {
                    bl = true;
                    break;
                }
                QueryBuilder queryBuilder = AppDatabase.getDaoSession().getUserRelationshipDao().queryBuilder();
                WhereCondition followedCondition = UserRelationshipDao.Properties.Is_followed_by_me.eq(Boolean.TRUE);
                WhereCondition[] moreConditions = new WhereCondition[0];
                queryBuilder.where(followedCondition, moreConditions);
                bl = queryBuilder.count() > 0L;
                break;
            }
            case COMPARE_WINES: {
                bl = CoreApplication.instance.getWinePreferences().getBoolean("COMPARE_MODE_USED", false);
                break;
            }
            case SCAN_LIST: {
                bl = CoreApplication.instance.getWinePreferences().getBoolean("WINE_LIST_SCANNER_USED", false);
                break;
            }
            case SET_PREF: {
                // Counts stored preferences of type DECLARED, combined with a condition on the
                // user id column. Any matching row marks the step done.
                QueryBuilder queryBuilder = AppDatabase.getUserWinePreferenceDao().queryBuilder();
                WhereCondition.PropertyCondition userCondition = android.support.v4.media.f_2.g(UserWinePreferenceDao.Properties.UserId);
                WhereCondition[] typeConditions = new WhereCondition[]{UserWinePreferenceDao.Properties.TypeOf.eq(TypeOf.DECLARED)};
                queryBuilder.where(userCondition, typeConditions);
                bl = queryBuilder.count() != 0L;
                break;
            }
            case RATE_WINE: {
                bl = UserVintageQueries.countReviewedUserVintages() != 0;
                break;
            }
            case SEARCH_WINE: {
                // Rows in either the explorer search table or the search history table are enough.
                bl = AppDatabase.getDaoSession().getWineExplorerSearchDao().count() != 0L || AppDatabase.getDaoSession().getWineSearchHistoryDao().count() != 0L;
                break;
            }
            case SCAN_LABEL: {
                // Any recent user vintage counts as a scanned label.
                bl = !UserVintageQueries.getRecentUserVintages().isEmpty();
            }
        }
        // Only a true result is stored. A false result is recomputed on the next call, which lets
        // a step become done later.
        if (bl) {
            CoreApplication.instance.getWinePreferences().edit().putBoolean(android.support.v4.media.e_2.j("profile onboarding ").append(onboardingStep.toString()).toString(), true).apply();
        }
        return bl;
    }

    /**
     * Each step belongs to exactly one category, and the declaration order here is the order
     * getStepsForCategory returns.
     */
    public enum OnboardingStep {
        CREATE_PROFILE(OnboardingCategory.BASIC),
        SCAN_LABEL(OnboardingCategory.BASIC),
        SEARCH_WINE(OnboardingCategory.BASIC),
        RATE_WINE(OnboardingCategory.BASIC),
        SET_PREF(OnboardingCategory.BASIC),
        SCAN_LIST(OnboardingCategory.LEVEL_UP),
        COMPARE_WINES(OnboardingCategory.LEVEL_UP),
        FOLLOW_USER(OnboardingCategory.LEVEL_UP),
        WISHLIST_WINE(OnboardingCategory.LEVEL_UP);

        public final OnboardingCategory category;

        OnboardingStep(OnboardingCategory category) {
            this.category = category;
        }

        /**
         * Scans all constants linearly. A category with no steps yields an empty list, never null.
         */
        public static ArrayList<OnboardingStep> getStepsForCategory(OnboardingCategory onboardingCategory) {
            ArrayList<OnboardingStep> steps = new ArrayList<>();
            for (OnboardingStep onboardingStep : values()) {
                if (onboardingStep.category.equals(onboardingCategory)) {
                    steps.add(onboardingStep);
                }
            }
            return steps;
        }
    }

    public enum OnboardingCategory {
        BASIC("Progress bar"),
        LEVEL_UP("Level up");

        /**
         * Holds the string given to the constructor, and title holds the same one.
         */
        public final String label;
        /** The label under the name the analytics calls read. */
        public final String title;

        OnboardingCategory(String label) {
            this.label = label;
            this.title = label;
        }
    }
}
