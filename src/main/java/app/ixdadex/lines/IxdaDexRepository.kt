package app.ixdadex.lines

import android.content.Context
import app.network.RetrofitService
import com.dordatro.mrt_app.customs.SharedPrefs

class IxdaDexRepository(context: Context, apiService: RetrofitService) {
    val apiService: RetrofitService = apiService
    /**
     * Holds the language preference read once when the repository is built.
     */
    val cacheSize: Int = SharedPrefs(context).applicationPrefs.language
    /**
     * The client is created on first access, not at construction.
     */
    private val lazyClient = lazy { vl.a_2() }

}
