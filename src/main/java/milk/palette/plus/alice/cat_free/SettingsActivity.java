package milk.palette.plus.alice.cat_free;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		// The list keeps no value of its own: the theme is stored as the int that GLRenderer reads.
		ListPreference color = (ListPreference) findPreference("color_key");
		color.setValueIndex(color.getSharedPreferences().getInt("color_key", 0));
		color.setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		preference.getSharedPreferences().edit().putInt("color_key", Integer.parseInt((String) newValue)).apply();
		return true;
	}
}
