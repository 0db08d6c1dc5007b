/*
 * Exercises the pattern lock whose code is kept under the Paper key ExampleDev_code: turning it on
 * from the settings, asking for it at start, and turning it off. A test draws by clicking grid
 * nodes and then OK, and checks both the stored code and whether the main screen went on to show
 * its sections. MainActivity.blnUnlocked is static, so the last test sets it and clears it again
 * to act as a fresh process.
 */
package com.melrizo.businessschedule;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockTest extends AppTest {

    /**
     * Nodes are numbered from 1 and grid children from 0, so drawing 1, 5, 9, 6 clicks children 0,
     * 4, 8 and 5, and the code is expected to be the node numbers joined, "1596".
     */
    private static void draw(PatternSettingActivity pattern, int... intNodes) {
        GridLayout grlNodes = pattern.findViewById(R.id.grlNodes);
        for (int intNode : intNodes) {
            click(grlNodes.getChildAt(intNode - 1));
        }
        click(pattern.findViewById(R.id.btnPatternOK));
    }

    /**
     * Opens the lock dialog from the settings section, checks the given radio button and confirms
     * with the positive button.
     */
    private static void setLock(MainActivity main, int intChoice) {
        click(main.findViewById(R.id.btnSetting));
        click(main.findViewById(R.id.imbPassword));
        Dialog lock = dialog();
        ((RadioButton) lock.findViewById(intChoice)).setChecked(true);
        press(lock, true);
    }

    /**
     * The sections count as shown only if the activity is not finishing and its content frame
     * exists.
     */
    private static boolean showsSections(MainActivity main) {
        return !main.isFinishing() && main.findViewById(R.id.frlContent) != null;
    }

    @Test
    public void turningLockOnSavesDrawnPattern() {
        MainActivity main = startApp().get();
        assertTrue(showsSections(main));
        setLock(main, R.id.rdoActivePassword);
        // Turning the lock on finishes the main screen and starts the pattern screen with CHECK
        // false, and in that mode a drawn pattern is saved.
        assertTrue(main.isFinishing());
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertFalse(intent.getBooleanExtra("CHECK", false));
        PatternSettingActivity pattern = next(main, PatternSettingActivity.class);

        // Three nodes are rejected as too short and nothing is stored; four nodes are accepted.
        draw(pattern, 1, 2, 3);
        assertEquals(pattern.getString(R.string.para_pattern_too_short), ShadowToast.getTextOfLatestToast());
        assertNull(Paper.book().read("ExampleDev_code"));
        draw(pattern, 1, 5, 9, 6);
        assertEquals("1596", Paper.book().read("ExampleDev_code"));
        assertTrue(showsSections(next(pattern, MainActivity.class)));
    }

    @Test
    public void startAsksForPatternUntilItIsRight() {
        Paper.book().write("ExampleDev_code", "1596");
        MainActivity main = startApp().get();
        assertFalse(showsSections(main));
        PatternSettingActivity pattern = next(main, PatternSettingActivity.class);

        // A wrong pattern leaves the screen open, starts nothing, and has the grid nodes enabled
        // again for another try.
        draw(pattern, 1, 5, 9, 8);
        assertEquals(pattern.getString(R.string.para_pattern_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pattern).getNextStartedActivity());
        assertTrue(((GridLayout) pattern.findViewById(R.id.grlNodes)).getChildAt(0).isEnabled());

        draw(pattern, 1, 5, 9, 6);
        assertTrue(showsSections(next(pattern, MainActivity.class)));
        // After the right pattern, a new start shows the sections without asking again.
        assertTrue(showsSections(startApp().get()));
    }

    @Test
    public void turningLockOffStartsStraightAgain() {
        Paper.book().write("ExampleDev_code", "1596");
        // Marked as unlocked, the start reaches the settings even though a code is stored.
        MainActivity.blnUnlocked = true;
        setLock(startApp().get(), R.id.rdoDesactivePassword);
        assertNull(Paper.book().read("ExampleDev_code"));

        // As after the app's process has ended.
        MainActivity.blnUnlocked = false;
        MainActivity main = startApp().get();
        assertTrue(showsSections(main));
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.frlContent));
    }
}
