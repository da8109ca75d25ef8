/*
 * Shows Bid objects in a RecyclerView. onCreateViewHolder inflates row_bid, and the ViewHolder
 * looks up its four text views once. onBindViewHolder then copies one Bid's fields into those
 * views by position. The adapter keeps the caller's own list, so changes to it appear only after
 * the caller notifies the adapter.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.ff5star.R;

import java.util.ArrayList;

import model.Bid;

/**
 * A row per placed bid: the number, the date, the points staked and the points won.
 */
public class BidAdapter extends RecyclerView.Adapter<BidAdapter.ViewHolder> {

    public final ArrayList<Bid> bids;

    public BidAdapter(ArrayList<Bid> bids) {
        this.bids = bids;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView number;
        public final TextView date;
        public final TextView points;
        public final TextView winPoints;

        public ViewHolder(View view) {
            super(view);
            // The views are found once per holder, so a recycled row skips these lookups on every
            // bind.
            number = (TextView) view.findViewById(R.id.bidNumber);
            date = (TextView) view.findViewById(R.id.bidDate);
            points = (TextView) view.findViewById(R.id.bidPoints);
            winPoints = (TextView) view.findViewById(R.id.bidWinPoints);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every field is set on every bind, so a recycled row never keeps text from the bid it
        // showed before.
        Bid bid = bids.get(position);
        holder.number.setText(bid.number);
        holder.date.setText(bid.createdAt);
        holder.points.setText(bid.points);
        holder.winPoints.setText(bid.winPoints);
    }

    @Override
    public int getItemCount() {
        return bids.size();
    }
}
