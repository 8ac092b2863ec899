/*
 * Drives the car inquiry screens under Robolectric against a local platform server. Setup starts
 * the server, signs in, opens the main frame and builds the inquiry activity from the intent it
 * started; that activity's view pager holds three tabs. The tab helper moves to a tab, finds its
 * fragment by the iType argument (tab index plus one) and pumps the main looper until the adapter
 * holds the expected number of records. openDetail clicks the first row and builds the detail
 * activity from the intent started for a result. Each case stops its server afterwards.
 */
package com.mobile.widget.carinquirykit;

import static com.mobile.widget.widget_inspection.InquiryTestSupport.row;
import static com.mobile.widget.easy7.Easy7TestSupport.record;
import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mobile.E7.main.Easy7MainFrameActivity;
import com.mobile.support.common.widget.HorizontalListView.HorizontalListView;
import com.mobile.widget.carinquirykit.main.CICarInquiryController;
import com.mobile.widget.carinquirykit.main.TabCarInquiryFragment;
import com.mobile.widget.carinquirykit.main.adapter.CICarInquiryRecordAdapter;
import com.mobile.widget.carinquirykit.main.advanced.CICarInquiryAdvancedController;
import com.mobile.widget.carinquirykit.main.detail.CICarInquiryRecordDetailController;
import com.mobile.widget.easy7.Easy7TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import platform.PlatformServer;

/**
 * The car inquiry opened from the main frame: today's vehicle access records, motor vehicle
 * passes and non-motor vehicle passes, each in its tab; a record opens its detail; the advanced
 * search finds a plate.
 */
@RunWith(RobolectricTestRunner.class)
public class CarInquiryTest {
    /**
     * A new server per case, stopped in stopPlatform.
     */
    private PlatformServer server;
    private CICarInquiryController inquiry;
    private ViewPager pager;

    @Before
    public void open() throws Exception {
        server = Easy7TestSupport.startPlatform();
        // Sign-in must finish before the main frame is built, since the inquiry requests go to
        // this server.
        signIn(server, "admin", "Admin1234");
        Easy7MainFrameActivity main = Robolectric.buildActivity(Easy7MainFrameActivity.class).setup().get();
        main.gotoCarInquiry();
        // gotoCarInquiry only records a started intent; the inquiry activity is built from it
        // here, so the call order matters.
        inquiry = Robolectric.buildActivity(CICarInquiryController.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs posted work so the pager creates its fragments before the pager is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        pager = inquiry.findViewById(R.id.carinquirykit_main_viewpager);
    }

    @After
    public void stopPlatform() {
        // Stopping frees the port and the handlers for the next case.
        server.stop();
    }

    /** The tab at the index, shown, once its records are loaded. */
    private RecyclerView tab(int index, int count) throws Exception {
        // Changing pages without smooth scrolling plus idling lets the pager attach the chosen
        // fragment at once.
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = null;
        for (Fragment fragment : inquiry.getSupportFragmentManager().getFragments()) {
            // iType is one-based: tab 0 has iType 1. If no fragment matches, page stays null and
            // the next line throws.
            if (fragment instanceof TabCarInquiryFragment && fragment.getArguments().getInt("iType") == index + 1) {
                page = fragment;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.carinquirykit_fragment_recyclerview);
        // Records arrive asynchronously, and the adapter's data is null until the first answer;
        // waitFor fails after 15 seconds.
        waitFor(() -> ((CICarInquiryRecordAdapter) list.getAdapter()).getDatas() != null
                && ((CICarInquiryRecordAdapter) list.getAdapter()).getDatas().size() == count);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private CICarInquiryRecordDetailController openDetail(RecyclerView list) {
        row(list, 0).performClick();
        // The detail is started for a result, so it is read from the for-result queue.
        Intent open = shadowOf(inquiry).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CICarInquiryRecordDetailController.class, open).setup().get();
    }

    @Test
    public void accessMotorAndNonMotorRecordsListAndOpenTheirDetail() throws Exception {
        // Three tabs: access, motor, non-motor.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Access", pager.getAdapter().getPageTitle(0));
        assertEquals("Non-motor", pager.getAdapter().getPageTitle(2));

        RecyclerView access = tab(0, 2);
        assertEquals("京B67890", text(row(access, 0), R.id.carinquirykit_car_num_text));
        assertEquals("Out Car park gate", text(row(access, 0), R.id.carinquirykit_car_desc_text));
        View detail = openDetail(access).getWindow().getDecorView();
        assertEquals("Zhao Lei", text(detail, R.id.carinquirykit_detail_car_username_txt));
        assertEquals("Manual release", text(detail, R.id.carinquirykit_detail_car_access_method_txt));

        // Tab index 1 holds three motor vehicle passes.
        RecyclerView motor = tab(1, 3);
        assertEquals("粤D13579", text(row(motor, 0), R.id.carinquirykit_car_num_text));
        CICarInquiryRecordDetailController pass = openDetail(motor);
        View passView = pass.getWindow().getDecorView();
        assertEquals("Warehouse", text(passView, R.id.carinquirykit_detail_car_position_txt));
        assertEquals("Yellow", text(passView, R.id.carinquirykit_detail_car_platecolor_txt));
        // The pass's horizontal list has two items.
        assertEquals(2, ((HorizontalListView) pass.findViewById(R.id.carinquirykit_detail_horizontallistview)).getAdapter().getCount());

        RecyclerView nonMotor = tab(2, 2);
        // A non-motor row shows the vehicle type in the plate text view.
        assertEquals("Electric bike", text(row(nonMotor, 0), R.id.carinquirykit_car_num_text));
        assertEquals("Loading dock", text(row(nonMotor, 0), R.id.carinquirykit_car_desc_text));
        // a non-motor pass has no plate, so its detail shows no plate colour row
        CICarInquiryRecordDetailController bike = openDetail(nonMotor);
        assertEquals(View.GONE, bike.findViewById(R.id.carinquirykit_detail_car_platecolor_rl).getVisibility());
    }

    @Test
    public void advancedSearchFindsAPlate() throws Exception {
        // Waits for the motor tab to load before filtering; the loop repeats the lookup in tab()
        // for iType 2.
        RecyclerView motor = tab(1, 3);
        Fragment page = null;
        for (Fragment fragment : inquiry.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabCarInquiryFragment && fragment.getArguments().getInt("iType") == 2) {
                page = fragment;
            }
        }
        // The filter opens the advanced search for a result.
        page.getView().findViewById(R.id.carinquirykit_fliter_ll).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(inquiry).getNextStartedActivityForResult();
        CICarInquiryAdvancedController search = Robolectric.buildActivity(CICarInquiryAdvancedController.class, asked.intent).setup().get();
        ((EditText) search.findViewById(R.id.carinquirykit_advanced_car_num_edittext)).setText("A12345");
        search.findViewById(R.id.carinquirykit_advanced_search_btn).performClick();
        // The activities are built separately, so the search's result code and intent are handed
        // to the inquiry by hand.
        shadowOf(inquiry).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // After the search the motor list holds only the one matching pass.
        waitFor(() -> ((CICarInquiryRecordAdapter) motor.getAdapter()).getDatas().size() == 1);
        assertEquals("京A12345", text(row(motor, 0), R.id.carinquirykit_car_num_text));
        // The tab header shows the plate that was typed, not the full plate found.
        assertEquals("A12345", text(page.getView(), R.id.carinquirykit_car_num_txt));
    }

    @Test
    public void carTypeFilterOpenedBeforeTheTypesArriveListsThem() throws Exception {
        // Holds back the non-motor type dictionary request until the filter has been opened.
        CountDownLatch opened = new CountDownLatch(1);
        // The recorder runs before the real handler, so blocking here for up to 10 seconds delays
        // the real answer; the returned empty string is only what gets recorded.
        record(server, request -> {
            try {
                opened.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            return "";
        }, "/pangu/vehiclequeryserver/vehicleDictionaryQuery/queryNoMotorVehicleClassList");
        tab(2, 2);
        for (Fragment fragment : inquiry.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabCarInquiryFragment && fragment.getArguments().getInt("iType") == 3) {
                // Opens the car type filter while the type list is still unanswered.
                fragment.getView().findViewById(R.id.carinquirykit_car_type_ll).performClick();
            }
        }
        // Releases the held request, so the types arrive after the filter is already open.
        opened.countDown();
        ListView types = inquiry.getWindow().getDecorView().findViewById(R.id.carinquirykit_listview);
        waitFor(() -> types.getCount() > 0);
        // The list must be sized after its items arrive; a height fixed while it was empty would
        // fail this.
        assertTrue(types.getLayoutParams().height > 0);
    }
}
