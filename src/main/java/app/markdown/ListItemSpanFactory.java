package app.markdown;

import js.p_2;

import ks.q_2;

import ms.h_2;

public final class ListItemSpanFactory implements p_2 {
    @Override
    public final Object a(js.e_2 e, androidx.appcompat.app.p_2 props) {
        // Non-bullet items get the number followed by "." and a no-break space. For example, 3
        // gives "3.", and a null number gives "null.".
        return q_2.a_2.BULLET == q_2.a.a(props) ? new ms.b_2(e.a, q_2.b.a(props).intValue()) : new h_2(e.a, String.valueOf(q_2.c.a(props)) + ".\u00a0");
    }
}
