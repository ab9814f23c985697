/*
 * Shows a splash screen while it fills shared RadioHelper state and fetches two station lists,
 * then opens MainActivity. onCreate loads stored data, copies string resources into RadioHelper
 * statics, starts a polling thread and runs ConnectivityTask. When the DNS check succeeds, the
 * task calls loadPopularStations and loadNewStations, whose callbacks fill RadioHelper's lists and
 * set popularLoaded and newLoaded. The thread watches those two flags and, once both are set,
 * passes on any alarm playback extras and starts the main screen. When the check fails, a
 * no-internet panel with a retry button replaces the splash, and each press runs a fresh
 * ConnectivityTask.
 */
package obdavia.tamilfmworld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import obdavia.telugufmworld.R;

import java.net.InetAddress;

import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import model.FmStation;
import radio.RadioHelper;

public class SplashActivity extends AppCompatActivity {


    public Context context = null;
    public Activity activity;
    public Bundle extras = null;
    /**
     * Shared by both loaders, and each one overwrites it. Sharing is harmless because each URL is
     * built and handed to get before the next loader runs.
     */
    public String query = null;
    public String tag = "SplashActivity";
    /**
     * Written by the HTTP callbacks and read by splashThread, which opens the main screen only
     * when both are true.
     */
    public boolean popularLoaded = false,newLoaded = false;
    /**
     * Counts offline results from ConnectivityTask and drives the retry labels.
     */
    public int retryCount = 0;

    Intent nextIntent=null;
    /**
     * Kept in a field so onDestroy can interrupt it.
     */
    Thread splashThread = null;

    /**
     * ConnectivityTask shows exactly one of these at a time: the splash while checking or loading,
     * the no-internet panel after a failed check.
     */
    RelativeLayout splashLayout = null, noInternetLayout = null;

    /**
     * Does a blocking DNS lookup, so its one caller is ConnectivityTask.doInBackground, off the
     * main thread. Any exception is printed and leaves the result false.
     */
    public boolean isOnline() {
        boolean online = false;
        try {
            // A failed DNS lookup throws, which means no connection
            online =  (!InetAddress.getByName("google.com").equals(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return online;
    }



    /**
     * Requests the first page of ten stations ordered by fm_listen_count, highest first, and fills
     * RadioHelper.popularStations. The call returns at once; the outcome reaches splashThread only
     * through popularLoaded. RadioHelper.country, language and state must already be set, so
     * onCreate assigns them before starting ConnectivityTask.
     */
    public void loadPopularStations()
    {
        try{

            // Every parameter is sent even when blank; only country, language and state carry
            // values, read from RadioHelper.
            query = "?page=1";
            query += "&pagesize=10" ;
            query += "&sortby=true" ;
            query += "&sorttype=DESC" ;
            query += "&sortcolumn=fm_listen_count";
            query += "&groupcolumn=";
            query += "&fm_country_name=" + RadioHelper.country ;
            query += "&fm_genre_name=" ;
            query += "&fm_language_name=" + RadioHelper.language ;
            query += "&fm_city_name=" ;
            query += "&fm_state_name=" + RadioHelper.state ;
            query += "&fm_name=" ;
            query += "&fm_id=" ;

            AsyncHttpClient apiClient = new AsyncHttpClient();

            Log.i(tag,RadioHelper.baseUrl + "api/fmcolumn" + query);

            apiClient.get(RadioHelper.baseUrl + "api/fmcolumn" + query, new AsyncHttpResponseHandler() {

                @Override
                public void onRetry(int retryNo) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A failed request counts as loaded too, so the main screen opens with the
                    // row empty.
                    popularLoaded = true;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    try {
                        // Decoded with the platform default charset.
                        String responseStr = new String(bytes);
                        JSONObject jOb = new JSONObject(responseStr);
                        // The list is cleared before the result field is checked. A reply whose
                        // result is not "success" therefore empties the list and still sets the
                        // flag below. A reply with no "result" key throws and leaves the flag
                        // unset.
                        RadioHelper.popularStations.clear();
                        if(jOb.getString("result").equals("success"))
                        {
                            JSONArray jArray = jOb.getJSONArray("data");
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json_data = jArray.getJSONObject(i);
                                {
                                    // optString turns missing keys into empty strings, so a
                                    // partial record still yields a station.
                                    FmStation fmStation = new FmStation(true,
                                            json_data.optString("fm_id")
                                            ,json_data.optString("fm_name")
                                            ,json_data.optString("fm_region_name")
                                            ,json_data.optString("fm_country_name")
                                            ,json_data.optString("fm_city_name")
                                            ,json_data.optString("fm_genre")
                                            ,json_data.optString("fm_genre_id")
                                            ,json_data.optString("fm_region_id")
                                            ,json_data.optString("fm_country_id")
                                            ,json_data.optString("fm_city_id")
                                            ,json_data.optString("fm_image")
                                            ,json_data.optString("fm_url")
                                            ,json_data.optString("fm_stream")
                                            ,json_data.optString("fm_language_name")
                                            ,json_data.optString("fm_listen_count")
                                            ,json_data.optString("fm_fav_count"),
                                            false
                                    );

                                    RadioHelper.popularStations.add(fmStation);
                                }
                            }
                        }

                        popularLoaded = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }



            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same request and parsing as loadPopularStations, but sorted by fm_list_new.id, highest
     * first, filling RadioHelper.newStations and reporting through newLoaded.
     */
    public void loadNewStations()
    {
        try{

            query = "?page=1";
            query += "&pagesize=10" ;
            query += "&sortby=true" ;
            query += "&sorttype=DESC" ;
            query += "&sortcolumn=fm_list_new.id";
            query += "&groupcolumn=";
            query += "&fm_country_name=" + RadioHelper.country ;
            query += "&fm_genre_name=" ;
            query += "&fm_language_name=" + RadioHelper.language ;
            query += "&fm_city_name=" ;
            query += "&fm_state_name=" + RadioHelper.state ;
            query += "&fm_name=" ;
            query += "&fm_id=" ;

            AsyncHttpClient apiClient = new AsyncHttpClient();

            Log.i(tag,RadioHelper.baseUrl + "api/fmcolumn" + query);

            apiClient.get(RadioHelper.baseUrl + "api/fmcolumn" + query, new AsyncHttpResponseHandler() {

                @Override
                public void onRetry(int retryNo) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    newLoaded = true;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    try {
                        String responseStr = new String(bytes);
                        JSONObject jOb = new JSONObject(responseStr);
                        // As with the popular list, clearing comes before the result check, so a
                        // non-success reply leaves newStations empty.
                        RadioHelper.newStations.clear();
                        if(jOb.getString("result").equals("success"))
                        {
                            JSONArray jArray = jOb.getJSONArray("data");
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json_data = jArray.getJSONObject(i);
                                {
                                    FmStation fmStation = new FmStation(true,
                                            json_data.optString("fm_id")
                                            ,json_data.optString("fm_name")
                                            ,json_data.optString("fm_region_name")
                                            ,json_data.optString("fm_country_name")
                                            ,json_data.optString("fm_city_name")
                                            ,json_data.optString("fm_genre")
                                            ,json_data.optString("fm_genre_id")
                                            ,json_data.optString("fm_region_id")
                                            ,json_data.optString("fm_country_id")
                                            ,json_data.optString("fm_city_id")
                                            ,json_data.optString("fm_image")
                                            ,json_data.optString("fm_url")
                                            ,json_data.optString("fm_stream")
                                            ,json_data.optString("fm_language_name")
                                            ,json_data.optString("fm_listen_count")
                                            ,json_data.optString("fm_fav_count"),
                                            false
                                    );

                                    RadioHelper.newStations.add(fmStation);
                                }
                            }
                        }

                        newLoaded = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }



            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. The RadioHelper fields used by the station queries and the two layouts
     * are set before ConnectivityTask starts, because its callbacks read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        context = this;
        activity = this;
       setContentView(R.layout.activity_splash);
        RadioHelper.applyTheme(this.activity);
        RadioHelper.createTables(activity, context);
        RadioHelper. loadFavourites(context);
        RadioHelper. loadLastPlayed(context);
        RadioHelper. loadAlarms(context);
        RadioHelper.country = context.getString(R.string.COUNTRY);
        RadioHelper.language = context.getString(R.string.LANGUAGE);
        RadioHelper.packageName = context.getString(R.string.APP_PACKAGENAME);
        RadioHelper.adUnitId = context.getString(R.string.ADUNIT_ID);
        RadioHelper.videoAdUnitId = context.getString(R.string.VIDEOADUNIT_ID);
        RadioHelper.appId = context.getString(R.string.APP_ID);
        RadioHelper.state = context.getString(R.string.STATE);
        RadioHelper.skuRemoveAds = context.getString(R.string.SKU_REMOVE_ADS);
        RadioHelper.base64EncodedPublicKey = context.getString(R.string.base64EncodedPublicKey);
         splashLayout = findViewById(R.id.splash);
         noInternetLayout = findViewById(R.id.nointernet);
        Log.i(tag,"CREATE");
        // Polls every 700 ms, so checks fall at 700, 1400 … 49700 ms, 71 in all. The 72nd sleep
        // brings waited to 50400 and ends the loop. Whether the loop ends by navigation, timeout
        // or interruption, the finally block finishes the splash, so after a timeout this screen
        // closes without opening the main one.
        splashThread = new Thread() {
            public void run() {
                int waited = 0;
                try {
                // Splash screen pause time
                while (waited < 50000) {
                    Thread.sleep(700);
                    waited += 700;
                    // Navigation waits for both station lists; a failed request also sets its flag,
                    // and only a reply that cannot be read leaves it false until the time limit.
                    if(waited < 50000 && newLoaded && popularLoaded)
                    {
                        // Closes the main screen that RadioHelper still holds, so the one started
                        // below replaces it rather than stacking on it.
                        if(RadioHelper.mainActivity != null)
                            RadioHelper.mainActivity.finish();


                        nextIntent =  new Intent(context, MainActivity.class);
                        // Only an intent whose PLAY extra equals "PLAY" passes playback details
                        // on. The station fields and alarmid are copied as strings, and absent
                        // ones as null.
                        if (getIntent().getStringExtra("PLAY") != null && getIntent().getStringExtra("PLAY").equals("PLAY")) {
                            nextIntent.putExtra("PLAY", getIntent().getStringExtra("PLAY"));
                            nextIntent.putExtra("fmname", getIntent().getStringExtra("fmname"));
                            nextIntent.putExtra("fmurl", getIntent().getStringExtra("fmurl"));
                            nextIntent.putExtra("fmimage", getIntent().getStringExtra("fmimage"));
                            nextIntent.putExtra("fmgenre", getIntent().getStringExtra("fmgenre"));
                            nextIntent.putExtra("fmid", getIntent().getStringExtra("fmid"));
                            nextIntent.putExtra("fmcity", getIntent().getStringExtra("fmcity"));
                            nextIntent.putExtra("fmcountry", getIntent().getStringExtra("fmcountry"));
                            nextIntent.putExtra("fmlanguage", getIntent().getStringExtra("fmlanguage"));
                            nextIntent.putExtra("alarmid", getIntent().getStringExtra("alarmid"));
                            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Log.e("MyScheduledReceiver", getIntent().getStringExtra("alarmid"));
                            // The alarm that fired is deleted by id, then alarms are reloaded so
                            // the set loaded in onCreate reflects the deletion.
                            RadioHelper.deleteNoRepeatAlarm(context, getIntent().getStringExtra("alarmid"));
                            RadioHelper.loadAlarms(context);
                        }
                        startActivity(nextIntent);
                        finish();
                        // Makes the loop condition false so no later poll navigates a second time.
                        waited = 50000;
                    }

                }
                } catch (Exception e) {

                } finally {
                    finish();
                }
            }
        };
        splashThread.start();

        // THREAD_POOL_EXECUTOR lets the check run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        new ConnectivityTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RadioHelper.applyTheme(activity);
    }


    /**
     * Runs isOnline off the main thread and stores the answer in connected, which onPostExecute
     * branches on. The returned string is always "success" and is never read.
     */
    public class ConnectivityTask extends AsyncTask<String, Void, String> {

        private final Context context;
        Activity activity;
        boolean connected = false;

        public ConnectivityTask(Activity activity) {
            this.context = activity;
            this.activity = activity;

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                connected = isOnline();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "success";
        }

        @Override
        protected void onPreExecute() {
            // Each run, including each retry, switches back to the splash panel while the check is
            // in progress.
            splashLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                // Online: both station requests start, and splashThread navigates once both flags
                // are set.
                if(connected)
                {
                    loadPopularStations();
                    loadNewStations();
                }
                else
                {
                    Button retry = findViewById(R.id.retry);
                    TextView retryText = findViewById(R.id.retry_text);
                    // Worked sequence: the first offline result leaves the button and text as laid
                    // out, since retryCount is still 0. The second shows "RETRY AGAIN (1)" with
                    // the retry-failed text, and the third shows "(2)". From the fourth on, with
                    // retryCount at 3 or more, the text asks the user to check their settings.
                    if(retryCount > 0 && retryCount < 3)
                    {
                        retry.setText("RETRY AGAIN (" + retryCount + ")");
                        retryText.setText("No internet connection. Retry failed :(");
                    }
                    if(retryCount >= 3)
                    {
                        retry.setText("RETRY AGAIN (" + retryCount + ")");
                        retryText.setText("No internet connection. Please check your internet settings !!");
                    }
                    retryCount++;
                    splashLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                    // A new listener replaces the previous one on each offline result. A press
                    // starts a fresh task because an AsyncTask instance runs only once.
                    // splashThread keeps counting during retries, so a success after its 50 s
                    // window finds the splash already finished.
                    retry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new ConnectivityTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        }
                    });
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the stations load opens no main screen later.
        splashThread.interrupt();

    }


}
