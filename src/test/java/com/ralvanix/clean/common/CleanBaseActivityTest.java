package com.ralvanix.clean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.main.MainActivity;
import com.ralvanix.clean.memboost.PBFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The result screen: freed size in the header and the panel, back held while the panel flips, then home. */
@RunWith(RobolectricTestRunner.class)
public class CleanBaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private PBFinishActivity open(String from) {
        Intent intent = new Intent(app, PBFinishActivity.class).putExtra("size", "86.4MB").putExtra("from", from);
        PBFinishActivity a = Robolectric.buildActivity(PBFinishActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void resultShowsFreedSizeAndBackGoesHomeFromToolbar() {
        PBFinishActivity a = open("toolbar");
        assertEquals("86.4MB", ((TextView) a.findViewById(R.id.header_title)).getText().toString());
        assertEquals("86.4MB", ((TextView) a.findViewById(R.id.panel_content_text)).getText().toString());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, a.findViewById(R.id.bottom_panel).getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("onback", home.getStringExtra("from"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        a = open(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.findViewById(R.id.bottom_window).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
