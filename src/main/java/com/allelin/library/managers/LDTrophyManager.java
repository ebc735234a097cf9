/*
 * Stores each trophy's completion flag and a date string in the "achievements" file through the
 * shared LDPreferencesManager, under the keys "id_" and "date_" followed by the trophy number.
 * Like the sound manager, it is a lazily created singleton whose dispose only drops the static
 * reference.
 */
package com.allelin.library.managers;

import com.badlogic.gdx.Gdx;

public class LDTrophyManager {
	public static final String FILE_NAME = "achievements";
	
	private static LDTrophyManager instance;
	private LDPreferencesManager preferences;
	
	public static LDTrophyManager getManager(boolean reset_instance) {
		if (reset_instance && instance != null) instance.dispose();
		return LDTrophyManager.getManager();
	}
	
	public static LDTrophyManager getManager() {
		if (instance == null) {
			instance = new LDTrophyManager();
		}
		return instance;
	}
	
	public LDTrophyManager() {
		preferences = LDPreferencesManager.getManager();
	}
	
	public void dispose() {
		try {
			instance = null;
		} catch (Exception e) {
			Gdx.app.log("LDTrophyManager", "Error in dispose(): " + e.getMessage());
		}
	}
	
	public void updateTrophy(int id, boolean complete) {
		// Stores "-" as the date, which is also the value getTrophyDate returns for a trophy that
		// was never written.
		updateTrophy(id, "-", complete);
	}
	
	public void updateTrophy(int id, String date, boolean complete) {
		// Both keys are written on every call, so updating completion also replaces any earlier
		// date.
		preferences.setBoolean(FILE_NAME, "id_" + id, complete);
		preferences.setString(FILE_NAME, "date_" + id, date);
	}
	
	public boolean getTrophy(int id) {
		return preferences.getBoolean(FILE_NAME, "id_" + id, false);
	}
	
	public String getTrophyDate(int id) {
		return preferences.getString(FILE_NAME, "date_" + id, "-");
	}
}
