package com.talretix.lord.main;

import com.badlogic.gdx.InputAdapter;

/**
 * The camp's input behind the stage: picks an object, pulls it by a mouse joint and lets it go.
 */
public class CampController extends InputAdapter {

	private static CampController inst;

	public static CampController getInstance() {
		if (inst == null) {
			inst = new CampController();
		}
		return inst;
	}

	public static void destroyInstance() {
		inst = null;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		GameObjectFactory.getInstance().touchDown(screenX, screenY, pointer, button);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		GameObjectFactory.getInstance().touchDragged(screenX, screenY, pointer);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		GameObjectFactory.getInstance().touchUp(screenX, screenY, pointer, button);
		return true;
	}
}
