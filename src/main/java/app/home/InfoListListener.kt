/*
 * Turns a Firebase value snapshot into a list of InfoModel, one per child in snapshot order, and
 * hands that list to onResult.
 */
package app.home

import com.dordatro.mrt_app.ui.info.model.InfoModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class InfoListListener(val onResult: (List<InfoModel>) -> Unit) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val results = arrayListOf<InfoModel>()
        for (child in dataSnapshot.children) {
            val value = child.getValue(InfoModel::class.java)
            // A child that maps to null throws here, so onResult is never reached for that
            // snapshot.
            results.add(value!!)
        }
        onResult(results)
    }
    override fun onCancelled(error: DatabaseError) = Unit
}
