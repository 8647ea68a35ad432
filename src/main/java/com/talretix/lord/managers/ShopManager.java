/*
 * Builds the shop screen on a scene2d Stage: backdrop, a row of environment tiles, a table of
 * cars, buttons for buying wood and nails, the nail count and a back button. Every purchase or
 * selection goes through PlayerSave's player: a listener reads the item number from the tapped
 * actor's name, charges 15 nails for unbought items, marks the item bought and current, then
 * clears the stage and calls show again. The screen is therefore always rebuilt from the current
 * save state rather than patched in place. One singleton holds the text style shared by all
 * labels.
 */
package com.talretix.lord.managers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.talretix.lord.Fire;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.Font;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.Loader;
import com.talretix.lord.utils.player.PlayerSave;

public class ShopManager {

	/**
	 * Shared instance, created on the first getInstance call and reused after that.
	 */
	public static ShopManager inst;
	
	/**
	 * One style shared by every price, "Used" and nail-count button; the constructor gives it a
	 * font sized at 8% of screen height.
	 */
	private TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
	
	
	private ShopManager(){
		this.style.font = Font.getFont("fonts/comic.ttf", (int)Funcs.percentHeight(8));
		this.style.fontColor = Color.valueOf("473117");
	}
	
	public static ShopManager getInstance(){
		if(ShopManager.inst == null){
			ShopManager.inst = new ShopManager();
		}
		return ShopManager.inst;
	}

	public void show(final Stage stage, final Skin skin){
		try{
			// The banner is skipped for ad-free players, and exceptions are caught and printed so
			// an ad failure does not stop the shop from being built.
			if(!PlayerSave.getInstance().player.adFree){
				Fire.activityCaller.ads().showBanner(8);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		// Added first so that everything added later draws on top of it, since scene2d draws
		// actors in the order they were added.
		Image img = new Image(skin.getDrawable("shopBg"));
		img.setBounds(0, 0, Fire.width, Fire.height);
		stage.addActor(img);
		
		Image top = new Image(skin.getDrawable("shopTable"));
		Funcs.setWidth(top, Funcs.percentWidthFix(92));
		top.setPosition(Funcs.percentWidth(5), -Funcs.percentHeight(5));
		stage.addActor(top);
		
		// One listener is shared by the image, price and nail icon of every unbought environment.
		// It finds the item by parsing the tapped actor's name as an int, so each of those actors
		// must be named with its key. touchDown returns true so that scene2d delivers the touchUp.
		final InputListener environmentListener = new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// With fewer than 15 nails it only opens the billing dialog and changes nothing;
				// with exactly 15 the purchase goes through and leaves 0.
				if(PlayerSave.getInstance().player.nails < 15){
					DialogManager.getInstance().showDialogBilling(stage, skin);
				}else{
					PlayerSave.getInstance().player.nails -= 15;
					// For example, tapping an actor named "2" marks key 2 as bought and makes
					// environment 2 current.
					PlayerSave.getInstance().player.environmentsBought.put(Integer.parseInt(event.getListenerActor().getName()), true);
					PlayerSave.getInstance().player.currentEnvironment = Integer.parseInt(event.getListenerActor().getName());
					// Environment 2 updates one achievement id and any other environment updates
					// the other id.
					if(Integer.parseInt(event.getListenerActor().getName()) == 2){
						try{
							Fire.activityCaller.achievements().update("CgkIm6eFt_gfEAIQCA");
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}else{
						try{
							Fire.activityCaller.achievements().update("CgkIm6eFt_gfEAIQCQ");
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
					// Rebuilding redraws the tile as "Used" and shows the reduced nail count.
					Main.getInstance().clearStage(stage);
					show(stage, skin);
				}
			}
		};
		
		float startX = Funcs.percentWidth(7);
		// One tile per key in environmentsBought, placed left to right in the map's key-set order;
		// the key's bought flag decides which listener the tile gets.
		for(final int i : PlayerSave.getInstance().player.environmentsBought.keySet()){
			Image env = new Image(skin.getDrawable("env"+i));
			Funcs.setWidth(env, Funcs.percentWidth(25));
			env.setPosition(startX, top.getHeight() + Funcs.percentHeight(8));
			env.setName(i+"");
			if(!PlayerSave.getInstance().player.environmentsBought.get(i)){
				env.addListener(environmentListener);
			}else{
				// Owned environments are selected for free when tapped, with no nail check.
				env.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						PlayerSave.getInstance().player.currentEnvironment = Integer.parseInt(event.getListenerActor().getName());
						Main.getInstance().clearStage(stage);
						show(stage, skin);
					}
				});
			}
			
			stage.addActor(env);
			if(!PlayerSave.getInstance().player.environmentsBought.get(i)){
				// The price label and nail icon carry the same listener and name as the tile, so
				// tapping any of the three buys it.
				TextButton txt = new TextButton("15", style);
				txt.setPosition(env.getX() + Funcs.percentWidth(4), env.getY() + Funcs.percentWidth(4));
				txt.addListener(environmentListener);
				txt.setName(i+"");
				stage.addActor(txt);
				
				Image nail = new Image(skin.getDrawable("nail"));
				Funcs.setHeight(nail, Funcs.percentHeight(6));
				// The icon starts where the label text ends, so it sits right after "15".
				nail.setPosition(txt.getX() + txt.getLabel().getWidth(), txt.getY() + Funcs.percentHeight(2));
				nail.addListener(environmentListener);
				nail.setName(i+"");
				
				stage.addActor(nail);
				
			}else{
				// A bought tile shows an empty label, or "Used" when it is the current
				// environment.
				TextButton txt = new TextButton("", style);
				if(PlayerSave.getInstance().player.currentEnvironment == i){
					txt = new TextButton("Used", style);
				}
				txt.setPosition(env.getX() + Funcs.percentWidth(4), env.getY() + Funcs.percentWidth(4));
				stage.addActor(txt);
			}
			
			
			
			// Each tile advances x by its own width plus a 7%-of-width gap, starting from 7%.
			startX += env.getWidth() + Funcs.percentWidth(7);
		}
		
		// Same buy flow as the environment listener, but it updates carsBought and currentCar and
		// triggers no achievement.
		final InputListener carListener = new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(PlayerSave.getInstance().player.nails < 15){
					DialogManager.getInstance().showDialogBilling(stage, skin);
				}else{
					PlayerSave.getInstance().player.nails -= 15;
					PlayerSave.getInstance().player.carsBought.put(Integer.parseInt(event.getListenerActor().getName()), true);
					PlayerSave.getInstance().player.currentCar = Integer.parseInt(event.getListenerActor().getName());
					Main.getInstance().clearStage(stage);
					show(stage, skin);
				}
			}
		};
		
		Table t = new Table();
		t.setBounds(0, top.getHeight() / 1.4f, Fire.width, Funcs.percentHeightFix(7));
		
		t.row();
		// Cars are looked up by index 1 through the map size, so "car1".."carN" drawables and map
		// keys 1..N must line up.
		for(int i = 1; i <= PlayerSave.getInstance().player.carsBought.size(); i++){
			ImageButton car = new ImageButton(skin.getDrawable("car"+i));
			car.setName(i+"");
			// Each car takes a spacer cell plus two columns; the price row below uses spacer,
			// label and nail, so both rows have three cells per car and stay aligned.
			t.add().width(Funcs.percentWidthFix(3));
			t.add(car).colspan(2).width(Funcs.percentWidthFix(15)).height(Funcs.percentWidthFix(10));
			if(!PlayerSave.getInstance().player.carsBought.get(i)){
				car.addListener(carListener);
			}else{
				car.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						PlayerSave.getInstance().player.currentCar = Integer.parseInt(event.getListenerActor().getName());
						Main.getInstance().clearStage(stage);
						show(stage, skin);
					}
				});
			}
		}
		
		// A negative top pad pulls the price row up by 2% of screen height, closer to the cars.
		t.row().padTop(Funcs.percentHeight(-2));
		for(int i = 1; i <= PlayerSave.getInstance().player.carsBought.size(); i++){
			if(!PlayerSave.getInstance().player.carsBought.get(i)){
				ImageButton imgB = new ImageButton(skin.getDrawable("nail"));
				TextButton txt = new TextButton("15", style);
				imgB.setName(i+"");
				txt.setName(i+"");
				t.add().width(Funcs.percentWidthFix(3));
				t.add(txt).height(Funcs.percentHeightFix(10)).width(Funcs.percentHeightFix(10)).align(Align.right);
				t.add(imgB).height(Funcs.percentHeightFix(10)).padTop(Funcs.percentHeightFix(.2f)).align(Align.left);
				txt.addListener(carListener);
				imgB.addListener(carListener);
			}else{
				TextButton txt = new TextButton("", style);
				if(PlayerSave.getInstance().player.currentCar == i){
					txt = new TextButton("Used", style);
				}
				t.add().width(Funcs.percentWidthFix(3));
				// The empty third cell keeps the three-cells-per-car layout for owned cars.
				t.add(txt);
				t.add();
			}
		}
		
		stage.addActor(t);
		
		Image buyWood = new Image(skin.getDrawable("buyWood"));
		Funcs.setWidth(buyWood, Funcs.percentWidth(22));
		buyWood.setPosition(Funcs.percentWidth(60), Funcs.percentHeight(-5));
		buyWood.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Opens the wood dialog; the nails image below opens the billing dialog instead.
				DialogManager.getInstance().showDialogBuyWood(stage, skin);
			}
		});
		stage.addActor(buyWood);
		
		
		Image buyNails = new Image(skin.getDrawable("nails"));
		Funcs.setWidth(buyNails, Funcs.percentWidth(15));
		buyNails.setPosition(Funcs.percentWidth(25), Funcs.percentHeight(3));
		buyNails.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				DialogManager.getInstance().showDialogBilling(stage, skin);
			}
		});
		stage.addActor(buyNails);
		
		TextButton nails = new TextButton((PlayerSave.getInstance().player.nails)+"", style);
		// Right-aligned at the top: x is the screen width minus the label width minus 5% of the
		// width, and y is the screen height minus the label height minus 1%.
		nails.setPosition(Fire.width - nails.getLabel().getWidth() - Funcs.percentWidth(5), 
				Fire.height - nails.getLabel().getHeight() - Funcs.percentHeight(1));
		
		stage.addActor(nails);
		
		Image nail = new Image(skin.getDrawable("nail"));
		Funcs.setHeight(nail, Funcs.percentHeight(6));
		nail.setPosition(nails.getX() + nails.getLabel().getWidth(), nails.getY() + Funcs.percentHeight(2));
		stage.addActor(nail);
		
		Image back = new Image(skin.getDrawable("back"));
		Funcs.setWidth(back, Funcs.percentWidth(16));
		back.setPosition(0, Funcs.percentHeight(3));
		back.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Leaving the shop clears it, shows the camp UI, hides the overlay service shown
				// by the caller, and plays the fire music when sound is on.
				Main.getInstance().clearStage(stage);
				CampUIManager.getInstance().show(stage, skin);
				try{
					Fire.activityCaller.giftiz().hide();
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
				if(PlayerSave.getInstance().player.sound){
					Loader.getMusic("audio/music/fire.mp3").play();
				}
			}
		});
		stage.addActor(back);
		
	}
	
}
