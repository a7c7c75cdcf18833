/*
 * A function object matching RegisterRepository.getCardType's callback. It builds a new spinner
 * adapter on every call.
 */
package app.brivolio.register

import android.R as AndroidR
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.auth.model.CardTypeModel
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.customs.SharedPrefs

/**
 * Fills the register screen's card type spinner with the card types in the app's language
 * (1 = Thai).
 */
class CardTypeSpinnerUpdater(private val controller: RegisterController) : (List<CardTypeModel>) -> Unit {
    override fun invoke(cardTypes: List<CardTypeModel>) {
        val activity = controller.activity
        // Any language value other than 1 shows the English titles.
        val thai = SharedPrefs(activity).applicationPrefs.language == 1
        // Titles are mapped in list order, so spinner position i is card type i.
        val adapter = ArrayAdapter(activity, AndroidR.layout.simple_spinner_item,
            cardTypes.map { if (thai) it.titleTH else it.titleEN })
        adapter.setDropDownViewResource(AndroidR.layout.simple_spinner_dropdown_item)
        activity.secondAdapter = adapter
        activity.findViewById<Spinner>(R.id.spnCardType).adapter = adapter
    }
}
