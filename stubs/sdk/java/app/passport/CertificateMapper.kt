// Stand-in for the eKYC SDK's certificate store (not served): groups the master list certificates by issuer and
// saves them under the app's files directory for the passport chip check.
package app.passport

import java.io.File
import java.security.cert.X509Certificate

class CertificateMapper {

    /** Certificates keyed by their issuer's distinguished name. */
    fun build(items: List<MasterListParserTypes.MasterListItem>): Map<String, List<X509Certificate>> =
        items.groupBy({ it.certificate.issuerX500Principal.name }, { it.certificate })

    /** Writes each certificate as DER into dir/csca, one file per certificate. */
    fun save(map: Map<String, List<X509Certificate>>, dir: File) {
        val target = File(dir, "csca").apply { mkdirs() }
        map.values.flatten().forEach { File(target, "${it.serialNumber.toString(16)}.cer").writeBytes(it.encoded) }
    }
}
