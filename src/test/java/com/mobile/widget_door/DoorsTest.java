package com.mobile.widget_door;

import static com.mobile.cbgmessagepush.PushTestSupport.signIn;
import static com.mobile.cbgmessagepush.PushTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;
import com.mobile.cbgmessagepush.PushTestSupport;
import com.mobile.support.common.base.ARouterURLS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import platform.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * J22: the doors of the user's areas, grouped by area, and a door opened on the platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorsTest {
    private PlatformServer server;

    @Before
    public void startPlatform() throws Exception {
        server = PushTestSupport.startPlatform();
        signIn(server, "admin", "Admin1234");
    }

    @After
    public void stopPlatform() {
        server.stop();
    }

    @Test
    public void doorsAreListedByAreaAndOneOpens() throws Exception {
        ARouter.getInstance().build(ARouterURLS.INTENT_DOOR_MAMANGE).navigation();
        assertEquals(DoorManageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Activity doors = Robolectric.buildActivity(DoorManageActivity.class).setup().get();
        RecyclerView list = doors.findViewById(R.id.list_pt_device_list);
        waitFor(() -> list.getAdapter() != null);
        List<MultiItemEntity> groups = ((BaseQuickAdapter<MultiItemEntity, ?>) list.getAdapter()).getData();
        assertEquals(2, groups.size());
        PadItem office = (PadItem) groups.get(0);
        assertEquals("Head office", office.getSOrgName());
        // the area's doors only: its camera is no door
        assertEquals(2, office.getSubItems().size());
        assertEquals("Server room", office.getSubItems().get(1).getsName());

        ((BaseQuickAdapter<?, ?>) list.getAdapter()).expand(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.opendoor).performClick();
        waitFor(() -> server.data().getAsJsonObject("door").getAsJsonArray("opened").size() == 1);
        JsonArray opened = server.data().getAsJsonObject("door").getAsJsonArray("opened");
        assertEquals("door-2", opened.get(0).getAsJsonObject().get("doorControlId").getAsString());
    }
}
