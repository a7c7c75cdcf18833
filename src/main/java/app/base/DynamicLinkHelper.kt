/*
 * Builds a shortened Firebase Dynamic Link from a deep link, adding Android and iOS app parameters
 * and social preview tags for a title and image. The result arrives asynchronously through a Task.
 * Completion is handed to TaskResultHandler with the context, subject and 0, and failures go to
 * FailureHandler.IGNORE_ERROR.
 */
package app.base

import android.content.Context
import android.net.Uri
import android.util.Log

import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase

class DynamicLinkHelper {

    fun createDynamicLink(
        context: Context,
        strSubject: String,
        strLink: String,
        image: String
    ) {
        Log.e("createDynamicLink", "createDynamicLink: $strLink")
        val manualDynamicLinkAsyncTask =
            Firebase.dynamicLinks.shortLinkAsync {
                link = Uri.parse(strLink)
                domainUriPrefix = "https://transitapp.example"
                // The Android block is empty, so only the package name is set for Android.
                androidParameters("com.example.transitapp") {
                }
                iosParameters("com.example.transitapp.ios") {
                    customScheme = "transitapp"
                    appStoreId = "APP_STORE_ID"
                }
                socialMetaTagParameters {
                    title = strSubject
                    imageUrl = Uri.parse(image)
                }
            }
        // addOnCompleteListener fires whether the Task succeeds or fails, so this handler also
        // runs when the failure listener does.
        manualDynamicLinkAsyncTask.addOnCompleteListener(TaskResultHandler(context, strSubject, 0))
        manualDynamicLinkAsyncTask.addOnFailureListener(FailureHandler.IGNORE_ERROR)
    }
}
