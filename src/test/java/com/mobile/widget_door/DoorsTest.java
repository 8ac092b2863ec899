/*
 * Robolectric tests for the door list. Before each test a server is started and the admin user
 * signed in. Two tests drive DoorManageActivity: one opens a door and checks the server's "opened"
 * record, the other searches by typing a name. The other two drive DoorManagePresenter directly
 * through a view that only records showPadList calls. One of these also wraps the presenter's
 * model to record which page numbers it asks for.
 */
package com.mobile.widget_door;

import static com.mobile.widget.easy7.Easy7TestSupport.signIn;
import static com.mobile.widget.easy7.Easy7TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mobile.widget.easy7.Easy7TestSupport;
import com.mobile.cbgnetwork.BaseBean;
import com.mobile.cbgnetwork.NetCallback;
import com.mobile.support.common.base.ARouterURLS;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The doors of the user's areas, grouped by area, and a door opened on the platform stand-in;
 * a further page asks for the page after the last one; a search by name lists the matching door.
 */
@RunWith(RobolectricTestRunner.class)
// ARouter keeps the Application of its first init in the JVM; the test that navigates runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DoorsTest {
    /**
     * A new server is started for each test; its data() JSON is both edited to set up cases and
     * read to check what was sent.
     */
    private PlatformServer server;

    @Before
    public void startPlatform() throws Exception {
        server = Easy7TestSupport.startPlatform();
        // Signing in here means every test, including the presenter-only ones, runs as admin.
        signIn(server, "admin", "Admin1234");
    }

    @After
    public void stopPlatform() {
        server.stop();
    }

    @Test
    public void doorsAreListedByAreaAndOneOpens() throws Exception {
        // Navigation by ARouter path only records the started activity on the application shadow;
        // the activity is built separately below.
        ARouter.getInstance().build(ARouterURLS.INTENT_DOOR_MAMANGE).navigation();
        assertEquals(DoorManageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Activity doors = Robolectric.buildActivity(DoorManageActivity.class).setup().get();
        RecyclerView list = doors.findViewById(R.id.list_pt_device_list);
        // The test treats the adapter's appearance as the first load having arrived, then reads
        // the groups from it.
        waitFor(() -> list.getAdapter() != null);
        // getData holds only the top-level area groups until one is expanded.
        List<MultiItemEntity> groups = ((BaseQuickAdapter<MultiItemEntity, ?>) list.getAdapter()).getData();
        assertEquals(2, groups.size());
        PadItem office = (PadItem) groups.get(0);
        assertEquals("Head office", office.getSOrgName());
        // the area's doors only: its camera is no door
        assertEquals(2, office.getSubItems().size());
        assertEquals("Server room", office.getSubItems().get(1).getsName());

        ((BaseQuickAdapter<?, ?>) list.getAdapter()).expand(0);
        // The forced layout pass gives the expanded rows view holders, so
        // findViewHolderForAdapterPosition(2) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.opendoor).performClick();
        // The door is opened asynchronously; the server's "opened" array gets one entry once the
        // request lands.
        waitFor(() -> server.data().getAsJsonObject("door").getAsJsonArray("opened").size() == 1);
        JsonArray opened = server.data().getAsJsonObject("door").getAsJsonArray("opened");
        assertEquals("door-2", opened.get(0).getAsJsonObject().get("doorControlId").getAsString());
    }

    @Test
    public void searchListsTheMatchingDoor() throws Exception {
        Activity doors = Robolectric.buildActivity(DoorManageActivity.class).setup().get();
        RecyclerView list = doors.findViewById(R.id.list_pt_device_list);
        waitFor(() -> list.getAdapter() != null);
        ((EditText) doors.findViewById(R.id.device_list_search_input_edit)).setText("Server");
        BaseQuickAdapter<MultiItemEntity, ?> adapter = (BaseQuickAdapter<MultiItemEntity, ?>) list.getAdapter();
        // the search's answer comes in expanded: one area and its one matching door below it
        waitFor(() -> adapter.getData().size() == 2 && adapter.getData().get(1) instanceof PadItem.PadSubItem);
        // Index 1 is the door row under the single matching area.
        assertEquals("Server room", ((PadItem.PadSubItem) adapter.getData().get(1)).getsName());
    }

    @Test
    public void doorsOfAreasPastTheFirstPageAreLoadedFurther() throws Exception {
        // 22 areas: the first page of 20 holds the 4 doors of today, the 22nd a door of its own
        JsonObject door = server.data().getAsJsonObject("door");
        // Adds 20 more areas to user-1's list, making 22 in total with the ones already there.
        for (int i = 0; i < 20; i++) {
            door.getAsJsonObject("userAreas").getAsJsonArray("user-1").add("org-far-" + i);
        }
        // deepCopy keeps edits to the new door from changing the first door of the list.
        JsonObject far = door.getAsJsonArray("doors").get(0).getAsJsonObject().deepCopy();
        far.addProperty("sId", "door-far");
        // org-far-19 is the last area added, the 22nd, so its door can only come from the second
        // page.
        far.addProperty("sOrgId", "org-far-19");
        door.getAsJsonArray("doors").add(far);
        final List<String> shown = new ArrayList<>();
        // This view records each showPadList call as the item count followed by "last" or "more",
        // taken from noMoreData, e.g. "4 more".
        DoorManagePresenter presenter = new DoorManagePresenter(new DoorManageContract.IDoorManageView() {
            @Override
            public void showPadList(List<PadItem> items, boolean isLoadMore, boolean isSuccess, boolean noMoreData, boolean expand) {
                shown.add(items.size() + (noMoreData ? " last" : " more"));
            }

            @Override
            public void openDoor(String id, View view) {
            }

            @Override
            public void openDoorFinish() {
            }
        });
        // The second argument false asks for the first page; true at the next call asks for the
        // page after it.
        presenter.accquireData("", false, false);
        waitFor(() -> shown.size() == 1);
        presenter.accquireData("", true, false);
        waitFor(() -> shown.size() == 2);
        // First page: 4 doors with more to come; second page: the one far door and no more.
        assertEquals(Arrays.asList("4 more", "1 last"), shown);
    }

    @Test
    public void loadMoreAsksForTheNextPage() throws Exception {
        final List<String> pages = new ArrayList<>();
        // A one-element array lets the anonymous view class increment a counter that the waits
        // below read.
        final int[] shown = new int[1];
        DoorManagePresenter presenter = new DoorManagePresenter(new DoorManageContract.IDoorManageView() {
            @Override
            public void showPadList(List<PadItem> items, boolean isLoadMore, boolean isSuccess, boolean noMoreData, boolean expand) {
                shown[0]++;
            }

            @Override
            public void openDoor(String id, View view) {
            }

            @Override
            public void openDoorFinish() {
            }
        });
        // The presenter's real model is kept so the wrapper can pass every call through to it
        // unchanged.
        final DoorManageContract.IDoorManageModel model = presenter.mIDoorManageModel;
        // Swapping the field replaces the model the presenter calls, so acquireData can record its
        // page before delegating.
        presenter.mIDoorManageModel = new DoorManageContract.IDoorManageModel() {
            @Override
            public void acquirePadInfo(String url, String iDeviceType, List<String> sOrgIdList, boolean isPage, String token, String sName,
                                       Object pageNum, Object pageSize, NetCallback<BaseBean<List<PadItem>>> callback) {
                model.acquirePadInfo(url, iDeviceType, sOrgIdList, isPage, token, sName, pageNum, pageSize, callback);
            }

            @Override
            public void openDoor(String url, String doorControlId, String userId, String personNo, String token, NetCallback<BaseBean> callback) {
                model.openDoor(url, doorControlId, userId, personNo, token, callback);
            }

            @Override
            public void acquireData(String url, String currentPage, String isAdmin, String needPage, String pageSize, String roleName,
                                    String roleTypeId, String ssysFlg, String userId, NetCallback<BaseBean<AreaItemWrapper>> callback) {
                // Records the page as the string the presenter sends, so "1" then "2" shows the
                // load-more asked for the page after the last one.
                pages.add(currentPage);
                model.acquireData(url, currentPage, isAdmin, needPage, pageSize, roleName, roleTypeId, ssysFlg, userId, callback);
            }
        };
        presenter.accquireData("", false, false);
        waitFor(() -> shown[0] == 1);
        presenter.accquireData("", true, false);
        waitFor(() -> shown[0] == 2);
        // Page numbers are compared as strings because acquireData takes currentPage as a String.
        assertEquals(Arrays.asList("1", "2"), pages);
    }
}
