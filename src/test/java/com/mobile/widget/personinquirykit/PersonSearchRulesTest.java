/*
 * Drives the person-inquiry advanced search screens under Robolectric, with a platform server
 * started and signed into before each test and stopped after it. Each test fills in fields, clicks
 * the search button, and reads the PIPostPersonParam that the screen puts in its result intent as
 * the "param" extra. Where input is refused, the test instead checks that the screen stays open.
 * The tests also pin down the defaults for untouched choices: 0 for the access type and mode, -1
 * for the face gender, mask and smile, and 0 for an empty minimum age.
 */
package com.mobile.widget.personinquirykit;

import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mobile.cbgnetwork.OkHttpTool;
import com.mobile.widget.personinquirykit.bean.PIPostPersonParam;
import com.mobile.widget.personinquirykit.piadvanced.PIAccessPersonAdvancedController;
import com.mobile.widget.personinquirykit.piadvanced.PIFacePersonAdvancedController;
import com.mobile.widget.easy7.Easy7TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.Dispatcher;
import platform.PlatformServer;

/**
 * The search parameters the advanced searches hand back: times to the second, fields left at
 * "Any" or empty sent as no filter, and the face search's age rules (0 to 120, the maximum not
 * below the minimum): a search breaking them is not handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonSearchRulesTest {
    private PlatformServer server;

    @Before
    public void start() throws Exception {
        // Each test gets its own server, so server-side data edits such as the dictionary removal
        // below do not leak between tests.
        server = Easy7TestSupport.startPlatform();
        // Signing in first lets the screens' requests go out as a signed-in user.
        signIn(server, "admin", "Admin1234");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void accessSearchSendsOnlyWhatIsChosen() {
        // The range arrives with minute precision. The assertions below show the start padded with
        // :00 and the end with :59, so an end of 18:30 covers that whole minute, up to 18:30:59.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PIAccessPersonAdvancedController.class)
                .putExtra("start", "2024-05-01 08:00").putExtra("end", "2024-05-01 18:30");
        PIAccessPersonAdvancedController search = Robolectric.buildActivity(PIAccessPersonAdvancedController.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.txt_access_advance_phone)).setText("138");
        search.findViewById(R.id.per_access_advanced_search_btn).performClick();
        // The screen sets result code 200 when it accepts the search. The shadow exposes this
        // without any calling activity.
        assertEquals(200, shadowOf(search).getResultCode());
        PIPostPersonParam param = (PIPostPersonParam) shadowOf(search).getResultIntent().getSerializableExtra("param");
        assertEquals("2024-05-01 08:00:00", param.getStarTime());
        assertEquals("2024-05-01 18:30:59", param.getEndTime());
        assertEquals("138", param.getsPersonPhoneNum());
        // The untouched access type and mode come back as 0, the area list as empty and the name
        // as null, so none of them narrows the search.
        assertEquals(0, param.getiAccessTypeId());
        assertEquals(0, param.getiAccessModeId());
        assertTrue(param.getsAccessAreaIdList().isEmpty());
        assertEquals(null, param.getsPersonName());
    }

    /**
     * Types both age bounds as text and clicks search, then idles the main looper so any work
     * posted by the click runs before the caller checks isFinishing.
     */
    private PIFacePersonAdvancedController faceSearch(String min, String max) {
        PIFacePersonAdvancedController search = Robolectric.buildActivity(PIFacePersonAdvancedController.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_face_advance_min_age)).setText(min);
        ((EditText) search.findViewById(R.id.edit_face_advance_max_age)).setText(max);
        search.findViewById(R.id.per_access_advanced_search_btn).performClick();
        ShadowLooper.idleMainLooper();
        return search;
    }

    @Test
    public void faceSearchKeepsAgesBetween0And120() {
        // A minimum of 50 above a maximum of 30 is refused, so the screen keeps running.
        PIFacePersonAdvancedController inverted = faceSearch("50", "30");
        assertFalse(inverted.isFinishing());

        // A maximum of 130 is above the 120 ceiling and is refused the same way.
        PIFacePersonAdvancedController tooOld = faceSearch("30", "130");
        assertFalse(tooOld.isFinishing());

        // An empty minimum is accepted and sent as 0 with the maximum of 60. The untouched gender
        // and mask both come back as -1.
        PIFacePersonAdvancedController open = faceSearch("", "60");
        assertTrue(open.isFinishing());
        PIPostPersonParam param = (PIPostPersonParam) shadowOf(open).getResultIntent().getSerializableExtra("param");
        assertEquals(0, param.getSmallAge());
        assertEquals(60, param.getBigAge());
        assertEquals(-1, param.getGender());
        assertEquals(-1, param.getMask());
    }

    @Test
    public void faceSearchOpensAnAttributeTheServerHasNoValuesFor() throws Exception {
        // Removes one entry from the server's face dictionary before the screen loads it, so one
        // attribute arrives with no values to offer.
        server.data().getAsJsonObject("alarm").getAsJsonObject("faceDictionary").remove("53");
        PIFacePersonAdvancedController search = Robolectric.buildActivity(PIFacePersonAdvancedController.class).setup().get();
        // The screen requests the dictionary through this shared OkHttp client while it is being
        // set up.
        Dispatcher calls = OkHttpTool.getInstance().getOkHttpClient().dispatcher();
        // Polls until the dispatcher has no running or queued calls. Only then does idling the
        // looper deliver the loaded dictionary to the screen before the clicks.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        // Opening the expression choice, which has nothing to list, must not stop the search; the
        // smile filter still goes out as -1.
        search.findViewById(R.id.lin_face_advance_expression).performClick();
        search.findViewById(R.id.per_access_advanced_search_btn).performClick();
        PIPostPersonParam param = (PIPostPersonParam) shadowOf(search).getResultIntent().getSerializableExtra("param");
        assertEquals(-1, param.getSmile());
    }
}
