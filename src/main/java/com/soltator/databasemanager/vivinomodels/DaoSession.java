package com.soltator.databasemanager.vivinomodels;

import app.util.TextHelpers;

import d20.c_2;

import h20.a_2;

import java.util.Map;

/**
 * Session that owns one config and one DAO for each of 95 entity types. Every config and DAO is
 * created once, in the constructor, and the DAO fields are final, so the set of DAOs is fixed for
 * the life of the session. Adding an entity type takes seven edits in this file: a config field, a
 * DAO field, the config setup step, the DAO construction, the registerDao call, the clear() call
 * and a getter. Leaving out the clear() call still compiles, and the new config is then skipped by
 * clear().
 */
public class DaoSession extends c_2 {

    /**
     * One config per DAO, in the same order as the DAO fields below. Each is assigned exactly once
     * in the constructor, and d(type) has always been called on it. clear() walks this same list.
     */
    private final a_2 activityDaoConfig;
    private final a_2 activityStatisticsDaoConfig;
    private final a_2 adventureDaoConfig;
    private final a_2 awardDaoConfig;
    private final a_2 badgesDaoConfig;
    private final a_2 cartDaoConfig;
    private final a_2 cartItemDaoConfig;
    private final a_2 cellarHistoryDaoConfig;
    private final a_2 communityReviewDaoConfig;
    private final a_2 competitionDaoConfig;
    private final a_2 correctionCommentDaoConfig;
    private final a_2 correctionsDaoConfig;
    private final a_2 countryDaoConfig;
    private final a_2 dbCurrencyDaoConfig;
    private final a_2 detectionRuleDaoConfig;
    private final a_2 drinkingWindowDaoConfig;
    private final a_2 followingReviewDaoConfig;
    private final a_2 foodDaoConfig;
    private final a_2 foodToWineDaoConfig;
    private final a_2 foodToWineStyleDaoConfig;
    private final a_2 grapeDaoConfig;
    private final a_2 grapeToCorrectionsDaoConfig;
    private final a_2 grapeToCountryDaoConfig;
    private final a_2 grapeToRegionDaoConfig;
    private final a_2 grapeToVintageDaoConfig;
    private final a_2 grapeToWineDaoConfig;
    private final a_2 grapeToWineStyleDaoConfig;
    private final a_2 helpfulReviewDaoConfig;
    private final a_2 itemCountDaoConfig;
    private final a_2 labelScanDaoConfig;
    private final a_2 lastActivityDaoConfig;
    private final a_2 latestReviewDaoConfig;
    private final a_2 lightWineryDaoConfig;
    private final a_2 marketPriceDaoConfig;
    private final a_2 marketSettingsDaoConfig;
    private final a_2 matchPercentageDaoConfig;
    private final a_2 medianDaoConfig;
    private final a_2 merchantDaoConfig;
    private final a_2 notificationDaoConfig;
    private final a_2 notificationParametersDaoConfig;
    private final a_2 notificationStatusDaoConfig;
    private final a_2 otherFollowersDaoConfig;
    private final a_2 placeDaoConfig;
    private final a_2 planDaoConfig;
    private final a_2 priceDaoConfig;
    private final a_2 priceAvailabilityDaoConfig;
    private final a_2 quickCompareDaoConfig;
    private final a_2 rankingDaoConfig;
    private final a_2 regionDaoConfig;
    private final a_2 reviewDaoConfig;
    private final a_2 smartOrderDaoConfig;
    private final a_2 storyDaoConfig;
    private final a_2 topListDaoConfig;
    private final a_2 userDaoConfig;
    private final a_2 userAdventureDaoConfig;
    private final a_2 userCellarDaoConfig;
    private final a_2 userContextDaoConfig;
    private final a_2 userNotificationDaoConfig;
    private final a_2 userPriceRangeDaoConfig;
    private final a_2 userRatedGrapeDaoConfig;
    private final a_2 userRatedRegionDaoConfig;
    private final a_2 userRelationshipDaoConfig;
    private final a_2 userStatisticsDaoConfig;
    private final a_2 userVintageDaoConfig;
    private final a_2 userWinePreferenceDaoConfig;
    private final a_2 userWineStyleDaoConfig;
    private final a_2 usersFbFriendsDaoConfig;
    private final a_2 viewToActivityDaoConfig;
    private final a_2 vintageDaoConfig;
    private final a_2 vintageRankingDaoConfig;
    private final a_2 vintageReviewDaoConfig;
    private final a_2 vintageStatisticsDaoConfig;
    private final a_2 vintageTopListRankingDaoConfig;
    private final a_2 volumeDaoConfig;
    private final a_2 wineDaoConfig;
    private final a_2 wineBandInteractionDaoConfig;
    private final a_2 wineCriticDaoConfig;
    private final a_2 wineCriticReviewDaoConfig;
    private final a_2 wineExplorerSearchDaoConfig;
    private final a_2 wineFactsDaoConfig;
    private final a_2 wineImageDaoConfig;
    private final a_2 wineRankingDaoConfig;
    private final a_2 wineSearchHistoryDaoConfig;
    private final a_2 wineStatisticsDaoConfig;
    private final a_2 wineStyleDaoConfig;
    private final a_2 wineStyleFactsDaoConfig;
    private final a_2 wineStyleLevelDaoConfig;
    private final a_2 wineStyleLevelUpDaoConfig;
    private final a_2 wineStyleRelatedDaoConfig;
    private final a_2 wineTypeDaoConfig;
    private final a_2 wineryDaoConfig;
    private final a_2 wineryGroupDaoConfig;
    private final a_2 wineryReviewDaoConfig;
    private final a_2 winerySponsorshipDaoConfig;
    private final a_2 wineryStatisticsDaoConfig;

    /**
     * Each DAO is built from the config field with the matching name, together with this session.
     * The getters return these instances unchanged.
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
    private final WineryStatisticsDao wineryStatisticsDao;

    /**
     * Creates a new {@link DaoSession} instance.
     *
     * @param db   the database to be used.
     * @param type the identity scope type.
     * @param map  the map holding the config of every DAO class.
     */
    public DaoSession(f20.a_2 db, g20.c_2 type, Map<Class<? extends d20.a_2<?, ?>>, a_2> map) {
        // The database handle goes only to the superclass. This class keeps no field for it.
        super(db);

        // The map is keyed by DAO class, for example ActivityDao.class, not by entity class. If
        // the key is absent, Map.get returns null. This session needs an entry for all 95 DAO
        // classes.
        a_2 activitySource = map.get(ActivityDao.class);
        // The same map entry is passed as both arguments. The session keeps whatever
        // copyWithSource returns, not the map entry itself, and that returned value is what the
        // DAO receives and what clear() later acts on. If the returned value is null, the d(type)
        // call on the next line throws NullPointerException.
        activityDaoConfig = TextHelpers.copyWithSource(activitySource, activitySource);
        // Every config gets the same type argument, and it is applied before any DAO below is
        // constructed. This pattern repeats for the first 56 DAO classes, from ActivityDao through
        // UserCellarDao.
        activityDaoConfig.d(type);

        a_2 activityStatisticsSource = map.get(ActivityStatisticsDao.class);
        activityStatisticsDaoConfig = TextHelpers.copyWithSource(activityStatisticsSource, activityStatisticsSource);
        activityStatisticsDaoConfig.d(type);

        a_2 adventureSource = map.get(AdventureDao.class);
        adventureDaoConfig = TextHelpers.copyWithSource(adventureSource, adventureSource);
        adventureDaoConfig.d(type);

        a_2 awardSource = map.get(AwardDao.class);
        awardDaoConfig = TextHelpers.copyWithSource(awardSource, awardSource);
        awardDaoConfig.d(type);

        a_2 badgesSource = map.get(BadgesDao.class);
        badgesDaoConfig = TextHelpers.copyWithSource(badgesSource, badgesSource);
        badgesDaoConfig.d(type);

        a_2 cartSource = map.get(CartDao.class);
        cartDaoConfig = TextHelpers.copyWithSource(cartSource, cartSource);
        cartDaoConfig.d(type);

        a_2 cartItemSource = map.get(CartItemDao.class);
        cartItemDaoConfig = TextHelpers.copyWithSource(cartItemSource, cartItemSource);
        cartItemDaoConfig.d(type);

        a_2 cellarHistorySource = map.get(CellarHistoryDao.class);
        cellarHistoryDaoConfig = TextHelpers.copyWithSource(cellarHistorySource, cellarHistorySource);
        cellarHistoryDaoConfig.d(type);

        a_2 communityReviewSource = map.get(CommunityReviewDao.class);
        communityReviewDaoConfig = TextHelpers.copyWithSource(communityReviewSource, communityReviewSource);
        communityReviewDaoConfig.d(type);

        a_2 competitionSource = map.get(CompetitionDao.class);
        competitionDaoConfig = TextHelpers.copyWithSource(competitionSource, competitionSource);
        competitionDaoConfig.d(type);

        a_2 correctionCommentSource = map.get(CorrectionCommentDao.class);
        correctionCommentDaoConfig = TextHelpers.copyWithSource(correctionCommentSource, correctionCommentSource);
        correctionCommentDaoConfig.d(type);

        a_2 correctionsSource = map.get(CorrectionsDao.class);
        correctionsDaoConfig = TextHelpers.copyWithSource(correctionsSource, correctionsSource);
        correctionsDaoConfig.d(type);

        a_2 countrySource = map.get(CountryDao.class);
        countryDaoConfig = TextHelpers.copyWithSource(countrySource, countrySource);
        countryDaoConfig.d(type);

        a_2 dbCurrencySource = map.get(DbCurrencyDao.class);
        dbCurrencyDaoConfig = TextHelpers.copyWithSource(dbCurrencySource, dbCurrencySource);
        dbCurrencyDaoConfig.d(type);

        a_2 detectionRuleSource = map.get(DetectionRuleDao.class);
        detectionRuleDaoConfig = TextHelpers.copyWithSource(detectionRuleSource, detectionRuleSource);
        detectionRuleDaoConfig.d(type);

        a_2 drinkingWindowSource = map.get(DrinkingWindowDao.class);
        drinkingWindowDaoConfig = TextHelpers.copyWithSource(drinkingWindowSource, drinkingWindowSource);
        drinkingWindowDaoConfig.d(type);

        a_2 followingReviewSource = map.get(FollowingReviewDao.class);
        followingReviewDaoConfig = TextHelpers.copyWithSource(followingReviewSource, followingReviewSource);
        followingReviewDaoConfig.d(type);

        a_2 foodSource = map.get(FoodDao.class);
        foodDaoConfig = TextHelpers.copyWithSource(foodSource, foodSource);
        foodDaoConfig.d(type);

        a_2 foodToWineSource = map.get(FoodToWineDao.class);
        foodToWineDaoConfig = TextHelpers.copyWithSource(foodToWineSource, foodToWineSource);
        foodToWineDaoConfig.d(type);

        a_2 foodToWineStyleSource = map.get(FoodToWineStyleDao.class);
        foodToWineStyleDaoConfig = TextHelpers.copyWithSource(foodToWineStyleSource, foodToWineStyleSource);
        foodToWineStyleDaoConfig.d(type);

        a_2 grapeSource = map.get(GrapeDao.class);
        grapeDaoConfig = TextHelpers.copyWithSource(grapeSource, grapeSource);
        grapeDaoConfig.d(type);

        a_2 grapeToCorrectionsSource = map.get(GrapeToCorrectionsDao.class);
        grapeToCorrectionsDaoConfig = TextHelpers.copyWithSource(grapeToCorrectionsSource, grapeToCorrectionsSource);
        grapeToCorrectionsDaoConfig.d(type);

        a_2 grapeToCountrySource = map.get(GrapeToCountryDao.class);
        grapeToCountryDaoConfig = TextHelpers.copyWithSource(grapeToCountrySource, grapeToCountrySource);
        grapeToCountryDaoConfig.d(type);

        a_2 grapeToRegionSource = map.get(GrapeToRegionDao.class);
        grapeToRegionDaoConfig = TextHelpers.copyWithSource(grapeToRegionSource, grapeToRegionSource);
        grapeToRegionDaoConfig.d(type);

        a_2 grapeToVintageSource = map.get(GrapeToVintageDao.class);
        grapeToVintageDaoConfig = TextHelpers.copyWithSource(grapeToVintageSource, grapeToVintageSource);
        grapeToVintageDaoConfig.d(type);

        a_2 grapeToWineSource = map.get(GrapeToWineDao.class);
        grapeToWineDaoConfig = TextHelpers.copyWithSource(grapeToWineSource, grapeToWineSource);
        grapeToWineDaoConfig.d(type);

        a_2 grapeToWineStyleSource = map.get(GrapeToWineStyleDao.class);
        grapeToWineStyleDaoConfig = TextHelpers.copyWithSource(grapeToWineStyleSource, grapeToWineStyleSource);
        grapeToWineStyleDaoConfig.d(type);

        a_2 helpfulReviewSource = map.get(HelpfulReviewDao.class);
        helpfulReviewDaoConfig = TextHelpers.copyWithSource(helpfulReviewSource, helpfulReviewSource);
        helpfulReviewDaoConfig.d(type);

        a_2 itemCountSource = map.get(ItemCountDao.class);
        itemCountDaoConfig = TextHelpers.copyWithSource(itemCountSource, itemCountSource);
        itemCountDaoConfig.d(type);

        a_2 labelScanSource = map.get(LabelScanDao.class);
        labelScanDaoConfig = TextHelpers.copyWithSource(labelScanSource, labelScanSource);
        labelScanDaoConfig.d(type);

        a_2 lastActivitySource = map.get(LastActivityDao.class);
        lastActivityDaoConfig = TextHelpers.copyWithSource(lastActivitySource, lastActivitySource);
        lastActivityDaoConfig.d(type);

        a_2 latestReviewSource = map.get(LatestReviewDao.class);
        latestReviewDaoConfig = TextHelpers.copyWithSource(latestReviewSource, latestReviewSource);
        latestReviewDaoConfig.d(type);

        a_2 lightWinerySource = map.get(LightWineryDao.class);
        lightWineryDaoConfig = TextHelpers.copyWithSource(lightWinerySource, lightWinerySource);
        lightWineryDaoConfig.d(type);

        a_2 marketPriceSource = map.get(MarketPriceDao.class);
        marketPriceDaoConfig = TextHelpers.copyWithSource(marketPriceSource, marketPriceSource);
        marketPriceDaoConfig.d(type);

        a_2 marketSettingsSource = map.get(MarketSettingsDao.class);
        marketSettingsDaoConfig = TextHelpers.copyWithSource(marketSettingsSource, marketSettingsSource);
        marketSettingsDaoConfig.d(type);

        a_2 matchPercentageSource = map.get(MatchPercentageDao.class);
        matchPercentageDaoConfig = TextHelpers.copyWithSource(matchPercentageSource, matchPercentageSource);
        matchPercentageDaoConfig.d(type);

        a_2 medianSource = map.get(MedianDao.class);
        medianDaoConfig = TextHelpers.copyWithSource(medianSource, medianSource);
        medianDaoConfig.d(type);

        a_2 merchantSource = map.get(MerchantDao.class);
        merchantDaoConfig = TextHelpers.copyWithSource(merchantSource, merchantSource);
        merchantDaoConfig.d(type);

        a_2 notificationSource = map.get(NotificationDao.class);
        notificationDaoConfig = TextHelpers.copyWithSource(notificationSource, notificationSource);
        notificationDaoConfig.d(type);

        a_2 notificationParametersSource = map.get(NotificationParametersDao.class);
        notificationParametersDaoConfig = TextHelpers.copyWithSource(notificationParametersSource, notificationParametersSource);
        notificationParametersDaoConfig.d(type);

        a_2 notificationStatusSource = map.get(NotificationStatusDao.class);
        notificationStatusDaoConfig = TextHelpers.copyWithSource(notificationStatusSource, notificationStatusSource);
        notificationStatusDaoConfig.d(type);

        a_2 otherFollowersSource = map.get(OtherFollowersDao.class);
        otherFollowersDaoConfig = TextHelpers.copyWithSource(otherFollowersSource, otherFollowersSource);
        otherFollowersDaoConfig.d(type);

        a_2 placeSource = map.get(PlaceDao.class);
        placeDaoConfig = TextHelpers.copyWithSource(placeSource, placeSource);
        placeDaoConfig.d(type);

        a_2 planSource = map.get(PlanDao.class);
        planDaoConfig = TextHelpers.copyWithSource(planSource, planSource);
        planDaoConfig.d(type);

        a_2 priceSource = map.get(PriceDao.class);
        priceDaoConfig = TextHelpers.copyWithSource(priceSource, priceSource);
        priceDaoConfig.d(type);

        a_2 priceAvailabilitySource = map.get(PriceAvailabilityDao.class);
        priceAvailabilityDaoConfig = TextHelpers.copyWithSource(priceAvailabilitySource, priceAvailabilitySource);
        priceAvailabilityDaoConfig.d(type);

        a_2 quickCompareSource = map.get(QuickCompareDao.class);
        quickCompareDaoConfig = TextHelpers.copyWithSource(quickCompareSource, quickCompareSource);
        quickCompareDaoConfig.d(type);

        a_2 rankingSource = map.get(RankingDao.class);
        rankingDaoConfig = TextHelpers.copyWithSource(rankingSource, rankingSource);
        rankingDaoConfig.d(type);

        a_2 regionSource = map.get(RegionDao.class);
        regionDaoConfig = TextHelpers.copyWithSource(regionSource, regionSource);
        regionDaoConfig.d(type);

        a_2 reviewSource = map.get(ReviewDao.class);
        reviewDaoConfig = TextHelpers.copyWithSource(reviewSource, reviewSource);
        reviewDaoConfig.d(type);

        a_2 smartOrderSource = map.get(SmartOrderDao.class);
        smartOrderDaoConfig = TextHelpers.copyWithSource(smartOrderSource, smartOrderSource);
        smartOrderDaoConfig.d(type);

        a_2 storySource = map.get(StoryDao.class);
        storyDaoConfig = TextHelpers.copyWithSource(storySource, storySource);
        storyDaoConfig.d(type);

        a_2 topListSource = map.get(TopListDao.class);
        topListDaoConfig = TextHelpers.copyWithSource(topListSource, topListSource);
        topListDaoConfig.d(type);

        a_2 userSource = map.get(UserDao.class);
        userDaoConfig = TextHelpers.copyWithSource(userSource, userSource);
        userDaoConfig.d(type);

        a_2 userAdventureSource = map.get(UserAdventureDao.class);
        userAdventureDaoConfig = TextHelpers.copyWithSource(userAdventureSource, userAdventureSource);
        userAdventureDaoConfig.d(type);

        a_2 userCellarSource = map.get(UserCellarDao.class);
        userCellarDaoConfig = TextHelpers.copyWithSource(userCellarSource, userCellarSource);
        userCellarDaoConfig.d(type);

        // From UserContextDao to the end, the config is the value returned by c() on the map
        // entry, not the result of copyWithSource. The remaining 39 entries follow this pattern,
        // so the split is 56 plus 39, 95 in all. A missing map entry fails here with
        // NullPointerException when c() is called on null. After this point the two groups are
        // handled identically: d(type), then DAO construction, registration and clear().
        userContextDaoConfig = map.get(UserContextDao.class).c();
        // As in the first group, d(type) runs on the value the session keeps. If c() returns null,
        // this call throws, so a constructed session never holds a null config.
        userContextDaoConfig.d(type);

        userNotificationDaoConfig = map.get(UserNotificationDao.class).c();
        userNotificationDaoConfig.d(type);

        userPriceRangeDaoConfig = map.get(UserPriceRangeDao.class).c();
        userPriceRangeDaoConfig.d(type);

        userRatedGrapeDaoConfig = map.get(UserRatedGrapeDao.class).c();
        userRatedGrapeDaoConfig.d(type);

        userRatedRegionDaoConfig = map.get(UserRatedRegionDao.class).c();
        userRatedRegionDaoConfig.d(type);

        userRelationshipDaoConfig = map.get(UserRelationshipDao.class).c();
        userRelationshipDaoConfig.d(type);

        userStatisticsDaoConfig = map.get(UserStatisticsDao.class).c();
        userStatisticsDaoConfig.d(type);

        userVintageDaoConfig = map.get(UserVintageDao.class).c();
        userVintageDaoConfig.d(type);

        userWinePreferenceDaoConfig = map.get(UserWinePreferenceDao.class).c();
        userWinePreferenceDaoConfig.d(type);

        userWineStyleDaoConfig = map.get(UserWineStyleDao.class).c();
        userWineStyleDaoConfig.d(type);

        usersFbFriendsDaoConfig = map.get(UsersFbFriendsDao.class).c();
        usersFbFriendsDaoConfig.d(type);

        viewToActivityDaoConfig = map.get(ViewToActivityDao.class).c();
        viewToActivityDaoConfig.d(type);

        vintageDaoConfig = map.get(VintageDao.class).c();
        vintageDaoConfig.d(type);

        vintageRankingDaoConfig = map.get(VintageRankingDao.class).c();
        vintageRankingDaoConfig.d(type);

        vintageReviewDaoConfig = map.get(VintageReviewDao.class).c();
        vintageReviewDaoConfig.d(type);

        vintageStatisticsDaoConfig = map.get(VintageStatisticsDao.class).c();
        vintageStatisticsDaoConfig.d(type);

        vintageTopListRankingDaoConfig = map.get(VintageTopListRankingDao.class).c();
        vintageTopListRankingDaoConfig.d(type);

        volumeDaoConfig = map.get(VolumeDao.class).c();
        volumeDaoConfig.d(type);

        wineDaoConfig = map.get(WineDao.class).c();
        wineDaoConfig.d(type);

        wineBandInteractionDaoConfig = map.get(WineBandInteractionDao.class).c();
        wineBandInteractionDaoConfig.d(type);

        wineCriticDaoConfig = map.get(WineCriticDao.class).c();
        wineCriticDaoConfig.d(type);

        wineCriticReviewDaoConfig = map.get(WineCriticReviewDao.class).c();
        wineCriticReviewDaoConfig.d(type);

        wineExplorerSearchDaoConfig = map.get(WineExplorerSearchDao.class).c();
        wineExplorerSearchDaoConfig.d(type);

        wineFactsDaoConfig = map.get(WineFactsDao.class).c();
        wineFactsDaoConfig.d(type);

        wineImageDaoConfig = map.get(WineImageDao.class).c();
        wineImageDaoConfig.d(type);

        wineRankingDaoConfig = map.get(WineRankingDao.class).c();
        wineRankingDaoConfig.d(type);

        wineSearchHistoryDaoConfig = map.get(WineSearchHistoryDao.class).c();
        wineSearchHistoryDaoConfig.d(type);

        wineStatisticsDaoConfig = map.get(WineStatisticsDao.class).c();
        wineStatisticsDaoConfig.d(type);

        wineStyleDaoConfig = map.get(WineStyleDao.class).c();
        wineStyleDaoConfig.d(type);

        wineStyleFactsDaoConfig = map.get(WineStyleFactsDao.class).c();
        wineStyleFactsDaoConfig.d(type);

        wineStyleLevelDaoConfig = map.get(WineStyleLevelDao.class).c();
        wineStyleLevelDaoConfig.d(type);

        wineStyleLevelUpDaoConfig = map.get(WineStyleLevelUpDao.class).c();
        wineStyleLevelUpDaoConfig.d(type);

        wineStyleRelatedDaoConfig = map.get(WineStyleRelatedDao.class).c();
        wineStyleRelatedDaoConfig.d(type);

        wineTypeDaoConfig = map.get(WineTypeDao.class).c();
        wineTypeDaoConfig.d(type);

        wineryDaoConfig = map.get(WineryDao.class).c();
        wineryDaoConfig.d(type);

        wineryGroupDaoConfig = map.get(WineryGroupDao.class).c();
        wineryGroupDaoConfig.d(type);

        wineryReviewDaoConfig = map.get(WineryReviewDao.class).c();
        wineryReviewDaoConfig.d(type);

        winerySponsorshipDaoConfig = map.get(WinerySponsorshipDao.class).c();
        winerySponsorshipDaoConfig.d(type);

        wineryStatisticsDaoConfig = map.get(WineryStatisticsDao.class).c();
        wineryStatisticsDaoConfig.d(type);

        // DAOs are constructed only after every config has been set up, so each one receives a
        // config on which d(type) has already run. Each constructor is handed this session while
        // the session's own constructor is still running. At that point the DAO fields assigned
        // further down are still null, and so are their getters. For example, while ActivityDao is
        // being built, getWineDao() returns null.
        activityDao = new ActivityDao(activityDaoConfig, this);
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
        wineryStatisticsDao = new WineryStatisticsDao(wineryStatisticsDaoConfig, this);

        // Registration is keyed by entity class, for example Wine.class for wineDao. The map
        // passed in is keyed by DAO class, for example WineDao.class. All 95 DAOs already exist
        // here, so no registerDao call receives a null DAO.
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
        // This pairs Wine.class with wineDao. The config for wineDao was looked up under
        // WineDao.class, so one entity uses two different keys across the constructor.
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
        registerDao(WineryStatistics.class, wineryStatisticsDao);
    }
    
    /**
     * Calls a() on all 95 configs, in field order, and on nothing else. No field is reassigned:
     * the same configs and DAOs stay held afterwards, and every getter returns the same instance
     * as before. None of these calls can hit a null field on a constructed session, because
     * d(type) was already called on each config in the constructor.
     */
    public void clear() {
        // Every config field created in the constructor needs a matching call in this list. A
        // config left out here is not covered by clear().
        activityDaoConfig.a();
        activityStatisticsDaoConfig.a();
        adventureDaoConfig.a();
        awardDaoConfig.a();
        badgesDaoConfig.a();
        cartDaoConfig.a();
        cartItemDaoConfig.a();
        cellarHistoryDaoConfig.a();
        communityReviewDaoConfig.a();
        competitionDaoConfig.a();
        correctionCommentDaoConfig.a();
        correctionsDaoConfig.a();
        countryDaoConfig.a();
        dbCurrencyDaoConfig.a();
        detectionRuleDaoConfig.a();
        drinkingWindowDaoConfig.a();
        followingReviewDaoConfig.a();
        foodDaoConfig.a();
        foodToWineDaoConfig.a();
        foodToWineStyleDaoConfig.a();
        grapeDaoConfig.a();
        grapeToCorrectionsDaoConfig.a();
        grapeToCountryDaoConfig.a();
        grapeToRegionDaoConfig.a();
        grapeToVintageDaoConfig.a();
        grapeToWineDaoConfig.a();
        grapeToWineStyleDaoConfig.a();
        helpfulReviewDaoConfig.a();
        itemCountDaoConfig.a();
        labelScanDaoConfig.a();
        lastActivityDaoConfig.a();
        latestReviewDaoConfig.a();
        lightWineryDaoConfig.a();
        marketPriceDaoConfig.a();
        marketSettingsDaoConfig.a();
        matchPercentageDaoConfig.a();
        medianDaoConfig.a();
        merchantDaoConfig.a();
        notificationDaoConfig.a();
        notificationParametersDaoConfig.a();
        notificationStatusDaoConfig.a();
        otherFollowersDaoConfig.a();
        placeDaoConfig.a();
        planDaoConfig.a();
        priceDaoConfig.a();
        priceAvailabilityDaoConfig.a();
        quickCompareDaoConfig.a();
        rankingDaoConfig.a();
        regionDaoConfig.a();
        reviewDaoConfig.a();
        smartOrderDaoConfig.a();
        storyDaoConfig.a();
        topListDaoConfig.a();
        userDaoConfig.a();
        userAdventureDaoConfig.a();
        userCellarDaoConfig.a();
        userContextDaoConfig.a();
        userNotificationDaoConfig.a();
        userPriceRangeDaoConfig.a();
        userRatedGrapeDaoConfig.a();
        userRatedRegionDaoConfig.a();
        userRelationshipDaoConfig.a();
        userStatisticsDaoConfig.a();
        userVintageDaoConfig.a();
        userWinePreferenceDaoConfig.a();
        userWineStyleDaoConfig.a();
        usersFbFriendsDaoConfig.a();
        viewToActivityDaoConfig.a();
        vintageDaoConfig.a();
        vintageRankingDaoConfig.a();
        vintageReviewDaoConfig.a();
        vintageStatisticsDaoConfig.a();
        vintageTopListRankingDaoConfig.a();
        volumeDaoConfig.a();
        wineDaoConfig.a();
        wineBandInteractionDaoConfig.a();
        wineCriticDaoConfig.a();
        wineCriticReviewDaoConfig.a();
        wineExplorerSearchDaoConfig.a();
        wineFactsDaoConfig.a();
        wineImageDaoConfig.a();
        wineRankingDaoConfig.a();
        wineSearchHistoryDaoConfig.a();
        wineStatisticsDaoConfig.a();
        wineStyleDaoConfig.a();
        wineStyleFactsDaoConfig.a();
        wineStyleLevelDaoConfig.a();
        wineStyleLevelUpDaoConfig.a();
        wineStyleRelatedDaoConfig.a();
        wineTypeDaoConfig.a();
        wineryDaoConfig.a();
        wineryGroupDaoConfig.a();
        wineryReviewDaoConfig.a();
        winerySponsorshipDaoConfig.a();
        wineryStatisticsDaoConfig.a();
    }

    /**
     * Gets {@link ActivityDao}
     *
     * @return {@link ActivityDao}
     */
    public ActivityDao getActivityDao() {
        // The same instance is returned on every call. The field is final and holds the result of
        // a constructor call, so it is never null once this session's constructor has returned.
        // The only window in which it reads null is from a DAO constructor that runs before this
        // field is assigned. All the other getters below behave the same way.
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
        // Same contract as the getters above. Only the position of this getter in the file differs
        // from the order of the fields.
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
        // Returns the DAO whose config came from c() rather than copyWithSource. Callers can treat
        // it the same as the getters above.
        return userContextDao;
    }

    /**
     * Gets {@link UserDao}
     *
     * @return {@link UserDao}
     */
    public UserDao getUserDao() {
        // Returns the UserDao built with the config from copyWithSource, the same instance for
        // every call.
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
        // The last of the 95 getters. A getter added for a new entity type would follow the same
        // pattern, returning the final field assigned in the constructor.
        return wineryStatisticsDao;
    }
}
