/*
 * Simulates one burnable physics object: a Box2D body plus its sprite, an optional charcoal sprite
 * drawn over it, a Material and, when a bounding box is given, a GameObjectFlames set. Each update
 * advances a timer and steps a state machine through IDLE, IGNITE, BURN, EXTINCT and FADEOUT. The
 * steps follow the material's durations and the ignition levels of touching objects that are
 * burning. draw and drawFlames render from the body's current position and angle, and the flames
 * read state and currStateTimeElapsed, so they follow whatever update last set. When FADEOUT ends,
 * the body is destroyed and toRemove is raised.
 */
package com.talretix.lord.main;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.Graphics;

import java.util.ArrayList;
import java.util.Collections;

public class GameObject {

	public enum GameObjectState {
		IDLE, IGNITE, BURN, EXTINCT, FADEOUT
	}

	/**
	 * timeElapsed only grows; currStateTimeElapsed restarts at 0 on each state change and counts
	 * down instead while goBackwards is set.
	 */
	public float timeElapsed, currStateTimeElapsed;
	/**
	 * Set by the IGNITE case when touching heat no longer reaches the ignition level; it takes
	 * effect at the start of the next update.
	 */
	private boolean goBackwards;

	public float currStatePercentElapsed;
	/**
	 * Seconds left until EXTINCT ends, rebuilt from 0 on every update; -1 marks an idle object
	 * that needs outside heat.
	 */
	public float remainingBurningTime;
	public String name = "";
	public boolean statisticsWoodCalculated;


	ArrayList<GameObject> touchingObjects = new ArrayList<GameObject>();

	static int currId;

	int id;

	public Body body;

	Vector2 initialPosition;
	ArrayList<ArrayList<Vector2>> fixturesPoints;

	Graphics graphics;
	Graphics charcoalGraphics;

	World world;
	public Material material;
	private ArrayList<Vector2> boundingBox;

	float rotationOffset;

	GameObjectState state;
	GameObjectFlames flames;

	public GameObject(World world, BodyTypeEnum bodyType, Vector2 pos, ArrayList<ArrayList<Vector2>> fixturesPts, Graphics gfx,
                      Graphics charcoalGfx, Material material, boolean shouldRotate, float rotationOffset, ArrayList<Vector2> boundingBox) {
		this(world, bodyType, pos, fixturesPts, gfx, charcoalGfx, material, shouldRotate, rotationOffset, boundingBox, false);
	}

	public GameObject(World world, BodyTypeEnum bodyType, Vector2 pos, ArrayList<ArrayList<Vector2>> fixturesPts, Graphics gfx,
                      Graphics charcoalGfx, Material material) {
		// Chain-shaped variant with no rotation and no bounding box, so it never gets flames.
		this(world, bodyType, pos, fixturesPts, gfx, charcoalGfx, material, false, 0, null, true);
	}

	public GameObject(World world, BodyTypeEnum bodyType, Vector2 pos, ArrayList<ArrayList<Vector2>> fixturesPts, Graphics gfx,
                      Graphics charcoalGfx, Material material, boolean shouldRotate, float rotationOffset, ArrayList<Vector2> boundingBox, boolean isChainShape) {

		// Pre-increment makes ids start at 1; the id is passed on to createBody.
		id = ++currId;
		this.world = world;

		initialPosition = pos;
		fixturesPoints = fixturesPts;
		this.graphics = gfx;
		this.charcoalGraphics = charcoalGfx;
		this.material = material;
		this.boundingBox = boundingBox;

		this.rotationOffset = rotationOffset;


		// Charcoal starts invisible and is faded in during BURN.
		if (charcoalGraphics != null)
			charcoalGraphics.setOpacity(0);

		state = GameObjectState.IDLE;

		// Without a material the body falls back to density 1, friction 1 and restitution 0.
		if (material != null)
			body = Box2DObject.createBody(isChainShape, world, bodyType, material.getDensity(), material.getFriction(),
					material.getRestitution(), initialPosition, fixturesPoints, id);
		else
			body = Box2DObject.createBody(isChainShape, world, bodyType,  1, 1, 0, initialPosition, fixturesPoints, id);

		// rotationOffset is in degrees; flameBoundingBoxRotated subtracts the same offset, so the
		// bounding box is taken as already drawn in this orientation.
		body.setTransform(body.getPosition(), (float) Math.toRadians(this.rotationOffset));

		// Flames are built only after the body exists because GameObjectFlames reads the body
		// angle, and they also need a non-null material.
		if (this.boundingBox != null && this.boundingBox.size() > 0)
			flames = new GameObjectFlames(this);

		if (shouldRotate)
			rotateRandom();
	}

	public void rotateRandom() {
		body.setTransform(body.getPosition(), (float) Math.toRadians(Funcs.random(0, 360)));
	}

	public void draw(SpriteBatch batch, Skin skin, float delta) {

		if (graphics != null) {
			Vector2 pos = Funcs.pixels(body.getPosition());

			graphics.setPosition((int) pos.x, (int) pos.y);
			graphics.setRotationRad(body.getAngle());
			graphics.draw(batch, delta);

			// Charcoal is drawn after the base sprite with the same transform, so it covers it
			// more as its opacity rises.
			if (charcoalGraphics != null) {

				charcoalGraphics.setPosition((int) pos.x, (int) pos.y);
				charcoalGraphics.setRotationRad(body.getAngle());
				charcoalGraphics.draw(batch, delta);
			}
		}
	}

	public void drawFlames(SpriteBatch batch, Skin skin, float delta) {

		if (flames != null && state != GameObjectState.FADEOUT)
			flames.draw(batch, delta);
	}

	boolean toRemove;

	public void update(float delta) {

		// Reset every frame, so cases that don't set it, such as FADEOUT, report 0.
		remainingBurningTime = 0;


		timeElapsed += delta;

		// The direction chosen by the IGNITE case in the previous frame applies here, before the
		// switch; falling below zero returns to IDLE with cleared timers.
		if (goBackwards) {

			currStateTimeElapsed -= delta;

			if (currStateTimeElapsed < 0)
				switchState(GameObjectState.IDLE);
		}
		else
			currStateTimeElapsed += delta;


		if (flames != null && state != GameObjectState.FADEOUT)
			flames.update(delta);


		switch(state) {

			case IDLE:

				if (material != null) {

					// Level 1 ignites on its own with no neighbour.
					if (material.getIgnitionLevel() == 1) {

						switchState(GameObjectState.IGNITE);
					}
					else {

						remainingBurningTime = -1;
						int cumulativeSum = 0;

						// Nulls are dropped before neighbours' fields are read.
						touchingObjects.removeAll(Collections.singleton(null));

						for (GameObject go : touchingObjects) {

							// Only BURN and EXTINCT neighbours give heat, each adding its
							// material's ignition level; e.g. two burning papers (1 + 1) reach a
							// stick's level 2.
							if (go.state == GameObjectState.BURN || go.state == GameObjectState.EXTINCT )
								cumulativeSum += (int) go.material.getIgnitionLevel();
						}

						if (cumulativeSum >= material.getIgnitionLevel())
							switchState(GameObjectState.IGNITE);
					}
				}

				break;

			case IGNITE: 
					
				if (material != null) {

					// Time left over all three stages; e.g. paper 2 s into IGNITE gives 5 - 2 + 15
					// + 15 = 33.
					remainingBurningTime = material.getIgnitionSeconds() - currStateTimeElapsed;
					remainingBurningTime += material.getBurningSeconds();
					remainingBurningTime += material.getExtinctionSeconds();

					goBackwards = false;

					// Heat is rechecked every frame; if it drops, the timer runs back from the
					// next frame and the percent shrinks until the object returns to IDLE.
					if (material.getIgnitionLevel() != 1) {

						int cumulativeSum = 0;

						touchingObjects.removeAll(Collections.singleton(null));

						for (GameObject go : touchingObjects) {

							if (go.state == GameObjectState.BURN || go.state == GameObjectState.EXTINCT )
								cumulativeSum += (int) go.material.getIgnitionLevel();
						}

						if (cumulativeSum < material.getIgnitionLevel())
							goBackwards = true;
					}

					currStatePercentElapsed = Funcs.findPercent(currStateTimeElapsed, material.getIgnitionSeconds());

					// State is set directly rather than through switchState, so
					// currStatePercentElapsed keeps its last value until the BURN case overwrites
					// it next frame.
					if (currStateTimeElapsed >= material.getIgnitionSeconds()) {

						currStateTimeElapsed = 0;
						state = GameObjectState.BURN;
					}
				}

				break;

			case BURN:


				if (material != null) {


					remainingBurningTime = material.getBurningSeconds() - currStateTimeElapsed;
					remainingBurningTime += material.getExtinctionSeconds();


					currStatePercentElapsed = Funcs.findPercent(currStateTimeElapsed, material.getBurningSeconds());

					if (charcoalGraphics != null) {
						// Charcoal opacity follows burn progress from 0 to 1.
						charcoalGraphics.setOpacity(currStatePercentElapsed / 100f);
					}

					if (currStateTimeElapsed >= material.getBurningSeconds()) {

						// At the end of BURN the base sprite is hidden and charcoal shown fully;
						// EXTINCT repeats this each frame.
						if (charcoalGraphics != null) {

							graphics.setOpacity(0);
							charcoalGraphics.setOpacity(1);
						}

						currStateTimeElapsed = 0;

						state = GameObjectState.EXTINCT;
					}
				}

				break;

			case EXTINCT:

				if (material != null) {

					if (charcoalGraphics != null) {

						graphics.setOpacity(0);
						charcoalGraphics.setOpacity(1);
					}

					remainingBurningTime = material.getExtinctionSeconds() - currStateTimeElapsed;

					currStatePercentElapsed = Funcs.findPercent(currStateTimeElapsed, material.getExtinctionSeconds());

					if (currStateTimeElapsed >= material.getExtinctionSeconds()) {

						currStateTimeElapsed = 0;

						state = GameObjectState.FADEOUT;
					}
				}

				break;

			case FADEOUT:

				if (material != null) {

					// FADEOUT lasts a fixed 2 seconds whatever the material.
					currStatePercentElapsed = Funcs.findPercent(currStateTimeElapsed, 2);

					if (charcoalGraphics != null)
						charcoalGraphics.setOpacity(1 - (currStatePercentElapsed / 100f));

					if (currStateTimeElapsed >= 2) {

						if (charcoalGraphics != null)
							charcoalGraphics.setOpacity(0);

						// If this body is the dragged one (matched by user data) and a mouse joint
						// exists, the joint and then its mouse body are destroyed before this
						// body, and the factory's references are cleared.
						if (GameObjectFactory.getInstance().draggedBody != null &&
								body.getUserData() == GameObjectFactory.getInstance().draggedBody.getUserData() &&
							GameObjectFactory.getInstance().mouseJoint != null) {

							world.destroyJoint(GameObjectFactory.getInstance().mouseJoint);
							world.destroyBody(GameObjectFactory.getInstance().mouseBody);

							GameObjectFactory.getInstance().mouseJoint = null;
							GameObjectFactory.getInstance().mouseBody = null;
						}
						// Let go as well, so a further drag makes no joint to the destroyed body.
						if (GameObjectFactory.getInstance().draggedBody == body)
							GameObjectFactory.getInstance().draggedBody = null;

						// The body field still refers to the destroyed body afterwards; toRemove
						// marks the object as finished.
						world.destroyBody(body);

						toRemove = true;
					}
				}

				break;
		}		
	}

	public void createMouseJoint() {


	}

	public void destroyMouseJoint() {

	}


	/**
	 * Builds new vectors on each call and leaves boundingBox untouched; each vertex turns by the
	 * body angle minus the starting offset, e.g. an offset of 90 degrees and an angle of pi/2 give
	 * no turn.
	 */
	public ArrayList<Vector2> flameBoundingBoxRotated() {

		ArrayList<Vector2> vectors = new ArrayList<Vector2>();

		for (Vector2 vector : boundingBox) {

			vectors.add(new Vector2(vector).rotateRad(body.getAngle()  - (float) Math.toRadians(rotationOffset)));
		}

		return vectors;
	}

	/**
	 * Returns the stored list itself, unrotated.
	 */
	public ArrayList<Vector2> flameBoundingBox() {

		return boundingBox;
	}

	/**
	 * Clears both timers and goBackwards, so any IGNITE progress is lost on re-entry.
	 */
	public void switchState(GameObjectState state) {

		this.state = state;

		goBackwards = false;

		currStatePercentElapsed = 0;
		currStateTimeElapsed = 0;
	}

	public void setCurrentStateTimeElapsed(float time) {
		currStateTimeElapsed = time;
	}
}
