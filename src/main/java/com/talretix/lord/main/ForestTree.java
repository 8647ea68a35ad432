package com.talretix.lord.main;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talretix.lord.managers.ForestManager;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.player.PlayerSave;

public class ForestTree {
    public TreeType type;
    public float strength;
    public float weight;
    public Vector2 size;
    public Vector2 position;
    public TextureRegion texture;
    public TextureRegion log;
    public Vector2 logSize;
    public Vector2 logPosition;

    /**
     * Picks one of four size classes at random. It then takes a position from the shared pool,
     * which must hold at least one entry.
     */
    public ForestTree(Skin skin) {
        int rand = Funcs.random(1, 4);
        switch (rand) {
            case 1:
                small(skin);
                break;
            case 2:
                middle(skin);
                break;
            case 3:
                big(skin);
                break;
            case 4:
                huge(skin);
                break;
        }

        int randPos = Funcs.random(0, ForestManager.getInstance().positions.size() - 1);
        position = ForestManager.getInstance().positions.get(randPos);
        // Removing the taken position stops two trees from sharing a spot.
        ForestManager.getInstance().positions.remove(randPos);
        // The log is 20% of the tree's width, e.g. a 100-wide tree gets a 20-wide log.
        logSize = new Vector2(Funcs.percentOf(size.x, 20), Funcs.getHeight(log, Funcs.percentOf(size.x, 20)));
        // The log is offset by half the tree's size on each axis.
        logPosition = new Vector2(position.x + size.x / 2, position.y + size.y / 2);
    }

    private void small(Skin skin) {
        type = TreeType.SMALL;
        strength = Funcs.random(1, 2);
        weight = 5;
        // Environment 2 selects winter textures.
        if (PlayerSave.getInstance().player.currentEnvironment == 2) {
            texture = skin.getRegion("treeSmallWinter");
        } else {
            texture = skin.getRegion("treeSmall");
        }
        log = skin.getRegion("logSmall");
        size = new Vector2(Funcs.percentWidth(8), Funcs.getHeight(texture, Funcs.percentWidth(8)));
    }

    private void middle(Skin skin) {
        type = TreeType.MIDDLE;
        strength = Funcs.random(3, 5);
        weight = 10;
        if (PlayerSave.getInstance().player.currentEnvironment == 2) {
            texture = skin.getRegion("treeMiddleWinter");
        } else {
            texture = skin.getRegion("treeMiddle");
        }
        log = skin.getRegion("logMiddle");
        size = new Vector2(Funcs.percentWidth(15), Funcs.getHeight(texture, Funcs.percentWidth(15)));
    }

    private void big(Skin skin) {
        type = TreeType.BIG;
        strength = Funcs.random(5, 10);
        weight = 20;
        if (PlayerSave.getInstance().player.currentEnvironment == 2) {
            texture = skin.getRegion("treeBigWinter");
        } else {
            texture = skin.getRegion("treeBig");
        }
        log = skin.getRegion("logBig");
        size = new Vector2(Funcs.percentWidth(25), Funcs.getHeight(texture, Funcs.percentWidth(25)));
    }

    private void huge(Skin skin) {
        type = TreeType.HUGE;
        strength = Funcs.random(5, 10);
        weight = 25;
        // Winter has no separate huge texture, so the big winter texture is reused.
        if (PlayerSave.getInstance().player.currentEnvironment == 2) {
            texture = skin.getRegion("treeBigWinter");
        } else {
            texture = skin.getRegion("treeHuge");
        }
        log = skin.getRegion("logBig");
        size = new Vector2(Funcs.percentWidth(30), Funcs.getHeight(texture, Funcs.percentWidth(30)));
    }

    /**
     * @return true if dead
     */
    public boolean chop() {
        // Each call removes one strength. The tree counts as dead once strength is at or below
        // zero, and further calls keep returning true.
        strength--;
        return strength <= 0;
    }

    public enum TreeType {
        HUGE,
        BIG,
        MIDDLE,
        SMALL
    }
}
