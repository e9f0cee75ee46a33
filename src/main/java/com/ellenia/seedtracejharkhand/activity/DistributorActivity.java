/*
 * Runs the distributor's main screen: a navigation drawer, a custom toolbar title and subtitle,
 * and a nav host whose destinations are picked from two menus. One is the drawer's own menu and
 * the other is a list in the drawer header. The login type stored in the session decides the
 * header text, the toolbar text, the start destination and whether location is read. Network
 * replies come back through callback: a roles reply can lead to a user request, and the user reply
 * is saved to the session and shown in the header.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.adapter.MenuAdapter;
import com.ellenia.seedtracejharkhand.models.Menu;
import com.ellenia.seedtracejharkhand.models.Roles;
import com.ellenia.seedtracejharkhand.models.User;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.Common;
import com.ellenia.seedtracejharkhand.utils.GpsTracker;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import retrofit2.Call;

/**
 * Network replies arrive through callback, which tells them apart by the request number that was
 * passed to GetResult.execute.
 */
public class DistributorActivity extends Base implements View.OnClickListener, GetResult.MyListener {

    /**
     * Request numbers that are handed to GetResult.execute and returned in callback, to tell the
     * roles reply from the user reply.
     */
    private static final int CALL_ROLES = 2, CALL_USER= 3;

    private LinearLayout profileLayout;
    /**
     * Read from the session once in onCreate. The value 2 gives the seed-first layout and skips
     * the location lookup; any other value shows the distribution screens and reads location.
     */
    private int type;
    private AppBarConfiguration mAppBarConfiguration;
    private DrawerLayout drawer;
    private TextView txtUserName, txtUserEmail;
    private SessionManager sessionManager;
    private ImageView userImageView;
    /**
     * Filled only by callback from a user reply. onCreate declares a local of the same name, so
     * this field stays null until that reply arrives.
     */
    User user=null;
    Roles roles=null;
    private GpsTracker gpsTracker;
    private ImageView btnCloseSideMenu;
    private RecyclerView rvMenu;
    /**
     * Assigned near the end of onCreate, after both menus' click listeners are registered; the
     * listeners only read it when tapped, which is after onCreate has finished.
     */
    private NavController navController;
    private TextView titleToolbar, subTitleToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        type = new SessionManager(DistributorActivity.this).getLoginType();

        sessionManager = new SessionManager(DistributorActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);


        userImageView = navigationView.getHeaderView(0).findViewById(R.id.userImageView);
        txtUserName = navigationView.getHeaderView(0).findViewById(R.id.txtUserName);
        txtUserEmail = navigationView.getHeaderView(0).findViewById(R.id.txtUserEmail);
        btnCloseSideMenu = navigationView.getHeaderView(0).findViewById(R.id.btn_close);
        titleToolbar = toolbar.findViewById(R.id.title_toolbar);
        subTitleToolbar = toolbar.findViewById(R.id.title_subToolbar);
        rvMenu = navigationView.getHeaderView(0).findViewById(R.id.rv_menu);

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {


                    // This method will trigger on item Click of navigation menu
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {

                        // Closing drawer on item click
                        drawer.close();

                        // Check to see which item was clicked and perform appropriate action
                        switch (item.getItemId()) {
                            // The custom toolbar TextViews are not bound to the destination, so
                            // each case sets the title and subtitle by hand next to its navigate
                            // call.
                            case R.id.nav_home:
                                titleToolbar.setText(getResources().getString(R.string.menu_initiate_distribution));
                                subTitleToolbar.setText(getResources().getString(R.string.sub_tit_available_seed));
                                navController.navigate(R.id.nav_home);
                                break;
                            case R.id.nav_seed:
                                navController.navigate(R.id.nav_seed);

                                titleToolbar.setText(getResources().getString(R.string.seed));
                                subTitleToolbar.setText(getResources().getString(R.string.sub_tit_seed));
                                break;

                            case R.id.nav_history:
                                titleToolbar.setText(getResources().getString(R.string.menu_distribution_history));
                                subTitleToolbar.setText(getResources().getString(R.string.sub_tit_distribution_history));
                                navController.navigate(R.id.nav_history);
                                break;

                            // Starts the ZXing scanner instead of a destination; the scan comes
                            // back through onActivityResult.
                            case R.id.nav_qrcode:
                                IntentIntegrator intentIntegrator = new IntentIntegrator(DistributorActivity.this);
                                intentIntegrator.initiateScan();
                                break;
                            case R.id.nav_setting:
                                titleToolbar.setText(getResources().getString(R.string.setting));
                                subTitleToolbar.setText(getResources().getString(R.string.sub_tit_setting));
                                navController.navigate(R.id.nav_setting);
                                break;


                            case R.id.nav_logout:{

                                // The session is cleared only when the dialog is confirmed;
                                // onClickNo leaves the session and the screen unchanged.
                                Common.confirmationDialog(DistributorActivity.this,
                                        getResources().getString(R.string.title_logout),
                                        getResources().getString(R.string.logout_message),
                                        new Common.DialogCallBack() {
                                            @Override
                                            public void onClickYes() {
                                                new SessionManager(DistributorActivity.this).logoutUser();
                                                Intent intent = new Intent(DistributorActivity.this, WelcomeActivity.class);
                                                // NEW_TASK together with CLEAR_TASK empties the back
                                                // stack, so Back from the welcome screen cannot
                                                // return to this signed-out screen.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onClickNo() {

                                            }
                                        });
                            }
                            break;
                        }

                        // Returning false stops NavigationView from marking the tapped item as
                        // selected; navigation has already been done by hand above.
                        return false;
                    }
                });

        // Positions 1 to 8 match the header list built by Menu.menuItems. Cases 1 to 6 repeat the
        // drawer menu's actions, 7 and 8 open activities outside the nav graph, and any other
        // position only closes the drawer.
        MenuAdapter menuAdapter = new MenuAdapter(Menu.menuItems(this), position -> {
            drawer.close();
            switch (position) {
                case 1:
                    titleToolbar.setText(getResources().getString(R.string.menu_initiate_distribution));
                    subTitleToolbar.setText(getResources().getString(R.string.sub_tit_available_seed));
                    navController.navigate(R.id.nav_home);
                    break;

                case 2:
                    titleToolbar.setText(getResources().getString(R.string.menu_distribution_history));
                    subTitleToolbar.setText(getResources().getString(R.string.sub_tit_distribution_history));
                    navController.navigate(R.id.nav_history);
                    break;

                case 3:
                    navController.navigate(R.id.nav_seed);

                    titleToolbar.setText(getResources().getString(R.string.seed));
                    subTitleToolbar.setText(getResources().getString(R.string.sub_tit_seed));
                    break;

                case 4:
                    IntentIntegrator intentIntegrator = new IntentIntegrator(DistributorActivity.this);
                    intentIntegrator.initiateScan();
                    break;

                case 5:
                    titleToolbar.setText(getResources().getString(R.string.setting));
                    subTitleToolbar.setText(getResources().getString(R.string.sub_tit_setting));
                    navController.navigate(R.id.nav_setting);
                    break;

                case 6:
                    Common.confirmationDialog(DistributorActivity.this,
                            getResources().getString(R.string.title_logout),
                            getResources().getString(R.string.logout_message),
                            new Common.DialogCallBack() {
                                @Override
                                public void onClickYes() {
                                    new SessionManager(DistributorActivity.this).logoutUser();
                                    Intent intent = new Intent(DistributorActivity.this, WelcomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickNo() {

                                }
                            });
                    break;

                case 7:
                    startActivity(new Intent(DistributorActivity.this, FarmerRegisterActivity.class));
                    break;

                case 8:
                    Intent intent = new Intent(DistributorActivity.this, ForgotActivity.class);
                    intent.putExtra("isCome", "Reset");
                    startActivity(intent);
                    break;
            }
        });

        rvMenu.setAdapter(menuAdapter);


        btnCloseSideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.close();
            }
        });

        // These locals hide the fields of the same names. The header below uses the stored user,
        // while the sessionManager field set earlier is the one the other methods use.
        SessionManager sessionManager = new SessionManager(this);
        User user = sessionManager.getUserDetails();
        profileLayout = navigationView.getHeaderView(0).findViewById(R.id.profile_layout);
        profileLayout.setOnClickListener(this);
        navigationView.getMenu();

        // Type 2 shows the stored username with an empty email line and opens on the seed titles.
        // This path calls getUsername on the stored user, so it relies on user details having been
        // saved to the session before.
        if (type == 2) {
            txtUserEmail.setText("");
            txtUserName.setText(user.getUsername());

            userImageView.setImageDrawable(getResources().getDrawable(R.drawable.user_image));
            titleToolbar.setText(getResources().getString(R.string.seed));
            subTitleToolbar.setText(getResources().getString(R.string.sub_tit_seed));
        } else {

            // Other login types show a name and an id read straight from session fields.
            txtUserName.setText(sessionManager.getUserName());
            txtUserEmail.setText(sessionManager.getUserId());
            userImageView.setImageDrawable(getResources().getDrawable(R.drawable.user_image));

            titleToolbar.setText(getResources().getString(R.string.menu_initiate_distribution));
            subTitleToolbar.setText(getResources().getString(R.string.sub_tit_available_seed));
        }

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_seed, R.id.nav_history, R.id.nav_qrcode, R.id.nav_setting)
                .setDrawerLayout(drawer)
                .build();
        // The host fragment's controller already holds the graph from the layout; for type 2 the
        // code below replaces it.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        // Re-inflates the same graph with nav_seed as its start, so the back stack of type 2 is
        // rooted at the seed screen rather than at the graph's own start.
        if (type == 2) {
            NavGraph navGraph = navController.getNavInflater().inflate(R.navigation.mobile_navigation);
            navGraph.setStartDestination(R.id.nav_seed);
            navController.setGraph(navGraph);

        }
        // Binds the action bar to destination changes. Destinations listed in mAppBarConfiguration
        // count as top level, so they show the drawer icon instead of an up arrow.
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);

        // getLocation runs straight after the request without waiting for the user's answer. If
        // permission is granted later, onRequestPermissionsResult calls it again.
        if (type != 2) {
            getPermission();

            getLocation();
        }
    }

    /**
     * Asks for fine location only when it is not already granted. Request code 101 is the one
     * matched in onRequestPermissionsResult.
     */
    private void getPermission() {

        try {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(DistributorActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101:
                // An empty grantResults means the request was interrupted. Only an explicit grant
                // of the single requested permission leads to a new location read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    getLocation();
                }

        }
    }

    /**
     * Reads one fix from a new GpsTracker and stores the latitude and longitude as strings in the
     * session, so 23.34 is saved as "23.34". When no location can be had, it shows the tracker's
     * settings prompt instead. Each call replaces gpsTracker, so onDestroy stops only the latest
     * one.
     */
    public void getLocation() {
        gpsTracker = new GpsTracker(DistributorActivity.this);
        if (gpsTracker.canGetLocation()) {
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();

            Log.d("latitude", String.valueOf(latitude));
            Log.d("longitude", String.valueOf(longitude));

            sessionManager.setLatitude(String.valueOf(latitude));
            sessionManager.setLongitude(String.valueOf(longitude));

        } else {

            gpsTracker.showSettingsAlert();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gpsTracker stays null for login type 2, because getLocation is never reached on that
        // path.
        if (gpsTracker != null) {
            gpsTracker.stopUsingGPS();
        }
    }

    /**
     * Posts getRoles to run 8000 ms later on the looper of the thread that calls this.
     */
    private void callRole() {
        Handler handler = new Handler();
        handler.postDelayed(this::getRoles, 8000);
    }

    /**
     * Requests the wallet through the middleware client, built with the session's JWT; the reply
     * reaches callback as CALL_ROLES. An exception while building or starting the call is caught
     * and dropped, so no callback follows it.
     */
    private void getRoles() {
        Call<JsonObject> callRoles;
        try {
            Client networkClient = new Client(sessionManager.getJwtToken(), true);
            callRoles = networkClient.getMiddlewareService().getWallet();

            GetResult networkCall = new com.ellenia.seedtracejharkhand.retrofit.GetResult();
            networkCall.setMyListener(this);
            networkCall.execute(callRoles, CALL_ROLES);

        } catch (Exception e) {

        }
    }

    /**
     * Requests the user with the given id; the reply reaches callback as CALL_USER and is saved to
     * the session there.
     */
    private void getUserDetails(String id) {
        Call<JsonObject> callUser;
        try {
            Client networkClient = new Client(sessionManager.getJwtToken(), true);
            callUser = networkClient.getMiddlewareService().getUser(id);
            GetResult getResult = new GetResult();
            getResult.setMyListener(DistributorActivity.this);
            getResult.execute(callUser, CALL_USER);
        } catch (Exception e) {

        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Navigates up inside the graph, or opens the drawer on a top-level destination, and falls
        // back to the default up handling when neither applies.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }


    /**
     * Only the header's profile layout is registered with this listener, so every click here
     * closes the drawer and opens the edit-profile screen.
     */
    @Override
    public void onClick(View v) {
        drawer.close();
        startActivity(new Intent(DistributorActivity.this, EditProfileActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // parseActivityResult returns null for request codes other than the scanner's, and those
        // results are passed on to super.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (intentResult != null) {

            // Null contents means the scan was backed out of without reading a code.
            if (intentResult.getContents() == null) {

                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {

                // Open the scanned contents as a URI
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(intentResult.getContents().toString()));
                // Limits matching to activities that accept the browsable category, and clears any
                // explicit component or selector, so the handler is chosen from the URI alone.
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setComponent(null);
                i.setSelector(null);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // Plain text, or a scheme that no app opens, is shown instead.
                    Toast.makeText(this, intentResult.getContents(), Toast.LENGTH_LONG).show();
                }
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void callback(com.google.gson.JsonObject result, int callingNum) {
        // Any failure while parsing, such as a missing key or an empty wallets array, falls to the
        // catch below and its message is shown as a toast. A null message shows as the text
        // "null", because it is joined to an empty string.
        try {
            Gson gson = new Gson();
            switch (callingNum) {
                case CALL_ROLES:
                    // Expects a reply shaped like {"wallets":[{"roles":{...}}]}. It reads only the
                    // first wallet's roles object and turns it back into JSON text for Gson.
                    String rolesJson = result.get("wallets")
                            .getAsJsonArray().get(0).getAsJsonObject().get("roles").toString();


                    roles = gson.fromJson(rolesJson, Roles.class);
                    // Only a distributor role leads to the user request. Otherwise a message is
                    // shown and nothing more is fetched.
                    if(roles.getDistributorRoleRegistry()) {
                        getUserDetails(sessionManager.getId());
                    } else{
                        basicMessage("Valid USER but not Distributor.\n\n Assigned roles = ");
                    }
                    break;

                case CALL_USER:
                    // Expects {"user":{...}}. The parsed user is stored in the session before the
                    // header is refreshed, so later screens read the same details.
                    String userJson = result.get("user").toString();

                    user = gson.fromJson(userJson, User.class);
                    sessionManager.setUserDetails(user);

                    updateUser(user);
                    break;

                default:
                    // An unknown request number lands in the catch, which shows "Wrong call" as a
                    // toast.
                    throw new Exception("Wrong call");
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Looks the header views up again from the NavigationView and shows the first name above the
     * username. A null user leaves the header as it was.
     */
    private void updateUser(User user){
        NavigationView navigationView = findViewById(R.id.nav_view);
        userImageView = navigationView.getHeaderView(0).findViewById(R.id.userImageView);
        txtUserName = navigationView.getHeaderView(0).findViewById(R.id.txtUserName);
        txtUserEmail = navigationView.getHeaderView(0).findViewById(R.id.txtUserEmail);

        if (user != null) {
            txtUserName.setText(user.getFirstname());
            txtUserEmail.setText(user.getUsername());

        }

    }


    private void showError(Exception e) {
        Toast.makeText(this, e.getMessage()+"", Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }



    /**
     * A failed request shows no message, and the header keeps its current text.
     */
    @Override
    public void callbackError(int callNo) {}

    private void showDialogBoxForAvailableSheet() {
    }
}
