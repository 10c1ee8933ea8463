/*
 * Start screen with start, rate and share cards. The start card checks connectivity and shows a
 * progress dialog. After 1.5 seconds it either shows the interstitial loaded in onCreate or, with
 * none ready, goes straight to MainActivity. Both paths end by closing the dialog, opening
 * MainActivity and finishing this screen. The dialog field is shared between checkConnection and
 * the ad's dismissal callback.
 */
package com.selsato.guidzoom;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class StartActivity extends AppCompatActivity {

    Boolean tclick;
    Boolean s_click = tclick = false;
    ProgressDialog dialog;
    CardView cvStart, cvRate, cvShare;

    /**
     * Non-null only between a completed load and the ad being shown or a load failing. It is
     * checked after the delay, not at tap time, so a load that completes during the 1.5 seconds is
     * still used.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);


        // Initialization runs with an empty listener, so the load just after it does not wait.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Loaded only once, when the screen is created; if this load fails, the start card always
        // takes the no-ad path.
        loadAdmobInterstital();



        cvStart = findViewById(R.id.cvStart);
        cvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
            }
        });

        cvRate = findViewById(R.id.cvRate);
        cvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme hands this package's listing to the store app.
                // Without a store app, the web listing opens instead.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });
        cvShare = findViewById(R.id.cvShare);
        cvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends plain text with the app name as subject and a store link built from this
                // package name; createChooser shows the picker each time instead of using a
                // remembered default.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = "Hey friend check out this app\n https://play.google.com/store/apps/details?id=" + getPackageName() + " \n";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share via"));

            }
        });
    }

    private void loadAdmobInterstital() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstital_admob), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {

                                // dialog is always assigned in checkConnection before show() runs,
                                // the only place this ad is shown, so it is non-null here, also when
                                // a failed show comes here. This finishes the same way as the no-ad
                                // branch.
                                dialog.dismiss();
                                startActivity(new Intent(StartActivity.this, MainActivity.class));
                                // Finishing here means back from MainActivity does not return to
                                // this screen.
                                finish();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Closes the dialog and moves on as a dismissal does.
                                onAdDismissedFullScreenContent();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;

                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // After a failed load the start card takes the no-ad branch; nothing
                        // reloads.
                        mInterstitialAd = null;
                    }
                });
    }

    public void checkConnection() {
        if (isOnline()) {

            // Shown before the delay and dismissed by whichever branch runs afterwards, either
            // directly or through the ad's dismissal callback.
            dialog = ProgressDialog.show(this, "", "Checking a few things...", true);
            dialog.show();

            // Handler() with no arguments posts to the current thread's looper, here the main
            // thread, so the delayed body can show the ad and start activities.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(StartActivity.this);

                    } else {
                        dialog.dismiss();
                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                        finish();

                    }
                }
            }, 1500);

        } else {
            Toast.makeText(this, "No internet connection.\nPlease check your network and connectivity", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Same rule as Start2Activity: no active network means offline, and a network that is still
     * connecting counts as online.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


}
