/*
 * Binds a list that mixes banner ads with client schedule rows in a RecyclerView, where each row
 * lets the user write a note, move the client's next reminder date on by its period, set that date
 * by hand, show contact details, or open the dialer. Positions 0, 9, 18 and so on are ads, so the
 * list passed in must hold an AdView at those positions and an objScheduleWritting everywhere
 * else. Row buttons share one click listener, which opens a yes/no dialog whose positive answer
 * runs the save or move step against clsSQLite. After a successful update, fncSuccess marks the
 * item as written, and onBindViewHolder restores that state whenever the row is shown again.
 */
package com.melrizo.businessschedule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class rcvScheduleWrittingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 定義作為Admob 以及資料之Type.
    private static final int AD_TYPE = 0;
    /**
     * getItemViewType returns only these two values, so every position is either an ad or a client
     * row.
     */
    private static final int ITEM_TYPE = 1;

    // 物件
    private Context context;
    private Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list; if the caller passes null,
     * getItemCount reports zero rows.
     */
    private ArrayList<Object> arlItem = new ArrayList<>();

    public rcvScheduleWrittingAdapter(Context context, Activity activity, ArrayList<Object> arlItem) {
        // Each adapter keeps its own list and screen, which its holders read.
        this.context = context;
        this.activity = activity;
        this.arlItem = arlItem;
    }

    // 對應ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder{

        // 物件。
        TextView txvnName, txvnArrears, txvnLastDescription;
        EditText edtnDescription;
        ImageButton imbnInformation;
        Button btnnChangeDate, btnnNextDate, btnnPhone, btnnCelPhone, btnnSave;
        ImageView imvnWrite;
        LinearLayout lnlnSave;
        /**
         * Each holder creates its own clsSQLite from the adapter's context, and every date update
         * and history insert made from that row goes through it.
         */
        clsSQLite dbWrite;

        public ViewHolder(View itemView) {
            super(itemView);
            // FindView.
            txvnName = itemView.findViewById(R.id.txvName);
            txvnArrears = itemView.findViewById(R.id.txvArrears);
            txvnLastDescription = itemView.findViewById(R.id.txvLastDescription);
            edtnDescription = itemView.findViewById(R.id.edtDescription);
            imbnInformation = itemView.findViewById(R.id.imbInformation);
            imvnWrite = itemView.findViewById(R.id.imvWrite);
            btnnChangeDate = itemView.findViewById(R.id.btnChangeDate);
            btnnNextDate = itemView.findViewById(R.id.btnNextDate);
            btnnSave = itemView.findViewById(R.id.btnSave);
            btnnPhone = itemView.findViewById(R.id.btnPhone);
            btnnCelPhone = itemView.findViewById(R.id.btnCelPhone);
            lnlnSave = itemView.findViewById(R.id.lnlSave);

            // 註冊事件。
            btnnChangeDate.setOnClickListener(lvwnOnClick);
            btnnNextDate.setOnClickListener(lvwnOnClick);
            btnnSave.setOnClickListener(lvwnOnClick);
            imbnInformation.setOnClickListener(lvwnOnClick);
            btnnPhone.setOnClickListener(lvwnOnClick);
            btnnCelPhone.setOnClickListener(lvwnOnClick);
            // What is typed stays with the row's client, since the holder is reused for others.
            edtnDescription.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void afterTextChanged(Editable s) {
                    // While the holder is not attached to a position, an edit is not written back,
                    // because there is no list item to receive it.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        ((objScheduleWritting) arlItem.get(getAdapterPosition())).setStrDescription(s.toString());
                }
            });

            // Database.
            dbWrite = new clsSQLite(context);

        }

        // ##### Event.
        View.OnClickListener lvwnOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //  Object
                objScheduleWritting obj = (objScheduleWritting) arlItem.get(getAdapterPosition());

                switch (v.getId()){
                    case R.id.btnNextDate:  // 跳至下一次
                        showAskMessage(context.getResources().getString(R.string.char_ask)
                                ,String.format(context.getResources().getString(R.string.para_skip_this_time),
                                                "<" + obj.getStrID() + ">" + " " + obj.getStrName() + " (" + obj.getStrNickName() + ")"),1);
                        break;
                    case R.id.btnSave: // 儲存至History.

                        // An empty note stops the save with a toast before any dialog opens, so
                        // the history step never runs with blank text.
                        if (TextUtils.isEmpty(edtnDescription.getText())) {
                            Toast.makeText(context, context.getResources().getString(R.string.para_fill_description_field), Toast.LENGTH_LONG).show();
                            return;
                        }

                        showAskMessage(context.getResources().getString(R.string.char_ask)
                                ,String.format(context.getResources().getString(R.string.para_write_description_and_change_next_time),
                                                "<" + obj.getStrID() + ">" + " " + obj.getStrName() + " (" + obj.getStrNickName() + ")"),0);
                        break;

                    case R.id.imbInformation:// 詳細資料。

                        // The tag holds the address, phone and cell phone text built in
                        // onBindViewHolder.
                        showMessage(context.getResources().getString(R.string.frase_client_information), imbnInformation.getTag().toString());

                        break;

                    case R.id.btnChangeDate: // 變更時間

                        fncChangeNextTime();

                        break;

                    case R.id.btnPhone: // 電話

                        // The number comes from the tag set in onBindViewHolder for the client now
                        // shown in this row.
                        callPhone(btnnPhone.getTag().toString());

                        break;

                    case R.id.btnCelPhone: // 手機與電話

                        callPhone(btnnCelPhone.getTag().toString());

                        break;

                }
            }
        };


        public void callPhone(String strPhoneNumber){

            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself, so it needs no permission.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number is prefixed with the tel scheme, so "12345" becomes the URI tel:12345.
            intent.setData(Uri.parse("tel:" + strPhoneNumber));
            context.startActivity(intent);
        }

        /**
         * Computes the next reminder date from the client's stored period, writes it, and only
         * then stores the typed note in history.
         */
        public void fncSaveProcess(){

            // Edit ID:
            String strClientID = ((objScheduleWritting) arlItem.get(getAdapterPosition())).getStrID();

            // Cursor: 取得Client下一次提醒時間計算所有資料。
            Cursor curCalcData = dbWrite.getNextTimeCalcData(strClientID);

            // When the cursor is null or has no row, the method ends without a message and nothing
            // is written.
            if (curCalcData != null && curCalcData.moveToFirst()){

                // Client.
                int intNotifyPeriod = curCalcData.getInt(curCalcData.getColumnIndex("colCNotifyPeriod"));
                int intPeriodMode = curCalcData.getInt(curCalcData.getColumnIndex("colCPeriodMode"));
                curCalcData.close();

                // Time.
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                Date dtNow = new Date();
                Calendar clrNextTime = Calendar.getInstance();
                clrNextTime.setTime(dtNow);

                // ##### 變數。
                int intNum;

                // Calendar.
                if (intPeriodMode == 1) { // 月。
                    // Mode 1 counts the period in months from today, so a period of 3 gives the
                    // same day three months on. A day past the end of the target month, such as
                    // the 31st, falls back to that month's last day.
                    clrNextTime.add(Calendar.MONTH, intNotifyPeriod);
                } else {
                    // Any other mode counts days, so a period of 10 gives the date ten days from
                    // today.
                    clrNextTime.add(Calendar.DATE, intNotifyPeriod);
                }

                // The yyyy/MM/dd pattern is the same one fncChangeNextTime parses and writes, so
                // both paths store dates in one form.
                String strNextTime = df.format(clrNextTime.getTime());

                // Update Client NextTime.
                intNum = dbWrite.updateClientNextTime(Integer.parseInt(strClientID),strNextTime);
                // History is written only after the date update reports at least one changed row.
                // If no client row matched, no note is stored and only an error toast appears.
                if (intNum > 0){

                    // 儲存至History.
                    dbWrite.insertHistoryData(Integer.parseInt(strClientID),edtnDescription.getText().toString());

                    // 更新成功。
                    fncSuccess();

                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.frase_unknow_error), Toast.LENGTH_SHORT).show();
                }

            }

        }

        /**
         * Runs the same date calculation and update as fncSaveProcess for the skip action, but
         * stores no note in history.
         */
        public void fncMoveNextTime(){

            // Edit ID:
            String strClientID = ((objScheduleWritting) arlItem.get(getAdapterPosition())).getStrID();

            // Cursor: 取得Client下一次提醒時間計算所有資料。
            Cursor curCalcData = dbWrite.getNextTimeCalcData(strClientID);

            if (curCalcData != null && curCalcData.moveToFirst()){

                // Client.
                int intNotifyPeriod = curCalcData.getInt(curCalcData.getColumnIndex("colCNotifyPeriod"));
                int intPeriodMode = curCalcData.getInt(curCalcData.getColumnIndex("colCPeriodMode"));
                curCalcData.close();

                // Time.
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                Date dtNow = new Date();
                Calendar clrNextTime = Calendar.getInstance();
                clrNextTime.setTime(dtNow);

                // ##### 變數。
                int intNum;

                // Calendar.
                if (intPeriodMode == 1) { // 月。
                    clrNextTime.add(Calendar.MONTH, intNotifyPeriod);
                } else {
                    clrNextTime.add(Calendar.DATE, intNotifyPeriod);
                }

                String strNextTime = df.format(clrNextTime.getTime());

                // Update Client NextTime.
                intNum = dbWrite.updateClientNextTime(Integer.parseInt(strClientID),strNextTime);
                if (intNum > 0){

                    // 更新成功。
                    fncSuccess();

                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.frase_unknow_error), Toast.LENGTH_SHORT).show();
                }

            }
        }

        /**
         * Opens a dialog filled with the client's stored next date. Tapping the field opens a date
         * picker, and Save writes whatever text the field holds as the new next time, with no
         * period calculation.
         */
        public void fncChangeNextTime(){

            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            final View dialogView = inflater.inflate(R.layout.alert_change_date,null);
            final EditText edtnNextTime = dialogView.findViewById(R.id.edtNextTime);
            edtnNextTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Read Next Time.
                    Calendar jCalendar = Calendar.getInstance();
                    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy/MM/dd");
                    try {
                        // If the field is empty or not in yyyy/MM/dd form, parse throws, the catch
                        // leaves the calendar at the current time, and the picker opens on today.
                        jCalendar.setTime(formatDate.parse(edtnNextTime.getText().toString()));
                    } catch (Exception e) {

                    }

                    int intYear = jCalendar.get(Calendar.YEAR);
                    int intMonth = jCalendar.get(Calendar.MONTH);
                    int intDay = jCalendar.get(Calendar.DAY_OF_MONTH);

                    // Open DatePickerDialog.
                    new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int pYear, int pMonth, int pDay) {

                            // The picker's month is zero-based, so one is added and both parts are
                            // padded to two digits. For example, picking March (index 2) on day 5
                            // writes yyyy/03/05.
                            edtnNextTime.setText(String.format("%1$s/%2$s/%3$s",String.valueOf(view.getYear())
                                    ,String.format("%02d",view.getMonth() + 1),String.format("%02d",view.getDayOfMonth())));

                        }
                    },intYear,intMonth,intDay).show();

                }
            });
            // Click event.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only Save writes the date; Cancel reaches this listener too, skips the
                    // block, and the dialog simply closes.
                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        // Edit ID:
                        String strClientID = ((objScheduleWritting) arlItem.get(getAdapterPosition())).getStrID();
                        // Next Time.
                        String strNextTime = edtnNextTime.getText().toString();

                        // Update Client NextTime.
                        int intNum;
                        intNum = dbWrite.updateClientNextTime(Integer.parseInt(strClientID),strNextTime);
                        if (intNum > 0){
                            // 更新成功。
                            fncSuccess();

                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.frase_unknow_error), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            };
            // Edit ID:
            String strID = ((objScheduleWritting) arlItem.get(getAdapterPosition())).getStrID();
            // Reads the client's row so that the field shows its stored colCNextTime before the
            // dialog opens.
            Cursor curClient = dbWrite.getWhereData(dbWrite.TABLE_NAME_CLIENT,"colCId=" + strID);
            if (curClient != null){
                curClient.moveToFirst();

                // Set.
                edtnNextTime.setText(curClient.getString(curClient.getColumnIndex("colCNextTime")).toString());
                curClient.close();

            }

            // Dialog 屬性。
            dialog.setCancelable(false);
            dialog.setTitle(context.getResources().getString(R.string.frase_change_date));
            dialog.setPositiveButton(context.getResources().getString(R.string.char_save),listener);
            dialog.setNegativeButton(context.getResources().getString(R.string.char_cancel),listener);
            dialog.setView(dialogView);

            AlertDialog alert = dialog.create();
            alert.show();

        }

        /**
         * This runs after a successful update. The row is collapsed and locked and marked as
         * written, and so is the list item, which a later bind of the row shows again.
         */
        public void fncSuccess(){
            ((objScheduleWritting) arlItem.get(getAdapterPosition())).setBlnWritten(true);
            clsFunction.fncCollapse(lnlnSave);   // 收合元件。
            edtnDescription.setEnabled(false);  // 停用EditText
            imvnWrite.setVisibility(View.VISIBLE);  // 顯示已填寫。
            // This is the same gray tint onBindViewHolder applies to written rows, so the row
            // looks the same after it is rebound.
            edtnDescription.getBackground().setColorFilter(context.getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
            Toast.makeText(context, context.getResources().getString(R.string.frase_write_success), Toast.LENGTH_SHORT).show();
        }

        /**
         * pintType 0 runs the save with history and 1 runs the date move only; any other value
         * does nothing. No just closes the dialog.
         */
        public void showAskMessage(String strTitle, String strMessage, final int pintType){
            // Click event.
            DialogInterface.OnClickListener dialogOnClick = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE: // Yes

                            switch (pintType){

                                case 0: // 填寫資訊並儲存。
                                    fncSaveProcess();
                                    break;
                                case 1: // 移動下次通知時間。
                                    fncMoveNextTime();
                                    break;
                            }

                            break;
                        case DialogInterface.BUTTON_NEGATIVE: // No

                            break;
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(strTitle);
            builder.setMessage(strMessage);
            builder.setPositiveButton(context.getResources().getString(R.string.char_yes), dialogOnClick);
            builder.setNegativeButton(context.getResources().getString(R.string.char_no), dialogOnClick);
            builder.show();
        }

        /**
         * Shows read-only text with a single Accept button whose listener does nothing, so
         * pressing it or tapping outside only closes the dialog.
         */
        public void showMessage(String strTitle, String strMessage){
            // Click event.
            DialogInterface.OnClickListener dialogOnClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setTitle(strTitle);
            builder.setMessage(strMessage);
            builder.setPositiveButton(context.getResources().getString(R.string.char_accept),dialogOnClick);
            builder.show();
        }

        private boolean PhoneCallPermission(){

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                // 未取得權限。

                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CALL_PHONE }, 1);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CALL_PHONE }, 1);
                }

                return false;

            }

            return true;

        }

    }


    /**
     * Holds no fields of its own; onBindViewHolder fills its itemView with the AdView stored at
     * that position.
     */
    public static class AdsViewHolder extends RecyclerView.ViewHolder
    {
        public AdsViewHolder(View v)
        {
            super(v);
        }
    }

    /**
     * Any view type other than ITEM_TYPE gets the ad layout; because getItemViewType yields only 0
     * or 1, that means exactly the ad positions.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 建立要處理的ViewHolder,並對應Layout

        if (viewType != ITEM_TYPE) {
            // 此為廣告版位。
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_admob, parent, false);
            return new AdsViewHolder(v);
        } else {
            // 此為資料版位。
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_writting, parent, false);
            return new ViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // 將資料對應到layout
        int Type = getItemViewType(position);


        if (Type != ITEM_TYPE) { // ad

            // The item at an ad position is cast to AdView, so the list must hold one there or the
            // cast throws.
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;

            // Get the ad view for this position.
            AdView adView = (AdView) arlItem.get(position);

            ViewGroup adCardView = (ViewGroup) adsViewHolder.itemView;
            // The AdViewHolder recycled by the RecyclerView may be a different
            // instance than the one used previously for this position. Clear the
            // AdViewHolder of any subviews in case it has a different
            // AdView associated with it, and make sure the AdView for this position doesn't
            // already have a parent of a different recycled AdViewHolder.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            // ##### 顏色。
            adCardView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

            // Add the banner ad to the ad view.
            adView.loadAd(new AdRequest.Builder().build());
            // loadAd runs on every bind, so an ad row that scrolls back into view sends a new
            // request before the banner is attached again.
            adCardView.addView(adView);

        } else { // item

            ViewHolder Hold = (ViewHolder) holder;
            objScheduleWritting obj = (objScheduleWritting) arlItem.get(position);

            // ##### 動畫。
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.intent_slide_left_fade_in);
            // The slide-in animation starts on every bind, including when a reused holder is bound
            // to a row during scrolling.
            Hold.itemView.startAnimation(animation);

            // ##### 欠款。
            if (TextUtils.isEmpty(obj.getStrAmount())){ // 是否有欠款。
                Hold.txvnArrears.setText("");
                Hold.txvnArrears.setVisibility(View.GONE);
            } else {
                // A non-empty amount must parse as a number. It is shown with two decimals, so
                // "12.5" appears as $12.50 after the arrears label.
                double dblAmount = Double.parseDouble(obj.getStrAmount());
                Hold.txvnArrears.setText(context.getResources().getString(R.string.ext_arrears_colon) + " $" + String.format("%.2f",dblAmount));
                Hold.txvnArrears.setVisibility(View.VISIBLE);
            }

            // ##### 名稱。
            Hold.txvnName.setText("<" + obj.getStrID() + ">" + " " + obj.getStrName() + " (" + obj.getStrNickName() + ")");

            // ##### 最後一次通知。
            Hold.txvnLastDescription.setText(context.getResources().getString(R.string.ext_last_description_colon) + " " + obj.getStrLastDescription());

            // ##### 電話。
            Hold.btnnPhone.setTag(obj.getStrPhone());

            // ##### 手機。
            String strCelPhone = obj.getStrCelPhone();
            // The tag is set even when it is empty, but the button is then disabled, so callPhone
            // is not reached with a blank number.
            Hold.btnnCelPhone.setTag(strCelPhone);
            // 當手機為空值時把按鈕停用。
            if (TextUtils.isEmpty(strCelPhone)) {
                SetButtonEnable(Hold.btnnCelPhone, false); // 停用撥打按鈕
                // The dashes appear only in the information text built below; the button tag keeps
                // the empty value.
                strCelPhone = "----------";
            } else {
                SetButtonEnable(Hold.btnnCelPhone, true);
            }

            // ##### 資訊按鈕的Tag放置詳細資訊。
            Hold.imbnInformation.setTag(context.getResources().getString(R.string.ext_address_colon) + " " + obj.getStrAddress() + "\n" +
                    context.getResources().getString(R.string.ext_phone_colon) + " " + obj.getStrPhone() + "\n" +
                    context.getResources().getString(R.string.ext_celphone_colon) + " " + strCelPhone);

            // ##### 描述。 The holder may have shown another client: this client's text and state.
            Hold.edtnDescription.setText(obj.getStrDescription());
            Hold.edtnDescription.setEnabled(!obj.getBlnWritten());
            Hold.imvnWrite.setVisibility(obj.getBlnWritten() ? View.VISIBLE : View.GONE);
            // Restores the height to wrap content, so a reused holder shows its save area at full
            // content size whatever height it last had.
            Hold.lnlnSave.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            Hold.lnlnSave.setVisibility(obj.getBlnWritten() ? View.GONE : View.VISIBLE);
            // The tint is set or cleared on every bind, because a reused holder may carry the
            // other state from a different client.
            if (obj.getBlnWritten()) {
                Hold.edtnDescription.getBackground().setColorFilter(context.getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
            } else {
                Hold.edtnDescription.getBackground().clearColorFilter();
            }

        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView shows no rows and no ads.
        return arlItem == null ? 0 : arlItem.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Every ninth position starting at 0 is an ad; a list of 20 entries puts ads at 0, 9 and
        // 18 and client rows everywhere else.
        return (position % 9 == 0) ? AD_TYPE : ITEM_TYPE;
    }

    /**
     * The enabled state and the background drawable change together, so a disabled call button
     * always shows the disabled look.
     */
    private void SetButtonEnable(Button pbtObject, boolean pblnSwitch){
        if (pblnSwitch){
            pbtObject.setEnabled(true); // # 啟用按鈕
            pbtObject.setBackgroundResource(R.drawable.button_call_enable_theme); // ##### 變更按鈕圖片。
        } else {
            pbtObject.setEnabled(false); // # 停用按鈕
            pbtObject.setBackgroundResource(R.drawable.button_call_disable_theme); // ##### 變更按鈕圖片。
        }

    }


}
