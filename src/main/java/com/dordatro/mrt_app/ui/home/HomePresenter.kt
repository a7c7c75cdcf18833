/*
 * Holds the home fragment reference and a count, both starting null.
 */
package com.dordatro.mrt_app.ui.home

import android.content.Context
import app.home.HomeFragment

class HomePresenter( val context: Context)  {
    var view: HomeFragment? = null

    var count:Int?=null
}
