/*
 * Builds a "more" screen from three grids of fixed link items (website and first social links,
 * further social links, contact options), each filled from a hardcoded ItemMoreModel list rather
 * than from a request. initViews creates the interactor, listener and MoreState, links the
 * listener back to this fragment, and then runs each section's setup (adapter plus grid layout)
 * before its get step, which fills that adapter. Taps on any grid come back to onItemClick, which
 * dispatches on the item id to open an in-app web page, launch an external app or browser, compose
 * an email, or confirm and request phone-call permission. Permission results are forwarded to the
 * PermissionHandler stored statically on MainActivity.
 */
package app.more

import address.AlertDialogHelper
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base.ActionClickListener2
import app.base.BaseFragment
import app.more.adapter.MoreAdapter
import app.moreitems.MoreItemAdapter
import util.ApiUrls
import utils.ImageUtils
import app.support.ListConverter
import app.support.PermissionHandler
import listener.ItemsView
import app.webview.WebPageFragment
import com.dordatro.mrt_app.R
import com.dordatro.mrt_app.base.model.BaseItem
import com.dordatro.mrt_app.customs.MyProgress
import com.dordatro.mrt_app.ui.main.MainActivity
import com.dordatro.mrt_app.ui.more.MoreInteractor
import com.dordatro.mrt_app.ui.more.model.ItemMoreModel
import kotlinx.android.synthetic.main.fragment_more.*

class MoreFragment : BaseFragment(), ItemsView {

    // Adapter for the first grid, holding ids 1 to 3.
    lateinit var websiteAdapter: MoreItemAdapter
    // Adapter for the second grid, holding ids 4 and 5.
    lateinit var socialMediaAdapter: MoreAdapter
    // Fully qualified because a different MoreItemAdapter, from app.moreitems, is imported for the
    // website grid; this one holds ids 6 and 7.
    lateinit var contractUsAdapter: app.ui.more.MoreItemAdapter
    lateinit var progress: MyProgress
    // Null until initViews runs; the get steps receive the interactor as a parameter and reach
    // this fragment through its listener.
    var interactor: MoreInteractor? = null
    // Null until initViews runs; onItemClick dereferences it with !!, so clicks are only expected
    // after the views are initialized.
    var moreState: MoreState? = null

    companion object {
        const val ZERO = 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_more
    }

    override fun initViews() {

        imgLogoIcon.visibility = View.VISIBLE
        imgRightIcon.visibility = View.VISIBLE
        ImageUtils.setImageSize(
            context, 6.1F,
            6.1F, imgRightIcon
        )
        imgRightIcon.setImageResource(R.mipmap.img_icon_setting)
        imgRightIcon.setOnClickListener(onClickListener)
        // The spinner shown here is hidden again by getWebsite and getSocialMedia through the
        // listener's fragment reference.
        progress = MyProgress(requireContext())
        progress.show()

        val interactor = MoreInteractor(requireContext())
        val listener = MoreListener()
        val state = MoreState(requireActivity())
        this.interactor = interactor
        this.moreState = state
        interactor.listener = listener
        // getWebsite and getSocialMedia read interactor.listener!!.fragment!!, so this assignment
        // must come before them or those calls throw.
        listener.fragment = this
        // A fresh handler replaces the static one on each init; the call-center confirm callback
        // and onRequestPermissionsResult both read whichever handler was stored last.
        MainActivity.permissionHandler = PermissionHandler()

        // Each setup must precede its get step, because the get step writes into the lateinit
        // adapter that the setup creates.
        setupWebsite()
        getWebsite(interactor)

        setupSocialMedia()
        getSocialMedia(interactor)

        setupContractUs()
        getContractUs(interactor)
    }

    private fun setupWebsite() {
        websiteAdapter = MoreItemAdapter()
        websiteAdapter.onItemClickListener = this
        with(rvWeb) {
            // Three columns, so the three website-section items fit on one row.
            layoutManager = GridLayoutManager(context, 3)
            adapter = websiteAdapter
        }
    }

    private fun getWebsite(interactor: MoreInteractor) {
        // The ids given here (1, 2, 3, and later 4 to 7) are the keys onItemClick switches on, so
        // they must stay in step with its cases.
        val data: MutableList<ItemMoreModel> = mutableListOf()
        data.add(
            ItemMoreModel(
                1,
                R.mipmap.img_icon_more_mrt,
                R.string.website
            )
        )
        data.add(
            ItemMoreModel(
                2,
                R.mipmap.img_icon_more_fb,
                R.string.facebook
            )
        )
        data.add(
            ItemMoreModel(
                3,
                R.mipmap.img_icon_more_twitter,
                R.string.twitter
            )
        )

        // Resolves to this same fragment via the listener set in initViews, so this hides the
        // progress shown there.
        interactor.listener!!.fragment!!.progress.hide()
        // ListConverter.convert adapts the ItemMoreModel list to the item type addItems accepts;
        // the notify call then redraws the grid.
        websiteAdapter.addItems(ListConverter.convert(data))
        websiteAdapter.notifyDataSetChanged()
    }

    private fun setupSocialMedia() {
        socialMediaAdapter = MoreAdapter()
        socialMediaAdapter.onItemClickListener = this
        with(rvSocialMedia) {
            // Two columns for the two social items, giving a single row.
            layoutManager = GridLayoutManager(context, 2)
            adapter = socialMediaAdapter
        }
    }

    private fun getSocialMedia(interactor: MoreInteractor) {
        val data: MutableList<ItemMoreModel> = mutableListOf()
        data.add(
            ItemMoreModel(
                4,
                R.mipmap.img_icon_more_ig,
                R.string.instagram
            )
        )
        data.add(
            ItemMoreModel(
                5,
                R.mipmap.img_icon_more_youtube,
                R.string.youtube
            )
        )

        interactor.listener!!.fragment!!.progress.hide()
        socialMediaAdapter.addItems(ListConverter.convert(data))
        socialMediaAdapter.notifyDataSetChanged()
    }

    private fun setupContractUs() {
        contractUsAdapter = app.ui.more.MoreItemAdapter()
        contractUsAdapter.onItemClickListener = this
        with(rvContract) {
            // Two columns for the email and call-center items.
            layoutManager = GridLayoutManager(context, 2)
            adapter = contractUsAdapter
        }
    }

    private fun getContractUs(interactor: MoreInteractor) {
        val data: MutableList<ItemMoreModel> = mutableListOf()
        data.add(
            ItemMoreModel(
                6,
                R.mipmap.img_icon_more_email,
                R.string.email
            )
        )
        data.add(
            ItemMoreModel(
                7,
                R.mipmap.img_icon_more_call,
                R.string.call_center
            )
        )

        interactor.listener!!
        contractUsAdapter.addItems(ListConverter.convert(data))
        contractUsAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(items: BaseItem) {
        when (items) {
            is ItemMoreModel -> {
                var url: String
                // The id is converted to Int before matching; an id other than 1 to 7 falls
                // through every case and the tap does nothing.
                when (items.id.toInt()) {
                    // Website
                    1 -> {
                        val activity = moreState!!.activity
                        val fm = childFragmentManager
                        val navigation = navigation
                        // The stored language code is appended to the base web URL, so a Thai
                        // setting yields the base URL followed by "th" and anything else by "en".
                        url = ApiUrls.webUrl + moreState!!.language
                        // With no navigation available, the tap opens nothing.
                        if (navigation != null) {
                            val title = activity.getString(R.string.website)
                            val shareSubject = ""
                            val addFragment = WebPageFragment()
                            val bundle = Bundle()
                            // The page fragment receives its URL and title through these
                            // arguments, with sharing turned off and an empty share subject and
                            // image.
                            bundle.putString("key_url", url)
                            bundle.putString("key_title", title)
                            bundle.putBoolean("key_share", false)
                            bundle.putString("key_subject_share", shareSubject)
                            bundle.putString("key_image", "")
                            addFragment.arguments = bundle
                            navigation.addFragment(addFragment)
                        }
                    }
                    // Facebook
                    2 -> {

                        val activity = moreState!!.activity
                        var intent: Intent? = null
                        try {
                            // getPackageInfo throws PackageManager.NameNotFoundException when the
                            // app is not installed, which sends control to the catch block and its
                            // browser URL.
                            val versionCode = activity!!.packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
                            val applicationInfo = activity.packageManager.getApplicationInfo("com.facebook.katana", 0)
                            // An installed but disabled app also falls back to the plain web URL.
                            intent = if (applicationInfo.enabled) {
                                // Builds with a version code at or above this threshold get the
                                // facewebmodal deep link; older builds get the profile deep link.
                                if (versionCode >= 3002850) {
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/ExampleTransit")
                                    )
                                } else {
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("fb://profile/100000000000")
                                    )
                                }
                            } else {
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleTransit"))
                            }
                            // The new-task flag is added only on the path where the package lookup
                            // succeeded, not on the fallback.
                            intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        } catch (e: Exception) {
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleTransit"))
                        }
                        // The intent is started only if some activity can handle it; otherwise the
                        // tap has no visible effect.
                        if (intent!!.resolveActivity(activity.packageManager) != null) {
                            activity.startActivity(intent)
                        }
                    }
                    // Twitter
                    3 -> {
                        val activity = moreState!!.activity
                        var intent: Intent? = null
                        try {
                            // The returned info is discarded; the call only serves to throw when
                            // the app is absent, which selects the web URL in the catch.
                            activity!!.packageManager.getPackageInfo("com.twitter.android", 0)
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=example_transit"))
                            intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        } catch (e: Exception) {
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_transit"))
                        }

                        activity!!.startActivity(intent)
                    }

                    //Instagram
                    4 -> {
                        val activity = moreState!!.activity
                        var intent: Intent? = null
                        try {
                            // As above, this lookup only decides between the try and catch paths
                            // by throwing when the package is missing.
                            activity!!.packageManager.getPackageInfo("com.instagram.android", 0)
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/_u/example_metro"))
                            intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        } catch (e: Exception) {
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/_u/example_metro"))
                        }

                        activity.startActivity(intent)
                    }
                    //Youtube
                    5 -> {
                        val activity = moreState!!.activity
                        var intent: Intent? = null
                        try {
                            // Same presence check; a missing package leads to the catch
                            // assignment.
                            activity!!.packageManager.getPackageInfo("com.youtube.android", 0)
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"))
                            intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        } catch (e: Exception) {
                            intent =
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"))
                        }

                        activity.startActivity(intent)
                    }
                    //Email
                    6 -> {
                        val activity = moreState!!.activity
                        // ACTION_SENDTO with a mailto Uri narrows the handlers to email clients,
                        // and the chooser wraps them with an empty title.
                        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@transit.example", null))
                        intent.putExtra(Intent.EXTRA_SUBJECT, "")
                        intent.putExtra(Intent.EXTRA_TEXT, "")
                        activity.startActivity(Intent.createChooser(intent, ""))
                    }
                    //Call Center
                    7 -> {
                        val activity = moreState!!.activity
                        val tel_dialog = activity!!.getString(R.string.tel_dialog)
                        // The call-center number string is substituted into the tel_dialog format
                        // string to build the confirmation message.
                        val msg = String.format(tel_dialog, activity.getString(R.string.phone_call_center))
                        val dialog = AlertDialogHelper()
                        dialog.showConfirmDialog(activity, msg, true)
                        // Nothing is dialed on display; only confirming the dialog runs the
                        // permission request below.
                        dialog.setOnConfirmListener(object : AlertDialogHelper.OnConfirmListener {
                            override fun onConfirm() {
                                val telToCallCenter = "020000000"
                                Log.e("telToCallCenter",telToCallCenter )
                                val permissionToPhoneCall : MutableList<String> = mutableListOf()
                                permissionToPhoneCall.add(Manifest.permission.CALL_PHONE)
                                // Requests CALL_PHONE through the shared handler, passing a
                                // CastController built from the activity and the number; if no
                                // handler is stored, the safe call skips the request entirely.
                                MainActivity.permissionHandler?.requestPermissions(
                                    activity,
                                    permissionToPhoneCall,
                                    CastController(activity, telToCallCenter))
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Throws if the fragment is no longer attached to an activity.
        val activity = activity!!
        // Results arriving while the activity is finishing are dropped and not forwarded.
        if (activity.isFinishing) {
            return
        }

        // Delegates to the same static handler that made the request, so it can match the request
        // code to the callback it was given.
        MainActivity.permissionHandler?.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    // Initialized during construction, so it is already non-null when initViews attaches it to
    // imgRightIcon.
    val onClickListener: View.OnClickListener = ActionClickListener2(this, 5)
}
