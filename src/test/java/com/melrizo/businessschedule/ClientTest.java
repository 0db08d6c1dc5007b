/*
 * Drives the client section through the main screen's list, the client form and the history
 * screen, checking both the database rows and the bound list rows. Each test seeds data through
 * the shared helpers, then walks menu and button clicks and takes each launched screen with next.
 * The first test keeps one main screen running, so it pauses and resumes it before reading the
 * list that should now hold both the saved and the inserted client.
 */
package com.melrizo.businessschedule;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClientTest extends AppTest {

    /**
     * Writes text into one of the form's EditText fields by view id; an empty string is how a test
     * leaves a required field blank.
     */
    private static void fill(ClientSettingActivity form, int intField, String strValue) {
        ((EditText) form.findViewById(intField)).setText(strValue);
    }

    @Test
    public void addClientChecksRequiredFieldsAndListsIt() {
        ActivityController<MainActivity> app = startApp();
        MainActivity main = app.get();
        click(main.findViewById(R.id.btnClient));
        menu(main, R.id.itmAddClient);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        // A new client is expected to open the form with ID -1; the default 0 given here would
        // only show if the extra were missing.
        assertEquals(-1, intent.getIntExtra("ID", 0));
        ClientSettingActivity form = next(main, ClientSettingActivity.class);

        fill(form, R.id.edtName, "Ann");
        fill(form, R.id.edtNickName, "Annie");
        fill(form, R.id.edtPhone, "555-1");
        // An empty notify period must block the save: a toast names the missing data, the form
        // stays open and the client table stays empty, which getAllData reports as null.
        fill(form, R.id.edtNotifyPeriod, "");
        fill(form, R.id.edtAddress, "1 Main St");
        menu(form, R.id.itmSave);
        assertEquals(form.getString(R.string.para_data_requirest_client_data), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(null, db.getAllData(db.TABLE_NAME_CLIENT));

        // With a period of 7, the same save goes through and the form finishes.
        fill(form, R.id.edtNotifyPeriod, "7");
        menu(form, R.id.itmSave);
        assertTrue(form.isFinishing());

        // An inactive client shows the placeholder date on grey.
        addClient("Bob", 1, 0, day(1), 0);
        // The list is checked only after the pause and resume, and idle lets pending main-thread
        // work bind the rows.
        app.pause().resume();
        idle();
        // Ann, saved first, has id 1 and is shown as "<id> name (nickname)"; the form test typed
        // no date, yet she is expected to be due today.
        View vwnAnn = row(main, R.id.rcvClient, 1);
        assertEquals("<1> Ann (Annie)", text(vwnAnn, R.id.txvName));
        assertEquals(">>> " + day(0), text(vwnAnn, R.id.txvNextDateTime));
        View vwnBob = row(main, R.id.rcvClient, 2);
        assertEquals(">>>   ----/--/--", text(vwnBob, R.id.txvNextDateTime));
        assertEquals(main.getResources().getColor(R.color.colorLightGrey), ((ColorDrawable) vwnBob.findViewById(R.id.cnlClientList).getBackground()).getColor());
    }

    @Test
    public void editClientFillsFormAndSaves() {
        // The assertions below read these arguments as name, a period of 2, a period mode of 1
        // shown as the month button, a next date, and a status of 0 shown as the switch off.
        addClient("Ann", 2, 1, day(5), 0);
        MainActivity main = startApp().get();
        click(main.findViewById(R.id.btnClient));
        // The information button on a row opens the form filled with that client, not an empty
        // one.
        click(row(main, R.id.rcvClient, 1).findViewById(R.id.imbInformation));
        ClientSettingActivity form = next(main, ClientSettingActivity.class);

        assertEquals("Ann", ((EditText) form.findViewById(R.id.edtName)).getText().toString());
        assertEquals("2", ((EditText) form.findViewById(R.id.edtNotifyPeriod)).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.rdoMonth)).isChecked());
        assertFalse(((RadioButton) form.findViewById(R.id.rdoDay)).isChecked());
        assertFalse(((Switch) form.findViewById(R.id.swtStatus)).isChecked());

        fill(form, R.id.edtName, "Anna");
        ((Switch) form.findViewById(R.id.swtStatus)).setChecked(true);
        menu(form, R.id.itmSave);
        assertTrue(form.isFinishing());
        // Besides the new name, the stored row has status 1 from the switch and keeps period mode
        // 1.
        Cursor cur = db.getWhereData(db.TABLE_NAME_CLIENT, "colCId=1");
        cur.moveToFirst();
        assertEquals("Anna", cur.getString(cur.getColumnIndex("colCName")));
        assertEquals(1, cur.getInt(cur.getColumnIndex("colCStatus")));
        assertEquals(1, cur.getInt(cur.getColumnIndex("colCPeriodMode")));

        // Back asks before leaving without saving.
        click(row(main, R.id.rcvClient, 1).findViewById(R.id.imbInformation));
        form = next(main, ClientSettingActivity.class);
        // Back does not finish at once; it asks first, and only the positive answer finishes the
        // form.
        form.onBackPressed();
        Dialog ask = dialog();
        assertEquals(form.getString(R.string.para_return_no_save_ask), message(ask));
        press(ask, true);
        assertTrue(form.isFinishing());
    }

    @Test
    public void historyShowsClientVisitsNewestFirst() {
        addClient("Ann", 1, 0, day(0), 1);
        db.insertHistoryData(1, "first visit");
        db.insertHistoryData(1, "second visit");
        MainActivity main = startApp().get();
        click(main.findViewById(R.id.btnClient));
        click(row(main, R.id.rcvClient, 1).findViewById(R.id.imbSchedule));
        ClientHistoryActivity history = next(main, ClientHistoryActivity.class);

        // The header shows "<id> name (nickname)", and rows run newest first, so the second insert
        // sits at position 1 and the first at 2; endsWith allows text before each description.
        assertEquals("<1> Ann (Anny)", text(history.findViewById(android.R.id.content), R.id.txvClientHistory));
        assertTrue(text(row(history, R.id.rcvClientHistory, 1), R.id.txvDescription).endsWith("second visit"));
        assertTrue(text(row(history, R.id.rcvClientHistory, 2), R.id.txvDescription).endsWith("first visit"));
    }
}
