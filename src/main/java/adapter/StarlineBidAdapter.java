/*
 * Lists the draws of a starline or jackpot market and starts game selection for an open one. Each
 * bind shows the draw's title, time range and open state, and attaches a click listener. Tapping a
 * closed draw only raises a toast. Tapping an open one wraps the draw in a new BidItem that
 * replaces MarketSession.selection before SelectGameActivity starts, so later screens treat the
 * draw as the market being played.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.MarketSession;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.ff5star.R;
import com.zalrano.ff5star.SelectGameActivity;
import com.zalrano.ff5star.StarlineActivity;

import java.util.ArrayList;

import model.BidItem;
import model.StarlineBidItem;

/**
 * A row per starline or jackpot draw: title, time range, open or closed. A tap on a playable draw
 * makes it MarketSession.selection and opens SelectGameActivity; a closed draw only toasts.
 */
public class StarlineBidAdapter extends RecyclerView.Adapter<StarlineBidAdapter.ViewHolder> {

    public final ArrayList<StarlineBidItem> draws;
    public final StarlineActivity activity;
    // The number of draws a day, as text.
    public final String noRec;

    public StarlineBidAdapter(ArrayList<StarlineBidItem> draws, StarlineActivity activity, String noRec) {
        this.draws = draws;
        this.activity = activity;
        this.noRec = noRec;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView time;
        public final TextView status;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.drawTitle);
            time = (TextView) view.findViewById(R.id.drawTime);
            status = (TextView) view.findViewById(R.id.drawStatus);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_starline_draw, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StarlineBidItem draw = draws.get(position);
        holder.title.setText(draw.title);
        holder.time.setText(draw.timeRange);
        // canPlay alone decides both this label and whether a tap goes on, so the two always
        // match.
        holder.status.setText(draw.canPlay ? "Open" : "Closed");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!draw.canPlay) {
                    Toast.makeText(activity, "Bidding is closed for " + draw.title, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The draw is copied into a BidItem, so code reading MarketSession.selection gets
                // the draw's record number as id, its title as name and its time range as
                // openTime, while the type stays the session's. For example, a draw with recordNo
                // "5" makes selection.id "5", which PlayActivity posts as game_id.
                BidItem selection = new BidItem();
                selection.id = draw.recordNo;
                selection.name = draw.title;
                selection.type = MarketSession.type;
                selection.openTime = draw.timeRange;
                selection.canPlayOpen = draw.canPlay;
                MarketSession.selection = selection;
                // The screen is started without asking for a result, unlike on the market list.
                activity.startActivity(new Intent(activity, SelectGameActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return draws.size();
    }
}
