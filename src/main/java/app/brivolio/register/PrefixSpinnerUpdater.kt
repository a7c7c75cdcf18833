/*
 * A function object matching RegisterRepository.getPrefix's callback. It builds a new spinner
 * adapter on every call.
 */
package app.brivolio.register

import android.R as AndroidR
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.auth.model.PrefixModel
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.SharedPrefs

/**
 * Fills the register screen's prefix spinner with the prefixes in the app's language (1 = Thai).
 */
class PrefixSpinnerUpdater(private val controller: RegisterController) : (List<PrefixModel>) -> Unit {
    override fun invoke(prefixes: List<PrefixModel>) {
        val activity = controller.activity
        // Any language value other than 1 shows the English titles.
        val thai = SharedPrefs(activity).applicationPrefs.language == 1
        // Titles are mapped in list order, so spinner position i is prefix i.
        val adapter = ArrayAdapter(activity, AndroidR.layout.simple_spinner_item,
            prefixes.map { if (thai) it.titleTH else it.titleEN })
        adapter.setDropDownViewResource(AndroidR.layout.simple_spinner_dropdown_item)
        activity.firstAdapter = adapter
        activity.findViewById<Spinner>(R.id.spnPrefix).adapter = adapter
    }
}
