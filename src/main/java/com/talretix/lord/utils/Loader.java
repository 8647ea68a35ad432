/*
 * Assets are registered under a group with a type and a filter, queued per group into one lazily
 * made AssetManager, stepped by update each frame and fetched by path. Type and filter are keyed
 * by path, so a path in two groups keeps whatever was registered last. A group must be added
 * before addToLoadingQueue, which reads groups.get without a check.
 */
package com.talretix.lord.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static asset loading over one AssetManager, in named groups.
 */
public class Loader {

	public enum AssetType { TEXTURE, MUSIC, SOUND }

	private static AssetManager manager;
	private static final Map<String, ArrayList<String>> groups = new HashMap<String, ArrayList<String>>();
	private static final Map<String, AssetType> types = new HashMap<String, AssetType>();
	private static final Map<String, Boolean> linear = new HashMap<String, Boolean>();

	public static void addAsset(String group, String path, AssetType type) {
		addAsset(group, path, type, true);
	}

	/**
	 * @param linearFilter whether a texture is drawn with linear filtering; false keeps its pixels
	 *                     apart
	 */
	public static void addAsset(String group, String path, AssetType type, boolean linearFilter) {
		if (!groups.containsKey(group)) {
			groups.put(group, new ArrayList<String>());
		}
		// A path added twice stays once in its group, but its type and filter are overwritten.
		if (!groups.get(group).contains(path)) {
			groups.get(group).add(path);
		}
		types.put(path, type);
		linear.put(path, linearFilter);
	}

	public static void addToLoadingQueue(String group) {
		for (String path : groups.get(group)) {
			// Paths the manager already has are skipped, so a second queue call or a shared path
			// is not loaded twice.
			if (getManager().contains(path)) {
				continue;
			}
			switch (types.get(path)) {
				case TEXTURE:
					TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
					// Min and mag filters are set alike: Linear by default, Nearest when the path
					// was added with false.
					parameter.minFilter = parameter.magFilter = linear.get(path) ? Texture.TextureFilter.Linear : Texture.TextureFilter.Nearest;
					getManager().load(path, Texture.class, parameter);
					break;
				case MUSIC:
					getManager().load(path, Music.class);
					break;
				case SOUND:
					getManager().load(path, Sound.class);
					break;
			}
		}
	}

	/** Steps the loading of what is queued; the game calls it each frame. */
	public static boolean update() {
		// True once nothing queued is left to load.
		return getManager().update();
	}

	/** Loads all that is queued before it returns. */
	public static void finish() {
		getManager().finishLoading();
	}

	public static boolean isGroupLoaded(String group) {
		if (!groups.containsKey(group)) {
			return false;
		}
		for (String path : groups.get(group)) {
			if (!getManager().isLoaded(path)) {
				return false;
			}
		}
		return true;
	}

	public static void unload(String group) {
		if (groups.containsKey(group)) {
			// The group leaves groups, so isGroupLoaded then returns false and a second unload
			// does nothing; types and linear keep the path's entries.
			for (String path : groups.remove(group)) {
				if (getManager().contains(path)) {
					getManager().unload(path);
				}
			}
		}
	}

	public static Texture getTexture(String path) {
		return getManager().get(path, Texture.class);
	}

	public static Music getMusic(String path) {
		return getManager().get(path, Music.class);
	}

	public static Sound getSound(String path) {
		return getManager().get(path, Sound.class);
	}

	private static AssetManager getManager() {
		// Made on first use, so any call works before anything else sets the loader up.
		if (manager == null) {
			manager = new AssetManager();
		}
		return manager;
	}
}
