/*
 * Builds the game's main menu screen: when it loads, it fetches textures and a click sound from
 * the shared asset manager, then creates the background, logo, buttons and dialogs. Every position
 * and size is a percentage of the screen's width and height. One skin object is shared by the
 * rules, statistics, rate-app and new-game dialogs, and its fields are changed between those
 * dialogs. A ConfigManager holds the sound toggle, the saved statistics, the count of menu
 * openings and the chosen CPU settings. Buttons open dialogs, and startNewGame stores the chosen
 * settings before handing control to the game.
 */
package com.allelin.chanchova.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.allelin.chanchova.dialog.DialogNewGame;
import com.allelin.chanchova.dialog.DialogParameters;
import com.allelin.chanchova.dialog.DialogStatistics;
import com.allelin.chanchova.list.ItemStatistics;
import com.allelin.chanchova.utils.BackgroundImage;
import com.allelin.chanchova.utils.ConfigManager;
import com.allelin.chanchova.utils.FontManager;
import com.allelin.chanchova.utils.LimiteSizeUtils;
import com.allelin.chanchova.utils.LogoGame;
import com.allelin.library.button.LDButton;
import com.allelin.library.button.LDButtonBase;
import com.allelin.library.button.LDButtonSmall;
import com.allelin.library.dialogs.LDDialogOption;
import com.allelin.library.managers.LDAssets;
import com.allelin.library.managers.LDLenguageManager;
import com.allelin.library.ui.LDSkin;

import java.util.Locale;

/**
 * Many fields below are read only inside createObjects, which is why the field-could-be-local
 * warning is silenced.
 */
@SuppressWarnings("FieldCanBeLocal")
public class ScreenMainMenu extends ScreenBase {
    /**
     * The rate-app dialog opens automatically only when the stored open count equals exactly this
     * value. Openings before or after it do not show the dialog.
     */
    private final static int OPEN_NUMBER_RATE_APP = 20;

    /**
     * Assigned only in createObjects. playSound and changeSoundConfig read it, so they depend on
     * onLoading having run first.
     */
    private ConfigManager configManager;

    /**
     * Sized to the height of the three main buttons and shared by all of them.
     */
    private BitmapFont fontButton;

    /**
     * Images loaded by loadImages; they are read when the UI objects are built in createObjects.
     */
    private TextureRegion imgBackground;
    private TextureRegion imgLogo;
    private TextureRegion imgLogoBackground;
    /**
     * Used both as the skin's dialog body and to build every DialogParameters instance.
     */
    private TextureRegion imgDialogBody;
    private TextureRegion imgButtonIdle;
    private TextureRegion imgButtonPressed;
    private TextureRegion imgButtonSmallIdle;
    private TextureRegion imgButtonSmallPressed;
    private TextureRegion imgButtonLeaveIdle;
    private TextureRegion imgButtonLeavePressed;
    /**
     * These two regions are used as the normal and pressed small-button textures inside the new
     * game dialog.
     */
    private TextureRegion imgButtonSmallOptionEnable;
    private TextureRegion imgButtonSmallOptionDisable;
    private TextureRegion imgButtonDifficultyEnable;
    private TextureRegion imgButtonDifficultyDisable;
    private TextureRegion imgIconSoundEnable;
    private TextureRegion imgIconSoundDisable;
    private TextureRegion imgIconRateApp;
    private TextureRegion imgIconNumberRemove;
    private TextureRegion imgIconNumberAdd;
    private TextureRegion imgScrollBar;
    private TextureRegion imgScrollIndicator;

    /**
     * The single click sound, played through playSound so the user's sound setting is respected.
     */
    private Sound soundClick;

    /**
     * All four dialogs are built in createObjects. Button listeners refer to these fields only
     * when touched, by which time all of them exist, even objDialogNewGame, which is built last.
     */
    private DialogNewGame objDialogNewGame;
    private DialogStatistics objDialogStatistics;
    private LDDialogOption objDialogRules;
    private LDDialogOption objDialogRateApp;

    public ScreenMainMenu(Game game, Batch batch, ShapeRenderer shape) {
        super(game, batch, shape);
    }

    /**
     * Closing the main menu quits the whole application instead of returning to an earlier screen.
     */
    @Override
    protected void onCloseScreen() {
        Gdx.app.exit();
    }

    @Override
    protected void onLoading() {
        // Images and the sound must be loaded before createObjects, because it builds buttons and
        // dialogs from these fields.
        loadImages();
        loadSounds();
        createObjects();

        // Reports which screen is now active to the game object.
        getGame().onChangedScreen("Main menu screen");
    }

    /**
     * Full images come straight from the asset manager; the smaller GUI pieces are regions looked
     * up by name in the gui.atlas texture atlas.
     */
    private void loadImages() {
        LDAssets assets = LDAssets.getManager();

        TextureAtlas atlasGUI = assets.getTextureAtlas("gui.atlas");

        imgBackground = assets.getImage("background_menu.jpg");
        imgLogo = assets.getImage("logo_front.png");
        imgLogoBackground = assets.getImage("logo_background.png");
        imgDialogBody = assets.getImage("dialog_body.png");

        imgButtonIdle = atlasGUI.findRegion("button_normal_idle");
        imgButtonPressed = atlasGUI.findRegion("button_normal_pressed");
        imgButtonSmallIdle = atlasGUI.findRegion("button_small_idle");
        imgButtonSmallPressed = atlasGUI.findRegion("button_small_pressed");
        imgButtonLeaveIdle = atlasGUI.findRegion("button_leave_idle");
        imgButtonLeavePressed = atlasGUI.findRegion("button_leave_pressed");

        imgButtonSmallOptionEnable = atlasGUI.findRegion("button_small_option_enable");
        imgButtonSmallOptionDisable = atlasGUI.findRegion("button_small_option_disable");

        imgButtonDifficultyEnable = atlasGUI.findRegion("button_option_enable");
        imgButtonDifficultyDisable = atlasGUI.findRegion("button_option_disable");

        imgIconRateApp = atlasGUI.findRegion("icon_rateapp");
        imgIconSoundEnable = atlasGUI.findRegion("icon_sound_enable");
        imgIconSoundDisable = atlasGUI.findRegion("icon_sound_disable");
        imgIconNumberRemove = atlasGUI.findRegion("icon_remove");
        imgIconNumberAdd = atlasGUI.findRegion("icon_add");
        imgScrollBar = atlasGUI.findRegion("scroll_bar");
        imgScrollIndicator = atlasGUI.findRegion("scroll_indicator");
    }

    private void loadSounds() {
        soundClick = LDAssets.getManager().getSound("touch_button.ogg");
    }

    private void createObjects() {
        // Config manager
        configManager = new ConfigManager();

        // Background image
        BackgroundImage imageBackground = new BackgroundImage(this, imgBackground);
        // Added first, before the logo and buttons.
        addElementUI(imageBackground);

        // Logo game
        int logoHeight = 60;//60%
        int logoWidth = 90;//90%

        // Fits the logo within 60% of the screen height and 90% of its width; the result is read
        // as [width, height]. On a 1280x720 screen the bounds passed are 432 and 1152.
        int[] temp = LimiteSizeUtils.getTextureSize(imgLogo, (getHeight() * logoHeight) / 100, (getWidth() * logoWidth) / 100);
        int width = temp[0];
        int height = temp[1];
        // Centres the logo horizontally. y puts the logo's midpoint at 60% of the height: for
        // height 400 on a 720 screen, y = 432 - 200 = 232.
        int x = (getWidth() - temp[0]) / 2;
        int y = ((getHeight() * 60) / 100) - (height / 2);

        LogoGame logoGame = new LogoGame(imgLogo, imgLogoBackground, x, y, width, height);
        addElementUI(logoGame);

        // Buttons
        int buttonNormalPaddingRight = (getWidth() * 5) / 100;//5%
        int buttonNormalHeight = 10;//10%
        int buttonNormalWidth = 25;//25%
        int buttonNormalTextPorcentage = 38;//38%

        temp = LimiteSizeUtils.getTextureSize(imgButtonIdle, (getHeight() * buttonNormalHeight) / 100, (getWidth() * buttonNormalWidth) / 100);
        width = temp[0];
        height = temp[1];
        y = (getHeight() * 12) / 100;
        // Centres a row of three buttons and two gaps. With screen width 1280, button width 300
        // and gap 64, the row is 1028 wide, so the first button starts at x = 126.
        x = (getWidth() - ((width * 3) + (buttonNormalPaddingRight * 2))) / 2;

        // The font size follows the computed button height, so text scales with the screen.
        fontButton = FontManager.getBitmapFont(FontManager.FONT_NORMAL, height);

        // Integer arithmetic: a button 72 high gives 216 / 100 = 2.
        int buttonNormalTextDistanceY = height * 3 / 100;//3%

        // Play opens the new game dialog; unlike Rules and Statistics it sends no analytics event.
        LDButton buttonPlay = new LDButton(this, imgButtonIdle, imgButtonPressed, fontButton, LDLenguageManager.getString("mainmenu_play"), new Rectangle(x, y, width, height));
        buttonPlay.setTextPorcentage(buttonNormalTextPorcentage);
        buttonPlay.setTextDistanceY(buttonNormalTextDistanceY);
        buttonPlay.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                playSound(soundClick);

                showDialog(objDialogNewGame);
            }
        });
        addElementUI(buttonPlay);

        // Moves x past this button and one gap to the next slot in the row.
        x += width + buttonNormalPaddingRight;

        LDButton buttonRules = new LDButton(this, imgButtonIdle, imgButtonPressed, fontButton,
                LDLenguageManager.getString("mainmenu_rules"), new Rectangle(x, y, width, height));
        buttonRules.setTextPorcentage(buttonNormalTextPorcentage);
        buttonRules.setTextDistanceY(buttonNormalTextDistanceY);
        buttonRules.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                playSound(soundClick);
                getGame().onEventCreated("Menu", "Rules opened");

                showDialog(objDialogRules);
            }
        });
        addElementUI(buttonRules);

        x += width + buttonNormalPaddingRight;

        LDButton buttonStatistics = new LDButton(this, imgButtonIdle, imgButtonPressed, fontButton,
                LDLenguageManager.getString("mainmenu_statistics"), new Rectangle(x, y, width, height));
        buttonStatistics.setTextPorcentage(buttonNormalTextPorcentage);
        buttonStatistics.setTextDistanceY(buttonNormalTextDistanceY);
        buttonStatistics.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                playSound(soundClick);
                getGame().onEventCreated("Menu", "Statistics opened");

                showDialog(objDialogStatistics);
            }
        });
        addElementUI(buttonStatistics);

        // Button Icons
        int buttonSmallIconSize = 70;
        height = (getHeight() * 11) / 100;//11%
        // The small button is 11% of the screen height, with width scaled to keep the region's
        // aspect ratio. For a 720 screen the height is 79; a 100x120 region then gives 100 * (79 /
        // 120) = 65.8, truncated to 65.
        width = (int) (imgButtonSmallIdle.getRegionWidth() * ((float) height / imgButtonSmallIdle.getRegionHeight()));
        // Right-aligned, with a right margin of 5% of the screen width.
        x = getWidth() - width - (getWidth() * 5) / 100;//5%
        y = (getHeight() * 80) / 100;
        int buttonSmallIconDistanceY = height * 5 / 100;//5%

        LDButtonSmall buttonRateAppIcon = new LDButtonSmall(this,
                imgButtonSmallIdle, imgButtonSmallPressed, imgIconRateApp,
                new Rectangle(x, y, width, height));
        buttonRateAppIcon.setIconSize(50);
        buttonRateAppIcon.setIconDistanceY(buttonSmallIconDistanceY);
        buttonRateAppIcon.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                playSound(soundClick);
                getGame().onEventCreated("Menu", "Rate app icon pressed");

                // Both this icon and the rate-app dialog's OK button call the game's rateApp.
                getGame().rateApp();
            }
        });
        addElementUI(buttonRateAppIcon);

        // The sound button sits one button height plus a quarter-height gap below the rate button:
        // with y 576 and height 79, y = 576 - 79 - 19 = 478.
        y = y - height - height / 4;

        // The starting icon reflects the stored sound setting, so it matches the setting when the
        // menu opens.
        LDButtonSmall buttonSound = new LDButtonSmall(this, imgButtonSmallIdle, imgButtonSmallPressed,
                (configManager.getSound()) ? imgIconSoundEnable : imgIconSoundDisable,
                new Rectangle(x, y, width, height));
        buttonSound.setIconSize(buttonSmallIconSize);
        buttonSound.setIconDistanceY(buttonSmallIconDistanceY);
        buttonSound.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                playSound(soundClick);
                // The cast holds because this listener is attached only to buttonSound, an
                // LDButtonSmall.
                changeSoundConfig((LDButtonSmall) button);
            }
        });
        addElementUI(buttonSound);

        // Dialog parameters
        DialogParameters dialogParameter = new DialogParameters(this, imgDialogBody);

        // Title and text fonts are generated at the sizes the dialog geometry asks for.
        BitmapFont fontForDialogTitle = FontManager.getBitmapFont(FontManager.FONT_NORMAL, (int) dialogParameter.getSizeTitle());
        BitmapFont fontForDialogText = FontManager.getBitmapFont(FontManager.FONT_NORMAL, (int) dialogParameter.getSizeText());

        // This skin object is reused and modified for later dialogs. Each change to its fonts or
        // button textures is made just before the next dialog is created.
        LDSkin dialogSkin = new LDSkin();
        dialogSkin.textureDialogBody = imgDialogBody;
        dialogSkin.textureScrollBar = imgScrollBar;
        dialogSkin.textureScrollIndicator = imgScrollIndicator;
        // No close texture is given; every dialog here calls setButtonClose(false) and closes
        // through its own back or OK buttons.
        dialogSkin.textureDialogClose = null;
        dialogSkin.textureButton = imgButtonIdle;
        dialogSkin.textureButtonPressed = imgButtonPressed;
        dialogSkin.textureButtonSmall = imgButtonSmallIdle;
        dialogSkin.textureButtonSmallPressed = imgButtonSmallPressed;
        dialogSkin.fontDialogTitle = fontForDialogTitle;
        dialogSkin.fontDialogText = fontForDialogText;
        dialogSkin.fontButton = fontForDialogText;
        dialogSkin.fontText = fontForDialogText;

        // Rules dialog
        objDialogRules = new LDDialogOption(this, dialogSkin);
        objDialogRules.setDialogParameter(dialogParameter);
        objDialogRules.setButtonClose(false);
        objDialogRules.setTitle(LDLenguageManager.getString("dialog_rules_title"));
        // Carriage returns are stripped from the localized text, leaving only newlines as line
        // breaks.
        objDialogRules.setText(LDLenguageManager.getString("dialog_rules_text").replace("\r", ""));

        // addOption returns the option button, which is cast to LDButton to set its text
        // percentage and listener.
        LDButton buttonRulesBack = (LDButton) objDialogRules.addOption(LDLenguageManager.getString("dialog_rules_button_back"));
        buttonRulesBack.setTextPorcentage(buttonNormalTextPorcentage);
        buttonRulesBack.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                playSound(soundClick);

                objDialogRules.close();
            }
        });

        // The scrollbar stays visible instead of hiding itself, and dialogs show at most 0.55
        // alpha, as set on the next line.
        objDialogRules.getScroll().setAutomaticHideScrollbar(false);
        objDialogRules.setAlphaMax(0.55f);
        objDialogRules.getTextView().setAlign(Align.left);
        // Scrollbar thickness is 2% of the dialog width, and its length is 85% of the scroll
        // area's height.
        objDialogRules.getScroll().setBarSize((int)(objDialogRules.getWidth() * 2f / 100f), (int)(objDialogRules.getScroll().getHeight() * 85f / 100f));

        // Statistics dialog
        objDialogStatistics = new DialogStatistics(this, dialogSkin);

        // Statistics text area inside the dialog body: 13% margin on each side (26% of width in
        // total), starting 12% up, 63% tall. For an 800x500 body this gives x 104, y 60, width
        // 592, height 315.
        x = (int) (dialogParameter.getRectangleBody().getWidth() * 13f / 100f);
        y = (int) (dialogParameter.getRectangleBody().getHeight() * 12f / 100f);
        width = (int) (dialogParameter.getRectangleBody().getWidth() - (dialogParameter.getRectangleBody().getWidth() * 26f / 100f));
        height = (int) (dialogParameter.getRectangleBody().getHeight() * 63f / 100f);

        // Keeps the reference to the text rectangle so it can be assigned back once the statistics
        // dialog is configured with the narrower area.
        Rectangle savedRectText = dialogParameter.getRectangleText();
        dialogParameter.rectText.set(x, y, width, height);

        objDialogStatistics.setDialogParameter(dialogParameter);
        // init is called after setDialogParameter, so it runs with the adjusted text rectangle.
        objDialogStatistics.init();
        objDialogStatistics.setButtonClose(false);
        objDialogStatistics.setTitle(LDLenguageManager.getString("dialog_statistics_title"));

        LDButton buttonStatisticsBack = (LDButton) objDialogStatistics.addOption(LDLenguageManager.getString("dialog_statistics_button_back"));
        buttonStatisticsBack.setTextPorcentage(buttonNormalTextPorcentage);
        buttonStatisticsBack.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                playSound(soundClick);

                objDialogStatistics.close();
            }
        });

        objDialogStatistics.getScroll().setAutomaticHideScrollbar(false);
        objDialogStatistics.setAlphaMax(0.55f);
        objDialogStatistics.getTextView().setAlign(Align.left);
        objDialogStatistics.getScroll().setBarSize((int)(objDialogStatistics.getWidth() * 2f / 100f), (int)(objDialogStatistics.getScroll().getHeight() * 85f / 100f));

        // Assigns back the reference read before the override, once the statistics dialog no
        // longer needs the changed area.
        dialogParameter.rectText = savedRectText;

        // Statistics items
        int games_played = configManager.getStatistics(ConfigManager.STATISTICS_GAMES_PLAYED, 0);
        int games_win = configManager.getStatistics(ConfigManager.STATISTICS_GAMES_WIN, 0);
        int games_lose = configManager.getStatistics(ConfigManager.STATISTICS_GAMES_LOSE, 0);
        int games_abandoned = configManager.getStatistics(ConfigManager.STATISTICS_GAMES_ABANDONED, 0);
        int time_played = configManager.getStatistics(ConfigManager.STATISTICS_TIME_PLAYED, 0);

        // Row ids are assigned in order 0 to 5, following the order the items are added.
        int itemId = 0;

        String tempText = LDLenguageManager.getString("statistics_item_games_played");
        ItemStatistics itemPlayed = new ItemStatistics(objDialogStatistics.getListView(), itemId++, tempText, String.valueOf(games_played));
        objDialogStatistics.addItem(itemPlayed);

        tempText = LDLenguageManager.getString("statistics_item_games_win");
        ItemStatistics itemWin = new ItemStatistics(objDialogStatistics.getListView(), itemId++, tempText, String.valueOf(games_win));
        objDialogStatistics.addItem(itemWin);

        tempText = LDLenguageManager.getString("statistics_item_games_lose");
        ItemStatistics itemLose = new ItemStatistics(objDialogStatistics.getListView(), itemId++, tempText, String.valueOf(games_lose));
        objDialogStatistics.addItem(itemLose);

        // Win rate truncated to an integer: 7 wins out of 9 games is 77.7, shown as 77%. When no
        // games have been played it stays 0 and the division is skipped.
        int percentage = 0;

        if(games_played != 0){
            if(games_lose != 0 || games_win != 0){
                percentage = (int) (((float) games_win / games_played) * 100f);
            }
        }

        tempText = LDLenguageManager.getString("statistics_item_games_percentage");
        ItemStatistics itemPercentage = new ItemStatistics(objDialogStatistics.getListView(), itemId++, tempText, String.valueOf(percentage) + "%");
        objDialogStatistics.addItem(itemPercentage);

        tempText = LDLenguageManager.getString("statistics_item_games_abandoned");
        ItemStatistics itemAbandoned = new ItemStatistics(objDialogStatistics.getListView(), itemId++, tempText, String.valueOf(games_abandoned));
        objDialogStatistics.addItem(itemAbandoned);

        // Divides by 3600, treating the stored time as seconds: 5400 becomes 1.5 hours.
        float totalHours = time_played / 60f / 60f;

        tempText = LDLenguageManager.getString("statistics_item_games_time_played");
        ItemStatistics itemTime = new ItemStatistics(objDialogStatistics.getListView(), itemId++, tempText,
                String.format(Locale.getDefault(), LDLenguageManager.getString("statistics_item_games_time_played_hs"), totalHours));
        objDialogStatistics.addItem(itemTime);

        // Rate app dialog
        int dialogHeightPorcentageRateApp = 50;//50%
        // The rate-app dialog is 50% of the screen height, 360 px on a 720 screen.
        int dialogHeightRateApp = (getHeight() * dialogHeightPorcentageRateApp) / 100;
        DialogParameters dialogParameterRateApp = new DialogParameters(this, imgDialogBody, dialogHeightRateApp);

        fontForDialogTitle = FontManager.getBitmapFont(FontManager.FONT_NORMAL, (int) dialogParameterRateApp.getSizeTitle());
        fontForDialogText = FontManager.getBitmapFont(FontManager.FONT_NORMAL, (int) dialogParameterRateApp.getSizeText());

        dialogSkin.fontDialogTitle = fontForDialogTitle;
        dialogSkin.fontDialogText = fontForDialogText;
        // The rate-app dialog's option buttons use the leave textures instead of the normal button
        // textures.
        dialogSkin.textureButton = imgButtonLeaveIdle;
        dialogSkin.textureButtonPressed = imgButtonLeavePressed;

        objDialogRateApp = new LDDialogOption(this, dialogSkin);
        objDialogRateApp.setDialogParameter(dialogParameterRateApp);
        objDialogRateApp.setButtonClose(false);
        objDialogRateApp.setTitle(LDLenguageManager.getString("dialog_rateapp_title"));
        objDialogRateApp.setText(LDLenguageManager.getString("dialog_rateapp_text").replace("\r", ""));

        LDButton buttonRateAppOk = (LDButton) objDialogRateApp.addOption(LDLenguageManager.getString("dialog_rateapp_button_ok"));
        buttonRateAppOk.setTextPorcentage(buttonNormalTextPorcentage);
        buttonRateAppOk.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                playSound(soundClick);
                getGame().onEventCreated("Menu", "Rate app dialog pressed");

                // Opens the rating flow, then closes the dialog in the same touch.
                getGame().rateApp();

                objDialogRateApp.close();
            }
        });

        LDButton buttonRateAppBack = (LDButton) objDialogRateApp.addOption(LDLenguageManager.getString("dialog_rateapp_button_back"));
        buttonRateAppBack.setTextPorcentage(buttonNormalTextPorcentage);
        buttonRateAppBack.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                playSound(soundClick);

                objDialogRateApp.close();
            }
        });

        objDialogRateApp.getScroll().setAutomaticHideScrollbar(false);
        objDialogRateApp.setAlphaMax(0.55f);
        // Unlike the rules and statistics text, this short message is centred.
        objDialogRateApp.getTextView().setAlign(Align.center);
        objDialogRateApp.getScroll().setBarSize((int)(objDialogRateApp.getWidth() * 2f / 100f), (int)(objDialogRateApp.getScroll().getHeight() * 85f / 100f));

        // New game dialog
        int dialogHeightPorcentage = 60;
        // The new game dialog is 60% of the screen height, 432 px on a 720 screen.
        int dialogHeightNewGame = (getHeight() * dialogHeightPorcentage) / 100;
        DialogParameters dialogParameterNewGame = new DialogParameters(this, imgDialogBody, dialogHeightNewGame);

        fontForDialogTitle = FontManager.getBitmapFont(FontManager.FONT_NORMAL, (int) dialogParameterNewGame.getSizeTitle());
        fontForDialogText = FontManager.getBitmapFont(FontManager.FONT_NORMAL, (int) dialogParameterNewGame.getSizeText());

        dialogSkin.fontDialogTitle = fontForDialogTitle;
        dialogSkin.fontDialogText = fontForDialogText;
        dialogSkin.textureButton = imgButtonIdle;
        dialogSkin.textureButtonPressed = imgButtonPressed;
        // Inside the new game dialog, the option enable and disable regions replace the small
        // button's normal and pressed textures.
        dialogSkin.textureButtonSmall = imgButtonSmallOptionEnable;
        dialogSkin.textureButtonSmallPressed = imgButtonSmallOptionDisable;

        objDialogNewGame = new DialogNewGame(this, dialogSkin, imgIconNumberRemove,
                imgIconNumberAdd, imgButtonDifficultyEnable, imgButtonDifficultyDisable);
        objDialogNewGame.setDialogParameter(dialogParameterNewGame);
        // init is called after setDialogParameter, as with the statistics dialog.
        objDialogNewGame.init();

        // Increments the stored open count and returns the new value, which is then compared with
        // the threshold.
        int menuOpened = configManager.addMenuOpened();

        if (menuOpened == OPEN_NUMBER_RATE_APP) {
            // Shown at load time, on top of the menu, only on the opening whose count equals
            // OPEN_NUMBER_RATE_APP.
            showDialog(objDialogRateApp);
        }
    }

    /**
     * Plays the sound only while the stored sound setting is on, and reads that setting on every
     * call.
     */
    private void playSound(Sound sound) {
        if (configManager.getSound()) {
            sound.play();
        }
    }

    /**
     * Public so code outside this class can play the menu click sound under the same sound
     * setting.
     */
    public void clickSound() {
        playSound(soundClick);
    }

    private void changeSoundConfig(LDButtonSmall button) {
        // Flips the stored setting, then sets the icon from the new value so the button shows the
        // current state.
        configManager.setSound(!configManager.getSound());

        button.setSubTexture((configManager.getSound()) ? imgIconSoundEnable : imgIconSoundDisable);
    }

    /**
     * Stores the chosen CPU count and difficulty before asking the game to start, so they are
     * saved as the last-used settings.
     */
    public void startNewGame(int number, int difficulty) {
        configManager.setNumberCPU(number);
        configManager.setDifficultyCPU(difficulty);

        getGame().startNewGame(number, difficulty);
    }
}
