/*
 * Shows one client's history in a RecyclerView, with banner AdView objects at every ninth position
 * and objClientHistory entries between them. Each entry row shows its date and time on one line
 * and its description on another, each after a label from resources. Before each bind, a banner is
 * detached from any earlier card, and it gets a fresh ad request every time it is bound.
 */
package com.melrizo.businessschedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Row kinds come from position alone, so the list must hold an AdView at 0, 9, 18 and so on, and
 * an objClientHistory at every other index, or the casts in binding fail.
 */
public class rcvClientHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //********************Declain
    private static final int AD_TYPE = 0;
    private static final int CLIENT_TYPE = 1;

    private Context context;

    /**
     * Each adapter keeps the caller's list itself, and the context of the screen that built it.
     */
    private ArrayList<Object> arlItem =new ArrayList<>();


    //********************Responsable Function
    public rcvClientHistoryAdapter(Context context, ArrayList<Object> arTemp){

        this.context = context;
        // The caller's list object itself is stored, not a copy.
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
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_history, parent, false);
                viewHolder = new ClientViewHolder(view);
                break;



         }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if(getItemViewType(position) != CLIENT_TYPE){

            //----------Admob
            rcvClientHistoryAdapter.AdsViewHolder adsViewHolder = (rcvClientHistoryAdapter.AdsViewHolder) holder;
            AdView adView = (AdView) arlItem.get(position);
            ViewGroup adCardView = (ViewGroup) adsViewHolder.itemView;
            // A recycled card may still hold a banner from an earlier bind; clearing it keeps one
            // banner per card.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A view can have only one parent, so the banner leaves its old card before it is
            // added here; otherwise addView would throw.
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
            rcvClientHistoryAdapter.ClientViewHolder clientHolder = (rcvClientHistoryAdapter.ClientViewHolder) holder;
            objClientHistory obItem = (objClientHistory) arlItem.get(position);

            // The slide-in animation runs on every bind, including when a row is recycled back
            // onto the screen.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.intent_slide_left_fade_in);
            clientHolder.itemView.startAnimation(animation);


            // Builds the date label, a space, the date, " || ", the time label, a space and the
            // time; the description line below follows the same label pattern.
            clientHolder.txvnDate.setText(context.getResources().getString(R.string.ext_date_colon)+" "+obItem.getStrDate()+" || "+context.getResources().getString(R.string.ext_time_colon)+" "+obItem.getStrTime());
            clientHolder.txvnDescription.setText(context.getResources().getString(R.string.ext_description_colon)+" "+obItem.getStrDescription());

        }

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arlItem == null? 0 : arlItem.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Example: positions 0 and 9 are banners; positions 1 to 8 are history entries.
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
     * Holds the date-and-time and description text views of one history row, looked up once when
     * the row view is created.
     */
    public static class ClientViewHolder extends RecyclerView.ViewHolder {


        //---------------Declain
        TextView txvnDate,txvnDescription;



        public ClientViewHolder(View itemView) {
            super(itemView);


            //-----------------Star item id recycle view

            txvnDate = itemView.findViewById(R.id.txvDate);
            txvnDescription = itemView.findViewById(R.id.txvDescription);


        }

    }


}
