/*
 * Shows a splash image while assets load, then hands control to the Main screen. show queues a
 * small splash group and a larger main group with Loader. Each render clears the screen, builds
 * the image once the splash group is loaded, and lets the stage run a delay, a fade and a final
 * action that sets done. Once done is set and the main group is loaded, splash resources are
 * released and the screen switches.
 */
package com.talretix.lord.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talretix.lord.Fire;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.Loader;

import java.util.HashMap;

public class Splash implements Screen{

    /**
     * Created with the screen, then disposed and nulled at the hand-off; render checks for null
     * before using it.
     */
    private Stage stage = new Stage();
    private Skin skin = new Skin();
    /**
     * Makes sure the splash image is built only once, since render runs every frame.
     */
    private boolean isShown = false;
    /**
     * Set only by the last action of the image's sequence, so it can only become true after
     * isShown.
     */
    private boolean done = false;

    @Override
    public void show() {
        //Init IAP here
        try {
            // Keys are product ids and values are plain strings. Any exception from handing them
            // over is caught and dropped, so asset loading goes ahead either way.
            HashMap<String, String> products = new HashMap<String, String>();
            products.put("nails_50", "50");
            products.put("nails_100", "100");
            products.put("nails_200", "200");
            Fire.activityCaller.buying().loadProducts(products);
        } catch (Exception e) {

        }

        //Load loading screen content
        Loader.addAsset("splash", "images/splash.png", Loader.AssetType.TEXTURE);
        // The splash group is queued and finish is called before any main asset is added; render
        // later polls each group by name.
        Loader.addToLoadingQueue("splash");
        Loader.finish();

        //Load main content
        Loader.addAsset("main", "audio/music/driving.mp3", Loader.AssetType.MUSIC);
        Loader.addAsset("main", "audio/music/fire.mp3", Loader.AssetType.MUSIC);
        Loader.addAsset("main", "audio/music/1.mp3", Loader.AssetType.MUSIC);
        Loader.addAsset("main", "audio/music/2.mp3", Loader.AssetType.MUSIC);
        Loader.addAsset("main", "audio/sounds/chop.mp3", Loader.AssetType.SOUND);
        Loader.addAsset("main", "audio/sounds/tree.mp3", Loader.AssetType.SOUND);
        Loader.addAsset("main", "images/buttonRandom.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/fire01.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/fire02.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/fire03.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/spriteGradients.png", Loader.AssetType.TEXTURE, false);
        Loader.addAsset("main", "images/sprite.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/sprite2.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/sprite3.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/sprite4.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/sprite5.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/spriteTrees1.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/spriteTrees2.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/grass.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/grassWinter.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/grassDesert.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/shopBg.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/promptBig.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/promptSmall.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/close.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/sun.png", Loader.AssetType.TEXTURE, false);
        Loader.addAsset("main", "images/moon.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/back.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/fb.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/signIn.png", Loader.AssetType.TEXTURE);
        Loader.addAsset("main", "images/signOut.png", Loader.AssetType.TEXTURE);
        // No finish call follows here, so render keeps polling isGroupLoaded until this group
        // reports ready.
        Loader.addToLoadingQueue("main");


    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Both conditions are needed: the fade must be over and the main assets loaded, so a slow
        // load leaves a black screen after the fade. The rest of this call still runs after
        // setScreen, which is why stage is null-checked below; skin is not touched again because
        // isShown is already true.
        if(done == true && Loader.isGroupLoaded("main")){
            Loader.unload("splash");
            skin.dispose();
            skin = null;
            stage.dispose();
            stage = null;
            ((Game)Gdx.app.getApplicationListener()).setScreen(Main.getInstance());
        }

        if(Loader.isGroupLoaded("splash")){
            if(!isShown){
                isShown = true;

                //Get texture file
                skin.add("splash", Loader.getTexture("images/splash.png"));

                // Delay before the fade is 0.1 s on desktop and 2.5 s elsewhere, so with the 1 s
                // fade, done is set about 3.5 s after the image appears on a device.
                float time;
                if(Gdx.app.getType() == Application.ApplicationType.Desktop){
                    time = 0.1f;
                } else {
                    time = 2.5f;
                }
                //Set image
                final Image splash = new Image(skin.getDrawable("splash"));
                // Fits the image to the full screen height and keeps its aspect ratio. For
                // example, a 512 by 1024 image on an 800-high screen gets width 400, and the next
                // line centres it at x = (Fire.width - 400) / 2.
                Funcs.setHeight(splash, Fire.height);
                splash.setPosition((Fire.width - splash.getWidth())/2, 0);
                splash.addAction(Actions.sequence(Actions.delay(time), Actions.fadeOut(1f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        //Make sure done comes on next loop
                        done = true;
                        return true;
                    }
                }));
                stage.addActor(splash);

            }
        }

        if(stage != null){
            stage.act(Gdx.graphics.getDeltaTime());
            stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }

}
