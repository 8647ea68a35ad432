package com.talretix.lord.utils.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.talretix.lord.main.GameObjectFactory;
import com.talretix.lord.utils.Funcs;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Singleton holding the player, read from and written to the local file save.raw.
 */
public class PlayerSave {

	private static PlayerSave inst;
	public Player player = new Player();

	public static PlayerSave getInstance() {
		if (inst == null) {
			inst = new PlayerSave();
		}
		return inst;
	}

	/** A new player where there is no save or it can't be read. */
	public void load() {
		player = new Player();
		FileHandle file = Gdx.files.local("save.raw");
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(file.read())) {
				player = (Player) in.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Stamps the time, has the live objects written into the player and writes the file. */
	public void save() {
		player.lastPlayedTimestamp = Funcs.getTime();
		GameObjectFactory.getInstance().save();
		try (ObjectOutputStream out = new ObjectOutputStream(Gdx.files.local("save.raw").write(false))) {
			out.writeObject(player);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
