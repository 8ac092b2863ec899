/*
 * Walks the app's start chain in Robolectric, where started activities are only recorded and never
 * launched. Each screen is therefore built by hand from the intent the previous one started. The
 * first test goes from the launcher to the splash, accepts the privacy dialog and moves the main
 * looper's clock past the auto-login delay until the login intent appears. The second test gives
 * the introduction screen three drawables and checks its page dots and its enter button.
 */
package com.mobile.E7;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.mobile.E7.login.PT_MfrmLoginController;
import com.mobile.E7.util.GuiderEmptyActivity;
import com.mobile.support.common.view.IntroductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher opens the splash with its privacy dialog; after consent the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void launcherReachesSplashAndAfterConsentTheLoginScreen() {
        GuiderEmptyActivity launcher = Robolectric.buildActivity(GuiderEmptyActivity.class).setup().get();
        // getNextStartedActivity takes the intent the launcher started during setup; the splash
        // below is built from that same intent.
        Intent splash = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WelcomeController.class.getName(), splash.getComponent().getClassName());

        WelcomeController welcome = Robolectric.buildActivity(WelcomeController.class, splash).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.dlg_text_sure).performClick();
        // Advancing the paused main looper to WelcomeController.TIME_OUT_AUTO_LOGIN plus one
        // second runs the work delayed up to then; idling for less would leave no started intent,
        // and getComponent would throw.
        ShadowLooper.idleMainLooper(WelcomeController.TIME_OUT_AUTO_LOGIN + 1000, TimeUnit.MILLISECONDS);

        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PT_MfrmLoginController.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void introductionHasOneDotPerPageAndTheEnterButtonOnTheLast() {
        // Three drawable ids under the resIds extra give three pages, so three dots are expected
        // and index 2 is the last page.
        Intent intent = new Intent().putExtra("resIds", new int[]{R.drawable.help_bg1, R.drawable.help_bg2, R.drawable.help_bg3});
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, intent).setup().get();
        assertEquals(3, ((ViewGroup) intro.findViewById(R.id.ll_point)).getChildCount());

        ((ViewPager) intro.findViewById(R.id.introduction_viewpager)).setCurrentItem(2, false);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btn_introduction_enter).getVisibility());
    }
}
