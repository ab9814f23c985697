/*
 * Lists stations so the user can pick one for an alarm. Tapping a row's text area stores that
 * row's index in selectedPosition and copies the station's id, name, stream URL, genre, city,
 * country, language and image URL into public fields of the hosting AlarmSetActivity. It then
 * rebinds every row, so the chosen row gets a black background and all others go transparent. The
 * context passed in must be an AlarmSetActivity, or the cast in the click handler throws
 * ClassCastException on the first tap.
 */
package app.radio;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import obdavia.tamilfmworld.AlarmSetActivity;
import obdavia.telugufmworld.R;

import java.util.List;

import model.FmStation;

public class AlarmFmAdapter extends RecyclerView.Adapter<AlarmFmAdapter.FmViewHolder> {
    List<FmStation> items;
    Context context;
    String listType = "";
    /**
     * -1 matches no position, so until the first tap every row binds with a transparent
     * background.
     */
    int selectedPosition = -1;
    /**
     * Holds this adapter so the anonymous click listener can call notifyDataSetChanged on it
     * instead of on the listener itself.
     */
    AlarmFmAdapter self;
    RequestManager glide;

    public AlarmFmAdapter(Context context, List<FmStation> items, String listType) {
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
    public void onBindViewHolder(FmViewHolder holder, final int position) {

        holder.nameView.setText(items.get(position).name);
        holder.cityView.setText(items.get(position).city);
        holder.genreView.setText(items.get(position).genre);

        // A new listener is built on each bind, so it captures the position this holder currently
        // shows even after the view is recycled.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {

                Toast.makeText(context, items.get(position).name, Toast.LENGTH_SHORT).show();
                // Recording the index before the refresh is what lets the following rebind
                // highlight this row and clear the one chosen earlier.
                selectedPosition = position;
                ((AlarmSetActivity)context).radioId = items.get(selectedPosition).id;
                ((AlarmSetActivity)context).stationName = items.get(position).name;
                ((AlarmSetActivity)context).streamUrl = items.get(position).streamUrl;
                ((AlarmSetActivity)context).genre = items.get(position).genre;
                ((AlarmSetActivity)context).city = items.get(position).city;
                ((AlarmSetActivity)context).country = items.get(position).country;
                ((AlarmSetActivity)context).language = items.get(position).language;
                ((AlarmSetActivity)context).imageUrl = items.get(position).imageUrl;
                // A full refresh is needed because the previously selected row, wherever it is,
                // must also be rebound to lose its black background.
                self.notifyDataSetChanged();
            }
        };

        holder.textPartLayout.setOnClickListener(onClickListener);

        // Both branches set a colour because holders are reused, and a view that was black for an
        // old position would otherwise stay black.
        if(selectedPosition == position) {
            holder.textPartLayout.setBackgroundColor(Color.BLACK);
        } else {
            holder.textPartLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public FmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_fm_item,parent,false);
        return new FmViewHolder(view);
    }

    /**
     * Caches the row's views once per inflated layout; textPartLayout is both the click target and
     * the area that shows the highlight.
     */
    public class FmViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        TextView cityView;
        TextView genreView;
        LinearLayout textPartLayout;
        public FmViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(R.id.fm_name);
            cityView = itemView.findViewById(R.id.fm_city);
            genreView = itemView.findViewById(R.id.fm_genre);
            textPartLayout = itemView.findViewById(R.id.fm_text_part);
        }
    }
}
