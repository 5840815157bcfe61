/*
 * Holds an issuer's general names, a serial number and an optional issuer unique ID as an ASN.1
 * sequence of two or three elements in fixed positions. The constructor reads by position,
 * getInstance unwraps a tagged object explicitly or implicitly, and toASN1Primitive writes the
 * same positions back, so parsing and encoding stay symmetric.
 */
package app.evrania;


import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.GeneralNames;

public final class IssuerSerial extends ASN1Object
{
    public GeneralNames issuer;

    public ASN1Integer serial;

    public DERBitString issuerUid;

    public IssuerSerial(ASN1Sequence seq)
    {
        // Exactly two or three elements are accepted, so an empty sequence or one of four elements
        // throws.
        if (seq.size() != 2 && seq.size() != 3)
        {
            throw new java.lang.IllegalArgumentException(android.support.v4.media.e_2.j("Bad sequence size: ").append(seq).toString());
        }

        issuer = GeneralNames.getInstance(seq.getObjectAt(0));
        serial = ASN1Integer.getInstance(seq.getObjectAt(1));

        // The third position is optional, and when absent issuerUid stays null.
        if (seq.size() == 3)
        {
            issuerUid = DERBitString.getInstance(seq.getObjectAt(2));
        }
    }

    /**
     * A null result from ASN1Sequence.u yields null rather than an exception.
     */
    public static IssuerSerial getInstance(ASN1TaggedObject obj, boolean explicit)
    {
        // explicit selects whether the sequence sits inside the tag or replaces the tag's own
        // encoding. Holder passes false for its sequence form and true for its single form.
        ASN1Sequence seq = ASN1Sequence.getInstance(obj, explicit);
        return (Object) seq instanceof IssuerSerial ? (IssuerSerial) (Object) seq
            : seq != null ? new IssuerSerial(ASN1Sequence.getInstance(seq)) : null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive()
    {
        // Issuer and serial are always written. issuerUid is appended only when non-null, giving
        // the same two or three positions the constructor reads.
        ASN1EncodableVector vec = new ASN1EncodableVector(3);

        vec.add(issuer);
        vec.add(serial);

        if (issuerUid != null)
        {
            vec.add(issuerUid);
        }

        return new DERSequence(vec);
    }
}
