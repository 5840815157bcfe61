package jobs;

import com.soltator.CoreApplication;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.jobs.ApiJob;
import app.ui2.CartRepository;
import retrofit2.Response;

/**
 * Adds an item to the cart in the background, for a CartEvent: its four values are the
 * add-to-cart request's body, country code, state and token, in that order.
 */
public final class CartHost extends ApiJob {

    private static final long serialVersionUID = 8164962203361960511L;

    public final PostCartBody body;
    public final String countryCode;
    public final String state;
    public final String token;

    public CartHost(Object body, Object countryCode, Object state, Object token) {
        super("cart");
        this.body = (PostCartBody) body;
        this.countryCode = (String) countryCode;
        this.state = (String) state;
        this.token = (String) token;
    }

    @Override
    public final void onRun() throws Throwable {
        Response<CartBackend> response = api().addItemToCart(body, countryCode, state, token, "").execute();
        if (response.isSuccessful() && response.body() != null) {
            CartRepository.saveCart(response.body());
            CoreApplication.instance.trackAddToCart(body.seen_vintage_id, body.bottle_count, body.price_id);
        }
    }
}
