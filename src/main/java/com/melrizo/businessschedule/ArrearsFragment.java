/*
 * Lists amounts owed by clients and lets the user add a new one through a dialog. onResume calls
 * readAllArrearsList, which reads each arrears row with its client data from clsSQLite, inserts
 * banner ads among the rows and hands the mixed list to rcvArrearsAdapter. The add menu item opens
 * ArrearsWrite, whose spinner is filled by readAllClientList with active clients. Its Save button
 * passes the chosen ID, amount and date to write2DB, and the list is then read again. arlID and
 * arlName are parallel lists shared between the spinner fill and the save step.
 */
package com.melrizo.businessschedule;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ArrearsFragment extends Fragment {
    //Set vairable.
    private RecyclerView rcvnArrears;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    View vwnRoot;
    clsSQLite dbWrite;
    /**
     * Holds objArrears rows mixed with AdView banners, which is why its element type is Object; it
     * is replaced, not cleared, on every read.
     */
    ArrayList<Object> arlItem = new ArrayList<>();
    String strAdMob="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Sentinel placed at index 0 of both arlID and arlName; write2DB refuses a save whose client
     * ID equals it.
     */
    String strNoneSelect="----------";
    /**
     * Spinner labels; position n here pairs with position n in arlID, so the selected position
     * yields the client ID directly.
     */
    ArrayList<String> arlName=new ArrayList<>();
    ArrayList<String> arlID=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        vwnRoot=inflater.inflate(R.layout.fragment_arrears,container,false);
        // Without this call the fragment's onCreateOptionsMenu is not invoked, and the add item
        // would not appear.
        setHasOptionsMenu(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBlack));

        rcvnArrears =vwnRoot.findViewById(R.id.rcvArrears);
        mLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rcvnArrears.setLayoutManager(mLayoutManager);
        // The helper is created here because onResume, which runs after onCreateView, reads from
        // it straight away.
        dbWrite=new clsSQLite(getContext());

        return vwnRoot;
    }

    /**
     * Reading in onResume rebuilds the list each time the fragment comes back to the front, not
     * only when it is first shown.
     */
    public void onResume() {
        //Read all object from table.
        readAllArrearsList();
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Options menu.
        inflater.inflate(R.menu.menu_add_arrears, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Switch select item.
        int id = item.getItemId();

        if (id == R.id.itmAddArrears) {
            ArrearsWrite();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void ArrearsWrite() {
        //Crate dialog and menu for Arrears.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.alert_arrears_write, null);
        final Spinner spnnClient =view.findViewById(R.id.spnClient);
        final EditText edtnAmount =view.findViewById(R.id.edtAmount);
        final EditText edtnDate =view.findViewById(R.id.edtDate);
        // The dialog opens with today's date, in the same yyyy/MM/dd form that the picker writes
        // and the parser below expects.
        edtnDate.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        edtnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                // If the field cannot be parsed, the calendar keeps the current time, so the
                // picker opens on today.
                try {
                    calendar.setTime(simpleDateFormat.parse(edtnDate.getText().toString()));
                } catch (Exception e) {
                }
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months start at 0, hence the +1, and %02d pads, so month
                        // index 2 and day 5 become /03/05.
                        edtnDate.setText(String.format("%1$s/%2$s/%3$s", String.valueOf(datepicker.getYear()), String.format("%02d", (datepicker.getMonth() + 1)), String.format("%02d", datepicker.getDayOfMonth())));
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i){
                    // The negative button matches no case and just closes the dialog.
                    case DialogInterface.BUTTON_POSITIVE:
                        // The spinner position indexes arlID; position 0 is the sentinel, which
                        // write2DB rejects with a toast.
                        if(write2DB(arlID.get(spnnClient.getSelectedItemPosition()),edtnAmount.getText().toString(),edtnDate.getText().toString())){
                            readAllArrearsList();
                        }
                        readAllArrearsList();
                        break;
                }
            }
        };
        //Set data to select item of spinner.
        readAllClientList(spnnClient);

        // Not cancelable, so the dialog closes only through Save or Cancel, and both buttons reach
        // the same listener.
        mBuilder.setCancelable(false);
        mBuilder.setTitle(getResources().getString(R.string.frase_add_arrears));
        mBuilder.setPositiveButton(getResources().getString(R.string.char_save), listener);
        mBuilder.setNegativeButton(getResources().getString(R.string.char_cancel), listener);
        mBuilder.setView(view);
        AlertDialog dilArrearsWrite = mBuilder.create();
        dilArrearsWrite.show();
    }

    public void readAllArrearsList() {
        //Read arrears with client data from table.
        arlItem=new ArrayList<>();
        // Each row of this cursor carries the arrears ID and amount together with the owning
        // client's contact columns, all read by column name.
        Cursor mCur =dbWrite.getArrearsClient();

        if (mCur != null && mCur.moveToFirst()) {
            while (!mCur.isAfterLast()) {
                String strID= mCur.getString(mCur.getColumnIndex("colAId"));
                String strName= mCur.getString(mCur.getColumnIndex("colCName"));
                String strNickName= mCur.getString(mCur.getColumnIndex("colCNickName"));
                String strAddress= mCur.getString(mCur.getColumnIndex("colCAddress"));
                String strPhone= mCur.getString(mCur.getColumnIndex("colCPhone"));
                String strCelPhone= mCur.getString(mCur.getColumnIndex("colCCelPhone"));
                String strAmount= mCur.getString(mCur.getColumnIndex("colAAmount"));

                arlItem.add(new objArrears(
                        strID,
                        strName,
                        strNickName,
                        strAddress,
                        strPhone,
                        strCelPhone,
                        strAmount));
                mCur.moveToNext();
            }
        }
        // The cursor is closed whenever it exists, including an empty result where the loop never
        // runs.
        if (mCur != null)
            mCur.close();
        //Add object banner to list.
        for(int ii = 0; ii < arlItem.size(); ii =ii+9) {
            // Each insert shifts later rows down, so stepping by 9 puts a banner at 0 and then one
            // after every eight data rows. Ten rows give banners at 0 and 9 and a list of 12; an
            // empty list gets no banner.
            AdView adView = new AdView(getContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(strAdMob);
            arlItem.add(ii,adView);
        }

        //Set adapter of rcvArrears.
        mAdapter=new rcvArrearsAdapter(getContext(),arlItem);
        rcvnArrears.setAdapter(mAdapter);
    }

    public void readAllClientList(Spinner spnnOBJ) {
        // Loads every client row; inactive clients are filtered out in the loop below.
        Cursor mCur =dbWrite.getAllData(dbWrite.TABLE_NAME_CLIENT);

        // Both lists are cleared and the sentinel is re-added on each call, so they stay the same
        // length and in step.
        arlID.clear();
        arlName.clear();

        arlID.add(strNoneSelect);
        arlName.add(strNoneSelect);
        if (mCur != null && mCur.moveToFirst()) {
            while (!mCur.isAfterLast()) {
                // Only clients whose status is 1 are offered; any other client gets no spinner
                // entry.
                if (mCur.getInt(mCur.getColumnIndex("colCStatus")) == 1) {
                    int intID = mCur.getInt(mCur.getColumnIndex("colCId"));
                    String strName = mCur.getString(mCur.getColumnIndex("colCName"));
                    String strNickName = mCur.getString(mCur.getColumnIndex("colCNickName"));
                    arlID.add(String.valueOf(intID));
                    arlName.add(strName + " (" + strNickName + ")");
                }
                mCur.moveToNext();
            }
        }
        if (mCur != null)
            mCur.close();
        ArrayAdapter mAdapterClient= new ArrayAdapter(getContext(),
                android.R.layout.simple_list_item_1,
                arlName);
        // The adapter shows arlName, so the visible label at each position matches the ID at the
        // same position in arlID.
        spnnOBJ.setAdapter(mAdapterClient);
    }

    /**
     * Returns true only after a successful insert; every refusal or failure shows a toast and
     * returns false.
     */
    private boolean write2DB(String strCID,String strAmount,String strDate) {
        //Write Arrears data to table.
        if(!strCID.equals(strNoneSelect)){
            if (!TextUtils.isEmpty(strAmount) && !TextUtils.isEmpty(strDate)) {
                int intCID=0;
                double dblAmount=0;
                // Non-sentinel entries in arlID were built from getInt, so they parse back as
                // integers.
                intCID=Integer.parseInt(strCID);
                // An amount that is not a number, such as a lone ".", is refused like an empty one.
                try {
                    dblAmount=Double.parseDouble(strAmount);
                } catch (NumberFormatException ex) {
                    Toast.makeText(getContext(), getResources().getString(R.string.para_data_requirest_arrears_data), Toast.LENGTH_LONG).show();
                    return false;
                }
                // insertArrearsData returning -1 is treated as a failed insert; any other value
                // counts as success.
                if (dbWrite.insertArrearsData(intCID, dblAmount, strDate) == -1) {
                    Toast.makeText(getContext(), getString(R.string.frase_add_fail), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getContext(), getString(R.string.frase_add_success), Toast.LENGTH_SHORT).show();
                    return true;
                }
            } else {
                // An empty amount or date gets the same message as a missing client.
                Toast.makeText(getContext(), getResources().getString(R.string.para_data_requirest_arrears_data), Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(getContext(), getResources().getString(R.string.para_data_requirest_arrears_data), Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
