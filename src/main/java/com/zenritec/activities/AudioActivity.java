/*
 * Plays a list of audio tracks loaded from Firebase Realtime Database through ExoPlayer, with
 * toolbar search and a one-time "remove_ads" purchase; non-premium users also get AdMob banner and
 * interstitial ads, with StartApp ads as a fallback. onCreate must run in order: billing, toolbar,
 * Firebase, list and ads, then the player, because initComponent needs databaseReference. The
 * Firebase listener replaces audioModels and feeds the adapter, and the player listener and the
 * notification both read the track at index posisi. Purchase outcomes are logged under the "buy"
 * node and the premium flag is stored through SPHelper. A Handler reloads interstitials every 60
 * seconds while the activity is in front, and a track notification is posted on pause and cleared
 * on resume.
 */
package com.zenritec.activities;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.zenritec.R;
import com.zenritec.adapters.AudioAdapter;
import com.zenritec.dialogs.Premium;
import com.zenritec.fragments.FragmentBottomKrisar;
import com.zenritec.helpers.MyHelper;
import com.zenritec.helpers.SPHelper;
import com.zenritec.models.AdsModel;
import com.zenritec.models.AudioModel;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The switch in onOptionsItemSelected uses R.id values as case labels, which this lint suppression
 * covers.
 */
@SuppressLint("NonConstantResourceId")
public class AudioActivity extends BaseActivity implements PurchasesUpdatedListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null until that call runs.
     */
    @BindView(R.id.title)
    AppCompatTextView title;
    @BindView(R.id.subTitle)
    AppCompatTextView subTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * This container holds one banner at a time; prepareBan clears it before adding either the
     * AdMob view or the StartApp Banner.
     */
    @BindView(R.id.ads)
    LinearLayoutCompat ads;

    @BindView(R.id.player_controller)
    PlayerControlView playerController;
    @BindView(R.id.audio_list)
    RecyclerView audioList;
    /**
     * The buffering card stays visible until the first Firebase data arrives, then toggles with
     * the player's BUFFERING and READY states.
     */
    @BindView(R.id.buffering)
    CardView buffering;

    /**
     * The player is built in playerSetting, the last step of onCreate, so the click and state
     * listeners only touch it after creation.
     */
    private SimpleExoPlayer player;
    /**
     * The root reference is set in initFirebase and must exist before initComponent, which
     * attaches the ads_setting listener through it.
     */
    private DatabaseReference databaseReference;

    /**
     * The Firebase listener replaces this list wholesale; search results are separate lists, and
     * posisi always indexes into this full list.
     */
    private List<AudioModel> audioModels = new ArrayList<>();
    private AudioAdapter audioAdapter;
    /**
     * posisi is the index of the current track: set from a list click, then advanced on playback
     * end with a wrap to 0.
     */
    private int posisi = 0;
    private @Nullable
    InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * isBuffer is true from STATE_BUFFERING until STATE_READY, so onBackPressed keeps the activity
     * alive while a track is still loading.
     */
    private boolean isBuffer = false;
    /**
     * These ids start from string resources and may be overwritten by valid values from the
     * ads_setting node.
     */
    private String ads_id, ban_id, int_id;
    /**
     * Created during construction on the main thread, so hAds posts rAds to the main looper.
     */
    private Handler hAds = new Handler();
    /**
     * rAds is assigned only in initComponent for non-premium users; it reschedules itself every 60
     * seconds.
     */
    private Runnable rAds;
    /**
     * Both listeners are kept so onDestroy can detach them from the same database paths.
     */
    private ValueEventListener audioListener, adsListener;

    private BillingClient billingClient;
    /**
     * sku stays empty until the SKU query succeeds, and the purchase menu item checks that size
     * before opening the buy dialog.
     */
    private List<SkuDetails> sku = new ArrayList<>();
    /**
     * Log entries under "buy" use this second-resolution timestamp as the key, so two events in
     * the same second write to the same child, and the later value replaces the earlier.
     */
    private DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean isPremium = false;

    /**
     * The Firebase callbacks arrive later on the main thread, after initComponent has created
     * audioAdapter, which their onDataChange uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ButterKnife.bind(this);
        ads_id = getString(R.string.ads_id);
        ban_id = getString(R.string.ban_id);
        int_id = getString(R.string.int_id);

        setupBillingClient();
        initToolbar(toolbar);
        initFirebase();
        initComponent();
        playerSetting();
    }

    /**
     * Connects to Google Play Billing and, once setup succeeds, queries details for the single
     * "remove_ads" in-app product into sku. Any non-OK result only shows a toast with the debug
     * message. A disconnect also only shows a toast, so sku keeps whatever the last successful
     * query set.
     */
    private void setupBillingClient(){
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                    // INAPP marks a one-time product, and the list holds exactly one product id.
                    skuDetailsParams.setSkusList(Collections.singletonList("remove_ads")).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(skuDetailsParams.build(), (_billingResult, list) -> {
                        if (_billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                            sku = list;
                        } else {
                            Toast.makeText(AudioActivity.this, "onSkuDetailsResponse : "+_billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(AudioActivity.this, "BillingResponseCode : "+billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(AudioActivity.this, "You are disconnect from Billing", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Date date = new Date();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null){
            databaseReference.child("buy").child(sdf.format(date)).setValue("OK");
            for (Purchase purchase : purchases){
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
            databaseReference.child("buy").child(sdf.format(date)).setValue("USER_CANCELED");
            Toast.makeText(this, "Batal : "+billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            databaseReference.child("buy").child(sdf.format(date)).setValue("ITEM_ALREADY_OWNED");
            // The stored flag only takes effect where it is read again: the options menu and the
            // next initComponent. isPremium in this instance is unchanged.
            SPHelper.createSP(this, "premium", true);
            Premium.showDialogThanks(this);
        }
    }

    /**
     * Only PURCHASED items that are not yet acknowledged are acknowledged; the premium flag, the
     * log entry and the thanks dialog all come from the acknowledgement callback. Already
     * acknowledged purchases pass through with no effect, and PENDING ones are only logged and
     * shown in a toast.
     */
    void handlePurchase(Purchase purchase) {
        // The date is taken before the asynchronous acknowledgement, so the log key reflects when
        // the purchase was handled, not when the callback ran.
        Date date = new Date();
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, _billingResult -> {
                    databaseReference.child("buy").child(sdf.format(date)).setValue("PURCHASED");
                    SPHelper.createSP(this, "premium", true);
                    Premium.showDialogThanks(this);
                });
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            databaseReference.child("buy").child(sdf.format(date)).setValue("PENDING");
            Toast.makeText(this, "Tertunda", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menus, menu);
        boolean status = (boolean) SPHelper.readSP(this, "premium", true);
        if (status){
            menu.setGroupVisible(R.id.menu_premium,false);
        }
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering is a case-insensitive substring match on getJudul. For example, the
                // query "rain" keeps a title "Rain Song" and drops "Sunny".
                List<AudioModel> tempModels = new ArrayList<>();
                for (AudioModel audioModel : audioModels) {
                    if (newText.isEmpty()) {
                        // An empty query reassigns the full list itself rather than a copy, so the
                        // adapter shows audioModels again.
                        tempModels = audioModels;
                    } else {
                        if (audioModel.getJudul().toLowerCase().contains(newText.toLowerCase())) {
                            tempModels.add(audioModel);
                        }
                    }
                }
                // The adapter then shows the filtered list, but the click handler maps the clicked
                // model back through indexOf, so posisi still indexes the full list.
                audioAdapter.setData(tempModels);
                // Each text change also increments the shared click counter without showing an ad,
                // which moves the next showInt call closer to its threshold.
                countClick();
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_apps:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="+ getString(R.string.dev_id))));
                break;
            case R.id.action_req:
                FragmentBottomKrisar fragmentBottomKrisar = new FragmentBottomKrisar(this, databaseReference);
                fragmentBottomKrisar.show(getSupportFragmentManager(), fragmentBottomKrisar.getTag());
                break;
            case R.id.action_rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));
                break;
            case R.id.remove_ads:
            case R.id.hapus_iklan:
                if (sku.size() > 0){
                    Premium.showDialogBuyApp(this, billingClient, sku);
                } else {
                    Toast.makeText(this, "Sever sedang sibuk \uD83D\uDE34", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initComponent() {
        // isPremium is read once per activity creation; it decides whether any ad setup below runs
        // at all.
        isPremium = (boolean) SPHelper.readSP(this, "premium", true);
        audioAdapter = new AudioAdapter(this);
        audioAdapter.setOnAudioClickListener((view, audioModel, posisi) -> {
            // indexOf returns the first element of the full list that equals the clicked model,
            // which keeps posisi valid even when the list on screen is filtered.
            this.posisi = audioModels.indexOf(audioModel);
            // createMediaSource also sets playWhenReady, so preparing the new source starts
            // playback as soon as it is ready.
            player.prepare(createMediaSource(audioModel.getLink()));
            showInt();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        audioList.setHasFixedSize(true);
        audioList.setLayoutManager(layoutManager);
        audioList.setItemAnimator(new DefaultItemAnimator());
        audioList.setAdapter(audioAdapter);

        if (!isPremium){
            // This listener fires on every change to this app's ads_setting entry, and each time
            // it re-initialises MobileAds and rebuilds the banner.
            adsListener = databaseReference.child("ads_setting")
                    .child(getString(R.string.app_alias))
                    .addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            AdsModel adsModel = snapshot.getValue(AdsModel.class);
                            if (adsModel != null) {
                                // A Firebase id is used only when it is non-null and exactly 38
                                // characters long; otherwise the current field value is stored
                                // again. For example, a null ban_id keeps the resource ban_id.
                                SPHelper.createSP(AudioActivity.this, "ads_id", adsModel.getAds_id() != null && adsModel.getAds_id().length() == 38 ? adsModel.getAds_id() : ads_id);
                                SPHelper.createSP(AudioActivity.this, "ban_id", adsModel.getBan_id() != null && adsModel.getBan_id().length() == 38 ? adsModel.getBan_id() : ban_id);
                                SPHelper.createSP(AudioActivity.this, "int_id", adsModel.getInt_id() != null && adsModel.getInt_id().length() == 38 ? adsModel.getInt_id() : int_id);
                                // The fields are read back from SPHelper, so they hold what was
                                // just stored.
                                ads_id = (String) SPHelper.readSP(AudioActivity.this, "ads_id", "string");
                                ban_id = (String) SPHelper.readSP(AudioActivity.this, "ban_id", "string");
                                int_id = (String) SPHelper.readSP(AudioActivity.this, "int_id", "string");
                            }
                            // This also runs when the snapshot has no model, using the resource
                            // ids.
                            MobileAds.initialize(AudioActivity.this, ads_id);
                            prepareBan();
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            Toast.makeText(AudioActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
            //prepare interstitial ads in intervals of 1 minute continuously
            rAds = new Runnable() {
                @Override
                public void run() {
                    prepareInt();
                    hAds.postDelayed(this, 60000);
                }
            };
            hAds.postDelayed(rAds, 60000);
            StartAppSDK.init(this, getString(R.string.startapp), true);
            StartAppAd.disableSplash();
        }
    }

    /**
     * Builds the player, hooks its state changes to the titles, track advance and buffering card,
     * then attaches it to the control view.
     */
    private void playerSetting() {
        title.setSelected(true);
        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Every state change rewrites the title and subtitle from audioModels at posisi,
                // so they follow auto-advance as well as clicks.
                title.setText(MyHelper.ucword(audioModels.get(posisi).getJudul()));
                subTitle.setText(MyHelper.ucword(audioModels.get(posisi).getPenyanyi()));
                if (playbackState == Player.STATE_ENDED) {
                    // When a track ends, the index advances with a wrap. With 5 tracks, posisi 4
                    // becomes 0, and posisi 2 becomes 3.
                    if (posisi >= audioModels.size() - 1) {
                        posisi = 0;
                    } else {
                        posisi++;
                    }
                    player.prepare(createMediaSource(audioModels.get(posisi).getLink()));
                    // Refreshes the posted notification so it names the next track.
                    createNotificationChannel();
                }
                if (playbackState == Player.STATE_BUFFERING) {
                    isBuffer = true;
                    buffering.setVisibility(View.VISIBLE);
                }
                if (playbackState == Player.STATE_READY) {
                    isBuffer = false;
                    buffering.setVisibility(View.GONE);
                }
            }
        });
        playerController.setPlayer(player);
        // A timeout of 0 stops the control view from auto-hiding, so it stays on screen.
        playerController.setShowTimeoutMs(0);
    }

    /**
     * Listens to the node named by app_alias; each change rebuilds audioModels from all child
     * values.
     */
    private void initFirebase() {
        databaseReference = FirebaseDatabase.getInstance().getReference();
        audioListener = databaseReference.child(getString(R.string.app_alias)).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Values are collected in a HashMap keyed by child key, so the list follows
                // HashMap iteration order rather than database order.
                Map<String, AudioModel> map = new HashMap<>();
                for (DataSnapshot data : snapshot.getChildren()) {
                    map.put(data.getKey(), data.getValue(AudioModel.class));
                }
                audioModels = new ArrayList<>(map.values());
                audioAdapter.setData(audioModels);
                buffering.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(AudioActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads a fresh AdView with ban_id each call. On success it replaces the container's content;
     * on failure a StartApp Banner takes its place.
     */
    private void prepareBan() {
        ads.removeAllViews();
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(ban_id);
        AdRequest adRequest = new AdRequest.Builder()
                .addKeyword("insurance")
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                ads.removeAllViews();
                ads.addView(new Banner(AudioActivity.this));
            }

            @Override
            public void onAdLoaded() {
                ads.removeAllViews();
                ads.addView(mAdView);
            }
        });
    }

    /**
     * Resets the click counter to 0, then loads an interstitial and shows it as soon as it loads.
     * A failed load shows a StartApp ad instead.
     */
    private void prepareInt() {
        SPHelper.createSP(this, "clickCounter", 0);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(int_id);
        final AdRequest adRequest = new AdRequest.Builder()
                .addKeyword("insurance")
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                StartAppAd.showAd(AudioActivity.this);
            }

            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Restarting the 60-second timer on close means the next interstitial load comes a
                // full minute after the user dismisses this one.
                hAds.postDelayed(rAds, 60000);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // While an interstitial is open the timer is stopped, so no second load is queued
                // over it.
                hAds.removeCallbacks(rAds);
            }
        });
    }

    /**
     * countClick increments first and prepareInt resets the counter. After a reset, the first
     * click gives 1 and no ad; the second gives 2 and loads an interstitial, setting the counter
     * back to 0. Premium users still increment the counter but never reach prepareInt from here.
     */
    public void showInt() {
        if (countClick() >= 2 && !isPremium) {
            prepareInt();
        }
    }

    private int countClick(){
        // The stored counter persists through SPHelper across activity instances until prepareInt
        // sets it back to 0.
        int clickCount = (int) SPHelper.readSP(this, "clickCounter", 0) + 1;
        SPHelper.createSP(this, "clickCounter", clickCount);
        return clickCount;
    }

    /**
     * Besides building the source, this sets playWhenReady on the shared player, so every caller
     * that prepares the result starts playback automatically.
     */
    private MediaSource createMediaSource(String url) {
        player.setPlayWhenReady(true);
        // Tracks are streamed over HTTP as progressive media, with a user agent built from the
        // app_name string.
        DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getResources().getString(R.string.app_name)));
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        player.release();
        hAds.removeCallbacks(rAds);
        databaseReference.child(getString(R.string.app_alias)).removeEventListener(audioListener);
        // adsListener is set only for non-premium users, so premium instances skip this detach.
        if (adsListener != null) {
            databaseReference.child("ads_setting").child(getString(R.string.app_alias)).removeEventListener(adsListener);
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (player.isPlaying() || isBuffer) {
            moveTaskToBack(true);
        } else {
            player.release();
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Returning to the activity clears the notification posted by onPause.
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        // Removing before posting keeps a single pending run, so the next interstitial load comes
        // 60 seconds after resume.
        hAds.removeCallbacks(rAds);
        hAds.postDelayed(rAds, 60000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Going to the background posts the track notification and stops the ad timer until
        // onResume restarts it.
        createNotificationChannel();
        hAds.removeCallbacks(rAds);
        super.onPause();
    }

    /**
     * On Android O and later the channel must exist before notifying; creating it again with the
     * same id leaves one channel. The notification always uses id 101, so each call replaces the
     * previous one.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("channel_id", "channel_name", importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN); // sets color of led
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            assert notificationManager != null;
            notificationManager.createNotificationChannel(mChannel);
        }
        Intent reintent = new Intent(this, AudioActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification reopens this activity; SINGLE_TOP reuses the existing instance
        // when it is on top. UPDATE_CURRENT refreshes the existing PendingIntent for request code
        // 1001.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1001, reintent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_id");
        builder.setContentIntent(pendingIntent);
        // With no tracks loaded yet, the notification has no title or text, which avoids indexing
        // an empty list.
        if (audioModels != null && audioModels.size() > 0) {
            builder.setContentTitle(MyHelper.ucword(audioModels.get(posisi).getJudul()));
            builder.setContentText(MyHelper.ucword(audioModels.get(posisi).getPenyanyi()));
        }
        builder.setSmallIcon(R.drawable.logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setAutoCancel(false);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        // The notification is ongoing only while audio plays, so a paused session's notification
        // can be swiped away.
        builder.setOngoing(player.isPlaying());
        // Zero values with indeterminate true show a running progress bar instead of a real
        // position.
        builder.setProgress(0, 0, true);
        Notification notification = builder.build();
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        managerCompat.notify(101, notification);
    }

}
