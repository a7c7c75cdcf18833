package app.ixdadex.lines

import android.content.Context
import app.network.RetrofitService

class IxdaDexController(context: Context, apiService: RetrofitService) {
    /**
     * The repository is created together with the controller and can be swapped later because it
     * is a var.
     */
    var repository: IxdaDexRepository = IxdaDexRepository(context, apiService)
    /**
     * Stays null until a state is assigned, and the result handler requires it by then.
     */
    var state: IxdaDexState?=null

    /**
     * Loads the mall guide; the answer reaches the state's screen through IxdaDexResultHandler.
     */
    fun getIxdaDex() {
        repository.getIxdaDex(IxdaDexResultHandler(this))
    }
}
