// Stand-in for firebase-dynamic-links-ktx (not served): the Kotlin builders that app/base/DynamicLinkHelper calls,
// writing each parameter into the long link that the stand-in DynamicLink.Builder builds.
package com.google.firebase.dynamiclinks.ktx

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks()

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> =
    try {
        // The Task is already complete when returned, as no shortening request is made; a missing
        // domainUriPrefix fails it.
        Tasks.forResult(ShortDynamicLink(DynamicLink.Builder().apply(init).buildDynamicLink().uri))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

fun DynamicLink.Builder.androidParameters(packageName: String, init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    parameters["apn"] = DynamicLink.AndroidParameters.Builder(packageName).apply(init).packageName
}

fun DynamicLink.Builder.iosParameters(bundleId: String, init: DynamicLink.IosParameters.Builder.() -> Unit) {
    val ios = DynamicLink.IosParameters.Builder(bundleId).apply(init)
    parameters["ibi"] = ios.bundleId
    ios.customScheme?.let { parameters["ius"] = it }
    ios.appStoreId?.let { parameters["isi"] = it }
}

fun DynamicLink.Builder.socialMetaTagParameters(init: DynamicLink.SocialMetaTagParameters.Builder.() -> Unit) {
    val social = DynamicLink.SocialMetaTagParameters.Builder().apply(init)
    social.title?.let { parameters["st"] = it }
    social.imageUrl?.let { parameters["si"] = it.toString() }
}
