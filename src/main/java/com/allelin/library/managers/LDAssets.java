/*
 * Wraps a libGDX AssetManager behind a lazily created shared instance, prefixing every requested
 * name with a per-kind directory (images, sounds, musics, fonts) before it reaches the manager.
 * Assets can be queued through the addToLoadList methods and then loaded step by step with
 * update() and getProgress(), or fetched directly through the get methods, which load
 * synchronously whatever is not yet loaded. The texture, font and atlas parameter fields are read
 * when a load is requested, so changing them affects only later loads. Failures are logged rather
 * than thrown, and the fetchers fall back to a placeholder or null. A quality tag derived from the
 * screen height is also offered.
 */
package com.allelin.library.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LDAssets {
	/**
	 * Shared instance handed out by getManager(); dispose() clears it so the next getManager()
	 * builds a fresh one.
	 */
	private static LDAssets instance;
	
	/**
	 * Directory prefixes are joined by plain string concatenation, so each must end with its own
	 * separator, e.g. "img/" plus "hero.png" gives "img/hero.png"; with the empty default, names
	 * are used exactly as given.
	 */
	private String directory_images = "";
	private String directory_sounds = "";
	private String directory_musics = "";
	private String directory_fonts = "";
	
	private AssetManager assets;
	
	/**
	 * Cache for getGraphicsQuality(); the empty string means the quality has not been computed
	 * yet.
	 */
	private String quality = "";
	
	/**
	 * Default texture parameters with linear filtering for smooth scaling; used by
	 * addToLoadListTexture(String) and getImage(String).
	 */
	public TextureParameter paramImages;
	/**
	 * Nearest filtering keeps hard pixel edges; callers can pass it to the overloads that take a
	 * TextureParameter.
	 */
	public TextureParameter paramImagesLow;
	public BitmapFontParameter paramFonts;
	public TextureAtlasParameter paramAtlas;
	
	public LDAssets() {
		assets = new AssetManager();
		
		paramImages = new TextureLoader.TextureParameter();
		paramImages.minFilter = TextureFilter.Linear;
		paramImages.magFilter = TextureFilter.Linear;
		
		paramImagesLow = new TextureLoader.TextureParameter();
		paramImagesLow.minFilter = TextureFilter.Nearest;
		paramImagesLow.magFilter = TextureFilter.Nearest;
		
		// Mipmaps are generated so the MipMapLinearNearest minification filter has smaller levels
		// to sample when text is drawn below its source size.
		paramFonts = new BitmapFontLoader.BitmapFontParameter();
		paramFonts.minFilter = TextureFilter.MipMapLinearNearest;
		paramFonts.magFilter = TextureFilter.Linear;
		paramFonts.genMipMaps = true;
		
		// Atlas parameters are left at their libGDX defaults.
		paramAtlas = new TextureAtlasLoader.TextureAtlasParameter();
	} 
	
	/**
	 * With reset_instance true, the current manager and every asset it loaded are disposed first,
	 * so the returned instance starts empty with default directories and parameters.
	 */
	public static LDAssets getManager(boolean reset_instance) {
		if (reset_instance && instance != null) instance.dispose();
		return LDAssets.getManager();
	}
	
	public static LDAssets getManager() {
		if (instance == null) {
			instance = new LDAssets();
		}
		return instance;
	}
	
	/**
	 * Releases every asset owned by the AssetManager and clears the shared instance; after this
	 * the object no longer holds a manager, and getManager() creates a replacement.
	 */
	public void dispose() {
		try {
			assets.dispose();
			assets = null;
			instance = null;
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in dispose(): " + e.getMessage());
		}
	}
	
	/**
	 * Replaces the parameters used by later texture loads; textures already queued or loaded keep
	 * the parameters they were requested with.
	 */
	public void setTextureParameters(TextureParameter param) {
		paramImages = param;
	}
	
	public void setFontParameters(BitmapFontParameter param) {
		paramFonts = param;
	}
	
	public void setAtlasParameters(TextureAtlasParameter param) {
		paramAtlas = param;
	}

	public void setDirectoryImages(String directory_images) {
		this.directory_images = directory_images;
	}
	
	public String getDirectoryImages() {
		return directory_images;
	}
	
	public void setDirectorySounds(String directory_sounds) {
		this.directory_sounds = directory_sounds;
	}
	
	public String getDirectorySounds() {
		return directory_sounds;
	}
	
	public void setDirectoryMusics(String directory_musics) {
		this.directory_musics = directory_musics;
	}
	
	public String getDirectoryMusics() {
		return directory_musics;
	}
	
	public void setDirectoryFonts(String directory_fonts) {
		this.directory_fonts = directory_fonts;
	}
	
	public String getDirectoryFonts() {
		return directory_fonts;
	}
	
	/**
	 * No directory is prepended here, so the name must be the full key, prefix included, as built
	 * by the load methods.
	 */
	public void unload(String filename) {
		assets.unload(filename);
	}
	
	/**
	 * Dispatches on the exact class; any other type, subclasses included, is ignored without a log
	 * entry.
	 */
	public void addToLoadList(String filename, Class<?> asset_type) {
		if (asset_type == BitmapFont.class) {
			addToLoadListFont(filename);
		} else if (asset_type == Texture.class) {
			addToLoadListTexture(filename);
		} else if (asset_type == TextureAtlas.class) {
			addToLoadListTextureAtlas(filename);
		} else if (asset_type == Sound.class) {
			addToLoadListSound(filename);
		} else if (asset_type == Music.class) {
			addToLoadListMusic(filename);
		} else if (asset_type == Pixmap.class) {
			addToLoadListPixmap(filename);
		}
	}
	
	public void addToLoadListFont(String filename) {
		try {
			// Queueing only records the request; the file is read later by update() or a
			// finishLoading call, and any exception raised while queueing is logged and swallowed.
			assets.load(directory_fonts + filename, BitmapFont.class, paramFonts);
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in addToLoadListFont(" + filename + "): " + e.getMessage());
		}
	}
	
	public void addToLoadListTexture(String filename) {
		addToLoadListTexture(filename, paramImages);
	}

	public void addToLoadListTexture(String filename, TextureParameter tex_param) {
		try {
			assets.load(directory_images + filename, Texture.class, tex_param);
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in addToLoadListTexture(" + filename + "): " + e.getMessage());
		}
	}
	
	public void addToLoadListTextureAtlas(String filename) {
		try {
			assets.load(directory_images + filename, TextureAtlas.class, paramAtlas);
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in addToLoadListTextureAtlas(" + filename + "): " + e.getMessage());
		}
	}
	
	public void addToLoadListSound(String filename) {
		try {
			// Sounds, music and pixmaps are queued without parameters, so the loader defaults
			// apply.
			assets.load(directory_sounds + filename, Sound.class);
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in addToLoadListSound(" + filename + "): " + e.getMessage());
		}
	}
	
	public void addToLoadListMusic(String filename) {
		try {
			assets.load(directory_musics + filename, Music.class);
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in addToLoadListMusic(" + filename + "): " + e.getMessage());
		}
	}
	
	public void addToLoadListPixmap(String filename) {
		try {
			// Pixmaps share the images directory with textures and atlases.
			assets.load(directory_images + filename, Pixmap.class);
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in addToLoadListPixmap(" + filename + "): " + e.getMessage());
		}
	}
	
	/**
	 * Loads a slice of the queue and returns true once everything queued is loaded, so it is meant
	 * to be called each frame until then.
	 */
	public boolean update() {
		return assets.update();
	}
	
	public float getProgress() {
		return assets.getProgress();
	}
	
	public int getLoadedAssets() {
		return assets.getLoadedAssets();
	}
	
	public int getQueuedAssets() {
		return assets.getQueuedAssets();
	}
	
	/**
	 * Exposes the underlying manager for operations not wrapped here; names passed to it need the
	 * directory prefix added by hand.
	 */
	public AssetManager getAssetManager() {
		return assets;
	}
	
	public TextureRegion getImage(String filename, TextureParameter param) {
		try {
			// The prefixed name is the AssetManager key, so it matches what addToLoadListTexture
			// queued for the same file name.
			filename = directory_images + filename;
			if (assets.isLoaded(filename)) {
				// Each call wraps the shared texture in a new TextureRegion covering the whole
				// texture; the texture itself stays owned by the manager.
				return new TextureRegion(assets.get(filename, Texture.class));
			} else {
				Gdx.app.log("Assets", "Image not loaded! (" + filename + ")");
				// Not loaded yet, so the asset is queued and the call blocks until this one asset
				// finishes, giving a usable image without a prior update loop.
				assets.load(filename, Texture.class, param);
				assets.finishLoadingAsset(filename);
				if (assets.isLoaded(filename))
					return new TextureRegion(assets.get(filename, Texture.class));
			}
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in getImage(" + filename + "): " + e.getMessage());
		}
		// Reached on any failure: a blank 64x64 RGB texture, so callers always get a drawable
		// region.
		return new TextureRegion(new Texture(64, 64, Format.RGB888));
	}
	
	public TextureRegion getImage(String filename) {
		return getImage(filename, paramImages);
	}
	
	public TextureAtlas getTextureAtlas(String filename) {
		try {
			filename = directory_images + filename;
			if (assets.isLoaded(filename)) {
				return assets.get(filename, TextureAtlas.class);
			} else {
				assets.load(filename, TextureAtlas.class, paramAtlas);
				assets.finishLoadingAsset(filename);
				if (assets.isLoaded(filename))
					return assets.get(filename, TextureAtlas.class);
			}
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in getTextureAtlas(" + filename + "): " + e.getMessage());
		}
		// The atlas, sound, music and pixmap fetchers return null on failure, so callers must
		// check; only images and fonts fall back to a placeholder.
		return null;
	}
	
	public BitmapFont getFont(String filename) {
		try {
			filename = directory_fonts + filename;
			if (assets.isLoaded(filename)) {
				return assets.get(filename, BitmapFont.class);
			} else {
				assets.load(filename, BitmapFont.class, paramFonts);
				assets.finishLoadingAsset(filename);
				if (assets.isLoaded(filename))
					return assets.get(filename, BitmapFont.class);
			}
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in getFont(" + filename + "): " + e.getMessage());
		}
		// Falls back to libGDX's built-in default font so text still renders when the font file
		// cannot be loaded.
		return new BitmapFont();
	}
	
	public Sound getSound(String filename) {
		try {
			filename = directory_sounds + filename;
			if (assets.isLoaded(filename)) {
				return assets.get(filename, Sound.class);
			} else {
				assets.load(filename, Sound.class);
				assets.finishLoadingAsset(filename);
				if (assets.isLoaded(filename))
					return assets.get(filename, Sound.class);
			}
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in getSound(" + filename + "): " + e.getMessage());
		}
		return null;
	}
	
	public Music getMusic(String filename) {
		try {
			filename = directory_musics + filename;
			if (assets.isLoaded(filename)) {
				return assets.get(filename, Music.class);
			} else {
				assets.load(filename, Music.class);
				assets.finishLoadingAsset(filename);
				if (assets.isLoaded(filename))
					return assets.get(filename, Music.class);
			}
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in getMusic(" + filename + "): " + e.getMessage());
		}
		return null;
	}
	
	public Pixmap getPixmap(String filename) {
		try {
			filename = directory_images + filename;
			if (assets.isLoaded(filename)) {
				return assets.get(filename, Pixmap.class);
			} else {
				assets.load(filename, Pixmap.class);
				assets.finishLoadingAsset(filename);
				if (assets.isLoaded(filename)) {
					return assets.get(filename, Pixmap.class);
				}
			}
		} catch (Exception e) {
			Gdx.app.log("Assets", "Error in getPixmap(" + filename + "): " + e.getMessage());
		}
		return null;
	}
	
	/**
	 * @return "high", "med" or "low", depending on whether the screen height
	 * 	is closest to 800, 480 or 320 px (ties go to the higher quality).
	 * 	The result is cached after the first call.
	 */
	public String getGraphicsQuality() {
		if (!quality.equals("")) {
			return quality;
		} else {
			// The height is read only once; later window resizes do not change the cached result.
			float screen_height = Gdx.graphics.getHeight();
			
			float distancia_320 = Math.abs(320 - screen_height);
			float distancia_480 = Math.abs(480 - screen_height);
			float distancia_800 = Math.abs(800 - screen_height);
			
			// Example: a height of 600 gives distances 280, 120 and 200 to 320, 480 and 800; 200 >
			// 120 rules out "high", and 120 <= 280 gives "med".
			if (distancia_800 <= distancia_480 && distancia_800 <= distancia_320) {
			    quality = "high";
		    } else if (distancia_480 <= distancia_320) {
		    	quality = "med";
			} else {
				quality = "low";
			}
			
			return quality;
		}
	}
	
}
