package app.ui2;

import android.text.style.UnderlineSpan;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

public final class TypefaceUnderlineSpanFactory extends ls.a_2 {
    public final js.p_2 delegate;

    public TypefaceUnderlineSpanFactory(js.p_2 delegate) {
        super(1);
        this.delegate = delegate;
    }

    @Override
    public Object a(js.e_2 configuration, androidx.appcompat.app.p_2 props) {
        // Keeps the delegate's spans and adds a medium-weight typeface and an underline on top of
        // them.
        return new Object[]{this.delegate.a(configuration, props),
                new SpannableTextView.CustomTypefaceSpan(w2.f_2.a(CoreApplication.instance, R.font.graphik_medium)),
                new UnderlineSpan()};
    }
}
