/*
 * Lets the user choose one of nine lock screen backgrounds by tapping its thumbnail. Each tap
 * stores its number under "selecttheme" in the "SettingPreference" file, shows a confirmation
 * toast and closes the screen, and StartActivity reads that number the next time it is created.
 */
package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class ThemeActivity extends Activity {
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        // This must be the same file and key that StartActivity.showSelectedTheme reads, or the choice
        // has no effect.
        prefs = getSharedPreferences("SettingPreference",
                Context.MODE_PRIVATE);
        ImageView t1 = (ImageView) findViewById(R.id.t1);
        ImageView t2 = (ImageView) findViewById(R.id.t2);
        ImageView t3 = (ImageView) findViewById(R.id.t3);
        ImageView t4 = (ImageView) findViewById(R.id.t4);
        ImageView t5 = (ImageView) findViewById(R.id.t5);
        ImageView t6 = (ImageView) findViewById(R.id.t6);
        ImageView t7 = (ImageView) findViewById(R.id.t7);
        ImageView t8 = (ImageView) findViewById(R.id.t8);
        ImageView t9 = (ImageView) findViewById(R.id.t9);

        // The hint toast appears each time the screen is created, before any choice is made.
        Toast.makeText(this, "Tap to select Background",Toast.LENGTH_SHORT).show();

        // All nine listeners follow the same steps and differ only in the number they store:
        // tapping tN stores N, which StartActivity.showSelectedTheme maps to drawable gN.
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putInt("selecttheme", 1);

                // commit writes synchronously, so the choice is stored before finish closes the
                // screen.
                editor1.commit();
                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_SHORT).show();
                // Closing right after the choice means only one background can be picked per
                // visit.
                finish();
            }
        });

        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putInt("selecttheme", 2);
                editor1.commit();
                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putInt("selecttheme", 3);
                editor1.commit();
                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        t4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putInt("selecttheme", 4);
                editor1.commit();
                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        t5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putInt("selecttheme", 5);
                editor1.commit();
                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        t6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putInt("selecttheme", 6);
                editor1.commit();
                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        t7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putInt("selecttheme", 7);
                editor1.commit();
                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        t8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putInt("selecttheme", 8);
                editor1.commit();
                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        t9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putInt("selecttheme", 9);
                editor1.commit();
                Toast.makeText(getApplicationContext(), "Background Selected",Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }
    /**
     * Adds nothing to the default resume behaviour.
     */
    @Override
    public void onResume()
    {
        super.onResume();
    }
        /**
         * Back closes the screen as usual, leaving the stored theme unchanged.
         */
        @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
