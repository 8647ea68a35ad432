/*
 * Keeps one Box2D world and a map from id to GameObject, builds every burnable object from
 * hand-made polygon lists, and drives those objects each frame. A screen calls update to step
 * physics, advance each object, count burning ones and drop those flagged for removal. It then
 * calls draw and drawFlames, so flames sit above every body. The contact listener keeps each
 * object's touchingObjects list in step with Box2D contacts, and the touch methods pick, drag and
 * release a body through a mouse joint. save turns live objects into string maps in PlayerSave and
 * load rebuilds them by name, so each name a spawn method sets must match a case in load.
 */
package com.talretix.lord.main;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talretix.lord.Fire;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.AnimatedGraphics;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.Graphics;
import com.talretix.lord.utils.Loader;
import com.talretix.lord.utils.player.PlayerSave;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

/**
 * Class (singleton) used as a factory for objects in Fire Lord. Initializes and keeps track of {@link GameObject}s, as well as their spawn.<br>
 * Steps the physics world for all objects and handles removal of objects.<br>
 */
public class GameObjectFactory {

    /**
     * Box2D world used by all objects in GameObjectFactory.
     */
    public World world;

    /**
     * Debug renderer for the Box2D world.
     */
    private Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();

    /**
     * All the game objects currently alive.
     */
    public HashMap<Integer, GameObject> gameObjects = new HashMap<Integer, GameObject>();

    /**
     * Vector used as position to spawn objects.
     */
    private Vector2 spawnPosition;

    /**
     * Helper int used to store the number of burning game objects.
     */
    int burningObjects;

    /**
     * Copy of the Main camera's combined matrix, scaled by Fire.density on x and y. It is taken
     * once in the constructor, so later camera moves are not reflected in it.
     */
    private Matrix4 debugMatrix;
    /**
     * Looping flame animation built once per factory instance from three sprite sheets; package
     * visibility lets other classes in this package reach it.
     */
    AnimatedGraphics flamesAnimation;

    /**
     * Anchor body used to apply forces to objects when touched / clicked.
     */
    public Body mouseBody;

    /**
     * MouseJoint performing forces to objects when dragged.
     */
    protected MouseJoint mouseJoint;

    /**
     * Body currently being dragged.
     */
    protected Body draggedBody;

    /**
     * Singleton instance.
     */
    private static GameObjectFactory inst;

    /**
     * Creates the world, keeps track of touching objects and loads the flame animation.
     */
    private GameObjectFactory(){

        // Gravity is 16 m/s² down the y axis, stronger than Earth's 9.8, and the true flag lets
        // resting bodies sleep so the step can skip them until something wakes them.
        world = new World(new Vector2(0, -16f), true);

        // The listener maps each fixture's body back to its GameObject by using the body's user
        // data as a key into gameObjects. A body whose user data finds no entry is ignored on both
        // begin and end, such as the drag anchor, which is created here without user data.
        world.setContactListener(new ContactListener() {
            public void beginContact(Contact contact) {

                GameObject bodyA = gameObjects.get(contact.getFixtureA().getBody().getUserData());
                GameObject bodyB = gameObjects.get(contact.getFixtureB().getBody().getUserData());

                // Both sides must be known objects. The contains checks keep each neighbour listed
                // once, since two bodies with several fixtures each can start several contacts
                // between them.
                if (bodyA != null && bodyB != null){
                    if (!bodyA.touchingObjects.contains(bodyB)){
                        bodyA.touchingObjects.add(bodyB);
                    }
                    if (!bodyB.touchingObjects.contains(bodyA)){
                        bodyB.touchingObjects.add(bodyA);
                    }
                }
            }

            public void endContact(Contact contact) {

                GameObject bodyA = gameObjects.get(contact.getFixtureA().getBody().getUserData());
                GameObject bodyB = gameObjects.get(contact.getFixtureB().getBody().getUserData());

                if (bodyA != null && bodyB != null){
                    // The two stay neighbours while another of their fixture pairs still touches.
                    for (Contact other : world.getContactList()) {
                        // A contact counts as the ending one only if both fixtures and both child
                        // indexes match. Any other touching contact between the same two bodies,
                        // in either A/B order, means they still touch, so the lists are left as
                        // they are. Example: a stick whose two fixtures both rest on a log has two
                        // contacts; when one ends, the other keeps the pair listed.
                        boolean samePair = other.getFixtureA() == contact.getFixtureA() && other.getChildIndexA() == contact.getChildIndexA()
                                && other.getFixtureB() == contact.getFixtureB() && other.getChildIndexB() == contact.getChildIndexB();
                        Body a = other.getFixtureA().getBody(), b = other.getFixtureB().getBody();
                        if (!samePair && other.isTouching() && (a == bodyA.body && b == bodyB.body || a == bodyB.body && b == bodyA.body)) {
                            return;
                        }
                    }
                    // Reached only when no other contact of the pair still touches; both sides are
                    // cleared so the neighbour relation stays symmetric.
                    if (bodyA.touchingObjects.contains(bodyB)){
                        bodyA.touchingObjects.remove(bodyB);
                    }
                    if (bodyB.touchingObjects.contains(bodyA)){
                        bodyB.touchingObjects.remove(bodyA);
                    }
                }
            }

            // No pre-solve or post-solve handling, so collisions resolve with Box2D's defaults.
            public void preSolve(Contact contact, Manifold oldManifold) {}

            public void postSolve(Contact contact, ContactImpulse impulse) {}
        });

        // The spawn point sits at 40% of the width and 20% above the top of the view, so new
        // objects fall in from above. For a 20 × 12 m view it is (8, 14.4), still below the 15.6 m
        // top of the side walls built in createGround.
        spawnPosition = new Vector2(Fire.metersWidth / 2.5f, Fire.metersHeight * 1.2f);

        // Fetches current Main screen's camera to scale the physics debug rendering
        debugMatrix = new Matrix4(Main.getInstance().camera.combined.cpy());
        debugMatrix.scale(Fire.density, Fire.density, 1);

        // Flame animation
        flamesAnimation = new AnimatedGraphics();
        flamesAnimation.addSheet(Loader.getTexture("images/fire01.png"), 3, 6, 18);
        flamesAnimation.addSheet(Loader.getTexture("images/fire02.png"), 3, 6, 18);
        flamesAnimation.addSheet(Loader.getTexture("images/fire03.png"), 3, 6, 12);
        flamesAnimation.generateAnimation(Animation.PlayMode.LOOP, 28);
    }
    /**
     * Creates the instance on first use; later calls return the same object until destroyInstance
     * clears it. The first call builds the world and reads Main's camera, so it must come after
     * the Main screen exists.
     */
    public static GameObjectFactory getInstance() {
        if (inst == null) {
            inst = new GameObjectFactory();
        }
        return inst;
    }
    /**
     * Disposes the World and the debug renderer. The next getInstance() builds a new World, starts
     * with an empty map and reloads the flame sheets.
     */
    public static void destroyInstance() {
        // Disposing the world frees every body and joint in it, so GameObjects and any mouse joint
        // from the old instance must not be used afterwards. The null check makes a second call
        // harmless.
        if (inst != null) {
            inst.world.dispose();
            inst.debugRenderer.dispose();
        }
        inst = null;
    }

    /**
     * Primally draws all GameObjects in scene.
     * @param batch Batch (main) of current scene.
     * @param skin Skin (main) of current scene.
     * @param delta Delta time of current scene.
     */
    public void draw(SpriteBatch batch, Skin skin, float delta){
        // Iteration follows HashMap order, not spawn order, so overlapping objects have no
        // guaranteed drawing order.
        for (GameObject gameObject : gameObjects.values()) {
            gameObject.draw(batch, skin, delta);

        }
    }

    /**
     * Draws all flames.<br>
     * This is separated from the normal GameObject draw, so flames can be drawn above ALL game objects, creating an illusion of true height.
     * @param batch Batch (main) of current scene.
     * @param skin Skin (main) of current scene.
     * @param delta Delta time of current scene.
     */
    public void drawFlames(SpriteBatch batch, Skin skin, float delta){
        // Copies the keys into a list and places the iterator after the last element, so the loop
        // visits objects in the reverse of the map order used by draw. Example: keys visited as 1,
        // 2, 3 in draw are visited 3, 2, 1 here.
        ListIterator<Integer> iter = new ArrayList<Integer>(gameObjects.keySet()).listIterator(gameObjects.size());
        while(iter.hasPrevious()) {
            Integer k = iter.previous();
            GameObject gameObject = gameObjects.get(k);
            gameObject.drawFlames(batch, skin, delta);
        }
    }
    public void drawDebug(SpriteBatch batch, float delta){
        if (Fire.mode == Fire.Modes.DEVELOPMENT){
        }
    }
    /**
     * Steps physics first, then advances every object, so objects see this frame's positions and
     * contacts when they update.
     */
    public void update(float delta){

        // Reset before counting so the total covers only this frame instead of adding up across
        // frames.
        burningObjects = 0;

        // Parameters: time step, velocity iterations and position iterations.
        world.step(delta, 9, 2);

        // Removing through the iterator lets flagged objects leave the map during the loop without
        // a ConcurrentModificationException.
        Iterator<Map.Entry<Integer, GameObject>> iter = gameObjects.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, GameObject> pair = iter.next();
            GameObject gameObject = pair.getValue();
            if (gameObject != null){
                gameObject.update(delta);
                // Both BURN and EXTINCT count as burning. An object flagged for removal is still
                // updated and counted in the frame it leaves the map.
                if (gameObject.state == GameObject.GameObjectState.BURN || gameObject.state == GameObject.GameObjectState.EXTINCT){
                    burningObjects++;
                }
                if (gameObject.toRemove){
                    iter.remove();
                }
            }
        }

        // Runs after the loop, once burningObjects holds this frame's full count.
        FireStatistics.getInstance().update(delta);

    }
    /**
     * Fetches GameObject by with given parameter as id.
     * @param id ID of game object to fetch.
     * @return Fetched GameObject with given ID (if found), NULL otherwise.
     */
    public GameObject getById(int id){
        // The int id is autoboxed to an Integer key; an unknown id gives null, not an exception.
        return gameObjects.get(id);
    }
    /**
     * Builds the static frame as one body at the origin with six polygons, all in meters. For a 20
     * × 12 m view, the floor spans y 0 to -1 and the walls cover x -1 to 0 and 20 to 21 up to y
     * 15.6. The top slab lies at y 24 to 25, well above the 14.4 m spawn height.
     */
    public GameObject createGround(){
        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // MAIN ground.
        points = new ArrayList<Vector2>();
        // One-meter-thick slab at twice the view height, stretched across the full width.
        points.add(new Vector2(0, Fire.metersHeight * 2.0f));
        points.add(new Vector2(Fire.metersWidth, Fire.metersHeight * 2.0f));
        points.add(new Vector2(Fire.metersWidth, Fire.metersHeight * 2.0f + 1.0f));
        points.add(new Vector2(0, Fire.metersHeight * 2.0f + 1.0f));
        fixtures.add(points);

        // DOWN ground.
        points = new ArrayList<Vector2>();
        // Floor slab one meter thick, lying just below y = 0 so its top face is the visible bottom
        // edge.
        points.add(new Vector2(0, 0));
        points.add(new Vector2(Fire.metersWidth, 0));
        points.add(new Vector2(Fire.metersWidth, -1));
        points.add(new Vector2(0, -1));
        fixtures.add(points);

        // LEFT ground.
        points = new ArrayList<Vector2>();
        // Left wall, one meter thick outside x = 0, rising to 1.3 times the view height.
        points.add(new Vector2(0, 0));
        points.add(new Vector2(0, Fire.metersHeight * 1.3f));
        points.add(new Vector2(-1, Fire.metersHeight * 1.3f));
        points.add(new Vector2(-1, 0));
        fixtures.add(points);

        // RIGHT ground.
        points = new ArrayList<Vector2>();
        // Right wall, mirrored just outside the view's right edge.
        points.add(new Vector2(Fire.metersWidth, 0));
        points.add(new Vector2(Fire.metersWidth, Fire.metersHeight * 1.3f));
        points.add(new Vector2(Fire.metersWidth + 1, Fire.metersHeight * 1.3f));
        points.add(new Vector2(Fire.metersWidth + 1, 0));
        fixtures.add(points);

        // LEFT bevel ground.
        points = new ArrayList<Vector2>();
        // Triangle filling the bottom-left corner: 2.5 m up the wall and 3.5 m along the floor, so
        // objects slide away from the corner.
        points.add(new Vector2(0, 0));
        points.add(new Vector2(0, 2.5f));
        points.add(new Vector2(3.5f, 0));
        fixtures.add(points);

        // RIGHT bevel ground.
        points = new ArrayList<Vector2>();
        // The right corner triangle is larger: 5.9375 m along the floor and 3.4 m up the wall.
        points.add(new Vector2(Fire.metersWidth - 5.9375f, 0));
        points.add(new Vector2(Fire.metersWidth, 3.4f));
        points.add(new Vector2(Fire.metersWidth, 0));
        fixtures.add(points);

        // The ground is static, with null graphics and material. It goes into the map like any
        // other object, so the contact listener can resolve it and objects touching the ground
        // list it in touchingObjects.
        GameObject gameObject = new GameObject(world, BodyTypeEnum.STATIC, new Vector2(0, 0), fixtures, null, null, null, false, 0f, null, false);
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;
    }

    /**
     * Maps a material name to a random variant of that family. The checks are separate ifs, so a
     * name matching none returns null, and a null name throws NullPointerException on equals.
     * Example: "smallWood" goes to spawnWood, which picks one of four wood shapes.
     */
    public GameObject spawnGameObject(String materialName, Skin skin){
        GameObject go = null;
        if (materialName.equals("paper")){
            go = spawnPaper(skin);
        }
        if (materialName.equals("stick")){
            go = spawnStick(skin);
        }
        if (materialName.equals("smallWood")){
            go = spawnWood(skin);
        }
        if (materialName.equals("bigWood")){
            go = spawnBigWood(skin);
        }
        if (materialName.equals("tree")){
            go = spawnAlphaWood(skin);
        }
        return go;
    }
    public GameObject spawnPaper(Skin skin) {

        GameObject go;

        // Any value other than 1 or 2 falls to the default, so paper03 also covers anything else
        // Funcs.random returns.
        int random = Funcs.random(1,3);

        switch (random){
            case 1:
                go = spawnPaper01(skin);
                break;
            case 2:
                go = spawnPaper02(skin);
                break;
            default:
                go = spawnPaper03(skin);
                break;
        }
        return go;

    }
    public GameObject spawnStick(Skin skin){

        GameObject go;

        // Same pattern: 1 and 2 pick their variants, every other value gives stick03.
        int random = Funcs.random(1,3);

        switch (random){
            case 1:
                go = spawnStick01(skin);
                break;
            case 2:
                go= spawnStick02(skin);
                break;
            default:
                go = spawnStick03(skin);
                break;
        }
        return go;


    }
    public GameObject spawnWood(Skin skin) {

        GameObject go;

        // Four variants: 1 to 3 pick their shapes, every other value gives wood04.
        int random = Funcs.random(1,4);

        switch (random){
            case 1:
                go = spawnWood01(skin);
                break;
            case 2:
                go = spawnWood02(skin);
                break;
            case 3:
                go = spawnWood03(skin);
                break;
            default:
                go = spawnWood04(skin);
                break;
        }
        return go;

    }
    public GameObject spawnBigWood(Skin skin){

        GameObject go;

        // 1 gives bigWood01, every other value bigWood02.
        int random = Funcs.random(1,2);

        switch (random){
            case 1:
                go = spawnBigWood01(skin);
                break;
            default:
                go = spawnBigWood02(skin);
                break;
        }
        return go;

    }
    public GameObject spawnAlphaWood(Skin skin){
        // There is one variant, so no random pick is made.
        return spawnAlphaWood01(skin);
    }

    /**
     * Each spawn method lists polygons in body-local meters with 3 to 8 points each, within
     * Box2D's default limit of 8 vertices per polygon. Concave outlines are split into several
     * lists that share edge points, like (0.65, 1.84) here.
     */
    private GameObject spawnStick01(Skin skin){
        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        points = new ArrayList<Vector2>();
        points.add(new Vector2(0.03f, 0.08f));
        points.add(new Vector2(0.29f, 6.72f));
        points.add(new Vector2(0.70f, 6.90f));
        points.add(new Vector2(0.93f, 6.73f));
        points.add(new Vector2(0.65f, 1.84f));
        points.add(new Vector2(0.57f, 0.20f));
        fixtures.add(points);

        points = new ArrayList<Vector2>();
        points.add(new Vector2(0.65f, 1.84f));
        points.add(new Vector2(1.47f, 2.52f));
        points.add(new Vector2(1.61f, 2.34f));
        points.add(new Vector2(1.50f, 2.00f));
        points.add(new Vector2(0.58f, 0.81f));
        fixtures.add(points);

        // Four-point rectangle inside the outline, kept apart from the collision fixtures and
        // handed to GameObject. Here it is a 0.4 × 6.6 m strip along the trunk, leaving out the
        // side branch.
        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        boundingBox.add(new Vector2(0, 6.8f));
        boundingBox.add(new Vector2(0, 0.2f));
        boundingBox.add(new Vector2(0.4f, 0.2f));
        boundingBox.add(new Vector2(0.4f, 6.8f));

        // The sprite size is the outline's extent in meters, converted by Funcs.pixels and
        // truncated to int. Here the points reach x 1.61 and y 6.90, close to the 1.63 × 6.93
        // sprite. The charcoal sprite gets the same size, so swapping to it keeps the footprint.
        Graphics graphics = new Graphics(skin.getRegion("stick1"));
        graphics.setSize((int) Funcs.pixels(1.63f),(int) Funcs.pixels(6.93f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("stick1Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(1.63f),(int) Funcs.pixels(6.93f));

        // The position is a fresh copy, so the object never shares the factory's spawnPosition
        // vector. The name set next is what save writes and load matches.
        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("stick"), true, 3f, boundingBox);
        gameObject.name = "stick01";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;
    }
    private GameObject spawnStick02(Skin skin){

        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // MAIN stick body.
        points = new ArrayList<Vector2>();
        // Eight points, the most a single Box2D polygon takes by default; the branches are
        // separate lists for that reason.
        points.add(new Vector2(1.020833f, 0.22916651f));
        points.add(new Vector2(0.833333f, 2.3125f));
        points.add(new Vector2(0.520833f, 4.791667f));
        points.add(new Vector2(0.4375f, 6.895833f));
        points.add(new Vector2(0.791667f, 6.916667f));
        points.add(new Vector2(0.9375f, 6.395833f));
        points.add(new Vector2(1.020833f, 5.25f));
        points.add(new Vector2(1.291667f, 0.0625f));
        fixtures.add(points);

        // LEFT stick branch.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(0.520833f, 4.770833f));
        // This branch reaches slightly below x = 0, just past the sprite's left edge.
        points.add(new Vector2(-0.020833492f, 5.75f));
        points.add(new Vector2(0.083333015f, 5.895833f));
        points.add(new Vector2(0.47916698f, 5.458333f));
        fixtures.add(points);

        // RIGHT stick branch.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(0.979167f, 5.700833f));
        points.add(new Vector2(1.375f, 6.25f));
        points.add(new Vector2(1.0f, 5.5f));
        fixtures.add(points);

        // MIDDLE stick body.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(1.0625f, 3.979167f));
        points.add(new Vector2(1.333333f, 4.375f));
        points.add(new Vector2(1.604167f, 4.395833f));
        points.add(new Vector2(1.083333f, 3.4375f));
        fixtures.add(points);

        // Spare list for further vertices, if required.
        points = new ArrayList<Vector2>();

        // A 0.45 × 3.19 m box on the upper trunk, starting at y 3.5 rather than at the base.
        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        boundingBox.add(new Vector2(0.8f, 3.5f));
        boundingBox.add(new Vector2(0.8f, 6.6875f));
        boundingBox.add(new Vector2(1.25f, 6.6875f));
        boundingBox.add(new Vector2(1.25f, 3.5f));

        // Sprite sized the same as stick01, since both outlines fit roughly 1.63 × 6.93 m.
        Graphics graphics = new Graphics(skin.getRegion("stick2"));
        graphics.setSize((int) Funcs.pixels(1.63f),(int) Funcs.pixels(6.93f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("stick2Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(1.63f),(int) Funcs.pixels(6.93f));

        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("stick"), true, -3f, boundingBox);
        gameObject.name = "stick02";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;

    }
    private GameObject spawnStick03(Skin skin){
        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // MAIN stick body.
        points = new ArrayList<Vector2>();
        // This stick lies horizontal: its points span about 4.7 m across and 1 m up, matching the
        // 4.77 × 1.06 sprite below.
        points.add(new Vector2(0.0625f, 1.0625f));
        points.add(new Vector2(2.125f, 0.8125f));
        points.add(new Vector2(4.208333f, 0.5625f));
        points.add(new Vector2(4.083333f, 0.2708335f));
        points.add(new Vector2(0.083333015f, 0.6458335f));
        fixtures.add(points);

        // LEFT stick branch.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(2.6875f, 0.7725f));
        points.add(new Vector2(3.395833f, 0.9166665f));
        points.add(new Vector2(3.291667f, 0.7083335f));
        fixtures.add(points);

        // RIGHT stick branch.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(4.25f, 0.5416665f));
        points.add(new Vector2(4.666667f, 0.5833335f));
        points.add(new Vector2(4.5f, 0.14583349f));
        points.add(new Vector2(4.0625f, 0.2916665f));
        fixtures.add(points);

        // MIDDLE stick body.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(1.9375f, 0.4791665f));
        points.add(new Vector2(2.125f, 0.14583349f));
        points.add(new Vector2(1.9375f, 0.020833492f));
        points.add(new Vector2(1.125f, 0.55f));
        fixtures.add(points);

        // Spare list for further vertices, if required.
        points = new ArrayList<Vector2>();

        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        // A thin 4.18 × 0.4 m strip along the main body.
        boundingBox.add(new Vector2(0.02f, 0.9f));
        boundingBox.add(new Vector2(0.02f, 0.5f));
        boundingBox.add(new Vector2(4.2f, 0.5f));
        boundingBox.add(new Vector2(4.2f, 0.9f));

        Graphics graphics = new Graphics(skin.getRegion("stick3"));
        graphics.setSize((int) Funcs.pixels(4.77f),(int) Funcs.pixels(1.06f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("stick3Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(4.77f),(int) Funcs.pixels(1.06f));

        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("stick"), true, 5f, boundingBox);
        gameObject.name = "stick03";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;
    }

    private GameObject spawnPaper01(Skin skin){
        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // MAIN paper body.
        points = new ArrayList<Vector2>();
        // Seven-point lower body; the upper piece below starts at its top points near y 1.9, so
        // the two pieces join without a gap.
        points.add(new Vector2(1.041667f, 0.0625f));
        points.add(new Vector2(0.33333302f, 0.0625f));
        points.add(new Vector2(0.020833015f, 0.7291665f));
        points.add(new Vector2(0.020833015f, 1.0833335f));
        points.add(new Vector2(0.29166698f, 1.8541665f));
        points.add(new Vector2(1.0625f, 1.8958335f));
        points.add(new Vector2(1.145833f, 0.2708335f));
        fixtures.add(points);

        // (RIGHT) paper bevel.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(0.29166698f, 1.875f));
        points.add(new Vector2(0.16666698f, 2.9166665f));
        points.add(new Vector2(0.25f, 3.625f));
        points.add(new Vector2(0.6875f, 4.395833f));
        points.add(new Vector2(1.25f, 4.5f));
        points.add(new Vector2(1.625f, 4.166667f));
        points.add(new Vector2(1.4375f, 3.4791665f));
        points.add(new Vector2(1.0625f, 1.9f));
        fixtures.add(points);

        // Spare list for further vertices, if required.
        points = new ArrayList<Vector2>();

        // A 0.52 × 3.85 m strip through the middle of both pieces.
        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        boundingBox.add(new Vector2(0.479f, 4.1f));
        boundingBox.add(new Vector2(0.479f, 0.25f));
        boundingBox.add(new Vector2(1.0f, 0.25f));
        boundingBox.add(new Vector2(1.0f, 4.1f));

        Graphics graphics = new Graphics(skin.getRegion("paper1"));
        graphics.setSize((int) Funcs.pixels(1.65f),(int) Funcs.pixels(4.52f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("paper1Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(1.65f),(int) Funcs.pixels(4.52f));

        // Paper passes 0f where the sticks pass non-zero values, and uses the "paper" material
        // that spawnGameObject maps from the same name.
        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("paper"), true, 0f, boundingBox);
        gameObject.name = "paper01";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;
    }
    private GameObject spawnPaper02(Skin skin){
        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // MAIN paper body.
        points = new ArrayList<Vector2>();
        // Lower body of six points; the upper piece starts at its top edge near y 2.7.
        points.add(new Vector2(0, 0.3125f));
        points.add(new Vector2(0.14583302f, 2.8541665f));
        points.add(new Vector2(0.4375f, 2.7291665f));
        points.add(new Vector2(0.729167f, 0.6041665f));
        points.add(new Vector2(0.645833f, 0.125f));
        points.add(new Vector2(0.1875f, 0.10416651f));
        fixtures.add(points);

        // (LEFT) paper bevel.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(0.16666698f, 2.6875f));
        points.add(new Vector2(0.020833015f, 4.75f));
        points.add(new Vector2(0.20833302f, 5.145833f));
        points.add(new Vector2(0.895833f, 5.270833f));
        points.add(new Vector2(1.0625f, 5.0f));
        points.add(new Vector2(0.625f, 3.770833f));
        points.add(new Vector2(0.4375f, 2.6375f));
        fixtures.add(points);

        // Spare list for further vertices, if required.
        points = new ArrayList<Vector2>();

        // A narrow 0.33 m wide strip running nearly the full 5.2 m height.
        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        boundingBox.add(new Vector2(0.104166985f, 5.208333f));
        boundingBox.add(new Vector2(0.104166985f, 0.3f));
        boundingBox.add(new Vector2(0.4375f, 0.3f));
        boundingBox.add(new Vector2(0.4375f, 5.208333f));

        Graphics graphics = new Graphics(skin.getRegion("paper2"));
        graphics.setSize((int) Funcs.pixels(1.12f),(int) Funcs.pixels(5.34f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("paper2Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(1.12f),(int) Funcs.pixels(5.34f));

        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("paper"), true, 0f, boundingBox);
        gameObject.name = "paper02";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;
    }
    private GameObject spawnPaper03(Skin skin){

        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // MAIN paper body.
        points = new ArrayList<Vector2>();
        // The whole outline fits one eight-point polygon, so this paper has a single fixture.
        points.add(new Vector2(0.20833302f, 0.22916651f));
        points.add(new Vector2(1.041667f, 0.08333349f));
        points.add(new Vector2(1.583333f, 0.22916651f));
        points.add(new Vector2(1.666667f, 0.7916665f));
        points.add(new Vector2(1.500000f, 1.2708335f));
        points.add(new Vector2(1.125000f, 1.8541665f));
        points.add(new Vector2(0.625000f, 1.6666665f));
        points.add(new Vector2(0.000000f, 1.3541665f));
        fixtures.add(points);

        // A box of about 0.94 × 1.16 m inside the roughly square sheet.
        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        boundingBox.add(new Vector2(0.35f, 1.2875f));
        boundingBox.add(new Vector2(0.35f, 0.1291665f));
        boundingBox.add(new Vector2(1.291667f, 0.1291665f));
        boundingBox.add(new Vector2(1.291667f, 1.2875f));

        Graphics graphics = new Graphics(skin.getRegion("paper3"));
        graphics.setSize((int) Funcs.pixels(1.84f),(int) Funcs.pixels(1.83f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("paper3Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(1.84f),(int) Funcs.pixels(1.83f));

        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("paper"), true, 0f, boundingBox);
        gameObject.name = "paper03";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;
    }

    private GameObject spawnWood01(Skin skin){

        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // MAIN wood body.
        points = new ArrayList<Vector2>();
        // Eight-point main body about 4.3 × 2.8 m; a small bump on top is a separate piece.
        points.add(new Vector2(0.39583302f, 0.0625f));
        points.add(new Vector2(4.0625f, 0.1875f));
        points.add(new Vector2(4.3125f, 1.2708335f));
        points.add(new Vector2(4.3125f, 2.0625f));
        points.add(new Vector2(3.979167f, 2.8333335f));
        points.add(new Vector2(0.35416698f, 2.6458335f));
        points.add(new Vector2(0.020833015f, 1.7708335f));
        points.add(new Vector2(0.020833015f, 0.8958335f));
        fixtures.add(points);

        // Right wood bevel.
        points = new ArrayList<Vector2>();
        // Six-point knob rising above the body's top edge to about y 3.1.
        points.add(new Vector2(1.229167f, 2.6875f));
        points.add(new Vector2(1.083333f, 2.9583335f));
        points.add(new Vector2(1.1875f, 3.0833335f));
        points.add(new Vector2(1.666667f, 3.125f));
        points.add(new Vector2(1.875f, 3.0625f));
        points.add(new Vector2(2.020833f, 2.75f));
        fixtures.add(points);

        // Spare list for further vertices, if required.
        points = new ArrayList<Vector2>();

        // A box of about 3.67 × 2.31 m, inset from every edge of the main body.
        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        boundingBox.add(new Vector2(0.3125f, 2.5958335f));
        boundingBox.add(new Vector2(0.3125f, 0.2875f));
        boundingBox.add(new Vector2(3.979167f, 0.2875f));
        boundingBox.add(new Vector2(3.979167f, 2.5958335f));

        Graphics graphics = new Graphics(skin.getRegion("wood1"));
        graphics.setSize((int) Funcs.pixels(4.38f),(int) Funcs.pixels(3.15f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("wood1Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(4.38f),(int) Funcs.pixels(3.15f));

        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("smallWood"), true, 0f, boundingBox);
        gameObject.name = "wood01";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;

    }
    private GameObject spawnWood02(Skin skin){

        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // MAIN wood body.
        points = new ArrayList<Vector2>();
        // Left half of the log; the right piece starts at its right-edge points near x 2.06, so
        // the halves share a seam.
        points.add(new Vector2(0, 0.2916665f));
        points.add(new Vector2(0.5625f, 0.10416651f));
        points.add(new Vector2(1.291667f, 0.0625f));
        points.add(new Vector2(2.0625f, 0.1875f));
        points.add(new Vector2(2.083333f, 2.2916665f));
        points.add(new Vector2(1.000000f, 2.2708335f));
        points.add(new Vector2(0.1875f, 1.9791665f));
        points.add(new Vector2(0.041666985f, 1.4791665f));
        fixtures.add(points);

        // Right wood bevel.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(2.0625f, 0.20833349f));
        points.add(new Vector2(2.4375f, 0.125f));
        points.add(new Vector2(3.104167f, 0.3125f));
        points.add(new Vector2(3.0625f, 1.875f));
        points.add(new Vector2(2.416667f, 2.25f));
        points.add(new Vector2(2.041667f, 2.2916665f));
        points.add(new Vector2(2.104167f, 1.2708335f));
        fixtures.add(points);

        // Spare list for further vertices, if required.
        points = new ArrayList<Vector2>();

        // A 2.88 × 1.63 m box spanning both halves.
        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        boundingBox.add(new Vector2(0.125f, 1.8f));
        boundingBox.add(new Vector2(0.125f, 0.17f));
        boundingBox.add(new Vector2(3.0f, 0.17f));
        boundingBox.add(new Vector2(3.0f, 1.8f));

        Graphics graphics = new Graphics(skin.getRegion("wood2"));
        graphics.setSize((int) Funcs.pixels(3.41f),(int) Funcs.pixels(2.3f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("wood2Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(3.41f),(int) Funcs.pixels(2.3f));

        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("smallWood"), true, 0f, boundingBox);
        gameObject.name = "wood02";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;
    }
    private GameObject spawnWood03(Skin skin){
        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // MAIN wood body.
        points = new ArrayList<Vector2>();
        // Eight points, about 5.8 m wide and 2.35 m high.
        points.add(new Vector2(0.520833f, 0.10416651f)); //1
        points.add(new Vector2(5.520833f, 0.020833492f)); //2
        points.add(new Vector2(5.833333f, 0.875f)); //3
        points.add(new Vector2(5.666667f, 1.8333335f)); //4
        points.add(new Vector2(5.208333f, 2.3541665f)); //5
        points.add(new Vector2(0.41666698f, 2.3541665f)); //6
        points.add(new Vector2(0.104166985f, 1.7291665f)); //7
        points.add(new Vector2(0.020833015f, 0.8541665f)); //8
        fixtures.add(points);

        // Right wood middle.
        points = new ArrayList<Vector2>();
        // Small knob on the top edge, between x 2.98 and 3.94.
        points.add(new Vector2(3.875f, 2.2916665f));
        points.add(new Vector2(3.9375f, 2.625f));
        points.add(new Vector2(3.729167f, 2.75f));
        points.add(new Vector2(3.270833f, 2.7083335f));
        points.add(new Vector2(2.979167f, 2.3541665f));
        fixtures.add(points);

        // Spare list for further vertices, if required.
        points = new ArrayList<Vector2>();

        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        boundingBox.add(new Vector2(0.375f, 2.2041664f));
        boundingBox.add(new Vector2(0.375f, 0.1625f));
        boundingBox.add(new Vector2(5.291667f, 0.1625f));
        boundingBox.add(new Vector2(5.291667f, 2.2041664f));

        Graphics graphics = new Graphics(skin.getRegion("wood3"));
        graphics.setSize((int) Funcs.pixels(5.9f),(int) Funcs.pixels(2.73f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("wood3Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(5.9f),(int) Funcs.pixels(2.73f));

        // Only this shape spawns 5 m below the shared spawn point; with a spawn height of 14.4 m
        // it starts at 9.4 m.
        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y - 5.0f), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("smallWood"), true, 0f, boundingBox);
        gameObject.name = "wood03";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;

    }
    private GameObject spawnWood04(Skin skin) {
        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // MAIN wood body.
        points = new ArrayList<Vector2>();
        // Left half of eight points; the right piece begins at shared points near x 1.9.
        points.add(new Vector2(0.020833015f, 1.9375f));
        points.add(new Vector2(1.270833f, 2.0208335f));
        points.add(new Vector2(2.0f, 1.8958335f));
        points.add(new Vector2(2.041667f, 0.041666508f));
        points.add(new Vector2(1.0f, 0.3541665f));
        points.add(new Vector2(0.29166698f, 0.8333335f));
        points.add(new Vector2(0.041666985f, 1.2916665f));
        points.add(new Vector2(0.020833015f, 1.75f));
        fixtures.add(points);

        // Right wood bevel.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(1.9375f, 1.8958335f));
        points.add(new Vector2(3.645833f, 2.1041665f));
        points.add(new Vector2(3.604167f, 1.5208335f));
        points.add(new Vector2(3.416667f, 0.8541665f));
        points.add(new Vector2(2.916667f, 0.3333335f));
        points.add(new Vector2(2.125f, 0.0625f));
        points.add(new Vector2(1.895833f, 0.08333349f));
        fixtures.add(points);

        // Spare list for further vertices, if required.
        points = new ArrayList<Vector2>();

        // A box of about 2.41 × 1.31 m across the seam of both pieces.
        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        boundingBox.add(new Vector2(0.566667f, 1.9008335f));
        boundingBox.add(new Vector2(0.566667f, 0.5958335f));
        boundingBox.add(new Vector2(2.975f, 0.5958335f));
        boundingBox.add(new Vector2(2.975f, 1.9008335f));

        Graphics graphics = new Graphics(skin.getRegion("wood4"));
        graphics.setSize((int) Funcs.pixels(3.7f),(int) Funcs.pixels(2.11f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("wood4Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(3.7f),(int) Funcs.pixels(2.11f));

        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("smallWood"), true, 0f, boundingBox);
        gameObject.name = "wood04";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;
    }

    private GameObject spawnBigWood01(Skin skin) {
        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // MAIN wood body.
        points = new ArrayList<Vector2>();
        // Seven pieces split the 10 m log into convex-sized parts of at most eight points each,
        // joined at shared edge points such as (2.775, 0.625) and (3.108, 2.75).
        points.add(new Vector2(0.25f, 0.5625f));
        points.add(new Vector2(0.0f, 1.8333335f));
        points.add(new Vector2(0.29166698f, 2.6875f));
        points.add(new Vector2(3.125f, 2.75f));
        points.add(new Vector2(2.791667f, 0.7708335f));
        points.add(new Vector2(1.729167f, 0.8125f));
        fixtures.add(points);

        // MAIN wood body 2.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(2.775f, 0.625f));
        points.add(new Vector2(4.395833f, 0.7708335f));
        points.add(new Vector2(4.979167f, 2.5833335f));
        points.add(new Vector2(4.0f, 2.7708335f));
        points.add(new Vector2(3.108333f, 2.75f));
        fixtures.add(points);

        // MAIN wood body 3.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(4.375f, 0.7708335f));
        points.add(new Vector2(6.0625f, 0.3541665f));
        points.add(new Vector2(6.416667f, 2.4375f));
        points.add(new Vector2(4.958333f, 2.6458335f));
        fixtures.add(points);

        // MAIN wood body 4.
        points = new ArrayList<Vector2>();
        // Small piece sticking up near x 7, reaching y 3.23, the sprite's full height.
        points.add(new Vector2(6.395833f, 2.4583335f));
        points.add(new Vector2(6.875f, 2.9375f));
        points.add(new Vector2(7.229167f, 3.2291665f));
        points.add(new Vector2(7.5f, 3.0f));
        points.add(new Vector2(7.25f, 2.625f));
        fixtures.add(points);

        // MAIN wood body 5.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(6.041667f, 0.375f));
        points.add(new Vector2(6.791667f, 0.1875f));
        points.add(new Vector2(7.8025f, 0.3125f));
        points.add(new Vector2(7.25f, 2.5833335f));
        points.add(new Vector2(6.416667f, 2.4375f));
        fixtures.add(points);

        // MAIN wood body 6.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(7.270833f, 2.5208335f));
        points.add(new Vector2(8.5625f, 2.7916665f));
        points.add(new Vector2(9.708334f, 2.6875f));
        points.add(new Vector2(9.9375f, 2.1041665f));
        points.add(new Vector2(9.979166f, 1.125f));
        points.add(new Vector2(9.770834f, 0.4583335f));
        points.add(new Vector2(9.395834f, 0.4791665f));
        points.add(new Vector2(7.8125f, 0.3333335f));
        fixtures.add(points);

        // MAIN wood body 7.
        points = new ArrayList<Vector2>();
        // Small piece below the log near x 8, reaching down to y 0.02.
        points.add(new Vector2(8.4375f, 0.4166665f));
        points.add(new Vector2(8.541666f, 0.25f));
        points.add(new Vector2(8.3125f, 0.020833492f));
        points.add(new Vector2(7.75f, 0.3125f));
        fixtures.add(points);

        // Spare list for further vertices, if required.
        points = new ArrayList<Vector2>();

        // A 9.19 × 1.6 m box along the length of the log.
        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        boundingBox.add(new Vector2(0.16666698f, 2.4083335f));
        boundingBox.add(new Vector2(0.16666698f, 0.8125f));
        boundingBox.add(new Vector2(9.358334f, 0.8125f));
        boundingBox.add(new Vector2(9.358334f, 2.4083335f));

        Graphics graphics = new Graphics(skin.getRegion("bigWood1"));
        graphics.setSize((int) Funcs.pixels(10.0f),(int) Funcs.pixels(3.23f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("bigWood1Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(10.0f),(int) Funcs.pixels(3.23f));

        // Big wood, like the tree shape, passes false for the boolean flag where sticks, paper and
        // small wood pass true.
        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("bigWood"), false, 0f, boundingBox);
        gameObject.name = "bigWood01";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;

    }
    private GameObject spawnBigWood02(Skin skin){
        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // MAIN wood body.
        points = new ArrayList<Vector2>();
        // Upright log about 2.7 m wide and 6.2 m tall; the pieces above it bring the total height
        // to about 9 m, matching the sprite.
        points.add(new Vector2(0.979167f, 0.3125f));
        points.add(new Vector2(1.416667f, 0.16666651f));
        points.add(new Vector2(2.6875f, 0.0625f));
        points.add(new Vector2(3.25f, 0.22916651f));
        points.add(new Vector2(3.479167f, 6.208333f));
        points.add(new Vector2(0.791667f, 6.229167f));
        points.add(new Vector2(0.8125f, 2.6458335f));
        points.add(new Vector2(0.916667f, 1.0f));
        fixtures.add(points);

        // Bad MAIN wood part 1.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(0.854167f, 6.125f));
        points.add(new Vector2(0.47916698f, 6.395833f));
        points.add(new Vector2(0.020833015f, 6.520833f));
        points.add(new Vector2(0.0625f, 6.958333f));
        points.add(new Vector2(0.604167f, 6.875f));
        points.add(new Vector2(0.916667f, 7.020833f));
        fixtures.add(points);

        // Bad MAIN wood part 2.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(0.854167f, 6.041667f));
        points.add(new Vector2(3.5f, 6.0625f));
        points.add(new Vector2(3.270833f, 8.729167f));
        points.add(new Vector2(2.645833f, 8.9375f));
        points.add(new Vector2(1.458333f, 8.958333f));
        points.add(new Vector2(0.875f, 8.791667f));
        fixtures.add(points);

        // Spare list for further vertices, if required.
        points = new ArrayList<Vector2>();

        // A 2.17 × 8.07 m box up the middle of the trunk.
        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        boundingBox.add(new Vector2(1.0f, 8.458333f));
        boundingBox.add(new Vector2(1.0f, 0.3916665f));
        boundingBox.add(new Vector2(3.166667f, 0.3916665f));
        boundingBox.add(new Vector2(3.166667f, 8.458333f));

        Graphics graphics = new Graphics(skin.getRegion("bigWood2"));
        graphics.setSize((int) Funcs.pixels(3.56f),(int) Funcs.pixels(9f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("bigWood2Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(3.56f),(int) Funcs.pixels(9f));

        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("bigWood"), false, 0f, boundingBox);
        gameObject.name = "bigWood02";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;


    }

    private GameObject spawnAlphaWood01(Skin skin){
        ArrayList<ArrayList<Vector2>> fixtures = new ArrayList<ArrayList<Vector2>>();
        ArrayList<Vector2> points;

        // Root object.
        points = new ArrayList<Vector2>();
        // Seven pieces chain along a 15 m length, each sharing edge points with the next, so the
        // outline reads as one body.
        points.add(new Vector2(0.16666698f, 1f));
        points.add(new Vector2(1.958333f, 0.5625f));
        points.add(new Vector2(2.520833f, 0.7083335f));
        points.add(new Vector2(3.645833f, 3.5625f));
        points.add(new Vector2(1.5625f, 3.791667f));
        points.add(new Vector2(0.541667f, 3.729167f));
        points.add(new Vector2(0.14583302f, 2.3333335f));
        fixtures.add(points);

        // Little tiny root object 1.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(2.520833f, 0.6875f));
        points.add(new Vector2(6.6875f, 0.041666508f));
        points.add(new Vector2(7.0625f, 3.2708335f));
        points.add(new Vector2(3.416667f, 3.5625f));
        fixtures.add(points);

        // Little tiny root object 2.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(7.020833f, 3.25f));
        points.add(new Vector2(11.5625f, 3.541667f));
        points.add(new Vector2(10.729166f, 0.4583335f));
        points.add(new Vector2(6.666667f, 0.125f));
        fixtures.add(points);

        // Little tiny root object 3.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(10.708334f, 0.4375f));
        points.add(new Vector2(11.5625f, 3.604167f));
        points.add(new Vector2(11.791666f, 3.875f));
        points.add(new Vector2(12.291666f, 3.895833f));
        points.add(new Vector2(12.416666f, 3.5f));
        points.add(new Vector2(11.9375f, 0.6041665f));
        points.add(new Vector2(11.5f, 0.4166665f));
        fixtures.add(points);

        // Main root object end.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(11.958334f, 0.5625f));
        points.add(new Vector2(14.520834f, 0.75f));
        points.add(new Vector2(14.833334f, 1.0f));
        points.add(new Vector2(14.9375f, 1.4375f));
        points.add(new Vector2(14.9375f, 2.75f));
        points.add(new Vector2(14.604166f, 3.645833f));
        points.add(new Vector2(13.208334f, 3.645833f));
        points.add(new Vector2(12.416666f, 3.5625f));
        fixtures.add(points);

        // Main mini root object 1.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(3.604167f, 3.5625f));
        points.add(new Vector2(3.770833f, 4.0f));
        points.add(new Vector2(4.895833f, 4.145833f));
        points.add(new Vector2(5.854167f, 4.041667f));
        points.add(new Vector2(6.583333f, 3.895833f));
        points.add(new Vector2(6.5625f, 3.2916665f));
        fixtures.add(points);

        // Main mini root object 2.
        points = new ArrayList<Vector2>();
        points.add(new Vector2(7.458333f, 3.2916665f));
        points.add(new Vector2(7.770833f, 4.104167f));
        points.add(new Vector2(9.416666f, 4.125f));
        points.add(new Vector2(10.0f, 4.0625f));
        points.add(new Vector2(10.5625f, 3.9375f));
        points.add(new Vector2(10.791666f, 3.4583335f));
        fixtures.add(points);

        // Spare list for further vertices, if required.
        points = new ArrayList<Vector2>();

        // A 14.1 × 2.32 m box along the full length.
        ArrayList<Vector2> boundingBox = new ArrayList<Vector2>();
        boundingBox.add(new Vector2(0.541667f, 3.22f));
        boundingBox.add(new Vector2(0.541667f, 0.9f));
        boundingBox.add(new Vector2(14.645834f, 0.9f));
        boundingBox.add(new Vector2(14.645834f, 3.22f));

        Graphics graphics = new Graphics(skin.getRegion("alphaWood1"));
        graphics.setSize((int) Funcs.pixels(15.0f),(int) Funcs.pixels(4.19f));

        Graphics charcoalGraphics = new Graphics(skin.getRegion("alphaWood1Dead"));
        charcoalGraphics.setSize((int) Funcs.pixels(15.0f),(int) Funcs.pixels(4.19f));

        // Uses the "tree" material, the same name spawnGameObject maps here.
        GameObject gameObject = new GameObject(world, BodyTypeEnum.DYNAMIC, new Vector2(spawnPosition.x, spawnPosition.y), fixtures,
                graphics, charcoalGraphics, Material.getMaterial("tree"), false, 0f, boundingBox);
        // The name carries no number, unlike the skin region, and load's case must use this exact
        // text.
        gameObject.name = "alphaWood";
        gameObjects.put(gameObject.id, gameObject);
        return gameObject;


    }

    /**
     * Picks the touched object; the anchor body is made on the first drag and goes on touch up.
     */
    public void touchDown(int screenX, int screenY, int pointer, int button) {
        // Only starts a pick when no drag is in progress; the joint itself is made later by
        // touchDragged.
        if (getInstance().world != null){
            if (mouseJoint == null) {
                QueryCallback qc = new QueryCallback() {
                    @Override
                    public boolean reportFixture (Fixture fixture) {
                        // Records the body of the first fixture reported; returning false stops
                        // the query there, so a touch over overlapping objects picks only one.
                        getInstance().draggedBody = fixture.getBody();
                        return false;
                    }
                };
                // Half-size of the query box: the search covers a 0.2 m square centred on the
                // touch. The query tests fixture bounding boxes, so a touch just outside a shape
                // but inside its box can still pick it.
                float size = 0.1f;
                // Screen y grows downward and world y upward, so y is flipped against Fire.height
                // before conversion. Example: on an 800-pixel-high screen, a touch at (100, 700)
                // becomes Funcs.meters of (100, 100).
                getInstance().world.QueryAABB(qc, Funcs.meters(screenX) - size, Funcs.meters(Fire.height - screenY) - size, Funcs.meters(screenX) + size, Funcs.meters(Fire.height - screenY) + size);
            }
        }
    }
    public void touchDragged(int screenX, int screenY, int pointer) {
        // Does nothing unless touchDown found a body.
        if (getInstance().draggedBody != null) {
            // Once the joint exists, later drags only move its target, and the joint pulls the
            // body toward the finger.
            if (mouseJoint != null){
                mouseJoint.setTarget(new Vector2(Funcs.meters(screenX), Funcs.meters(Fire.height - screenY)));
            } else {
                // BodyDef defaults to a static body, and no fixture is added, so the anchor never
                // moves or collides; it only serves as the joint's bodyA.
                BodyDef groundBodyDef = new BodyDef();
                groundBodyDef.position.set(new Vector2(Funcs.meters(screenX), Funcs.meters(Fire.height - screenY)));
                mouseBody = world.createBody(groundBodyDef);
                MouseJointDef def = new MouseJointDef();
                def.bodyA = mouseBody;
                def.bodyB = draggedBody;
                // The first target is the anchor's own position, the finger, so the pull starts
                // toward where the drag began.
                def.target.set(mouseBody.getPosition().x, mouseBody.getPosition().y);
                def.dampingRatio = 0.2f; // 0..1
                def.frequencyHz = 30f; // 0..60
                // The force cap scales with mass, so light and heavy objects follow the finger
                // with similar acceleration. Example: a 2 kg body can be pulled with up to 6000 N.
                def.maxForce = 3000f * def.bodyB.getMass();
                def.collideConnected = true;
                // Kept in a field so later drags move the target and touchUp can destroy the
                // joint.
                mouseJoint = (MouseJoint) world.createJoint(def);
            }
        }
    }
    public void touchUp(int screenX, int screenY, int pointer, int button) {
        // Cleared first, so a drag that is not preceded by a new touchDown does nothing.
        draggedBody = null;
        if (mouseJoint != null){
            // The joint goes before the anchor body. Box2D destroys a body's joints along with it,
            // so destroying the body first would leave mouseJoint pointing at a freed joint.
            world.destroyJoint(mouseJoint);
            world.destroyBody(mouseBody);
            // Clearing both fields lets the next touchDown query for a new body.
            mouseJoint = null;
            mouseBody = null;
        }
    }

    public ArrayList<HashMap<String, String>> save(){
        // Cleared first so entries from an earlier save do not linger beside the fresh ones.
        PlayerSave.getInstance().player.objectsData.clear();
        for (GameObject gameObject : gameObjects.values()) {
            // Entries with zero burning time left are not saved. Those at -1 are, and load keeps
            // them however much time has passed.
            if (gameObject != null && gameObject.remainingBurningTime != 0){
                HashMap<String, String> objectMap = new HashMap<String, String>();
                objectMap.put("remainingBurningTime", "" + gameObject.remainingBurningTime);
                objectMap.put("currStateTimeElapsed", "" + gameObject.currStateTimeElapsed);
                // The enum constant's name is stored, so GameObjectState.valueOf in load can read
                // it back.
                objectMap.put("state", "" + gameObject.state.toString());
                // Position in world meters and angle in radians are taken from the body, not from
                // the sprite.
                objectMap.put("x", "" + gameObject.body.getPosition().x);
                objectMap.put("y", "" + gameObject.body.getPosition().y);
                objectMap.put("rotationRad", "" + gameObject.body.getAngle());
                // The variant name is what selects the spawn method in load's switch.
                objectMap.put("objectType", "" + gameObject.name);
                PlayerSave.getInstance().player.objectsData.add(objectMap);
            }
        }

        // Callers read the saved data from PlayerSave; the return value carries none of it.
        return null;
    }
    public void load(Skin skin){

        int nowTimestamp = Funcs.getTime();
        // Time passed since the last session, in the units Funcs.getTime returns; it is compared
        // directly with each saved remainingBurningTime below.
        int timeDifference = nowTimestamp - PlayerSave.getInstance().player.lastPlayedTimestamp;

        // Set once any restored entry still has a finite burning time, which means a fire is still
        // going.
        boolean doNotEndFire = false;

        // A fire was running, but no objects were saved.
        if (PlayerSave.getInstance().player.timestampCurrentFire != -1 && PlayerSave.getInstance().player.objectsData.size() == 0){
            // Ends the fire through endFire here, while the case below uses endFireWithDialog.
            FireStatistics.getInstance().endFire();
        } else {
            // Restores saved objects that are still alive.
            for (Map<String, String> objectBurning : PlayerSave.getInstance().player.objectsData) {

                float remainingBurningTime = Float.parseFloat(objectBurning.get("remainingBurningTime"));

                // Example: with 300 left and 120 passed, the object is restored; with 400 passed
                // it is dropped. An entry at -1 is always restored.
                if (timeDifference < remainingBurningTime || remainingBurningTime == -1){

                    float currTimeElapsed = Float.parseFloat(objectBurning.get("currStateTimeElapsed"));
                    String objectType = objectBurning.get("objectType");
                    GameObject.GameObjectState state = GameObject.GameObjectState.valueOf(objectBurning.get("state"));
                    Vector2 position = new Vector2(Float.parseFloat(objectBurning.get("x")), Float.parseFloat(objectBurning.get("y")));
                    float rotationRad = Float.parseFloat(objectBurning.get("rotationRad"));

                    // An objectType matching no case leaves go null, so nothing is spawned for
                    // that entry.
                    GameObject go = null;
                    switch (objectType){
                        case "stick01":
                            // Calls the exact variant's spawn method rather than the random family
                            // picker, so the restored shape matches the saved one.
                            go = spawnStick01(skin);
                            break;
                        case "stick02":
                            go = spawnStick02(skin);
                            break;
                        case "stick03":
                            go = spawnStick03(skin);
                            break;
                        case "paper01":
                            go = spawnPaper01(skin);
                            break;
                        case "paper02":
                            go = spawnPaper02(skin);
                            break;
                        case "paper03":
                            go = spawnPaper03(skin);
                            break;
                        case "wood01":
                            go = spawnWood01(skin);
                            break;
                        case "wood02":
                            go = spawnWood02(skin);
                            break;
                        case "wood03":
                            go = spawnWood03(skin);
                            break;
                        case "wood04":
                            go = spawnWood04(skin);
                            break;
                        case "alphaWood":
                            go = spawnAlphaWood(skin);
                            break;
                        case "bigWood01":
                            go = spawnBigWood01(skin);
                            break;
                        case "bigWood02":
                            go = spawnBigWood02(skin);
                            break;
                    }
                    if (go != null){
                        // Set on every restored object before its state is switched.
                        go.statisticsWoodCalculated = true;
                        go.switchState(state);
                        // Set after switchState, so the saved elapsed time wins over whatever the
                        // switch sets.
                        go.setCurrentStateTimeElapsed(currTimeElapsed);
                        // The object first appears at the spawn point and is then moved to its
                        // saved pose.
                        go.body.setTransform(position, rotationRad);
                        // Advances the object by the whole offline time in one call; the int
                        // difference is widened to float.
                        go.update(timeDifference);
                    }

                    // startFire runs once for each restored entry with a finite time, so it may be
                    // called several times in one load.
                    if (remainingBurningTime != -1){
                        FireStatistics.getInstance().startFire();
                        doNotEndFire = true;
                    }
                }
            }
            // If a fire was running but nothing is burning anymore.
            if (PlayerSave.getInstance().player.timestampCurrentFire != -1 && !doNotEndFire){
                // Reached when the saved fire had no entry with a finite burning time left
                // restored.
                FireStatistics.getInstance().endFireWithDialog();
            }
            // Emptied so the same data is not restored twice; save refills it from the live
            // objects.
            PlayerSave.getInstance().player.objectsData.clear();
        }
    }

}
