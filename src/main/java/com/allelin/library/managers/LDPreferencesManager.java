/*
 * Caches libGDX Preferences objects by file name behind a lazily created shared instance and
 * offers typed get and set calls that take the file name along with each key. Each call goes
 * through getPreferences, which opens a file the first time it is named and reuses the same object
 * afterwards. Every setter flushes right away, so each write is persisted before it returns at the
 * cost of one flush per call. Getters return the caller's default when the key is absent.
 */
package com.allelin.library.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;

public class LDPreferencesManager {
	private static LDPreferencesManager instance;
	private HashMap<String, Preferences> hashMap;
	
	public LDPreferencesManager() {
		hashMap = new HashMap<String, Preferences>();
	}

	public static LDPreferencesManager getManager(boolean reset_instance) {
		if (reset_instance && instance != null) instance.dispose();
		return LDPreferencesManager.getManager();
	}

	public static LDPreferencesManager getManager() {
		if (instance == null) {
			instance = new LDPreferencesManager();
		}
		return instance;
	}

	/**
	 * Drops the cache and the shared instance; the next getManager() builds a new one, and files
	 * are reopened through Gdx.app on demand.
	 */
	public void dispose() {
		try {
			hashMap = null;
			instance = null;
		} catch (Exception e) {
			Gdx.app.log("LDPreferencesManager", "Error in dispose(): " + e.getMessage());
		}
	}
	
	public Preferences getPreferences(String filename) {
		Preferences preferencias;
		if (hashMap.containsKey(filename)) {
			preferencias = hashMap.get(filename);
		} else {
			preferencias = Gdx.app.getPreferences(filename);
			hashMap.put(filename, preferencias);
		}
		return preferencias;
	}
	
	public boolean getBoolean(String file, String key, boolean valor_default) {
		Preferences p = getPreferences(file);
		return p.getBoolean(key, valor_default);
	}
	
	/**
	 * Flushes on every call; to batch many writes, use getPreferences directly and flush once.
	 */
	public void setBoolean(String file, String key, boolean valor) {
		Preferences p = getPreferences(file);
		p.putBoolean(key, valor);
		p.flush();
	}
	
	public String getString(String file, String key, String valor_default) {
		Preferences p = getPreferences(file);
		return p.getString(key, valor_default);
	}
	
	public void setString(String file, String key, String valor) {
		Preferences p = getPreferences(file);
		p.putString(key, valor);
		p.flush();
	}
	
	public int getInteger(String file, String key, int valor_default) {
		Preferences p = getPreferences(file);
		return p.getInteger(key, valor_default);
	}
	
	public void setInteger(String file, String key, int valor) {
		Preferences p = getPreferences(file);
		p.putInteger(key, valor);
		p.flush();
	}
	
	public float getFloat(String file, String key, float valor_default) {
		Preferences p = getPreferences(file);
		return p.getFloat(key, valor_default);
	}
	
	public void setFloat(String file, String key, float valor) {
		Preferences p = getPreferences(file);
		p.putFloat(key, valor);
		p.flush();
	}
	
	public long getLong(String file, String key, long valor_default) {
		Preferences p = getPreferences(file);
		return p.getLong(key, valor_default);
	}
	
	public void setLong(String file, String key, long valor) {
		Preferences p = getPreferences(file);
		p.putLong(key, valor);
		p.flush();
	}
}
