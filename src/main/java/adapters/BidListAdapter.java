/*
 * Lists markets for either the bids screen or the results screen; mode makes that choice once for
 * the whole adapter. A tap passes only the item's type and id as extras, so the target screen
 * works from those two values and not from MarketSession.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.ff5star.DisplayBidsActivity;
import com.zalrano.ff5star.DisplayResultActivity;
import com.zalrano.ff5star.R;

import java.util.ArrayList;

import model.BidItem;

/**
 * A row per market, starline or jackpot. A tap opens the market's bids (mode 1, My Bids) or its
 * results (mode 0, Results), passing the item's type and id as the extras "type" and "id".
 */
public class BidListAdapter extends RecyclerView.Adapter<BidListAdapter.ViewHolder> {

    public final ArrayList<BidItem> items;
    public final Activity activity;
    // 1 opens DisplayBidsActivity, 0 opens DisplayResultActivity.
    public final int mode;

    public BidListAdapter(ArrayList<BidItem> items, Activity activity, int mode) {
        this.items = items;
        this.activity = activity;
        this.mode = mode;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.marketName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bid_market, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so that the listener captures this row's item; each bind sets a fresh listener,
        // replacing the one a recycled holder had.
        final BidItem item = items.get(position);
        holder.name.setText(item.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, mode 1 starts DisplayBidsActivity, while mode 0, or any other value
                // such as 2, starts DisplayResultActivity.
                Intent intent = new Intent(activity, mode == 1 ? DisplayBidsActivity.class : DisplayResultActivity.class);
                intent.putExtra("type", item.type);
                intent.putExtra("id", item.id);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
