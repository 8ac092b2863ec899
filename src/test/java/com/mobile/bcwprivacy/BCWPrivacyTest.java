/*
 * Each test starts a PlatformServer from the JSON data file on a free port, points the BCWPrivacy
 * singleton at it with app type "Easy7App", and hosts dialogs in a bare Activity. A
 * PrivacyDialogCallback appends each answer to answers in order, so tests check both which
 * callback ran and how many ran. The consent test changes the server's data between calls to show
 * that a raised versionCode brings the prompt back.
 */
package com.mobile.bcwprivacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mobile.bcwprivacy.business.webview.view.BCWWebViewActivity;
import com.mobile.bcwprivacy.enumeration.BCWPrivacyUrlType;
import com.mobile.bcwprivacy.interfaces.PrivacyDialogCallback;
import com.mobile.bcwprivacy.utils.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import platform.PlatformServer;

/**
 * Privacy consent against the privacy server of the stand-in: the first start asks, a later start
 * goes on by itself, and a document the server has updated is asked for again; a document's page
 * shows the address the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class BCWPrivacyTest {

    private PlatformServer server;
    private Activity activity;
    /**
     * Tests index this list by position, so an extra or missing callback shifts every later check.
     */
    private final List<String> answers = new ArrayList<>();
    private final PrivacyDialogCallback callback = new PrivacyDialogCallback() {
        @Override
        public void hasAgree() {
            answers.add("hasAgree");
        }

        @Override
        public void onAgree() {
            answers.add("onAgree");
        }

        @Override
        public void onDisagree() {
            answers.add("onDisagree");
        }
    };

    @Before
    public void start() throws Exception {
        // start(0) lets the server pick any free port, which port() then reports for the URLs.
        server = PlatformServer.fromFile("stubs/platform/data.json").start(0);
        // BCWPrivacy is a singleton, so its server address must be set again in every test because
        // each new server gets a different port.
        BCWPrivacy.getInstance().setServerUrl("http://127.0.0.1:" + server.port());
        BCWPrivacy.getInstance().setAppType("Easy7App");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, running pending main-looper
     * tasks each round so results posted from background work get delivered; on timeout it returns
     * silently and leaves the next assertion to fail.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void consentIsAskedOnceAndAgainForAnUpdatedDocument() throws Exception {
        BCWPrivacy.getInstance().showPrivacyDialog(activity, callback);
        // Nothing is saved yet on the first call, so a consent dialog must be showing and is taken
        // as the latest one.
        Dialog consent = ShadowDialog.getLatestDialog();
        // Confirming records onAgree at once and saves the agreement flag that isAuth reads.
        consent.findViewById(R.id.dlg_text_sure).performClick();
        assertEquals("onAgree", answers.get(0));
        assertTrue(AppUtil.isAuth(activity));
        // the versions agreed to are recorded
        waitFor(() -> AppUtil.getPrivateVersionByType(activity, BCWPrivacyUrlType.BCWPrivacyUrl) == 1);

        // With consent saved and matching versions, the call reports hasAgree without showing a
        // new dialog.
        BCWPrivacy.getInstance().showPrivacyDialog(activity, callback);
        waitFor(() -> answers.size() > 1);
        assertEquals("hasAgree", answers.get(1));

        // server.data() is the JSON the server answers from, so editing it here changes the next
        // response.
        JsonObject privacyPolicy = server.data().getAsJsonObject("privacy").getAsJsonObject("apps")
                .getAsJsonArray("Easy7App").get(0).getAsJsonObject();
        // Raising versionCode to 2 above the stored 1 makes the saved consent out of date.
        privacyPolicy.addProperty("versionCode", 2);
        BCWPrivacy.getInstance().showPrivacyDialog(activity, callback);
        // A dialog object different from the first consent dialog shows that a new prompt
        // appeared.
        waitFor(() -> ShadowDialog.getLatestDialog() != consent);
        // The new prompt has not reported anything yet, so the count stays at two.
        assertEquals(2, answers.size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the click before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the updated document reports hasAgree, not onAgree.
        assertEquals("hasAgree", answers.get(2));
    }

    @Test
    public void anAgreedUserGoesOnWhenNoAppTypeIsSet() {
        // With no app type set, the saved agreement flag alone decides the outcome.
        BCWPrivacy.getInstance().setAppType(null);
        AppUtil.saveAuth(activity, true);
        BCWPrivacy.getInstance().showPrivacyDialog(activity, callback);
        // No wait precedes this check, so the answer comes synchronously, and exactly one callback
        // runs.
        assertEquals(java.util.Collections.singletonList("hasAgree"), answers);
    }

    @Test
    public void documentPageLoadsTheAddressTheServerGives() throws Exception {
        Intent intent = new Intent(activity, BCWWebViewActivity.class)
                .putExtra(BCWWebViewActivity.KEY_URL_TYPE, BCWPrivacyUrlType.BCWUserAgreementUrl);
        // setup runs the activity through its creation, and the page then asks the server for its
        // address.
        BCWWebViewActivity page = Robolectric.buildActivity(BCWWebViewActivity.class, intent).setup().get();
        // The WebView loads only after the server answers, so the test polls for the last loaded
        // URL.
        waitFor(() -> shadowOf(page.mWebView).getLastLoadedUrl() != null);
        // The expected address contains this test's server port, so it matches only if the page
        // loaded the URL the server returned for this document type.
        assertEquals("http://127.0.0.1:" + server.port() + "/wsp2p/privacy/policy?urlType=2", shadowOf(page.mWebView).getLastLoadedUrl());
        assertEquals(page.getString(R.string.bcwprivacy_webview_title_user_agreement),
                ((TextView) page.findViewById(R.id.text_title)).getText().toString());
    }
}
