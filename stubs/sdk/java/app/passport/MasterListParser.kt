// Stand-in for the eKYC SDK's ICAO master list parser (not served): reads the CSCA certificates that a master list
// (CMS SignedData whose content is a SET of certificates) carries, with Bouncy Castle's ASN.1 classes.
package app.passport

import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.ASN1Set
import org.bouncycastle.asn1.cms.ContentInfo
import org.bouncycastle.asn1.cms.SignedData
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

object MasterListParserTypes {
    /** One CSCA certificate of a master list. */
    class MasterListItem(val certificate: X509Certificate)
}

/** Parses one master list file; [items] holds its certificates. */
class MasterListParser(bytes: ByteArray) {
    val items: List<MasterListParserTypes.MasterListItem>

    init {
        val signedData = SignedData.getInstance(ContentInfo.getInstance(bytes).content)
        val content = ASN1OctetString.getInstance(signedData.encapContentInfo.content).octets
        // CscaMasterList ::= SEQUENCE { version INTEGER, certList SET OF Certificate }
        val certList = ASN1Set.getInstance(ASN1Sequence.getInstance(content).getObjectAt(1))
        val factory = CertificateFactory.getInstance("X.509")
        items = certList.objects.toList().map {
            val der = (it as org.bouncycastle.asn1.ASN1Encodable).toASN1Primitive().encoded
            MasterListParserTypes.MasterListItem(factory.generateCertificate(ByteArrayInputStream(der)) as X509Certificate)
        }
    }
}
