/*
 * Sets the library up from one static call: init fetches the preferences, language, sound and
 * trophy managers, in that order, each through getManager with true, then sets the keyboard as not
 * visible.
 */
package com.allelin.library;

import com.allelin.library.managers.LDKeyboardManager;
import com.allelin.library.managers.LDLenguageManager;
import com.allelin.library.managers.LDPreferencesManager;
import com.allelin.library.managers.LDSoundManager;
import com.allelin.library.managers.LDTrophyManager;

public final class LDLibrary {
    public final static int LIBRARY_VERSION_CODE = 1;
    public final static String LIBRARY_VERSION_NAME = "1.1";
    public final static String LIBRARY_LAST_UPDATE = "31-10-2016";

    public static void init() {
        LDPreferencesManager.getManager(true);
        LDLenguageManager.getManager(true);
        LDSoundManager.getManager(true);
        LDTrophyManager.getManager(true);
        LDKeyboardManager.setKeyboardVisible(false);
    }
}
