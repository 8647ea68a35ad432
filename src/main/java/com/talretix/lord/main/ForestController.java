package com.talretix.lord.main;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talretix.lord.Fire;
import com.talretix.lord.managers.ForestManager;
import com.talretix.lord.managers.ForestUIManager;

/**
 * The forest's input: a tap takes the nail, or chops when the axe is over the target and misses
 * otherwise.
 */
public class ForestController extends InputAdapter {

	private static ForestController inst;
	/** True while tooltip 5 is up; taps do nothing then. */
	public boolean tooltiped;

	public static ForestController getInstance() {
		if (inst == null) {
			inst = new ForestController();
		}
		return inst;
	}

	public static void destroyInstance() {
		inst = null;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		ForestManager forest = ForestManager.getInstance();
		// A felled tree still sliding away would count its wood twice.
		if (tooltiped || forest.removeAnimation) {
			return true;
		}
		int y = Fire.height - screenY;
		if (forest.nailPosition != null && screenX >= forest.nailPosition.x && screenX <= forest.nailPosition.x + forest.nailSize.x
				&& y >= forest.nailPosition.y && y <= forest.nailPosition.y + forest.nailSize.y) {
			forest.getNail();
			return true;
		}
		Image axe = ForestUIManager.getInstance().axe;
		Image target = ForestUIManager.getInstance().barTarget;
		float middle = axe.getX() + axe.getWidth() / 2;
		if (middle >= target.getX() && middle <= target.getX() + target.getWidth()) {
			forest.chop();
		} else {
			forest.miss();
		}
		return true;
	}
}
