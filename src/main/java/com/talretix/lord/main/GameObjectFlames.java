/*
 * Spreads a material's flames over an object's flame bounding box and keeps them fitted as the
 * body turns. The constructor picks random points within the box's extents and keeps a point once
 * calculatePointWidth finds enough room to its right. update turns each flame offset by the change
 * in body angle, re-measures its room against the rotated polygon, and then updates the flame.
 * draw gives each flame a fresh copy of the body position because GameObjectFlame.draw adds into
 * it.
 */
package com.talretix.lord.main;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.talretix.lord.utils.Funcs;

import java.util.ArrayList;

public class GameObjectFlames  {

	/**
	 * Starts as the unrotated box, which matches the body at construction; update replaces it with
	 * the rotated box each frame, and calculatePointWidth reads whichever is current.
	 */
	private ArrayList<Vector2> bounds;
	private float boundWidth;
	private float boundHeight;
	private float lastRotation;

	private ArrayList<GameObjectFlame> fgPoints;
	private GameObject gameObject;

	public GameObjectFlames(GameObject gameObject) {

		this.gameObject = gameObject;

		bounds = gameObject.flameBoundingBox();

		lastRotation = gameObject.body.getAngle();

		fgPoints = new ArrayList<GameObjectFlame>();

		// Needs at least one vertex; GameObject creates flames only for a non-empty box.
		float leftX, rightX, bottomY, topY = 0;

		leftX = rightX = bounds.get(0).x;
		bottomY = topY = bounds.get(0).y;

		for (int i = 0; i<bounds.size(); i++) {

			Vector2 vector = bounds.get(i);

			if (vector.x > rightX)
				rightX = vector.x;

			if (vector.x < leftX)
				leftX = vector.x;

			if (vector.y > topY)
				topY = vector.y;

			if (vector.y < bottomY)
				bottomY = vector.y;
		}

		boundWidth = rightX - leftX;
		boundHeight = topY - bottomY;

		Vector2 lastPointCoord = new Vector2(-100,-100);
		Vector2 pointCoord = new Vector2(0,0);

		TextureRegion texture = GameObjectFactory.getInstance().flamesAnimation.getKeyFrame(0);

		// Minimum room: half the width of the first frame at half the max flame height.
		float minWidth = Funcs.getWidth(texture, gameObject.material.getFlameMaxHeight() / 2f) / 2f;

		for (int i = 1 ; i<=gameObject.material.getFlamesCount(); i++) {

			int step = 0;
			float desiredWidth = 0;

			// Picks new points until the room is wide enough, stopping after 201 tries and keeping
			// the last point even if it is too narrow.
			while (Funcs.getDistance(pointCoord, lastPointCoord) < 0 || desiredWidth < minWidth) {

				pointCoord = new Vector2(Funcs.random(leftX, rightX), Funcs.random(topY, bottomY));

				desiredWidth = calculatePointWidth(pointCoord);

				step++;

				if (step > 200)
					break;
			}

			GameObjectFlame flameVector = new GameObjectFlame(pointCoord.x, pointCoord.y, gameObject);
			flameVector.setDesiredWidth(desiredWidth);

			fgPoints.add(flameVector);

			lastPointCoord = pointCoord;
		}
	}

	public void draw(SpriteBatch batch, float delta) {

		Vector2 pos = gameObject.body.getPosition();

		for (int i=0; i<fgPoints.size(); i++) {

			GameObjectFlame point = fgPoints.get(i);

			point.draw(batch, delta, new Vector2(pos));
		}
	}

	public void update(float delta) {

		float rotation = gameObject.body.getAngle();

		bounds = gameObject.flameBoundingBoxRotated();

		for (int i=0; i<fgPoints.size(); i++) {

			GameObjectFlame point = fgPoints.get(i);

			// Offsets are turned and widths re-measured only when the angle changes; lastRotation
			// is stored after the loop, so every flame turns by the same difference.
			if (rotation != lastRotation) {

				point.rotateRad(rotation - lastRotation);
				point.setDesiredWidth(calculatePointWidth(point));
			}

			point.update(delta);
		}

		lastRotation = rotation;
	}

	/**
	 * Casts a ray to the right of the point, longer than the box's larger side, and returns the x
	 * distance to the first edge it crosses in vertex order, with the last vertex joined back to
	 * the first. E.g. for a square from (-1,-1) to (1,1) and the point (0,0), the edge at x = 1 is
	 * hit at (1,0), which gives 1. If no edge passes the check, the value left by the last
	 * intersectLines call is used.
	 */
	private float calculatePointWidth(Vector2 point) {

		float size = boundWidth > boundHeight ? boundWidth : boundHeight;
		Vector2 rightPoint = new Vector2(point.x + size + 0.1f, point.y);
		Vector2 rightIntersectionPoint = new Vector2(0, 0);
		float rightWidth;

			for (int i=0; i<bounds.size(); i++) {

				Vector2 p3 = bounds.get(i);
				Vector2 p4;

				if (i == (bounds.size() - 1))
					p4 = bounds.get(0);
				else
					p4 = bounds.get(i + 1);

				// intersectLines treats both as infinite lines, so segmentIntersection checks that
				// the hit lies on the ray and within the edge's height.
				if (Intersector.intersectLines(point, rightPoint, p3, p4, rightIntersectionPoint)) {

					if (segmentIntersection(rightIntersectionPoint.x, point.x, rightPoint.x, point.y, p3.y, p4.y))
						break;
				}
			}

			rightWidth = rightIntersectionPoint.x - point.x;

		return rightWidth;
	}

	/**
	 * x0 must lie strictly inside the ray's x range, and the ray's height y0 inside the edge's y
	 * range, ends included, so vertical edges pass too.
	 */
	private boolean segmentIntersection(float x0, float x1, float x2, float y0, float y3, float y4) {

		float firstMin = Math.min(x1, x2);
		float firstMax = Math.max(x1, x2);

		float secondMin = Math.min(y3, y4);
		float secondMax = Math.max(y3, y4);

		return firstMin < x0 &&
				x0 < firstMax &&
				secondMin <= y0 &&
				y0 <= secondMax;
	}
}
