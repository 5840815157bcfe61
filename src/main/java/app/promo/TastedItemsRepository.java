package app.promo;

import java.util.ArrayList;

import app.filters.TasteProfileFilter;

/**
 * The styles, regions and grapes a user has tasted: those the user rated (the same entries as the
 * taste profile's achievements).
 */
public final class TastedItemsRepository {
    private TastedItemsRepository() {
    }

    public static ArrayList<TasteProfileFilter.Builder> getStyleTastings(long userId) {
        return AchievementRepository.getStyleAchievements(userId);
    }

    public static ArrayList<TasteProfileFilter.Builder> getRegionTastings(long userId) {
        return AchievementRepository.getRegionAchievements(userId);
    }

    public static ArrayList<TasteProfileFilter.Builder> getGrapeTastings(long userId) {
        return AchievementRepository.getGrapeAchievements(userId);
    }
}
