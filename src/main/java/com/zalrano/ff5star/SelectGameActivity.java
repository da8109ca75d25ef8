/*
 * Builds two two-column grids of game choices for the market held in MarketSession.selection. The
 * open grid has four choices; the close grid has three and no Jodi. Each GameAdapter receives this
 * activity, its list, the market name and a session flag: 1 for open, 2 for close. The lists are
 * filled after the adapters are attached, and notifyDataSetChanged redraws them. A grid and its
 * heading are hidden when the selection does not allow that session, and the heading text depends
 * on MarketSession.type.
 */
package com.zalrano.ff5star;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.MarketSession;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import adapter.GameAdapter;
import model.GameItem;

public class SelectGameActivity extends AppCompatActivity {

    public TextView openNameView = null;
    public TextView closeNameView = null;
    public GameAdapter openAdapter = null;
    public GameAdapter closeAdapter = null;
    public RecyclerView openRecycler = null;
    public RecyclerView closeRecycler = null;
    public GridLayoutManager openLayoutManager = null;
    public GridLayoutManager closeLayoutManager = null;
    public String marketName = null;
    public ArrayList<GameItem> openGames = null;
    public ArrayList<GameItem> closeGames = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_game);
        getSupportActionBar().setTitle("Select Open/Close");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        openNameView = (TextView) findViewById(R.id.openName);
        closeNameView = (TextView) findViewById(R.id.closeName);

        // MarketSession.selection must already be set when this screen opens, since its name, play
        // flags and open time are read here.
        marketName = MarketSession.selection.name;

        openGames = new ArrayList<GameItem>();

        openRecycler = (RecyclerView) findViewById(R.id.recyclerOpen);
        // setHasFixedSize(true) means adapter changes do not change the RecyclerView's own size.
        // Turning off nested scrolling keeps the grid from scrolling on its own.
        openLayoutManager = new GridLayoutManager(this, 2);
        openRecycler.setHasFixedSize(true);
        openRecycler.setNestedScrollingEnabled(false);
        openRecycler.setLayoutManager(openLayoutManager);
        // The last argument tells the adapter which session it serves: 1 here for open, 2 below
        // for close.
        openAdapter = new GameAdapter(SelectGameActivity.this, openGames,
                marketName, 1);
        openRecycler.setAdapter(openAdapter);

        closeGames = new ArrayList<GameItem>();

        closeRecycler = (RecyclerView) findViewById(R.id.recyclerClose);
        closeLayoutManager = new GridLayoutManager(this, 2);
        closeRecycler.setHasFixedSize(true);
        closeRecycler.setNestedScrollingEnabled(false);
        closeRecycler.setLayoutManager(closeLayoutManager);
        closeAdapter = new GameAdapter(SelectGameActivity.this, closeGames,
                marketName, 2);
        closeRecycler.setAdapter(closeAdapter);

        // Both lists were just created empty, so clearing them changes nothing when the activity
        // is first created.
        openGames.clear();
        closeGames.clear();

        // Each GameItem holds an icon, a display label and a code. The codes used are single,
        // jodi, sp and cp, and Patti and CP Patti share one icon.
        openGames.add(new GameItem(R.drawable.cards_spade_icon, "Single",
                "single"));
        openGames.add(new GameItem(R.drawable.jodi, "Jodi",
                "jodi"));
        openGames.add(new GameItem(R.drawable.patti, "Patti",
                "sp"));
        openGames.add(new GameItem(R.drawable.patti, "CP Patti",
                "cp"));

        closeGames.add(new GameItem(R.drawable.cards_spade_icon, "Single",
                "single"));
        closeGames.add(new GameItem(R.drawable.patti, "Patti",
                "sp"));
        closeGames.add(new GameItem(R.drawable.patti, "CP Patti",
                "cp"));

        // The items were added after the adapters were attached, so each adapter must be told its
        // data changed before the grids show them.
        openAdapter.notifyDataSetChanged();
        closeAdapter.notifyDataSetChanged();


        // View.GONE takes the heading and grid out of the layout. A market closed for open play
        // shows only the close section, and if both flags are false, neither section is shown.
        if (!MarketSession.selection.canPlayOpen) {
            openNameView.setVisibility(View.GONE);
            openRecycler.setVisibility(View.GONE);
        }
        if (!MarketSession.selection.canPlayClose) {
            closeNameView.setVisibility(View.GONE);
            closeRecycler.setVisibility(View.GONE);
        }
        closeRecycler.setAdapter(closeAdapter);

        // For type main, each heading is the market name followed by Open or Close, e.g. "X Open".
        // For any other type, both headings show displayName, the market name, and
        // selection.openTime in brackets on a second line.
        if (MarketSession.type.equals("main")) {
            openNameView.setText(marketName + " Open");
            closeNameView.setText(marketName + " Close");
        } else {
            closeNameView.setText(MarketSession.displayName + " " + marketName + " \n("
                    + MarketSession.selection.openTime + ")");
            openNameView.setText(MarketSession.displayName + " " + marketName + " \n("
                    + MarketSession.selection.openTime + ")");
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
