package app.evrania;

import app.evrania.f0_2;
import app.evrania.w_2;

import cy.c0_2;
import cy.f1_2;
import cy.f_2;
import cy.i1_2;
import cy.n_2;
import cy.t_2;
import cy.v_2;

/**
 * Fields are public and may be null; which ones are set depends on the constructor used.
 */
public final class Holder extends n_2
{
    public IssuerSerial baseCertificateID;

    public w_2 entityName;

    public f0_2 objectDigestInfo;

    // 1 when built from a sequence, 0 when built from a single tagged object
    public int constructed = 1;

    /**
     * Accepts at most three elements. t.a picks the field, a repeated value overwrites the earlier
     * one, and an empty sequence leaves all fields null.
     */
    public Holder(v_2 seq)
    {
        if (seq.size() > 3)
            throw new java.lang.IllegalArgumentException(androidx.fragment.app.l_2.e(seq, android.support.v4.media.e_2.j("Bad sequence size: ")));

        for (int i = 0; i != seq.size(); i ++)
        {
            c0_2 t = c0_2.u(seq.y(i));

            switch (t.a)
            {
                case 0:
                    baseCertificateID = IssuerSerial.getInstance(t, false);
                    break;
                case 1:
                    entityName = new w_2(v_2.u(t, false));
                    break;
                case 2:
                    v_2 digestSeq = v_2.u(t, false);
                    objectDigestInfo = (Object) digestSeq instanceof f0_2 ? (f0_2) (Object) digestSeq
                        : digestSeq != null ? new f0_2(v_2.x(digestSeq)) : null;
                    break;
                default:
                    throw new java.lang.IllegalArgumentException("unknown tag in Holder");
            }
        }

        this.constructed = 1;
    }

    /**
     * Only 0 and 1 are accepted, so objectDigestInfo stays null. The true flag here is mirrored by
     * the true flag in c().
     */
    public Holder(c0_2 tagObj)
    {
        switch (tagObj.a)
        {
            case 0:
                baseCertificateID = IssuerSerial.getInstance(tagObj, true);
                break;
            case 1:
                entityName = new w_2(v_2.u(tagObj, true));
                break;
            default:
                throw new java.lang.IllegalArgumentException("unknown tag in Holder");
        }

        this.constructed = 0;
    }

    public static Holder getInstance(Object obj)
    {
        if (obj instanceof Holder)
        {
            return (Holder)obj;
        }
        if (obj instanceof c0_2)
        {
            return new Holder(c0_2.u(obj));
        }
        if (obj != null)
        {
            return new Holder(v_2.x(obj));
        }

        return null;
    }

    @Override
    public final t_2 c()
    {
        // Non-null fields are written in the order 0, 1, 2, matching what the first constructor
        // reads.
        if (this.constructed == 1)
        {
            f_2 vec = new f_2(3);

            if (baseCertificateID != null)
            {
                vec.a(new i1_2(false, 0, baseCertificateID));
            }

            if (entityName != null)
            {
                vec.a(new i1_2(false, 1, entityName));
            }

            if (objectDigestInfo != null)
            {
                vec.a(new i1_2(false, 2, objectDigestInfo));
            }

            return new f1_2(vec);
        }

        // If both fields were set afterwards, only entityName is written.
        if (entityName != null)
        {
            return new i1_2(true, 1, entityName);
        }

        return new i1_2(true, 0, baseCertificateID);
    }
}
