package app.evrania;

import app.evrania.w_2;

import cy.c0_2;
import cy.f1_2;
import cy.f_2;
import cy.l_2;
import cy.n_2;
import cy.t0_2;
import cy.t_2;
import cy.v_2;

public final class IssuerSerial extends n_2
{
    public w_2 issuer;

    public l_2 serial;

    public t0_2 issuerUid;

    /**
     * Expects issuer, serial, then an optional issuerUid. Any other size throws.
     */
    public IssuerSerial(v_2 seq)
    {
        if (seq.size() != 2 && seq.size() != 3)
        {
            throw new java.lang.IllegalArgumentException(androidx.fragment.app.l_2.e(seq, android.support.v4.media.e_2.j("Bad sequence size: ")));
        }

        issuer = w_2.h(seq.y(0));
        serial = l_2.x(seq.y(1));

        if (seq.size() == 3)
        {
            issuerUid = t0_2.z(seq.y(2));
        }
    }

    /**
     * A null result from v_2.u yields null rather than an exception.
     */
    public static IssuerSerial getInstance(c0_2 obj, boolean explicit)
    {
        v_2 seq = v_2.u(obj, explicit);
        return (Object) seq instanceof IssuerSerial ? (IssuerSerial) (Object) seq
            : seq != null ? new IssuerSerial(v_2.x(seq)) : null;
    }

    @Override
    public final t_2 c()
    {
        // The order must match the constructor: issuer, serial, then issuerUid only when present.
        f_2 vec = new f_2(3);

        vec.a(issuer);
        vec.a(serial);

        if (issuerUid != null)
        {
            vec.a(issuerUid);
        }

        return new f1_2(vec);
    }
}
