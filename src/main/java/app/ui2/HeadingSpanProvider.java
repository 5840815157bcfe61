package app.ui2;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

/**
 * Builds a Graphik-font span sized by heading level. Levels 1, 3, 4, 5 and 6 use their own dimen;
 * any other level, including 2, uses heading_2. For example, level 4 uses R.dimen.heading_4.
 */
public final class HeadingSpanProvider implements js.p_2 {
    @Override
    public final Object a(js.e_2 config, androidx.appcompat.app.p_2 props) {
        int intValue = ks.q_2.d.a(props).intValue();
        js.f_2 defaultConfig = RichTextRenderer.defaultConfig;
        float dimension;
        if (intValue != 1) {
            if (intValue != 3) {
                if (intValue != 4) {
                    if (intValue != 5) {
                        if (intValue == 6) {
                            dimension = CoreApplication.instance.getResources().getDimension(R.dimen.heading_6);
                        } else {
                            dimension = CoreApplication.instance.getResources().getDimension(R.dimen.heading_2);
                        }
                    } else {
                        dimension = CoreApplication.instance.getResources().getDimension(R.dimen.heading_5);
                    }
                } else {
                    dimension = CoreApplication.instance.getResources().getDimension(R.dimen.heading_4);
                }
            } else {
                dimension = CoreApplication.instance.getResources().getDimension(R.dimen.heading_3);
            }
        } else {
            dimension = CoreApplication.instance.getResources().getDimension(R.dimen.heading_1);
        }
        // The span is returned inside an array, even though there is only one.
        return new Object[]{new SpannableTextView.CustomTypefaceSpan(w2.f_2.a(CoreApplication.instance, R.font.graphik), dimension)};
    }
}
