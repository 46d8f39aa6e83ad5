package com.shop.selfieshoppe;

import androidx.appcompat.app.AppCompatActivity;

public class BillingActivity extends AppCompatActivity {
}
