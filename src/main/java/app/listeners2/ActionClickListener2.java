/*
 * Handles clicks for a SecretTestActivity control, with the behaviour fixed by the integer passed
 * at construction. Action 0 parses a JSON literal into a MixedCase using the shared ApiConfig.gson
 * instance. It then starts BoxedContentActivity with that object and a wine club id. Every other
 * action value builds a Bundle of notification fields and passes it to the activity's
 * showNotification. The listener holds only the activity and the action code, so each click
 * rebuilds its Intent or Bundle from scratch.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.activities.SecretTestActivity;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.marketsection.activities.BoxedContentActivity;
import com.soltator.restmanager.jsonModels.MixedCase;

import api.ApiConfig;

/**
 * The clicked View is ignored, so the outcome depends only on the two final fields set in the
 * constructor.
 */
public final class ActionClickListener2 implements View.OnClickListener
{
	/**
	 * Serves as the Context for starting BoxedContentActivity and as the receiver of
	 * showNotification, and is held for as long as the listener lives.
	 */
	public final SecretTestActivity activity;
	/**
	 * Read on every click: 0 selects the mixed-case screen, and any other value, negatives
	 * included, selects the notification branch.
	 */
	public final int action;

	/**
	 * Nothing is validated here, so a null activity is stored and only surfaces as a
	 * NullPointerException at the getClass() call on the first click.
	 */
	public ActionClickListener2(SecretTestActivity secretTestActivity, int action)
	{
		this.action = action;
		this.activity = secretTestActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// Only case 0 is listed, so the default arm covers every other int, and neither arm falls
		// through into the other.
		switch (this.action)
		{
			case 0: {

				final Context context = activity;
				int defaultValue = SecretTestActivity.DEFAULT_VALUE;
				// Dereferencing the activity here throws NullPointerException before any Intent is
				// built if it is null.
				context.getClass();

				// The explicit Intent names BoxedContentActivity directly, so no intent resolution
				// or chooser is involved.
				final Intent intent2 = new Intent(context, BoxedContentActivity.class);
				// The JSON holds a merchant id, a total price, a rating, a shipping flag and a
				// contents array of three entries. Each entry has quantity 2 and an item made of
				// vintage, wine and price objects. The total matches the contents: 2 × (36.99 +
				// 31.99 + 49.99) = 2 × 118.97 = 237.94. A literal that MixedCase cannot be built
				// from would make fromJson throw at click time, not at construction.
				final MixedCase mc = (MixedCase) ApiConfig.gson.fromJson("{\"merchant_id\":13937,\"total_price\":237.94,\"qualify_free_shipping\":true,\"average_rating\":4.1,\"contents\":[{\"quantity\":2,\"item\":{\"vintage\":{\"id\":3969585,\"seo_name\":\"cune-cvne-gran-reserva-2012\",\"year\":\"2012\",\"name\":\"Cune (CVNE) Gran Reserva 2012\",\"statistics\":{\"status\":\"Normal\",\"ratings_count\":1237,\"ratings_average\":4,\"labels_count\":11029},\"image\":{\"location\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_480x640.png\",\"variations\":{\"bottle_large\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_x960.png\",\"bottle_medium\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_x600.png\",\"bottle_medium_square\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_600x600.png\",\"bottle_small\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_x300.png\",\"bottle_small_square\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_300x300.png\",\"label\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_480x640.png\",\"label_large\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_375x500.png\",\"label_medium\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_150x200.png\",\"label_medium_square\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_150x150.png\",\"label_small_square\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_80x80.png\",\"large\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_375x500.png\",\"medium\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_150x200.png\",\"medium_square\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_150x150.png\",\"small_square\":\"//images.shop.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_80x80.png\"}},\"wine\":{\"id\":1200575,\"name\":\"Gran Reserva\",\"seo_name\":\"gran-reserva\",\"type_id\":1,\"vintage_type\":0,\"is_natural\":false,\"style_id\":190,\"region\":{\"id\":492,\"name\":\"Rioja\",\"name_en\":\"\",\"seo_name\":\"rioja\",\"country\":\"es\",\"class\":{\"id\":11,\"country_code\":\"es\",\"abbreviation\":\"DOCa\",\"description\":\"Denomenacion de Origen Calificada\"},\"background_image\":{\"location\":\"//images.shop.example/regions/backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA.jpg\",\"variations\":{\"large\":\"//thumbs.shop.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_1280x760.jpg\",\"medium\":\"//thumbs.shop.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_600x356.jpg\"}}},\"winery\":{\"id\":215090,\"name\":\"Cune (CVNE)\",\"seo_name\":\"cune-cvne\",\"status\":0},\"taste\":null,\"statistics\":null}},\"price\":{\"id\":21566116,\"amount\":36.99,\"discounted_from\":null,\"discount_percent\":null,\"type\":\"vc\",\"sku\":\"13002647\",\"url\":\"https://www.merchant.example/products/13002647/cune-rioja-gran-reserva-2012\",\"visibility\":1,\"bottle_type_id\":1,\"currency\":\"USD\"}}},{\"quantity\":2,\"item\":{\"vintage\":{\"id\":107627471,\"seo_name\":\"muga-reserva-2016\",\"year\":\"2016\",\"name\":\"Muga Reserva 2016\",\"statistics\":{\"status\":\"Normal\",\"ratings_count\":83,\"ratings_average\":4.1,\"labels_count\":454},\"image\":{\"location\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_480x640.png\",\"variations\":{\"bottle_large\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_x960.png\",\"bottle_medium\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_x600.png\",\"bottle_medium_square\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_600x600.png\",\"bottle_small\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_x300.png\",\"bottle_small_square\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_300x300.png\",\"label\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_480x640.png\",\"label_large\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_375x500.png\",\"label_medium\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_150x200.png\",\"label_medium_square\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_150x150.png\",\"label_small_square\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_80x80.png\",\"large\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_375x500.png\",\"medium\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_150x200.png\",\"medium_square\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_150x150.png\",\"small_square\":\"//images.shop.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_80x80.png\"}},\"wine\":{\"id\":1849316,\"name\":\"Reserva\",\"seo_name\":\"reserva\",\"type_id\":1,\"vintage_type\":0,\"is_natural\":false,\"style_id\":190,\"region\":{\"id\":492,\"name\":\"Rioja\",\"name_en\":\"\",\"seo_name\":\"rioja\",\"country\":\"es\",\"class\":{\"id\":11,\"country_code\":\"es\",\"abbreviation\":\"DOCa\",\"description\":\"Denomenacion de Origen Calificada\"},\"background_image\":{\"location\":\"//images.shop.example/regions/backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA.jpg\",\"variations\":{\"large\":\"//thumbs.shop.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_1280x760.jpg\",\"medium\":\"//thumbs.shop.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_600x356.jpg\"}}},\"winery\":{\"id\":1467,\"name\":\"Muga\",\"seo_name\":\"muga\",\"status\":1},\"taste\":null,\"statistics\":null}},\"price\":{\"id\":21800239,\"amount\":31.99,\"discounted_from\":null,\"discount_percent\":null,\"type\":\"vc\",\"sku\":\"13002581\",\"url\":\"https://www.merchant.example/products/13002581/bodegas-muga-rioja-reserva-2016\",\"visibility\":1,\"bottle_type_id\":1,\"currency\":\"USD\"}}},{\"quantity\":2,\"item\":{\"vintage\":{\"id\":4381091,\"seo_name\":\"r-lopez-de-heredia-vina-tondonia-vina-tondonia-reserva-2007\",\"year\":\"2007\",\"name\":\"R. López de Heredia Viña Tondonia Viña Tondonia Reserva 2007\",\"statistics\":{\"status\":\"Normal\",\"ratings_count\":901,\"ratings_average\":4.1,\"labels_count\":4800},\"image\":{\"location\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_480x640.png\",\"variations\":{\"bottle_large\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_x960.png\",\"bottle_medium\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_x600.png\",\"bottle_medium_square\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_600x600.png\",\"bottle_small\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_x300.png\",\"bottle_small_square\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_300x300.png\",\"label\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_480x640.png\",\"label_large\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_375x500.png\",\"label_medium\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_150x200.png\",\"label_medium_square\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_150x150.png\",\"label_small_square\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_80x80.png\",\"large\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_375x500.png\",\"medium\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_150x200.png\",\"medium_square\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_150x150.png\",\"small_square\":\"//images.shop.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_80x80.png\"}},\"wine\":{\"id\":9119,\"name\":\"Viña Tondonia Reserva\",\"seo_name\":\"vina-tondonia-reserva\",\"type_id\":1,\"vintage_type\":0,\"is_natural\":false,\"style_id\":190,\"region\":{\"id\":492,\"name\":\"Rioja\",\"name_en\":\"\",\"seo_name\":\"rioja\",\"country\":\"es\",\"class\":{\"id\":11,\"country_code\":\"es\",\"abbreviation\":\"DOCa\",\"description\":\"Denomenacion de Origen Calificada\"},\"background_image\":{\"location\":\"//images.shop.example/regions/backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA.jpg\",\"variations\":{\"large\":\"//thumbs.shop.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_1280x760.jpg\",\"medium\":\"//thumbs.shop.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_600x356.jpg\"}}},\"winery\":{\"id\":197705,\"name\":\"R. López de Heredia Viña Tondonia\",\"seo_name\":\"r-lopez-de-heredia-vina-tondonia\",\"status\":0},\"taste\":null,\"statistics\":null}},\"price\":{\"id\":20728065,\"amount\":49.99,\"discounted_from\":null,\"discount_percent\":null,\"type\":\"vc\",\"sku\":\"13002653\",\"url\":\"https://www.merchant.example/products/13002653/lopez-de-heredia-vina-tondonia-reserva-2007\",\"visibility\":1,\"bottle_type_id\":1,\"currency\":\"USD\"}}}]}", MixedCase.class);
				// The long overload is used (1L), so the receiver has to read it with
				// getLongExtra; getIntExtra would return its default instead.
				intent2.putExtra("wine_club_id", 1L);
				// This compiles only if MixedCase is a type that putExtra accepts, such as
				// Parcelable or Serializable.
				intent2.putExtra("mixed_case", mc);
				intent2.putExtra("mixed_case_source", "Mixed-case");
				// Starting from an Activity context means no FLAG_ACTIVITY_NEW_TASK is needed.
				context.startActivity(intent2);
			}
			return;

			default: {

				// This local shadows the field of the same name, and both refer to the same
				// activity.
				SecretTestActivity activity = this.activity;
				int defaultValue = SecretTestActivity.DEFAULT_VALUE;
				activity.getClass();
				// Every entry is put as a String, including the numeric user id and notification
				// id.
				final Bundle bundle = new Bundle();
				// The literal <b> tags are stored as plain characters in the Bundle, and any
				// styling is left to the code that displays the message.
				bundle.putString("mp_message", "Check Out this <b>amazing</b> offer!");
				// String.valueOf gives the decimal text of the long, so a consumer that needs a
				// number must parse it back.
				bundle.putString("user_id", String.valueOf(15012306L));
				bundle.putString("activity_id", "141798205");
				bundle.putString("image_url", "https://assets.shop.example/3nc248mviiRjKfxxCUDWrxHS");
				bundle.putString("cta_text", "Buy this now!");
				bundle.putString("cta_url", "https://www.shop.example/DK/en/la-volpe-one-uno-primitivo-di-manduria/w/3390935?year=2018&price_id=25194527");

				// The category is stored as its toString() form, so the consumer must compare
				// against that string rather than the enum constant.
				bundle.putString("category", NotificationCategory.RICH_PUSH_CRM.toString());
				bundle.putString("id", String.valueOf(6));

				// The finished Bundle goes to the activity; nothing is returned or checked, and
				// the click ends here.
				activity.showNotification(bundle);

			}
		}
	}
}
