package com.shop.selfieshoppe;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The shop's contact details: email and phone, which open their apps, and opening hours.
 * Up returns to the screen that opened it: Login, Home or the merchant drawer.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setTitle(R.string.menu_contact_us);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
