package com.shop.selfieshoppe;

import androidx.appcompat.app.AppCompatActivity;

public class CheckProductActivity extends AppCompatActivity {
}
