package app.markdown;

import js.p_2;

import ks.q_2;

public final class HeadingSpanFactory implements p_2 {
    @Override
    public final Object a(js.e_2 e, androidx.appcompat.app.p_2 props) {
        // intValue throws NullPointerException when the property is absent.
        return new ms.f_2(e.a, q_2.d.a(props).intValue());
    }
}
