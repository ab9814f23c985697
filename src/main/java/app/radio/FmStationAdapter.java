/*
 * Binds station rows whose layout depends on listType. "city_fmlist" shows the language where the
 * city would be, "genre_fmlist" and "search" show it where the genre would be, and "all_stations"
 * hides the image. Tapping the heart adds or removes a favourite through RadioHelper and flips the
 * station's favourite flag in place. Tapping the image or the text asks the hosting FmListActivity
 * to play the station at that position. The context must be an FmListActivity for the play tap to
 * work.
 */
package app.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import obdavia.tamilfmworld.FmListActivity;
import obdavia.telugufmworld.R;

import java.util.List;

import model.FmStation;
import radio.RadioHelper;

public class FmStationAdapter extends RecyclerView.Adapter<FmStationAdapter.StationViewHolder> {
    List<FmStation> items;
    Context context;
    String listType = "";
    FmStationAdapter self;
    RequestManager glide;

    public FmStationAdapter(Context context, List<FmStation> items, String listType) {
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
    public void onBindViewHolder(StationViewHolder holder, final int position) {

        holder.nameView.setText(items.get(position).name);
        holder.cityView.setText(items.get(position).city);
        // The city text is set first and then overwritten, so every other list type keeps the
        // city.
        if(listType.equals("city_fmlist")) {
            holder.cityView.setText(items.get(position).language);
        }
        holder.genreView.setText(items.get(position).genre);
        // The genre text is overwritten the same way, showing the language for genre lists and
        // search results.
        if(listType.equals("genre_fmlist") || listType.equals("search")) {
            holder.genreView.setText(items.get(position).language);
        }
        // No image is requested for "all_stations", since the holder hides the image view for that
        // type.
        if(!listType.equals("all_stations")) {
            this.glide.load(items.get(position).imageUrl).into(holder.imageView);
        }

        // The heart icon is set on every bind because holders are reused, and an old row's filled
        // heart would otherwise carry over.
        if(items.get(position).favourite) {
            ((ImageView)holder.rootView.findViewById(R.id.favouritebutton)).setImageResource(R.drawable.heart_filled);
        } else {
            ((ImageView)holder.rootView.findViewById(R.id.favouritebutton)).setImageResource(R.drawable.heart_empty);
        }

        holder.rootView.findViewById(R.id.favouritebutton_layout).setOnClickListener(new View.OnClickListener () {
            public void onClick(View v) {
                // The flag decides the direction: false adds the favourite with all of the
                // station's fields, true removes it by id alone.
                if(items.get(position).favourite == false) {
                    RadioHelper.addFavourite(context, items.get(position).id, items.get(position).name,
                            items.get(position).streamUrl, items.get(position).genre,
                            items.get(position).city, items.get(position).country,
                            items.get(position).language, items.get(position).imageUrl);
                    // The flag is flipped in the list item itself, so the refresh below redraws
                    // the heart without reloading any data.
                    items.get(position).favourite = true;
                } else {
                    items.get(position).favourite = false;
                    RadioHelper.removeFavourite(context, items.get(position).id);
                }
                // Rebinding all rows makes the new favourite state show at once.
                self.notifyDataSetChanged();
            }
        });

        // One listener is shared by the image card and the text area, so a tap on either part
        // plays the same position.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, items.get(position).name, Toast.LENGTH_SHORT).show();
                ((FmListActivity)context).playStation(true, position);
            }
        };

        holder.imagePartCard.setOnClickListener(mOnClickListener);
        holder.textPartLayout.setOnClickListener(mOnClickListener);
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fm_item,parent,false);
        return new StationViewHolder(view);
    }

    public class StationViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        TextView cityView;
        TextView genreView;
        ImageView imageView;
        CardView imagePartCard;
        LinearLayout textPartLayout;
        public StationViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(R.id.fm_name);
            cityView = itemView.findViewById(R.id.fm_city);
            genreView = itemView.findViewById(R.id.fm_genre);
            imageView = itemView.findViewById(R.id.fm_image);
            imagePartCard = itemView.findViewById(R.id.fm_image_part);
            textPartLayout = itemView.findViewById(R.id.fm_text_part);
            // Runs in the holder's constructor, so listType must already be set on the adapter
            // before the first holder is created. It hides the image and sets 16-pixel side
            // margins on the card.
            if(listType.equals("all_stations")) {
                imageView.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams)imagePartCard.getLayoutParams()).setMargins(16, 0, 16, 0);
            }
        }
    }
}
