/*
 * Hands a received menu list to the home fragment's menu adapter and refreshes it;
 * loader.presenter and its view must be set.
 */
package app.home

import app.support.ListConverter

class MenuUpdater(
    private val loader: HomeLoader
) : Function1<List<*>, Unit> {

    override fun invoke(menu: List<*>) {
        val presenter = loader.presenter!!
        val view = presenter.view!!
        view.menuOnHomeAdapter.addItems(ListConverter.convert(menu))
        view.menuOnHomeAdapter.notifyDataSetChanged()
    }
}
