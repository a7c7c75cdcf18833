/*
 * Drives the member club screens end to end under Robolectric against a local BackendServer whose
 * base URL is written into ApiUrls once before all tests and which is stopped after them. Each
 * test starts from openClub, which builds the main activity and stores its controller and home tab
 * in the fields that top() reads, so openClub has to run before top(). Background network answers
 * reach the screens only while the test sleeps and idles the main looper, which await and shown do
 * in a loop. The asserts check both what the screens show and what the server recorded for members
 * and consents.
 */
package com.dordatro.mrt_app.ui.brivolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import address.AddAddressDialog;
import address.AddressPickerDialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.auth.model.RegisterModel;
import app.brivolio.editprofile.EditProfileFragment;
import app.consent.PrivacyFragment;
import app.consent.TermsFragment;
import app.network.ApiServiceFactory;
import app.support.JsonBodyFactory;
import brivolio.BrivoLioFragment2;
import com.dordatro.mrt_app.R;
import com.dordatro.mrt_app.customs.widget.UltimateEditText;
import com.dordatro.mrt_app.ui.brivolio.login.LoginBrivoLioActivity;
import com.dordatro.mrt_app.ui.brivolio.register.RegisterBrivoLioActivity;
import com.dordatro.mrt_app.ui.info.model.InfoModel;
import com.dordatro.mrt_app.ui.main.MainActivity;
import com.dordatro.mrt_app.utils.SharedPrefUtils;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import dialogs.ProgressDialogs;
import holder.HolderFragment;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.backend.BackendServer;
import util.ApiUrls;

/** The MRT club (J13) and its terms and privacy consents (J14), from the home's club tile against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberClubTest {
    /**
     * One server serves every test in the class, so members registered by one test stay on it for
     * the others; each test registers a different e-mail and card id.
     */
    private static BackendServer server;
    /**
     * Set by openClub; the second test pauses and resumes it.
     */
    private ActivityController<MainActivity> main;
    /**
     * The home tab's holder, whose child fragment manager top() and the objective loop search.
     */
    private HolderFragment tab;

    /**
     * ApiUrls is process-wide state, so any test that points one of these URLs elsewhere has to
     * put it back, as the profile test does for the member service.
     */
    @BeforeClass public static void startBackend() throws Exception {
        server = BackendServer.start();
        ApiUrls.INSTANCE.setApiUrl(server.baseUrl());
        ApiUrls.INSTANCE.setBemApi(server.baseUrl() + "ApiForMobile/");
        ApiUrls.INSTANCE.setBemPdpaConsentUrl(server.baseUrl() + "pdpa/api/"); // as the splash makes it of AppStart's config
        ApiUrls.INSTANCE.setBrivoLioUrl(server.baseUrl() + "web/brivolio/");
        // Cleared again in stopBackend, so the property does not outlive this class in the same
        // JVM.
        System.setProperty("mrt.address_url", server.baseUrl());
    }

    @AfterClass public static void stopBackend() {
        System.clearProperty("mrt.address_url");
        server.stop();
    }

    /**
     * Runs the tasks already queued on the main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 400 times with a 25 ms sleep, about ten seconds in all; the sleep lets the
     * network threads progress and the idle delivers what they posted. The final assert turns a
     * timeout into a test failure instead of a later null or wrong-type error.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles first so fragment transactions queued by the last click are committed before the
     * holder frame is read; tab must already be set by openClub.
     */
    private Fragment top() {
        idle();
        return tab.getChildFragmentManager().findFragmentById(R.id.holderFrame);
    }

    /**
     * A match must have a view, not be on its way out, and differ from not; passing the dialog
     * just confirmed makes the caller wait for the next one of the same class while the old one is
     * still in the manager. The one-slot array lets the lambda hand its result out, and when
     * several match the last in getFragments order wins.
     */
    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type, Fragment not) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : fm.getFragments()) {
                if (type.isInstance(f) && f != not && f.getView() != null && !f.isRemoving()) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Measuring and laying the list out at 3000 by 3000 pixels makes it create and bind its
     * visible rows; without a layout pass findViewHolderForAdapterPosition finds no holder and the
     * itemView access fails.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(View screen, int id, String text) {
        ((UltimateEditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Each form field is a compound view with its own txtError text view, so the lookup goes
     * through the field's id first.
     */
    private static String error(View screen, int id) {
        return ((TextView) screen.findViewById(id).findViewById(R.id.txtError)).getText().toString();
    }

    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Gives an empty string before any dialog exists, so await conditions can call equals without
     * a null check.
     */
    private static String message(AlertDialog dialog) {
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    /**
     * Registers through the API directly and blocks on the first response, so the member exists
     * before any screen is opened; the password matches the one the login test types.
     */
    private static void registerMember(String email, String idCard) {
        new ApiServiceFactory().createDefaultService().register(JsonBodyFactory.toRequestBody(new Gson().toJson(new RegisterModel(
                email, "secret123", "Mr", "Somchai", "Dee", "01/01/1990", idCard, "0812345678", "E1", "Adult",
                "", "9", "Rama 9", "Lat Yao", "Chatuchak", "Bangkok", "10900")))).blockingFirst();
    }

    /** The home page's club tile opens the club page on the home tab. */
    private BrivoLioFragment openClub() {
        // The home page reads this one-entry menus node while the main screen is built, so it is
        // written before buildActivity.
        FirebaseDatabase.getInstance().getReference().child("menus")
                .setValue(Collections.singletonList(new InfoModel("", "", "", 1, "Parking", "Parking")));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tab = (HolderFragment) main.get().getSupportFragmentManager().getPrimaryNavigationFragment();
        // The fifth row of the home menu is the club tile.
        row(top().requireView().findViewById(R.id.rlMenu), 4).performClick();
        return (BrivoLioFragment) top();
    }

    private <T extends FragmentActivity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Drags the picker's wheel up by the given number of rows (36sp each), then confirms. */
    private static void pick(AddressPickerDialog picker, int rows) {
        View wheel = picker.requireView().findViewById(R.id.category_picker);
        // Each row is 2 × 18 sp converted to pixels; with a scaled density of 1 and rows 1 the
        // finger ends at y 464, 36 pixels above where it started, while rows 0 leaves the wheel on
        // its first entry.
        float y = 500 - rows * 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, wheel.getResources().getDisplayMetrics());
        // Down, move and up at 0, 500 and 1000 ms make a slow drag, so the wheel moves by the
        // distance rather than flinging.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, 0, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 0, y, 0));
        picker.requireView().findViewById(R.id.btn_confirm).performClick();
    }

    @Test public void registerPicksTheAddressAcceptsPrivacyAndRefusesATakenEmail() throws Exception {
        openClub().requireView().findViewById(R.id.btnLogin).performClick();
        next(LoginBrivoLioActivity.class).findViewById(R.id.btnRegister).performClick();
        RegisterBrivoLioActivity register = next(RegisterBrivoLioActivity.class);
        FragmentManager fm = register.getSupportFragmentManager();

        // Each answer of the address service fills its picker, and each pick asks for the next level.
        register.findViewById(R.id.llAddress).performClick();
        AddressPickerDialog provinces = shown(fm, AddressPickerDialog.class, null);
        // ApiUrls holds three address entries by the time the province picker is shown.
        assertEquals(3, ApiUrls.INSTANCE.getAddresses().size());
        pick(provinces, 0);
        // Excluding provinces makes this wait for the new district picker instead of returning the
        // one just confirmed.
        AddressPickerDialog districts = shown(fm, AddressPickerDialog.class, provinces);
        pick(districts, 1);
        pick(shown(fm, AddressPickerDialog.class, districts), 1);
        View address = shown(fm, AddAddressDialog.class, null).requireView();
        type(address, R.id.edtHouseNumber, "9");
        address.findViewById(R.id.btnSave).performClick();

        // The activity's content root, so error() and type() reach any field of the form.
        View form = register.findViewById(android.R.id.content);
        ((CheckBox) register.findViewById(R.id.cbAccept)).setChecked(true);
        // With the consent box ticked but the form empty, the tap only marks the e-mail field as
        // required.
        register.findViewById(R.id.btnRegister).performClick();
        assertEquals(register.getString(R.string.error_field_required), error(form, R.id.edtEmail));
        type(form, R.id.edtPassword, "secret123");
        type(form, R.id.edtConfirmPassword, "secret123");
        type(form, R.id.edtEmail, "malee@example.com");
        type(form, R.id.edtName, "Malee");
        type(form, R.id.edtLastName, "Dee");
        type(form, R.id.edtBirthday, "02/02/1992");
        type(form, R.id.edtIdCard, "1100000000021");
        type(form, R.id.edtTel, "0812345678");
        type(form, R.id.edtEngraveID, "E2");
        register.findViewById(R.id.btnRegister).performClick();
        // A complete form opens the privacy consent before anything is sent.
        PrivacyFragment privacy = shown(fm, PrivacyFragment.class, null);
        // The consent list's terms page (termsIOS), which the backend serves, is what the dialog shows.
        WebView terms = privacy.requireView().findViewById(R.id.webView);
        // String.valueOf keeps the check false rather than throwing while the web view has loaded
        // nothing yet.
        await(() -> String.valueOf(shadowOf(terms).getLastLoadedUrl()).startsWith(server.baseUrl() + "pages/terms-"));
        privacy.requireView().findViewById(R.id.btnAgree).performClick();

        // Consent 1 for this card id is recorded by the server only after Agree.
        await(() -> Boolean.TRUE.equals(server.pdpa().consentAccepted("1100000000021", 1)));
        // The stored sub-district, district and province are the wheel picks made above at
        // positions 1, 1 and 0.
        assertEquals("เสนานิคม", server.members().member("malee@example.com").get("SubDistrict")); // the names in the app's default language
        assertEquals("จตุจักร", server.members().member("malee@example.com").get("District"));
        assertEquals("กรุงเทพมหานคร", server.members().member("malee@example.com").get("Province"));
        assertEquals(register.getString(R.string.mrt_club_register_success), message(alert()));

        // The same e-mail again is refused.
        register.findViewById(R.id.btnRegister).performClick();
        // The earlier privacy dialog is excluded so the newly opened one is the one agreed to.
        shown(fm, PrivacyFragment.class, privacy).requireView().findViewById(R.id.btnAgree).performClick();
        await(() -> message(alert()).equals(register.getString(R.string.error_register)));
    }

    @Test public void loginAfterAWrongPasswordOpensTheProfileEditsItAndLogsOut() throws Exception {
        registerMember("somchai@example.com", "1100000000013");
        BrivoLioFragment club = openClub();
        club.requireView().findViewById(R.id.btnLogin).performClick();
        LoginBrivoLioActivity login = next(LoginBrivoLioActivity.class);
        View form = login.findViewById(android.R.id.content);

        login.findViewById(R.id.btnLoginBrivoLio).performClick();
        assertEquals(login.getString(R.string.error_field_required), error(form, R.id.edtEmail));
        type(form, R.id.edtEmail, "somchai@example.com");
        type(form, R.id.edtPassword, "wrong");
        login.findViewById(R.id.btnLoginBrivoLio).performClick();
        // The wrong password yields the error_login alert; that dialog is kept to check that the
        // retry adds no other.
        await(() -> message(alert()).equals(login.getString(R.string.error_login)));
        AlertDialog refused = alert();
        refused.dismiss();

        // The retry with the right password logs in without repeating the earlier refusal.
        type(form, R.id.edtPassword, "secret123");
        login.findViewById(R.id.btnLoginBrivoLio).performClick();
        await(login::isFinishing);
        // The latest alert is still the refused one, so the successful login created no new
        // dialog.
        assertSame(refused, alert());
        // A successful login stores the member's card id in the shared prefs.
        assertEquals("1100000000013", new SharedPrefUtils(login).getString("pref_member_card_id", ""));

        // The main activity goes through pause and resume, as when the login screen covers it and
        // leaves, before the club page's right icon is tapped.
        main.pause().resume();
        club.requireView().findViewById(R.id.imgRightIcon).performClick();
        BrivoLioFragment2 profile = (BrivoLioFragment2) top();
        // The profile's objectives list fills with four rows once the consent service answers.
        await(() -> profile.getAdapterObjective().getItemCount() == 4);
        assertEquals("1100000000013", ((UltimateEditText) profile.requireView().findViewById(R.id.txtIdCard)).getPureText());

        // An edit screen opened while the member service is down says that the update failed.
        BackendServer down = BackendServer.start();
        down.stop();
        ApiUrls.INSTANCE.setBemApi(down.baseUrl() + "ApiForMobile/");
        profile.requireView().findViewById(R.id.imgRightIcon).performClick();
        EditProfileFragment failing = (EditProfileFragment) top();
        // The working address is back before Update is tapped, so the failure shown comes from
        // what the edit screen did while it opened.
        ApiUrls.INSTANCE.setBemApi(server.baseUrl() + "ApiForMobile/");
        failing.requireView().findViewById(R.id.btnUpdate).performClick();
        await(() -> message(alert()).equals(failing.getString(R.string.error)));
        alert().dismiss();
        failing.requireView().findViewById(R.id.imgLeftIcon).performClick();
        assertSame(profile, top());

        profile.requireView().findViewById(R.id.imgRightIcon).performClick();
        EditProfileFragment edit = (EditProfileFragment) top();
        type(edit.requireView(), R.id.txtFirstName, "Somsri");
        edit.requireView().findViewById(R.id.btnUpdate).performClick();
        // The progress dialog appears on the tap itself, before the server answers.
        assertTrue(ProgressDialogs.INSTANCE.getProgressDialog().isShowing());
        await(() -> message(alert()).equals(edit.getString(R.string.mrt_club_edit_profile_success_message)));
        assertEquals("Somsri", server.members().member("somchai@example.com").get("Name"));

        // Confirming the success alert returns to the profile page.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BrivoLioFragment2 back = (BrivoLioFragment2) top();
        back.requireView().findViewById(R.id.btnLoginBrivoLio).performClick();
        // The logout confirmation; the club page with its login tab visible shows the member is
        // logged out.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> top() instanceof BrivoLioFragment
                && top().requireView().findViewById(R.id.tabLogin).getVisibility() == View.VISIBLE);
    }

    @Test public void anObjectivesTermsShowTheirTextAndEachAnswerIsRecordedAndListed() throws Exception {
        registerMember("somsak@example.com", "1100000000030");
        SharedPrefUtils prefs = new SharedPrefUtils(RuntimeEnvironment.getApplication());
        // Writing these three prefs logs the member in without the login screen.
        prefs.putString("pref_member_id", "MRT1");
        prefs.putString("pref_email", "somsak@example.com");
        prefs.putString("pref_member_card_id", "1100000000030");
        openClub().requireView().findViewById(R.id.imgRightIcon).performClick();
        BrivoLioFragment2 profile = (BrivoLioFragment2) top();
        // Waiting for a selected type too means the row check states from the server are in place
        // before the first tap.
        await(() -> profile.getAdapterObjective().getItemCount() == 4 && !profile.getSelectedType().isEmpty());
        RecyclerView objectives = profile.requireView().findViewById(R.id.rvObjective);

        // The second objective of the list is objective 1 under condition 2.
        TermsFragment terms = null;
        // The same objective is agreed to and then refused; each pass waits until the server
        // records that answer for card 1100000000030, condition 2, objective 1, and until the
        // row's check mark follows it.
        for (boolean agree : new boolean[] {true, false}) {
            row(objectives, 1).performClick();
            // Passing the previous pass's terms page waits for the newly opened one.
            terms = shown(tab.getChildFragmentManager(), TermsFragment.class, terms);
            WebView page = terms.requireView().findViewById(R.id.webView);
            // The terms text arrives as data loaded with a base URL, not as an address, so the
            // check waits for that load.
            await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("ใช้ข้อมูลบัตรโดยสาร")); // "Uses the card data"
            terms.requireView().findViewById(agree ? R.id.btnAgree : R.id.btnCancel).performClick();
            await(() -> Boolean.valueOf(agree).equals(server.pdpa().objectiveAccepted("1100000000030", 2, 1)));
            await(() -> ((CheckedTextView) row(objectives, 1)).isChecked() == agree);
        }

        profile.requireView().findViewById(R.id.llPolicy).performClick();
        PrivacyFragment privacy = shown(tab.getChildFragmentManager(), PrivacyFragment.class, null);
        // The row's consent (id 1, the terms) is a page that the backend serves; the dialog loads it as its address.
        await(() -> privacy.getViewModel().getConsentByIdData().getValue() != null);
        // The first consent's description holds an address; opening it fetches the page straight
        // from the server.
        URL page = new URL(privacy.getViewModel().getConsentByIdData().getValue().getConsent().get(0).getDescription());
        assertTrue(new String(page.openStream().readAllBytes(), StandardCharsets.UTF_8).contains("ข้อกำหนดและเงื่อนไขการใช้บริการ"));
        privacy.requireView().findViewById(R.id.btnAgree).performClick();
        await(() -> Boolean.TRUE.equals(server.pdpa().consentAccepted("1100000000030", 1)));
    }
}
