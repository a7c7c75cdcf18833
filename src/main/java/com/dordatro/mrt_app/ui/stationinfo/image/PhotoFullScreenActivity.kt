/*
 * Shows one image full screen. setupViews reads the "imageUrl" intent extra and has Glide load it
 * into imgShowPhoto, with the MRT logo mipmap as both placeholder and error image. The close
 * button finishes the activity through onClick.
 */
package com.dordatro.mrt_app.ui.stationinfo.image

import android.view.View
import app.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.R
import kotlinx.android.synthetic.main.activity_image_full_screen.*

class PhotoFullScreenActivity : BaseActivity(), View.OnClickListener {

    var imageUrl: String? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_image_full_screen
    }

    override fun setupViews() {
        btnClose.setOnClickListener(this)
        // The launching intent must carry the "imageUrl" extra, or the non-null assertion in the
        // Glide call throws.
        imageUrl = intent.getStringExtra("imageUrl")

        //Glide
        val requestOptions = RequestOptions()
        requestOptions.apply {
            placeholder(R.mipmap.img_logo_mrt)
            error(R.mipmap.img_logo_mrt)
        }
        Glide
            .with(this)
            .load(imageUrl!!)
            .apply(requestOptions)
            .into(imgShowPhoto)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btnClose -> finish()
        }
    }

}
