package com.shop.selfieshoppe;

import androidx.appcompat.app.AppCompatActivity;

public class AddCategory extends AppCompatActivity {
}
