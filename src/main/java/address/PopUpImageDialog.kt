/*
 * Shows one full-size image from url, centre-cropped with rounded corners. Tapping the image
 * closes the dialog and opens a web page for the same item, while the close icon only closes it.
 * Callers set url, titleText and index before the dialog sets up. Setup reads url, and the tap
 * handler builds the page address from index.
 */
package address

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.os.Bundle
import android.view.View
import util.ApiUrls
import app.base.BaseDialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.ui.web.WebViewActivity
import kotlinx.android.synthetic.main.dialog_pop_up.*

class PopUpImageDialog() : BaseDialogFragment(), View.OnClickListener {

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_pop_up
    }
    // Fixed, so every page address uses "th".
    private val languageCode: String = "th"
    // Item number appended to the page address; left at -1, the path ends in "th/-1".
    var index: Int = -1
    var titleText: String = ""
    var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullSize()
    }

    override fun setupDialogViews() {
        imgClose.setOnClickListener(this)
        imgPopUp.setOnClickListener(this)

        val context = requireContext()
        var imageUrl = url
        var imageView = imgPopUp


        // The radius comes from a dimension resource, converted to whole pixels for the current
        // display.
        val cornersRadius = context.resources.getDimensionPixelSize(R.dimen.corner_radius_normal)

        // CenterCrop is applied before RoundedCorners, so the rounding is done on its result; an empty
        // url loads no image.
        Glide.with(context)
            .load(imageUrl)
            .apply(
                RequestOptions()
                    .transform(CenterCrop(), RoundedCorners(cornersRadius))
            )
            .into(imageView)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imgClose -> {
                dismissDialog(autoDismiss = false, isConfirm = false)
            }

            // The page address is adsInfoUrl + languageCode + "/" + index; for example, index 7
            // gives adsInfoUrl followed by "th/7". titleText is passed as both title and subject,
            // and url is passed as the image.
            R.id.imgPopUp -> {
                dismissDialog(autoDismiss = false, isConfirm = false)
                WebViewActivity().startWebViewActivity(
                    activity = requireActivity(),
                    title = titleText,
                    url = ApiUrls.adsInfoUrl + languageCode + "/" + index,
                    isShow = true,
                    strSubject = titleText,
                    image = url
                )
            }
        }
    }
}
