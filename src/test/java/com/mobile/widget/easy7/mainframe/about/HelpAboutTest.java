/*
 * Robolectric test that walks the help-and-about screen in one pass: it checks the version label,
 * taps the logo five times to reveal the media server tree row, then clicks three rows in turn and
 * checks which activity each one starts. The notice and agreement pages are built from the intents
 * the about screen recorded, so each page is checked as it would open from that click.
 */
package com.mobile.widget.easy7.mainframe.about;

import static com.mobile.widget.easy7.Easy7TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.mobile.bcwprivacy.business.webview.view.BCWWebViewActivity;
import com.mobile.widget.easy7.R;
import com.mobile.widget.easy7.mainframe.about.mstree.view.MfrmMsTreeListActivity;
import com.mobile.widget.easy7.mainframe.authority.LoadHtmlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Help and about: the version shows, five quick taps on the logo turn debug mode on (with
 * the media server tree), and the notices and the agreement list open as pages of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {

    @Test
    public void versionDebugModeAndNotices() {
        MfrmHelpAboutController about = Robolectric.buildActivity(MfrmHelpAboutController.class).setup().get();
        String version = ((TextView) about.findViewById(R.id.txt_helpabout_aboutus)).getText().toString();
        // endsWith allows other text before the version in the label, and the shown text is passed
        // as the failure message.
        assertTrue(version, version.endsWith(AppUtils.getAppVersionName()));

        View logo = about.findViewById(R.id.img_qrcodepic);
        // The clicks run back to back with no looper idling between them.
        for (int i = 0; i < 5; i++) {
            logo.performClick();
        }
        View msTree = about.findViewById(R.id.rl_ms_tree);
        // The tree row is checked for VISIBLE only after the taps, so this assertion is what
        // proves debug mode was turned on.
        assertEquals(View.VISIBLE, msTree.getVisibility());
        msTree.performClick();
        assertEquals(MfrmMsTreeListActivity.class.getName(), nextStarted(about));

        about.findViewById(R.id.relativelayout_helpabout_logout_instructions).performClick();
        // The whole intent is kept, not just its class name, because the page built next must
        // receive any extras the about screen set.
        Intent notice = shadowOf(about).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), notice.getComponent().getClassName());
        // Building the page from the captured intent lets it read the about screen's extras, so
        // the URL it loads shows which notice the row chose.
        LoadHtmlActivity page = Robolectric.buildActivity(LoadHtmlActivity.class, notice).setup().get();
        WebView web = page.findViewById(R.id.web_load_html);
        assertEquals("file:///android_asset/helpAbout/html/logout.html", shadowOf(web).getLastLoadedUrl());

        about.findViewById(R.id.relativelayout_helpabout_privacy_statement).performClick();
        BCWWebViewActivity agreements = Robolectric.buildActivity(BCWWebViewActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        // Comparing the title with the agreement-list string separates this page from any other
        // web page the same activity can show.
        assertEquals(agreements.getString(R.string.bcwprivacy_webview_title_agreement_name_list),
                ((TextView) agreements.findViewById(R.id.text_title)).getText().toString());
    }
}
