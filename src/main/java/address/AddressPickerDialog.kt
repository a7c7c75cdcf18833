/*
 * Shows a wheel picker over the shared ApiUrls.addresses list and reports the chosen entry's
 * TitleData to an OnItemSelectedListener. Callers must fill ApiUrls.addresses before the dialog
 * sets up, since both the wheel's range and the confirmed value come from it. A tap on the
 * background closes the dialog without reporting.
 */
package address

import adapters.AddressWheelAdapter
import android.os.Bundle
import util.ApiUrls
import app.base.BaseDialogFragment
import com.dordatro.mrt_app.R
import kotlinx.android.synthetic.main.view_address_name.*
import logging.Logger

class AddressPickerDialog : BaseDialogFragment() {

    var listener: OnItemSelectedListener? = null

    var isRoundedWrap: Boolean = false

    /**
     * Not assigned anywhere in this class, so confirm passes autoDismiss = true.
     */
    private var keepOpen: Boolean = false

    override fun getDialogLayoutId(): Int {
        return R.layout.view_address_name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullSize()
    }

    override fun setupDialogViews() {
        Logger.log("address.size > "+ ApiUrls.addresses.size)

        category_picker.let {
            it.wheelItemCount = 5
            // The range runs from 0 to the list size; for example, 3 entries give min 0 and max 3.
            it.setMax(ApiUrls.addresses.size)
            it.setMin(0)
            it.setSelectedTextColor(R.color.colorPrimary)
            it.setUnselectedTextColor(R.color.colorGrayDark)
            it.adapter = AddressWheelAdapter()
            it.isSelectorRoundedWrapPreferred = false
            // Values and selector are refreshed only after every setting above, so the new range
            // and adapter apply before layout.
            with(it) {
                refreshValues()
                refreshSelector()
                requestLayout()
            }
        }


        btn_confirm.setOnClickListener {
            listener?.let {
                // Indexes addresses by the current position; the adapter narrows the wheel to the
                // list's indices, but with an empty list position 0 is still out of range.
                it.onItemSelected(ApiUrls.addresses[category_picker.currentItemPosition].TitleData)
            }
            // isConfirm = true marks this close as a confirmation, unlike the background tap
            // below.
            dismissDialog(autoDismiss = !keepOpen, isConfirm = true)
        }
        clBG.setOnClickListener {
            dismissDialog(autoDismiss = true, isConfirm = false)
        }
    }
    interface OnItemSelectedListener {
        fun onItemSelected(selectedItem: String)
    }
    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }
}
