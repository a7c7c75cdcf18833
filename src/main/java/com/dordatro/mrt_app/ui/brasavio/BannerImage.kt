/*
 * Uses one drawable for both placeholder and error, adds circleCrop only when asked, and lets
 * Glide tie the request to the given context.
 */
package com.dordatro.mrt_app.ui.brasavio

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dordatro.mrt_app.ui.brasavio.model.Purchasebannerlist

/**
 * Loads a top-up banner's cover into this view (BrasaVioActivity's single banner); placeholder
 * shows while it loads and when it fails, and circle crops the image to a circle.
 */
fun ImageView.setImage(banner: Purchasebannerlist, circle: Boolean, @DrawableRes placeholder: Int, context: Context) {
    // options is a var because circleCrop returns the options to apply next.
    var options = RequestOptions().placeholder(placeholder).error(placeholder)
    if (circle) options = options.circleCrop()
    Glide.with(context).load(banner.purchase_Cover).apply(options).into(this)
}
