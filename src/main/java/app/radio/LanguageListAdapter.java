/*
 * Shows languages with their station counts. Tapping a row opens FmListActivity with type
 * "language_fmlist", the language's id and its name in upper case as the page title. When
 * RadioHelper.country is "India" or "india", the count is hidden and the intent gets an empty
 * fm_country_name extra. Any other country, or a null country, leaves the count visible and adds
 * no country extra.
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

import model.Language;
import radio.RadioHelper;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder> {
    List<Language> items;
    Context context;
    String listType = "";
    LanguageListAdapter self;
    RequestManager glide;

    public LanguageListAdapter(Context context, List<Language> items, String listType) {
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
    public void onBindViewHolder(LanguageViewHolder holder, final int position) {

        holder.stationCountView.setText(items.get(position).stationCount + " Stations");
        // The null check comes first because equals would throw NullPointerException on a null
        // country.
        if(RadioHelper.country != null) {
            // Only these two spellings match; "INDIA" or a value with spaces keeps the count
            // visible. The count is hidden but never made visible again here, so a reused row
            // stays hidden once hidden.
            if(RadioHelper.country.equals("India") || RadioHelper.country.equals("india")) {
                holder.stationCountView.setVisibility(View.GONE);
            }
        }
        holder.nameView.setText(items.get(position).name);

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FmListActivity.class);
                intent.putExtra("type", "language_fmlist");
                // The same country test decides the intent. For India the extra is present but
                // empty; for other countries it is absent altogether.
                if(RadioHelper.country != null) {
                    if(RadioHelper.country.equals("India") || RadioHelper.country.equals("india")) {
                        intent.putExtra("fm_country_name", "");
                    }
                }
                intent.putExtra("fm_language_id", items.get(position).id);
                // A language with a null name throws NullPointerException here when its row is
                // tapped.
                intent.putExtra("page_title", items.get(position).name.toUpperCase());
                context.startActivity(intent);
            }
        };

        holder.rootView.setOnClickListener(mOnClickListener);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item,parent,false);
        return new LanguageViewHolder(view);
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView stationCountView;
        TextView nameView;
        public LanguageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            stationCountView = itemView.findViewById(R.id.fm_columncount);
            nameView = itemView.findViewById(R.id.fm_genre);
        }
    }
}
