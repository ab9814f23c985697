/*
 * Shows stations as image-and-name tiles, loading each image through Glide. Tapping a tile asks
 * the hosting MainActivity to play that position from the list named by listType. The context must
 * be a MainActivity, or the cast in the click handler throws ClassCastException.
 */
package app.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import obdavia.tamilfmworld.MainActivity;
import obdavia.telugufmworld.R;

import java.util.List;

import model.FmStation;

public class HorizontalFmAdapter extends RecyclerView.Adapter<HorizontalFmAdapter.HorizontalViewHolder> {
    List<FmStation> items;
    Context context;
    /**
     * Passed back unchanged to playFromList, so the activity knows which list the tapped position
     * belongs to.
     */
    String listType;
    RequestManager glide;
    public HorizontalFmAdapter(Context context, List<FmStation> items, String listType) {
        this.context = context;
        this.items = items;
        this.listType = listType;
        this.glide = Glide.with(context);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, final int position) {

        holder.nameView.setText(items.get(position).name);
        // An image is requested on every bind, so a recycled tile gets this station's image.
        this.glide.load(items.get(position).imageUrl).into(holder.imageView);

        // The whole tile is the click target, and a fresh listener per bind keeps the captured
        // position current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, items.get(position).name, Toast.LENGTH_SHORT).show();
                ((MainActivity)context).playFromList(true, position, listType);
            }
        });
    }
    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_fm_item,parent,false);
        return new HorizontalViewHolder(view);
    }
    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        public HorizontalViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.fm_name);
            imageView = itemView.findViewById(R.id.fm_image);
        }
    }
}
