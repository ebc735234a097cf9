package com.allelin.chanchova;

/*******************************************************************************
 * Controla la interfaz del juego.
 * 
 */
public interface PlataformInterface {
	/***************************************************************************
	 * Abre la sección de calificación de apps.
	 */
	void openStore();
	
	String getStoreURL();

	/** Display intersticial propaganda. */
	void showInterstitialAd();

	/**
	 * Usuario cambia de pantalla.
	 * 
	 * @param newScreen
	 *            El nombre de la nueva pantalla.
	 */
	void onChangedScreen(String newScreen);

	/**
	 * Notificación que el usuario esta usando una función.
	 * 
	 * @param action
	 *            La acción que desencadena el evento.
	 * @param newEvent
	 *            El evento que se a generado.
	 */
	void onEventCreated(String action, String newEvent);
}
