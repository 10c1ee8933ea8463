/*
 * Shows nine cards, each opening its own detail screen, with a banner ad and an interstitial ad
 * shown before some of those openings. A tap opens the screen at once, or, when an ad is due and
 * one is held, shows the ad and stores the card number in adval. The ad's dismissal callback then
 * reads adval to open that card's screen. The static count decides when an ad is due: it grows by
 * one per card tap and is reset to 1 after each dismissed or failed ad. loadAdmobInterstital must
 * complete before any ad can be shown.
 */
package com.selsato.guidzoom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    ImageView imgBack;
    CardView btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9;
    private AdView mAdView;
    /**
     * Null until a load completes, and null again once an ad is shown or fails to show, or a load
     * fails. Non-null means an ad is ready to show.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set just before show() and read later by the dismissal callback to pick which screen to
     * open; it is never cleared, and its starting value 0 matches no screen.
     */
    private int adval=0;
    /**
     * Taps with count from 1 to MAXLimit - 1 open a screen directly, so with 3 there are two
     * ad-free taps between ad attempts.
     */
    private static final int MAXLimit = 3;
    /**
     * Static, so the count is shared by every instance of this activity in the process and
     * survives it being reopened from StartActivity; starting at 0 makes the very first card tap
     * try an ad.
     */
    private static int count = 0;
    @Override
    public void onBackPressed() {
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity, so back does not reveal earlier screens.
        finish();
        finishAffinity();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_main);

        AudienceNetworkAds.initialize(this);
        // Both ad SDKs are started with an empty completion listener, so the ad loads below do not
        // wait for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();

        // Starts the first interstitial load early so an ad may be ready by the first card tap,
        // which is always ad-due.
        loadAdmobInterstital();
    }





    /**
     * Binds the back image and all nine cards to this activity's onClick, which tells them apart
     * by view id.
     */
    private void initView() {
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        btn1 = findViewById(R.id.one);
        btn1.setOnClickListener(this);
        btn2 = findViewById(R.id.two);
        btn2.setOnClickListener(this);
        btn3 = findViewById(R.id.three);
        btn3.setOnClickListener(this);
        btn4 = findViewById(R.id.four);
        btn4.setOnClickListener(this);
        btn5 = findViewById(R.id.five);
        btn5.setOnClickListener(this);
        btn6 = findViewById(R.id.six);
        btn6.setOnClickListener(this);
        btn7 = findViewById(R.id.seven);
        btn7.setOnClickListener(this);
        btn8 = findViewById(R.id.eight);
        btn8.setOnClickListener(this);
        btn9 = findViewById(R.id.nine);
        btn9.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Trace with an ad always loaded: at count 0 the ad is shown and count becomes 1, and the
        // dismissal sets it to 1 again. Taps at count 1 and 2 open screens directly and leave
        // count at 3, so the next tap shows an ad.
        switch (v.getId())
        {
            case R.id.imgBack:
                // Opens StartActivity without finishing this screen.
                startActivity(new Intent(MainActivity.this, StartActivity.class));
                break;
            case R.id.one:
                // count 0 or count of at least MAXLimit means an ad is due.
                if (count < MAXLimit && count != 0) {
                    startActivity(new Intent(MainActivity.this, DetailsActivity.class));
                } else {
                    if (mInterstitialAd != null) {
                        adval =1;
                        // show() returns before the ad closes, so the screen is opened later by
                        // onAdDismissedFullScreenContent using adval, not here.
                        mInterstitialAd.show(MainActivity.this);

                    } else {
                        // No ad is held, so this starts a load for a later tap and opens the
                        // screen now. count keeps rising past MAXLimit, so each following tap
                        // tries an ad again until one is ready.
                        loadAdmobInterstital();
                        startActivity(new Intent(MainActivity.this, DetailsActivity.class));
                    }
                }
                // Runs on every path, also right after show(); the dismissal callback later
                // overwrites the result with 1.
                count++;
               break;
            // Cases two to nine repeat case one, each with its own detail screen and adval 2 to 9.
            case R.id.two:
                if (count < MAXLimit && count != 0) {
                    startActivity(new Intent(MainActivity.this, Detail2Activity.class));
                } else {
                    if (mInterstitialAd != null) {
                        adval =2;
                        mInterstitialAd.show(MainActivity.this);



                    } else {
                        loadAdmobInterstital();
                        startActivity(new Intent(MainActivity.this, Detail2Activity.class));
                    }
                }
                count++;
               break;
            case R.id.three:
                if (count < MAXLimit && count != 0) {
                    startActivity(new Intent(MainActivity.this, Detail3Activity.class));
                } else {
                    if (mInterstitialAd != null) {
                        adval =3;
                        mInterstitialAd.show(MainActivity.this);


                    } else {
                        loadAdmobInterstital();
                        startActivity(new Intent(MainActivity.this, Detail3Activity.class));
                    }
                }
                count++;
               break;
            case R.id.four:
                if (count < MAXLimit && count != 0) {
                    startActivity(new Intent(MainActivity.this, Detail4Activity.class));
                } else {
                    if (mInterstitialAd != null) {
                        adval =4;
                        mInterstitialAd.show(MainActivity.this);



                    } else {
                        loadAdmobInterstital();
                        startActivity(new Intent(MainActivity.this, Detail4Activity.class));
                    }
                }
                count++;
                break;
            case R.id.five:
                if (count < MAXLimit && count != 0) {
                    startActivity(new Intent(MainActivity.this, Detail5Activity.class));
                } else {
                    if (mInterstitialAd != null) {
                        adval =5;
                        mInterstitialAd.show(MainActivity.this);



                    } else {
                        loadAdmobInterstital();
                        startActivity(new Intent(MainActivity.this, Detail5Activity.class));
                    }
                }
                count++;
               break;
            case R.id.six:
                if (count < MAXLimit && count != 0) {
                    startActivity(new Intent(MainActivity.this, Detail6Activity.class));
                } else {
                    if (mInterstitialAd != null) {
                        adval =6;
                        mInterstitialAd.show(MainActivity.this);



                    } else {
                        loadAdmobInterstital();
                        startActivity(new Intent(MainActivity.this, Detail6Activity.class));
                    }
                }
                count++;
               break;
            case R.id.seven:
                if (count < MAXLimit && count != 0) {
                    startActivity(new Intent(MainActivity.this, Detail7Activity.class));
                } else {
                    if (mInterstitialAd != null) {
                        adval =7;
                        mInterstitialAd.show(MainActivity.this);


                    } else {
                        loadAdmobInterstital();
                        startActivity(new Intent(MainActivity.this, Detail7Activity.class));
                    }
                }
                count++;
               break;

            case R.id.eight:
                if (count < MAXLimit && count != 0) {
                    startActivity(new Intent(MainActivity.this, Detail8Activity.class));
                } else {
                    if (mInterstitialAd != null) {
                        adval =8;
                        mInterstitialAd.show(MainActivity.this);



                    } else {
                        loadAdmobInterstital();
                        startActivity(new Intent(MainActivity.this, Detail8Activity.class));
                    }
                }
                count++;
               break;
            case R.id.nine:
                if (count < MAXLimit && count != 0) {
                    startActivity(new Intent(MainActivity.this, Detail9Activity.class));
                } else {
                    if (mInterstitialAd != null) {
                        adval =9;
                        mInterstitialAd.show(MainActivity.this);



                    } else {
                        loadAdmobInterstital();
                        startActivity(new Intent(MainActivity.this, Detail9Activity.class));
                    }
                }
                count++;
               break;
        }
    }







    /**
     * Asynchronous: mInterstitialAd is assigned only in onAdLoaded, so calling this never makes an
     * ad available for the tap in progress. Each completed load replaces the held ad and its
     * callbacks.
     */
    private void loadAdmobInterstital() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstital_admob), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Opens the screen of the card recorded in adval; when adval is 0,
                                // none of these checks match and no screen opens.
                                if(adval ==1)
                                {
                                    startActivity(new Intent(MainActivity.this, DetailsActivity.class));
                                }
                                if(adval ==2)
                                {
                                    startActivity(new Intent(MainActivity.this, Detail2Activity.class));

                                }
                                if(adval ==3)
                                {
                                    startActivity(new Intent(MainActivity.this, Detail3Activity.class));
                                }
                                if(adval ==4)
                                {
                                    startActivity(new Intent(MainActivity.this, Detail4Activity.class));
                                }
                                if(adval ==5)
                                {
                                    startActivity(new Intent(MainActivity.this, Detail5Activity.class));
                                }
                                if(adval ==6)
                                {
                                    startActivity(new Intent(MainActivity.this, Detail6Activity.class));
                                }
                                if(adval ==7)
                                {
                                    startActivity(new Intent(MainActivity.this, Detail7Activity.class));
                                }
                                if(adval ==8)
                                {
                                    startActivity(new Intent(MainActivity.this, Detail8Activity.class));
                                }
                                if(adval ==9)
                                {
                                    startActivity(new Intent(MainActivity.this, Detail9Activity.class));
                                }
                                // Resets the gate so the next two taps, at count 1 and 2, open
                                // screens directly before another ad is tried at count 3.
                                count = 1;
                                // The shown ad cannot be shown again, so a new one is requested
                                // for the next ad-due tap.
                                loadAdmobInterstital();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Drops the failed ad, then opens the tapped card's screen and
                                // loads a new ad as a dismissal does.
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd =null;

                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Nothing retries here; the next ad-due tap finds null, starts a new load
                        // and opens its screen directly.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Only defers to the superclass; no ad or count state is refreshed on resume.
     */
    protected void onResume() {
        super.onResume();
    }

}
