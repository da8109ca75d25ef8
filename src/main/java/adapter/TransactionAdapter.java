/*
 * Shows wallet transactions, one row_transaction per HistoryItem. The holder finds its four text
 * views once, and each bind writes the item's remark, date, points and extra into them. It uses
 * the same HistoryItem type as HistoryAdapter, but it reads remark, which that adapter ignores,
 * and shows extra as a balance rather than a status.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.ff5star.R;

import java.util.ArrayList;

import model.HistoryItem;

/**
 * A row per transaction: remark, date, points and the balance after it (HistoryItem.extra).
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    public final ArrayList<HistoryItem> items;

    public TransactionAdapter(ArrayList<HistoryItem> items) {
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView remark;
        public final TextView date;
        public final TextView points;
        public final TextView balance;

        public ViewHolder(View view) {
            super(view);
            remark = (TextView) view.findViewById(R.id.transactionRemark);
            date = (TextView) view.findViewById(R.id.transactionDate);
            points = (TextView) view.findViewById(R.id.transactionPoints);
            balance = (TextView) view.findViewById(R.id.transactionBalance);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryItem item = items.get(position);
        holder.remark.setText(item.remark);
        holder.date.setText(item.date);
        holder.points.setText(item.points);
        // Every view is set on every bind, so a recycled row never shows a previous transaction's
        // values.
        holder.balance.setText(item.extra);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
