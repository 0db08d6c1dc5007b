/*
 * Shows every client in a list with banner ads mixed in, and opens the client settings screen for
 * adding one. onCreateView sets up the RecyclerView and the database helper. onResume rebuilds the
 * list from the client table each time the fragment returns, so changes made on the settings
 * screen show up. Client rows and banners share arlItem and go to rcvClientAdapter together.
 */
package com.melrizo.businessschedule;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class ClientFragment extends Fragment {

    //Set vairable.
    private RecyclerView rcvnClient;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    View rvnRoot;
    clsSQLite dbWrite;
    ArrayList<Object> arlItem = new ArrayList<>();
    String strAdMob="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rvnRoot=inflater.inflate(R.layout.fragment_client,container,false);
        setHasOptionsMenu(true);

        // Initialize the Mobile Ads SDK with an AdMob App Id.
        MobileAds.initialize(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBlack));

        rcvnClient =rvnRoot.findViewById(R.id.rcvClient);
        mLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rcvnClient.setLayoutManager(mLayoutManager);
        dbWrite=new clsSQLite(getContext());
        return rvnRoot;
    }

    public void onResume() {
        //Read all object from table.
        readAllClientList();
        super.onResume();
    }

    public void readAllClientList() {
        //Read all clients from table.
        Cursor mCur =dbWrite.getAllData(dbWrite.TABLE_NAME_CLIENT);
        // A fresh list is made on each read for the new adapter; unlike the arrears spinner,
        // inactive clients are kept, and their status goes into the row object.
        arlItem=new ArrayList<>();
        if (mCur != null && mCur.moveToFirst()) {
            while (!mCur.isAfterLast()) {
                int intID= mCur.getInt(mCur.getColumnIndex("colCId"));
                String strName= mCur.getString(mCur.getColumnIndex("colCName"));
                String strNickName= mCur.getString(mCur.getColumnIndex("colCNickName"));
                String strNextTime= mCur.getString(mCur.getColumnIndex("colCNextTime"));
                int intStatus= mCur.getInt(mCur.getColumnIndex("colCStatus"));

                arlItem.add(new objClientList(
                        intID,
                        strName,
                        strNickName,
                        strNextTime,
                        intStatus));
                mCur.moveToNext();
            }
        }
        if (mCur != null)
            mCur.close();

        //Add object banner to list.
        for(int ii = 0; ii < arlItem.size(); ii =ii+9) {
            // Same spacing as the arrears list: a banner at index 0 and then one after every eight
            // clients, and none when there are no clients.
            AdView adView = new AdView(getContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(strAdMob);
            arlItem.add(ii,adView);
        }

        //Set adapter of rcvClient.
        mAdapter=new rcvClientAdapter(getContext(),arlItem);
        rcvnClient.setAdapter(mAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Options menu.
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Switch select item.
        int id = item.getItemId();

        // Only the add item is handled here; it starts ClientSettingActivity with an ID extra of
        // -1 and the opening animation pair, and other items go to the default handling.
        if (id == R.id.itmAddClient) {
            Intent mIntent = new Intent(getContext(), ClientSettingActivity.class);
            mIntent.putExtra("ID", -1);
            getActivity().startActivity(mIntent);
            getActivity().overridePendingTransition(R.anim.open_enter_intent,R.anim.open_exit_intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
