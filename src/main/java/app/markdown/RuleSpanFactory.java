package app.markdown;

import js.p_2;

public final class RuleSpanFactory implements p_2 {
    @Override
    public final Object a(js.e_2 e, androidx.appcompat.app.p_2 props) {
        // A new instance is returned on each call, and the arguments are ignored.
        return new ms.e_2();
    }
}
