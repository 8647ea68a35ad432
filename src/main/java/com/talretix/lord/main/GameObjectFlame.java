/*
 * One flame drawn at an offset from its object's body, held as this vector's x and y in the same
 * units as the body position. GameObjectFlames creates it and calls setDesiredWidth, then calls
 * update and draw each frame; until setDesiredWidth runs, the flame neither changes nor draws.
 * update sizes the flame from its owner's state and currStateTimeElapsed: it grows in IGNITE, is
 * full in BURN, shrinks in EXTINCT and is retired once FADEOUT is seen.
 */
package com.talretix.lord.main;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.talretix.lord.Fire;
import com.talretix.lord.utils.Funcs;

public class GameObjectFlame extends Vector2{
	
	private static final long serialVersionUID = 50L;

	private boolean toRemove;
	public float desiredWidth;
	private boolean desiredSizeSet;
	public float speed = 3;
	private float maxWidth;
	private float ignitionOffset;
	private float ignitionSeconds;
	private float extinctionOffset;
	private float extinctionSeconds;
	public Vector2 desiredSize;
	public Vector2 size;
	public float desiredWidthRatio;
	private float xOffset;
	private GameObject gameObject;
	private boolean isFullSizeReached;
	public float width;

	private float currTimeElapsed;
	
    public GameObjectFlame(float x, float y, GameObject gameObject) {
    	
    	super(x, y);

    	TextureRegion texture = GameObjectFactory.getInstance().flamesAnimation.getKeyFrame(0);
    	
    	this.gameObject = gameObject;

    	// Height starts at a random value between half and all of the material's flame max height;
    	// width starts at 0 and grows in updateDesiredSize.
    	desiredSize = new Vector2(0, Funcs.random(gameObject.material.getFlameMaxHeight() / 2f, gameObject.material.getFlameMaxHeight()));
    	size = new Vector2(0, 0);
    	
    	desiredWidthRatio = Funcs.random(0.3f, 1);

    	// Widest allowed flame, derived by Funcs.getWidth from the first animation frame at the
    	// chosen height.
    	maxWidth = Funcs.getWidth(texture, desiredSize.y);

    	// Each flame grows over half the ignition time plus a random extra of up to another half,
    	// e.g. paper's 5 s gives between 2.5 and 5 s.
    	ignitionOffset = Funcs.random(0, gameObject.material.getIgnitionSeconds() / 2f);
    	ignitionSeconds = gameObject.material.getIgnitionSeconds() / 2f;
    	
    	extinctionOffset = Funcs.random(0, gameObject.material.getExtinctionSeconds() / 2f);
    	extinctionSeconds = gameObject.material.getExtinctionSeconds() / 2f;

    	currTimeElapsed = 0;
    }
    
    public void setDesiredWidth(float availableWidth) {

    	// Clamped to the room available, e.g. maxWidth 1.0, ratio 0.5 and availableWidth 0.3 give
    	// 0.3.
    	float desiredWidth = this.maxWidth * desiredWidthRatio;

    	this.desiredWidth = availableWidth < desiredWidth ? availableWidth : desiredWidth;

    	desiredSizeSet = true;
    }

    /**
     * Moves desiredSize.x toward desiredWidth by speed per second without overshooting and ties
     * height to width at a 0.3 ratio, replacing the random starting height; e.g. target 0.6, speed
     * 3 and delta 0.1 give x 0.3, y 1.0, then x 0.6, y 2.0.
     */
    public void updateDesiredSize(float deltaTime) {
    	
    	if (desiredSize.x < desiredWidth) {
    		
    		desiredSize.x += (speed * deltaTime);

    		if (desiredSize.x > desiredWidth)
    			desiredSize.x = desiredWidth;

    		desiredSize.y = desiredSize.x / 0.3f;
    	}

    	if (desiredSize.x > desiredWidth) {

    		desiredSize.x -= (speed * deltaTime);

    		if (desiredSize.x < desiredWidth)
    			desiredSize.x = desiredWidth;

    		desiredSize.y = desiredSize.x / 0.3f;
    	}
    }
    
    public void update(float delta) {

    	if (!toRemove) {

    		if (desiredSizeSet) {

				if (gameObject.state == GameObject.GameObjectState.IGNITE) {

					// xOffset centres the scaled flame within the desired width.
					size = new Vector2(desiredSize).scl(Funcs.findPercent(gameObject.currStateTimeElapsed, ignitionSeconds + ignitionOffset) / 100f);
					xOffset = (desiredSize.x - size.x) / 2f;
				} else if (gameObject.state == GameObject.GameObjectState.BURN) {

					size = new Vector2(desiredSize);
					xOffset = (desiredSize.x - size.x) / 2f;
				} else if (gameObject.state == GameObject.GameObjectState.EXTINCT) {

					size = new Vector2(desiredSize).scl(1 - (Funcs.findPercent(gameObject.currStateTimeElapsed, extinctionOffset + extinctionSeconds) / 100f));
					xOffset = (desiredSize.x - size.x) / 2f;
				} else if (gameObject.state == GameObject.GameObjectState.FADEOUT) {

					// Never reset, so the flame stays gone.
					toRemove = true;
				}

				// Runs after sizing, so size uses the previous frame's desired size.
				updateDesiredSize(delta);
			}
    	}
    }

    public void draw(SpriteBatch batch, float delta, Vector2 gameObjectPos) {


    	if (!toRemove) {

    		if (desiredSizeSet) {

				// Animation time advances only while the flame is drawn.
				currTimeElapsed += delta;

				// add changes the argument itself, so callers must pass a copy, as
				// GameObjectFlames.draw does.
				Vector2 pos = gameObjectPos.add(this);
				pos.scl(Fire.density);

				Vector2 size = new Vector2(this.size);
				size.scl(Fire.density);

				TextureRegion texture = GameObjectFactory.getInstance().flamesAnimation.getKeyFrame(currTimeElapsed);

				batch.draw(texture, pos.x + xOffset * Fire.density, pos.y, size.x, size.y);
			}
    	}
    }

}
