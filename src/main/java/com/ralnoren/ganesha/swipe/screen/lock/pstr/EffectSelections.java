/*
 * Lets the user pick one of four falling-effect tiles. onCreate wires every tile to onClick, which
 * maps the tapped view to a number and writes it under "chosedeffect" in the private
 * "SettingPreference" file. It then closes the picker, and the lock screen reads that number the
 * next time it opens.
 */
package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Effect picker: each tile stores "chosedeffect" as 1 to 4 in "SettingPreference" and closes.
 */
public class EffectSelections extends Activity implements View.OnClickListener {
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        prefs = getSharedPreferences("SettingPreference",
                Context.MODE_PRIVATE);
        findViewById(R.id.effect1).setOnClickListener(this);
        findViewById(R.id.effect2).setOnClickListener(this);
        findViewById(R.id.effect3).setOnClickListener(this);
        findViewById(R.id.effect4).setOnClickListener(this);

        Toast.makeText(this, "Tap to select Effect",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        int effect;
        // effect4, like any id not listed, lands in the default and stores 4.
        switch (v.getId()) {
            case R.id.effect1: effect = 1; break;
            case R.id.effect2: effect = 2; break;
            case R.id.effect3: effect = 3; break;
            default: effect = 4; break;
        }
        SharedPreferences.Editor editor1 = prefs.edit();
        editor1.putInt("chosedeffect", effect);
        // commit writes synchronously before finish, so a lock screen opened right after the
        // picker already sees the new number.
        editor1.commit();
        Toast.makeText(getApplicationContext(), "Effect Selected",Toast.LENGTH_SHORT).show();
        finish();
    }
}
