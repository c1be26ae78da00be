package uk.co.drasavan.nid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import uk.co.drasavan.nid.R;
import uk.co.drasavan.nid.models.Citizen;

/**
 * Adapter with an advert row fixed at adapter position 0; every citizen is shifted down one, so
 * list index i shows at position i + 1.
 */
public class CitizenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_ADVERT = 0;
    private static final int VIEW_ITEM = 1;

    private List<Citizen> mCitizens;
    private Context mContext;
    private OnItemClickListener listener;

    public CitizenAdapter(Context context, List<Citizen> data) {
        this.mCitizens = data;
        mContext = context;
    }

    public void replaceData(List<Citizen> data) {
        mCitizens = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class CitizenViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        TextView nameLabel;
        TextView nidLabel;
        ImageView genderImage;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview

        public CitizenViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            nameLabel = itemView.findViewById(R.id.list_item_citizen_name);
            nidLabel = itemView.findViewById(R.id.list_item_citizen_nid);
            genderImage = itemView.findViewById(R.id.list_item_citizen_gender);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdView advertView;

        public AdViewHolder(View itemView) {
            super(itemView);

            advertView = itemView.findViewById(R.id.list_item_advert_banner);
            // Each advert holder requests a fresh ad once, when it is created; rebinding a
            // recycled holder does not load another.
            AdRequest adRequest = new AdRequest.Builder().build();
            advertView.loadAd(adRequest);
        }
    }

    private Context getContext() {
        return mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the advert; all other positions are citizen rows.
        return position == 0 ? VIEW_ADVERT : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == VIEW_ADVERT) {
            View itemView = inflater.inflate(R.layout.list_item_advert, parent, false);
            holder = new AdViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.list_item_citizen, parent, false);
            holder = new CitizenViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (!(holder instanceof AdViewHolder)) {
            final CitizenViewHolder viewHolder = (CitizenViewHolder) holder;

            // Subtract one to skip the advert row: position 1 reads mCitizens index 0.
            viewHolder.nameLabel.setText(mCitizens.get(position - 1).displayName());
            viewHolder.nidLabel.setText(mCitizens.get(position - 1).nationalID);
            // A genderID of exactly "2" picks the female icon and any other value picks the male
            // one; a null genderID would throw here.
            viewHolder.genderImage.setImageResource(mCitizens.get(position - 1).genderID.equals("2") ? R.drawable.ic_gender_female : R.drawable.ic_gender_male);

            // The listener receives the list index (position - 1), not the adapter position. The
            // position is captured at bind time.
            viewHolder.itemView.setOnClickListener(v -> {
                if ((listener != null) && (position != RecyclerView.NO_POSITION)) {
                    listener.onItemClick(viewHolder.itemView, position - 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the advert, so an empty list still yields a count of 1 and shows only
        // the advert.
        return mCitizens.size() + 1;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Drops the click handler so a recycled row keeps no handler holding an old position.
        holder.itemView.setOnClickListener(null);
        super.onViewRecycled(holder);
    }
}
