/*
 * Shows genres with their station counts. Tapping a row opens FmListActivity with type
 * "genre_fmlist", the genre's id and the genre's name in upper case as the page title.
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

import model.Genre;

public class GenreListAdapter extends RecyclerView.Adapter<GenreListAdapter.GenreViewHolder> {
    List<Genre> items;
    Context context;
    String listType = "";
    GenreListAdapter self;
    RequestManager glide;

    public GenreListAdapter(Context context, List<Genre> items, String listType) {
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
    public void onBindViewHolder(GenreViewHolder holder, final int position) {

        // The count is joined to fixed text, so a stationCount of 12 shows "12 Stations".
        holder.stationCountView.setText(items.get(position).stationCount + " Stations");
        holder.nameView.setText(items.get(position).name);

        // A listener built per bind captures this row's position, so a recycled view opens the
        // genre it currently shows.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FmListActivity.class);
                // "genre_fmlist" is one of the type strings FmStationAdapter checks before showing
                // a station's language in place of its genre.
                intent.putExtra("type", "genre_fmlist");
                intent.putExtra("fm_genre_id", items.get(position).id);
                // A genre with a null name throws NullPointerException here when its row is
                // tapped.
                intent.putExtra("page_title", items.get(position).name.toUpperCase());
                context.startActivity(intent);
            }
        };

        holder.rootView.setOnClickListener(mOnClickListener);
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.genre_item,parent,false);
        return new GenreViewHolder(view);
    }

    public class GenreViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView stationCountView;
        TextView nameView;
        public GenreViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            stationCountView = itemView.findViewById(R.id.fm_columncount);
            // Uses the same view ids as the city and language rows, with the name in fm_genre and
            // the count in fm_columncount.
            nameView = itemView.findViewById(R.id.fm_genre);
        }
    }
}
