package app.resources.ext

import alert.Alert

/**
 * Reads a dimension resource as a whole pixel size.
 */
fun Alert.getDimenPixelSize(id: Int): Int
        = resources.getDimensionPixelSize(id)
