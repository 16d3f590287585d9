/*
 * Shows only the exchange-course layout; nothing is read from the intent and no action is wired.
 */
package com.priroto.cn.ui.account.exchange_course;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.priroto.cn.R;

/** Exchanging a course (the purchase sheet's second choice). */
public class ExchangeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_course);
    }
}
