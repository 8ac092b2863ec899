/*
 * Walks inspection work orders through the app's screens under Robolectric, as admin, with camera,
 * storage and location permissions granted before each test. Each next screen is built from the
 * intent the previous screen started, read back from the application or activity shadow, so every
 * step runs in order: list row, action button, next screen, commit. detailOf reads an order
 * straight from the server over HTTP, so the tests check the status the server holds, not only
 * what a screen shows. List loads and commits finish asynchronously, so the tests poll with
 * waitFor instead of asserting at once.
 */
package com.mobile.widget.widget_inspection;

import static com.mobile.widget.widget_inspection.InquiryTestSupport.row;
import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranonix.bclmap.BCLMapLocationActivity;
import com.dranonix.bclmap.bean.BCLMapSearchItem;
import com.dranonix.bclphoto.BCLPhoto;
import com.google.gson.JsonObject;
import com.mobile.E7.main.Easy7MainFrameActivity;
import com.mobile.E7.util.Menu;
import com.mobile.widget.easy7.Easy7TestSupport;
import com.mobile.widget.widget_inspection.bean.IKInspectionResponseBean;
import com.mobile.widget.widget_inspection.business.addevaluation.view.IKEvaluationActivity;
import com.mobile.widget.widget_inspection.business.addinspection.view.IKAddInspectionActivity;
import com.mobile.widget.widget_inspection.business.inspectionback.view.IKInspectionBackController;
import com.mobile.widget.widget_inspection.business.inspectiondetail.view.IKInspectionDetailActivity;
import com.mobile.widget.widget_inspection.business.inspectionlist.view.IKInspectionListActivity;
import com.mobile.widget.widget_inspection.business.inspectionlist.view.IKInspectionListFragment;
import com.mobile.widget.widget_inspection.business.reportdispatch.view.IKInspectionPersonListController;
import com.mobile.widget.widget_inspection.business.reportdispatch.view.IKInspectionProcessController;
import com.mobile.widget.widget_inspection.business.reportsuccess.view.IKEventCommitSuccessActivity;
import com.mobile.widget.widget_inspection.business.resultentry.view.IKHandleResultEntryController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import platform.PlatformServer;

/**
 * Inspection work orders on the stand-in (admin reports, dispatches and handles): the home
 * menu counts the orders waiting for dispatch and handling; the three lists show their orders; a
 * new report with a photo and a location is submitted, shows the success page and opens its
 * detail and history; a sent-back order re-applied opens its detail; dispatch to a person, result
 * entry, evaluation and send back each move an order on.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionOrderTest {
    private PlatformServer server;

    @Before
    public void startPlatform() throws Exception {
        // A fresh server per test keeps the seeded orders identical, which the fixed row counts
        // passed to list rely on.
        server = Easy7TestSupport.startPlatform();
        // Granted up front so that the photo picker and the map location step find their
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signIn(server, "admin", "Admin1234");
    }

    @After
    public void stopPlatform() {
        server.stop();
    }

    /** The order as the stand-in answers it. */
    private JsonObject detailOf(String id) throws Exception {
        // Posts a JSON body of the form {"payload":{"inspectionId":id}} to the server's detail
        // endpoint with the signed-in user's token header, and returns the "content" object of the
        // reply.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + server.port() + "/pangu/inspection/getDetailByInspectionId").openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("token", com.mobile.cbgauthkit.authkit.AKAuthManager.getInstance().getUserInfo().getToken());
        connection.getOutputStream().write(("{\"payload\":{\"inspectionId\":\"" + id + "\"}}").getBytes("UTF-8"));
        String answer = new String(connection.getInputStream().readAllBytes(), "UTF-8");
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("content");
    }

    private static String status(JsonObject detail) {
        // The status is compared as a string. The tests expect "0" after a report, "1" after
        // dispatch, "2" after result entry, "5" after evaluation and "3" after a send back.
        return detail.getAsJsonObject("inspection").get("status").getAsString();
    }

    private static Intent nextStarted() {
        // Each call removes the intent it returns, so repeated calls walk through the activities
        // started since the last one and end with null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A list screen of the given type and the rows of its pending (1) or done (2) page once loaded. */
    private RecyclerView list(int type, int page, int rows) throws Exception {
        // queryIKListType picks the list: the tests use 0 for orders to dispatch, 1 for orders to
        // handle and 2 for the user's own reports.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IKInspectionListActivity.class).putExtra("queryIKListType", type);
        IKInspectionListActivity activity = Robolectric.buildActivity(IKInspectionListActivity.class, intent).setup().get();
        // The done page is the pager's second item, so the pager switches to it without animation
        // before the fragments are searched.
        if (page == 2) {
            ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vp_inspection)).setCurrentItem(1, false);
        }
        // Idles the looper so that the pager's fragments are attached before polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView[] found = new RecyclerView[1];
        // Polls until a list fragment whose "status" argument equals page has a view and its
        // adapter holds exactly rows items. The one-element array lets the lambda hand the found
        // list out.
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof IKInspectionListFragment && fragment.getArguments().getInt("status") == page && fragment.getView() != null) {
                    found[0] = fragment.getView().findViewById(R.id.rv_inspection);
                }
            }
            return found[0] != null && data(found[0]).size() == rows;
        });
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static List<IKInspectionResponseBean> data(RecyclerView list) {
        // The unchecked cast rests on the lists being BaseQuickAdapter instances over
        // IKInspectionResponseBean rows.
        return ((BaseQuickAdapter<IKInspectionResponseBean, ?>) list.getAdapter()).getData();
    }

    /**
     * Finds an order's row by id, so the assertions do not depend on row order. It fails the test
     * when no row matches.
     */
    private static int position(RecyclerView list, String orderId) {
        List<IKInspectionResponseBean> rows = data(list);
        for (int i = 0; i < rows.size(); i++) {
            if (orderId.equals(rows.get(i).getS_ID())) {
                return i;
            }
        }
        throw new AssertionError("no row of " + orderId);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks a picture from the album into a photo picker, as the album would answer. */
    private static void pickPhoto(Activity activity, BCLPhoto picker) throws Exception {
        ((ViewGroup) picker.getChildAt(0)).getChildAt(0).performClick();
        // Item 1 of the dialog opened by the picker's first cell is the album choice, which the
        // next lines confirm by its ACTION_GET_CONTENT request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // A temporary file serves as the picked picture. Its file URI is delivered as the album's
        // RESULT_OK answer through the activity shadow.
        File picture = File.createTempFile("report", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picker must now hold exactly one picture, which the submits later upload.
        assertEquals(1, picker.getDataResult().size());
    }

    @Test
    public void homeMenuCountsOrdersWaitingForDispatchAndHandling() throws Exception {
        Easy7MainFrameActivity main = Robolectric.buildActivity(Easy7MainFrameActivity.class).setup().get();
        GridView grid = main.findViewById(com.mobile.E7.R.id.gv_main_home_menu);
        // Waits until both menu entries show "1": one order waiting for dispatch and one waiting
        // for handling.
        waitFor(() -> "1".equals(badge(grid, "inspection_process:dispatch")) && "1".equals(badge(grid, "inspection_process:handle")));
    }

    private static String badge(GridView grid, String pluginId) {
        // Scans the grid adapter's Menu items for the plugin id and returns that entry's info
        // text, or null when no entry matches.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Menu menu = (Menu) grid.getAdapter().getItem(i);
            if (pluginId.equals(menu.getPluginId())) {
                return menu.getInfo();
            }
        }
        return null;
    }

    @Test
    public void listsShowTheOrdersOfDispatchHandlingAndMyReports() throws Exception {
        // The pending dispatch page holds one order, and its row shows the dispatch actions.
        RecyclerView dispatch = list(0, 1, 1);
        View first = row(dispatch, 0);
        assertEquals("Fire exit blocked by boxes", text(first, R.id.tv_record_desc));
        assertEquals("To dispatch", text(first, R.id.tv_record_state));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_dispatch).getVisibility());

        // The pending handling page also holds one order, whose row shows the processing actions.
        RecyclerView handle = list(1, 1, 1);
        assertEquals("Ceiling light broken", text(row(handle, 0), R.id.tv_record_desc));
        assertEquals(View.VISIBLE, row(handle, 0).findViewById(R.id.ll_processlist).getVisibility());

        // The user's own reports number four. The sent-back order insp-5 offers re-apply, and
        // insp-3 offers evaluation.
        RecyclerView mine = list(2, 1, 4);
        assertEquals("Sent back", text(row(mine, position(mine, "insp-5")), R.id.tv_record_state));
        assertEquals(View.VISIBLE, row(mine, position(mine, "insp-5")).findViewById(R.id.tv_reapply).getVisibility());
        assertEquals(View.VISIBLE, row(mine, position(mine, "insp-3")).findViewById(R.id.tv_evaluation).getVisibility());

        // The dispatched page holds three orders; the first is marked done.
        RecyclerView dispatched = list(0, 2, 3);
        assertEquals("Done", text(row(dispatched, 0), R.id.tv_record_state));
    }

    @Test
    public void newReportWithPhotoAndLocationIsSubmittedAndOpens() throws Exception {
        IKAddInspectionActivity add = Robolectric.buildActivity(IKAddInspectionActivity.class).setup().get();
        BCLPhoto photos = add.findViewById(R.id.bcl_take_photo);
        // Waits until the picker has built its cells, since pickPhoto clicks into the first one.
        waitFor(() -> photos.getChildCount() > 0);

        // The report type choices open in a popup window once they load, and its first row sets
        // the type text.
        add.findViewById(R.id.ll_report_type).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView typeList = types.getContentView().findViewById(com.mobile.E7.R.id.recycleview);
        row(typeList, 0).performClick();
        assertEquals("Fire hazard", text(add.getWindow().getDecorView(), R.id.tv_report_type));

        add.findViewById(R.id.ll_report_location).performClick();
        // The location row starts the map for a result with request code 1010. The test answers it
        // with a BCLMapSearchItem under the map activity's RESULT_DATA key.
        ShadowActivity.IntentForResult map = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(1010, map.requestCode);
        BCLMapSearchItem place = new BCLMapSearchItem();
        place.setName("Gate 3");
        place.setLatitude(39.91);
        place.setLongitude(116.40);
        shadowOf(add).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra(BCLMapLocationActivity.RESULT_DATA, place));
        assertEquals("Gate 3", text(add.getWindow().getDecorView(), R.id.tv_report_location));

        pickPhoto(add, photos);
        ((EditText) add.findViewById(R.id.et_description)).setText("Extinguisher missing");
        ((EditText) add.findViewById(R.id.et_contact)).setText("Guard Wu");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13912345678");
        add.findViewById(R.id.tv_commit).performClick();

        Intent[] success = new Intent[1];
        // Keeps taking started intents until the success screen's intent appears, skipping any
        // others. The assignment inside the condition leaves the matching intent in the array.
        waitFor(() -> (success[0] = nextStarted()) != null && success[0].getComponent() != null
                && IKEventCommitSuccessActivity.class.getName().equals(success[0].getComponent().getClassName()));
        assertEquals(IKEventCommitSuccessActivity.class.getName(), success[0].getComponent().getClassName());
        // The workOrderId extra names the new order. The server holds it with status "0", the
        // latitude picked on the map and one uploaded resource.
        String orderId = success[0].getStringExtra("workOrderId");
        JsonObject report = detailOf(orderId);
        assertEquals("0", status(report));
        assertEquals("39.91", report.getAsJsonObject("inspection").get("lat").getAsString());
        assertEquals(1, report.getAsJsonArray("resourceList").size());

        // The success screen is built from its own intent; its detail button starts the detail
        // screen checked below.
        IKEventCommitSuccessActivity done = Robolectric.buildActivity(IKEventCommitSuccessActivity.class, success[0]).setup().get();
        done.findViewById(R.id.tv_see_detail).performClick();
        Intent open = shadowOf(done).getNextStartedActivity();
        IKInspectionDetailActivity detail = Robolectric.buildActivity(IKInspectionDetailActivity.class, open).setup().get();
        RecyclerView history = detail.findViewById(R.id.rv_circulation_process);
        // The history list holds one entry, the report itself, once the detail has loaded.
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        assertEquals("Gate 3", text(detail.getWindow().getDecorView(), R.id.tv_report_location));
        assertEquals("Fire hazard", text(detail.getWindow().getDecorView(), R.id.tv_report_type));
        assertEquals(1, ((BCLPhoto) detail.findViewById(R.id.bcl_report_photo)).getDataResult().size());
        assertEquals("Reported (admin)", text(row(history, 0), R.id.tv_upload_info));
    }

    @Test
    public void reappliedOrderOpensItsDetail() throws Exception {
        // insp-5 is the sent-back order; its re-apply button opens the report screen filled from
        // that order.
        RecyclerView mine = list(2, 1, 4);
        row(mine, position(mine, "insp-5")).findViewById(R.id.tv_reapply).performClick();
        IKAddInspectionActivity add = Robolectric.buildActivity(IKAddInspectionActivity.class, nextStarted()).setup().get();
        EditText description = add.findViewById(R.id.et_description);
        // The description is loaded from the server, so the test waits for it before committing
        // the order unchanged.
        waitFor(() -> "Smoke from a rubbish bin".equals(description.getText().toString()));
        add.findViewById(R.id.tv_commit).performClick();
        Intent[] success = new Intent[1];
        waitFor(() -> (success[0] = nextStarted()) != null && success[0].getComponent() != null
                && IKEventCommitSuccessActivity.class.getName().equals(success[0].getComponent().getClassName()));

        IKEventCommitSuccessActivity done = Robolectric.buildActivity(IKEventCommitSuccessActivity.class, success[0]).setup().get();
        done.findViewById(R.id.tv_see_detail).performClick();
        IKInspectionDetailActivity detail = Robolectric.buildActivity(IKInspectionDetailActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        // The detail of the resubmitted order shows the location carried over from the sent-back
        // one.
        waitFor(() -> "Warehouse yard".equals(text(detail.getWindow().getDecorView(), R.id.tv_report_location)));
    }

    @Test
    public void dispatchResultEntryEvaluationAndSendBackMoveOrdersOn() throws Exception {
        // Dispatch: the row's dispatch button opens the process screen, whose handler row starts
        // the person list for a result.
        RecyclerView dispatch = list(0, 1, 1);
        row(dispatch, 0).findViewById(R.id.tv_dispatch).performClick();
        IKInspectionProcessController process = Robolectric.buildActivity(IKInspectionProcessController.class, nextStarted()).setup().get();
        process.findViewById(R.id.ll_deal_person).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(process).getNextStartedActivityForResult();
        IKInspectionPersonListController people = Robolectric.buildActivity(IKInspectionPersonListController.class, pick.intent).setup().get();
        RecyclerView persons = people.findViewById(R.id.rv_select_person);
        // An empty adapter also reports one item, its empty view, so the wait requires a real row
        // and not that placeholder.
        waitFor(() -> persons.getAdapter().getItemCount() == 1 && persons.getAdapter().getItemViewType(0) != BaseQuickAdapter.EMPTY_VIEW);
        row(persons, 0).performClick();
        // The person list's result intent is fed back as the pick result, as the framework would
        // deliver it.
        shadowOf(process).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        EditText phone = process.findViewById(R.id.et_input_phone_num);
        // Picking the person fills in the phone number, so the test waits for it before
        // committing.
        waitFor(() -> "13800000001".equals(phone.getText().toString()));
        ((EditText) process.findViewById(R.id.et_remark)).setText("Today please");
        process.findViewById(R.id.tv_commit).performClick();
        // The screen finishes once the dispatch is accepted, and the server then holds insp-1 at
        // status "1".
        waitFor(process::isFinishing);
        assertEquals("1", status(detailOf("insp-1")));

        // After dispatch, the pending handling page holds two orders, insp-1 among them.
        RecyclerView handle = list(1, 1, 2);
        row(handle, position(handle, "insp-1")).findViewById(R.id.tv_result_entry).performClick();
        IKHandleResultEntryController entry = Robolectric.buildActivity(IKHandleResultEntryController.class, nextStarted()).setup().get();
        BCLPhoto dealPhotos = entry.findViewById(R.id.bcl_take_photo);
        waitFor(() -> dealPhotos.getChildCount() > 0);
        // Result entry needs a picture and the solved choice; on commit, insp-1 moves to status
        // "2".
        pickPhoto(entry, dealPhotos);
        entry.findViewById(R.id.ll_solved).performClick();
        ((EditText) entry.findViewById(R.id.et_remark)).setText("Boxes moved");
        entry.findViewById(R.id.tv_commit).performClick();
        waitFor(entry::isFinishing);
        assertEquals("2", status(detailOf("insp-1")));

        // The handled insp-1 is evaluated from the user's own reports, which moves it to status
        // "5".
        RecyclerView mine = list(2, 1, 4);
        row(mine, position(mine, "insp-1")).findViewById(R.id.tv_evaluation).performClick();
        IKEvaluationActivity evaluation = Robolectric.buildActivity(IKEvaluationActivity.class, nextStarted()).setup().get();
        ((EditText) evaluation.findViewById(R.id.et_description)).setText("Well done");
        evaluation.findViewById(R.id.tv_commit).performClick();
        waitFor(evaluation::isFinishing);
        assertEquals("5", status(detailOf("insp-1")));

        // Only insp-2 is left to handle. Sending it back with a reason moves it to status "3".
        RecyclerView handleLeft = list(1, 1, 1);
        row(handleLeft, 0).findViewById(R.id.tv_process_back).performClick();
        IKInspectionBackController back = Robolectric.buildActivity(IKInspectionBackController.class, nextStarted()).setup().get();
        ((EditText) back.findViewById(R.id.et_remark)).setText("Wrong building");
        back.findViewById(R.id.tv_return).performClick();
        waitFor(back::isFinishing);
        assertEquals("3", status(detailOf("insp-2")));
    }
}
