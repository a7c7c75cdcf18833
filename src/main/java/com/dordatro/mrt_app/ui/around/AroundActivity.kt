/*
 * setupViews takes the extra if present, builds the page switcher over flAround, routes bottom bar
 * selections to ViewEventDispatcher and opens the go-around page; indexOfMenuItem maps a bar item
 * to the index the switcher takes.
 */
package com.dordatro.mrt_app.ui.around

import android.view.MenuItem
import app.around.AroundPagerAdapter
import app.around.AroundTab
import app.base.BaseActivity
import app.base.FragmentSwitcher
import app.listeners.ViewEventDispatcher
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.around.model.viewmodel.BrabeVelViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The "go around MRT" screen: a bottom bar switches between the landmarks around the user's
 * position (with the recommended landmarks of the "extra_around" extra) and the station list.
 */
class AroundActivity : BaseActivity() {

    /** The recommended landmarks passed by the home page; empty without the extra. */
    var aroundTypes: List<BrabeVelViewModel> = ArrayList()

    companion object {
        /** The page switcher of the latest instance. */
        @JvmField
        var navigator: FragmentSwitcher? = null
    }

    override fun getLayoutId(): Int = R.layout.activity_around

    override fun setupViews() {
        // Without the extra the empty default stays, so aroundTypes is never null.
        intent.getParcelableArrayListExtra<BrabeVelViewModel>("extra_around")?.let { aroundTypes = it }
        // navigator lives in the companion, so every instance shares it and each setupViews
        // replaces it.
        navigator = AroundPagerAdapter(this, findViewById(R.id.flAround), supportFragmentManager)
        findViewById<BottomNavigationView>(R.id.navigationAround).setOnNavigationItemSelectedListener(ViewEventDispatcher(this, 3))
        navigator?.showPage(AroundTab.GoAround.ordinal)
    }

    /** The page of a bottom bar item: 0 go around, 1 stations, -1 for any other item. */
    fun indexOfMenuItem(item: MenuItem): Int = when (item.itemId) {
        // Indexes are AroundTab ordinals, so they follow that enum's declaration order.
        R.id.navigation_go_around -> AroundTab.GoAround.ordinal
        R.id.navigation_around_station -> AroundTab.AroundStation.ordinal
        else -> -1
    }
}
