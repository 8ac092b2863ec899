package tmpsmoke;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
    @Test
    public void runs() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TextView t = new TextView(a);
        t.setText(com.mobile.alarmkit.R.string.Ak_alarm_Passenger_flow_overrun);
        assertEquals(0x7f060151, com.mobile.widget_door.R.color.pt_color_white);
        assertEquals("pt_color_white", a.getResources().getResourceEntryName(com.mobile.widget_door.R.color.pt_color_white));
        System.out.println("TEXT=" + t.getText());
        androidx.appcompat.app.AppCompatActivity c = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        c.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        android.content.res.TypedArray ta = c.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary});
        System.out.println("colorPrimary=" + Integer.toHexString(ta.getColor(0, 0)) + " attr=" + Integer.toHexString(androidx.appcompat.R.attr.colorPrimary));
        androidx.appcompat.widget.Toolbar tb = new androidx.appcompat.widget.Toolbar(c);
        android.view.animation.Animation an = android.view.animation.AnimationUtils.loadAnimation(c, com.mobile.alarmkit.R.anim.alarmkit_mn_browser_enter_anim);
        System.out.println("anim=" + an);
    }
}
