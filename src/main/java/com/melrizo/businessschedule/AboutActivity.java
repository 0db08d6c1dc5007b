/*
 * Shows the about screen, links three images to outside pages and offers share and report actions
 * from its menu. onCreate styles the action bar, gives all three images the shared listener
 * lvwnOnClick, then starts a ten-second timer that uses intShow to flash a click hint across them
 * in turn. Leaving by the back key or by the toolbar home arrow goes through
 * ReturnActivityWithAnimation, so both play the same closing transition. Most outbound links first
 * try an app URI scheme and, when startActivity throws because nothing handles it, open the web
 * address instead.
 */
package com.melrizo.businessschedule;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class AboutActivity extends AppCompatActivity {

    ImageView
            imvnMelriZo,
            imvnGooglePlay,
            imvnFacebook;
    /**
     * Position in the hint cycle, 0 to 5; only the timer reads and changes it, and it is not reset
     * when the timer ends.
     */
    int intShow=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set layout view.
        setContentView(R.layout.activity_about);

        //Create toolbar.
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setLogo(R.mipmap.ic_melrizo);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayUseLogoEnabled(true);
        // Showing the up arrow is what makes the toolbar arrow reach onOptionsItemSelected as
        // android.R.id.home.
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setSubtitle(getString(R.string.creator_info));
        mActionBar.setTitle(getString(R.string.char_about));

        // The navigation bar colour can only be set on Lollipop and later, so older devices keep
        // their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBlack));
        }

        imvnMelriZo=findViewById(R.id.imvMelriZo);
        imvnGooglePlay=findViewById(R.id.imvGooglePlay);
        imvnFacebook=findViewById(R.id.imvFacebook);
        // One listener serves all three images and tells them apart by view ID in its switch.
        imvnMelriZo.setOnClickListener(lvwnOnClick);
        imvnGooglePlay.setOnClickListener(lvwnOnClick);
        imvnFacebook.setOnClickListener(lvwnOnClick);

        // Ticks every 500 ms for 10 s, about 20 ticks, so the six-tick hint cycle (3 s) runs about
        // three times before onFinish blanks the images.
        new CountDownTimer(10000, 500) {
            public void onTick(long millisUntilFinished) {
                imvnMelriZo.setImageDrawable(null);
                imvnGooglePlay.setImageDrawable(null);
                imvnFacebook.setImageDrawable(null);
                // intShow steps 0..5 and wraps, so the click hint moves from imvnMelriZo (0) to
                // imvnGooglePlay (2) to imvnFacebook (4), with a blank tick between each; odd
                // values show nothing because every image was cleared first.
                switch (intShow){
                    case 0:
                        imvnMelriZo.setImageDrawable(getResources().getDrawable(R.drawable.ic_click));
                        break;
                    case 2:
                        imvnGooglePlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_click));
                        break;
                    case 4:
                        imvnFacebook.setImageDrawable(getResources().getDrawable(R.drawable.ic_click));
                        break;
                }
                intShow++;
                if(intShow>5){
                    intShow=0;
                }
            }
            // Clears whatever hint the last tick left, so no icon stays on screen once the timer
            // stops.
            public void onFinish() {
                imvnMelriZo.setImageDrawable(null);
                imvnGooglePlay.setImageDrawable(null);
                imvnFacebook.setImageDrawable(null);
            }
        }.start();
    }

    /**
     * finish comes first, then overridePendingTransition replaces the default exit with the
     * closing animation pair.
     */
    private void ReturnActivityWithAnimation() {
        finish();
        overridePendingTransition(R.anim.close_enter_intent,R.anim.close_exit_intent);
    }

    /**
     * Sends the hardware back key through the same animated close as the toolbar arrow instead of
     * the default finish.
     */
    @Override
    public void onBackPressed(){
        ReturnActivityWithAnimation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends plain text with the app name as subject and the store link appended to the share
     * sentence; the chooser lets the user pick the target app, and any exception leaves the action
     * doing nothing.
     */
    private void ShareApp(){
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            i.putExtra(android.content.Intent.EXTRA_TEXT,getString(R.string.para_about_share_app)+"https://play.google.com/store/apps/details?id=com.example.businessschedule");
            startActivity(Intent.createChooser(i, getString(R.string.frase_choose_app)));
        } catch(Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent browserIntent;
        int id = item.getItemId();
        switch (id) {
            case R.id.itmShare:
                    ShareApp();
                return true;
            case R.id.itmReport:
                // The toast explains where reports go before the group page opens.
                Toast.makeText(AboutActivity.this,getResources().getString(R.string.para_report_in_facebook_group),Toast.LENGTH_LONG).show();
                // startActivity throws when no installed app handles the fb scheme, and the catch
                // then opens the same group as a web page.
                try
                {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/groups/000000000000000"));
                    startActivity(browserIntent);
                }
                catch(Exception e)
                {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/000000000000000"));
                    startActivity(browserIntent);
                }
                return true;
            case android.R.id.home:
                ReturnActivityWithAnimation();
                return true;
        }
        // Items not matched above are passed on to the default handling.
        return super.onOptionsItemSelected(item);
    }

    View.OnClickListener lvwnOnClick =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent browserIntent;
            switch (v.getId()) {
                // Shows the creator line as a toast and opens the apps page; this case has only a
                // web link, with no app-scheme attempt.
                case R.id.imvMelriZo:
                    Toast.makeText(AboutActivity.this,getResources().getString(R.string.creator_info),Toast.LENGTH_SHORT).show();
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.example/p/apps.html"));
                    startActivity(browserIntent);
                    break;
                // Tries a store-app search by publisher first; when no app handles the market
                // scheme, the catch opens the web listing.
                case R.id.imvGooglePlay:
                    try
                    {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
                        startActivity(browserIntent);
                    }
                    catch(Exception e)
                    {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExamplePublisher"));
                        startActivity(browserIntent);
                    }
                    break;
                // Tries the page in its app via the fb scheme, falling back to the page's web
                // address in the catch.
                case R.id.imvFacebook:
                    try
                    {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000?referrer=app_link"));
                        startActivity(browserIntent);
                    }
                    catch(Exception e)
                    {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page"));
                        startActivity(browserIntent);
                    }
                    break;
            }
        }
    };
}
