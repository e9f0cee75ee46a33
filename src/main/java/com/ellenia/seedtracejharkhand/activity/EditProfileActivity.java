/*
 * Shows a profile form with a round image, a back button, six text inputs in one shared font and
 * an update button. Tapping the image hides the keyboard, the back button finishes the screen, and
 * update only shows an under-development message. A successful activity result shows the returned
 * image URI in the round image.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.Common;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private CircleImageView profileImage;
    private AppCompatImageView backImage;
    private TextInputLayout lytName, lytAadhar, lytMobile, lytCountry, lytCity, lytAddress;
    private MaterialButton btnUpdate;
    private Typeface typeface;
    /**
     * Set only in onActivityResult, from the Intent returned with RESULT_OK.
     */
    private Uri profileImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        profileImage = findViewById(R.id.profile_image);
        backImage = findViewById(R.id.back_image);

        profileImage.setOnClickListener(this);
        backImage.setOnClickListener(this);

        btnUpdate = findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(this);

        // The same font is given to every input layout, which styles each hint and floating label
        // alike.
        typeface = ResourcesCompat.getFont(this, R.font.poppins_regular);

        lytName = findViewById(R.id.lytName);
        lytAadhar = findViewById(R.id.lytAadhar);
        lytMobile = findViewById(R.id.lytMobile);
        lytCountry = findViewById(R.id.lytCountry);
        lytCity = findViewById(R.id.lytCity);
        lytAddress = findViewById(R.id.lytAddress);

        lytName.setTypeface(typeface);
        lytAadhar.setTypeface(typeface);
        lytMobile.setTypeface(typeface);
        lytCountry.setTypeface(typeface);
        lytCity.setTypeface(typeface);
        lytAddress.setTypeface(typeface);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_image:
                Common.hideKeyboard(this);
                break;
            case R.id.back_image:
                finish();
                break;

            // Nothing from the inputs is read or saved here; the button only shows a message.
            case R.id.btn_update:
                Common.showMessage(this, null, "Under Development");
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK expects an Intent that carries a URI and shows it in the round image. Result
        // code 500 is passed over silently, and any other code, such as RESULT_CANCELED (0), shows
        // "Task Cancelled".
        if(resultCode == RESULT_OK){
            profileImageUri = data.getData();
            profileImage.setImageURI(profileImageUri);
        }else if(resultCode != 500){
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }
}
