/*
 * Builds one greenDAO session over a single Database and exposes a config and a DAO for each of 95
 * entity types through getters. The constructor runs three passes in a fixed order. First it takes
 * every config out of the caller's map and runs initIdentityScope(type) on the value it keeps.
 * Then it builds every DAO from its kept config and this session, and finally it registers every
 * DAO under its entity class in the base class. This order means no DAO sees an unprepared config
 * and no registration sees a missing DAO. clear() later walks the same 95 configs and empties
 * their identity scopes, leaving every DAO and the public profile object in place.
 */
package com.soltator.databasemanager.vivinomodels;

import app.util.TextHelpers;

import org.greenrobot.greendao.AbstractDaoSession;

import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.Database;

/**
 * Extends greenDAO's AbstractDaoSession, which stores the Database from super(db) for
 * session-level work such as runInTx and keeps the entity-class-to-DAO registry that registerDao
 * fills. Session-level calls that take an entity or an entity class, such as insert, load or
 * queryBuilder, find their DAO through that registry. An entity type therefore gets session-level
 * access only if the constructor registers it.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, in the same order as the DAO fields below. Each is assigned exactly once
     * in the constructor, and initIdentityScope(type) has run on it. clear() walks this same list.
     */
    private final DaoConfig activityDaoConfig;
    /**
     * All config fields are final, so javac rejects the class unless the constructor assigns each
     * one exactly once on every path. That check covers the assignments but not the matching
     * clearIdentityScope() lines in clear(), which have to be kept in step by hand.
     */
    private final DaoConfig activityStatisticsDaoConfig;
    private final DaoConfig adventureDaoConfig;
    private final DaoConfig awardDaoConfig;
    private final DaoConfig badgesDaoConfig;
    private final DaoConfig cartDaoConfig;
    private final DaoConfig cartItemDaoConfig;
    private final DaoConfig cellarHistoryDaoConfig;
    private final DaoConfig communityReviewDaoConfig;
    private final DaoConfig competitionDaoConfig;
    private final DaoConfig correctionCommentDaoConfig;
    private final DaoConfig correctionsDaoConfig;
    private final DaoConfig countryDaoConfig;
    private final DaoConfig dbCurrencyDaoConfig;
    private final DaoConfig detectionRuleDaoConfig;
    private final DaoConfig drinkingWindowDaoConfig;
    private final DaoConfig followingReviewDaoConfig;
    private final DaoConfig foodDaoConfig;
    private final DaoConfig foodToWineDaoConfig;
    private final DaoConfig foodToWineStyleDaoConfig;
    private final DaoConfig grapeDaoConfig;
    private final DaoConfig grapeToCorrectionsDaoConfig;
    private final DaoConfig grapeToCountryDaoConfig;
    private final DaoConfig grapeToRegionDaoConfig;
    private final DaoConfig grapeToVintageDaoConfig;
    private final DaoConfig grapeToWineDaoConfig;
    private final DaoConfig grapeToWineStyleDaoConfig;
    private final DaoConfig helpfulReviewDaoConfig;
    private final DaoConfig itemCountDaoConfig;
    private final DaoConfig labelScanDaoConfig;
    private final DaoConfig lastActivityDaoConfig;
    private final DaoConfig latestReviewDaoConfig;
    private final DaoConfig lightWineryDaoConfig;
    private final DaoConfig marketPriceDaoConfig;
    private final DaoConfig marketSettingsDaoConfig;
    private final DaoConfig matchPercentageDaoConfig;
    private final DaoConfig medianDaoConfig;
    private final DaoConfig merchantDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig notificationParametersDaoConfig;
    private final DaoConfig notificationStatusDaoConfig;
    private final DaoConfig otherFollowersDaoConfig;
    private final DaoConfig placeDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig priceDaoConfig;
    private final DaoConfig priceAvailabilityDaoConfig;
    private final DaoConfig quickCompareDaoConfig;
    private final DaoConfig rankingDaoConfig;
    private final DaoConfig regionDaoConfig;
    private final DaoConfig reviewDaoConfig;
    private final DaoConfig smartOrderDaoConfig;
    private final DaoConfig storyDaoConfig;
    private final DaoConfig topListDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userAdventureDaoConfig;
    private final DaoConfig userCellarDaoConfig;
    private final DaoConfig userContextDaoConfig;
    private final DaoConfig userNotificationDaoConfig;
    private final DaoConfig userPriceRangeDaoConfig;
    private final DaoConfig userRatedGrapeDaoConfig;
    private final DaoConfig userRatedRegionDaoConfig;
    private final DaoConfig userRelationshipDaoConfig;
    private final DaoConfig userStatisticsDaoConfig;
    private final DaoConfig userVintageDaoConfig;
    private final DaoConfig userWinePreferenceDaoConfig;
    private final DaoConfig userWineStyleDaoConfig;
    private final DaoConfig usersFbFriendsDaoConfig;
    private final DaoConfig viewToActivityDaoConfig;
    private final DaoConfig vintageDaoConfig;
    private final DaoConfig vintageRankingDaoConfig;
    private final DaoConfig vintageReviewDaoConfig;
    private final DaoConfig vintageStatisticsDaoConfig;
    private final DaoConfig vintageTopListRankingDaoConfig;
    private final DaoConfig volumeDaoConfig;
    private final DaoConfig wineDaoConfig;
    private final DaoConfig wineBandInteractionDaoConfig;
    private final DaoConfig wineCriticDaoConfig;
    private final DaoConfig wineCriticReviewDaoConfig;
    private final DaoConfig wineExplorerSearchDaoConfig;
    private final DaoConfig wineFactsDaoConfig;
    private final DaoConfig wineImageDaoConfig;
    private final DaoConfig wineRankingDaoConfig;
    private final DaoConfig wineSearchHistoryDaoConfig;
    private final DaoConfig wineStatisticsDaoConfig;
    private final DaoConfig wineStyleDaoConfig;
    private final DaoConfig wineStyleFactsDaoConfig;
    private final DaoConfig wineStyleLevelDaoConfig;
    private final DaoConfig wineStyleLevelUpDaoConfig;
    private final DaoConfig wineStyleRelatedDaoConfig;
    private final DaoConfig wineTypeDaoConfig;
    private final DaoConfig wineryDaoConfig;
    private final DaoConfig wineryGroupDaoConfig;
    private final DaoConfig wineryReviewDaoConfig;
    private final DaoConfig winerySponsorshipDaoConfig;
    /**
     * Last config field. Adding an entity type means adding, in the same relative place, a config
     * assignment with initIdentityScope(type), a DAO field, its construction, its registerDao
     * call, its line in clear() and a getter. Only a missing final-field assignment is reported by
     * the compiler. A forgotten clear() line compiles and leaves that type's identity scope
     * uncleared with no error.
     */
    private final DaoConfig wineryStatisticsDaoConfig;

    /**
     * Each DAO field is final and set once, in the constructor's second pass, from the config of
     * the same name, so within one session it refers to one DAO for the session's whole life. Two
     * sessions built from the same map hold different DAO objects.
     */
    private final ActivityDao activityDao;
    private final ActivityStatisticsDao activityStatisticsDao;
    private final AdventureDao adventureDao;
    private final AwardDao awardDao;
    private final BadgesDao badgesDao;
    private final CartDao cartDao;
    private final CartItemDao cartItemDao;
    private final CellarHistoryDao cellarHistoryDao;
    private final CommunityReviewDao communityReviewDao;
    private final CompetitionDao competitionDao;
    private final CorrectionCommentDao correctionCommentDao;
    private final CorrectionsDao correctionsDao;
    private final CountryDao countryDao;
    private final DbCurrencyDao dbCurrencyDao;
    private final DetectionRuleDao detectionRuleDao;
    private final DrinkingWindowDao drinkingWindowDao;
    private final FollowingReviewDao followingReviewDao;
    private final FoodDao foodDao;
    private final FoodToWineDao foodToWineDao;
    private final FoodToWineStyleDao foodToWineStyleDao;
    private final GrapeDao grapeDao;
    private final GrapeToCorrectionsDao grapeToCorrectionsDao;
    private final GrapeToCountryDao grapeToCountryDao;
    private final GrapeToRegionDao grapeToRegionDao;
    private final GrapeToVintageDao grapeToVintageDao;
    private final GrapeToWineDao grapeToWineDao;
    private final GrapeToWineStyleDao grapeToWineStyleDao;
    private final HelpfulReviewDao helpfulReviewDao;
    private final ItemCountDao itemCountDao;
    private final LabelScanDao labelScanDao;
    private final LastActivityDao lastActivityDao;
    private final LatestReviewDao latestReviewDao;
    private final LightWineryDao lightWineryDao;
    private final MarketPriceDao marketPriceDao;
    private final MarketSettingsDao marketSettingsDao;
    private final MatchPercentageDao matchPercentageDao;
    private final MedianDao medianDao;
    private final MerchantDao merchantDao;
    private final NotificationDao notificationDao;
    private final NotificationParametersDao notificationParametersDao;
    private final NotificationStatusDao notificationStatusDao;
    private final OtherFollowersDao otherFollowersDao;
    private final PlaceDao placeDao;
    private final PlanDao planDao;
    private final PriceDao priceDao;
    private final PriceAvailabilityDao priceAvailabilityDao;
    private final QuickCompareDao quickCompareDao;
    private final RankingDao rankingDao;
    private final RegionDao regionDao;
    private final ReviewDao reviewDao;
    private final SmartOrderDao smartOrderDao;
    private final StoryDao storyDao;
    private final TopListDao topListDao;
    private final UserDao userDao;
    // The signed-in user as the preferences give it (app.ui2.ProfileFiller fills it after a logout)
    public final User profile = new User();
    private final UserAdventureDao userAdventureDao;
    private final UserCellarDao userCellarDao;
    private final UserContextDao userContextDao;
    private final UserNotificationDao userNotificationDao;
    private final UserPriceRangeDao userPriceRangeDao;
    private final UserRatedGrapeDao userRatedGrapeDao;
    private final UserRatedRegionDao userRatedRegionDao;
    private final UserRelationshipDao userRelationshipDao;
    private final UserStatisticsDao userStatisticsDao;
    private final UserVintageDao userVintageDao;
    private final UserWinePreferenceDao userWinePreferenceDao;
    private final UserWineStyleDao userWineStyleDao;
    private final UsersFbFriendsDao usersFbFriendsDao;
    private final ViewToActivityDao viewToActivityDao;
    private final VintageDao vintageDao;
    private final VintageRankingDao vintageRankingDao;
    private final VintageReviewDao vintageReviewDao;
    private final VintageStatisticsDao vintageStatisticsDao;
    private final VintageTopListRankingDao vintageTopListRankingDao;
    private final VolumeDao volumeDao;
    private final WineDao wineDao;
    private final WineBandInteractionDao wineBandInteractionDao;
    private final WineCriticDao wineCriticDao;
    private final WineCriticReviewDao wineCriticReviewDao;
    private final WineExplorerSearchDao wineExplorerSearchDao;
    private final WineFactsDao wineFactsDao;
    private final WineImageDao wineImageDao;
    private final WineRankingDao wineRankingDao;
    private final WineSearchHistoryDao wineSearchHistoryDao;
    private final WineStatisticsDao wineStatisticsDao;
    private final WineStyleDao wineStyleDao;
    private final WineStyleFactsDao wineStyleFactsDao;
    private final WineStyleLevelDao wineStyleLevelDao;
    private final WineStyleLevelUpDao wineStyleLevelUpDao;
    private final WineStyleRelatedDao wineStyleRelatedDao;
    private final WineTypeDao wineTypeDao;
    private final WineryDao wineryDao;
    private final WineryGroupDao wineryGroupDao;
    private final WineryReviewDao wineryReviewDao;
    private final WinerySponsorshipDao winerySponsorshipDao;
    /**
     * Last DAO field. The DAO fields follow the config order, and profile is the only non-DAO
     * field placed among them. The construction, registration and clear passes do not handle
     * profile.
     */
    private final WineryStatisticsDao wineryStatisticsDao;

    /**
     * Creates a new {@link DaoSession} instance.
     *
     * @param db   the database to be used.
     * @param type the identity scope type.
     * @param map  the map holding the config of every DAO class.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        // Java requires super(db) to come first. After it the base class holds db, and the profile
        // initializer runs before the next statement.
        super(db);

        // Worked trace for one type. map.get(ActivityDao.class) yields the entry keyed by the DAO
        // class, and copyWithSource turns it into activityDaoConfig. initIdentityScope(type) then
        // prepares that value. The second pass builds activityDao from it, the third registers
        // activityDao under Activity.class, and clear() empties it first in its list. The map is
        // keyed by DAO class while the registry is keyed by entity class.
        DaoConfig activitySource = map.get(ActivityDao.class);
        // The same map entry is passed as both arguments. The session keeps whatever
        // copyWithSource returns, not the map entry itself, and that returned value is what the
        // DAO receives and what clear() later acts on. If the returned value is null, the
        // initIdentityScope(type) call on the next line throws NullPointerException.
        activityDaoConfig = TextHelpers.copyWithSource(activitySource, activitySource);
        activityDaoConfig.initIdentityScope(type);

        // Each block uses its own local and its own map key, so one type's entry is not passed to
        // another type's copy call. When copying a block for a new type, rename the local in all
        // three places, including both copyWithSource arguments.
        DaoConfig activityStatisticsSource = map.get(ActivityStatisticsDao.class);
        activityStatisticsDaoConfig = TextHelpers.copyWithSource(activityStatisticsSource, activityStatisticsSource);
        activityStatisticsDaoConfig.initIdentityScope(type);

        DaoConfig adventureSource = map.get(AdventureDao.class);
        adventureDaoConfig = TextHelpers.copyWithSource(adventureSource, adventureSource);
        adventureDaoConfig.initIdentityScope(type);

        DaoConfig awardSource = map.get(AwardDao.class);
        awardDaoConfig = TextHelpers.copyWithSource(awardSource, awardSource);
        awardDaoConfig.initIdentityScope(type);

        DaoConfig badgesSource = map.get(BadgesDao.class);
        badgesDaoConfig = TextHelpers.copyWithSource(badgesSource, badgesSource);
        badgesDaoConfig.initIdentityScope(type);

        DaoConfig cartSource = map.get(CartDao.class);
        cartDaoConfig = TextHelpers.copyWithSource(cartSource, cartSource);
        cartDaoConfig.initIdentityScope(type);

        DaoConfig cartItemSource = map.get(CartItemDao.class);
        cartItemDaoConfig = TextHelpers.copyWithSource(cartItemSource, cartItemSource);
        cartItemDaoConfig.initIdentityScope(type);

        DaoConfig cellarHistorySource = map.get(CellarHistoryDao.class);
        cellarHistoryDaoConfig = TextHelpers.copyWithSource(cellarHistorySource, cellarHistorySource);
        cellarHistoryDaoConfig.initIdentityScope(type);

        DaoConfig communityReviewSource = map.get(CommunityReviewDao.class);
        communityReviewDaoConfig = TextHelpers.copyWithSource(communityReviewSource, communityReviewSource);
        communityReviewDaoConfig.initIdentityScope(type);

        DaoConfig competitionSource = map.get(CompetitionDao.class);
        competitionDaoConfig = TextHelpers.copyWithSource(competitionSource, competitionSource);
        competitionDaoConfig.initIdentityScope(type);

        DaoConfig correctionCommentSource = map.get(CorrectionCommentDao.class);
        correctionCommentDaoConfig = TextHelpers.copyWithSource(correctionCommentSource, correctionCommentSource);
        correctionCommentDaoConfig.initIdentityScope(type);

        DaoConfig correctionsSource = map.get(CorrectionsDao.class);
        correctionsDaoConfig = TextHelpers.copyWithSource(correctionsSource, correctionsSource);
        correctionsDaoConfig.initIdentityScope(type);

        DaoConfig countrySource = map.get(CountryDao.class);
        countryDaoConfig = TextHelpers.copyWithSource(countrySource, countrySource);
        countryDaoConfig.initIdentityScope(type);

        DaoConfig dbCurrencySource = map.get(DbCurrencyDao.class);
        dbCurrencyDaoConfig = TextHelpers.copyWithSource(dbCurrencySource, dbCurrencySource);
        dbCurrencyDaoConfig.initIdentityScope(type);

        DaoConfig detectionRuleSource = map.get(DetectionRuleDao.class);
        detectionRuleDaoConfig = TextHelpers.copyWithSource(detectionRuleSource, detectionRuleSource);
        detectionRuleDaoConfig.initIdentityScope(type);

        DaoConfig drinkingWindowSource = map.get(DrinkingWindowDao.class);
        drinkingWindowDaoConfig = TextHelpers.copyWithSource(drinkingWindowSource, drinkingWindowSource);
        drinkingWindowDaoConfig.initIdentityScope(type);

        DaoConfig followingReviewSource = map.get(FollowingReviewDao.class);
        followingReviewDaoConfig = TextHelpers.copyWithSource(followingReviewSource, followingReviewSource);
        followingReviewDaoConfig.initIdentityScope(type);

        DaoConfig foodSource = map.get(FoodDao.class);
        foodDaoConfig = TextHelpers.copyWithSource(foodSource, foodSource);
        foodDaoConfig.initIdentityScope(type);

        DaoConfig foodToWineSource = map.get(FoodToWineDao.class);
        foodToWineDaoConfig = TextHelpers.copyWithSource(foodToWineSource, foodToWineSource);
        foodToWineDaoConfig.initIdentityScope(type);

        DaoConfig foodToWineStyleSource = map.get(FoodToWineStyleDao.class);
        foodToWineStyleDaoConfig = TextHelpers.copyWithSource(foodToWineStyleSource, foodToWineStyleSource);
        foodToWineStyleDaoConfig.initIdentityScope(type);

        // The grape block starts here. GrapeDao and the six GrapeTo... DAOs after it each read
        // their own map entry by their own DAO class, so these seven configs come from seven
        // separate lookups.
        DaoConfig grapeSource = map.get(GrapeDao.class);
        grapeDaoConfig = TextHelpers.copyWithSource(grapeSource, grapeSource);
        grapeDaoConfig.initIdentityScope(type);

        DaoConfig grapeToCorrectionsSource = map.get(GrapeToCorrectionsDao.class);
        grapeToCorrectionsDaoConfig = TextHelpers.copyWithSource(grapeToCorrectionsSource, grapeToCorrectionsSource);
        grapeToCorrectionsDaoConfig.initIdentityScope(type);

        DaoConfig grapeToCountrySource = map.get(GrapeToCountryDao.class);
        grapeToCountryDaoConfig = TextHelpers.copyWithSource(grapeToCountrySource, grapeToCountrySource);
        grapeToCountryDaoConfig.initIdentityScope(type);

        DaoConfig grapeToRegionSource = map.get(GrapeToRegionDao.class);
        grapeToRegionDaoConfig = TextHelpers.copyWithSource(grapeToRegionSource, grapeToRegionSource);
        grapeToRegionDaoConfig.initIdentityScope(type);

        DaoConfig grapeToVintageSource = map.get(GrapeToVintageDao.class);
        grapeToVintageDaoConfig = TextHelpers.copyWithSource(grapeToVintageSource, grapeToVintageSource);
        grapeToVintageDaoConfig.initIdentityScope(type);

        DaoConfig grapeToWineSource = map.get(GrapeToWineDao.class);
        grapeToWineDaoConfig = TextHelpers.copyWithSource(grapeToWineSource, grapeToWineSource);
        grapeToWineDaoConfig.initIdentityScope(type);

        DaoConfig grapeToWineStyleSource = map.get(GrapeToWineStyleDao.class);
        grapeToWineStyleDaoConfig = TextHelpers.copyWithSource(grapeToWineStyleSource, grapeToWineStyleSource);
        grapeToWineStyleDaoConfig.initIdentityScope(type);

        DaoConfig helpfulReviewSource = map.get(HelpfulReviewDao.class);
        helpfulReviewDaoConfig = TextHelpers.copyWithSource(helpfulReviewSource, helpfulReviewSource);
        helpfulReviewDaoConfig.initIdentityScope(type);

        DaoConfig itemCountSource = map.get(ItemCountDao.class);
        itemCountDaoConfig = TextHelpers.copyWithSource(itemCountSource, itemCountSource);
        itemCountDaoConfig.initIdentityScope(type);

        DaoConfig labelScanSource = map.get(LabelScanDao.class);
        labelScanDaoConfig = TextHelpers.copyWithSource(labelScanSource, labelScanSource);
        labelScanDaoConfig.initIdentityScope(type);

        DaoConfig lastActivitySource = map.get(LastActivityDao.class);
        lastActivityDaoConfig = TextHelpers.copyWithSource(lastActivitySource, lastActivitySource);
        lastActivityDaoConfig.initIdentityScope(type);

        DaoConfig latestReviewSource = map.get(LatestReviewDao.class);
        latestReviewDaoConfig = TextHelpers.copyWithSource(latestReviewSource, latestReviewSource);
        latestReviewDaoConfig.initIdentityScope(type);

        DaoConfig lightWinerySource = map.get(LightWineryDao.class);
        lightWineryDaoConfig = TextHelpers.copyWithSource(lightWinerySource, lightWinerySource);
        lightWineryDaoConfig.initIdentityScope(type);

        DaoConfig marketPriceSource = map.get(MarketPriceDao.class);
        marketPriceDaoConfig = TextHelpers.copyWithSource(marketPriceSource, marketPriceSource);
        marketPriceDaoConfig.initIdentityScope(type);

        DaoConfig marketSettingsSource = map.get(MarketSettingsDao.class);
        marketSettingsDaoConfig = TextHelpers.copyWithSource(marketSettingsSource, marketSettingsSource);
        marketSettingsDaoConfig.initIdentityScope(type);

        DaoConfig matchPercentageSource = map.get(MatchPercentageDao.class);
        matchPercentageDaoConfig = TextHelpers.copyWithSource(matchPercentageSource, matchPercentageSource);
        matchPercentageDaoConfig.initIdentityScope(type);

        DaoConfig medianSource = map.get(MedianDao.class);
        medianDaoConfig = TextHelpers.copyWithSource(medianSource, medianSource);
        medianDaoConfig.initIdentityScope(type);

        DaoConfig merchantSource = map.get(MerchantDao.class);
        merchantDaoConfig = TextHelpers.copyWithSource(merchantSource, merchantSource);
        merchantDaoConfig.initIdentityScope(type);

        // The three notification configs (NotificationDao, NotificationParametersDao,
        // NotificationStatusDao) are fetched with three distinct keys. If the map lacks one of
        // them, map.get returns null and that null is what copyWithSource receives as both source
        // arguments.
        DaoConfig notificationSource = map.get(NotificationDao.class);
        notificationDaoConfig = TextHelpers.copyWithSource(notificationSource, notificationSource);
        notificationDaoConfig.initIdentityScope(type);

        DaoConfig notificationParametersSource = map.get(NotificationParametersDao.class);
        notificationParametersDaoConfig = TextHelpers.copyWithSource(notificationParametersSource, notificationParametersSource);
        notificationParametersDaoConfig.initIdentityScope(type);

        DaoConfig notificationStatusSource = map.get(NotificationStatusDao.class);
        notificationStatusDaoConfig = TextHelpers.copyWithSource(notificationStatusSource, notificationStatusSource);
        notificationStatusDaoConfig.initIdentityScope(type);

        DaoConfig otherFollowersSource = map.get(OtherFollowersDao.class);
        otherFollowersDaoConfig = TextHelpers.copyWithSource(otherFollowersSource, otherFollowersSource);
        otherFollowersDaoConfig.initIdentityScope(type);

        DaoConfig placeSource = map.get(PlaceDao.class);
        placeDaoConfig = TextHelpers.copyWithSource(placeSource, placeSource);
        placeDaoConfig.initIdentityScope(type);

        DaoConfig planSource = map.get(PlanDao.class);
        planDaoConfig = TextHelpers.copyWithSource(planSource, planSource);
        planDaoConfig.initIdentityScope(type);

        DaoConfig priceSource = map.get(PriceDao.class);
        priceDaoConfig = TextHelpers.copyWithSource(priceSource, priceSource);
        priceDaoConfig.initIdentityScope(type);

        DaoConfig priceAvailabilitySource = map.get(PriceAvailabilityDao.class);
        priceAvailabilityDaoConfig = TextHelpers.copyWithSource(priceAvailabilitySource, priceAvailabilitySource);
        priceAvailabilityDaoConfig.initIdentityScope(type);

        DaoConfig quickCompareSource = map.get(QuickCompareDao.class);
        quickCompareDaoConfig = TextHelpers.copyWithSource(quickCompareSource, quickCompareSource);
        quickCompareDaoConfig.initIdentityScope(type);

        DaoConfig rankingSource = map.get(RankingDao.class);
        rankingDaoConfig = TextHelpers.copyWithSource(rankingSource, rankingSource);
        rankingDaoConfig.initIdentityScope(type);

        DaoConfig regionSource = map.get(RegionDao.class);
        regionDaoConfig = TextHelpers.copyWithSource(regionSource, regionSource);
        regionDaoConfig.initIdentityScope(type);

        DaoConfig reviewSource = map.get(ReviewDao.class);
        reviewDaoConfig = TextHelpers.copyWithSource(reviewSource, reviewSource);
        reviewDaoConfig.initIdentityScope(type);

        DaoConfig smartOrderSource = map.get(SmartOrderDao.class);
        smartOrderDaoConfig = TextHelpers.copyWithSource(smartOrderSource, smartOrderSource);
        smartOrderDaoConfig.initIdentityScope(type);

        DaoConfig storySource = map.get(StoryDao.class);
        storyDaoConfig = TextHelpers.copyWithSource(storySource, storySource);
        storyDaoConfig.initIdentityScope(type);

        DaoConfig topListSource = map.get(TopListDao.class);
        topListDaoConfig = TextHelpers.copyWithSource(topListSource, topListSource);
        topListDaoConfig.initIdentityScope(type);

        // UserDao's config follows the same copyWithSource path as its neighbours. It has no link
        // to the profile field, which receives no config and no DAO from this constructor.
        DaoConfig userSource = map.get(UserDao.class);
        userDaoConfig = TextHelpers.copyWithSource(userSource, userSource);
        userDaoConfig.initIdentityScope(type);

        DaoConfig userAdventureSource = map.get(UserAdventureDao.class);
        userAdventureDaoConfig = TextHelpers.copyWithSource(userAdventureSource, userAdventureSource);
        userAdventureDaoConfig.initIdentityScope(type);

        // Last block of the copyWithSource group, the 56th config counted from activityDaoConfig.
        DaoConfig userCellarSource = map.get(UserCellarDao.class);
        userCellarDaoConfig = TextHelpers.copyWithSource(userCellarSource, userCellarSource);
        userCellarDaoConfig.initIdentityScope(type);

        // From UserContextDao to the end, the config is the value returned by clone() on the map
        // entry, not the result of copyWithSource. The remaining 39 entries follow this pattern,
        // so the split is 56 plus 39, 95 in all. A missing map entry fails here with
        // NullPointerException when clone() is called on null. After this point the two groups are
        // handled identically: initIdentityScope, then DAO construction, registration and clear().
        userContextDaoConfig = map.get(UserContextDao.class).clone();
        // As in the first group, initIdentityScope runs on the value the session keeps. If clone()
        // returns null, this call throws, so a constructed session never holds a null config.
        userContextDaoConfig.initIdentityScope(type);

        // As with every call in this group, clone() gives the session its own DaoConfig object.
        // The identity scope that initIdentityScope(type) creates therefore sits on that object
        // and not on the map entry. A second session built from the same map gets fresh clones and
        // separate scopes.
        userNotificationDaoConfig = map.get(UserNotificationDao.class).clone();
        userNotificationDaoConfig.initIdentityScope(type);

        userPriceRangeDaoConfig = map.get(UserPriceRangeDao.class).clone();
        userPriceRangeDaoConfig.initIdentityScope(type);

        userRatedGrapeDaoConfig = map.get(UserRatedGrapeDao.class).clone();
        userRatedGrapeDaoConfig.initIdentityScope(type);

        userRatedRegionDaoConfig = map.get(UserRatedRegionDao.class).clone();
        userRatedRegionDaoConfig.initIdentityScope(type);

        userRelationshipDaoConfig = map.get(UserRelationshipDao.class).clone();
        userRelationshipDaoConfig.initIdentityScope(type);

        userStatisticsDaoConfig = map.get(UserStatisticsDao.class).clone();
        userStatisticsDaoConfig.initIdentityScope(type);

        userVintageDaoConfig = map.get(UserVintageDao.class).clone();
        userVintageDaoConfig.initIdentityScope(type);

        userWinePreferenceDaoConfig = map.get(UserWinePreferenceDao.class).clone();
        userWinePreferenceDaoConfig.initIdentityScope(type);

        userWineStyleDaoConfig = map.get(UserWineStyleDao.class).clone();
        userWineStyleDaoConfig.initIdentityScope(type);

        usersFbFriendsDaoConfig = map.get(UsersFbFriendsDao.class).clone();
        usersFbFriendsDaoConfig.initIdentityScope(type);

        viewToActivityDaoConfig = map.get(ViewToActivityDao.class).clone();
        viewToActivityDaoConfig.initIdentityScope(type);

        // The vintage block begins here. VintageDao and the four configs after it are five
        // separate clones. A missing entry for any of them stops the constructor at its clone()
        // call, before the DAO pass has built any DAO.
        vintageDaoConfig = map.get(VintageDao.class).clone();
        vintageDaoConfig.initIdentityScope(type);

        vintageRankingDaoConfig = map.get(VintageRankingDao.class).clone();
        vintageRankingDaoConfig.initIdentityScope(type);

        vintageReviewDaoConfig = map.get(VintageReviewDao.class).clone();
        vintageReviewDaoConfig.initIdentityScope(type);

        vintageStatisticsDaoConfig = map.get(VintageStatisticsDao.class).clone();
        vintageStatisticsDaoConfig.initIdentityScope(type);

        vintageTopListRankingDaoConfig = map.get(VintageTopListRankingDao.class).clone();
        vintageTopListRankingDaoConfig.initIdentityScope(type);

        volumeDaoConfig = map.get(VolumeDao.class).clone();
        volumeDaoConfig.initIdentityScope(type);

        // Example of the clone path: map.get(WineDao.class) returns the entry, clone() yields
        // wineDaoConfig, and initIdentityScope(type) runs on wineDaoConfig alone. With
        // IdentityScopeType.None no scope is created, so the DAO later built from this config does
        // not cache loaded Wine objects by key.
        wineDaoConfig = map.get(WineDao.class).clone();
        wineDaoConfig.initIdentityScope(type);

        wineBandInteractionDaoConfig = map.get(WineBandInteractionDao.class).clone();
        wineBandInteractionDaoConfig.initIdentityScope(type);

        wineCriticDaoConfig = map.get(WineCriticDao.class).clone();
        wineCriticDaoConfig.initIdentityScope(type);

        wineCriticReviewDaoConfig = map.get(WineCriticReviewDao.class).clone();
        wineCriticReviewDaoConfig.initIdentityScope(type);

        wineExplorerSearchDaoConfig = map.get(WineExplorerSearchDao.class).clone();
        wineExplorerSearchDaoConfig.initIdentityScope(type);

        wineFactsDaoConfig = map.get(WineFactsDao.class).clone();
        wineFactsDaoConfig.initIdentityScope(type);

        wineImageDaoConfig = map.get(WineImageDao.class).clone();
        wineImageDaoConfig.initIdentityScope(type);

        wineRankingDaoConfig = map.get(WineRankingDao.class).clone();
        wineRankingDaoConfig.initIdentityScope(type);

        wineSearchHistoryDaoConfig = map.get(WineSearchHistoryDao.class).clone();
        wineSearchHistoryDaoConfig.initIdentityScope(type);

        wineStatisticsDaoConfig = map.get(WineStatisticsDao.class).clone();
        wineStatisticsDaoConfig.initIdentityScope(type);

        wineStyleDaoConfig = map.get(WineStyleDao.class).clone();
        wineStyleDaoConfig.initIdentityScope(type);

        wineStyleFactsDaoConfig = map.get(WineStyleFactsDao.class).clone();
        wineStyleFactsDaoConfig.initIdentityScope(type);

        wineStyleLevelDaoConfig = map.get(WineStyleLevelDao.class).clone();
        wineStyleLevelDaoConfig.initIdentityScope(type);

        wineStyleLevelUpDaoConfig = map.get(WineStyleLevelUpDao.class).clone();
        wineStyleLevelUpDaoConfig.initIdentityScope(type);

        wineStyleRelatedDaoConfig = map.get(WineStyleRelatedDao.class).clone();
        wineStyleRelatedDaoConfig.initIdentityScope(type);

        wineTypeDaoConfig = map.get(WineTypeDao.class).clone();
        wineTypeDaoConfig.initIdentityScope(type);

        // WineryDao and the four configs after it (group, review, sponsorship, statistics) end the
        // clone group. They are also the last five entries that clear() walks.
        wineryDaoConfig = map.get(WineryDao.class).clone();
        wineryDaoConfig.initIdentityScope(type);

        wineryGroupDaoConfig = map.get(WineryGroupDao.class).clone();
        wineryGroupDaoConfig.initIdentityScope(type);

        wineryReviewDaoConfig = map.get(WineryReviewDao.class).clone();
        wineryReviewDaoConfig.initIdentityScope(type);

        winerySponsorshipDaoConfig = map.get(WinerySponsorshipDao.class).clone();
        winerySponsorshipDaoConfig.initIdentityScope(type);

        // The 95th and last config. Past this line every config field is assigned and prepared,
        // which the DAO pass below relies on.
        wineryStatisticsDaoConfig = map.get(WineryStatisticsDao.class).clone();
        wineryStatisticsDaoConfig.initIdentityScope(type);

        // DAOs are constructed only after every config has been set up, so each one receives a
        // config on which initIdentityScope already ran. Each constructor gets this session while
        // the session's own constructor is still running. At that point the DAO fields assigned
        // further down are still null, and so are their getters. For example, while ActivityDao is
        // being built, getWineDao() returns null.
        activityDao = new ActivityDao(activityDaoConfig, this);
        // Each DAO receives exactly the config object stored in the matching field. greenDAO's
        // AbstractDao takes its identity scope from the config it is given, so clear() acting on
        // that field empties the same scope this DAO reads from.
        activityStatisticsDao = new ActivityStatisticsDao(activityStatisticsDaoConfig, this);
        adventureDao = new AdventureDao(adventureDaoConfig, this);
        awardDao = new AwardDao(awardDaoConfig, this);
        badgesDao = new BadgesDao(badgesDaoConfig, this);
        cartDao = new CartDao(cartDaoConfig, this);
        cartItemDao = new CartItemDao(cartItemDaoConfig, this);
        cellarHistoryDao = new CellarHistoryDao(cellarHistoryDaoConfig, this);
        communityReviewDao = new CommunityReviewDao(communityReviewDaoConfig, this);
        competitionDao = new CompetitionDao(competitionDaoConfig, this);
        correctionCommentDao = new CorrectionCommentDao(correctionCommentDaoConfig, this);
        correctionsDao = new CorrectionsDao(correctionsDaoConfig, this);
        countryDao = new CountryDao(countryDaoConfig, this);
        dbCurrencyDao = new DbCurrencyDao(dbCurrencyDaoConfig, this);
        detectionRuleDao = new DetectionRuleDao(detectionRuleDaoConfig, this);
        drinkingWindowDao = new DrinkingWindowDao(drinkingWindowDaoConfig, this);
        followingReviewDao = new FollowingReviewDao(followingReviewDaoConfig, this);
        foodDao = new FoodDao(foodDaoConfig, this);
        foodToWineDao = new FoodToWineDao(foodToWineDaoConfig, this);
        foodToWineStyleDao = new FoodToWineStyleDao(foodToWineStyleDaoConfig, this);
        grapeDao = new GrapeDao(grapeDaoConfig, this);
        grapeToCorrectionsDao = new GrapeToCorrectionsDao(grapeToCorrectionsDaoConfig, this);
        grapeToCountryDao = new GrapeToCountryDao(grapeToCountryDaoConfig, this);
        grapeToRegionDao = new GrapeToRegionDao(grapeToRegionDaoConfig, this);
        grapeToVintageDao = new GrapeToVintageDao(grapeToVintageDaoConfig, this);
        grapeToWineDao = new GrapeToWineDao(grapeToWineDaoConfig, this);
        grapeToWineStyleDao = new GrapeToWineStyleDao(grapeToWineStyleDaoConfig, this);
        helpfulReviewDao = new HelpfulReviewDao(helpfulReviewDaoConfig, this);
        itemCountDao = new ItemCountDao(itemCountDaoConfig, this);
        labelScanDao = new LabelScanDao(labelScanDaoConfig, this);
        lastActivityDao = new LastActivityDao(lastActivityDaoConfig, this);
        latestReviewDao = new LatestReviewDao(latestReviewDaoConfig, this);
        lightWineryDao = new LightWineryDao(lightWineryDaoConfig, this);
        marketPriceDao = new MarketPriceDao(marketPriceDaoConfig, this);
        marketSettingsDao = new MarketSettingsDao(marketSettingsDaoConfig, this);
        matchPercentageDao = new MatchPercentageDao(matchPercentageDaoConfig, this);
        medianDao = new MedianDao(medianDaoConfig, this);
        merchantDao = new MerchantDao(merchantDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        notificationParametersDao = new NotificationParametersDao(notificationParametersDaoConfig, this);
        notificationStatusDao = new NotificationStatusDao(notificationStatusDaoConfig, this);
        otherFollowersDao = new OtherFollowersDao(otherFollowersDaoConfig, this);
        placeDao = new PlaceDao(placeDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        priceDao = new PriceDao(priceDaoConfig, this);
        priceAvailabilityDao = new PriceAvailabilityDao(priceAvailabilityDaoConfig, this);
        quickCompareDao = new QuickCompareDao(quickCompareDaoConfig, this);
        rankingDao = new RankingDao(rankingDaoConfig, this);
        regionDao = new RegionDao(regionDaoConfig, this);
        reviewDao = new ReviewDao(reviewDaoConfig, this);
        smartOrderDao = new SmartOrderDao(smartOrderDaoConfig, this);
        storyDao = new StoryDao(storyDaoConfig, this);
        topListDao = new TopListDao(topListDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userAdventureDao = new UserAdventureDao(userAdventureDaoConfig, this);
        userCellarDao = new UserCellarDao(userCellarDaoConfig, this);
        // Configs from both groups are passed the same way. userContextDao is built from the
        // cloned userContextDaoConfig just as activityDao was built from its copied config.
        userContextDao = new UserContextDao(userContextDaoConfig, this);
        userNotificationDao = new UserNotificationDao(userNotificationDaoConfig, this);
        userPriceRangeDao = new UserPriceRangeDao(userPriceRangeDaoConfig, this);
        userRatedGrapeDao = new UserRatedGrapeDao(userRatedGrapeDaoConfig, this);
        userRatedRegionDao = new UserRatedRegionDao(userRatedRegionDaoConfig, this);
        userRelationshipDao = new UserRelationshipDao(userRelationshipDaoConfig, this);
        userStatisticsDao = new UserStatisticsDao(userStatisticsDaoConfig, this);
        userVintageDao = new UserVintageDao(userVintageDaoConfig, this);
        userWinePreferenceDao = new UserWinePreferenceDao(userWinePreferenceDaoConfig, this);
        userWineStyleDao = new UserWineStyleDao(userWineStyleDaoConfig, this);
        usersFbFriendsDao = new UsersFbFriendsDao(usersFbFriendsDaoConfig, this);
        viewToActivityDao = new ViewToActivityDao(viewToActivityDaoConfig, this);
        vintageDao = new VintageDao(vintageDaoConfig, this);
        vintageRankingDao = new VintageRankingDao(vintageRankingDaoConfig, this);
        vintageReviewDao = new VintageReviewDao(vintageReviewDaoConfig, this);
        vintageStatisticsDao = new VintageStatisticsDao(vintageStatisticsDaoConfig, this);
        vintageTopListRankingDao = new VintageTopListRankingDao(vintageTopListRankingDaoConfig, this);
        volumeDao = new VolumeDao(volumeDaoConfig, this);
        wineDao = new WineDao(wineDaoConfig, this);
        wineBandInteractionDao = new WineBandInteractionDao(wineBandInteractionDaoConfig, this);
        wineCriticDao = new WineCriticDao(wineCriticDaoConfig, this);
        wineCriticReviewDao = new WineCriticReviewDao(wineCriticReviewDaoConfig, this);
        wineExplorerSearchDao = new WineExplorerSearchDao(wineExplorerSearchDaoConfig, this);
        wineFactsDao = new WineFactsDao(wineFactsDaoConfig, this);
        wineImageDao = new WineImageDao(wineImageDaoConfig, this);
        wineRankingDao = new WineRankingDao(wineRankingDaoConfig, this);
        wineSearchHistoryDao = new WineSearchHistoryDao(wineSearchHistoryDaoConfig, this);
        wineStatisticsDao = new WineStatisticsDao(wineStatisticsDaoConfig, this);
        wineStyleDao = new WineStyleDao(wineStyleDaoConfig, this);
        wineStyleFactsDao = new WineStyleFactsDao(wineStyleFactsDaoConfig, this);
        wineStyleLevelDao = new WineStyleLevelDao(wineStyleLevelDaoConfig, this);
        wineStyleLevelUpDao = new WineStyleLevelUpDao(wineStyleLevelUpDaoConfig, this);
        wineStyleRelatedDao = new WineStyleRelatedDao(wineStyleRelatedDaoConfig, this);
        wineTypeDao = new WineTypeDao(wineTypeDaoConfig, this);
        wineryDao = new WineryDao(wineryDaoConfig, this);
        wineryGroupDao = new WineryGroupDao(wineryGroupDaoConfig, this);
        wineryReviewDao = new WineryReviewDao(wineryReviewDaoConfig, this);
        winerySponsorshipDao = new WinerySponsorshipDao(winerySponsorshipDaoConfig, this);
        // Last DAO. After this line all 95 DAO fields are non-null, and only now does registration
        // begin.
        wineryStatisticsDao = new WineryStatisticsDao(wineryStatisticsDaoConfig, this);

        // Registration stores each DAO in the base registry under its entity class, here
        // Activity.class to activityDao. A session-level insert of an Activity object is then
        // routed to activityDao. A second registerDao for the same class would replace the earlier
        // entry, and each of the 95 classes below appears once.
        registerDao(Activity.class, activityDao);
        registerDao(ActivityStatistics.class, activityStatisticsDao);
        registerDao(Adventure.class, adventureDao);
        registerDao(Award.class, awardDao);
        registerDao(Badges.class, badgesDao);
        registerDao(Cart.class, cartDao);
        registerDao(CartItem.class, cartItemDao);
        registerDao(CellarHistory.class, cellarHistoryDao);
        registerDao(CommunityReview.class, communityReviewDao);
        registerDao(Competition.class, competitionDao);
        registerDao(CorrectionComment.class, correctionCommentDao);
        registerDao(Corrections.class, correctionsDao);
        registerDao(Country.class, countryDao);
        registerDao(DbCurrency.class, dbCurrencyDao);
        registerDao(DetectionRule.class, detectionRuleDao);
        registerDao(DrinkingWindow.class, drinkingWindowDao);
        registerDao(FollowingReview.class, followingReviewDao);
        registerDao(Food.class, foodDao);
        registerDao(FoodToWine.class, foodToWineDao);
        registerDao(FoodToWineStyle.class, foodToWineStyleDao);
        registerDao(Grape.class, grapeDao);
        registerDao(GrapeToCorrections.class, grapeToCorrectionsDao);
        registerDao(GrapeToCountry.class, grapeToCountryDao);
        registerDao(GrapeToRegion.class, grapeToRegionDao);
        registerDao(GrapeToVintage.class, grapeToVintageDao);
        registerDao(GrapeToWine.class, grapeToWineDao);
        registerDao(GrapeToWineStyle.class, grapeToWineStyleDao);
        registerDao(HelpfulReview.class, helpfulReviewDao);
        registerDao(ItemCount.class, itemCountDao);
        registerDao(LabelScan.class, labelScanDao);
        registerDao(LastActivity.class, lastActivityDao);
        registerDao(LatestReview.class, latestReviewDao);
        registerDao(LightWinery.class, lightWineryDao);
        registerDao(MarketPrice.class, marketPriceDao);
        registerDao(MarketSettings.class, marketSettingsDao);
        registerDao(MatchPercentage.class, matchPercentageDao);
        registerDao(Median.class, medianDao);
        registerDao(Merchant.class, merchantDao);
        registerDao(Notification.class, notificationDao);
        registerDao(NotificationParameters.class, notificationParametersDao);
        registerDao(NotificationStatus.class, notificationStatusDao);
        registerDao(OtherFollowers.class, otherFollowersDao);
        registerDao(Place.class, placeDao);
        registerDao(Plan.class, planDao);
        registerDao(Price.class, priceDao);
        registerDao(PriceAvailability.class, priceAvailabilityDao);
        registerDao(QuickCompare.class, quickCompareDao);
        registerDao(Ranking.class, rankingDao);
        registerDao(Region.class, regionDao);
        registerDao(Review.class, reviewDao);
        registerDao(SmartOrder.class, smartOrderDao);
        registerDao(Story.class, storyDao);
        registerDao(TopList.class, topListDao);
        // profile is itself a User, so passing it to a session-level method such as
        // insert(profile) would reach userDao through this registration. Registering the DAO
        // neither stores nor reads profile.
        registerDao(User.class, userDao);
        registerDao(UserAdventure.class, userAdventureDao);
        registerDao(UserCellar.class, userCellarDao);
        registerDao(UserContext.class, userContextDao);
        registerDao(UserNotification.class, userNotificationDao);
        registerDao(UserPriceRange.class, userPriceRangeDao);
        registerDao(UserRatedGrape.class, userRatedGrapeDao);
        registerDao(UserRatedRegion.class, userRatedRegionDao);
        registerDao(UserRelationship.class, userRelationshipDao);
        registerDao(UserStatistics.class, userStatisticsDao);
        registerDao(UserVintage.class, userVintageDao);
        registerDao(UserWinePreference.class, userWinePreferenceDao);
        registerDao(UserWineStyle.class, userWineStyleDao);
        registerDao(UsersFbFriends.class, usersFbFriendsDao);
        registerDao(ViewToActivity.class, viewToActivityDao);
        registerDao(Vintage.class, vintageDao);
        registerDao(VintageRanking.class, vintageRankingDao);
        registerDao(VintageReview.class, vintageReviewDao);
        registerDao(VintageStatistics.class, vintageStatisticsDao);
        registerDao(VintageTopListRanking.class, vintageTopListRankingDao);
        registerDao(Volume.class, volumeDao);
        registerDao(Wine.class, wineDao);
        registerDao(WineBandInteraction.class, wineBandInteractionDao);
        registerDao(WineCritic.class, wineCriticDao);
        registerDao(WineCriticReview.class, wineCriticReviewDao);
        registerDao(WineExplorerSearch.class, wineExplorerSearchDao);
        registerDao(WineFacts.class, wineFactsDao);
        registerDao(WineImage.class, wineImageDao);
        registerDao(WineRanking.class, wineRankingDao);
        registerDao(WineSearchHistory.class, wineSearchHistoryDao);
        registerDao(WineStatistics.class, wineStatisticsDao);
        registerDao(WineStyle.class, wineStyleDao);
        registerDao(WineStyleFacts.class, wineStyleFactsDao);
        registerDao(WineStyleLevel.class, wineStyleLevelDao);
        registerDao(WineStyleLevelUp.class, wineStyleLevelUpDao);
        registerDao(WineStyleRelated.class, wineStyleRelatedDao);
        registerDao(WineType.class, wineTypeDao);
        registerDao(Winery.class, wineryDao);
        registerDao(WineryGroup.class, wineryGroupDao);
        registerDao(WineryReview.class, wineryReviewDao);
        registerDao(WinerySponsorship.class, winerySponsorshipDao);
        // Registration ends the constructor, so a returned session has all 95 DAOs registered. If
        // any earlier step throws, the constructor ends with that exception and the caller
        // receives no session.
        registerDao(WineryStatistics.class, wineryStatisticsDao);
    }
    
    /**
     * Calls clearIdentityScope() on all 95 configs, in field order, and on nothing else. No field
     * is reassigned: the same configs and DAOs are kept, and every getter returns the same instance
     * as before. None of these calls can hit a null field on a constructed session, because
     * initIdentityScope(type) was already called on each config in the constructor.
     */
    public void clear() {
        // clear() works only in memory. clearIdentityScope() empties the entity cache held by each
        // config's scope and sends nothing to the database, so stored rows stay. For example, with
        // a session-type scope, load(5L) on a DAO returns the cached object. After clear() the
        // same load reads the row again and builds a new object, while callers holding the old
        // object keep it unchanged.
        activityDaoConfig.clearIdentityScope();
        activityStatisticsDaoConfig.clearIdentityScope();
        adventureDaoConfig.clearIdentityScope();
        awardDaoConfig.clearIdentityScope();
        badgesDaoConfig.clearIdentityScope();
        cartDaoConfig.clearIdentityScope();
        cartItemDaoConfig.clearIdentityScope();
        cellarHistoryDaoConfig.clearIdentityScope();
        communityReviewDaoConfig.clearIdentityScope();
        competitionDaoConfig.clearIdentityScope();
        correctionCommentDaoConfig.clearIdentityScope();
        correctionsDaoConfig.clearIdentityScope();
        countryDaoConfig.clearIdentityScope();
        dbCurrencyDaoConfig.clearIdentityScope();
        detectionRuleDaoConfig.clearIdentityScope();
        drinkingWindowDaoConfig.clearIdentityScope();
        followingReviewDaoConfig.clearIdentityScope();
        foodDaoConfig.clearIdentityScope();
        foodToWineDaoConfig.clearIdentityScope();
        foodToWineStyleDaoConfig.clearIdentityScope();
        grapeDaoConfig.clearIdentityScope();
        grapeToCorrectionsDaoConfig.clearIdentityScope();
        grapeToCountryDaoConfig.clearIdentityScope();
        grapeToRegionDaoConfig.clearIdentityScope();
        grapeToVintageDaoConfig.clearIdentityScope();
        grapeToWineDaoConfig.clearIdentityScope();
        grapeToWineStyleDaoConfig.clearIdentityScope();
        helpfulReviewDaoConfig.clearIdentityScope();
        itemCountDaoConfig.clearIdentityScope();
        labelScanDaoConfig.clearIdentityScope();
        lastActivityDaoConfig.clearIdentityScope();
        latestReviewDaoConfig.clearIdentityScope();
        lightWineryDaoConfig.clearIdentityScope();
        marketPriceDaoConfig.clearIdentityScope();
        marketSettingsDaoConfig.clearIdentityScope();
        matchPercentageDaoConfig.clearIdentityScope();
        medianDaoConfig.clearIdentityScope();
        merchantDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        notificationParametersDaoConfig.clearIdentityScope();
        notificationStatusDaoConfig.clearIdentityScope();
        otherFollowersDaoConfig.clearIdentityScope();
        placeDaoConfig.clearIdentityScope();
        planDaoConfig.clearIdentityScope();
        priceDaoConfig.clearIdentityScope();
        priceAvailabilityDaoConfig.clearIdentityScope();
        quickCompareDaoConfig.clearIdentityScope();
        rankingDaoConfig.clearIdentityScope();
        regionDaoConfig.clearIdentityScope();
        reviewDaoConfig.clearIdentityScope();
        smartOrderDaoConfig.clearIdentityScope();
        storyDaoConfig.clearIdentityScope();
        topListDaoConfig.clearIdentityScope();
        // Clearing the User scope does not touch profile. This class creates profile with new
        // User() and never puts it in any identity scope.
        userDaoConfig.clearIdentityScope();
        userAdventureDaoConfig.clearIdentityScope();
        userCellarDaoConfig.clearIdentityScope();
        userContextDaoConfig.clearIdentityScope();
        userNotificationDaoConfig.clearIdentityScope();
        userPriceRangeDaoConfig.clearIdentityScope();
        userRatedGrapeDaoConfig.clearIdentityScope();
        userRatedRegionDaoConfig.clearIdentityScope();
        userRelationshipDaoConfig.clearIdentityScope();
        userStatisticsDaoConfig.clearIdentityScope();
        userVintageDaoConfig.clearIdentityScope();
        userWinePreferenceDaoConfig.clearIdentityScope();
        userWineStyleDaoConfig.clearIdentityScope();
        usersFbFriendsDaoConfig.clearIdentityScope();
        viewToActivityDaoConfig.clearIdentityScope();
        vintageDaoConfig.clearIdentityScope();
        vintageRankingDaoConfig.clearIdentityScope();
        vintageReviewDaoConfig.clearIdentityScope();
        vintageStatisticsDaoConfig.clearIdentityScope();
        vintageTopListRankingDaoConfig.clearIdentityScope();
        volumeDaoConfig.clearIdentityScope();
        wineDaoConfig.clearIdentityScope();
        wineBandInteractionDaoConfig.clearIdentityScope();
        wineCriticDaoConfig.clearIdentityScope();
        wineCriticReviewDaoConfig.clearIdentityScope();
        wineExplorerSearchDaoConfig.clearIdentityScope();
        wineFactsDaoConfig.clearIdentityScope();
        wineImageDaoConfig.clearIdentityScope();
        wineRankingDaoConfig.clearIdentityScope();
        wineSearchHistoryDaoConfig.clearIdentityScope();
        wineStatisticsDaoConfig.clearIdentityScope();
        wineStyleDaoConfig.clearIdentityScope();
        wineStyleFactsDaoConfig.clearIdentityScope();
        wineStyleLevelDaoConfig.clearIdentityScope();
        wineStyleLevelUpDaoConfig.clearIdentityScope();
        wineStyleRelatedDaoConfig.clearIdentityScope();
        wineTypeDaoConfig.clearIdentityScope();
        wineryDaoConfig.clearIdentityScope();
        wineryGroupDaoConfig.clearIdentityScope();
        wineryReviewDaoConfig.clearIdentityScope();
        winerySponsorshipDaoConfig.clearIdentityScope();
        // Last clear call. If a call above throws, the configs after it keep their cached
        // entities, so a failed clear() can leave the session partly cleared. Calling clear()
        // again walks the whole list from the first config.
        wineryStatisticsDaoConfig.clearIdentityScope();
    }

    /**
     * Gets {@link ActivityDao}
     *
     * @return {@link ActivityDao}
     */
    public ActivityDao getActivityDao() {
        // Returns the activityDao field unchanged. After construction the field is fixed, so
        // repeated calls on one session return the same object. It is also the DAO that
        // session-level calls on Activity objects reach through the registry.
        return activityDao;
    }

    /**
     * Gets {@link ActivityStatisticsDao}
     *
     * @return {@link ActivityStatisticsDao}
     */
    public ActivityStatisticsDao getActivityStatisticsDao() {
        return activityStatisticsDao;
    }

    /**
     * Gets {@link AdventureDao}
     *
     * @return {@link AdventureDao}
     */
    public AdventureDao getAdventureDao() {
        return adventureDao;
    }

    /**
     * Gets {@link AwardDao}
     *
     * @return {@link AwardDao}
     */
    public AwardDao getAwardDao() {
        return awardDao;
    }

    /**
     * Gets {@link BadgesDao}
     *
     * @return {@link BadgesDao}
     */
    public BadgesDao getBadgesDao() {
        return badgesDao;
    }

    /**
     * Gets {@link CartDao}
     *
     * @return {@link CartDao}
     */
    public CartDao getCartDao() {
        return cartDao;
    }

    /**
     * Gets {@link CartItemDao}
     *
     * @return {@link CartItemDao}
     */
    public CartItemDao getCartItemDao() {
        return cartItemDao;
    }

    /**
     * Gets {@link CellarHistoryDao}
     *
     * @return {@link CellarHistoryDao}
     */
    public CellarHistoryDao getCellarHistoryDao() {
        return cellarHistoryDao;
    }

    /**
     * Gets {@link CommunityReviewDao}
     *
     * @return {@link CommunityReviewDao}
     */
    public CommunityReviewDao getCommunityReviewDao() {
        return communityReviewDao;
    }

    /**
     * Gets {@link CompetitionDao}
     *
     * @return {@link CompetitionDao}
     */
    public CompetitionDao getCompetitionDao() {
        return competitionDao;
    }

    /**
     * Gets {@link CorrectionCommentDao}
     *
     * @return {@link CorrectionCommentDao}
     */
    public CorrectionCommentDao getCorrectionCommentDao() {
        return correctionCommentDao;
    }

    /**
     * Gets {@link CorrectionsDao}
     *
     * @return {@link CorrectionsDao}
     */
    public CorrectionsDao getCorrectionsDao() {
        return correctionsDao;
    }

    /**
     * Gets {@link CountryDao}
     *
     * @return {@link CountryDao}
     */
    public CountryDao getCountryDao() {
        return countryDao;
    }

    /**
     * Gets {@link DbCurrencyDao}
     *
     * @return {@link DbCurrencyDao}
     */
    public DbCurrencyDao getDbCurrencyDao() {
        return dbCurrencyDao;
    }

    /**
     * Gets {@link DetectionRuleDao}
     *
     * @return {@link DetectionRuleDao}
     */
    public DetectionRuleDao getDetectionRuleDao() {
        return detectionRuleDao;
    }

    /**
     * Gets {@link DrinkingWindowDao}
     *
     * @return {@link DrinkingWindowDao}
     */
    public DrinkingWindowDao getDrinkingWindowDao() {
        return drinkingWindowDao;
    }

    /**
     * Gets {@link FollowingReviewDao}
     *
     * @return {@link FollowingReviewDao}
     */
    public FollowingReviewDao getFollowingReviewDao() {
        return followingReviewDao;
    }

    /**
     * Gets {@link FoodDao}
     *
     * @return {@link FoodDao}
     */
    public FoodDao getFoodDao() {
        return foodDao;
    }

    /**
     * Gets {@link FoodToWineDao}
     *
     * @return {@link FoodToWineDao}
     */
    public FoodToWineDao getFoodToWineDao() {
        return foodToWineDao;
    }

    /**
     * Gets {@link FoodToWineStyleDao}
     *
     * @return {@link FoodToWineStyleDao}
     */
    public FoodToWineStyleDao getFoodToWineStyleDao() {
        return foodToWineStyleDao;
    }

    /**
     * Gets {@link GrapeDao}
     *
     * @return {@link GrapeDao}
     */
    public GrapeDao getGrapeDao() {
        return grapeDao;
    }

    /**
     * Gets {@link GrapeToCorrectionsDao}
     *
     * @return {@link GrapeToCorrectionsDao}
     */
    public GrapeToCorrectionsDao getGrapeToCorrectionsDao() {
        return grapeToCorrectionsDao;
    }

    /**
     * Gets {@link GrapeToCountryDao}
     *
     * @return {@link GrapeToCountryDao}
     */
    public GrapeToCountryDao getGrapeToCountryDao() {
        return grapeToCountryDao;
    }

    /**
     * Gets {@link GrapeToRegionDao}
     *
     * @return {@link GrapeToRegionDao}
     */
    public GrapeToRegionDao getGrapeToRegionDao() {
        return grapeToRegionDao;
    }

    /**
     * Gets {@link GrapeToVintageDao}
     *
     * @return {@link GrapeToVintageDao}
     */
    public GrapeToVintageDao getGrapeToVintageDao() {
        return grapeToVintageDao;
    }

    /**
     * Gets {@link GrapeToWineDao}
     *
     * @return {@link GrapeToWineDao}
     */
    public GrapeToWineDao getGrapeToWineDao() {
        return grapeToWineDao;
    }

    /**
     * Gets {@link GrapeToWineStyleDao}
     *
     * @return {@link GrapeToWineStyleDao}
     */
    public GrapeToWineStyleDao getGrapeToWineStyleDao() {
        return grapeToWineStyleDao;
    }

    /**
     * Gets {@link HelpfulReviewDao}
     *
     * @return {@link HelpfulReviewDao}
     */
    public HelpfulReviewDao getHelpfulReviewDao() {
        return helpfulReviewDao;
    }

    /**
     * Gets {@link ItemCountDao}
     *
     * @return {@link ItemCountDao}
     */
    public ItemCountDao getItemCountDao() {
        return itemCountDao;
    }

    /**
     * Gets {@link LabelScanDao}
     *
     * @return {@link LabelScanDao}
     */
    public LabelScanDao getLabelScanDao() {
        return labelScanDao;
    }

    /**
     * Gets {@link LastActivityDao}
     *
     * @return {@link LastActivityDao}
     */
    public LastActivityDao getLastActivityDao() {
        return lastActivityDao;
    }

    /**
     * Gets {@link LatestReviewDao}
     *
     * @return {@link LatestReviewDao}
     */
    public LatestReviewDao getLatestReviewDao() {
        return latestReviewDao;
    }

    /**
     * Gets {@link LightWineryDao}
     *
     * @return {@link LightWineryDao}
     */
    public LightWineryDao getLightWineryDao() {
        return lightWineryDao;
    }

    /**
     * Gets {@link MarketPriceDao}
     *
     * @return {@link MarketPriceDao}
     */
    public MarketPriceDao getMarketPriceDao() {
        return marketPriceDao;
    }

    /**
     * Gets {@link MarketSettingsDao}
     *
     * @return {@link MarketSettingsDao}
     */
    public MarketSettingsDao getMarketSettingsDao() {
        return marketSettingsDao;
    }

    /**
     * Gets {@link MatchPercentageDao}
     *
     * @return {@link MatchPercentageDao}
     */
    public MatchPercentageDao getMatchPercentageDao() {
        return matchPercentageDao;
    }

    /**
     * Gets {@link MedianDao}
     *
     * @return {@link MedianDao}
     */
    public MedianDao getMedianDao() {
        return medianDao;
    }

    /**
     * Gets {@link MerchantDao}
     *
     * @return {@link MerchantDao}
     */
    public MerchantDao getMerchantDao() {
        return merchantDao;
    }

    /**
     * Gets {@link NotificationDao}
     *
     * @return {@link NotificationDao}
     */
    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    /**
     * Gets {@link NotificationParametersDao}
     *
     * @return {@link NotificationParametersDao}
     */
    public NotificationParametersDao getNotificationParametersDao() {
        return notificationParametersDao;
    }

    /**
     * Gets {@link NotificationStatusDao}
     *
     * @return {@link NotificationStatusDao}
     */
    public NotificationStatusDao getNotificationStatusDao() {
        return notificationStatusDao;
    }

    /**
     * Gets {@link OtherFollowersDao}
     *
     * @return {@link OtherFollowersDao}
     */
    public OtherFollowersDao getOtherFollowersDao() {
        return otherFollowersDao;
    }

    /**
     * Gets {@link PlaceDao}
     *
     * @return {@link PlaceDao}
     */
    public PlaceDao getPlaceDao() {
        return placeDao;
    }

    /**
     * Gets {@link PlanDao}
     *
     * @return {@link PlanDao}
     */
    public PlanDao getPlanDao() {
        return planDao;
    }

    /**
     * Gets {@link PriceAvailabilityDao}
     *
     * @return {@link PriceAvailabilityDao}
     */
    public PriceAvailabilityDao getPriceAvailabilityDao() {
        // Getter order differs from field order here, with PriceAvailability before Price, and
        // again with getUserContextDao before getUserDao. Method order has no effect in Java, so a
        // new getter can go anywhere.
        return priceAvailabilityDao;
    }

    /**
     * Gets {@link PriceDao}
     *
     * @return {@link PriceDao}
     */
    public PriceDao getPriceDao() {
        return priceDao;
    }

    /**
     * Gets {@link QuickCompareDao}
     *
     * @return {@link QuickCompareDao}
     */
    public QuickCompareDao getQuickCompareDao() {
        return quickCompareDao;
    }

    /**
     * Gets {@link RankingDao}
     *
     * @return {@link RankingDao}
     */
    public RankingDao getRankingDao() {
        return rankingDao;
    }

    /**
     * Gets {@link RegionDao}
     *
     * @return {@link RegionDao}
     */
    public RegionDao getRegionDao() {
        return regionDao;
    }

    /**
     * Gets {@link ReviewDao}
     *
     * @return {@link ReviewDao}
     */
    public ReviewDao getReviewDao() {
        return reviewDao;
    }

    /**
     * Gets {@link SmartOrderDao}
     *
     * @return {@link SmartOrderDao}
     */
    public SmartOrderDao getSmartOrderDao() {
        return smartOrderDao;
    }

    /**
     * Gets {@link StoryDao}
     *
     * @return {@link StoryDao}
     */
    public StoryDao getStoryDao() {
        return storyDao;
    }

    /**
     * Gets {@link TopListDao}
     *
     * @return {@link TopListDao}
     */
    public TopListDao getTopListDao() {
        return topListDao;
    }

    /**
     * Gets {@link UserAdventureDao}
     *
     * @return {@link UserAdventureDao}
     */
    public UserAdventureDao getUserAdventureDao() {
        return userAdventureDao;
    }

    /**
     * Gets {@link UserCellarDao}
     *
     * @return {@link UserCellarDao}
     */
    public UserCellarDao getUserCellarDao() {
        return userCellarDao;
    }

    /**
     * Gets {@link UserContextDao}
     *
     * @return {@link UserContextDao}
     */
    public UserContextDao getUserContextDao() {
        // Returns the DAO whose config came from clone() rather than copyWithSource. Callers can
        // treat it the same as the getters above.
        return userContextDao;
    }

    /**
     * Gets {@link UserDao}
     *
     * @return {@link UserDao}
     */
    public UserDao getUserDao() {
        // Returns the DAO registered for User.class. It is separate from profile, which is a User
        // object and not a DAO.
        return userDao;
    }

    /**
     * Gets {@link UserNotificationDao}
     *
     * @return {@link UserNotificationDao}
     */
    public UserNotificationDao getUserNotificationDao() {
        return userNotificationDao;
    }

    /**
     * Gets {@link UserPriceRangeDao}
     *
     * @return {@link UserPriceRangeDao}
     */
    public UserPriceRangeDao getUserPriceRangeDao() {
        return userPriceRangeDao;
    }

    /**
     * Gets {@link UserRatedGrapeDao}
     *
     * @return {@link UserRatedGrapeDao}
     */
    public UserRatedGrapeDao getUserRatedGrapeDao() {
        return userRatedGrapeDao;
    }

    /**
     * Gets {@link UserRatedRegionDao}
     *
     * @return {@link UserRatedRegionDao}
     */
    public UserRatedRegionDao getUserRatedRegionDao() {
        return userRatedRegionDao;
    }

    /**
     * Gets {@link UserRelationshipDao}
     *
     * @return {@link UserRelationshipDao}
     */
    public UserRelationshipDao getUserRelationshipDao() {
        return userRelationshipDao;
    }

    /**
     * Gets {@link UserStatisticsDao}
     *
     * @return {@link UserStatisticsDao}
     */
    public UserStatisticsDao getUserStatisticsDao() {
        return userStatisticsDao;
    }

    /**
     * Gets {@link UserVintageDao}
     *
     * @return {@link UserVintageDao}
     */
    public UserVintageDao getUserVintageDao() {
        return userVintageDao;
    }

    /**
     * Gets {@link UserWinePreferenceDao}
     *
     * @return {@link UserWinePreferenceDao}
     */
    public UserWinePreferenceDao getUserWinePreferenceDao() {
        return userWinePreferenceDao;
    }

    /**
     * Gets {@link UserWineStyleDao}
     *
     * @return {@link UserWineStyleDao}
     */
    public UserWineStyleDao getUserWineStyleDao() {
        return userWineStyleDao;
    }

    /**
     * Gets {@link UsersFbFriendsDao}
     *
     * @return {@link UsersFbFriendsDao}
     */
    public UsersFbFriendsDao getUsersFbFriendsDao() {
        return usersFbFriendsDao;
    }

    /**
     * Gets {@link ViewToActivityDao}
     *
     * @return {@link ViewToActivityDao}
     */
    public ViewToActivityDao getViewToActivityDao() {
        return viewToActivityDao;
    }

    /**
     * Gets {@link VintageDao}
     *
     * @return {@link VintageDao}
     */
    public VintageDao getVintageDao() {
        return vintageDao;
    }

    /**
     * Gets {@link VintageRankingDao}
     *
     * @return {@link VintageRankingDao}
     */
    public VintageRankingDao getVintageRankingDao() {
        return vintageRankingDao;
    }

    /**
     * Gets {@link VintageReviewDao}
     *
     * @return {@link VintageReviewDao}
     */
    public VintageReviewDao getVintageReviewDao() {
        return vintageReviewDao;
    }

    /**
     * Gets {@link VintageStatisticsDao}
     *
     * @return {@link VintageStatisticsDao}
     */
    public VintageStatisticsDao getVintageStatisticsDao() {
        return vintageStatisticsDao;
    }

    /**
     * Gets {@link VintageTopListRankingDao}
     *
     * @return {@link VintageTopListRankingDao}
     */
    public VintageTopListRankingDao getVintageTopListRankingDao() {
        return vintageTopListRankingDao;
    }

    /**
     * Gets {@link VolumeDao}
     *
     * @return {@link VolumeDao}
     */
    public VolumeDao getVolumeDao() {
        return volumeDao;
    }

    /**
     * Gets {@link WineBandInteractionDao}
     *
     * @return {@link WineBandInteractionDao}
     */
    public WineBandInteractionDao getWineBandInteractionDao() {
        return wineBandInteractionDao;
    }

    /**
     * Gets {@link WineCriticDao}
     *
     * @return {@link WineCriticDao}
     */
    public WineCriticDao getWineCriticDao() {
        return wineCriticDao;
    }

    /**
     * Gets {@link WineCriticReviewDao}
     *
     * @return {@link WineCriticReviewDao}
     */
    public WineCriticReviewDao getWineCriticReviewDao() {
        return wineCriticReviewDao;
    }

    /**
     * Gets {@link WineDao}
     *
     * @return {@link WineDao}
     */
    public WineDao getWineDao() {
        // wineDao's config came from clone(), and clear() empties its scope like every other. When
        // the session uses an identity scope, a Wine object held from before clear() is no longer
        // the object this DAO returns for that key.
        return wineDao;
    }

    /**
     * Gets {@link WineExplorerSearchDao}
     *
     * @return {@link WineExplorerSearchDao}
     */
    public WineExplorerSearchDao getWineExplorerSearchDao() {
        return wineExplorerSearchDao;
    }

    /**
     * Gets {@link WineFactsDao}
     *
     * @return {@link WineFactsDao}
     */
    public WineFactsDao getWineFactsDao() {
        return wineFactsDao;
    }

    /**
     * Gets {@link WineImageDao}
     *
     * @return {@link WineImageDao}
     */
    public WineImageDao getWineImageDao() {
        return wineImageDao;
    }

    /**
     * Gets {@link WineRankingDao}
     *
     * @return {@link WineRankingDao}
     */
    public WineRankingDao getWineRankingDao() {
        return wineRankingDao;
    }

    /**
     * Gets {@link WineSearchHistoryDao}
     *
     * @return {@link WineSearchHistoryDao}
     */
    public WineSearchHistoryDao getWineSearchHistoryDao() {
        return wineSearchHistoryDao;
    }

    /**
     * Gets {@link WineStatisticsDao}
     *
     * @return {@link WineStatisticsDao}
     */
    public WineStatisticsDao getWineStatisticsDao() {
        return wineStatisticsDao;
    }

    /**
     * Gets {@link WineStyleDao}
     *
     * @return {@link WineStyleDao}
     */
    public WineStyleDao getWineStyleDao() {
        return wineStyleDao;
    }

    /**
     * Gets {@link WineStyleFactsDao}
     *
     * @return {@link WineStyleFactsDao}
     */
    public WineStyleFactsDao getWineStyleFactsDao() {
        return wineStyleFactsDao;
    }

    /**
     * Gets {@link WineStyleLevelDao}
     *
     * @return {@link WineStyleLevelDao}
     */
    public WineStyleLevelDao getWineStyleLevelDao() {
        return wineStyleLevelDao;
    }

    /**
     * Gets {@link WineStyleLevelUpDao}
     *
     * @return {@link WineStyleLevelUpDao}
     */
    public WineStyleLevelUpDao getWineStyleLevelUpDao() {
        return wineStyleLevelUpDao;
    }

    /**
     * Gets {@link WineStyleRelatedDao}
     *
     * @return {@link WineStyleRelatedDao}
     */
    public WineStyleRelatedDao getWineStyleRelatedDao() {
        return wineStyleRelatedDao;
    }

    /**
     * Gets {@link WineTypeDao}
     *
     * @return {@link WineTypeDao}
     */
    public WineTypeDao getWineTypeDao() {
        return wineTypeDao;
    }

    /**
     * Gets {@link WineryDao}
     *
     * @return {@link WineryDao}
     */
    public WineryDao getWineryDao() {
        return wineryDao;
    }

    /**
     * Gets {@link WineryGroupDao}
     *
     * @return {@link WineryGroupDao}
     */
    public WineryGroupDao getWineryGroupDao() {
        return wineryGroupDao;
    }

    /**
     * Gets {@link WineryReviewDao}
     *
     * @return {@link WineryReviewDao}
     */
    public WineryReviewDao getWineryReviewDao() {
        return wineryReviewDao;
    }

    /**
     * Gets {@link WinerySponsorshipDao}
     *
     * @return {@link WinerySponsorshipDao}
     */
    public WinerySponsorshipDao getWinerySponsorshipDao() {
        return winerySponsorshipDao;
    }

    /**
     * Gets {@link WineryStatisticsDao}
     *
     * @return {@link WineryStatisticsDao}
     */
    public WineryStatisticsDao getWineryStatisticsDao() {
        // Last getter. Like the others it only reads a final field and has no side effect, so
        // calling it creates, registers and clears nothing.
        return wineryStatisticsDao;
    }
}
