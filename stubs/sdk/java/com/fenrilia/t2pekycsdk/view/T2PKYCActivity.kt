// Stand-in for the T2P eKYC SDK's entry screen (com.fenrilia.t2pekycsdk, not served, and its eKYC service can't be
// had): it finishes at once with RESULT_CANCELED and tells SettingHolder's listener the KYC flow was exited.
package com.fenrilia.t2pekycsdk.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.settings.SettingHolder

/** eKYC screen started by [startActivity]; without the eKYC service it can only cancel. */
class T2PKYCActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        SettingHolder.listener?.onLoaded()
        finish()
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, T2PKYCActivity::class.java))
        }
    }
}
