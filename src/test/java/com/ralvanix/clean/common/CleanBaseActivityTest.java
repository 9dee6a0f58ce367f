/*
 * Covers PBFinishActivity, the result screen, and the BaseFinishAdapter rows beneath it. The first
 * test checks the freed size, that back is held while the panel flips, and where each exit leads.
 * The second test checks news order among ad rows and that an unknown list style falls back to a
 * text row.
 */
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.adapter.BaseFinishAdapter;
import com.ralvanix.clean.common.gson.NewsItem.Items;
import com.ralvanix.clean.main.MainActivity;
import com.ralvanix.clean.memboost.PBFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The result screen: freed size in the header and the panel, back held while the panel flips, then home. */
@RunWith(RobolectricTestRunner.class)
public class CleanBaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the result screen with a freed size of 86.4MB and the given "from" value, then runs
     * pending main-thread work.
     */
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
        // Back pressed while the panel is still flipping must not finish the screen.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // After 2.1 s the flip is done and the bottom panel is gone, so the next back press is
        // handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, a.findViewById(R.id.bottom_panel).getVisibility());
        // Because the screen came from the toolbar, back finishes it and opens MainActivity with
        // "from" set to onback and CLEAR_TOP set.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("onback", home.getStringExtra("from"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // With no "from" extra, a tap on the bottom window finishes the screen without starting
        // anything.
        a = open(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.findViewById(R.id.bottom_window).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Builds a news item by setting its private title and list_style fields through reflection.
     */
    private static Items news(String title, String style) throws Exception {
        Items item = new Items();
        for (String[] f : new String[][] {{"title", title}, {"list_style", style}}) {
            Field field = Items.class.getDeclaredField(f[0]);
            field.setAccessible(true);
            field.set(item, f[1]);
        }
        return item;
    }

    @Test
    public void newsRowsFollowTheAdsInOrderAndAnUnknownStyleShowsAsText() throws Exception {
        List<Object> news = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Six news items, the last of which has the "video" style.
        for (int i = 0; i < 6; i++) {
            titles.add("news " + i);
            news.add(news("news " + i, i < 5 ? "text" : "video"));
        }
        // Test ads are set on both ad libraries so the adapter can fill its ad rows.
        com.facebook.ads.AdSettings.setTestAd("Ad", "Body", null, null);
        com.google.android.gms.ads.AdSettings.setTestAd("Ad", "Body", null, null);
        try {
            BaseFinishAdapter adapter = new BaseFinishAdapter(news, app, 2);
            shadowOf(Looper.getMainLooper()).idle();
            // 8 rows means the six news items plus two rows that are not news Items.
            assertEquals(8, adapter.getCount());
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof Items) rows.add(((Items) adapter.getItem(i)).getTitle());
            }
            // The news rows keep their original order even with ad rows mixed in.
            assertEquals(titles, rows);
            // Row 7 is news 5. Its "video" style still renders a row whose title view holds the
            // news title.
            View row = adapter.getView(7, null, new FrameLayout(app));
            assertEquals("news 5", ((TextView) row.findViewById(R.id.title)).getText().toString());
        } finally {
            // The test ads are cleared in finally, so later tests in the same process do not see
            // them.
            com.facebook.ads.AdSettings.setTestAd(null, null, null, null);
            com.google.android.gms.ads.AdSettings.setTestAd(null, null, null, null);
        }
    }
}
