/*
 * Shows deposit and withdraw records, one row_history per HistoryItem. The holder caches the date,
 * points and status views, and each bind copies one item's fields into them. Unlike the other
 * adapters, it inflates rows with the Activity passed in rather than with the parent's context.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.ff5star.R;

import java.util.ArrayList;

import model.HistoryItem;

/**
 * A row per deposit or withdraw request: date, points and status (HistoryItem.extra).
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    public final ArrayList<HistoryItem> items;
    public final Activity activity;

    public HistoryAdapter(ArrayList<HistoryItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView date;
        public final TextView points;
        public final TextView status;

        public ViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.historyDate);
            points = (TextView) view.findViewById(R.id.historyPoints);
            status = (TextView) view.findViewById(R.id.historyStatus);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryItem item = items.get(position);
        holder.date.setText(item.date);
        holder.points.setText(item.points);
        // The status comes from extra, the same field that TransactionAdapter shows as a balance,
        // so its meaning depends on which list the item was built for.
        holder.status.setText(item.extra);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
