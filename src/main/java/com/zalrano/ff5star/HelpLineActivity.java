/*
 * A contact screen that shows the phone and WhatsApp numbers held in AppConfig. Its two icons act
 * as shortcuts: one fills the dialer and the other opens a WhatsApp chat link. The text fields are
 * filled once in onCreate, but each click reads AppConfig again, so a tap uses whatever number is
 * stored at that moment.
 */
package com.zalrano.ff5star;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import config.AppConfig;

public class HelpLineActivity extends AppCompatActivity {
    public TextView whatsappText, mobileText;
    public ImageView phoneIcon, whatsappIcon;



    @Override
    public final void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_line);


        getSupportActionBar().setTitle("Contact");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        mobileText = (TextView) findViewById(R.id.mobile);
        whatsappText = (TextView) findViewById(R.id.wp);
        phoneIcon = (ImageView) findViewById(R.id.imgPhone);
        whatsappIcon = (ImageView) findViewById(R.id.imgWA);

        // These are AppConfig statics, which HomeActivity overwrites from the today's-lottery
        // response when the server sends them.
        mobileText.setText(AppConfig.contactNumber);
        whatsappText.setText(AppConfig.whatsappNumber);


        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The +91 prefix and a space are added to the stored number. ACTION_DIAL only
                // fills in the dialer, so the user still places the call.
                String number =  "+91 "+AppConfig.contactNumber;
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);
            }
        });

        whatsappIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = HelpLineActivity.this;
                String number =  "+91 "+AppConfig.whatsappNumber;
                // The number, including the +91 prefix and the space, goes into the link's phone
                // parameter.
                String url = "https://api.whatsapp.com/send?phone=" + number;
                // If no installed app can handle the link, startActivity throws, and the toast is
                // shown instead of the screen crashing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        finish();
        return true;
    }


}
