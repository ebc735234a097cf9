package com.allelin.chanchova.dialog;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.allelin.library.LDGameScreen;
import com.allelin.library.LDScrollBody;
import com.allelin.library.dialogs.LDDialogOption;
import com.allelin.library.dialogs.LDDialogParameter;
import com.allelin.library.ui.LDItemList;
import com.allelin.library.ui.LDListView;
import com.allelin.library.ui.LDSkin;

/*******************************************************************************
 * El dialogo PopUp que contiene todo las estadisticas.
 */
public class DialogStatistics extends LDDialogOption {

	/** La lista de items de las estadisticas. */
	private LDListView objListView;
	/** El ancho del área de texto del dialogo. */
	private int cw;
	/** La altura del área de texto del dialogo. */
	private int ch;
	/** El skin. */
	private LDSkin skin;

	/***************************************************************************
	 * Crea el dialogo de estadisticas.
	 * 
	 * @param screen
	 *            La pantalla en que se generará.
	 * @param skin
	 *            El skin generado para los dialogos.
	 */
	public DialogStatistics(LDGameScreen screen, LDSkin skin) {
		// The list only exists after init. setDialogParameter must run before init so cw and ch
		// are set. init must run before show, getScroll, touches or drawing.
		super(screen, skin);
		this.skin = skin;
	}

	/***************************************************************************
	 * Muestra el popup.
	 * 
	 * @param ignoreShowffect
	 *            Si ignora el efecto de show.
	 */
	@Override
	public void show(boolean ignoreShowffect) {
		super.show(ignoreShowffect);
		// Each show resets the list to its start, so reopening does not keep the old scroll
		// position.
		objListView.getScroll().goToStart();
	}

	/***************************************************************************
	 * Obtiene el cuerpo del scroll de dialogo.
	 * 
	 * @return Retorna el cuerpo del scroll.
	 */
	@Override
	public LDScrollBody getScroll() {
		// Callers get the list's scroll, not the dialog's own text body.
		return objListView.getScroll();
	}

	/***************************************************************************
	 * @return Retorna la LDListView del dialogo.
	 */
	public LDListView getListView() {
		return objListView;
	}

	/***************************************************************************
	 * Crea el popup segun los parametros asignados.
	 * 
	 * @param objParameters
	 *            El objecto parámetro
	 */
	@Override
	public void setDialogParameter(LDDialogParameter objParameters) {
		super.setDialogParameter(objParameters);
		// The text area size is truncated to whole pixels. The list uses it as its bounds.
		cw = (int) objParameters.getRectangleText().getWidth();
		ch = (int) objParameters.getRectangleText().getHeight();
	}

	/**
	 * Crea la lista de items en el área de texto del dialogo.
	 */
	public void init() {
		setText("");
		// super.getScroll() is needed here. This class's getScroll reads objListView, which is
		// still null at this point.
		objListView = new LDListView(new Rectangle(super.getScroll().getX(),
				super.getScroll().getY(), cw, ch), skin);
		// The scrollbar stays visible even when the list is not moving.
		objListView.getScroll().setAutomaticHideScrollbar(false);
	}

	/***************************************************************************
	 * Agrega un item a la listview.
	 * 
	 * @param item
	 *            El item que será agregado.
	 */
	public void addItem(LDItemList item) {
		objListView.addItem(item);
	}

	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button) {
		// The list sees every event before the base dialog. Only the base result is returned.
		objListView.onTouchDown(x, y, pointer, button);
		return super.onTouchDown(x, y, pointer, button);
	}

	@Override
	public boolean onTouchMove(int x, int y, int pointer) {
		objListView.onTouchMove(x, y, pointer);
		return super.onTouchMove(x, y, pointer);
	}

	@Override
	public boolean onTouchUp(int x, int y, int pointer, int button) {
		objListView.onTouchUp(x, y, pointer, button);
		return super.onTouchUp(x, y, pointer, button);
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		objListView.fling(velocityX, velocityY, button);
		return super.fling(velocityX, velocityY, button);
	}

	@Override
	public void onUpdate(float delta) {
		super.onUpdate(delta);
		objListView.onUpdate(delta);
	}

	@Override
	protected void onDrawElements(Batch batch, ShapeRenderer shape,
			float delta, float ex, float ey) {
		// Here the base draws first and the list goes on top, the reverse of the order in
		// DialogNewGame.
		super.onDrawElements(batch, shape, delta, ex, ey);
		if (isAnimating()) {

		}
		objListView.onDraw(batch, shape, delta, ex, ey);
	}
}
