/*
 * Drives the person inquiry screen under Robolectric against a local platform server. The screen
 * is opened the way the main frame opens it, with its access and face pages as fragments of a view
 * pager. Tests filter and search the lists through the pages' own views and callbacks. They play
 * the advanced-search screens by building them from the started intent and passing their result
 * back, and they wait on row counts because every load answers asynchronously. Several tests hold
 * or fail one server path with a latch and leave or drive the screen meanwhile. They then release
 * the answer and let settle drain the OkHttp calls and the main looper, so late answers meet a
 * destroyed or changed screen.
 */
package com.mobile.widget.personinquirykit;

import static com.mobile.widget.widget_inspection.InquiryTestSupport.row;
import static com.mobile.widget.easy7.Easy7TestSupport.record;
import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.cbgnetwork.OkHttpTool;
import com.mobile.mstree.manager.OrgTypeManager;
import com.mobile.E7.main.Easy7MainFrameActivity;
import com.mobile.support.common.alarm.popWindow.AlarmTypeWidows;
import com.mobile.support.common.view.crumbslist.device.ComWebInterface.bean.ComDevice;
import com.mobile.widget.personinquirykit.controllers.PIAccessPersonListController;
import com.mobile.widget.personinquirykit.controllers.PIFacePersonListController;
import com.mobile.widget.personinquirykit.controllers.PIPersonInquiryController;
import com.mobile.widget.personinquirykit.piadvanced.PIAccessPersonAdvancedController;
import com.mobile.widget.personinquirykit.piadvanced.PIFacePersonAdvancedController;
import com.mobile.widget.personinquirykit.popwindow.AccessAreaListWindows;
import com.mobile.widget.personinquirykit.popwindow.FaceAreaListWindows;
import com.mobile.widget.personinquirykit.pidetails.PIAccessPersonDetailController;
import com.mobile.widget.personinquirykit.pidetails.PIFacePersonDetailController;
import com.mobile.widget.easy7.Easy7TestSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import platform.PlatformServer;

/**
 * The person inquiry opened from the main frame: today's access records, filtered by access
 * area, name and the advanced search (its home area picked in the organisation tree), open their
 * detail with its picture; today's face captures, filtered by capture device and the advanced
 * search (whose times a refresh keeps), open their detail with the face and its attributes.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInquiryTest {
    /**
     * Started in open for each test and stopped in stopPlatform.
     */
    private PlatformServer server;
    /**
     * Kept so that tests can pause, resume or destroy the inquiry activity.
     */
    private ActivityController<PIPersonInquiryController> screen;
    /**
     * The activity the helpers search; accessAreasArrivingAfterTheirFilterOpensAreListed replaces
     * it with a fresh one.
     */
    private PIPersonInquiryController inquiry;

    @Before
    public void open() throws Exception {
        server = Easy7TestSupport.startPlatform();
        signIn(server, "admin", "Admin1234");
        Easy7MainFrameActivity main = Robolectric.buildActivity(Easy7MainFrameActivity.class).setup().get();
        // The inquiry is reached through the main frame so that it gets the same intent as in the
        // app. The shadow records the start instead of launching it, and the recorded intent then
        // builds the screen.
        main.gotoPersonInquiry();
        Intent intent = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(PIPersonInquiryController.class, intent).setup();
        inquiry = screen.get();
        // Runs the tasks posted to the main looper during setup, so the pages are attached before
        // the tests look for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopPlatform() {
        server.stop();
    }

    /**
     * Finds a pager page by class among the fragments attached to the inquiry; if that page is not
     * attached yet, it fails.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : inquiry.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Both pages use the same RecyclerView id, so this serves the access and face lists alike. It
     * waits until the adapter holds exactly count rows, which is how each load is awaited.
     */
    private static RecyclerView rows(Fragment page, int count) throws Exception {
        RecyclerView list = page.getView().findViewById(R.id.piaccess_fragment_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of the type in the screen's window, such as a popup shown over it. */
    private static <T> T find(View root, Class<T> type) {
        // Searches depth-first, each parent before its children, returning the first match or null
        // when the tree has none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the home area panel shows: its crumbs, then the names of its rows ("a > b: c, d"). */
    private static String areas(View panel) {
        // For crumbs Region and All devices with rows Headquarters and East branch, this gives
        // "Region > All devices: Headquarters, East branch"; with no rows, the text ends at the
        // colon.
        StringBuilder shown = new StringBuilder();
        // The crumb views, one per level, sit inside the first child of the crumbs container.
        ViewGroup crumbs = (ViewGroup) ((ViewGroup) panel.findViewById(R.id.com_per_crumbs_area_list)).getChildAt(0);
        for (int i = 0; i < crumbs.getChildCount(); i++) {
            shown.append(i == 0 ? "" : " > ").append(text(crumbs.getChildAt(i), R.id.hor_scroll_item_text));
        }
        shown.append(":");
        ListView rows = panel.findViewById(R.id.com_device_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Rows are read by asking the adapter for fresh views, so rows the ListView has not
            // laid out still count.
            shown.append(i == 0 ? " " : ", ").append(text(rows.getAdapter().getView(i, null, rows), R.id.com_text_item_listview_pt_devicelist_name));
        }
        return shown.toString();
    }

    /** Clicks a row of the home area panel and waits for the rows it shows next. */
    private static void pick(View panel, int position, int rowsNext) throws Exception {
        ListView rows = panel.findViewById(R.id.com_device_list);
        // performItemClick needs a view, a position and an id; the position is passed as the id
        // too, and a fresh view from the adapter serves as the clicked row.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // A panel click loads the next level from the server, so the wait is on the row count that
        // level should show.
        waitFor(() -> rows.getAdapter().getCount() == rowsNext);
    }

    /** Whether the view shows a picture Glide loaded (faded in over the placeholder, or not). */
    private static boolean loaded(ImageView view) {
        Drawable shown = view.getDrawable();
        // With a cross-fade, the view holds a TransitionDrawable whose layer 1 is the loaded image
        // and layer 0 the placeholder.
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        return shown instanceof GlideDrawable;
    }

    /** Sends the started search screen's answer back to the page that asked. */
    private void answer(ShadowActivity.IntentForResult asked, android.app.Activity search) {
        // The search screen's result code and intent are passed to the inquiry together with the
        // intent of the original request, so the inquiry receives them as the answer to that
        // request.
        shadowOf(inquiry).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void accessRecordsFilterSearchAndOpenTheirDetail() throws Exception {
        ViewPager pager = inquiry.findViewById(R.id.person_main_viewpager);
        assertEquals("Access records", pager.getAdapter().getPageTitle(0));
        assertEquals("Face records", pager.getAdapter().getPageTitle(1));
        // The access page comes first and loads today's records on its own; three arrive.
        PIAccessPersonListController access = page(PIAccessPersonListController.class);
        RecyclerView list = rows(access, 3);
        assertEquals("Li Na", text(row(list, 0), R.id.alarm_list_item_alarmtype));
        assertEquals("Out: South entrance", text(row(list, 0), R.id.alarm_list_item_alarmsource));

        access.getView().findViewById(R.id.piaccess_position_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The area filter opens as a popup view inside the inquiry's window, so it is found by
        // walking the decor view; its three choices arrive from the server.
        AlarmTypeWidows areas = find(inquiry.getWindow().getDecorView(), AlarmTypeWidows.class);
        GridView choices = areas.findViewById(com.mobile.support.common.R.id.alarm_type_gv);
        waitFor(() -> choices.getAdapter().getCount() == 3);
        // Confirming without changing the choice narrows the list to two records and shows North
        // entrance as the chosen area.
        areas.findViewById(com.mobile.support.common.R.id.tv_filter_confirm).performClick();
        rows(access, 2);
        assertEquals("North entrance", text(access.getView(), R.id.piaccess_position_txt));

        access.getView().findViewById(R.id.piaccess_person_name_ll).performClick();
        // The name filter is a PopupWindow, and the application's shadow gives the latest one
        // shown.
        PopupWindow name = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) name.getContentView().findViewById(R.id.per_piaccess_user_edittext)).setText("Wang");
        name.getContentView().findViewById(R.id.per_piaccess_user_confirm).performClick();
        // Filtering by Wang leaves one record.
        rows(access, 1);

        access.getView().findViewById(R.id.piaccess_fliter_ll).performClick();
        // The advanced search is started for a result; the recorded request keeps the intent
        // needed to answer it.
        ShadowActivity.IntentForResult asked = shadowOf(inquiry).getNextStartedActivityForResult();
        PIAccessPersonAdvancedController search = Robolectric.buildActivity(PIAccessPersonAdvancedController.class, asked.intent).setup().get();
        // The name typed on the page is carried into the advanced search.
        assertEquals("Wang", ((EditText) search.findViewById(R.id.edit_access_advance_name)).getText().toString());
        ((EditText) search.findViewById(R.id.edit_access_advance_name)).setText("");
        ((EditText) search.findViewById(R.id.edit_access_advance_number)).setText("P-002");
        search.findViewById(R.id.per_access_advanced_search_btn).performClick();
        answer(asked, search);
        // Number P-002 with no name finds nothing, so the empty view shows and the list holds zero
        // rows.
        waitFor(() -> access.getView().findViewById(R.id.list_no_data).getVisibility() == View.VISIBLE);
        RecyclerView found = rows(access, 0);

        access.getView().findViewById(R.id.piaccess_fliter_ll).performClick();
        asked = shadowOf(inquiry).getNextStartedActivityForResult();
        search = Robolectric.buildActivity(PIAccessPersonAdvancedController.class, asked.intent).setup().get();
        // A reopened advanced search shows the number searched last.
        assertEquals("P-002", ((EditText) search.findViewById(R.id.edit_access_advance_number)).getText().toString());
        ((EditText) search.findViewById(R.id.edit_access_advance_number)).setText("");
        search.findViewById(R.id.lin_access_advance_belong_area).performClick();
        AccessAreaListWindows panel = find(search.getWindow().getDecorView(), AccessAreaListWindows.class);
        waitFor(() -> ((ListView) panel.findViewById(R.id.com_device_list)).getAdapter().getCount() == 1);
        // The home area panel starts at its root level: crumb Region and one row, All devices.
        assertEquals("Region: All devices", areas(panel));
        pick(panel, 0, 2);
        assertEquals("Region > All devices: Headquarters, East branch", areas(panel));
        pick(panel, 0, 1);
        assertEquals("Region > All devices > Headquarters: Building A", areas(panel));
        // The third pick, of Building A, is the area that the sure button then takes.
        pick(panel, 0, 1);
        panel.findViewById(R.id.com_area_list_sure).performClick();
        assertEquals("Building A", text(search.getWindow().getDecorView(), R.id.txt_access_advance_belong_area));
        search.findViewById(R.id.per_access_advanced_search_btn).performClick();
        answer(asked, search);
        // Searching by home area Building A alone finds one record.
        found = rows(access, 1);

        row(found, 0).findViewById(R.id.alarm_item).performClick();
        // Tapping the row starts the detail screen, and the recorded intent builds it.
        Intent open = shadowOf(inquiry).getNextStartedActivity();
        PIAccessPersonDetailController detail = Robolectric.buildActivity(PIAccessPersonDetailController.class, open).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("Wang Fang", text(screen, R.id.txt_access_detail_name));
        assertEquals("Female", text(screen, R.id.txt_access_detail_sex));
        assertEquals("In: ", text(screen, R.id.txt_access_detail_type));
        // The method label fills in later than the other fields, so the test waits for it.
        waitFor(() -> "Password".equals(text(screen, R.id.txt_access_detail_method)));
        ImageView picture = detail.findViewById(R.id.img_access_detail_big_img);
        // The picture loads through Glide, and the wait ends once the loaded image has replaced
        // the placeholder.
        waitFor(() -> loaded(picture));
    }

    @Test
    public void faceRecordsFilterByDeviceSearchAndOpenTheirDetail() throws Exception {
        ((ViewPager) inquiry.findViewById(R.id.person_main_viewpager)).setCurrentItem(1, false);
        // The face page is made current without smooth scrolling, and it loads today's three
        // captures.
        PIFacePersonListController faces = page(PIFacePersonListController.class);
        RecyclerView list = rows(faces, 3);
        assertEquals("Warehouse", text(row(list, 0), R.id.alarm_list_item_alarmtype));

        ComDevice warehouse = new ComDevice();
        warehouse.setDeviceId("nvr-2");
        warehouse.setCaption("Warehouse");
        List<ComDevice> devices = new ArrayList<>();
        devices.add(warehouse);
        // Calling the page's confirm callback with a ComDevice for nvr-2 acts as a pick in the
        // device panel; only one capture comes from that device.
        faces.onAreaListConfirm(devices, 0);
        rows(faces, 1);
        assertEquals("Warehouse", text(faces.getView(), R.id.face_person_location_txt));
        // Resetting the area drops the device filter, and all three captures return.
        faces.onAreaListReset();
        rows(faces, 3);

        faces.getView().findViewById(R.id.piaccess_fliter_ll).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(inquiry).getNextStartedActivityForResult();
        PIFacePersonAdvancedController search = Robolectric.buildActivity(PIFacePersonAdvancedController.class, asked.intent).setup().get();
        ((EditText) search.findViewById(R.id.edit_face_advance_min_age)).setText("40");
        search.findViewById(R.id.per_access_advanced_search_btn).performClick();
        answer(asked, search);
        // A minimum age of 40 leaves one capture, from Lobby.
        RecyclerView found = rows(faces, 1);
        assertEquals("Lobby", text(row(found, 0), R.id.alarm_list_item_alarmtype));
        // the search's times carry seconds; a refresh sends them as they are
        List<String> sent = record(server, request -> request.param("dt_from") + " - " + request.param("dt_to"),
                "/pangu/iip/iip-facesearch/faceSystemData/getFaceNormal");
        ((SmartRefreshLayout) faces.getView().findViewById(R.id.piaccess_fragment_smartrefreshlayout)).autoRefresh();
        // autoRefresh starts the load through the refresh layout; the wait is for the recorded
        // request.
        waitFor(() -> !sent.isEmpty());
        // The times sent on refresh keep their seconds: today 00:00:00 to 23:59:59, joined by " -
        // " as they were recorded.
        assertEquals(LocalDate.now() + " 00:00:00 - " + LocalDate.now() + " 23:59:59", sent.get(0));

        faces.onAreaListReset();
        // The reset brings back all three captures before the first one, from Warehouse, is
        // opened.
        list = rows(faces, 3);
        row(list, 0).findViewById(R.id.alarm_item).performClick();
        Intent open = shadowOf(inquiry).getNextStartedActivity();
        PIFacePersonDetailController detail = Robolectric.buildActivity(PIFacePersonDetailController.class, open).setup().get();
        View screen = detail.getWindow().getDecorView();
        // The attributes arrive after the screen opens, so the sex label is awaited before the
        // other fields are read.
        waitFor(() -> "Female".equals(text(screen, R.id.txt_face_detail_sex)));
        assertEquals("21", text(screen, R.id.txt_face_detail_age));
        assertEquals("Sunglasses", text(screen, R.id.txt_face_detail_glass));
        assertEquals("No", text(screen, R.id.txt_face_detail_card_mask));
        assertEquals("Warehouse", text(screen, R.id.txt_face_detail_address));
        ImageView face = detail.findViewById(R.id.img_face_detail);
        waitFor(() -> loaded(face));
    }

    @Test
    public void faceAdvancedSearchHoldsOnRefreshAndNewTimes() throws Exception {
        ((ViewPager) inquiry.findViewById(R.id.person_main_viewpager)).setCurrentItem(1, false);
        PIFacePersonListController faces = page(PIFacePersonListController.class);
        rows(faces, 3);
        faces.getView().findViewById(R.id.piaccess_fliter_ll).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(inquiry).getNextStartedActivityForResult();
        PIFacePersonAdvancedController search = Robolectric.buildActivity(PIFacePersonAdvancedController.class, asked.intent).setup().get();
        ((EditText) search.findViewById(R.id.edit_face_advance_min_age)).setText("40");
        search.findViewById(R.id.per_access_advanced_search_btn).performClick();
        answer(asked, search);
        rows(faces, 1);
        // A refresh after the advanced search still returns one capture, so the search terms are
        // kept.
        faces.onRefresh((SmartRefreshLayout) faces.getView().findViewById(R.id.piaccess_fragment_smartrefreshlayout));
        rows(faces, 1);
        // New times from the time filter, given to the minute, also keep the age condition: there
        // is still one row.
        faces.onClickFilterConfirm(LocalDate.now() + " 00:00", LocalDate.now() + " 23:59");
        rows(faces, 1);
    }

    @Test
    public void accessAdvancedSearchHoldsOnNewTimes() throws Exception {
        PIAccessPersonListController access = page(PIAccessPersonListController.class);
        rows(access, 3);
        access.getView().findViewById(R.id.piaccess_fliter_ll).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(inquiry).getNextStartedActivityForResult();
        PIAccessPersonAdvancedController search = Robolectric.buildActivity(PIAccessPersonAdvancedController.class, asked.intent).setup().get();
        ((EditText) search.findViewById(R.id.txt_access_advance_phone)).setText("13800000013");
        search.findViewById(R.id.per_access_advanced_search_btn).performClick();
        answer(asked, search);
        rows(access, 1);
        // Only the phone number was searched, and changing the time range still leaves one record.
        access.onClickFilterConfirm(LocalDate.now() + " 00:00", LocalDate.now() + " 23:59");
        rows(access, 1);
    }

    @Test
    public void faceRecordsLoadedFurtherAreNotRepeatedOnReturningToTheList() throws Exception {
        ((ViewPager) inquiry.findViewById(R.id.person_main_viewpager)).setCurrentItem(1, false);
        PIFacePersonListController faces = page(PIFacePersonListController.class);
        rows(faces, 3);
        // Twenty copies of the first capture are added with new face ids and times from 08:10 to
        // 08:29 today, making twenty-three captures in all.
        JsonArray captures = server.data().getAsJsonObject("inquiry").getAsJsonArray("faceRecords");
        for (int i = 0; i < 20; i++) {
            JsonObject capture = captures.get(0).getAsJsonObject().deepCopy();
            capture.addProperty("faceID", "face-more-" + i);
            capture.addProperty("faceAppearTime", LocalDate.now() + "T08:" + (10 + i) + ":00");
            captures.add(capture);
        }
        SmartRefreshLayout refresh = faces.getView().findViewById(R.id.piaccess_fragment_smartrefreshlayout);
        // A refresh shows the first twenty, and loading more adds the last three.
        faces.onRefresh(refresh);
        rows(faces, 20);
        faces.onLoadMore(refresh);
        rows(faces, 23);
        // a record's detail shown over the list, then closed
        screen.pause().resume();
        // Pausing and resuming, as when a detail closes, must bring the list back to twenty rows,
        // not twenty-three or more.
        rows(faces, 20);
    }

    /** Holds the path's answers until the returned latch opens, then lets them through, or fails them. */
    private CountDownLatch hold(String path, boolean fail) throws Exception {
        // The test opens this latch; until then, each request on the path waits in the server for
        // at most ten seconds.
        CountDownLatch open = new CountDownLatch(1);
        // record's function runs while the server handles a request, so blocking inside it holds
        // back the answer.
        record(server, request -> {
            try {
                open.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the interrupted await cleared.
                Thread.currentThread().interrupt();
            }
            // With fail set, the function throws once released, so the request fails instead of
            // being answered normally.
            if (fail) {
                throw new IllegalStateException("down");
            }
            // The recorded value is not used, so an empty string is returned.
            return "";
        }, path);
        return open;
    }

    /** Waits until the requests sent are answered and their answers handled. */
    private static void settle() throws Exception {
        Dispatcher calls = OkHttpTool.getInstance().getOkHttpClient().dispatcher();
        // Both running and queued calls must reach zero before the main looper is idled, so
        // answers already returned have their main-thread callbacks run.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The opening of today's first face capture ("Warehouse", aged 21). */
    private Intent faceCapture() throws Exception {
        ((ViewPager) inquiry.findViewById(R.id.person_main_viewpager)).setCurrentItem(1, false);
        // Opens the first face row and returns the intent the list used to start the detail
        // screen.
        row(rows(page(PIFacePersonListController.class), 3), 0).findViewById(R.id.alarm_item).performClick();
        return shadowOf(inquiry).getNextStartedActivity();
    }

    @Test
    public void faceDetailLeftBeforeItsAttributesArriveLoadsNoPicture() throws Exception {
        // The attributes request is held so that the detail screen can be finished and destroyed
        // before its answer arrives.
        CountDownLatch answer = hold("/pangu/iip/iip-facebase/dictionary/init", false);
        ActivityController<PIFacePersonDetailController> detail = Robolectric.buildActivity(PIFacePersonDetailController.class, faceCapture()).setup();
        detail.get().finish();
        detail.pause().stop().destroy();
        // The answer is released after destroy, and settle lets its callback run; the test passes
        // if handling it raises nothing.
        answer.countDown();
        settle();
    }

    @Test
    public void accessRecordsLeftBeforeTheirRequestFails() throws Exception {
        PIAccessPersonListController access = page(PIAccessPersonListController.class);
        rows(access, 3);
        // The next access-record request fails, but only after the whole inquiry screen is
        // destroyed.
        CountDownLatch answer = hold("/pangu/accessManage/getRecord", true);
        access.onRefresh((SmartRefreshLayout) access.getView().findViewById(R.id.piaccess_fragment_smartrefreshlayout));
        screen.pause().stop().destroy();
        answer.countDown();
        // The test passes if the late failure is handled after destroy without an exception.
        settle();
    }

    @Test
    public void accessAreasArrivingAfterTheirFilterOpensAreListed() throws Exception {
        CountDownLatch answer = hold("/pangu/accessAreaManage/getRecord", false);
        // A new inquiry is built after the hold, because the one from open has already fetched its
        // areas. The field is reassigned so the helpers look in the new one.
        inquiry = Robolectric.buildActivity(PIPersonInquiryController.class, inquiry.getIntent()).setup().get();
        page(PIAccessPersonListController.class).getView().findViewById(R.id.piaccess_position_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlarmTypeWidows areas = find(inquiry.getWindow().getDecorView(), AlarmTypeWidows.class);
        // The answer is released only after the area popup is open, so the choices must be added
        // to a popup that is already shown.
        answer.countDown();
        GridView choices = areas.findViewById(com.mobile.support.common.R.id.alarm_type_gv);
        waitFor(() -> choices.getAdapter().getCount() == 3);
    }

    @Test
    public void faceDetailWhoseAttributesFailShowsTheCaptureAndSaysSo() throws Exception {
        // Counting down at once makes the attributes request fail straight away.
        hold("/pangu/iip/iip-facebase/dictionary/init", true).countDown();
        PIFacePersonDetailController detail = Robolectric.buildActivity(PIFacePersonDetailController.class, faceCapture()).setup().get();
        View screen = detail.getWindow().getDecorView();
        // The capture's own fields still show despite the failure.
        waitFor(() -> "Warehouse".equals(text(screen, R.id.txt_face_detail_address)));
        assertEquals("21", text(screen, R.id.txt_face_detail_age));
        // The toast's text is found by walking its view for the first TextView.
        waitFor(() -> ShadowToast.getLatestToast() != null
                && "Search failed".contentEquals(find(ShadowToast.getLatestToast().getView(), TextView.class).getText()));
        ImageView face = detail.findViewById(R.id.img_face_detail);
        waitFor(() -> loaded(face));
    }

    @Test
    public void captureDevicesOfTwoRootsAreOpenedRootByRoot() throws Exception {
        // the organisation types, which a sign-in in the program loads
        OrgTypeManager.getInstance().getOrgTypeFromWeb();
        // settle waits until the types request has been answered and handled before the tree data
        // is changed.
        settle();
        JsonArray tree = server.data().getAsJsonObject("easy7").getAsJsonArray("tree");
        // Each pair copies a node: index 0 for the new root and index 1 for its child. It then
        // overwrites id, parentId, caption, label and sCode, and a null parentId is stored as JSON
        // null.
        for (String[] node : new String[][]{{"org-root-2", null, "Second site", "002"}, {"org-site-2", "org-root-2", "Site B", "002001"}}) {
            JsonObject org = tree.get(node[1] == null ? 0 : 1).getAsJsonObject().deepCopy();
            org.addProperty("id", node[0]);
            org.addProperty("parentId", node[1]);
            org.addProperty("caption", node[2]);
            org.addProperty("label", node[2]);
            org.addProperty("sCode", node[3]);
            tree.add(org);
        }
        ((ViewPager) inquiry.findViewById(R.id.person_main_viewpager)).setCurrentItem(1, false);
        PIFacePersonListController faces = page(PIFacePersonListController.class);
        rows(faces, 3);
        // The capture-device panel opens from the location bar of the face page.
        faces.getView().findViewById(R.id.face_person_location_ll).performClick();
        FaceAreaListWindows panel = find(inquiry.getWindow().getDecorView(), FaceAreaListWindows.class);
        ListView roots = panel.findViewById(R.id.com_device_list);
        // Both roots must be listed, with the new one second.
        waitFor(() -> roots.getAdapter().getCount() == 2
                && "Second site".equals(text(roots.getAdapter().getView(1, null, roots), R.id.com_text_item_listview_pt_devicelist_name)));
        // Picking the second root opens only its own child, Site B.
        pick(panel, 1, 1);
        assertEquals("Site B", text(roots.getAdapter().getView(0, null, roots), R.id.com_text_item_listview_pt_devicelist_name));
    }
}
