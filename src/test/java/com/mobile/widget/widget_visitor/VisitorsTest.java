/*
 * Robolectric tests for the visitor screens. They run against a platform server that is started
 * before each test and stopped after it. Each test signs in, builds the activities it needs, and
 * polls with waitFor until their asynchronous loads land. It then checks the views or reads the
 * server's JSON data to see what was written. When one screen opens another, the test takes the
 * started intent, builds that activity by hand, and passes results back with receiveResult. The
 * helpers at the end force a fixed 1080x1920 layout so that rows have view holders before they are
 * clicked or read.
 */
package com.mobile.widget.widget_visitor;

import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.mobile.widget.easy7.Easy7TestSupport;
import com.mobile.support.common.base.ARouterURLS;
import com.mobile.support.common.base.IVisitorService;
import com.mobile.widget.widget_visitor.appointmentdetail.view.VMVisitorAppointmentDetailActivity;
import com.mobile.widget.widget_visitor.arouter.VMManagerImpl;
import com.mobile.widget.widget_visitor.visitor.VMVisitorDetailActivity;
import com.mobile.widget.widget_visitor.visitor.VMVisitorManageActivity;
import com.mobile.widget.widget_visitor.vistoraccessarea.view.VMVistorAccessAreaActivity;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import platform.PlatformServer;

/**
 * The visitor screens on the platform stand-in: tabs by menu permission, current visitors and
 * their detail, an appointment passed with its access areas or rejected, a pushed visitor.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {
    /**
     * A fresh server is made for every test in startPlatform; its data() JSON is what the
     * appointment helper and the assertions read back to see what a screen changed.
     */
    private PlatformServer server;

    @Before
    public void startPlatform() throws Exception {
        server = Easy7TestSupport.startPlatform();
    }

    @After
    public void stopPlatform() {
        // Runs after every test, failing ones included, so the server started for that test is
        // always stopped.
        server.stop();
    }

    @Test
    public void tabsFollowTheUsersMenuPermissions() throws Exception {
        signIn(server, "admin", "Admin1234");
        // Tabs are read straight after setup() without waiting, so the test expects them to be
        // built by the time setup returns.
        TabLayout tabs = Robolectric.buildActivity(VMVisitorManageActivity.class).setup().get().findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Appointments", tabs.getTabAt(0).getText().toString());
        assertEquals("Current visitors", tabs.getTabAt(1).getText().toString());

        // A second sign-in within the same test; the activity is built again below so its tabs
        // reflect the new user.
        signIn(server, "viewer", "Viewer123");
        tabs = Robolectric.buildActivity(VMVisitorManageActivity.class).setup().get().findViewById(R.id.tablayout);
        // The viewer account gets no tab at all, not a reduced set.
        assertEquals(0, tabs.getTabCount());
    }

    @Test
    public void currentVisitorOpensItsDetail() throws Exception {
        signIn(server, "admin", "Admin1234");
        Activity manage = Robolectric.buildActivity(VMVisitorManageActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        // The current-visitor list fills asynchronously; data() returns 0 until an adapter exists,
        // so this polls until 3 visitors are held.
        waitFor(() -> data(list) == 3);
        // Position 1 is the second visitor; the click only records a started intent, and
        // Robolectric does not launch the activity itself.
        clickRow(list, 1);

        Intent started = shadowOf(manage).getNextStartedActivity();
        assertEquals(VMVisitorDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail activity is built from the recorded intent, so it sees exactly the extras the
        // list put there.
        RecyclerView rows = Robolectric.buildActivity(VMVisitorDetailActivity.class, started).setup().get().findViewById(R.id.recyclerView);
        // The detail shows 8 label/value rows; value() reads the R.id.value text of row 0 (the
        // name) and row 7 (the last row).
        assertEquals(8, data(rows));
        assertEquals("Zhang Wei", value(rows, 0));
        assertEquals("Overstayed", value(rows, 7));
    }

    @Test
    public void appointmentPassesWithTheChosenAccessAreas() throws Exception {
        signIn(server, "admin", "Admin1234");
        // The "sVisitSigns" extra picks the appointment by its sign; the list screen uses the same
        // key, as checked in rejectedAppointmentLeavesTheList.
        Activity detail = Robolectric.buildActivity(VMVisitorAppointmentDetailActivity.class,
                new Intent().putExtra("sVisitSigns", "sign-1")).setup().get();
        TextView areas = detail.findViewById(R.id.tv_plate_num);
        // contentEquals is used because getText returns a CharSequence that may not be a String.
        waitFor(() -> "Main gate".contentEquals(areas.getText()));
        assertEquals("admin", ((TextView) detail.findViewById(R.id.tv_unawares)).getText().toString());

        // one visitor shows under the down arrow; one tap on the arrow shows all
        RecyclerView visitors = detail.findViewById(R.id.rv_registrat);
        // text() returns null until row 0 has a view holder, so waitFor keeps polling instead of
        // failing on an empty list.
        waitFor(() -> "Chen Jie".equals(text(visitors, R.id.tv_user_name)));
        ImageView arrow = detail.findViewById(R.id.iv_registrat);
        // getCreatedFromResId tells which drawable resource the arrow currently shows, so down and
        // up can be compared by resource id.
        assertEquals(R.drawable.ic_arrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        arrow.performClick();
        // The tap changes the rows only in the adapter; without a new layout pass getChildCount
        // would still count the old single row instead of 2.
        layOut(visitors);
        assertEquals(2, visitors.getChildCount());
        assertEquals(R.drawable.ic_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        detail.findViewById(R.id.ll_plate_num).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(VMVistorAccessAreaActivity.class, pick).setup().get();
        // Tapping row 1 adds the second area to the one already chosen, giving the two ids checked
        // at the end.
        clickRow(picker.findViewById(R.id.rv_access_area), 1);
        picker.findViewById(R.id.tv_save).performClick();
        // Activities built separately are not linked by Robolectric, so the picker's result intent
        // is handed to the detail by hand, keyed by the same intent that started the picker.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Chosen area names are joined with "/" in the order they appear: "Main gate" then "Office
        // building".
        assertEquals("Main gate/Office building", areas.getText().toString());

        detail.findViewById(R.id.tv_pass).performClick();
        // The pass button only opens a confirmation dialog; nothing is sent until dlg_sure is
        // tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dlg_sure).performClick();
        // The detail finishes only after the server call returns, so the server's data is checked
        // after this wait.
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        JsonObject checked = appointment("sign-1");
        // Status 3 is what the server holds after a pass, and sAccessArea holds the chosen area
        // ids as a JSON array string, area-1 and area-2 from the two picks.
        assertEquals(3, checked.get("iAppointmentStatus").getAsInt());
        assertEquals("[\"area-1\",\"area-2\"]", checked.get("sAccessArea").getAsString());
    }

    @Test
    public void visitorArrowOfAMissingAppointmentDoesNothing() throws Exception {
        signIn(server, "admin", "Admin1234");
        Activity detail = Robolectric.buildActivity(VMVisitorAppointmentDetailActivity.class,
                new Intent().putExtra("sVisitSigns", "sign-0")).setup().get();
        // "sign-0" matches no appointment, so the empty view is shown instead of visitors.
        waitFor(() -> detail.findViewById(R.id.cl_empty).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.iv_registrat).performClick();
        // With no visitors, the arrow tap leaves the arrow pointing down.
        assertEquals(R.drawable.ic_arrow_down, shadowOf(((ImageView) detail.findViewById(R.id.iv_registrat)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rejectedAppointmentLeavesTheList() throws Exception {
        signIn(server, "admin", "Admin1234");
        Activity manage = Robolectric.buildActivity(VMVisitorManageActivity.class).setup().get();
        // The appointments list is a different RecyclerView from the current-visitor list used in
        // currentVisitorOpensItsDetail, in the same activity.
        RecyclerView list = manage.findViewById(R.id.visitor_fragment_recyclerview);
        // today's appointments of the signed-in receiver: sign-3 is someone else's
        waitFor(() -> data(list) == 2);
        // Row 1 of the two matching appointments carries sign "sign-2".
        clickRow(list, 1);
        Intent open = shadowOf(manage).getNextStartedActivity();
        assertEquals("sign-2", open.getStringExtra("sVisitSigns"));

        Activity detail = Robolectric.buildActivity(VMVisitorAppointmentDetailActivity.class, open).setup().get();
        waitFor(() -> "Zhao Lei".equals(text(detail.findViewById(R.id.rv_registrat), R.id.tv_user_name)));
        detail.findViewById(R.id.tv_send_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_sure).performClick();
        waitFor(detail::isFinishing);
        // Status 4 is what the server holds after a rejection.
        assertEquals(4, appointment("sign-2").get("iAppointmentStatus").getAsInt());

        // Passing the detail's result back to the list makes it reload, leaving only the one
        // appointment still open.
        shadowOf(manage).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitFor(() -> data(list) == 1);
    }

    @Test
    public void reasonFilterOpenedBeforeTheReasonsArriveListsThem() throws Exception {
        signIn(server, "admin", "Admin1234");
        CountDownLatch opened = new CountDownLatch(1);
        // The handler blocks on the latch, so the reasons cannot arrive before the filter has been
        // tapped at the next steps.
        server.on("/pangu/reasonConfig/findReasonConfigByIdList", request -> {
            opened.await();
            return server.data().getAsJsonObject("visitor").getAsJsonArray("reasons");
        });
        Activity manage = Robolectric.buildActivity(VMVisitorManageActivity.class).setup().get();
        manage.findViewById(R.id.visitor_reason_ll).performClick();
        // Releasing the latch only after the click makes the popup open empty, then receive the
        // reasons late.
        opened.countDown();
        View popup = manage.getWindow().getDecorView();
        ListView reasons = popup.findViewById(R.id.carinquirykit_listview);
        waitFor(() -> reasons.getCount() > 0);
        // A positive height shows the list was resized for the reasons that arrived late, not left
        // at its empty size.
        assertTrue(reasons.getLayoutParams().height > 0);
        popup.findViewById(R.id.carinquirykit_reset).performClick();
    }

    @Test
    public void pushedVisitorOpensItsDetail() throws Exception {
        signIn(server, "admin", "Admin1234");
        // The service is looked up by its ARouter path; the instanceof check shows it resolves to
        // this widget's implementation.
        IVisitorService service = (IVisitorService) ARouter.getInstance().build(ARouterURLS.INTENT_VISITOR).navigation();
        assertTrue(service instanceof VMManagerImpl);
        service.queryVisitorPushDetailByARouter("v-2", "VISITOR_DELAY");

        // The service starts the detail from the application, so the intent is recorded on the
        // application's shadow, not on an activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VMVisitorDetailActivity.class.getName(), started.getComponent().getClassName());
        RecyclerView rows = Robolectric.buildActivity(VMVisitorDetailActivity.class, started).setup().get().findViewById(R.id.recyclerView);
        // Here the rows come from a server query by the pushed id "v-2", so the test waits for all
        // 8 before reading them.
        waitFor(() -> data(rows) == 8);
        assertEquals("Zhang Wei", value(rows, 0));
    }

    /**
     * Scans the server's visitor appointments for the one whose sVisitSign matches; the first
     * match is returned.
     */
    private JsonObject appointment(String sign) {
        for (com.google.gson.JsonElement element : server.data().getAsJsonObject("visitor").getAsJsonArray("appointments")) {
            if (sign.equals(element.getAsJsonObject().get("sVisitSign").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        // A sign that is absent fails the test with that sign as the message, rather than
        // returning null.
        throw new AssertionError(sign);
    }

    private static int data(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // For a BaseQuickAdapter the count comes from getData, because getItemCount there can also
        // count header, footer or empty-view rows. A missing adapter counts as 0, so waitFor can
        // poll before the list is wired up.
        return adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size() : adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Measures and lays out the list at exactly 1080x1920 px so the RecyclerView binds view
     * holders for the rows that fit. Rows below 1920 px get no holder, and
     * findViewHolderForAdapterPosition returns null for them.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void clickRow(RecyclerView list, int position) {
        layOut(list);
        // A position without a laid-out holder throws NullPointerException here, which fails the
        // test.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Only row 0 is read, and a missing holder gives null, so callers can poll with waitFor while
     * the list loads.
     */
    private static String text(RecyclerView list, int viewId) {
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
    }

    private static String value(RecyclerView rows, int position) {
        layOut(rows);
        // Reads the R.id.value text of the given row; the row must be within the laid-out area.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.value)).getText().toString();
    }
}
