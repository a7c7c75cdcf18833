// Stand-in for the eKYC SDK's T2PKycSdkMyButton (not served): the SDK's themed button, used by the app only as
// a plain Button.
package com.fenrilia.t2pekyccore.utils.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class T2PKycSdkMyButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs)
