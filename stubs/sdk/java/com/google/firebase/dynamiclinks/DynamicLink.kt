// Stand-in for Firebase Dynamic Links (firebase-dynamic-links, not served; the service itself was shut down in
// 2025): builds the long form of a dynamic link from its parameters, as app/base/DynamicLinkHelper asks for it,
// and reads the link back from an opening intent, as MainActivity asks for it.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A dynamic link: the domain prefix with the target link and the platform parameters as its query. */
class DynamicLink(val uri: Uri) {

    class Builder {
        var link: Uri? = null
        var domainUriPrefix: String? = null
        internal val parameters = LinkedHashMap<String, String>()

        fun buildDynamicLink(): DynamicLink {
            val builder = Uri.parse(domainUriPrefix ?: throw IllegalStateException("domainUriPrefix is not set"))
                .buildUpon().path("/")
            link?.let { builder.appendQueryParameter("link", it.toString()) }
            parameters.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
            return DynamicLink(builder.build())
        }
    }

    class AndroidParameters {
        class Builder(val packageName: String)
    }

    class IosParameters {
        class Builder(val bundleId: String) {
            var customScheme: String? = null
            var appStoreId: String? = null
        }
    }

    class SocialMetaTagParameters {
        class Builder {
            var title: String? = null
            var imageUrl: Uri? = null
        }
    }
}

/** Result of shortening a link; without the shortening service the short link is the long link itself. */
class ShortDynamicLink(val shortLink: Uri)

/** The link that a dynamic link opened the app with. */
class PendingDynamicLinkData(val link: Uri?)

/** Entry point of the dynamic links API. */
class FirebaseDynamicLinks {

    /** The dynamic link in the intent's data (its "link" parameter), or a null result when there is none. */
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> {
        // Only the intent's own "link" parameter is read, so a short link gives a null result,
        // where Firebase resolves it through its service.
        val link = intent?.data?.takeIf { it.isHierarchical }?.getQueryParameter("link")
        return Tasks.forResult(link?.let { PendingDynamicLinkData(Uri.parse(it)) })
    }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = FirebaseDynamicLinks()
    }
}
