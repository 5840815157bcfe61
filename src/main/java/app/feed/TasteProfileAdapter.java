/*
 * Shows a user's taste profile as a band of at most one row: a header with profile image and
 * featured badge, a bottle graphic with a list of wine-type ratios, a tabbed pager of style,
 * region and grape sections, and achievement cards. The constructor loads the achievement lists
 * and wine-type ratios for the user into fields. onCreateViewHolder inflates and checks the
 * layout, builds the section pager adapter from the loaded sections, and wires the tabs and click
 * handlers. onBindViewHolder then fills the views from those fields, and the row only exists while
 * one of the lists has entries.
 */
package app.feed;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.models.WineTypeRatioModel;
import com.soltator.profile.TasteProfileAchievementsListActivity;
import com.soltator.views.FilledBottleView;
import com.soltator.views.OvalImageView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;
import com.soltator.views.ViewUtils;

import app.achievements.AchievementType;
import app.adapters.WineTypeRatioAdapter;
import app.analytics.Analytics;
import app.auth.AuthManager;
import app.base.BaseBandAdapter;
import app.binding.AchievementCountryTopBinding;
import app.binding2.AchievementAmbassadorBinding;
import app.binding2.TasteProfileBinding;
import app.binding2.TasteProfileHeaderBinding;
import app.database.AppDatabase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.promo.AchievementRepository;
import app.filters.TasteProfileFilter;
import com.soltator.fragments.ProfileFragment;
import app.ui.ProfileFragment2;
import app.ui2.CountryCacheWriter;
import app.util.EnumHelpers;
import app.viewutil.ViewLookup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import soltator.web.app.R;

public final class TasteProfileAdapter extends BaseBandAdapter
{
	/**
	 * Host activity, used to start other screens, resolve strings and plurals, and build the
	 * section pager adapter.
	 */
	public final FragmentActivity activity;
	/**
	 * Cast to ProfileFragment at bind time to get the profile image URL, so the object passed in
	 * must also be a ProfileFragment.
	 */
	public final ProfileFragment2 profileSource;
	public final User user;
	/**
	 * Created in onCreateViewHolder. onBindViewHolder dereferences it without a null check, so
	 * binding relies on a view holder having been created first.
	 */
	public TasteProfileSectionsAdapter pagerAdapter;
	/**
	 * Set after the first bind that sees one row, so the screen-show analytics event fires once
	 * per adapter instance.
	 */
	public boolean profileShown;
	/**
	 * Keyed by ObjectTypeId and filled in STYLE, REGION, GRAPE order, holding only the non-empty
	 * lists. The LinkedHashMap keeps that insertion order, which the section pager receives.
	 */
	public final LinkedHashMap sectionItems;
	public ArrayList styles;
	public ArrayList regions;
	public ArrayList grapes;
	/**
	 * WineTypeRatioModel entries with ratio above zero, highest ratio first, as ordered by the
	 * query in loadData.
	 */
	public ArrayList wineTypeRatios;
	/**
	 * Style rankings, read in onBindViewHolder as TasteProfileFilter.Builder items to count
	 * ambassador and top-ten achievements. getItemCount ignores this list.
	 */
	public ArrayList achievements;

	/**
	 * All data is loaded here, on the calling thread, before the adapter can be bound.
	 * sectionItems and wineTypeRatios are created before loadData runs because loadData writes
	 * into both.
	 */
	public TasteProfileAdapter(User user, app.base.ActivityHost adapterManager, FragmentActivity fragmentActivity, ProfileFragment2 profileSource)
	{
		super(adapterManager);
		this.sectionItems = new LinkedHashMap();
		this.wineTypeRatios = new ArrayList();
		this.user = user;
		this.activity = fragmentActivity;
		this.profileSource = profileSource;
		loadData();
	}

	/**
	 * Holds the single TasteProfileBinding built in onCreateViewHolder, so binding can reach every
	 * view without further lookups.
	 */
	public static final class BindingViewHolder
		extends RecyclerView.ViewHolder
	{
		public final TasteProfileBinding binding;

		public BindingViewHolder(TasteProfileBinding binding)
		{
			super(binding.rootView);
			this.binding = binding;
		}
	}

	/**
	 * The signed-in user is sent to UserPreferenceActivity and achievementEnum is not used. For
	 * any other user, the list screen gets the user's id under "arg_user_id" and the type under
	 * "ARG_ACHIEVEMENT_TYPE".
	 */
	public final void openAchievements(AchievementType achievementEnum)
	{
		if(AuthManager.isCurrentUser(user))
		{
			Intent intent = new Intent(activity, UserPreferenceActivity.class);
			activity.startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(activity, TasteProfileAchievementsListActivity.class);
			intent.putExtra("arg_user_id", user.getId());
			intent.putExtra("ARG_ACHIEVEMENT_TYPE", achievementEnum);
			activity.startActivity(intent);
		}
	}

	/**
	 * Fills styles, regions, grapes and achievements from AchievementRepository for this user's
	 * id, then reads the wine-type ratios straight from the database. A list becomes a pager
	 * section only if it is non-empty. Calling it again overwrites or adds map entries but never
	 * removes one.
	 */
	public final void loadData()
	{
		ArrayList styleList = AchievementRepository.getStyleAchievements(user.getId());
		this.styles = styleList;
		if(!styleList.isEmpty())
		{
			this.sectionItems.put(ObjectTypeId.STYLE, this.styles);
		}
		ArrayList regionList = AchievementRepository.getRegionAchievements(user.getId());
		this.regions = regionList;
		if(!regionList.isEmpty())
		{
			this.sectionItems.put(ObjectTypeId.REGION, this.regions);
		}
		ArrayList grapeList = AchievementRepository.getGrapeAchievements(user.getId());
		this.grapes = grapeList;
		if(!grapeList.isEmpty())
		{
			this.sectionItems.put(ObjectTypeId.GRAPE, this.grapes);
		}
		// The true argument is passed through as is; its meaning belongs to AchievementRepository.
		this.achievements = AchievementRepository.getStyleRankings(user.getId(), true);
		long userId = user.getId();
		ArrayList wineTypeRatios = new ArrayList();
		// Selects only the wine-type preference group for this user, with ratios above zero,
		// largest ratio first. That sort order is what the merge in onBindViewHolder keeps.
		StringBuilder query = new StringBuilder("SELECT OBJECT_ID, RATIO, TYPE_OF FROM USER_WINE_PREFERENCE WHERE WINE_PREFERENCE_GROUP = '");
		query.append(WinePreferenceGroup.WINE_TYPES);
		query.append("' AND USER_ID = ");
		query.append(userId);
		query.append(" AND RATIO > 0  ORDER BY RATIO DESC");
		// A null cursor leaves the ratio list empty instead of failing.
		Cursor cursor = AppDatabase.rawQuery(query.toString(), null);
		if(cursor != null)
		{
			while(cursor.moveToNext())
			{
				// Columns come back in SELECT order: 0 is the object id, mapped to a WineType; 1
				// is the ratio; 2 is the TYPE_OF text, later compared against TypeOf.DECLARED.
				wineTypeRatios.add(new WineTypeRatioModel(WineType.get(cursor.getInt(0)), cursor.getFloat(1), cursor.getString(2)));
			}
			cursor.close();
		}
		// The ratio list is assigned only after the cursor is fully read and closed.
		this.wineTypeRatios = wineTypeRatios;
	}

	/**
	 * Fills every view of the single row from the loaded fields. It runs in this order: header
	 * image and badge, wine-type ratios, pager tabs, then the achievement cards. Views are only
	 * shown here and never hidden again, so visibility set on an earlier bind of a recycled holder
	 * can carry over.
	 */
	@Override 
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		int currentSize;
		TypeOf typeOf;
		BindingViewHolder headerViewHolder = (BindingViewHolder) holder;
		// getItemCount is 0 or 1, so this tracks the band being shown at most once, and only when
		// there is content.
		if(!this.profileShown && getItemCount() == 1)
		{
			Analytics.getInstance().track(Analytics.AnalyticsEvent.ANOTHER_PROFILE_SCREEN_SHOW, "Band type", "Taste Profile");
			this.profileShown = true;
		}
		// Picasso loads the URL with the profile transformation, fit and center-crop, then the
		// bordered transformation. A null URL shows the round placeholder drawable.
		String backgroundUrl = ((ProfileFragment) this.profileSource).getProfileImageUrl();
		if(backgroundUrl != null)
		{
			RequestCreator request = Picasso.get().load(backgroundUrl);
			request.transform(PicassoHelper.profileImageTransformation);
			request.fit();
			request.centerCrop();
			request.transform(PicassoHelper.borderedProfileImageTransformation);
			request.into((OvalImageView) headerViewHolder.binding.tasteProfileHeader.userProfileImage, null);
		}
		else
		{
			((OvalImageView) headerViewHolder.binding.tasteProfileHeader.userProfileImage).setImageResource(R.drawable.user_placeholder_round);
		}
		((ImageView) headerViewHolder.binding.tasteProfileHeader.badge).setVisibility(View.GONE);
		User user = this.user;
		if(user != null && user.getIs_featured())
		{
			((ImageView) headerViewHolder.binding.tasteProfileHeader.badge).setVisibility(View.VISIBLE);
			((ImageView) headerViewHolder.binding.tasteProfileHeader.badge).setImageResource(R.drawable.badge_big_featured);
		}
		// With no ratios, the bottle group is left as the layout has it. The signed-in user
		// instead sees the "tell us what you like" button in place of "see your taste profile".
		if(this.wineTypeRatios.size() > 0)
		{
			headerViewHolder.binding.filledBottleGroup.setVisibility(View.VISIBLE);
			headerViewHolder.binding.filledBottleView.animate().alpha(1.0f);
			headerViewHolder.binding.recyclerViewWineType.animate().alpha(1.0f);
			ArrayList mergedRatios = new ArrayList();
			Iterator<WineTypeRatioModel> iterator = this.wineTypeRatios.iterator();
			boolean hasDeclared = false;
			while(iterator.hasNext())
			{
				WineTypeRatioModel model = iterator.next();
				// One declared row anywhere in the list is enough to switch the caption and the
				// ratio adapter into declared mode.
				if(model.getType().equalsIgnoreCase(TypeOf.DECLARED.name()))
				{
					hasDeclared = true;
				}
				// Ratios of a wine type already in the list are added up into one declared entry
				int matchIndex = -1;
				if(!mergedRatios.isEmpty())
				{
					int index = 0;
					for(int size = mergedRatios.size(); index < size; size = currentSize)
					{
						if(model.getWineType() == ((WineTypeRatioModel) mergedRatios.get(index)).getWineType())
						{
							currentSize = size;
							matchIndex = index;
							break;
						}
						currentSize = size;
						index++;
					}
				}
				if(matchIndex >= 0)
				{
					typeOf = TypeOf.DECLARED;
					// A merged entry is replaced with a new model instead of being changed in
					// place, so the models held in wineTypeRatios stay as loaded.
					mergedRatios.set(matchIndex, new WineTypeRatioModel(model.getWineType(), ((WineTypeRatioModel) mergedRatios.get(matchIndex)).getRatio() + model.getRatio(), typeOf.name()));
				}
				else
				{
					mergedRatios.add(model);
				}
			}
			// The caption and summary only show for the signed-in user. The text is "based on your
			// input" with an edit button when any ratio was declared, otherwise "based on your
			// activity". Other users get both views hidden.
			if(hasDeclared)
			{
				if(AuthManager.isCurrentUser(this.user))
				{
					headerViewHolder.binding.summary.setVisibility(View.VISIBLE);
					headerViewHolder.binding.textBasedOn.setVisibility(View.VISIBLE);
					headerViewHolder.binding.textBasedOn.setText(this.activity.getString(R.string.based_on_your_input_with_dot_and_edit_button));
				}
				else
				{
					headerViewHolder.binding.summary.setVisibility(View.GONE);
					headerViewHolder.binding.textBasedOn.setVisibility(View.GONE);
				}
			}
			else if(AuthManager.isCurrentUser(this.user))
			{
				headerViewHolder.binding.summary.setVisibility(View.VISIBLE);
				headerViewHolder.binding.textBasedOn.setVisibility(View.VISIBLE);
				headerViewHolder.binding.textBasedOn.setText(this.activity.getString(R.string.based_on_your_activity));
			}
			else
			{
				headerViewHolder.binding.summary.setVisibility(View.GONE);
				headerViewHolder.binding.textBasedOn.setVisibility(View.GONE);
			}
			// The bottle graphic and the ratio list both receive the merged list, so a wine type
			// loaded twice shows once with the summed ratio.
			headerViewHolder.binding.filledBottleView.setWineTypePercentages(mergedRatios);
			WineTypeRatioAdapter wineTypeAdapter = new WineTypeRatioAdapter(mergedRatios, hasDeclared);
			headerViewHolder.binding.recyclerViewWineType.setAdapter(wineTypeAdapter);
		}
		else if(AuthManager.isCurrentUser(this.user))
		{
			headerViewHolder.binding.tellUsWhatYouLike.setVisibility(View.VISIBLE);
			headerViewHolder.binding.seeYourTasteProfile.setVisibility(View.GONE);
		}
		// Lists that were emptied, for example by clearItems, have their sections removed from the
		// pager. A null list, meaning never loaded, is left alone.
		ArrayList styles = this.styles;
		if(styles != null && styles.isEmpty())
		{
			this.pagerAdapter.removeSection(ObjectTypeId.STYLE);
		}
		ArrayList regions = this.regions;
		if(regions != null && regions.isEmpty())
		{
			this.pagerAdapter.removeSection(ObjectTypeId.REGION);
		}
		ArrayList grapes = this.grapes;
		if(grapes != null && grapes.isEmpty())
		{
			this.pagerAdapter.removeSection(ObjectTypeId.GRAPE);
		}
		this.pagerAdapter.notifyDataSetChanged();
		// Tab titles are set by position from the pager's section keys. This assumes the tab at
		// index i belongs to the i-th key; keys other than STYLE, REGION and GRAPE get an empty
		// title.
		ArrayList sectionIds = new ArrayList(this.pagerAdapter.sections.keySet());
		for(int i = 0; i < sectionIds.size(); i++)
		{
			if(headerViewHolder.binding.tabs.getTabAt(i) != null)
			{
				TabLayout.Tab tab = headerViewHolder.binding.tabs.getTabAt(i);
				String title;
				switch((ObjectTypeId) sectionIds.get(i))
				{
					case STYLE:
						title = this.activity.getString(R.string.styles);
						break;
					case REGION:
						title = this.activity.getString(R.string.regions);
						break;
					case GRAPE:
						title = this.activity.getString(R.string.grapes);
						break;
					default:
						title = "";
						break;
				}
				tab.setText(title);
			}
		}
		TabLayout tabLayout = headerViewHolder.binding.tabs;
		// getSelectedTabPosition is -1 when no tab is selected, and getTabAt then returns null, so
		// the re-select only runs when a tab is actually selected.
		if(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null)
		{
			TabLayout tabLayout2 = headerViewHolder.binding.tabs;
			tabLayout2.getTabAt(tabLayout2.getSelectedTabPosition()).select();
		}
		// With no sections left, the tab strip is removed from layout.
		headerViewHolder.binding.tabs.setVisibility(this.pagerAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
		String str = "";
		int ambassadorCount = 0;
		int ratingsCount = 0;
		int topTenCount = 0;
		// An entry counts toward ambassador when its style's ratings threshold is at least 100;
		// the name and threshold of the last such entry are kept for the card. An entry counts
		// toward top ten when its rank is 10 or lower. Example: thresholds 150 and 50 with ranks 3
		// and 12 give ambassadorCount 1, ratingsCount 150 and topTenCount 1.
		for(TasteProfileFilter.Builder filter : (ArrayList<TasteProfileFilter.Builder>) this.achievements)
		{
			if(filter.getStyle() != null && filter.getStyle().getThresholds_ratings_count().intValue() > 99)
			{
				ratingsCount = filter.getStyle().getThresholds_ratings_count().intValue();
				str = filter.getStyle().getName();
				ambassadorCount++;
			}
			Integer rank = filter.rank;
			if(rank != null && rank.intValue() <= 10)
			{
				topTenCount++;
			}
		}
		if(AuthManager.isCurrentUser(this.user))
		{
			headerViewHolder.binding.achievementsHeading.setText(R.string.your_achievements);
		}
		// ORs in Paint's underline flag (value 8), keeping the existing flags, so the styles count
		// reads as a link.
		headerViewHolder.binding.viewAchievementAmbassador.tvStylesCount.setPaintFlags(headerViewHolder.binding.viewAchievementAmbassador.tvStylesCount.getPaintFlags() | 8);
		if(ambassadorCount > 0)
		{
			headerViewHolder.binding.achievementsHeading.setVisibility(View.VISIBLE);
			headerViewHolder.binding.viewAchievementAmbassador.viewAchievementAmbassador.setVisibility(View.VISIBLE);
			headerViewHolder.binding.viewAchievementAmbassador.tvTitle.setText(str);
			TextView textView = headerViewHolder.binding.viewAchievementAmbassador.tvSubtitle;
			// The subtitle is the ratings text in parentheses: the plural resource below 100,
			// otherwise the "x plus ratings" format filled with the threshold.
			if(ratingsCount < 100)
			{
				str = String.format("(%s)", activity.getResources().getQuantityString(R.plurals.x_ratings, ratingsCount, Integer.valueOf(ratingsCount)));
			}
			else
			{
				str = String.format("(%s)", String.format(activity.getResources().getString(R.string.x_plus_ratings), Integer.valueOf(ratingsCount)));
			}
			textView.setText(str);
			// The plural form is picked by the number of qualifying styles, for example one form
			// for 1 and another for 3.
			headerViewHolder.binding.viewAchievementAmbassador.tvStylesCount.setText(activity.getResources().getQuantityString(R.plurals.x_styles, ambassadorCount, Integer.valueOf(ambassadorCount)));
		}
		TextView countryStylesCount = (TextView) headerViewHolder.binding.viewAchievementCountryTop.tvStylesCount;
		countryStylesCount.setPaintFlags(countryStylesCount.getPaintFlags() | 8);
		// The country card uses the user's address country for both the localized name in the
		// heading and the flag, so the address must not be null once any rank is 10 or lower.
		if(topTenCount > 0)
		{
			headerViewHolder.binding.achievementsHeading.setVisibility(View.VISIBLE);
			((ConstraintLayout) headerViewHolder.binding.viewAchievementCountryTop.viewAchievementCountryTop).setVisibility(View.VISIBLE);
			String country = this.user.getAddress().country;
			((TextView) headerViewHolder.binding.viewAchievementCountryTop.tvTitle).setText(activity.getString(R.string.top_ten_in_heading, CountryCacheWriter.getCountryName(country)));
			((ImageView) headerViewHolder.binding.viewAchievementCountryTop.ivFlag).setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, country));
			((TextView) headerViewHolder.binding.viewAchievementCountryTop.tvStylesCount).setText(activity.getResources().getQuantityString(R.plurals.x_styles, topTenCount, Integer.valueOf(topTenCount)));
		}
	}

	// On logout the loaded sections are dropped (loaded but empty), so the band shows no row.
	public final void clearItems()
	{
		// New empty lists rather than null, so onBindViewHolder still removes their pager sections
		// (it skips only null lists) and getItemCount sees no content.
		this.sectionItems.clear();
		this.styles = new ArrayList();
		this.regions = new ArrayList();
		this.grapes = new ArrayList();
		this.wineTypeRatios = new ArrayList();
	}

	// The pager's section pages go with the dropped sections.
	public final void resetPaging()
	{
		// The pager adapter only exists once a view holder has been created, so before that this
		// does nothing.
		if(this.pagerAdapter != null)
		{
			this.pagerAdapter.removeSection(ObjectTypeId.STYLE);
			this.pagerAdapter.removeSection(ObjectTypeId.REGION);
			this.pagerAdapter.removeSection(ObjectTypeId.GRAPE);
			this.pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same value as getItemCount: 0 or 1.
	 */
	public final int contentCount()
	{
		return getItemCount();
	}

	/**
	 * The band has at most one row. It returns 1 as soon as styles, regions, grapes or wine-type
	 * ratios has an entry, checked in that order; null lists count as empty.
	 */
	@Override 
	public final int getItemCount()
	{
		ArrayList styles = this.styles;
		if(styles != null && !styles.isEmpty())
		{
			return 1;
		}
		ArrayList regions = this.regions;
		if(regions != null && !regions.isEmpty())
		{
			return 1;
		}
		ArrayList grapes = this.grapes;
		if(grapes != null && !grapes.isEmpty())
		{
			return 1;
		}
		ArrayList arrayList = this.wineTypeRatios;
		boolean isEmpty = (arrayList == null || arrayList.isEmpty()) ;
		return isEmpty ? 0 : 1;
	}

	/**
	 * Inflates the layout without attaching it, then checks each required view, looking in the
	 * nearest parent (root, header, ambassador card or country card). It builds the nested
	 * bindings and one root binding, and sets up the parts that don't change between binds.
	 */
	@Override 
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup)
	{
		View view = EnumHelpers.inflateView(viewGroup, R.layout.taste_profile, viewGroup, false);
		// Look up every view of the layout; a missing one throws with its resource name
		if((LinearLayout) ViewLookup.findChildViewById(R.id.achievement_layout, view) == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.achievement_layout)));
		}
		TextView achievementsHeading = (TextView) ViewLookup.findChildViewById(R.id.achievements_heading, view);
		if(achievementsHeading == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.achievements_heading)));
		}
		Group filledBottleGroup = (Group) ViewLookup.findChildViewById(R.id.filled_bottle_group, view);
		if(filledBottleGroup == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.filled_bottle_group)));
		}
		FilledBottleView filledBottleView = (FilledBottleView) ViewLookup.findChildViewById(R.id.filled_bottle_view, view);
		if(filledBottleView == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.filled_bottle_view)));
		}
		ViewPager2 pager = (ViewPager2) ViewLookup.findChildViewById(R.id.pager, view);
		if(pager == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.pager)));
		}
		RecyclerView recyclerViewWineType = (RecyclerView) ViewLookup.findChildViewById(R.id.recycler_view_wine_type, view);
		if(recyclerViewWineType == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recycler_view_wine_type)));
		}
		Button seeYourTasteProfile = (Button) ViewLookup.findChildViewById(R.id.see_your_taste_profile, view);
		if(seeYourTasteProfile == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.see_your_taste_profile)));
		}
		TextView summary = (TextView) ViewLookup.findChildViewById(R.id.summary, view);
		if(summary == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.summary)));
		}
		TabLayout tabs = (TabLayout) ViewLookup.findChildViewById(R.id.tabs, view);
		if(tabs == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tabs)));
		}
		View tasteProfileHeader = ViewLookup.findChildViewById(R.id.taste_profile_header, view);
		if(tasteProfileHeader == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.taste_profile_header)));
		}
		ImageView badge = (ImageView) ViewLookup.findChildViewById(R.id.badge, tasteProfileHeader);
		if(badge == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(tasteProfileHeader.getResources().getResourceName(R.id.badge)));
		}
		// The header root is itself a ConstraintLayout and goes into the header binding both as
		// root and as layout.
		ConstraintLayout headerLayout = (ConstraintLayout) tasteProfileHeader;
		if(ViewLookup.findChildViewById(R.id.divider, tasteProfileHeader) == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(tasteProfileHeader.getResources().getResourceName(R.id.divider)));
		}
		StardustTextureView stardust = (StardustTextureView) ViewLookup.findChildViewById(R.id.stardust, tasteProfileHeader);
		if(stardust == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(tasteProfileHeader.getResources().getResourceName(R.id.stardust)));
		}
		OvalImageView userProfileImage = (OvalImageView) ViewLookup.findChildViewById(R.id.user_profile_image, tasteProfileHeader);
		if(userProfileImage == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(tasteProfileHeader.getResources().getResourceName(R.id.user_profile_image)));
		}
		TextView yourTasteProfile = (TextView) ViewLookup.findChildViewById(R.id.your_taste_profile, tasteProfileHeader);
		if(yourTasteProfile == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(tasteProfileHeader.getResources().getResourceName(R.id.your_taste_profile)));
		}
		TextView yourTasteProfileDescription = (TextView) ViewLookup.findChildViewById(R.id.your_taste_profile_description, tasteProfileHeader);
		if(yourTasteProfileDescription == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(tasteProfileHeader.getResources().getResourceName(R.id.your_taste_profile_description)));
		}
		TasteProfileHeaderBinding headerBinding = new TasteProfileHeaderBinding(headerLayout, badge, headerLayout, stardust, userProfileImage, yourTasteProfile, yourTasteProfileDescription);
		Button tellUsWhatYouLike = (Button) ViewLookup.findChildViewById(R.id.tell_us_what_you_like, view);
		if(tellUsWhatYouLike == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tell_us_what_you_like)));
		}
		SpannableTextView textBasedOn = (SpannableTextView) ViewLookup.findChildViewById(R.id.text_based_on, view);
		if(textBasedOn == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.text_based_on)));
		}
		TextView tvTasteProfile = (TextView) ViewLookup.findChildViewById(R.id.tv_taste_profile, view);
		if(tvTasteProfile == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_taste_profile)));
		}
		View ambassadorView = ViewLookup.findChildViewById(R.id.view_achievement_ambassador, view);
		if(ambassadorView == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.view_achievement_ambassador)));
		}
		if((ImageView) ViewLookup.findChildViewById(R.id.iv_shield_mask_ambassador, ambassadorView) == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(ambassadorView.getResources().getResourceName(R.id.iv_shield_mask_ambassador)));
		}
		ConstraintLayout ambassadorLayout = (ConstraintLayout) ambassadorView;
		// tv_styles_count and tv_title occur in both achievement cards. Looking each up inside its
		// own card's root keeps the ambassador and country views apart.
		TextView ambassadorStylesCount = (TextView) ViewLookup.findChildViewById(R.id.tv_styles_count, ambassadorView);
		if(ambassadorStylesCount == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(ambassadorView.getResources().getResourceName(R.id.tv_styles_count)));
		}
		TextView ambassadorSubtitle = (TextView) ViewLookup.findChildViewById(R.id.tv_subtitle, ambassadorView);
		if(ambassadorSubtitle == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(ambassadorView.getResources().getResourceName(R.id.tv_subtitle)));
		}
		TextView ambassadorTitle = (TextView) ViewLookup.findChildViewById(R.id.tv_title, ambassadorView);
		if(ambassadorTitle == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(ambassadorView.getResources().getResourceName(R.id.tv_title)));
		}
		AchievementAmbassadorBinding ambassadorBinding = new AchievementAmbassadorBinding(ambassadorLayout, ambassadorLayout, ambassadorStylesCount, ambassadorSubtitle, ambassadorTitle);
		View countryTopView = ViewLookup.findChildViewById(R.id.view_achievement_country_top, view);
		if(countryTopView == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.view_achievement_country_top)));
		}
		Guideline guideline = (Guideline) ViewLookup.findChildViewById(R.id.guideline, countryTopView);
		if(guideline == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(countryTopView.getResources().getResourceName(R.id.guideline)));
		}
		ImageView flag = (ImageView) ViewLookup.findChildViewById(R.id.iv_flag, countryTopView);
		if(flag == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(countryTopView.getResources().getResourceName(R.id.iv_flag)));
		}
		ImageView countryShield = (ImageView) ViewLookup.findChildViewById(R.id.iv_shield_mask_country, countryTopView);
		if(countryShield == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(countryTopView.getResources().getResourceName(R.id.iv_shield_mask_country)));
		}
		ConstraintLayout countryTopLayout = (ConstraintLayout) countryTopView;
		TextView countryStylesCount = (TextView) ViewLookup.findChildViewById(R.id.tv_styles_count, countryTopView);
		if(countryStylesCount == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(countryTopView.getResources().getResourceName(R.id.tv_styles_count)));
		}
		TextView countryTitle = (TextView) ViewLookup.findChildViewById(R.id.tv_title, countryTopView);
		if(countryTitle == null)
		{
			throw new NullPointerException("Missing required view with ID: ".concat(countryTopView.getResources().getResourceName(R.id.tv_title)));
		}
		AchievementCountryTopBinding countryTopBinding = new AchievementCountryTopBinding(countryTopLayout, guideline, flag, countryShield, countryTopLayout, countryStylesCount, countryTitle);
		BindingViewHolder headerViewHolder = new BindingViewHolder(
			new TasteProfileBinding((FrameLayout) view, achievementsHeading, filledBottleGroup, filledBottleView, pager,
				recyclerViewWineType, seeYourTasteProfile, summary, tabs, headerBinding, tellUsWhatYouLike, textBasedOn,
				tvTasteProfile, ambassadorBinding, countryTopBinding));
		// The signed-in user gets the "your taste profile" heading, the "see your taste profile"
		// button and a band-show analytics event. Other users get the description hidden and the
		// plain title shown instead.
		if(AuthManager.isCurrentUser(this.user))
		{
			headerViewHolder.binding.tasteProfileHeader.yourTasteProfile.setText(R.string.your_taste_profile);
			headerViewHolder.binding.seeYourTasteProfile.setVisibility(View.VISIBLE);
			Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_SHOW, "Band type", "Taste Profile", "Entry point", "Bottom");
		}
		else
		{
			headerViewHolder.binding.tasteProfileHeader.yourTasteProfileDescription.setVisibility(View.GONE);
			headerViewHolder.binding.tvTasteProfile.setVisibility(View.VISIBLE);
			headerViewHolder.binding.seeYourTasteProfile.setVisibility(View.GONE);
		}
		// The pager adapter is built from sectionItems as loaded at this point and stored for
		// onBindViewHolder, which removes sections and sets tab titles on it.
		TasteProfileSectionsAdapter sectionsAdapter = new TasteProfileSectionsAdapter(this.activity, this.sectionItems, this.user);
		this.pagerAdapter = sectionsAdapter;
		// The pager needs its adapter before the mediator attaches; TabLayoutMediator throws if
		// the ViewPager2 has no adapter at attach time.
		headerViewHolder.binding.pager.setAdapter(sectionsAdapter);
		new TabLayoutMediator(headerViewHolder.binding.tabs, headerViewHolder.binding.pager, new com.facebook.TasteProfileTabConfiguration(8)).attach();
		headerViewHolder.binding.tabs.addOnTabSelectedListener(new TasteProfileTabListener());
		((TextView) headerViewHolder.binding.viewAchievementCountryTop.tvStylesCount).setOnClickListener(new com.stripe.android.paymentsheet.ClickDispatcher(this, 22));
		headerViewHolder.binding.viewAchievementAmbassador.tvStylesCount.setOnClickListener(new com.facebook.internal.ClickDispatcher(this, 22));
		// Clicks on marked text inside the "based on" caption go to this listener, which also
		// holds a reference to the adapter.
		TasteProfileTextClickListener textClickListener = new TasteProfileTextClickListener(this, 0);

		headerViewHolder.binding.textBasedOn.addMultiOnTextClickedListener(textClickListener);
		// The "see your taste profile" and "tell us what you like" buttons get listeners built
		// with the same adapter and the same code, 21.
		headerViewHolder.binding.seeYourTasteProfile.setOnClickListener(new com.facebook.ClickDispatcher(this, 21));
		headerViewHolder.binding.tellUsWhatYouLike.setOnClickListener(new com.google.android.material.textfield.ClickDispatcher(this, 21));
		return headerViewHolder;
	}
}
