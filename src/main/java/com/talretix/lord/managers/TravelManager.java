/*
 * Animates the drive between camp and forest as an IManager. update advances percent at speed
 * units per second, so at speed 10 a leg lasts 10 seconds; at 100 it resets, flips direction and
 * calls toForest or toCamp. draw computes road and car sizes on its first call, then paints the
 * environment background, five road tiles, the bouncing car and the foreground. destroyInstance
 * drops the singleton so that the next getInstance starts with a fresh cache.
 */
package com.talretix.lord.managers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talretix.lord.main.GameObjectFactory;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.player.PlayerSave;

public class TravelManager implements IManager{

	private static TravelManager inst;
	
	/**
	 * With LEFT the car's x goes from -20% to 110% of the width; with RIGHT it goes from 100% to
	 * -30% and is drawn half a road height higher.
	 */
	private Direction direction = Direction.LEFT;
	
	float roadY;
	
	float roadHeight;
	float roadWidth;
	
	float carHeight;
	float carWidth;
	
	float carY;
	float carYBounce;
	
	/**
	 * carYBounce climbs from 0 to 1 over 0.1 s and then falls back, giving a bob of 0.5% of screen
	 * height.
	 */
	final float bounceTime = .1f;
	
	boolean bounceDown;
	
	float percent = 0;
	
	private int speed = 10;
	
	private TravelManager(){
		
	}
	
	public static TravelManager getInstance(){
		if(TravelManager.inst == null){
			TravelManager.inst = new TravelManager();
		}
		return TravelManager.inst;
	}
	
	public static void destroyInstance(){
		TravelManager.inst = null;
	}
	
	/**
	 * Sizes are computed once per instance, so the car width comes from the car that was current
	 * on the first draw.
	 */
	boolean cacheSet = false;
	@Override
	public void draw(SpriteBatch batch, Stage stage, Skin skin, float delta) {
		
		if(!cacheSet){
			roadWidth = Funcs.percentWidth(25);
			roadHeight = Funcs.getHeight(skin.getRegion("road"), roadWidth);
			
			roadY = Funcs.percentHeight(40);
			carYBounce = 0;
			
			carHeight = roadHeight/1.4f;
			carWidth = Funcs.getWidth(skin.getRegion("car"+PlayerSave.getInstance().player.currentCar), carHeight);
			
			carY = roadY + roadHeight/5;
			cacheSet = true;
		}
		
		EnvironmentManager.getInstance().drawBackground(batch, skin, delta);
		
		// Tiles start at 0, w-5, 2w-10, 3w-20 and 4w-30, so neighbouring tiles overlap by a few
		// pixels.
		batch.draw(skin.getRegion("road"), 0, roadY, roadWidth, roadHeight);
		batch.draw(skin.getRegion("road"), roadWidth - 5, roadY, roadWidth, roadHeight);
		batch.draw(skin.getRegion("road"), roadWidth*2 - 10, roadY, roadWidth, roadHeight);
		batch.draw(skin.getRegion("road"), roadWidth*3 - 20, roadY, roadWidth, roadHeight);
		batch.draw(skin.getRegion("road"), roadWidth*4 - 30, roadY, roadWidth, roadHeight);
		
		if(direction == Direction.LEFT){
			TextureRegion region = skin.getRegion("car"+PlayerSave.getInstance().player.currentCar);
			batch.draw(region, 
					Funcs.percentWidth(-20 + percent*1.3f), 
					carY + Funcs.percentHeight(.5f)*carYBounce, 
					carWidth, carHeight);
		}else{
			TextureRegion region = skin.getRegion("car"+PlayerSave.getInstance().player.currentCar);
			batch.draw(region, 
					Funcs.percentWidth(100 - percent*1.3f), 
					carY + roadHeight/2 + Funcs.percentHeight(.5f)*carYBounce, 
					carWidth, carHeight);
		}
		
		EnvironmentManager.getInstance().drawForeground(batch, skin, delta);
	}

	@Override
	public void update(float delta) {
		GameObjectFactory.getInstance().update(delta);
		
		percent += speed*delta;
		
		if(!bounceDown){
			carYBounce += delta / bounceTime;
		}else{
			carYBounce -= delta / bounceTime;
		}
		
		// The value can slightly overshoot 1 or 0 before it turns, because the direction flips
		// only after the step.
		if(carYBounce > 1){
			bounceDown = true;
		}
		if(carYBounce < 0){
			bounceDown = false;
		}
			
		// For example, at speed 10 with delta 0.016, percent passes 100 after about 625 frames,
		// which switches the scene.
		if(percent >= 100){
			percent = 0;
			if(direction == Direction.LEFT){
				direction = Direction.RIGHT;
				Main.getInstance().toForest();
			}else{
				direction = Direction.LEFT;
				Main.getInstance().toCamp();
			}
		}
		EnvironmentManager.getInstance().update(delta);
	}
	
	enum Direction{
		LEFT, RIGHT;
	}

}
