/*
 * Lets the user pick the unlock sound: each tap writes the choice into "SettingPreference" and
 * closes the picker. "sound" works as a mute flag, so true means silence. The three sound tiles
 * clear it and set "soundselect". The no-sound tile only sets the flag and leaves the previous
 * "soundselect" stored.
 */
package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Unlock sound picker: sounds 1 to 3 store "sound" false and "soundselect" 1 to 3; no sound stores
 * "sound" true.
 */
public class Soundselection extends Activity implements View.OnClickListener {
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        prefs = getSharedPreferences("SettingPreference",
                Context.MODE_PRIVATE);
        findViewById(R.id.sound1).setOnClickListener(this);
        findViewById(R.id.sound2).setOnClickListener(this);
        findViewById(R.id.sound3).setOnClickListener(this);
        findViewById(R.id.nosound).setOnClickListener(this);

        Toast.makeText(this, "Tap to select Sound",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor1 = prefs.edit();
        switch (v.getId()) {
            case R.id.sound1: editor1.putBoolean("sound", false).putInt("soundselect", 1); break;
            case R.id.sound2: editor1.putBoolean("sound", false).putInt("soundselect", 2); break;
            case R.id.sound3: editor1.putBoolean("sound", false).putInt("soundselect", 3); break;
            // The nosound tile, like any id not listed, lands here. It writes only the flag, so
            // the earlier "soundselect" value stays in the file.
            default: editor1.putBoolean("sound", true); break;
        }
        // A synchronous write before finish, so a lock screen opened next reads the new choice.
        editor1.commit();
        Toast.makeText(getApplicationContext(), "Sound Selected",Toast.LENGTH_SHORT).show();
        finish();
    }
}
