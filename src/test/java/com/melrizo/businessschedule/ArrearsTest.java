/*
 * Drives the arrears section through the UI helpers in AppTest: adding a debt from the menu
 * dialog, showing a client's information, editing an amount, and paying a debt off. Each check
 * reads both the list on screen and, through amountInTable, the value stored in clsSQLite. In the
 * list, position 0 is a banner, so the first debt is found at position 1.
 */
package com.melrizo.businessschedule;

import android.app.Dialog;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ArrearsTest extends AppTest {

    /**
     * intClient is the spinner position; position 0 is not a client, and choosing it brings up the
     * required-data toast.
     */
    private static void addDebt(MainActivity main, int intClient, String strAmount) {
        menu(main, R.id.itmAddArrears);
        Dialog write = dialog();
        ((Spinner) write.findViewById(R.id.spnClient)).setSelection(intClient);
        ((EditText) write.findViewById(R.id.edtAmount)).setText(strAmount);
        press(write, true);
    }

    /**
     * intPosition counts list rows including banners, so the first debt is at 1.
     */
    private static void changeDebt(MainActivity main, int intPosition, String strAmount) {
        click(row(main, R.id.rcvArrears, intPosition).findViewById(R.id.imbEdit));
        Dialog update = dialog();
        ((EditText) update.findViewById(R.id.edtAmount)).setText(strAmount);
        press(update, true);
    }

    /**
     * Assumes the row exists, as moveToFirst's result is not checked.
     */
    private double amountInTable(int intId) {
        Cursor cur = db.getArrearsByID(String.valueOf(intId));
        cur.moveToFirst();
        return cur.getDouble(cur.getColumnIndex("colAAmount"));
    }

    @Test
    public void addDebtListsActiveClientsAndChecksEntry() {
        addClient("Ann", 1, 0, day(0), 1);
        // Bob has status 0 and is left out, so the spinner has 2 entries: the leading entry and
        // Ann.
        addClient("Bob", 1, 0, day(0), 0);
        MainActivity main = startApp().get();
        click(main.findViewById(R.id.btnArrears));

        menu(main, R.id.itmAddArrears);
        Spinner spnClient = dialog().findViewById(R.id.spnClient);
        assertEquals(2, spnClient.getAdapter().getCount());
        assertEquals("Ann (Anny)", spnClient.getAdapter().getItem(1));
        press(dialog(), false);

        String strRequired = main.getString(R.string.para_data_requirest_arrears_data);
        addDebt(main, 0, "10");
        assertEquals(strRequired, ShadowToast.getTextOfLatestToast());
        addDebt(main, 1, "");
        assertEquals(strRequired, ShadowToast.getTextOfLatestToast());
        addDebt(main, 1, ".");
        assertEquals(strRequired, ShadowToast.getTextOfLatestToast());
        // None of the three rejected entries reached the list.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rcvArrears)).getAdapter().getItemCount());

        addDebt(main, 1, "12.5");
        // The amount is shown with two decimals, so 12.5 appears as $12.50.
        assertEquals(main.getString(R.string.ext_amount_colon) + " $12.50", text(row(main, R.id.rcvArrears, 1), R.id.txvArrears));
        assertEquals(12.5, amountInTable(1), 0);
    }

    @Test
    public void changeDebtAndPayItOff() {
        addClient("Ann", 1, 0, day(0), 1);
        // Ann is the first client inserted, so id 1 links this debt to her.
        db.insertArrearsData(1, 100, "2026/01/02");
        MainActivity main = startApp().get();
        click(main.findViewById(R.id.btnArrears));

        click(row(main, R.id.rcvArrears, 1).findViewById(R.id.imbInformation));
        assertTrue(message(dialog()).contains("Ann Street"));
        assertTrue(message(dialog()).contains("555-Ann"));

        click(row(main, R.id.rcvArrears, 1).findViewById(R.id.imbEdit));
        assertEquals("100", ((EditText) dialog().findViewById(R.id.edtAmount)).getText().toString());
        assertEquals("2026/01/02", text(dialog().getWindow().getDecorView(), R.id.txvDate));
        press(dialog(), false);

        changeDebt(main, 1, "40");
        assertEquals(40, amountInTable(1), 0);
        assertTrue(text(row(main, R.id.rcvArrears, 1), R.id.txvArrears).endsWith("$40.00"));
        changeDebt(main, 1, ".");
        assertEquals(main.getString(R.string.para_data_requirest_arrears_data), ShadowToast.getTextOfLatestToast());
        assertEquals(40, amountInTable(1), 0);

        // An amount of 0 asks for a paid-off confirmation. Once it is confirmed the row leaves the
        // list, while the table keeps the debt with amount 0.
        changeDebt(main, 1, "0");
        Dialog ask = dialog();
        assertEquals(main.getString(R.string.para_are_sure_paid_off), message(ask));
        press(ask, true);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rcvArrears)).getAdapter().getItemCount());
        assertEquals(0, amountInTable(1), 0);
    }

    @Test
    public void payingOffKeepsBannersAtEveryNinthRow() {
        addClient("Ann", 1, 0, day(0), 1);
        for (int ii = 1; ii <= 9; ii++) {
            db.insertArrearsData(1, ii, "2026/01/02");
        }
        MainActivity main = startApp().get();
        click(main.findViewById(R.id.btnArrears));
        RecyclerView rcvArrears = main.findViewById(R.id.rcvArrears);
        // Nine debts plus banners at positions 0 and 9 make 11 rows.
        assertEquals(11, rcvArrears.getAdapter().getItemCount());

        changeDebt(main, 1, "0");
        press(dialog(), true);

        // Eight debts and one banner are left; every row binds to its own type.
        RecyclerView.Adapter adapter = rcvArrears.getAdapter();
        // After paying one debt off, eight debts remain, and with a single banner at 0 the total
        // is 9.
        assertEquals(9, adapter.getItemCount());
        for (int ii = 0; ii < adapter.getItemCount(); ii++) {
            // Creates and binds each position with the view type the adapter reports for it, so a
            // banner position given debt data, or the reverse, shows up here.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rcvArrears, adapter.getItemViewType(ii));
            adapter.bindViewHolder(holder, ii);
        }
        // The last row must be the one whose name starts with <9>, the last of the nine debts
        // inserted, so the removal kept the rows in their order.
        View vwnLast = row(main, R.id.rcvArrears, 8);
        assertTrue(text(vwnLast, R.id.txvName).startsWith("<9>"));
    }
}
