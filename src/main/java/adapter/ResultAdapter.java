/*
 * Shows results as a mix of header items and cell items in one RecyclerView. getItemViewType maps
 * each item's header flag to type 1 or 0, and onCreateViewHolder picks the layout from that type.
 * onBindViewHolder checks the flag again and fills only the views that the chosen layout has.
 * Because the type and the bind both follow item.header, a header item is never bound into a cell
 * holder, nor a cell into a header holder.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.ff5star.R;

import java.util.ArrayList;

import model.ResultItem;

/**
 * Result rows on DisplayResultActivity's 8-column grid: a header (view type 1) shows a date across
 * the row; every other item (view type 0) is one cell with its label, pattern and digit.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

    public final ArrayList<ResultItem> results;

    public ResultAdapter(ArrayList<ResultItem> results) {
        this.results = results;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Only the date is set on a header; the other three are null there.
        public final TextView date;
        public final TextView label;
        public final TextView pattern;
        public final TextView digit;

        public ViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.resultDate);
            label = (TextView) view.findViewById(R.id.resultLabel);
            pattern = (TextView) view.findViewById(R.id.resultPattern);
            digit = (TextView) view.findViewById(R.id.resultDigit);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, items [header, cell, cell] give types 1, 0, 0, so the first uses
        // row_result_header and the other two use row_result.
        return results.get(position).header ? 1 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.row_result_header : R.layout.row_result;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResultItem item = results.get(position);
        // This branch must agree with getItemViewType, since setting label on a header holder
        // would reach a null view.
        if (item.header) {
            holder.date.setText(item.date);
        } else {
            holder.label.setText(item.label);
            holder.pattern.setText(item.pattern);
            holder.digit.setText(item.digit);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }
}
