/*
 * Completion listener for Play services tasks whose two untyped arguments are read according to
 * type. Type 0 expects an Activity as context and a subject string. It logs the task, and on
 * success shares the task's short dynamic link as plain text through a chooser; a failed task
 * shares nothing. Any other type expects a DocumentUploader and a downloaded File. It loads the
 * master list from that file, and falls back to the bundled masterList.zip asset when the task
 * failed or reading the file throws.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.ShareCompat
import app.passport.DocumentUploader
import com.karumi.dexter.R
import com.google.firebase.dynamiclinks.ShortDynamicLink as ShareResponse
import com.google.android.gms.tasks.Task as TaskGetter
import com.google.android.gms.tasks.OnCompleteListener as TaskListener
import java.io.File
import java.io.FileInputStream

class TaskResultHandler<T>(@JvmField val primary: Any, @JvmField val secondary: Any, @JvmField val type: Int):
    TaskListener<T> {
    override fun onComplete(task: TaskGetter<T>) {
        when (type) {
            0 -> {
                val context = primary as Context
                val subject = secondary as String
                Log.e("task",task.toString())
                if (task.isSuccessful) {
                    task.result!!.let {
                       var text = (it as ShareResponse).shortLink.toString()
                        Log.e("Text",text)
                        val shareIntent: Intent = ShareCompat.IntentBuilder
                            .from(context as Activity)
                            .setType("text/plain")
                            .setChooserTitle(context.getString(R.string.app_name))
                            .setText(text)
                            .setSubject(subject)
                            .intent
                        // ACTION_SEND is set again and EXTRA_STREAM removed, so only the link text
                        // and the subject are shared.
                        shareIntent.setAction(Intent.ACTION_SEND)
                        shareIntent.removeExtra(Intent.EXTRA_STREAM)
                        context.startActivity(
                            Intent.createChooser(
                                shareIntent, context.getString(R.string.app_name)
                            )
                        )
                    }
                }
            }

            else -> {
                val passportUploader = primary as DocumentUploader
                val remoteFile = secondary as File
                if (!task.isSuccessful) {
                    passportUploader.loadMasterList(passportUploader.activity.assets.open("masterList.zip"))
                } else {
                    try {
                        passportUploader.loadMasterList(FileInputStream(remoteFile))
                        return
                    } catch (e: Exception) {
                        // If opening the file or loading from it throws, the bundled asset is
                        // loaded instead, so a master list is still attempted.
                        passportUploader.loadMasterList(passportUploader.activity.assets
                            .open("masterList.zip"))
                    }
                }
            }
        }
    }

}
