/*
 * Reads and writes an ASN.1 SEQUENCE of exactly two INTEGERs. fromObject accepts an existing
 * instance, null, or anything ASN1Sequence.getInstance can convert. The private constructor checks
 * the size and reads both values, and toASN1Primitive writes them back in the same order as a DER
 * sequence.
 */
package ObmeVia.keys;

import java.math.BigInteger;
import java.util.Enumeration;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERSequence;

public class IntegerPairSequence extends ASN1Object {
    private BigInteger first;
    private BigInteger second;

    private IntegerPairSequence(ASN1Sequence sequence) {
        // The size is checked before reading, so a three-element sequence fails with "Bad sequence
        // size: 3" instead of silently dropping the third element.
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        }
        Enumeration e = sequence.getObjects();
        // getPositiveValue reads the encoded bytes as an unsigned magnitude, so an INTEGER encoded
        // as the single byte 0xFF yields 255, not -1.
        this.first = ASN1Integer.getInstance(e.nextElement()).getPositiveValue();
        this.second = ASN1Integer.getInstance(e.nextElement()).getPositiveValue();
    }

    public static IntegerPairSequence fromObject(Object obj) {
        if (obj instanceof IntegerPairSequence) {
            return (IntegerPairSequence) obj;
        }
        if (obj != null) {
            return new IntegerPairSequence(ASN1Sequence.getInstance(obj));
        }
        // Null input returns null rather than throwing.
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(getFirst()));
        v.add(new ASN1Integer(getSecond()));
        return new DERSequence(v);
    }

    public BigInteger getFirst() {
        return this.first;
    }

    public BigInteger getSecond() {
        return this.second;
    }
}
