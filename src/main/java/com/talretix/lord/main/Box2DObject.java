package com.talretix.lord.main;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class Box2DObject {
    /**
     * Builds one body with one fixture per inner point list, all sharing density, friction and
     * restitution. A null bodyType throws in the switch; an empty fixturesPoints yields a body
     * with no fixtures and bullet mode never set.
     */
    public static Body createBody(boolean isChainShape, World world, BodyTypeEnum bodyType, float density, float friction, float restitution, Vector2 pos, ArrayList<ArrayList<Vector2>> fixturesPoints, int gameObjectId) {

        BodyDef bodyDef = new BodyDef();
        switch (bodyType) {
            case STATIC:
                bodyDef.type = BodyDef.BodyType.StaticBody;
                break;
            case DYNAMIC:
                bodyDef.type = BodyDef.BodyType.DynamicBody;
                break;
            case KINEMATIC:
                bodyDef.type = BodyDef.BodyType.KinematicBody;
                break;
        }

        bodyDef.position.x = pos.x;
        bodyDef.position.y = pos.y;
        Body box2DBody = world.createBody(bodyDef);
        box2DBody.setSleepingAllowed(false); //no sleeping
        // The game object id is stored as user data so a body found in the world can be mapped
        // back to its game object.
        box2DBody.setUserData(gameObjectId);

        for (ArrayList<Vector2> points : fixturesPoints) {
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.density = density;
            fixtureDef.restitution = restitution;
            fixtureDef.friction = friction;

            // Polygons follow Box2D's vertex limit of 3 to 8 points per list; chains allow open
            // outlines of any length.
            if (!isChainShape) {
                PolygonShape polygonShape = new PolygonShape();
                Vector2[] vector2Points = new Vector2[points.size()];
                vector2Points = points.toArray(vector2Points);
                polygonShape.set(vector2Points);
                fixtureDef.shape = polygonShape;
            } else {
                ChainShape chainShape = new ChainShape();
                Vector2[] vector2Points = new Vector2[points.size()];
                vector2Points = points.toArray(vector2Points);
                chainShape.createChain(vector2Points);
                fixtureDef.shape = chainShape;
            }
            box2DBody.createFixture(fixtureDef);
            // The fixture keeps its own copy of the shape.
            fixtureDef.shape.dispose();
            box2DBody.setBullet(true);
        }

        // Recomputes mass and centre from every fixture added above.
        box2DBody.resetMassData();
        return box2DBody;
    }

    public static void destroyBody(World world, Body box2DBody) {
        //do free physics
        world.destroyBody(box2DBody);
    }
}
