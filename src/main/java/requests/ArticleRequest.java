package requests;

import app.ui2.CustomerServiceCallback;
import com.soltator.activities.CustomerServiceRedirectActivity;
import java.io.Serializable;
import app.support.ContentLanguage;
import app.support.ContentScope;

public class ArticleRequest implements Serializable {

    public ArticleRequest(ContentScope p0, ContentLanguage p1, CustomerServiceRedirectActivity p2, CustomerServiceCallback p3) {
    }

    public ArticleRequest() {
    }

    public ArticleRequest(ContentScope p0, ContentLanguage p1, android.app.Activity p2, CustomerServiceCallback p3) {
    }
}
