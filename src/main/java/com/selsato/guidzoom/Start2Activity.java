/*
 * Entry screen whose button checks for a network connection. If there is one, it shows a progress
 * dialog for 1.5 seconds, then replaces itself with StartActivity; without one it shows a toast
 * and stays.
 */
package com.selsato.guidzoom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Start2Activity extends AppCompatActivity {

    private Button checkInternetButton;
    private Button btn;
    Boolean tclick;
    Boolean s_click = tclick = false;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start2);

        btn= findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
            }});

    }
    public void checkConnection()

    {
        if(isOnline())

        {


            // The dialog stays up through the delay, and finish() afterwards removes this screen
            // from the back stack.
            dialog = ProgressDialog.show(this, "", "Checking a few things...", true);
            dialog.show();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dialog.dismiss();
                    startActivity(new Intent(Start2Activity.this,StartActivity.class));
                    finish();
                }
            }, 1500);



        }

        else

        {
            Toast.makeText(this, "No internet connection.\nPlease check your network and connectivity", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the default active network: null means none, and a network that is still connecting
     * counts as online.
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
