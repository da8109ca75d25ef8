/*
 * Lists the games of one market and starts play for the one tapped. Binding sets each cell's icon
 * and name and attaches a click listener. The click writes the game code and this adapter's
 * session into the static MarketSession, then starts PlayActivity with the market and game names
 * as extras. PlayActivity reads both the static fields and the extras, so the static writes must
 * come before startActivity.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.MarketSession;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.ff5star.PlayActivity;
import com.zalrano.ff5star.R;

import java.util.ArrayList;

import model.GameItem;

/**
 * A grid cell per game on SelectGameActivity. A tap stores the game code and the session (1 open,
 * 2 close) in MarketSession and opens PlayActivity.
 */
public class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {

    public final Activity activity;
    public final ArrayList<GameItem> games;
    public final String marketName;
    /**
     * The session number shared by every cell of this adapter; it is stored as text when a cell is
     * tapped, so 2 becomes "2".
     */
    public final int session;

    public GameAdapter(Activity activity, ArrayList<GameItem> games, String marketName, int session) {
        this.activity = activity;
        this.games = games;
        this.marketName = marketName;
        this.session = session;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.gameIcon);
            name = (TextView) view.findViewById(R.id.gameName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so that the click listener made below captures this row's game; each bind sets a
        // fresh listener, replacing the one a recycled holder had.
        final GameItem game = games.get(position);
        holder.icon.setImageResource(game.icon);
        holder.name.setText(game.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketSession.gameCode = game.code;
                // Concatenating with "" turns the int into text, for example 1 into "1", the form
                // PlayActivity compares against "2".
                MarketSession.session = "" + session;
                Intent intent = new Intent(activity, PlayActivity.class);
                intent.putExtra("market", marketName);
                intent.putExtra("game", game.name);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
