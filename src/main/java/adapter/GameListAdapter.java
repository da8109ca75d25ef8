/*
 * Lists markets and routes a tap to the screen for that kind of market. Each bind decides whether
 * the market's type is "main" and shows the open and close times only in that case. The click
 * writes the type, the id and the whole BidItem into the static MarketSession, which the next
 * screen and PlayActivity read. It then starts that screen for a result, so the result returns to
 * HomeActivity under request code 1.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.MarketSession;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.ff5star.HomeActivity;
import com.zalrano.ff5star.R;
import com.zalrano.ff5star.SelectGameActivity;
import com.zalrano.ff5star.StarlineActivity;

import java.util.ArrayList;

import model.BidItem;

/**
 * A row per market on the home list: its name, and the open and close times of a "main" market.
 * A tap makes it the MarketSession's market; "main" opens SelectGameActivity, "starline" and
 * "jackpot" open StarlineActivity.
 */
public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> {

    public final ArrayList<BidItem> games;
    public final HomeActivity activity;

    public GameListAdapter(ArrayList<BidItem> games, HomeActivity activity) {
        this.games = games;
        this.activity = activity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView times;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.gameName);
            times = (TextView) view.findViewById(R.id.gameTimes);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_game_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BidItem game = games.get(position);
        boolean main = "main".equals(game.type);
        holder.name.setText(game.name);
        // A non-main row gets empty text and GONE visibility on every bind, so a recycled row that
        // last showed a main market keeps neither its times nor their space.
        holder.times.setText(main ? "Open " + game.openTime + "  |  Close " + game.closeTime : "");
        holder.times.setVisibility(main ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketSession.type = game.type;
                MarketSession.id = game.id;
                MarketSession.selection = game;
                // Any type other than "main", including an empty or unknown one, goes to
                // StarlineActivity; a null type also goes there, because the literal is on the
                // left of equals.
                Class<?> screen = "main".equals(game.type) ? SelectGameActivity.class : StarlineActivity.class;
                activity.startActivityForResult(new Intent(activity, screen), 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
