/*
 * Loading screen that points the asset manager at its folders, shows a background, a pig icon and
 * a text loading bar built from images it fetches at once, then queues the game's atlases,
 * textures and sounds. Each update advances the loading queue and passes the progress fraction to
 * the bar, and once update reports completion it switches to the main menu. onLoading must run
 * before onUpdate and onDraw, because it creates the manager and the bar they use.
 */
package com.allelin.chanchova.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.allelin.chanchova.ChanchoVa;
import com.allelin.chanchova.utils.BackgroundImage;
import com.allelin.chanchova.utils.FontManager;
import com.allelin.chanchova.utils.LoadingBarText;
import com.allelin.library.managers.LDAssets;
import com.allelin.library.managers.LDLenguageManager;
import com.allelin.library.ui.LDImage;

public class ScreenLoading extends ScreenBase {

    private LDAssets assetsManager;
    private LoadingBarText objLoadingBarText;

    private BitmapFont fontText;

    private TextureRegion imgBackground;
    private TextureRegion imgIconLoading;
    private TextureRegion imgPointEnable;
    private TextureRegion imgPointDisable;

    private long startTime, endTime;

    public ScreenLoading(Game game, Batch batch, ShapeRenderer shape) {
        super(game, batch, shape);
    }

    @Override
    protected void onLoading() {
        assetsManager = LDAssets.getManager(true);
        // The image folder includes the graphics quality, so the same file names resolve to a
        // different folder for each quality level.
        assetsManager.setDirectoryImages("gfx/" + assetsManager.getGraphicsQuality() + "/");
        assetsManager.setDirectoryFonts("fnt/");
        assetsManager.setDirectorySounds("snd/");
        assetsManager.setDirectoryMusics("");

        imgBackground = assetsManager.getImage("background.jpg");
        imgIconLoading = assetsManager.getImage("icon_pig.png");

        imgPointEnable = assetsManager.getImage("icon_point_enable.png");
        imgPointDisable = assetsManager.getImage("icon_point_disable.png");

        // Font size is 5% of the screen height, for example 36 pixels on a 720-pixel-high screen;
        // the bar also receives this size.
        int fontSize = (int) (getHeight() * 0.05f);
        fontText = FontManager.getBitmapFont(FontManager.FONT_NORMAL, fontSize);

        BackgroundImage imageBackground = new BackgroundImage(this, imgBackground);
        addElementUI(imageBackground);

        // The icon is 28% of the screen height, with its width scaled to keep the region's aspect
        // ratio. For example, on a 720-high screen h is 201, and a 300x400 region gives w =
        // (int)(300 * 0.5025) = 150. Subtracting w from the screen center puts the icon's right
        // edge at the center.
        int h = (int) (getHeight() * 0.28f);
        int w = (int) (imgIconLoading.getRegionWidth() * ((float) h / imgIconLoading.getRegionHeight()));
        int x = (getWidth() / 2) - w;
        int y = (getHeight() - h) / 2;

        LDImage imageIconPig = new LDImage(imgIconLoading, x, y, w, h);
        addElementUI(imageIconPig);

        // The bar is placed at 52% of the screen height, and adding w moves x back to the center,
        // so the bar starts where the icon ends.
        y = (getHeight() * 52) / 100;
        x += w;
        objLoadingBarText = new LoadingBarText(fontText, imgPointEnable, imgPointDisable,
                LDLenguageManager.getString("loading_text"), fontSize, x, y);

        startTime = System.currentTimeMillis();
        addAllLoadingList();
    }

    private void addAllLoadingList() {
        // texture atlases
        assetsManager.addToLoadListTextureAtlas("bastos.atlas");
        assetsManager.addToLoadListTextureAtlas("copas.atlas");
        assetsManager.addToLoadListTextureAtlas("espadas.atlas");
        assetsManager.addToLoadListTextureAtlas("oros.atlas");
        assetsManager.addToLoadListTextureAtlas("gui.atlas");

        // textures
        assetsManager.addToLoadListTexture("background_menu.jpg");
        assetsManager.addToLoadListTexture("dialog_body.png");
        assetsManager.addToLoadListTexture("dialog_leave_body.png");
        assetsManager.addToLoadListTexture("game_message_base.png");
        assetsManager.addToLoadListTexture("game_table.png");
        assetsManager.addToLoadListTexture("logo_background.png");
        assetsManager.addToLoadListTexture("logo_front.png");

        // textures loaded by type
        addToLoad(Texture.class,
                "arm_1.png",
                "arm_2.png",
                "arm_3.png",
                "arm_4.png",
                "arm_5.png",
                "arm_6.png",
                "arm_7.png");

        // sounds
        addToLoad(Sound.class,
                "deal_card.wav",
                "put_card.wav",
                "touch_button.ogg",
                "touch_center.wav");
    }

    /**
     * Registers every path under the same asset class, and an empty path list adds nothing.
     */
    private void addToLoad(Class<?> cls, String ... path){
        for(String s : path){
            assetsManager.addToLoadList(s, cls);
        }
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);

        // update returns true once the queue is finished. The bar update below still runs in that
        // same frame, after the screen change is requested.
        if (assetsManager.update()) {
            endTime = System.currentTimeMillis();
            getGame().changeScreen(ChanchoVa.SCREEN_MAIN_MENU);
        }
        objLoadingBarText.onUpdate(delta, assetsManager.getProgress());
    }

    @Override
    public void onDraw(Batch batch, ShapeRenderer shape, float delta) {
        // The background and icon were registered through addElementUI, but the bar was not, so it
        // is drawn here.
        objLoadingBarText.onDraw(batch);
    }
}
