/*
 * Tests how VideoScreenView cuts a 1080 x 720 area into grids of panes, which pane keeps the focus
 * when the grid changes, and which surfaces it reports as shown. A recording delegate keeps each
 * split count and stream-button state the view sends, so the tests read the last value after every
 * change.
 */
package com.mobile.widget.easy7.device.video;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * How the live video area is cut into 1, 4, 9 or 16 panes, which pane keeps the focus, and which
 * surfaces the screen hands to the players.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaneLayoutRulesTest {
    private VideoScreenView screens;
    /**
     * Split counts the view reports, in order; tests read the last.
     */
    private final List<Integer> splitButtons = new ArrayList<>();
    /**
     * Stream-button enabled states, in order; only a one-pane grid enables it.
     */
    private final List<Boolean> streamButtons = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        screens = new VideoScreenView(activity, null);
        screens.setDelegate(new VideoScreenView.VideoScreenViewDelegate() {
            public boolean getPTZAuth(int screenId) { return true; }
            public void setPTZIsOpen(boolean isOpened) { }
            public void setStreamTypeBtnEnable(boolean enable) { streamButtons.add(enable); }
            public void onMoveChangeScreenView(int from, int to) { }
            public void setSplitBtnNum(int count) { splitButtons.add(count); }
            public void onClickScreenView(int index) { }
            public void onMoveToLeftOrRightScreen(int type) { }
            public void onDoubleClickScreenView(int screenNum, int curScreenId) { }
            public void onMoveUpDestroy(int moveOrientation, int selectScreen) { }
            public void onClickHardwareDecode(boolean isSwitchOpen) { }
            public void onClickFullScreen() { }
            public void onClickChangeLevitationView() { }
        });
        // Sets the area that grids are cut from; the expected positions and sizes below derive
        // from 1080 x 720.
        screens.setScreenViewLayout(1080, 720);
    }

    private View pane(int index) {
        // The surface sits in an overlay group whose parent is the pane view that is positioned
        // and sized in the grid.
        return (View) screens.getScreenSurfaceView(index).getParent().getParent();
    }

    @Test
    public void aGridOfNineCutsTheAreaIntoThreeByThree() {
        screens.setScreenNum(9);
        assertEquals(9, screens.getScreenCount());
        assertEquals(Integer.valueOf(9), splitButtons.get(splitButtons.size() - 1));
        assertEquals("the stream can be chosen only in a single pane", false, streamButtons.get(streamButtons.size() - 1));
        // cells of 360 x 240, each pane 1 px inside its cell
        View fifth = pane(5);
        // Pane 5 is row 1, column 2 of the 3 x 3 grid: x = 1 + 2 * 360 = 721, y = 1 + 240 = 241,
        // and it is 2 px smaller than its cell each way.
        assertEquals(1 + 2 * 360, (int) fifth.getX());
        assertEquals(1 + 240, (int) fifth.getY());
        assertEquals(358, fifth.getLayoutParams().width);
        assertEquals(238, fifth.getLayoutParams().height);
        assertEquals(View.VISIBLE, fifth.getVisibility());
        // Panes beyond the grid's count are hidden, and only the nine in the grid are handed out.
        assertEquals(View.GONE, pane(9).getVisibility());
        assertEquals(9, screens.getShowScreenSurfaceView().length);
    }

    @Test
    public void oneFocusedPaneFillsTheAreaAndAGridTooSmallForTheFocusStartsAtTheFirst() {
        screens.setScreenNum(16);
        screens.onClickNumSreccn(6);
        assertEquals(6, screens.getCurSelectScreenNum());
        // A single pane shows the focused pane, here 6, at the full area less 2 px, and hides the
        // others.
        screens.setScreenNum(1);
        assertEquals(true, streamButtons.get(streamButtons.size() - 1));
        View sixth = pane(6);
        assertEquals(View.VISIBLE, sixth.getVisibility());
        assertEquals(1078, sixth.getLayoutParams().width);
        assertEquals(718, sixth.getLayoutParams().height);
        assertEquals(View.GONE, pane(0).getVisibility());
        FrameLayout[] shown = screens.getShowScreenSurfaceView();
        assertEquals(1, shown.length);
        assertSame(screens.getScreenSurfaceView(6), shown[0]);
        assertSame(screens.getScreenSurfaceView(6), screens.getCurSurfaceView());

        screens.setScreenNum(4);
        // Focus 6 has no place in a grid of four, so it falls back to pane 0; pane 3 then sits in
        // column 1 at x = 1 + 540.
        assertEquals(0, screens.getCurSelectScreenNum());
        assertEquals(View.GONE, pane(6).getVisibility());
        assertEquals(1 + 540, (int) pane(3).getX());
    }
}
