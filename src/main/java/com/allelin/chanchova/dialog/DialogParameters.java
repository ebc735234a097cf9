package com.allelin.chanchova.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.allelin.library.LDGameScreen;
import com.allelin.library.dialogs.LDDialogParameter;

/*******************************************************************************
 * Controla el diseño y las propiedades del dialogo generico.
 */
public class DialogParameters extends LDDialogParameter {

	/***************************************************************************
	 * Crea un nuevo dialog utilizando el diseño del pack, con una altura del
	 * 66% de la altura de la pantalla. El texto y el boton de la cruz se
	 * escala de acuerdo al tamaño.
	 * 
	 * @param screen
	 *            La pantalla en que se generara.
	 * @param body
	 *            El cuerpo del dialogo, este es el estilo.
	 */
	public DialogParameters(LDGameScreen screen,TextureRegion body) {
		this(screen, body, screen.getHeight() * 66 / 100);
	}

	/***************************************************************************
	 * Crea un nuevo dialog utilizando el diseño del pack. El texto y el boton
	 * de la cruz se escala de acuerdo al tamaño.
	 * 
	 * @param screen
	 *            La pantalla en que se generara.
	 * @param body
	 *            El cuerpo del dialogo, este es el estilo.
	 * @param height
	 *            la altura para generar el dialogo, el eje Y.
	 */
	public DialogParameters(LDGameScreen screen,TextureRegion body, int height) {
		int h = height;
		int w = (int) (body.getRegionWidth() * ((float) h / body
				.getRegionHeight()));
		rectBody.set(0, 0, w, h);

		// Close button
		w = (screen.getHeight() * 10) / 100;
		h = w;
		int x = (int) (getRectangleBody().getWidth() * 98f / 100f - w * 55 / 100);
		int y = (int) (getRectangleBody().getHeight() * 96f / 100f - h * 50
				/ 100);
		rectButtonClose.set(x, y, w, h);

		w = (int) getRectangleBody().getWidth();
		h = (screen.getHeight() * 9) / 100;
		x = 0;
		y = -h / 3;

		rectOptions.set(x, y, w, h);

		// Text
		x = (int) (getRectangleBody().getWidth() * 10f / 100f);
		y = (int) (getRectangleBody().getHeight() * 11f / 100f);
		w = (int) (getRectangleBody().getWidth() - (getRectangleBody()
				.getWidth() * 20f / 100f));
		h = (int) (getRectangleBody().getHeight() * 66f / 100f);

		rectText.set(x, y, w, h);

		// Title
		x = (int) (getRectangleBody().getWidth() * 20f / 100f);
		y = (int) (getRectangleBody().getHeight() * 94.2f / 100f);
		w = (int) (getRectangleBody().getWidth() * 60f / 100f);
		h = (int) (getRectangleBody().getHeight() * 5f / 100f);
		rectTitle.set(x, y, w, h);

		// color
		colorTitle = Color.WHITE;
		colorText = Color.valueOf("427bbf");

		// Size Text
		sizeTitle = (int) (getRectangleBody().getHeight() * 8f / 100f);
		sizeText = (int) (screen.getHeight() * 3.5f / 100f);
	}

}
