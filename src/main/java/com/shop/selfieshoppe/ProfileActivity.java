/*
 * Displays the cached user's profile fields from SessionCache in read-only text views, hiding rows
 * that do not apply. onCreate binds the views once, and onResume refills them each time the screen
 * returns, so changes made to the cached user elsewhere show up here.
 */
package com.shop.selfieshoppe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.model.Customer;
import app.util.SessionCache;

public class ProfileActivity extends OtpBaseActivity {

    TextView mobileNoView;
    TextView emailView;
    TextView firstNameView;
    TextView lastNameView;
    TextView dobView;
    TextView roleView;
    TextView merchantIdView;



    /**
     * Everything comes from the local session cache; no request is sent, so the empty request
     * callbacks below are never needed here.
     */
    private void populateProfile() {
        SessionCache sessionCache = new SessionCache();
        Customer savedUser = sessionCache.getSavedUser(getApplicationContext());
        if (savedUser != null) {
            // An empty mobile number hides both the value and its wrapper row instead of showing a
            // blank field.
            if (savedUser.getEmail().isEmpty()) {
                mobileNoView.setVisibility(View.GONE);
                findViewById(R.id.profile_mobile_no_wrapper).setVisibility(View.GONE);
            }
            else {
                mobileNoView.setText(savedUser.getEmail());
            }

            // Customer's getters are named for other slots (see Login): getEmail holds the mobile
            // number, getCity the email, getState and getPincode the names, getAddress the birth date.
            emailView.setText(savedUser.getCity());
            firstNameView.setText(savedUser.getState());
            lastNameView.setText(savedUser.getPincode());
            dobView.setText(savedUser.getAddress());
            // A plain USER sees no role or merchant id; anyone else sees the account type
            // (getCustomerId) as role and the merchant id (getPhone).
            if (savedUser.getCustomerId().equalsIgnoreCase("USER")) {
                findViewById(R.id.profile_role_label).setVisibility(View.GONE);
                roleView.setVisibility(View.GONE);
                findViewById(R.id.profile_merchant_id_label).setVisibility(View.GONE);
                merchantIdView.setVisibility(View.GONE);
            }
            else {
                roleView.setText(savedUser.getCustomerId());
                merchantIdView.setText(savedUser.getPhone());
            }

        }
        else {
            // Without a cached user the views keep their layout defaults and only an error dialog
            // is shown.
            showGenericError(null);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mobileNoView = findViewById(R.id.profile_mobile_no);
        emailView = findViewById(R.id.profile_email_id);
        firstNameView = findViewById(R.id.profile_first_name);
        lastNameView = findViewById(R.id.profile_last_name);
        dobView = findViewById(R.id.profile_dob);
        roleView = findViewById(R.id.profile_role);
        merchantIdView = findViewById(R.id.profile_merchant_id);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Filled on each resume, not in onCreate, so the displayed values never lag behind the
        // cache.
        populateProfile();
    }

    @Override
    public void onRequestSuccess(String requestId, String responseJson) {

    }

    @Override
    public void onRequestError(String requestId, String error) {

    }

    @Override
    public void onOtpFlowFailed() {

    }
}
