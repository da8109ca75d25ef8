/*
 * The main screen after login. onCreate wires the drawer, the bottom bar, the four quick-action
 * tiles and swipe-to-refresh. It also re-sends the push token when that token has changed, and
 * fills the banner slider and marquee from saved preferences. loadTodayLotteries fetches the day's
 * games, first from onCreateOptionsMenu and again on each swipe. Its response updates the shared
 * AppConfig numbers and points, the user object and the game list. refreshUserHeader then copies
 * the points and the user details into the toolbar and the drawer. onResume and onPause start and
 * stop a Timer that advances the banners.
 */
package com.zalrano.ff5star;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import adapter.BannerAdapter;
import adapter.GameListAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;

import app.callback.CreditRequestClickListener;
import app.callback.DebitRequestClickListener;
import app.callback.FcmTokenCallback;
import app.callback.HelpLineClickListener;
import app.callback.HomeActivityHolder;
import app.callback.MyBidsClickListener;

import com.zalrano.ff5star.helpers.Ff5starApp;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import config.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import model.BidItem;

import api.ApiClient;
import common.PushTokenStore;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    public static final int NO_RESULT = 0;
    public Menu optionsMenu;
    public SwipeRefreshLayout swipeRefresh;
    public TextView userNameText,userMobileText;
    public ProgressDialog progressDialog;
    public RecyclerView gamesList;
    public ArrayList<BidItem> games;
    public BottomNavigationView bottomNav;
    public ViewPager bannerPager;
    public TextView marqueeView;
    public JsonObject user;
    public LinearLayout cashLayout,withdrawLayout,historyLayout,supportLayout;

    /**
     * Replaced on every onResume, because a Timer that has been cancelled cannot schedule new
     * tasks.
     */
    public Timer bannerTimer = new Timer();
    /**
     * Banner URLs parsed from the "main_banner" preference. BannerSlideTask uses their count to
     * decide when to wrap back to the first banner.
     */
    public final ArrayList bannerUrls = new ArrayList();

    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is already closed does back leave
        // the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiprefresh_layout);

        gamesList = (RecyclerView) findViewById(R.id.chat_list_view);

        bottomNav = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        bannerPager = (ViewPager) findViewById(R.id.page_slider);
        marqueeView = (TextView)findViewById(R.id.marqueeText);

        cashLayout = (LinearLayout) findViewById(R.id.layoutCash);
        withdrawLayout = (LinearLayout) findViewById(R.id.layoutWithdraw);
        historyLayout = (LinearLayout) findViewById(R.id.layoutHistory);
        supportLayout = (LinearLayout) findViewById(R.id.layoutSupport);


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.home_drawer_open, R.string.home_drawer_close
        );
        drawer.addDrawerListener(toggle);
        // Sync the toggle's indicator with the current state of the start drawer
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        gamesList.setLayoutManager(linearLayoutManager);


        swipeRefresh.setOnRefreshListener(new
                                                  SwipeRefreshLayout.OnRefreshListener() {
                                                      public void onRefresh() {
                                                          loadTodayLotteries();
                                                      }
                                                  }
        );


        // Each tile hands its click to a listener class that is given this activity.
        cashLayout.setOnClickListener(new CreditRequestClickListener(this));
        historyLayout.setOnClickListener(new MyBidsClickListener(this));
        withdrawLayout.setOnClickListener(new DebitRequestClickListener(this));
        supportLayout.setOnClickListener(new HelpLineClickListener(this));


        bottomNav.setOnItemSelectedListener(new HomeActivityHolder(this));

        String token = PushTokenStore.getToken(getApplicationContext());
        String userid = PushTokenStore.getUserId(getApplicationContext());

        String tokenOld = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("fcm_token2", "");


        // The token is re-sent only when the token and the user id are both non-empty and the
        // token differs from the saved "fcm_token2" value. An unchanged token therefore sends
        // nothing.
        if(token.length()!=0 && userid.length()!=0 && !token.equals(tokenOld)){

            Log.d("Satta","In place Method");
            ApiClient api = Ff5starApp.getApi();
            HashMap params = new HashMap();
            params.put("fcm_id",  PushTokenStore.getToken(HomeActivity.this));
            Call<JsonObject> call = api.post("api/user/fcm_update",params);

            // The reply is handled by FcmTokenCallback, which is given this activity.
            call.enqueue(new FcmTokenCallback(HomeActivity.this));

        }

        String bannerURls = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("main_banner", "");
        // The preference must be longer than one character. A value of "a,b" yields two banner
        // URLs, and an empty preference yields none, so the adapter gets an empty list.
        if(bannerURls.length() > 1) {
            this.bannerUrls.addAll(Arrays.asList(bannerURls.split(",")));
        }
        BannerAdapter bannerAdapter = new BannerAdapter(getApplicationContext(),bannerUrls);
        bannerPager.setAdapter(bannerAdapter);

        String marqueText = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("banner_marque", "");
        // The trailing spaces pad the end of the text, and setSelected(true) is what lets a
        // marquee TextView start scrolling.
        marqueeView.setText(marqueText+"                             ");
        marqueeView.setSelected(true);

    }



    /**
     * Removes the saved login keys, clears the Retrofit instance that Ff5starApp holds, then opens
     * LoginActivity and finishes this screen.
     */
    public final void logout(){

        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor Ed=sp.edit();
        Ed.remove("user_id");
        Ed.remove("username");
        Ed.remove("email");
        Ed.remove("mobile");
        Ed.remove("api_token");
        // commit writes synchronously, so the keys are already gone when LoginActivity starts.
        Ed.commit();

        Toast.makeText(getApplicationContext(),"Logout successfully", Toast.LENGTH_SHORT).show();

        Ff5starApp.retrofit = null;

        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finish();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request or result code, returning from a screen started for a result
        // refreshes the points and the user header.
        refreshUserHeader();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        this.optionsMenu = menu;

        // The first load is started here rather than in onCreate. That way the toolbar menu
        // holding action_points exists by the time refreshUserHeader runs after the response.
        loadTodayLotteries();

        return true;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The points item consumes the tap and does nothing else.
        if (id == R.id.action_points) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer menu: opens the screen picked, or logs out, then closes the drawer.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Class<?> screen = null;
        if (id == R.id.nav_profile) {
            screen = ProfileActivity.class;
        } else if (id == R.id.nav_bank) {
            screen = BankAccountActivity.class;
        } else if (id == R.id.nav_transactions) {
            screen = TransactionsActivity.class;
        } else if (id == R.id.nav_deposit_history) {
            screen = DepositHistoryActivity.class;
        } else if (id == R.id.nav_withdraw_history) {
            screen = WithdrawHistoryActivity.class;
        } else if (id == R.id.nav_results) {
            screen = ResultsActivity.class;
        } else if (id == R.id.nav_game_rates) {
            screen = GameRateActivity.class;
        } else if (id == R.id.nav_how_to_play) {
            screen = HowToPlayActivity.class;
        } else if (id == R.id.nav_notifications) {
            screen = NotificationsActivity.class;
        } else if (id == R.id.nav_change_password) {
            screen = ChangePwdActivity.class;
        } else if (id == R.id.nav_logout) {
            // Logout finishes this activity, but the drawer is still closed below.
            logout();
        }
        if (screen != null) {
            startActivity(new Intent(getApplicationContext(), screen));
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public final void onPause() {
        super.onPause();
        Log.d("Satta","in pause ");
        bannerTimer.cancel();
    }

    @Override
    public final void onResume() {
        super.onResume();

        Log.d("Satta","in resume");

        // optionsMenu is null until onCreateOptionsMenu has run, so the first resume can skip
        // this. Item 0 shows the points prefixed with the rupee sign.
        if (this.optionsMenu != null) {
            MenuItem item = optionsMenu.getItem(0);
            if (item != null) {
                item.setTitle("\u20b9 " + AppConfig.points);
            }
        }

        // Any running timer is cancelled before a new one is made. The first slide comes after 2
        // seconds, then one every 10 seconds, until onPause cancels it.
        bannerTimer.cancel();
        bannerTimer =new Timer();
        bannerTimer.scheduleAtFixedRate(new BannerSlideTask(), 2000, 10000);
    }




    /**
     * Shows a blocking progress dialog and posts the push token to the today's-lottery endpoint.
     * Both onCreateOptionsMenu and the swipe refresh call this, and each call assigns a fresh
     * dialog to progressDialog.
     */
    public final void loadTodayLotteries() {

        progressDialog= new ProgressDialog(HomeActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("Satta","In place Method");

        ApiClient api = Ff5starApp.getApi();
        HashMap params = new HashMap();
        params.put("fcm_id",  PushTokenStore.getToken(HomeActivity.this));

        Call<JsonObject> call = api.post("api/getlotteryfortoday",params);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A non-2xx reply skips the parsing, but the dialog, the spinner and the header
                // are still handled below.
                if (response.isSuccessful()) {
                    JsonArray jsonLotteries;
                    Log.d("Satta","Responce");
                    JsonObject bodyResponce = response.body();
                    Log.d("Satta","Responce:success");

                    // The list is rebuilt from scratch on each load. A reply whose status is not
                    // "success" sets no adapter, so the list on screen keeps its earlier items.
                    games = new ArrayList();

                    if ((bodyResponce.get("status").getAsString()).equals("success")) {


                        // Fields sent as JSON null are left alone. The contact and WhatsApp values
                        // overwrite the AppConfig statics that HelpLineActivity reads.
                        if(!(bodyResponce.get("contact") instanceof JsonNull))
                        {
                            AppConfig.contactNumber = bodyResponce.get("contact").getAsString();
                        }

                        if(!(bodyResponce.get("whatsapp") instanceof JsonNull))
                        {
                            AppConfig.whatsappNumber = bodyResponce.get("whatsapp").getAsString();
                        }

                        // The list order is starline, then starline2 (both typed "starline"), then
                        // jackpot, then each market typed "main". If every field is present and
                        // there are 2 markets, the list has 5 items.
                        if(!(bodyResponce.get("starline") instanceof JsonNull))
                        {
                            JsonObject starline =  (JsonObject)bodyResponce.get("starline").getAsJsonObject();

                            BidItem item1=new BidItem();
                            item1.id = starline.get("id").getAsString();
                            item1.name = starline.get("name").getAsString();
                            item1.type = "starline";

                            games.add(item1);
                        }

                        if(!(bodyResponce.get("starline2") instanceof JsonNull))
                        {
                            JsonObject starline =  (JsonObject)bodyResponce.get("starline2").getAsJsonObject();

                            BidItem item1 = new BidItem();
                            item1.id = starline.get("id").getAsString();
                            item1.name = starline.get("name").getAsString();
                            item1.type = "starline";

                            games.add(item1);
                        }

                        if(!(bodyResponce.get("jackpot") instanceof JsonNull))
                        {
                            JsonObject jackpot =  (JsonObject)bodyResponce.get("jackpot").getAsJsonObject();

                            BidItem item1=new BidItem();
                            item1.id = jackpot.get("id").getAsString();
                            item1.name = jackpot.get("name").getAsString();
                            item1.type = "jackpot";

                            games.add(item1);
                        }

                        if(!(bodyResponce.get("markets") instanceof JsonNull)) {
                            jsonLotteries = bodyResponce.get("markets").getAsJsonArray();

                            for (int x = 0; x < jsonLotteries.size(); x++) {
                                JsonObject object = (JsonObject) jsonLotteries.get(x).getAsJsonObject();

                                BidItem item=new BidItem();
                                item.id = object.get("id").getAsString();
                                item.name = object.get("name").getAsString();
                                item.type = "main";



                                object.get("status").getAsInt();

                                // Only market items get the open/close play flags and times.
                                // Starline and jackpot items do not have these fields set.
                                item.canPlayOpen = object.get("can_play_open").getAsBoolean();
                                item.openTime = object.get("open_time").getAsString();
                                item.canPlayClose = object.get("can_play_close").getAsBoolean();
                                item.closeTime = object.get("close_time").getAsString();

                                games.add(item);
                            }
                        }

                        if(!(bodyResponce.get("user") instanceof JsonNull)) {



                            JsonObject userResponse = (JsonObject) bodyResponce.get("user").getAsJsonObject();

                            user = userResponse;

                            // A user status of 0 triggers logout, which finishes this screen.
                            if(user.get("status").getAsInt()==0){
                                logout();
                            }

                            // The points are stored in AppConfig, where onResume and
                            // refreshUserHeader read them.
                            AppConfig.points = user.get("points").getAsInt();

                        }

                        GameListAdapter gameListAdapter = new GameListAdapter(games,HomeActivity.this);
                        gamesList.setAdapter(gameListAdapter);
                    }
                    else {
                        Log.d("Satta","onFailure");
                    }

                }
                // This runs after any HTTP response, successful or not, so the dialog and the
                // refresh spinner always stop.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                swipeRefresh.setRefreshing(false);

                // The header is refreshed after every response, so new points and user details
                // appear as soon as they are parsed.
                refreshUserHeader();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the user sees a toast and the spinners stop, but the header
                // is not refreshed.
                Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                Log.d("Satta", "onFailure" + t.getMessage());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                swipeRefresh.setRefreshing(false);
            }
        });

    }

    /**
     * Makes the points action visible and writes AppConfig.points into its txtpoints view. The
     * drawer's name and mobile fields are filled only once user has been loaded. If the toolbar
     * has no txtpoints view, nothing is written.
     */
    public final void refreshUserHeader()
    {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        menu.findItem(R.id.action_points).setVisible(true);

        TextView textView = (TextView) toolbar.findViewById(R.id.txtpoints);
        userNameText = (TextView)navigationView.findViewById(R.id.textViewName);
        userMobileText = (TextView)navigationView.findViewById(R.id.textViewMobile);

        if(textView != null) {

            textView.setText("" + AppConfig.points);


            if(user != null) {
                userNameText.setText(user.get("name").getAsString());
                userMobileText.setText(user.get("mobile").getAsString());
            }
        }
    }

    // Advances the banner slider, wrapping back to the first banner after the last
    public final class BannerSlideTask extends TimerTask {
        @Override
        public final void run() {
            Runnable slider = new Runnable() {
                @Override
                public final void run() {
                    // With 3 banners, positions 0 and 1 step forward and position 2 wraps to 0.
                    // With no banners the size check fails, so the slider is set to 0.
                    if (bannerPager.getCurrentItem() < bannerUrls.size() - 1) {
                        bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                    } else {
                        bannerPager.setCurrentItem(0);
                    }
                }
            };
            // TimerTask runs on the Timer's own thread, so the pager change is posted to the UI
            // thread.
            HomeActivity.this.runOnUiThread(slider);
        }
    }
}
