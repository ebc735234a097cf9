package com.allelin.chanchova.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.allelin.chanchova.ChanchoVa;
import com.allelin.chanchova.dialog.DialogParameters;
import com.allelin.chanchova.game.GameController;
import com.allelin.chanchova.utils.BackgroundImage;
import com.allelin.chanchova.utils.ConfigManager;
import com.allelin.chanchova.utils.FontManager;
import com.allelin.chanchova.utils.LimiteSizeUtils;
import com.allelin.library.button.LDButton;
import com.allelin.library.button.LDButtonBase;
import com.allelin.library.button.LDButtonSmall;
import com.allelin.library.dialogs.LDDialogOption;
import com.allelin.library.managers.LDAssets;
import com.allelin.library.managers.LDLenguageManager;
import com.allelin.library.ui.LDSkin;
import com.allelin.library.ui.LDZoneMark;

/**
 * Game screen: sets up the table zone, back button and the leave, result and tutorial dialogs, and
 * passes input, update and draw to the GameController.
 */
public class ScreenGame extends ScreenBase {
	/**
     * Resources images
     */
    private TextureRegion imgIconBack;
    private TextureRegion imgBackground;
    private TextureRegion imgZoneTable;		//Image for background zone "Table Play"
    private TextureRegion imgDialogBody;	//Imagen para el cuerpo del dialogo
    private TextureRegion imgDialogLeaveBody;//Imagen para preguntar si realmente se quiere salir
    private TextureRegion imgButtonIdle;
    private TextureRegion imgButtonPressed;
    private TextureRegion imgButtonSmallIdle;
    private TextureRegion imgButtonSmallPressed;
    private TextureRegion imgButtonLeaveIdle;
    private TextureRegion imgButtonLeavePressed;
    private TextureRegion imgScrollBar;
    private TextureRegion imgScrollIndicator;
    
    //Game sounds
    public Sound soundClick;
    public Sound soundTouchCenter;
    public Sound soundDealCard;
    public Sound soundPutCard;
    
    //position zone where playe card
    private Rectangle game_zone_rectangle;			//Rectangle del area donde se juega con las cartas

    //Elements UI
    private LDButtonSmall buttonBack;
    private LDDialogOption objDialogLeave;
    private LDDialogOption objDialogResult;
    private LDDialogOption objDialogTutorial;			//Dialogo que se muestra al iniciar el tutorial
    
    //Configurations parameters
    private int totalCPU;									//Cuantas CPUs tiene la partida
    private int difficultyCPU;								//Nivel de dificultad de las CPU
    
    //Current game
    private GameController gameController;				//Control de las logicas del juego
    
    //Configurations
    private ConfigManager configManager;
    
    //Difficulty
    public static final int DIFFICULTY_EASY=0;			//Dificultad "Facil"
    /**
     * Values stored in difficultyCPU; range 0 to 2.
     */
    public static final int DIFFICULTY_NORMAL=1;		//Dificultad normal
    public static final int DIFFICULTY_HARD=2;			//Dificultad "Dificil"

    public ScreenGame(Game game, Batch batch, ShapeRenderer shape, int totalCPU, int difficultyCPU) {
        super(game, batch, shape);
        
        // totalCPU and difficultyCPU are only stored and reported here; GameController reads them
        // through the getters.
        this.totalCPU=totalCPU;
        this.difficultyCPU=difficultyCPU;
    }
    
    /**
     * Back opens the leave confirmation instead of closing the screen straight away.
     */
    @Override
    protected void keyBackPressed() {
    	//Vamos a abandonar la partida
    	showDialog(objDialogLeave);
    }
    
    //Cerrar esta pantalla
    @Override
	protected void onCloseScreen() {
		//Mostramos un anuncio si corresponde
		getGame().showInterstitialAd();
		
		//Cambiamos de pantalla
		getGame().changeScreen(ChanchoVa.SCREEN_MAIN_MENU);
	}
    
    @Override
    protected void onLoading() {
    	// Images and sounds must be loaded before createObjects, which builds widgets from those
    	// regions and gives listeners that play the sounds.
    	loadImages();			//Load common assets
    	loadSounds();			//Load common sounds for this screen
    	createObjects();		//Create common objets for this screen
    	
    	//Analitycs register
    	getGame().onChangedScreen("Game screen");
    	getGame().onEventCreated("New game", "New game "+totalCPU+"-"+difficultyCPU);
    }

    //Load all images in memory for show screen and dialogs
    private void loadImages() {
        //Get manager for assets
        LDAssets assetsManager = LDAssets.getManager();

        TextureAtlas atlasGUI = assetsManager.getTextureAtlas("gui.atlas");
        imgBackground = assetsManager.getImage("background.jpg");
        imgDialogBody = assetsManager.getImage("dialog_body.png");
        imgDialogLeaveBody = assetsManager.getImage("dialog_leave_body.png");
        imgZoneTable = assetsManager.getImage("game_table.png");
        imgButtonIdle = atlasGUI.findRegion("button_normal_idle");
        imgButtonPressed = atlasGUI.findRegion("button_normal_pressed");
        imgButtonSmallIdle = atlasGUI.findRegion("button_small_idle");
        imgButtonSmallPressed = atlasGUI.findRegion("button_small_pressed");
        imgButtonLeaveIdle = atlasGUI.findRegion("button_leave_idle");
        imgButtonLeavePressed = atlasGUI.findRegion("button_leave_pressed");
        imgIconBack = atlasGUI.findRegion("icon_back");
        imgScrollBar = atlasGUI.findRegion("scroll_bar");
        imgScrollIndicator = atlasGUI.findRegion("scroll_indicator");
    }
    
    //Load sounds for this screen
    private void loadSounds() {
    	LDAssets assets=LDAssets.getManager();
    	
    	soundClick = assets.getSound("touch_button.ogg");
    	soundTouchCenter = assets.getSound("touch_center.wav");
    	soundDealCard = assets.getSound("deal_card.wav");
    	soundPutCard = assets.getSound("put_card.wav");
    }
    
    //=====================================================================================================================
  	//	CREACION DE OBJETOS
    //=====================================================================================================================
    /**
     * Create all object necesary for this screen
     */
    private void createObjects() {
    	//Create game configuration
    	configManager=new ConfigManager();
    	
        //Create objects Background
        BackgroundImage imageBackground = new BackgroundImage(this, imgBackground);
        addElementUI(imageBackground);
		
		//Posicionamos la zona donde se van a tirar las cartas
		int width=getWidth()*94/100;
		int height=getHeight()*94/100;
		int x=(getWidth()-width)/2;
		int y=(getHeight()-height)/2;
		
        LDZoneMark gameZone=new LDZoneMark(imgZoneTable, new Rectangle(x, y, width, height));
        addElementUI(gameZone);
        
        // Play area is inset 1% on each side horizontally and 3% on each side vertically. With a
        // zone width of 1203 it starts 12 px in and is 1203 - 24 = 1179 wide.
        game_zone_rectangle=new Rectangle(x+(width*1/100), y+(height*3/100), width-(width*2/100), height-(height*6/100));
        
        //Boton de atras
        int iconSize=46;
        // Button size comes from LimiteSizeUtils, targeting 11% of screen height.
        int[] temp=LimiteSizeUtils.getTextureSize(imgButtonSmallIdle, getHeight()*11/100, 0);
        width=temp[0];
        height=temp[1];
        // Centres the button at 97% of the zone width and 94% of the zone height, measured from
        // the zone's origin.
        x=(int) (gameZone.getX()+((gameZone.getWidth()*97f/100f))-(width/2));
        y=(int) (gameZone.getY()+((gameZone.getHeight()*94f/100f))-(height/2));
        
        // The back button is not added with addElementUI. It gets input, update and draw only
        // through the overrides in this class.
        buttonBack = new LDButtonSmall(this, imgButtonSmallIdle, imgButtonSmallPressed, imgIconBack, new Rectangle(x, y, width, height));
        buttonBack.setIconDistanceX(-(width*5/100));
        buttonBack.setIconSize(iconSize);
        buttonBack.setListener(new LDButtonBase.ButtonListener() {
			@Override
			public void onButtonTouched(LDButtonBase button) {
				playSound(soundClick);			//Efecto sonido boton
				
				showDialog(objDialogLeave);		//Mostrar dialogo salir
			}
		});
        
        //Dialogo para abandonar la partida
        DialogParameters dialogParameter=new DialogParameters(this, imgDialogLeaveBody, getHeight()*35/100);
        BitmapFont fontForDialogTitle=FontManager.getBitmapFont(FontManager.FONT_NORMAL, (int) dialogParameter.getSizeTitle());
        BitmapFont fontForDialogText=FontManager.getBitmapFont(FontManager.FONT_NORMAL, (int) dialogParameter.getSizeText());
        
        // This one skin instance is changed again below for the result and tutorial dialogs.
        LDSkin dialogSkin=new LDSkin();
        dialogSkin.textureDialogBody=imgDialogLeaveBody;
        dialogSkin.textureScrollBar=imgScrollBar;
     	dialogSkin.textureScrollIndicator=imgScrollIndicator;
        dialogSkin.textureDialogClose=null;
        dialogSkin.textureButton=imgButtonLeaveIdle;
        dialogSkin.textureButtonPressed=imgButtonLeavePressed;
        dialogSkin.textureButtonSmall=imgButtonSmallIdle;
        dialogSkin.textureButtonSmallPressed=imgButtonSmallPressed;
        dialogSkin.fontDialogTitle=fontForDialogTitle;
        dialogSkin.fontDialogText=fontForDialogText;
        dialogSkin.fontButton=fontForDialogText;
        dialogSkin.fontText=fontForDialogText;
        
        // The fonts above were already fetched from the earlier text size, so setting sizeText
        // here does not change them.
        dialogParameter.rectText.height=dialogParameter.getRectangleBody().getHeight()*84f/100f;
        dialogParameter.sizeText=(int) (getHeight()*4f/100f);
        int button_text_porcentage=40;
        
        // Not passed to addDialog; showDialog adds it to the dialog list the first time it opens.
        objDialogLeave=new LDDialogOption(this, dialogSkin);
        objDialogLeave.setDialogParameter(dialogParameter);
        objDialogLeave.setButtonClose(false);
        // Cancelable, so the back key closes it through ScreenBase.keyDown.
        objDialogLeave.setCancelable(true);

        objDialogLeave.setTitle("");
        objDialogLeave.setText(LDLenguageManager.getString("dialog_leave_text"));
        
        //Crear los objetos de opcion
        LDButton button=(LDButton) objDialogLeave.addOption(LDLenguageManager.getString("dialog_leave_button_yes"));
        button.setTextPorcentage(button_text_porcentage);
        button.setListener(new LDButtonBase.ButtonListener() {
			@Override
			public void onButtonTouched(LDButtonBase button) {
				playSound(soundClick);			//Efecto sonido boton
				
				//Abandonamos la partida
				if (gameController != null)
					gameController.gameAbbandon();
				
				//Analitycs register
		    	getGame().onEventCreated("Leave", "Game leaved");
		    	
				// Shows an interstitial, then switches to the main menu.
				onCloseScreen();
			}
		});
        button=(LDButton) objDialogLeave.addOption(LDLenguageManager.getString("dialog_leave_button_no"));
        button.setTextPorcentage(button_text_porcentage);
        button.setListener(new LDButtonBase.ButtonListener() {
			@Override
			public void onButtonTouched(LDButtonBase button) {
				playSound(soundClick);			//Efecto sonido boton
				
				objDialogLeave.close();
			}
		});
        
    	//Configuraciones extras para este dialogo
    	objDialogLeave.getScroll().setAutomaticHideScrollbar(false);
    	objDialogLeave.setAlphaMax(0.55f);
    	objDialogLeave.getTextView().setAlign(Align.center);
    	objDialogLeave.getScroll().setBarSize(
    			(int)(objDialogLeave.getWidth()*2f/100f),
    			(int)(objDialogLeave.getScroll().getHeight()*85f/100f));
    	
        //Dialogo para el resultado del juego
        dialogParameter=new DialogParameters(this, imgDialogBody, getHeight()*45/100);
        fontForDialogTitle=FontManager.getBitmapFont(FontManager.FONT_NORMAL, (int) dialogParameter.getSizeTitle());
        fontForDialogText=FontManager.getBitmapFont(FontManager.FONT_NORMAL, (int) dialogParameter.getSizeText());
        
        // Texture, button and font fields not reassigned here keep the values set for the leave
        // dialog.
        dialogSkin.textureDialogBody=imgDialogBody;
        dialogSkin.textureButton=imgButtonIdle;
        dialogSkin.textureButtonPressed=imgButtonPressed;
        dialogSkin.fontDialogTitle=fontForDialogTitle;
        dialogSkin.fontDialogText=fontForDialogText;
        
        objDialogResult=new LDDialogOption(this, dialogSkin);
        objDialogResult.setDialogParameter(dialogParameter);
        objDialogResult.setButtonClose(false);
        // Not cancelable: back is swallowed while it is visible, and only its button leaves the
        // screen.
        objDialogResult.setCancelable(false);

        objDialogResult.setTitle("");
        objDialogResult.setText("");
        
        //Crear los objetos de opcion
        button=(LDButton) objDialogResult.addOption(LDLenguageManager.getString("dialog_gameresult_button"));
        button.setTextPorcentage(button_text_porcentage);
        button.setListener(new LDButtonBase.ButtonListener() {
			@Override
			public void onButtonTouched(LDButtonBase button) {
				playSound(soundClick);			//Efecto sonido boton
				
				onCloseScreen();
			}
		});

    	//Configuraciones extras para este dialogo
    	objDialogResult.getScroll().setAutomaticHideScrollbar(false);
    	objDialogResult.setAlphaMax(0.55f);
    	objDialogResult.getTextView().setAlign(Align.center);
	    objDialogResult.getScroll().setBarSize(
	    		(int)(objDialogResult.getWidth()*2f/100f),
	    		(int)(objDialogResult.getScroll().getHeight()*85f/100f));
    	
        //Dialogo para mostrar el tutorial
        dialogParameter=new DialogParameters(this, imgDialogBody, getHeight()*50/100);
        
        // Uses the skin as changed for the result dialog.
        objDialogTutorial=new LDDialogOption(this, dialogSkin);
        objDialogTutorial.setDialogParameter(dialogParameter);
        objDialogTutorial.setButtonClose(false);
        objDialogTutorial.setCancelable(false);

        objDialogTutorial.setTitle(LDLenguageManager.getString("game_tutorial_title"));
        objDialogTutorial.setText("");
        
        //Crear los objetos de opcion
        button=(LDButton) objDialogTutorial.addOption(LDLenguageManager.getString("game_tutorial_continue"));
        button.setTextPorcentage(button_text_porcentage);
        button.setListener(new LDButtonBase.ButtonListener() {
			@Override
			public void onButtonTouched(LDButtonBase button) {
			    //Continuar el juego y cerrar el dialogo
				gameController.setPause(false);
				objDialogTutorial.close();
			}
		});

        //Configuraciones extras para este dialogo
        objDialogTutorial.getScroll().setAutomaticHideScrollbar(false);
        objDialogTutorial.setAlphaMax(0.55f);
        objDialogTutorial.getTextView().setAlign(Align.center);
        objDialogTutorial.getScroll().setBarSize(
        (int)(objDialogTutorial.getWidth()*2f/100f),
        (int)(objDialogTutorial.getScroll().getHeight()*85f/100f));
        
        //Add this dialog
        addDialog(objDialogTutorial);
    	
        //Crear el controlador del juego
        gameController=new GameController(this);
    }
    
    //Mostrar el texto para el tutorial
    public void showTutorial(String text) {
    	objDialogTutorial.setText(text);
    	
    	// The pause lasts only while this dialog is visible; onUpdate lifts it once the dialog is
    	// hidden.
    	if (gameController != null)
    		gameController.setPause(true);
    	
    	objDialogTutorial.show(objDialogTutorial.isAnimating());
    }
    
    //El juego finalizo 
    public void gameFinished(boolean win) {
    	if (win) {
    		objDialogResult.setTitle(LDLenguageManager.getString("dialog_gameresult_title_win"));
        	objDialogResult.setText(LDLenguageManager.getString("dialog_gameresult_text_win"));
    	} else {
    		objDialogResult.setTitle(LDLenguageManager.getString("dialog_gameresult_title_lose"));
        	objDialogResult.setText(LDLenguageManager.getString("dialog_gameresult_text_lose"));
    	}
    	
    	// Moves the result dialog to the top of the dialog list.
    	showDialog(objDialogResult);
    }
    
    public ConfigManager getConfigManager() {
    	return configManager;
    }
    
    //Reproducir un sonido
    public void playSound(Sound sound) {
    	// configManager exists only after createObjects has run.
    	if (configManager.getSound())
    		sound.play();
    }
    
    //Get total cpu
    public int getTotalCPU() {
    	return totalCPU;
    }
    
    //Obtener la dificultad seleccionada
    public int getDifficultyCPU() {
    	return difficultyCPU;
    }
    
    //Rectangulo del area donde se juega las cartas
    public Rectangle getGameZoneRectangle() {
    	return game_zone_rectangle;
    }

    //=====================================================================================================================
  	//	METODOS PROPIOS DE LA PANTALLA
    //=====================================================================================================================
	//Screen touched down
	@Override
	public void onScreenTouchDown(int x, int y, int pointer, int button) {
		//Mandamos el evento a los elementos visuales
		if (!buttonBack.onTouchDown(x, y, pointer, button)) {
			// The back button gets the touch first; the game sees it only if the button does not
			// consume it.
			gameController.onTouchDown(x, y, pointer, button);
		}			
	}
	
	@Override
	public void onScreenTouchMove(int x, int y, int pointer) {
		//Mandamos el evento a los elementos visuales
		if (!buttonBack.onTouchMove(x, y, pointer)) {
			gameController.onTouchMove(x, y, pointer);
		}
	}
	
	//Screen touched up
	@Override
	public void onScreenTouchUp(int x, int y, int pointer, int button) {
		//Mandamos el evento a los elementos visuales
		if (!buttonBack.onTouchUp(x, y, pointer, button)) {
			gameController.onTouchUp(x, y, pointer, button);
		}
	}
	
    @Override
    protected void onUpdate(float delta) {
    	super.onUpdate(delta);
    	
    	buttonBack.onUpdate(delta);
    	gameController.onUpdate(delta);
    	    	
    	//Si esta en pausa y no esa abierto el dialogo de tutorial, continuar el juego
    	if (gameController.inPause() && !objDialogTutorial.isVisible())
    		gameController.setPause(false);
    }
    
    //Draw this screen
    @Override
    public void onDraw(Batch batch, ShapeRenderer shape, float delta) {
    	//Dibujamos los elementos del juego
    	gameController.onDraw(batch, shape);
    	
    	//Dibujamos el boton salir
    	buttonBack.onDraw(batch, shape, delta);
    	
    	// Game first, then the back button over it, then the base drawing.
    	super.onDraw(batch, shape, delta);
    }
}
