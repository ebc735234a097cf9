/*
 * Loads localized strings from an XML file chosen by the device's default language and serves them
 * through a lazily created shared instance. The constructor tries lang/lang_<code>.xml, e.g.
 * lang/lang_es.xml for Spanish, falls back to lang/lang.xml, and stores the key and value
 * attributes of each string element in a map. Lookups return the key itself when no entry exists,
 * so a failed load shows the keys instead of throwing.
 */
package com.allelin.library.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.HashMap;
import java.util.Locale;

public class LDLenguageManager {
	private static LDLenguageManager instance;
	private HashMap<String, String> hashMap;
	
	public static LDLenguageManager getManager(boolean reset_instance) {
		if (reset_instance && instance != null) instance.dispose();
		return LDLenguageManager.getManager();
	}
	
	public static LDLenguageManager getManager() {
		if (instance == null) {
			instance = new LDLenguageManager();
		}
		return instance;
	}
	
	public void dispose() {
		try {
			hashMap = null;
			instance = null;
		} catch (Exception e) {
			Gdx.app.log("LenguageManager", "Error in dispose(): " + e.getMessage());
		}
	}
	
	public LDLenguageManager() {
		String lenguage = getLanguage();
		String ruta = "lang/lang_" + lenguage + ".xml";
		String ruta_default = "lang/lang.xml";
		hashMap = new HashMap<String, String>();
		
		try {			
			FileHandle lang_file;
			if (Gdx.files.internal(ruta).exists()) {
				lang_file = Gdx.files.internal(ruta);				
			} else {
				lang_file = Gdx.files.internal(ruta_default);
			}
						
			XmlReader reader = new XmlReader();
			Element root = reader.parse(lang_file.reader("UTF-8"));
			
			Array<Element> lang_list = root.getChildrenByName("string");
			for (Element e : lang_list) {
				String key = e.getAttribute("key");
				// Turns the two-character sequence backslash-n in the XML into a real line break;
				// a repeated key keeps the last value read.
				String value = e.getAttribute("value").replace("\\n", "\n");
				hashMap.put(key, value);
			}
		} catch (Exception e) {
			// Any exception stops reading; entries read so far remain, and every other key falls
			// back to itself.
			Gdx.app.log("LenguageManager", "Error in LenguageManager(): " + e.getMessage());
		}
	}
	
	public static String getString(String key) {
		return LDLenguageManager.getManager().getKeyString(key);
	}
	
	public static String getLanguage() {
		return Locale.getDefault().getLanguage().toLowerCase();
	}
	
	public String getKeyString(String key) {
		String string = this.hashMap.get(key);
		if (string == null) {
			string = key;
		}
		return string;
	}
}
