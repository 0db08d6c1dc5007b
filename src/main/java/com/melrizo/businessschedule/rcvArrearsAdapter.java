/*
 * Shows arrears in a RecyclerView whose list mixes banner AdView objects, at every ninth position,
 * with objArrears rows, and lets the user edit an amount. Each row shows ID, name, nickname and
 * amount. Its two buttons share one listener, which reads the row position from the button tag.
 * Editing opens a dialog filled from clsSQLite, asks for confirmation on zero or negative amounts,
 * then writes through update2DB. Only when that write succeeds does UpdateAmount change the list,
 * dropping rows at zero or below and spacing the banners again.
 */
package com.melrizo.businessschedule;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Row kinds come from position alone, so the list given to the constructor must hold an AdView at
 * indexes 0, 9, 18 and so on, and an objArrears at every other index, or the casts in binding
 * fail.
 */
public class rcvArrearsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //********************Declain
    private static final int AD_TYPE = 0;
    private static final int ITEM_TYPE = 1;

    private Context cntContext;

    /**
     * Each adapter keeps its own list, and with it the context of the screen that built it.
     */
    private ArrayList<Object> arlItem =new ArrayList<>();


    //********************Responsable Function
    public rcvArrearsAdapter(Context context, ArrayList<Object> arTemp){
        this.cntContext = context;
        // The caller's list object itself is stored, not a copy, so removals made in UpdateAmount
        // also change the list the caller holds.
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

            case ITEM_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_arrears_list, parent, false);
                viewHolder = new ViewHolder(view);
                break;



        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Positions whose index is a multiple of nine take the banner branch.
        if(getItemViewType(position) != ITEM_TYPE){

            //----------Admob
            rcvArrearsAdapter.AdsViewHolder adsViewHolder = (rcvArrearsAdapter.AdsViewHolder) holder;
            AdView adView = (AdView) arlItem.get(position);
            ViewGroup adCardView = (ViewGroup) adsViewHolder.itemView;
            // A recycled card may still hold a banner from an earlier bind; clearing it keeps one
            // banner per card.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A view can have only one parent, so the AdView is detached from the card it sat in
            // before; without this, addView below would throw.
            if (adView.getParent() != null) {
                ViewGroup parent = (ViewGroup) adView.getParent();
                parent.removeView(adView);
            }
            // The card is made transparent, and a new ad request is loaded on every bind, so
            // scrolling back to a banner requests it again.
            adCardView.setBackgroundColor(cntContext.getResources().getColor(android.R.color.transparent));
            //------Load Admob
            adView.loadAd(new AdRequest.Builder().build());
            adCardView.addView(adView);

        }else {


            //------------------Client item
            rcvArrearsAdapter.ViewHolder arrearsHolder = (rcvArrearsAdapter.ViewHolder) holder;
            objArrears obItem = (objArrears) arlItem.get(position);

            // The slide-in animation runs on every bind, so rows animate again each time they are
            // recycled onto the screen.
            Animation animation = AnimationUtils.loadAnimation(cntContext, R.anim.intent_slide_left_fade_in);
            arrearsHolder.itemView.startAnimation(animation);


            // The stored amount is text and must parse as a number, or binding throws
            // NumberFormatException.
            double dArrears = Double.parseDouble(obItem.getStrAmount());


            arrearsHolder.txvnName.setText("<" + obItem.getStrID() + "> " + obItem.getStrName() + " (" + obItem.getStrNickName() + ")");
            // For an amount of "12.5" the row shows the amount label followed by " $12.50"; the
            // two decimals come from %.2f in the default locale.
            arrearsHolder.txvnArrears.setText(cntContext.getString(R.string.ext_amount_colon) + " $" + String.format("%.2f",dArrears));

            //==========Store position in tag
            arrearsHolder.imbnInformation.setTag(position);
            arrearsHolder.imbnEdit.setTag(position);

            //--------------Set event
            arrearsHolder.imbnInformation.setOnClickListener(lvwnOnClick);
            arrearsHolder.imbnEdit.setOnClickListener(lvwnOnClick);





        }

    }

    /**
     * Shared by the information and edit buttons of every row; it finds the row through the
     * clicked button's tag and does not capture a position.
     */
    View.OnClickListener lvwnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            //----------Get position
            int intPosition = (int) v.getTag();
            objArrears obItem= (objArrears)arlItem.get(intPosition);

            // The edit button opens the amount dialog. Any other view using this listener, here
            // only the information button, shows the address and both phone numbers in a message
            // box.
            if(v.getId() == R.id.imbEdit) {
                //-------Update Arrears from event

                ArrearsUpdate(obItem.getStrID(),intPosition);


            }else{
                //-------Show information


                showMessage(cntContext.getResources().getString(R.string.frase_client_information), cntContext.getResources().getString(R.string.ext_address_colon)+" "+obItem.getStrAddress()+"\n"+cntContext.getResources().getString(R.string.ext_phone_colon)+" "+obItem.getStrPhone()+"\n"+cntContext.getResources().getString(R.string.ext_celphone_colon)+" "+obItem.getStrCelPhone());

            }

        }
    };


    /**
     * Builds a dialog whose amount field is filled from the arrears row for strID. The row
     * position travels in the field's tag, so the save handler updates the matching list item.
     */
    private void ArrearsUpdate(final String strID, int position){


        final clsSQLite sqlite = new clsSQLite(cntContext);
        AlertDialog.Builder adb = new AlertDialog.Builder(cntContext);
        LayoutInflater inflater = (LayoutInflater) cntContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.alert_arrears_update, null);

        //--------------Get element
        final TextView txvClient = v.findViewById(R.id.txvClient);
        final TextView txvDate = v.findViewById(R.id.txvDate);
        final EditText edtnAmount = v.findViewById(R.id.edtAmount);
        edtnAmount.setTag(position);


        //---------------Action to paid off
        android.content.DialogInterface.OnClickListener oclDialog = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Save and cancel share this listener, but only the positive button acts, so
                // cancel just closes the dialog. After the text check, a zero or negative amount
                // such as "0" asks for confirmation first. Positive amounts go straight to
                // UpdateAmount, and so does empty text, which update2DB then refuses.
                if(which == DialogInterface.BUTTON_POSITIVE) {

                    // Text that is no number, such as a lone ".", is cleared, so that it is
                    // refused below as an empty amount.
                    try {
                        Double.parseDouble(edtnAmount.getText().toString());
                    } catch (NumberFormatException ex) {
                        edtnAmount.setText("");
                    }

                    //-------Check user have paid off
                    if (!TextUtils.isEmpty(edtnAmount.getText()) && Double.parseDouble(edtnAmount.getText().toString()) <= 0) {

                        //-----------Confirm paid off
                        showAskMessageSpecial(cntContext.getString(R.string.char_ask),cntContext.getString(R.string.para_are_sure_paid_off),strID,edtnAmount.getText().toString(),(Integer) edtnAmount.getTag());

                    } else {

                        //----------Update amount
                        UpdateAmount(strID,edtnAmount.getText().toString(),(Integer) edtnAmount.getTag());
                    }

                }
            }

        };


        //-------------Show information
        final Cursor objCor = sqlite.getArrearsByID(strID);
        // Fields are filled only when the query returns a row; otherwise the dialog opens empty.
        // The cursor is closed in both cases once read.
        if(objCor != null && objCor.moveToFirst()){

            //---------------Create Client information
            txvClient.setText(objCor.getString(objCor.getColumnIndex("colCName"))+"\n("+objCor.getString(objCor.getColumnIndex("colCNickName"))+")");
            txvDate.setText(objCor.getString(objCor.getColumnIndex("colADate")));
            edtnAmount.setText(objCor.getString(objCor.getColumnIndex("colAAmount")));

        }
        if(objCor != null)
            objCor.close();

        // Not cancelable, so the dialog closes only through its save or cancel button.
        adb.setCancelable(false);
        adb.setTitle(cntContext.getString(R.string.frase_modify_arrears));
        adb.setPositiveButton(cntContext.getString(R.string.char_save), oclDialog);
        adb.setNegativeButton(cntContext.getString(R.string.char_cancel), oclDialog);
        adb.setView(v);
        adb.create().show();

        edtnAmount.requestFocus();

    }

    /**
     * Writes the new amount to the database first and changes the in-memory item only when that
     * write succeeds; the whole list is redrawn afterwards.
     */
    private void UpdateAmount(String strID, String strAmount,int intPosition){


        if(update2DB(strID,strAmount)){

            //------------Variable & Object
            double dArrears = Double.parseDouble(strAmount);
            objArrears obItem = (objArrears) arlItem.get(intPosition);

            //---------Update amount in item
            obItem.setStrAmount(strAmount);


            // Removing an item shifts later positions, so the banners are taken out and put back
            // at every ninth position; the full notify redraws every row.
            if(dArrears <= 0) {
                // Example: with 12 entries and banners at 0 and 9, removing the row at 3 moves the
                // second banner to 8. Taking out the banners leaves 9 rows. The loop puts one
                // banner at 0 (size 10) and one at 9 (size 11), then stops at 18.
                arlItem.remove(intPosition);
                ArrayList<Object> arlAds = new ArrayList<>();
                for (Object objItem : arlItem) {
                    if (objItem instanceof AdView) arlAds.add(objItem);
                }
                arlItem.removeAll(arlAds);
                // Each insert grows the list, so the bound is read again on every pass, and
                // banners land at 0, 9, 18 until the index passes the end.
                for (int ii = 0; ii < arlItem.size(); ii = ii + 9) {
                    arlItem.add(ii, arlAds.remove(0));
                }
            }

            //-----------Confirm Update
            notifyDataSetChanged();

        }
    }

    /**
     * Confirms a zero or negative amount before saving it. Yes applies it through UpdateAmount
     * with the same ID, text and position; no leaves both the database and the list unchanged.
     */
    public void showAskMessageSpecial(String strTitle, String strMessage,final String pstrID, final String pstrAmount, final int pintPosition) {



        android.content.DialogInterface.OnClickListener oclDialog = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == DialogInterface.BUTTON_POSITIVE) {
                    //-------Update task finish
                    UpdateAmount(pstrID,pstrAmount,pintPosition);

                }

            }
        };
        AlertDialog.Builder adb = new AlertDialog.Builder(cntContext);

        adb.setTitle(strTitle);
        adb.setMessage(strMessage);
        adb.setPositiveButton(cntContext.getString(R.string.char_yes), oclDialog);
        adb.setNegativeButton(cntContext.getString(R.string.char_no), oclDialog);

        adb.show();

    }

    /**
     * Refuses an ID of "-1" or an empty amount with a long toast. Otherwise it writes through
     * clsSQLite, reports the outcome with a short toast, and returns true only when the write
     * succeeds.
     */
    private boolean update2DB(String strID, String strAmount){


        //-----------Check ID and amount are valid
        if(!strID.equals("-1") && !TextUtils.isEmpty(strAmount)){

            // Both values are parsed here, so the ID must be an integer string and the amount a
            // number; the dialog has already cleared amount text that does not parse.
            int intID = Integer.parseInt(strID);
            double dArrears = Double.parseDouble(strAmount);

            clsSQLite sqlite = new clsSQLite(cntContext);
            // A result of -1 from updateArrearsData counts as failure, and any other value as
            // success.
            if(sqlite.updateArrearsData(intID,dArrears) == -1){
                Toast.makeText(cntContext, cntContext.getString(R.string.frase_add_fail), Toast.LENGTH_SHORT).show();
                return false;
            }else{
                Toast.makeText(cntContext, cntContext.getString(R.string.frase_add_success), Toast.LENGTH_SHORT).show();
                return true;
            }
        }else{
            Toast.makeText(cntContext, cntContext.getResources().getString(R.string.para_data_requirest_arrears_data), Toast.LENGTH_LONG).show();
            return false;

        }
    }

    /**
     * Message box with a single accept button; the listener is empty, so the button only closes
     * the dialog.
     */
    public void showMessage(String strTitle, String strMessage) {

        android.content.DialogInterface.OnClickListener oclDialog = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        AlertDialog.Builder adb = new AlertDialog.Builder(cntContext);

        adb.setCancelable(true);
        adb.setTitle(strTitle);
        adb.setMessage(strMessage);
        adb.setPositiveButton(cntContext.getResources().getString(R.string.char_accept), oclDialog);

        adb.show();

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arlItem == null? 0 : arlItem.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Example: positions 0, 9 and 18 are banners; positions 1 to 8 and 10 to 17 are arrears
        // rows.
        if(position % 9 == 0){
            return AD_TYPE;
        }else{
            return ITEM_TYPE;
        }

    }

    public static class AdsViewHolder extends RecyclerView.ViewHolder {

        public AdsViewHolder(View itemView) {
            super(itemView);

        }

    }

    /**
     * Holds the name and amount text views and the two buttons of one arrears row, looked up once
     * when the row view is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        //---------------Declain
        ConstraintLayout cnlnClientList;
        TextView txvnName,txvnArrears;
        ImageButton imbnInformation,imbnEdit;


        public ViewHolder(View itemView) {
            super(itemView);


            //-----------------Star item id recycle view
            txvnName = itemView.findViewById(R.id.txvName);
            txvnArrears = itemView.findViewById(R.id.txvArrears);

            cnlnClientList = itemView.findViewById(R.id.cnlClientList);
            imbnEdit = itemView.findViewById(R.id.imbEdit);
            imbnInformation = itemView.findViewById(R.id.imbInformation);


        }

    }


}
