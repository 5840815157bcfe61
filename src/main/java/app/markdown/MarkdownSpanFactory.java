package app.markdown;

import java.util.Map;

import js.p_2;

import ms.i_2;

public class MarkdownSpanFactory implements p_2 {
    public final int kind;

    public MarkdownSpanFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(js.e_2 e, androidx.appcompat.app.p_2 props) {
        // Kinds 0 and 1 have their own branches. Every other value uses the default branch.
        switch (kind) {
            case 0:
                return new ms.c_2(e.a);
            case 1:
                return new i_2(0);
            default:
                String destination = (String) androidx.preference.b_2.d.a(props);
                ss.f_2 imageSize = (ss.f_2) ((Map) props.a).get(androidx.preference.b_2.f);
                Object replacementIsLink = ((Map) props.a).get(androidx.preference.b_2.e);
                // A missing entry under androidx.preference.b_2.e is passed as false.
                return new ss.e_2(e.a, new ss.a_2(destination, e.b, e.f, imageSize), (Boolean) (replacementIsLink != null ? replacementIsLink : Boolean.FALSE));
        }
    }
}
