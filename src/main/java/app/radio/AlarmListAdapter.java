/*
 * Lists saved alarms, each held as an FmStation whose alarm fields are strings: hour, minute,
 * dayIndex, repeat and alarmId. Each bind parses these fields to show a 12-hour time, a day name
 * and a repeat label. The row's remove icon gets an AlarmRemoveClickListener that carries this
 * adapter and the row's position. That listener opens a confirmation dialog, and the dialog's YES
 * handler performs the removal.
 */
package app.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import obdavia.telugufmworld.R;

import java.util.List;

import model.FmStation;

public class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.AlarmViewHolder> {
    List<FmStation> items;
    Context context;
    String listType = "";
    int selectedPosition = -1;
    AlarmListAdapter self;
    RequestManager glide;
    /**
     * Index 0 is "All Day" and indexes 1 to 7 run Sunday to Saturday. A dayIndex outside 0 to 7
     * throws ArrayIndexOutOfBoundsException at the lookup below.
     */
    final String[] dayNames = new String[] {"All Day", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    public AlarmListAdapter(Context context, List<FmStation> items, String listType) {
        this.context = context;
        this.items = items;
        this.glide = Glide.with(context);
        this.listType = listType;
        self = this;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AlarmViewHolder holder, final int position) {

        holder.nameView.setText(items.get(position).name);
        holder.cityView.setText(items.get(position).city);
        holder.genreView.setText(items.get(position).genre);

        // Hours before 12 print unchanged with AM. Noon prints as 12 PM, and later ones have 12
        // subtracted and print PM, e.g. hour "15" and minute "5" give "03 : 05 PM". A non-numeric
        // hour or minute throws NumberFormatException.
        if(Integer.parseInt(items.get(position).hour) < 12) {
            // Hour 0 is only zero-padded, not mapped to 12, so hour "0" and minute "30" print as
            // "00 : 30 AM".
            holder.hourView.setText("" + String.format("%02d", Integer.parseInt(items.get(position).hour)) + " : " + String.format("%02d", Integer.parseInt(items.get(position).minute)) + " AM");
        } else if(Integer.parseInt(items.get(position).hour) == 12) {
            holder.hourView.setText("12 : " + String.format("%02d", Integer.parseInt(items.get(position).minute)) + " PM");
        } else {
            holder.hourView.setText("" + String.format("%02d", Integer.parseInt(items.get(position).hour) - 12) + " : " + String.format("%02d", Integer.parseInt(items.get(position).minute)) + " PM");
        }

        // dayIndex is stored as text and parsed here, so a non-numeric value throws
        // NumberFormatException.
        holder.dayView.setText(dayNames[Integer.parseInt(items.get(position).dayIndex)]);

        // Only the exact string "true" turns repeat on. "True" or any other text shows Repeat Off,
        // and a null repeat throws NullPointerException.
        if(items.get(position).repeat.equals("true")) {
            holder.repeatView.setText("Repeat On");
        } else {
            holder.repeatView.setText("Repeat Off");
        }

        // A fresh listener per bind ties the button to the position this recycled holder currently
        // shows, rather than the one it showed first.
        holder.removeButton.setOnClickListener(new AlarmRemoveClickListener(this, position));
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_item,parent,false);
        return new AlarmViewHolder(view);
    }

    /**
     * Holds the alarm row's views; hourView, dayView and repeatView carry the parsed alarm fields,
     * and removeButton starts the removal.
     */
    public class AlarmViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        TextView cityView;
        TextView genreView;
        TextView hourView;
        TextView dayView;
        TextView repeatView;
        LinearLayout textPartLayout;
        ImageView removeButton;
        public AlarmViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(R.id.fm_name);
            cityView = itemView.findViewById(R.id.fm_city);
            genreView = itemView.findViewById(R.id.fm_genre);
            hourView = itemView.findViewById(R.id.alarmhour);
            dayView = itemView.findViewById(R.id.alarmday);
            repeatView = itemView.findViewById(R.id.alarmrepeat);
            textPartLayout = itemView.findViewById(R.id.fm_text_part);
            removeButton = itemView.findViewById(R.id.removebutton);
        }
    }
}
