package com.allelin.chanchova;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Abre el juego sin plataforma asociada en una ventana de escritorio. */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Chancho Va");
		config.setWindowedMode(1280, 800);
		new Lwjgl3Application(new ChanchoVa(), config);
	}
}
