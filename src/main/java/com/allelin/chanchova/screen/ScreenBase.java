package com.allelin.chanchova.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.allelin.chanchova.ChanchoVa;
import com.allelin.library.LDGameScreen;
import com.allelin.library.LDUIBase;
import com.allelin.library.dialogs.LDDialogCustom;
import com.allelin.library.text.LDText;
import com.allelin.library.ui.LDTextField;

import java.util.ArrayList;

/**
 * Base screen that owns the screen's UI elements and dialogs and routes input to them. Dialogs see
 * touch and fling first, starting from the end of the list, and can stop the event. UI elements
 * see it next, and the screen callbacks last.
 */
public class ScreenBase extends LDGameScreen {
	private LDText objTextInfo;
	private boolean screen_loaded=false;
	
	//Parameters screen
	protected boolean withBackKey=false;
	
	//List element for this screen
	private ArrayList<LDUIBase> list_ui;
	/**
	 * Order matters: touch and fling go from the last entry backwards, and drawing goes forwards,
	 * so the last entry gets input first and is drawn last.
	 */
	private ArrayList<LDDialogCustom> list_dialogs;

	public ScreenBase(Game game, Batch batch, ShapeRenderer shape) {
		super(game, batch, shape);
		list_ui=new ArrayList<LDUIBase>();
		list_dialogs=new ArrayList<LDDialogCustom>();
	}
	
	
	//==============================================================================================
	//CODIGO PROPIO PARA PASAR LAS COSAS DE NUEVO
	//==============================================================================================  		
	//Get game base
	public ChanchoVa getGame() {
		// Assumes the Game passed to the constructor is a ChanchoVa; any other type throws
		// ClassCastException here.
		return (ChanchoVa)game;
	}
	
	//==============================================================================================
	//CODIGO STANDARD PARA CUALQUIER PANTALLA
	//==============================================================================================    
	/*Show this screen*/   
	@Override
	protected void onShow() {
		//Load this screen
		if (!screen_loaded) {
			// Runs only on the first show. Later shows reuse the objects built here, so onLoading
			// must not rely on being called again.
			onLoading();
			
			screen_loaded=true;
		}
	}
	
	//When push a key
	@Override
	public boolean keyDown(int keycode) {
		//Controlamos los mensajes
		for (LDUIBase element : list_ui) {
			//Objeto edición de texto
			if (element instanceof LDTextField) {
				LDTextField textField=(LDTextField) element;
				// A text field that takes the key ends handling here, so neither the back logic
				// nor super.keyDown sees that key.
				if (textField.keyDown(keycode))
					return false;
			}
		}

		//Back buttos
		if (keycode == Keys.BACK) {
			//Si alguno de los dialogos esta abierto, lo cerramos
	    	for (LDDialogCustom d : list_dialogs) {
				// Only the first visible dialog in list order handles back. A visible dialog that
				// is not cancelable swallows the key, and keyBackPressed is not called.
				if (d.isVisible()) {
					if (d.isCancelable())
						d.close();

					return false;
				}
			}
			
			// Reached only when no registered dialog is visible.
			keyBackPressed();			//Back pressed this screen
			
			return false;
		}
		
		return super.keyDown(keycode);
	}
	
	protected void onLoading() {}
	
	/**
	 * By default back closes the screen; subclasses override this to do something else first.
	 */
	protected void keyBackPressed() {
		onCloseScreen();
	}
	
	protected void onCloseScreen() {}
	
	//==============================================================================================
	//AGREGAR ELEMENTOS
	//==============================================================================================    
	//Add a UI element
	protected void addElementUI(LDUIBase element) {
		synchronized (list_ui) {
			list_ui.add(element);
		}
	}
	
	//Agregar un dialogo a la pantalla
	protected void addDialog(LDDialogCustom dialog) {
		synchronized (list_dialogs) {
			list_dialogs.add(dialog);
		}
	}
	
	//Show dialog
	public void showDialog(LDDialogCustom dialog) {
		// Removing and re-adding moves the dialog to the end of the list. It is then drawn on top
		// and gets touches first. This also registers a dialog that was never passed to addDialog.
		synchronized (list_dialogs) {
			if (list_dialogs.contains(dialog))
				list_dialogs.remove(dialog);
			
			list_dialogs.add(dialog);
		}
		
		dialog.show();
	}

	//==============================================================================================
	//CODIGO COMPRATIDO POR EL RESTO DE LAS PANTALLAS
    //==============================================================================================  	
	//Fling the screen
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		//Procesamos por dialog en caso de estar abierto
    	for (int i=list_dialogs.size()-1; i>=0; i--) {
    		// The first dialog that consumes the fling stops it. If none does, every UI element
    		// gets it whatever they return.
    		if (list_dialogs.get(i).fling(velocityX, velocityY, button))
    			return false;
    	}
    	
    	//Procesamos los elementos UI
    	for (LDUIBase element : list_ui) {
    		element.fling(velocityX, velocityY, button);
    	}
		return super.fling(velocityX, velocityY, button);
	}
	
    @Override
    protected void onTouchDown(int x, int y, int pointer, int button) {
    	//Procesamos por dialog en caso de estar abierto
    	for (int i=list_dialogs.size()-1; i>=0; i--) {
    		// A consuming dialog blocks the UI and the screen callback. UI elements below all
    		// receive touch down; none can stop it.
    		if (list_dialogs.get(i).onTouchDown(x, y, pointer, button))
    			return;
    	}
    	
    	//Procesamos los elementos UI
    	for (LDUIBase element : list_ui) {
    		element.onTouchDown(x, y, pointer, button);
    	}

    	onScreenTouchDown(x, y, pointer, button);		//Ejecutamos el callback de la pantalla
    }
    
    @Override
    protected void onTouchMove(int x, int y, int pointer) {
    	//Procesamos por dialog en caso de estar abierto
    	for (int i=list_dialogs.size()-1; i>=0; i--) {
    		if (list_dialogs.get(i).onTouchMove(x, y, pointer))
    			return;
    	}
    	
    	//Procesamos los elementos UI
    	for (LDUIBase element : list_ui) {
    		element.onTouchMove(x, y, pointer);
    	}

    	onScreenTouchMove(x, y, pointer);	//Ejecutamos el callback de la pantalla
    }
    
    @Override
    protected void onTouchUp(int x, int y, int pointer, int button) {
    	//Procesamos por dialog en caso de estar abierto
    	for (int i=list_dialogs.size()-1; i>=0; i--) {
    		if (list_dialogs.get(i).onTouchUp(x, y, pointer, button))
    			return;
    	}
    	
    	//Procesamos los elementos UI
    	for (LDUIBase element : list_ui) {
    		// Unlike down and move, a UI element that consumes touch up stops the later elements
    		// and onScreenTouchUp.
    		if (element.onTouchUp(x, y, pointer, button))
    			return;
    	}

    	onScreenTouchUp(x, y, pointer, button);		//Ejecutamos el callback de la pantalla
    }
    
    //Callback para eventos de la pantalla
    public void onScreenTouchDown(int x, int y, int pointer, int button) {}
    public void onScreenTouchMove(int x, int y, int pointer) {}
    public void onScreenTouchUp(int x, int y, int pointer, int button) {}
    
    
    @Override
    protected void onUpdate(float delta) {
    	//Procesamos los elementos dialogs
    	for (LDDialogCustom element : list_dialogs) {
    		// Dialogs update before UI elements, in list order.
    		element.onUpdate(delta);
    	}
    	
    	//Procesamos los elementos UI
    	for (LDUIBase element : list_ui) {
    		element.onUpdate(delta);
    	}
    }
    
    //Draw this screen
    private void onDrawUI(Batch batch, ShapeRenderer shape, float delta) {
    	//Dibujamos los elementos UI
    	for (LDUIBase element : list_ui) {
    		element.onDraw(batch, shape, delta);
    	}
    }
    
    //Draw the dialogs
    private void onDrawDialogs(Batch batch, ShapeRenderer shape, float delta) {
    	//Render elements dialogs
        for (LDDialogCustom element : list_dialogs) {
            element.onDraw(batch, shape, delta);
        }
    }
    
    //Draw UI(Begin method)
    @Override
	public void onDrawBegin(Batch batch, ShapeRenderer shape, float delta) {
		// UI elements are drawn in the begin hook and dialogs in the finish hook, which keeps
		// dialogs over the UI.
		onDrawUI(batch, shape, delta);
	}
    
    @Override
	public void onDrawFinish(Batch batch, ShapeRenderer shape, float delta) {
    	//Render elements dialogs
    	onDrawDialogs(batch, shape, delta);
	}
    
    @Override
    protected void draw(Batch batch, ShapeRenderer shape, float delta) {
    	super.draw(batch, shape, delta);
    }
}
