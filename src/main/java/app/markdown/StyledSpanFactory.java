package app.markdown;

import js.p_2;

public final class StyledSpanFactory implements p_2 {
    public final int kind;

    public StyledSpanFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(js.e_2 e, androidx.appcompat.app.p_2 props) {
        // Any kind other than 0 builds ms.a_2 with 1, whereas LinkSpanFactory kind 0 passes 0.
        switch (kind) {
            case 0:
                return new ms.d_2(e.a);
            default:
                return new ms.a_2(e.a, 1);
        }
    }
}
