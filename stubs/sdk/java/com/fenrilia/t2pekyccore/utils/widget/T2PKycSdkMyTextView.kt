// Stand-in for the eKYC SDK's T2PKycSdkMyTextView (not served): the SDK's themed text view, used by the app
// only as a plain TextView.
package com.fenrilia.t2pekyccore.utils.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class T2PKycSdkMyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
