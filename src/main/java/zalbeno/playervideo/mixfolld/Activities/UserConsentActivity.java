/*
 * Shows a privacy-consent screen and moves on to FirstAppActivity once the user has ticked the box
 * and pressed accept. Acceptance is stored as firstTime=false in the private "First" preferences,
 * and on later launches that flag makes the screen forward at once. The checkbox only restyles the
 * button; the button checks the box state itself when clicked. Two views open the privacy policy
 * in a browser.
 */
package zalbeno.playervideo.mixfolld.Activities;

import zalbeno.playervideo.mixfolld.R;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class UserConsentActivity extends Activity {
   CheckBox acceptCheckBox;
   private SharedPreferences prefs;
    private boolean consentGiven = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("First",MODE_PRIVATE);
        // firstTime defaults to true when the key is absent, so a fresh install stays on this
        // screen; after acceptance has stored false, the screen forwards and finishes.
        if(!prefs.getBoolean("firstTime",true)){
             startActivity(new Intent(UserConsentActivity.this,FirstAppActivity.class));
             finish();
        }
        setContentView(R.layout.activity_user_consent);
        final Button acceptButton = findViewById(R.id.button);
        acceptCheckBox = findViewById(R.id.checkBox);
        acceptCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked gives the filled background with black text, and unchecked the plain
                // background with primary-colour text. This is only visual.
                if (isChecked == true)
                {
                    acceptButton.setBackground(getResources().getDrawable(R.drawable.custom_backgound_button_filled));
                    acceptButton.setTextColor(getResources().getColor(R.color.colorBlack));
                }
                else {
                    acceptButton.setBackground(getResources().getDrawable(R.drawable.custom_backgound_button_simple));
                    acceptButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });


        RelativeLayout rlLink = findViewById(R.id.link);
        // The link row and the policy text both open the same policy address with ACTION_VIEW,
        // handled by whichever app claims it.
        rlLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppConstants.privacyPolicyUrl));
                startActivity(intent);
            }
        });
        TextView policyText = findViewById(R.id.text2);
        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppConstants.privacyPolicyUrl));
                startActivity(intent);
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a tick, the user gets a toast and stays here, and nothing is saved.
                if (acceptCheckBox.isChecked()){
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("firstTime",false);
                    // apply() writes to disk in the background, but the in-memory preferences
                    // already hold false, so a later read in this process sees it.
                    editor.apply();
                    startActivity(new Intent(UserConsentActivity.this,FirstAppActivity.class));
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(), "you have to accept privacy policies first !"
                            , Toast.LENGTH_SHORT).show();
                }

            }
        });



    }
}
