/*
 * Drives the main frame's alarm tab against the platform server. openAlarmTab signs in, builds the
 * main frame, taps the alarm tab and keeps its ViewPager. page selects a page and returns the
 * fragment the FragmentManagerAdapter holds for it, while laidOut, rowType, clickRow and detailOf
 * lay a list out and read or tap its rows. Some tests edit server.data() before signing in to
 * shape what the server returns, and eliminated reads that same data to check the server's side of
 * an action. For admin, page 0 is general, 1 face, 2 vehicle and 3 passenger flow.
 */
package com.mobile.alarmkit;

import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.E7.main.Easy7MainFrameActivity;
import com.mobile.alarmkit.AMAlarmManager.FragmentManagerAdapter;
import com.mobile.alarmkit.AMCarAlarm.AMCarAlarmDetailViewController;
import com.mobile.alarmkit.AMCarAlarm.AMCarAlarmListController;
import com.mobile.alarmkit.AMFaceAlarm.AMFace2PicAlarmDetailView;
import com.mobile.alarmkit.AMFaceAlarm.AMFaceAlarmListController;
import com.mobile.alarmkit.AMFaceAlarm.AMFaceOnePicAlarmDetailView;
import com.mobile.alarmkit.AMNormalAlarm.AMNormalAlarmDetailViewController;
import com.mobile.alarmkit.AMNormalAlarm.AMNormalAlarmListController;
import com.mobile.alarmkit.AMPassengerFlowAlarm.AMPassengerFlowAlarmController;
import com.mobile.support.common.alarm.popWindow.AlarmType;
import com.mobile.support.common.po.Easy7Device;
import com.mobile.widget.easy7.Easy7TestSupport;
import com.mobile.widget.easy7.pt.device.PT_Easy7MfrmDeviceListController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import platform.PlatformServer;

/**
 * The alarm tab of the main frame: its tabs follow the user's menus; general alarms are
 * listed for the devices picked in the device tree, filtered by type, opened and eliminated; face
 * alarms open the detail their title asks for; vehicle alarms switch between illegal and
 * disposition records; passenger-flow alarms are listed by area.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmCentreTest {
    private PlatformServer server;
    private Easy7MainFrameActivity activity;
    /**
     * Set by openAlarmTab, which must run before page or any pager check.
     */
    private ViewPager pager;

    @Before
    public void startPlatform() throws Exception {
        server = Easy7TestSupport.startPlatform();
    }

    @After
    public void stopPlatform() {
        server.stop();
    }

    private void openAlarmTab(String userName, String password) throws Exception {
        signIn(server, userName, password);
        activity = Robolectric.buildActivity(Easy7MainFrameActivity.class).setup().get();
        // The tab id comes from the app module's R; the pager and the rows use this module's R.
        activity.findViewById(com.mobile.E7.R.id.ll_main_tab_alarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pager = activity.findViewById(R.id.alarm_viewpager);
    }

    private <T> T page(int index) {
        // Switching without animation and then idling lets the switch finish before the caller
        // reads the fragment's view.
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        T fragment = (T) ((FragmentManagerAdapter) pager.getAdapter()).getItem(index);
        return fragment;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 1080 by 1920 specs give the list a real size, so the layout binds holders for the
        // rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String rowType(RecyclerView list, int position) {
        // The list is laid out again before each lookup, since rows added after the last layout
        // have no holder yet.
        View row = laidOut(list).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.alarm_list_item_alarmtype)).getText().toString();
    }

    private Intent clickRow(RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.alarm_item).performClick();
        // Returns the next started intent, or null when the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Easy7Device device(String id, String caption) {
        Easy7Device device = new Easy7Device();
        device.setId(id);
        device.setCaption(caption);
        return device;
    }

    private boolean eliminated(String alarmId) {
        // Looks up alarmId in alarm.alarms of the server's live data; an eliminated alarm has an
        // eliminated field, and an unknown id counts as not eliminated.
        for (JsonElement alarm : server.data().getAsJsonObject("alarm").getAsJsonArray("alarms")) {
            if (alarmId.equals(alarm.getAsJsonObject().get("sId").getAsString())) {
                return alarm.getAsJsonObject().has("eliminated");
            }
        }
        return false;
    }

    @Test
    public void generalAlarmsOfPickedDevicesOpenAndAreEliminated() throws Exception {
        openAlarmTab("admin", "Admin1234");
        // admin's menus give four alarm pages.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("General alarms", pager.getAdapter().getPageTitle(0));
        assertEquals("Passenger-flow alarms", pager.getAdapter().getPageTitle(3));
        // the white titles read on the colour behind the strip
        View strip = activity.findViewById(R.id.alarm_main_tablayout);
        // The strip's parent background must be a ColorDrawable of colorPrimary; any other
        // drawable type fails the cast.
        assertEquals(activity.getColor(R.color.colorPrimary), ((ColorDrawable) ((View) strip.getParent()).getBackground()).getColor());

        AMNormalAlarmListController general = page(0);
        general.getView().findViewById(R.id.ll_select_devices).performClick();
        // The device picker is started for a result from the activity, with FROM_NORMAL_ALARM
        // under FROM.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PT_Easy7MfrmDeviceListController.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("FROM_NORMAL_ALARM", pick.intent.getStringExtra("FROM"));
        ArrayList<Easy7Device> devices = new ArrayList<>();
        devices.add(device("ch-1", "Main gate"));
        devices.add(device("ch-4", "Warehouse"));
        // Delivers the picker's answer: result code 23 and two devices, Main gate as ch-1 and
        // Warehouse as ch-4, under deviceDetails; the list then queries alarms for those two
        // channels.
        shadowOf(activity).receiveResult(pick.intent, 23, new Intent().putExtra("deviceDetails", devices));

        RecyclerView rows = general.getView().findViewById(R.id.normal_recycleview);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The label joins the captions with a comma and no space.
        assertEquals("Devices: Main gate,Warehouse", ((TextView) general.getView().findViewById(R.id.tv_select_devices)).getText().toString());
        assertEquals("Electric vehicle", rowType(rows, 0));
        assertEquals("Motion detection", rowType(rows, 1));

        // Row 0 is alarm-2 on Warehouse, as both the detail's channel and the eliminate check
        // show.
        Intent open = clickRow(rows, 0);
        assertEquals(AMNormalAlarmDetailViewController.class.getName(), open.getComponent().getClassName());
        AMNormalAlarmDetailViewController detail = Robolectric.buildActivity(AMNormalAlarmDetailViewController.class, open).setup().get();
        assertEquals("Warehouse", ((TextView) detail.findViewById(R.id.txt_nomal_channel)).getText().toString());
        View eliminate = detail.findViewById(R.id.tv_title_right);
        assertEquals(View.VISIBLE, eliminate.getVisibility());
        // Eliminating goes to the server, so the test polls until alarm-2 carries the eliminated
        // field.
        eliminate.performClick();
        waitFor(() -> eliminated("alarm-2"));
    }

    @Test
    public void alarmTabsFollowTheUsersMenus() throws Exception {
        openAlarmTab("viewer", "Viewer123");
        // viewer's menus allow no alarm page, so the adapter holds none.
        assertEquals(0, pager.getAdapter().getCount());
    }

    @Test
    public void typeAndTimeFiltersNarrowGeneralAndFaceAlarms() throws Exception {
        openAlarmTab("admin", "Admin1234");
        AMNormalAlarmListController general = page(0);
        ArrayList<Easy7Device> devices = new ArrayList<>();
        devices.add(device("ch-1", "Main gate"));
        devices.add(device("ch-4", "Warehouse"));
        // Calls the fragment's onActivityResult directly with request 100 and result 23, skipping
        // the picker used in the previous test.
        general.onActivityResult(100, 23, new Intent().putExtra("deviceDetails", devices));
        RecyclerView generalRows = general.getView().findViewById(R.id.normal_recycleview);
        waitFor(() -> generalRows.getAdapter().getItemCount() == 2);
        // Closing the type window with type 1, Motion detection, queries again for that type
        // alone, so two rows become one.
        general.closeTypeWindows(new AlarmType("1", "Motion detection", false));
        waitFor(() -> generalRows.getAdapter().getItemCount() == 1);
        assertEquals("Motion detection", rowType(generalRows, 0));
        // Clearing the type brings both rows back.
        general.clearSelect();
        waitFor(() -> generalRows.getAdapter().getItemCount() == 2);
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        // A 22:00 to 22:10 window the day before keeps only the video-loss alarm; count and text
        // are checked together so a single different row does not satisfy the wait.
        general.onClickFilterConfirm(yesterday + " 22:00", yesterday + " 22:10");
        waitFor(() -> generalRows.getAdapter().getItemCount() == 1 && "Video loss".equals(rowType(generalRows, 0)));

        AMFaceAlarmListController face = page(1);
        RecyclerView faceRows = face.getView().findViewById(R.id.face_recycleview);
        // The face page loads its two rows without any device pick.
        waitFor(() -> faceRows.getAdapter().getItemCount() == 2);
        // Type 102, Stranger alarm, leaves one of the two rows.
        face.closeTypeWindows(new AlarmType("102", "Stranger alarm", false));
        waitFor(() -> faceRows.getAdapter().getItemCount() == 1);
        assertEquals("Stranger alarm", rowType(faceRows, 0));
    }

    @Test
    public void faceAlarmsOpenTheDetailTheirTitleAsksFor() throws Exception {
        // faceObject holds the matches of the first face alarm; editing server.data() before
        // sign-in changes what the server returns.
        JsonArray matches = server.data().getAsJsonObject("alarm").getAsJsonArray("faceAlarms").get(0).getAsJsonObject().getAsJsonArray("faceObject");
        JsonObject second = matches.get(0).getAsJsonObject().deepCopy();
        // The second match is a copy whose genderCode of 2 must show Female.
        second.addProperty("genderCode", 2);
        matches.add(second);
        JsonObject third = matches.get(0).getAsJsonObject().deepCopy();
        // The third match is a copy with no subImageList and the caption Li Si.
        third.remove("subImageList");
        third.getAsJsonObject("controlFaceVO").addProperty("sCaption", "Li Si");
        matches.add(third);
        openAlarmTab("admin", "Admin1234");
        AMFaceAlarmListController face = page(1);
        RecyclerView rows = face.getView().findViewById(R.id.face_recycleview);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        // Row 0 is the stranger alarm and opens the one-picture detail; row 1 is the edited alarm
        // and opens the two-picture detail with its three matches.
        Intent stranger = clickRow(rows, 0);
        assertEquals(AMFaceOnePicAlarmDetailView.class.getName(), stranger.getComponent().getClassName());
        AMFaceOnePicAlarmDetailView one = Robolectric.buildActivity(AMFaceOnePicAlarmDetailView.class, stranger).setup().get();
        assertEquals("Stranger alarm", ((TextView) one.findViewById(R.id.face_one_type)).getText().toString());

        Intent control = clickRow(rows, 1);
        assertEquals(AMFace2PicAlarmDetailView.class.getName(), control.getComponent().getClassName());
        AMFace2PicAlarmDetailView two = Robolectric.buildActivity(AMFace2PicAlarmDetailView.class, control).setup().get();
        // 92% and Zhang San come from the first match, which shows before any thumbnail is tapped.
        assertEquals("92%", ((TextView) two.findViewById(R.id.txt_alarm_face2_similarity_degree)).getText().toString());
        assertEquals("Zhang San", ((TextView) two.findViewById(R.id.txt_alarm_face2_bottom_name)).getText().toString());
        // another match's thumbnail shows that match's gender
        TextView gender = two.findViewById(R.id.txt_alarm_face2_bottom_sex);
        // The gender text fills in after the detail loads, so the test waits for Male from the
        // first match.
        waitFor(() -> "Male".contentEquals(gender.getText()));
        ViewGroup thumbnails = two.findViewById(R.id.alarm_face_viewList);
        // Thumbnail 1 is the copy with genderCode 2.
        thumbnails.getChildAt(1).performClick();
        assertEquals("Female", gender.getText().toString());
        // a match without a picture keeps its own thumbnail, so each thumbnail opens its own match
        assertEquals(3, thumbnails.getChildCount());
        thumbnails.getChildAt(2).performClick();
        assertEquals("Li Si", ((TextView) two.findViewById(R.id.txt_alarm_face2_bottom_name)).getText().toString());
    }

    @Test
    public void vehicleTypeSwitchesBetweenIllegalAndDispositionRecords() throws Exception {
        // Removing tollgateName from the first disposition record before sign-in makes the server
        // return it with no tollgate.
        server.data().getAsJsonObject("alarm").getAsJsonArray("dispositionRecords").get(0).getAsJsonObject().remove("tollgateName");
        openAlarmTab("admin", "Admin1234");
        AMCarAlarmListController car = page(2);
        RecyclerView rows = car.getView().findViewById(R.id.car_recycleview);
        // The page starts on illegal records; a row's text joins the violation and the plate with
        // a hyphen.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && "Speeding-A12345".equals(rowType(rows, 0)));

        // Type 1, Control records, switches the list to disposition records.
        car.closeTypeWindows(new AlarmType("1", "Control records", false));
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && "Stolen vehicles-B67890".equals(rowType(rows, 0)));
        // the record has no tollgate: its row shows no source rather than the previous record's
        assertEquals("", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.alarm_list_item_alarmsource)).getText().toString());
        Intent open = clickRow(rows, 0);
        AMCarAlarmDetailViewController detail = Robolectric.buildActivity(AMCarAlarmDetailViewController.class, open).setup().get();
        assertEquals("B67890", ((TextView) detail.findViewById(R.id.txt_car_alarm_number)).getText().toString());
        // A disposition record shows the task section and hides the illegal one.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_alarm_task).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.lin_alarm_ellgal).getVisibility());
    }

    @Test
    public void passengerFlowAlarmsAreListedByArea() throws Exception {
        openAlarmTab("admin", "Admin1234");
        AMPassengerFlowAlarmController passenger = page(3);
        RecyclerView rows = passenger.getView().findViewById(R.id.passenger_recycleview);
        // With no area chosen the list holds one alarm, over its limit of 100.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(detailOf(rows).contains("over the limit of 100"));

        // Choosing area-2, Entrance, queries that area's alarm, which is over 50; the count is 1
        // both before and after, so the wait also checks the text.
        passenger.closeTypeWindows(new AlarmType("area-2", "Entrance", false));
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && detailOf(rows).contains("over the limit of 50"));
    }

    /**
     * Lays the list out and reads the detail text of row 0.
     */
    private static String detailOf(RecyclerView rows) {
        View row = laidOut(rows).findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) row.findViewById(R.id.txt_detail)).getText().toString();
    }
}
