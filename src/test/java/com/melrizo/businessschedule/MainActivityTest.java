/*
 * Checks that each bottom button puts its own fragment in the content frame, and that the about
 * screen shares the app and opens its links. Sharing is expected to wrap an ACTION_SEND intent,
 * whose text begins with the share phrase, in a chooser. Each image on the about screen should
 * start an ACTION_VIEW intent for its own address.
 */
package com.melrizo.businessschedule;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private static Fragment section(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frlContent);
    }

    @Test
    public void startShowsEachSectionAndAbout() {
        MainActivity main = startApp().get();
        // The schedule section shows at start and again after visiting the other three.
        assertTrue(section(main) instanceof ScheduleFragment);
        click(main.findViewById(R.id.btnClient));
        assertTrue(section(main) instanceof ClientFragment);
        click(main.findViewById(R.id.btnArrears));
        assertTrue(section(main) instanceof ArrearsFragment);
        click(main.findViewById(R.id.btnSetting));
        assertTrue(section(main) instanceof SettingFragment);
        click(main.findViewById(R.id.btnSchedule));
        assertTrue(section(main) instanceof ScheduleFragment);

        menu(main, R.id.itmAbout);
        AboutActivity about = next(main, AboutActivity.class);
        menu(about, R.id.itmShare);
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(about.getString(R.string.para_about_share_app)));

        int[] intImages = {R.id.imvMelriZo, R.id.imvGooglePlay, R.id.imvFacebook};
        String[] strLinks = {"https://blog.example/p/apps.html", "market://search?q=pub:ExamplePublisher", "fb://page/000000000000000?referrer=app_link"};
        // Image ids and expected addresses are paired by index, so both arrays must keep the same
        // order and length.
        for (int ii = 0; ii < intImages.length; ii++) {
            click(about.findViewById(intImages[ii]));
            Intent link = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(strLinks[ii], link.getDataString());
        }
    }
}
