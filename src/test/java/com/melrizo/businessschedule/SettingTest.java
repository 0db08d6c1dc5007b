/*
 * Tests backup, restore and the monthly report from the settings section, working on real files
 * under the export folders. Backup needs the storage permission and copies the database into a
 * file named by date and time. Restore lists the backup files, asks for one and replaces the live
 * clients, visits and debts with its content, or keeps them when the file cannot be used. The
 * report export takes a year and a month, or all months, and writes an HTML file for that choice.
 */
package com.melrizo.businessschedule;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {
    private final File fleDBFolder = new File(MainActivity.getStrExportDBPath());

    private MainActivity settings() {
        MainActivity main = startApp().get();
        click(main.findViewById(R.id.btnSetting));
        return main;
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Backs up through the settings and returns the backup's file name. */
    private String backUp(MainActivity main) {
        click(main.findViewById(R.id.imbBackUp));
        // Expects exactly one file in the backup folder, so it only works while the folder is
        // empty or absent before the call.
        String[] strFiles = fleDBFolder.list();
        assertEquals(1, strFiles.length);
        return strFiles[0];
    }

    /**
     * Confirms the first restore dialog, then clicks the file at that index in the list and runs
     * pending work.
     */
    private void restore(MainActivity main, int intChoice) {
        click(main.findViewById(R.id.imbRestore));
        press(dialog(), true);
        ListView lsvFiles = ((AlertDialog) dialog()).getListView();
        lsvFiles.performItemClick(null, intChoice, intChoice);
        idle();
    }

    /**
     * The item count runs one above the clients: three clients give 4 items.
     */
    private int clientsListed(MainActivity main) {
        click(main.findViewById(R.id.btnClient));
        return ((RecyclerView) main.findViewById(R.id.rcvClient)).getAdapter().getItemCount();
    }

    @Test
    public void backUpAsksPermissionThenCopiesDatabase() {
        addClient("Ann", 1, 0, day(0), 1);
        MainActivity main = settings();
        click(main.findViewById(R.id.imbBackUp));
        // Without permission, the first attempt only requests WRITE_EXTERNAL_STORAGE and writes
        // nothing.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertFalse(fleDBFolder.exists());

        grantStorage();
        String strFile = backUp(main);
        // The name is eight date digits, an underscore, six time digits and "_Business.db", and
        // the result dialog names both the file and its folder.
        assertTrue(strFile.matches("\\d{8}_\\d{6}_Business\\.db"));
        assertTrue(message(dialog()).contains(strFile));
        assertTrue(message(dialog()).contains(MainActivity.getStrExportDBPath()));
        // Reading the backup with clsSQLiteRestoreDB shows it holds the one client.
        assertEquals(1, new clsSQLiteRestoreDB(context, MainActivity.getStrExportDBPath() + strFile).getAllData("tblClient", "colCId").getCount());
    }

    @Test
    public void restoreReplacesDataInEverySection() throws Exception {
        grantStorage();
        addClient("Ann", 1, 0, day(0), 1);
        db.insertHistoryData(1, "visit");
        db.insertArrearsData(1, 20, day(0));
        MainActivity main = settings();
        String strBackup = backUp(main);
        // The copy gets an older name, so the list puts the real backup first, at index 0.
        Files.copy(new File(fleDBFolder, strBackup).toPath(), new File(fleDBFolder, "20000101_000000_Business.db").toPath());
        addClient("Bob", 1, 0, day(0), 1);
        addClient("Cid", 1, 0, day(0), 1);
        assertEquals(4, clientsListed(main));

        // The settings' own database is open after the export dialog has read it.
        click(main.findViewById(R.id.btnSetting));
        click(main.findViewById(R.id.imbExport));
        press(dialog(), false);
        click(main.findViewById(R.id.imbRestore));
        press(dialog(), true);
        assertEquals(strBackup, ((AlertDialog) dialog()).getListView().getAdapter().getItem(0).toString());
        press(dialog(), false);

        restore(main, 0);
        // The success toast carries two counts, both 1 here; afterwards the client list is back to
        // one client plus one item, the debts list has two items, and the visit is under client 1
        // again.
        assertEquals(main.getString(R.string.para_restore_success_with_restore_count, "1", "1"), ShadowToast.getTextOfLatestToast());
        assertEquals(2, clientsListed(main));
        click(main.findViewById(R.id.btnArrears));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rcvArrears)).getAdapter().getItemCount());
        assertEquals(1, new clsSQLite(context).getAllDescription(1).getCount());
    }

    @Test
    public void failedRestoreKeepsTheLiveData() throws Exception {
        grantStorage();
        addClient("Ann", 1, 0, day(0), 1);
        db.insertClientData("Bob", "", "555", "", "Street", "", 1, 0, day(0), 1);
        MainActivity main = settings();
        backUp(main);
        // The non-database file has a later name and lists at index 0, the real backup, holding
        // Bob with empty fields, at index 1; both restores fail and the list keeps its three
        // items.
        Files.write(new File(fleDBFolder, "30000101_000000_Business.db").toPath(), "no database".getBytes());

        restore(main, 1);
        Dialog error = dialog();
        assertEquals(main.getString(R.string.para_restore_fail_requirest_data), message(error));
        press(error, true);
        assertEquals(3, clientsListed(main));

        click(main.findViewById(R.id.btnSetting));
        restore(main, 0);
        assertEquals(main.getString(R.string.frase_unknow_error), message(dialog()));
        assertEquals(3, clientsListed(main));
    }

    @Test
    public void restoreKeepsVisitsAndDebtsWithTheirClients() {
        grantStorage();
        addClient("Ann", 1, 0, day(9), 1);
        addClient("Bob", 1, 0, day(9), 1);
        addClient("Cid", 1, 0, day(9), 1);
        db.insertHistoryData(3, "visit");
        db.insertArrearsData(3, 5, day(0));
        // The backup's client ids have a gap.
        db.getWritableDatabase().delete("tblClient", "colCId=2", null);
        MainActivity main = settings();
        backUp(main);

        restore(main, 0);
        click(main.findViewById(R.id.btnSchedule));
        // Cid keeps id 3, so the restore must not renumber clients to close the gap, and his visit
        // and debt stay with him.
        assertEquals("<3> Cid", text(row(main, R.id.rcvSchedule, 0), R.id.txvDetail));
        click(main.findViewById(R.id.btnArrears));
        assertTrue(text(row(main, R.id.rcvArrears, 1), R.id.txvName).contains("Cid"));
    }

    @Test
    public void restoreWithoutBackupFolderListsNoFile() throws Exception {
        grantStorage();
        // A file stands where the folder would be made.
        fleDBFolder.getParentFile().getParentFile().mkdirs();
        // With no folder to read, the file list opens with no entries instead of failing.
        Files.write(fleDBFolder.getParentFile().toPath(), new byte[0]);
        MainActivity main = settings();
        click(main.findViewById(R.id.imbRestore));
        press(dialog(), true);
        assertEquals(0, ((AlertDialog) dialog()).getListView().getAdapter().getCount());
    }

    @Test
    public void exportWritesOneRowPerVisitOfTheMonth() throws Exception {
        grantStorage();
        addClient("Ann", 1, 0, day(0), 1);
        db.restoreHistoryData(1, "March visit", "2025/03/04", "10:00:00");
        db.restoreHistoryData(1, "May visit", "2025/05/06", "10:00:00");
        MainActivity main = settings();
        click(main.findViewById(R.id.imbBackUp));

        click(main.findViewById(R.id.imbExport));
        Dialog export = dialog();
        Spinner spnYear = export.findViewById(R.id.spnYear);
        Spinner spnMonth = export.findViewById(R.id.spnMonth);
        assertEquals(1, spnYear.getAdapter().getCount());
        assertEquals("2025", spnYear.getAdapter().getItem(0));
        assertEquals(main.getString(R.string.frase_all_month), spnMonth.getAdapter().getItem(0));
        // The month spinner holds the all-months entry at 0 and then twelve months, so selection 3
        // is March.
        assertEquals(13, spnMonth.getAdapter().getCount());
        spnMonth.setSelection(3);
        press(export, true);

        File fleReport = new File(MainActivity.getStrExportRPPath(), "BusinessSchedule Report [03-2025].html");
        String strHTML = new String(Files.readAllBytes(fleReport.toPath()), "UTF-8");
        // Only March's visit is written, its date in its own cell, and the angle brackets of the
        // "<id> name (nickname)" label are escaped.
        assertTrue(strHTML.contains("<td>2025/03/04</td>"));
        assertTrue(strHTML.contains("&lt;1&gt; Ann (Anny)"));
        assertTrue(strHTML.contains("March visit"));
        assertFalse(strHTML.contains("May visit"));

        click(main.findViewById(R.id.imbExport));
        ((Spinner) dialog().findViewById(R.id.spnMonth)).setSelection(1);
        press(dialog(), true);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(main.getString(R.string.para_none_data_to_export)));
        assertFalse(new File(MainActivity.getStrExportRPPath(), "BusinessSchedule Report [01-2025].html").exists());
    }
}
