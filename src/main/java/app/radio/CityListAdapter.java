/*
 * Shows cities with their station counts. Tapping a row opens FmListActivity with type
 * "city_fmlist", the city's id and the city's name in upper case as the page title.
 */
package app.radio;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import obdavia.tamilfmworld.FmListActivity;
import obdavia.telugufmworld.R;

import java.util.List;

import model.City;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityViewHolder> {
    List<City> items;
    Context context;
    String listType = "";
    CityListAdapter self;
    RequestManager glide;

    public CityListAdapter(Context context, List<City> items, String listType) {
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
    public void onBindViewHolder(CityViewHolder holder, final int position) {

        // The count is joined to fixed text, so a stationCount of 7 shows "7 Stations".
        holder.stationCountView.setText(items.get(position).stationCount + " Stations");
        holder.nameView.setText(items.get(position).name);

        // A listener built per bind captures this row's position, so a recycled view opens the
        // city it currently shows.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FmListActivity.class);
                // "city_fmlist" is the same string FmStationAdapter tests for, where it shows a
                // station's language in place of its city.
                intent.putExtra("type", "city_fmlist");
                intent.putExtra("fm_city_id", items.get(position).id);
                // A city with a null name throws NullPointerException here when its row is tapped.
                intent.putExtra("page_title", items.get(position).name.toUpperCase());
                context.startActivity(intent);
            }
        };

        holder.rootView.setOnClickListener(mOnClickListener);
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item,parent,false);
        return new CityViewHolder(view);
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView stationCountView;
        TextView nameView;
        public CityViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            stationCountView = itemView.findViewById(R.id.fm_columncount);
            // The city name goes into the view with id fm_genre, the same ids GenreListAdapter and
            // LanguageListAdapter use for their name and count.
            nameView = itemView.findViewById(R.id.fm_genre);
        }
    }
}
