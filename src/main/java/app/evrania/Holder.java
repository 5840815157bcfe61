/*
 * Models an ASN.1 holder structure with three optional parts: a base certificate ID, an entity
 * name and an object digest. It has two wire forms. A sequence of up to three implicitly tagged
 * elements (tags 0, 1, 2) sets constructed to 1. A single explicitly tagged element (tag 0 or 1
 * only) sets it to 0. getInstance picks the constructor from the input type, and toASN1Primitive
 * re-encodes in whichever form constructed records.
 */
package app.evrania;


import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.ObjectDigestInfo;

public final class Holder extends ASN1Object
{
    /**
     * Tag 0. Parsed through IssuerSerial, implicitly tagged in the sequence form and explicitly
     * tagged in the single form.
     */
    public IssuerSerial baseCertificateID;

    /**
     * Tag 1. In the single form it takes precedence over baseCertificateID when encoding.
     */
    public GeneralNames entityName;

    /**
     * Tag 2. Set only by the sequence form, and never written by the single form.
     */
    public ObjectDigestInfo objectDigestInfo;

    // 1 when built from a sequence, 0 when built from a single tagged object
    public int constructed = 1;

    /**
     * An empty sequence leaves all three fields null. A repeated tag overwrites the earlier value,
     * and any element that is not a tagged object makes ASN1TaggedObject.getInstance fail.
     */
    public Holder(ASN1Sequence seq)
    {
        if (seq.size() > 3)
            throw new java.lang.IllegalArgumentException(android.support.v4.media.e_2.j("Bad sequence size: ").append(seq).toString());

        for (int i = 0; i != seq.size(); i ++)
        {
            ASN1TaggedObject t = ASN1TaggedObject.getInstance(seq.getObjectAt(i));

            switch (t.getTagNo())
            {
                case 0:
                    baseCertificateID = IssuerSerial.getInstance(t, false);
                    break;
                case 1:
                    entityName = GeneralNames.getInstance(ASN1Sequence.getInstance(t, false));
                    break;
                case 2:
                    ASN1Sequence digestSeq = ASN1Sequence.getInstance(t, false);
                    // The implicitly tagged content is read as a sequence and converted, so
                    // digestSeq is never itself an ObjectDigestInfo in practice.
                    objectDigestInfo = (Object) digestSeq instanceof ObjectDigestInfo ? (ObjectDigestInfo) (Object) digestSeq
                        : digestSeq != null ? ObjectDigestInfo.getInstance(digestSeq) : null;
                    break;
                default:
                    throw new java.lang.IllegalArgumentException("unknown tag in Holder");
            }
        }

        this.constructed = 1;
    }

    public Holder(ASN1TaggedObject tagObj)
    {
        // Only tags 0 and 1 are accepted, so a digest can never arrive through this form.
        switch (tagObj.getTagNo())
        {
            case 0:
                baseCertificateID = IssuerSerial.getInstance(tagObj, true);
                break;
            case 1:
                entityName = GeneralNames.getInstance(ASN1Sequence.getInstance(tagObj, true));
                break;
            default:
                throw new java.lang.IllegalArgumentException("unknown tag in Holder");
        }

        this.constructed = 0;
    }

    /**
     * Returns null for null, reuses an existing Holder, and sends tagged input to the single form.
     * Anything else must convert to a sequence or ASN1Sequence.getInstance throws.
     */
    public static Holder getInstance(Object obj)
    {
        if (obj instanceof Holder)
        {
            return (Holder)obj;
        }
        if (obj instanceof ASN1TaggedObject)
        {
            return new Holder(ASN1TaggedObject.getInstance(obj));
        }
        if (obj != null)
        {
            return new Holder(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive()
    {
        // Null fields are omitted, and the present ones are written in tag order 0, 1, 2 with
        // implicit tags. This mirrors the sequence constructor, so a parsed value round-trips.
        if (this.constructed == 1)
        {
            ASN1EncodableVector vec = new ASN1EncodableVector(3);

            if (baseCertificateID != null)
            {
                vec.add(new DERTaggedObject(false, 0, baseCertificateID));
            }

            if (entityName != null)
            {
                vec.add(new DERTaggedObject(false, 1, entityName));
            }

            if (objectDigestInfo != null)
            {
                vec.add(new DERTaggedObject(false, 2, objectDigestInfo));
            }

            return new DERSequence(vec);
        }

        // When both fields are set in the single form, only the entity name is encoded.
        if (entityName != null)
        {
            return new DERTaggedObject(true, 1, entityName);
        }

        return new DERTaggedObject(true, 0, baseCertificateID);
    }
}
