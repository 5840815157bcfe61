/*
 * Shows a vintage's bottle or label between a positive and a negative button, with custom enter
 * and return animations. onCreate needs intent extras with a VINTAGE_ID and otherwise closes. It
 * then builds the transitions and holds the enter animation until the image has loaded or failed.
 * Finally it wires both buttons to signal listeners with the card data and the ids from the
 * extras, and requests the vintage's details so VintageDetailCallback can store them.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.market.cards.SuperCardBase;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.retrofit.TopListInclude;
import com.soltator.views.PicassoHelper;

import app.database.AppDatabase;

import app.ui2.VintageUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.deeplink.NegativeSignalClickListener;
import app.deeplink.SignalClickListener;

import app.session.UserSession;

import transitions.ScaleTransition;

public class SignalsActivity extends BaseActivity {
    // Read (and unused) by callers; a plain initial value
    public static final int NONE = 0;
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signals);
		
		ImageView bottleView = findViewById(R.id.perfect_bottle);
		ImageView labelImageView = findViewById(R.id.label_image);
		View positive = findViewById(R.id.positive);
		View negative = findViewById(R.id.negative);
		
		Toolbar toolbar = findViewById(R.id.toolbar);
		
		setSupportActionBar(toolbar);
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
			supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_24dp);
		}
		
		// Without extras there is no vintage to show, so the screen closes before anything else is
		// set up.
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			supportFinishAfterTransition();
			return;
		}
		
		SuperCardBase.SuperCardData superCardData = (SuperCardBase.SuperCardData) extras.getSerializable("super_card_model");
		// -1 marks a missing id; only a missing vintage id closes the screen, while missing wine
		// and price ids are passed on to the listeners as -1.
		long vintageId = extras.getLong("VINTAGE_ID", -1);
		long wineId = extras.getLong("wine_id", -1);
		long priceId = extras.getLong("price_id", -1);
		String uuid = extras.getString("UUID", null);
		String bandType = extras.getString("BAND_TYPE", null);
		if (vintageId == -1) {
			supportFinishAfterTransition();
			return;
		}
		
		// May be null when the vintage is not stored locally; it is used only as the fallback
		// image source below.
		Vintage vintage = AppDatabase.getVintageDao().load(vintageId);
		
		// The 400 ms duration applies to every child; the negative and positive buttons start
		// after 200 and 400 ms delays, so they pop in one after the other after the centre circle.
		TransitionSet enter = new TransitionSet();
		enter.setDuration(400);
		
		ScaleTransition centerTransitionIn = new ScaleTransition();
		centerTransitionIn.addTarget(R.id.center_circle);
		centerTransitionIn.setInterpolator(new AnticipateOvershootInterpolator());
		enter.addTransition(centerTransitionIn);
		
		ScaleTransition negativeTransitionIn = new ScaleTransition();
		negativeTransitionIn.addTarget(R.id.negative);
		negativeTransitionIn.setStartDelay(200);
		negativeTransitionIn.setInterpolator(new OvershootInterpolator());
		enter.addTransition(negativeTransitionIn);
		
		ScaleTransition positiveTransitionIn = new ScaleTransition();
		positiveTransitionIn.addTarget(R.id.positive);
		positiveTransitionIn.setStartDelay(400);
		positiveTransitionIn.setInterpolator(new OvershootInterpolator());
		enter.addTransition(positiveTransitionIn);
		
		Fade messageIn = new Fade();
		messageIn.addTarget(R.id.message);
		enter.addTransition(messageIn);
		getWindow().setEnterTransition(enter);
		
		// On the way back, the centre circle scales with an accelerating curve, the message fades
		// out and both buttons fly apart with an explode.
		TransitionSet returnTransition = new TransitionSet();
		ScaleTransition centerTransitionOut = new ScaleTransition(0);
		centerTransitionOut.addTarget(R.id.center_circle);
		centerTransitionOut.setInterpolator(new AccelerateInterpolator());
		returnTransition.addTransition(centerTransitionOut);
		
		Fade messageOut = new Fade(Fade.OUT);
		messageOut.addTarget(R.id.message);
		returnTransition.addTransition(messageOut);
		
		Explode explodeOut = new Explode();
		explodeOut.addTarget(R.id.positive);
		explodeOut.addTarget(R.id.negative);
		returnTransition.addTransition(explodeOut);
		getWindow().setReturnTransition(returnTransition);
		
		// The enter animation waits for the image; every branch below must call
		// startPostponedEnterTransition, on success, on error or at once, or the enter animation
		// never starts.
		supportPostponeEnterTransition();
		
		Uri imageUri = null;
		// The large bottle image from the card data comes first; the local vintage's bottle image
		// is the fallback.
		if (superCardData != null && superCardData.vintageBackend != null && superCardData.vintageBackend.image != null && superCardData.vintageBackend.image.variations != null && superCardData.vintageBackend.image.variations.bottle_large != null) {
			imageUri = superCardData.vintageBackend.image.variations.bottle_large;
		} else {
			imageUri = VintageUtils.getBottleImageUri(vintage);
		}
		
		if (imageUri != null) {
			RequestCreator bottleRequest = Picasso.get().load(imageUri);
			bottleRequest.noFade();
			bottleRequest.fit();
			bottleRequest.centerInside();
			bottleRequest.into(bottleView, new Callback() {
				@Override
				public void onError(Exception e) {
					startPostponedEnterTransition();
				}
				
				@Override
				public void onSuccess() {
					startPostponedEnterTransition();
				}
			});
		} else if (VintageUtils.getLabelImageUri(vintage) != null) {
			// With no bottle image, the label image takes the bottle's place, with a placeholder
			// shown while loading and on error, and a white border.
			bottleView.setVisibility(View.GONE);
			labelImageView.setVisibility(View.VISIBLE);
			RequestCreator labelRequest = Picasso.get().load(VintageUtils.getLabelImageUri(vintage));
			labelRequest.placeholder(R.drawable.thumbnail_placeholder);
			labelRequest.noFade();
			labelRequest.error(R.drawable.thumbnail_placeholder);
			labelRequest.fit();
			labelRequest.centerCrop();
			labelRequest.transform(PicassoHelper.whiteBorderTransformation);
			labelRequest.into(labelImageView, new Callback() {
				@Override
				public void onError(Exception e) {
					startPostponedEnterTransition();
				}
				
				@Override
				public void onSuccess() {
					startPostponedEnterTransition();
				}
			});
		} else {
			// No image at all, so the animation starts right away.
			startPostponedEnterTransition();
		}
		
		negative.setOnClickListener(new NegativeSignalClickListener(this, superCardData, vintageId, wineId, priceId, uuid, bandType));
		positive.setOnClickListener(new SignalClickListener(this, bandType, superCardData, priceId, wineId, uuid));
		
		// Uses the card's backend vintage id when present, else the id from the extras;
		// VintageDetailCallback stores the response, and this screen does not show it.
		UserSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(superCardData != null && superCardData.vintageBackend != null ? superCardData.vintageBackend.getId() : vintageId), true, TopListInclude.reference, true, null, null, CoreApplication.instance.getWinePreferences().getString("pref_key_state", null)).enqueue(new VintageDetailCallback());
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if (id == android.R.id.home) {
			// Home closes the screen with the return transition, yet the item is still passed on
			// to the superclass.
			supportFinishAfterTransition();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result for request code 9003 closes this screen too; any other result goes
		// to the superclass.
		if (requestCode == 9003 && resultCode == RESULT_OK) {
			supportFinishAfterTransition();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
