package app.markdown;

import io.noties.markwon.core.spans.LinkSpan;

import js.p_2;

import ks.q_2;

public class LinkSpanFactory implements p_2 {
    public final int kind;

    public LinkSpanFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(js.e_2 e, androidx.appcompat.app.p_2 props) {
        // Kind 0 builds ms.a_2 with 0. Any other kind builds a LinkSpan.
        switch (kind) {
            case 0:
                return new ms.a_2(e.a, 0);
            default:
                return new LinkSpan(e.a, q_2.e.a(props), e.d);
        }
    }
}
