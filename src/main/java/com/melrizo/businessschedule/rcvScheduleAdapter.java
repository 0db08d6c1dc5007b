/*
 * Shows a list of Trace entries as timeline rows in a RecyclerView. onCreateViewHolder inflates
 * item_trace for each row. onBindViewHolder styles the row by the entry's type: the dot, the row
 * background, the row tag and the card background. It then calls bindHolder to set the date text,
 * its color and the detail. The tag written during binding is what the click listener later reads
 * to decide whether a tap opens ScheduleWritingActivity.
 */
package com.melrizo.businessschedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// rcvScheduleAdapter
public class rcvScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The constructor replaces this list with the caller's list, kept by reference, so it may end
     * up null.
     */
    private List<Trace> traceList = new ArrayList<>(1);
    private Context context;

    // ctor
    public rcvScheduleAdapter( Context context, List<Trace> data ) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.traceList = data;
    }

    @Override
    public int getItemCount() { return ( traceList == null ) ? 0 : traceList.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txvnDate;
        private TextView txvnDetail;
        private TextView txvnDot;
        private RelativeLayout rllnInformation;
        private LinearLayout lnlnTrace;

        // ctor
        public ViewHolder( View itemView ) {
            super( itemView );
            lnlnTrace = itemView.findViewById( R.id.lnlTrace );
            txvnDate = itemView.findViewById( R.id.txvDate );
            txvnDetail = itemView.findViewById( R.id.txvDetail );
            txvnDot = itemView.findViewById( R.id.txvDot );
            rllnInformation = itemView.findViewById( R.id.rllInformation );
            itemView.setOnClickListener( lvwnOnClick );
        }  // ctor

        View.OnClickListener lvwnOnClick = new View.OnClickListener() {
            public void onClick( View v ) {
                // Type 3 rows are tagged "NONE" and never open the editor, and neither do rows
                // whose detail text is empty. For example, a type 1 row with detail "meeting"
                // opens it, while a type 3 row with the same detail does nothing.
                if ( !lnlnTrace.getTag().equals( "NONE" ) &&
                        !TextUtils.isEmpty( txvnDetail.getText() ) ) {
                    Intent intent = new Intent( v.getContext(), ScheduleWritingActivity.class );
                    // The extra holds the date text as shown, so for a type 2 row it carries the
                    // ext_timeup string rather than the entry's date.
                    intent.putExtra( "DATE", txvnDate.getText() );
                    // The context is the one this adapter was built with. The cast holds only when
                    // that context is an Activity.
                    Activity activity = ( Activity ) context;
                    activity.startActivity( intent );
                    activity.overridePendingTransition( R.anim.open_enter_intent, R.anim.open_exit_intent );
                }
            }
        };

        /**
         * Type 2 replaces the date with the ext_timeup string in green, type 3 shows the date in
         * arsenic, and every other type shows the date in black.
         */
        public void bindHolder( Trace list ) {
            if ( list.getintType() == 2 ) {
                txvnDate.setText( context.getResources().getString( R.string.ext_timeup ) );
                txvnDate.setTextColor( inflater.getContext().getResources().getColor( R.color.colorForestGreenTraditional ) );
            } else if ( list.getintType() == 3 ) {
                txvnDate.setText( list.getstrDate() );
                txvnDate.setTextColor( inflater.getContext().getResources().getColor( R.color.colorArsenic ) );
            } else {
                txvnDate.setText( list.getstrDate() );
                txvnDate.setTextColor( inflater.getContext().getResources().getColor( R.color.colorBlack ) );
            }
            txvnDetail.setText( list.getstrDetail() );
        }
    } // ViewHolder

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        return new ViewHolder( inflater.inflate( R.layout.item_trace, parent, false ) );
    } // onCreateViewHolder

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position ) {
        // The cast holds because onCreateViewHolder only creates this inner ViewHolder.
        ViewHolder VhnHolder = ( ViewHolder ) viewHolder;

        // The slide-in animation is loaded and started on every bind, so rows scrolled back into
        // view animate again.
        Animation animation = AnimationUtils.loadAnimation( context, R.anim.intent_slide_left_fade_in );
        viewHolder.itemView.startAnimation( animation );

        // Types outside 1 to 3 set nothing here, so a recycled holder keeps the dot, backgrounds
        // and tag from its previous row.
        switch ( traceList.get( position ).getintType() ) {
            case 1:
                VhnHolder.txvnDot.setBackgroundResource( R.drawable.dwb_timelline_dot_green );
                VhnHolder.lnlnTrace.setBackgroundColor( inflater.getContext().getResources().getColor( android.R.color.transparent ) );
                VhnHolder.lnlnTrace.setTag( "SET" );
                // Types 1 and 2 share the normal card background, while type 3 uses the past
                // background.
                VhnHolder.rllnInformation.setBackground( inflater.getContext().getResources().getDrawable( R.drawable.dwb_trace_background ) );
                break;
            case 2: // timeup
                VhnHolder.txvnDot.setBackgroundResource( R.drawable.dwb_timelline_dot_red );
                VhnHolder.lnlnTrace.setBackgroundColor( inflater.getContext().getResources().getColor( R.color.colorYellow ) );
                VhnHolder.lnlnTrace.setTag( "SET" );
                VhnHolder.rllnInformation.setBackground( inflater.getContext().getResources().getDrawable( R.drawable.dwb_trace_background ) );
                break;
            case 3: // none
                VhnHolder.txvnDot.setBackgroundResource( R.drawable.dwb_timelline_dot_red );
                VhnHolder.lnlnTrace.setBackgroundColor( inflater.getContext().getResources().getColor( android.R.color.transparent ) );
                VhnHolder.lnlnTrace.setTag( "NONE" );
                VhnHolder.rllnInformation.setBackground( inflater.getContext().getResources().getDrawable( R.drawable.dwb_trace_past_background ) );
                break;
            default:
                break;
        } // switch

        // This runs after the switch, so the text color chosen in bindHolder matches the
        // type-based styling set above.
        VhnHolder.bindHolder( traceList.get( position ) );
    } // onBindViewHolder
} // rcvScheduleAdapter
