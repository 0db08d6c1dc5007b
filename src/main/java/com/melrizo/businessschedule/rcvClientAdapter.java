/*
 * Shows the client list in a RecyclerView, with banner AdView objects at every ninth position and
 * objClientList rows between them. Each client row shows ID, name and nickname. It also shows
 * either the next time or, when the status is 0, a blank date on grey. The information button
 * opens ClientSettingActivity and the schedule button opens ClientHistoryActivity, each passing
 * the client's integer ID as the "ID" extra. The context must be an Activity, since it is cast to
 * one to start those screens.
 */
package com.melrizo.businessschedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Row kinds come from position alone, so the list must hold an AdView at 0, 9, 18 and so on, and
 * an objClientList at every other index.
 */
public class rcvClientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //********************Declain
    private static final int AD_TYPE = 0;
    private static final int CLIENT_TYPE = 1;

    private Context context;

    /**
     * Each adapter keeps its own list, and with it the context of the screen that built it.
     */
    private ArrayList<Object> arlItem =new ArrayList<>();


    //********************Responsable Function
    public rcvClientAdapter(Context context, ArrayList<Object> arTemp){

        this.context = context;
        // The caller's list itself is stored, so changes the caller makes to it appear once the
        // adapter is notified.
        this.arlItem = arTemp;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        View view;


        switch (viewType){
            case AD_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_admob, parent, false);
                viewHolder = new AdsViewHolder(view);
                break;

            case CLIENT_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_list, parent, false);
                viewHolder = new ClientViewHolder(view);
                break;



         }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if(getItemViewType(position) != CLIENT_TYPE){

            //----------Admob
            rcvClientAdapter.AdsViewHolder adsViewHolder = (rcvClientAdapter.AdsViewHolder) holder;
            AdView adView = (AdView) arlItem.get(position);
            ViewGroup adCardView = (ViewGroup) adsViewHolder.itemView;
            // A recycled card may still hold an earlier banner, and a banner may still sit in an
            // old card; both are cleared so that addView does not throw.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            if (adView.getParent() != null) {
                ViewGroup parent = (ViewGroup) adView.getParent();
                parent.removeView(adView);
            }
            // The card is made transparent, and a new ad request is loaded on every bind.
            adCardView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            //------Load Admob
            adView.loadAd(new AdRequest.Builder().build());
            adCardView.addView(adView);

        }else {


            //------------------Client item
            rcvClientAdapter.ClientViewHolder clientHolder = (rcvClientAdapter.ClientViewHolder) holder;
            objClientList obItem = (objClientList) arlItem.get(position);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.intent_slide_left_fade_in);
            clientHolder.itemView.startAnimation(animation);


            clientHolder.txvnName.setText("<" + String.valueOf(obItem.getIntID()) + "> " + obItem.getStrName() + " (" + obItem.getStrNickName() + ")");



            // Status 0 shows a placeholder date on a light grey background; any other status shows
            // the stored next time on the drawable background. Both branches set the background,
            // so a recycled row never keeps the other state's look.
            if(obItem.getIntStatus() == 0){
                clientHolder.txvnNextDateTime.setText(">>>   ----/--/--");
                clientHolder.cnlnClientList.setBackgroundColor(context.getResources().getColor(R.color.colorLightGrey));
            }else {
                clientHolder.txvnNextDateTime.setText(">>> " + obItem.getStrNextTime());
                clientHolder.cnlnClientList.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dwb_item_background));
            }
            //------------------Show Client infromation
             clientHolder.imbnInformation.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     // Uses the position captured when the row was bound, and reads the client
                     // from the list at click time.
                     objClientList objItem = (objClientList) arlItem.get(position);

                     // Starting through the Activity lets overridePendingTransition apply the
                     // custom enter and exit animations right after.
                     Intent intShowClient = new Intent(v.getContext(),ClientSettingActivity.class);
                     intShowClient.putExtra("ID",objItem.getIntID());
                     ((Activity)context).startActivity(intShowClient);
                     ((Activity)context).overridePendingTransition(R.anim.open_enter_intent, R.anim.open_exit_intent);

                 }
             });

            clientHolder.imbnSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Like the information button, this reads the client at the bound position
                    // when clicked.
                    objClientList objItem = (objClientList) arlItem.get(position);

                    //---------------Show Client History
                    Intent intClientInformation = new Intent(v.getContext(), ClientHistoryActivity.class);
                    intClientInformation.putExtra("ID",objItem.getIntID());
                    ((Activity)context).startActivity(intClientInformation);
                    ((Activity)context).overridePendingTransition(R.anim.open_enter_intent, R.anim.open_exit_intent);
                }
            });



        }

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arlItem == null? 0 : arlItem.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Example: positions 0, 9 and 18 are banners; positions 1 to 8 are clients.
        if(position % 9 == 0){
            return AD_TYPE;
        }else{
            return CLIENT_TYPE;
        }

    }

    public static class AdsViewHolder extends RecyclerView.ViewHolder {

        public AdsViewHolder(View itemView) {
            super(itemView);

        }

    }

    /**
     * Holds the name and next-time text views, the layout whose background changes with status,
     * and the two buttons of one client row.
     */
    public static class ClientViewHolder extends RecyclerView.ViewHolder {


        //---------------Declain
        ConstraintLayout cnlnClientList;
        TextView txvnName,txvnNextDateTime;
        ImageButton imbnSchedule,imbnInformation;


        public ClientViewHolder(View itemView) {
            super(itemView);


            //-----------------Star item id recycle view

            txvnName = itemView.findViewById(R.id.txvName);
            txvnNextDateTime = itemView.findViewById(R.id.txvNextDateTime);
            cnlnClientList = itemView.findViewById(R.id.cnlClientList);
            imbnSchedule = itemView.findViewById(R.id.imbSchedule);
            imbnInformation = itemView.findViewById(R.id.imbInformation);


        }

    }


}
