/*
 * Lets an Alert read a dimension resource as whole pixels.
 */
package app.resources.ext

import com.tapadoo.alerter.Alert

fun Alert.getDimenPixelSize(id: Int): Int
        = resources.getDimensionPixelSize(id)
