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
import uk.co.drasavan.nid.managers.FamilyManager;
import uk.co.drasavan.nid.networking.models.ResultResponse;

/**
 * Same scheme as CitizenAdapter: the advert sits at position 0 and families follow, each one
 * position after its list index.
 */
public class FamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_ADVERT = 0;
    private static final int VIEW_ITEM = 1;

    /**
     * Snapshot taken from FamilyManager when the adapter is built; later changes show only after
     * replaceData().
     */
    private List<ResultResponse> mFamilies = FamilyManager.families();;
    private Context mContext;
    private OnItemClickListener listener;

    public FamilyAdapter(Context context) {
        mContext = context;
    }

    /**
     * Re-reads the list from FamilyManager instead of taking one from the caller, then redraws
     * every row.
     */
    public void replaceData() {
        mFamilies = FamilyManager.families();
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
    public class FamilyViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        TextView nameLabel;
        ImageView genderImage;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview

        public FamilyViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            nameLabel = itemView.findViewById(R.id.list_item_citizen_name);
            genderImage = itemView.findViewById(R.id.list_item_citizen_gender);
            // Reuses the citizen row layout, but family rows show no national ID, so that label is
            // removed from layout.
            itemView.findViewById(R.id.list_item_citizen_nid).setVisibility(View.GONE);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdView advertView;

        public AdViewHolder(View itemView) {
            super(itemView);

            advertView = itemView.findViewById(R.id.list_item_advert_banner);
            AdRequest adRequest = new AdRequest.Builder().build();
            advertView.loadAd(adRequest);
        }
    }

    private Context getContext() {
        return mContext;
    }

    @Override
    public int getItemViewType(int position) {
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
            holder = new FamilyViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (!(holder instanceof AdViewHolder)) {
            final FamilyViewHolder viewHolder = (FamilyViewHolder) holder;

            // The family's statusCode is shown as the row title; subtracting one skips the advert
            // row.
            viewHolder.nameLabel.setText(mFamilies.get(position - 1).statusCode);
            viewHolder.genderImage.setImageResource(R.drawable.ic_gender_family);

            // The listener receives the family list index, not the adapter position.
            viewHolder.itemView.setOnClickListener(v -> {
                if ((listener != null) && (position != RecyclerView.NO_POSITION)) {
                    listener.onItemClick(viewHolder.itemView, position - 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the advert, so an empty family list still gives a count of 1.
        return mFamilies.size() + 1;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clears the handler so a recycled row keeps no handler holding an old position.
        holder.itemView.setOnClickListener(null);
        super.onViewRecycled(holder);
    }
}
