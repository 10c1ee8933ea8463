package com.selsato.guidzoom;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Guide page 8: its heading is the label in the manifest, shown in the action bar.
 */
public class Detail8Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ((TextView) findViewById(R.id.text)).setText(R.string.text8);
    }
}
