package navigation

import android.app.Activity

/**
 * Router of the member club page: the activity it starts the login screen from.
 */
class ClubNavigator(val activity: Activity)
