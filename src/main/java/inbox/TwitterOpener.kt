/*
 * Opens the Twitter profile in the installed app, or in a browser when getPackageInfo throws
 * because the package is absent. Only the app intent gets FLAG_ACTIVITY_NEW_TASK.
 */
package inbox

import android.app.Activity
import android.content.Intent
import android.net.Uri

class TwitterOpener (val activity: Activity) {

  fun openTwitter() {
    val intent = try {
      activity.packageManager.getPackageInfo("com.twitter.android", 0)
      Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=example_transit")).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
    } catch (e: Exception) {
      Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_transit"))
    }
    activity.startActivity(intent)
  }
}
