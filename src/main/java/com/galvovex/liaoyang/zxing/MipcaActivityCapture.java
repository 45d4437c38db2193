package com.galvovex.liaoyang.zxing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galvovex.liaoyang.R;

/**
 * Scan screen (扫一扫): the viewfinder frame and its hint.
 */
public class MipcaActivityCapture extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipca_capture);
    }
}
