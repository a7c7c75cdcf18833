/*
 * Shows a non-cancelable, full-screen confirmation dialog. Callers set the title, message and
 * button texts before it is shown, and onViewCreated renders them into the inflated layout. Every
 * view lookup goes through viewCache, which holds only views of the current hierarchy, so it is
 * emptied in onDestroyView and clearViews. onStart sizes the window once the dialog is showing.
 */
package app.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.base.NavigationClickListener
import app.base.ViewClickListener
import app.ui.dialog2.CachedViewDialogFragment
import com.dordatro.mrt_app.R
import com.fenrilia.t2pekyccore.utils.widget.T2PKycSdkMyButton
import com.fenrilia.t2pekyccore.utils.widget.T2PKycSdkMyTextView

class ConfirmDialog : CachedViewDialogFragment() {

    var title: String = ""
    var message: String = ""
    var cancelText: String = "Cancel"
    var confirmText: String = "OK"
    var onResult: ((String) -> Unit)? = null

    companion object {
        val TAG: String = ConfirmDialog::class.java.simpleName
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // isCancelable false keeps back presses and outside taps from dismissing the dialog.
        isCancelable = false
        return inflater.inflate(R.layout.v3_sdk_dialog_confirm_fragment, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // requestFeature has to run before the dialog's content is set, which is why it is
            // called here; the transparent background removes the default window frame behind the
            // layout.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Newlines become <br> because HTML rendering treats raw newlines as spaces. Each view is then
     * hidden when its rendered text trims to empty: a title of "\n" becomes "<br>", renders as a
     * line break, trims to nothing, and so tvTitle is GONE.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        (findCachedView(R.id.tvTitle) as T2PKycSdkMyTextView).setText(
            Html.fromHtml(title.replace("\n", "<br>"), 33),
            TextView.BufferType.SPANNABLE
        )
        findCachedView(R.id.tvTitle)!!.visibility =
            if ((findCachedView(
                    R.id.tvTitle
                ) as T2PKycSdkMyTextView).text.trim().isEmpty()
            ) View.GONE else View.VISIBLE
        (findCachedView(R.id.tvMessage) as T2PKycSdkMyTextView).setText(
            Html.fromHtml(message.replace("\n", "<br>"), 33),
            TextView.BufferType.SPANNABLE
        )
        findCachedView(R.id.tvMessage)!!.visibility =
            if ((findCachedView(
                    R.id.tvMessage
                ) as T2PKycSdkMyTextView).text.trim().isEmpty()
            ) View.GONE else View.VISIBLE
        (findCachedView(R.id.btConfirm) as T2PKycSdkMyButton).text = confirmText
        (findCachedView(R.id.btCancel) as T2PKycSdkMyButton).text = cancelText
        // The confirm button always stays visible; only a blank cancelText hides btCancel.
        findCachedView(R.id.btCancel)!!.visibility =
            if ((findCachedView(
                    R.id.btCancel
                ) as T2PKycSdkMyButton).text.trim().isEmpty()
            ) View.GONE else View.VISIBLE
        (findCachedView(R.id.btConfirm) as T2PKycSdkMyButton).setOnClickListener(
            NavigationClickListener(
                this,
                11
            )
        )
        (findCachedView(R.id.btCancel) as T2PKycSdkMyButton).setOnClickListener(
            ViewClickListener(
                this,
                12
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // Returns early when there is no dialog; otherwise the window is stretched after
        // super.onStart has shown it.
        dialog ?: return

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Only views that are found get cached: when there is no view yet or the id is absent, the
     * inner return exits with null and nothing is stored.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }
}
