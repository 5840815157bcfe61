package app.ui2;

import android.graphics.Typeface;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import runnables.FontLoader;

public final class TypefaceSpanFactory implements js.p_2 {
    @Override
    public final Object a(js.e_2 configuration, androidx.appcompat.app.p_2 props) {
        Typeface tf = FontLoader.load(CoreApplication.instance, R.font.graphik_medium);
        return new SpannableTextView.CustomTypefaceSpan(tf);
    }
}
