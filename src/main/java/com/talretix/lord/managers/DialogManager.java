/*
 * Builds and tears down the game's modal dialogs on a scene2d Stage: billing, social prompt, wood
 * buying, wood-to-material conversion, forest gate, credits, statistics, purchase receipt, exit,
 * reset, end of fire, settings and one-time tooltips. Most show methods create images and text
 * buttons sized and placed as screen percentages through Funcs, record them in the shared
 * currentActors list and add them to the stage. Button listeners change the PlayerSave player
 * data, call platform services through Fire.activityCaller, and most end with closeAction, which
 * slides every recorded actor up off screen and then removes it. Because currentActors is shared,
 * dialogs opened on top of each other are swept away together. The buy-wood and convert dialogs
 * keep slider state in fields that their listeners and buttons read later.
 */
package com.talretix.lord.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.talretix.lord.Fire;
import com.talretix.lord.main.ForestController;
import com.talretix.lord.main.Material;
import com.talretix.lord.main.Tooltip;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.Font;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.Loader;
import com.talretix.lord.utils.player.PlayerSave;
import com.brinorel.hammer.interfaces.ICallback;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DialogManager {
	
	/**
	 * Single shared instance, created by the first getInstance call. Every dialog shares its
	 * currentActors list and text styles, so actors from dialogs opened before a close are swept
	 * together.
	 */
	public static DialogManager inst;
	
	/**
	 * The currents actors of the stage.
	 */
	private ArrayList<Actor> currentActors = new ArrayList<Actor>();
	
	/**
	 * Sliders style.
	 */
	private Slider.SliderStyle sliderStyle;
	
	/**
	 * Sliders.
	 */
	private ArrayList<Slider> sliders = new ArrayList<Slider>();
	
	/**
	 * Material numbers.
	 */
	private ArrayList<TextButton> materialNums = new ArrayList<TextButton>();
	
	/**
	 * Inital wood.
	 */
	private int initialWood = 0;
	
	/**
	 * Wood left.
	 */
	private float woodLeft;
	
	/**
	 * Slider value used for the nails
	 * */
	private int sliderValue = 0;
	
	/**
	 * Buying amount information text.
	 */
	private TextButton amount;
	
	/**
	 * Button Style.
	 */
	private TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
	
	/**
	 * Small Button Style.
	 */
	private TextButton.TextButtonStyle styleSmall;
	
	/**
	 * Nail sprite. Always at the end of the price text when scales.
	 */
	private Image nail;
	
	/**
	 * Price text.
	 */
	private TextButton price;
	
	/**
	 * Returns the dialog class instance, the constructor is private.
	 *
	 * @return the instance of the dialog class
	 */
	public static DialogManager getInstance() {
		// Lazy creation: the constructor, which builds the fonts, runs only on the first call, and
		// every later call returns the same object.
		if (inst == null) {
			inst = new DialogManager();
		}
		return inst;
	}
	
	/**
	 * Prevents the class from being instaniated.
	 */
	private DialogManager() {
		// Both styles use the same font file and colour and differ only in size: 8% of screen
		// height for normal text and 6% for small. The size is cast to int, so if
		// Funcs.percentHeight(8) returns 57.6 the font is built at 57.
		style.font = Font.getFont("fonts/comic.ttf", (int)Funcs.percentHeight(8));
		style.fontColor = Color.valueOf("473117");
		styleSmall = new TextButton.TextButtonStyle();
		styleSmall.font = Font.getFont("fonts/comic.ttf", (int)Funcs.percentHeight(6));
		styleSmall.fontColor = Color.valueOf("473117");
	}
	
	/**
	 * Shows the billing dialog.
	 */
	public void showDialogBilling(final Stage stage, final Skin skin) {
		// Billing panel: 86% of the screen wide, full height, centred horizontally and resting on
		// the bottom edge.
		Image bg = new Image(skin.getDrawable("promptBig"));
		bg.setWidth(Funcs.percentWidth(86));
		bg.setHeight(Fire.height);
		bg.setPosition(Funcs.centerWidth(bg.getWidth()), 0);
		currentActors.add(bg);
		stage.addActor(bg);
		
		Image close = new Image(skin.getDrawable("close"));
		Funcs.setHeight(close, Funcs.percentHeight(9));
		// The close icon sits 7% of screen width in from the panel's right edge, near the top at
		// 95% height.
		close.setPosition(bg.getX() + bg.getWidth() - Funcs.percentWidth(7), Funcs.percentHeight(95));
		currentActors.add(close);
		// touchDown must return true. In scene2d an InputListener only receives touchUp for a
		// pointer whose touchDown it accepted, so without it the close action would never run. The
		// same pattern recurs on every button below.
		close.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				closeAction(stage);
				
				
			}
		});
		stage.addActor(close);
		
		// The first row is the video-ad option. Unlike the purchase rows, it acts in touchDown,
		// and its touchUp only closes the dialog.
		Image buy1 = new Image(skin.getDrawable("buy1"));
		Funcs.setHeight(buy1, Funcs.percentHeight(16));
		buy1.setPosition(Funcs.centerWidth(buy1.getWidth()), Funcs.percentHeight(74));
		buy1.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The ad is requested as soon as the finger goes down. Any exception from the ad
				// object is printed and swallowed, so the touch is still accepted and touchUp
				// still closes the dialog.
				Funcs.print("asssssssdasdd");
				try {
					// The first isAdPlayable result is not kept. The second is printed with an "a"
					// suffix, and show() is called whatever either returns.
					Fire.activityCaller.vungle().isAdPlayable();
					Funcs.print(Fire.activityCaller.vungle().isAdPlayable()+"a");
					Fire.activityCaller.vungle().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				closeAction(stage);
			}
		});
		currentActors.add(buy1);
		stage.addActor(buy1);
		
		// The second row starts the purchase of the nails_50 product on release. The buy3 and buy4
		// rows below do the same for nails_100 and nails_200.
		Image buy2 = new Image(skin.getDrawable("buy2"));
		Funcs.setHeight(buy2, Funcs.percentHeight(16));
		buy2.setPosition(Funcs.centerWidth(buy2.getWidth()), Funcs.percentHeight(56));
		buy2.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				try {
					// A throw from the purchase call is printed, and the dialog closes either way.
					Fire.activityCaller.buying().purchase("nails_50");
				} catch (Exception e) {
					e.printStackTrace();
				}
				closeAction(stage);
			}
		});
		currentActors.add(buy2);
		stage.addActor(buy2);
		
		// Rows are 16% of screen height tall and their bottoms sit at 74, 56, 38 and 20%, a step
		// of 18%, leaving a 2% gap between rows.
		Image buy3 = new Image(skin.getDrawable("buy3"));
		Funcs.setHeight(buy3, Funcs.percentHeight(16));
		buy3.setPosition(Funcs.centerWidth(buy3.getWidth()), Funcs.percentHeight(38));
		buy3.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				try {
					Fire.activityCaller.buying().purchase("nails_100");
				} catch (Exception e) {
					e.printStackTrace();
				}
				closeAction(stage);
			}
		});
		currentActors.add(buy3);
		stage.addActor(buy3);
		
		Image buy4 = new Image(skin.getDrawable("buy4"));
		Funcs.setHeight(buy4, Funcs.percentHeight(16));
		buy4.setPosition(Funcs.centerWidth(buy4.getWidth()), Funcs.percentHeight(20));
		buy4.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				try {
					Fire.activityCaller.buying().purchase("nails_200");
				} catch (Exception e) {
					e.printStackTrace();
				}
				closeAction(stage);
			}
		});
		currentActors.add(buy4);
		stage.addActor(buy4);
		
		// Adds a price label to each of the four rows. Index 1 is the ad row, and 2 to 4 map to
		// the product ids used by the purchase listeners above.
		for (int i = 1; i <= 4; i++) {
			try {
				Actor actor = null;
				String name = "";
				
				// Pairs each index with its product id and row image. Both must change together if
				// a row is added or reordered.
				switch (i) {
					case 1:
						name = "Watch video";
						actor = buy1;
						break;
					case 2:
						name = "nails_50";
						actor = buy2;
						break;
					case 3:
						name = "nails_100";
						actor = buy3;
						break;
					case 4:
						name = "nails_200";
						actor = buy4;
						break;
					default:
						break;
				}
				
				// This local price hides the price field, so these labels never touch the buy-wood
				// dialog's price text.
				TextButton price;
				// Compares references, not contents. It matches only because name holds the very
				// literal assigned in case 1, so only the ad row skips the product lookup.
				if (name != "Watch video") {
					// The label text is read from getProducts() keyed by the product id. If that
					// lookup throws, the catch below ends the loop.
					price = new TextButton(Fire.activityCaller.buying().getProducts().get(name), style);
				}
				else {
					price = new TextButton(name, style);
				}
				currentActors.add(price);
				// Puts the label inside the row's top-right corner. For example, a row spanning x
				// 100 to 500 and y 200 to 300, with a label 120 wide and 40 high and 2% margins of
				// 15 px, gives a label at x = 500 - 120 - 15 = 365 and y = 300 - 40 - 15 = 245.
				price.setPosition(actor.getX() + actor.getWidth() - price.getLabel().getWidth() - Funcs.percentWidthFix(2),
						actor.getY() + actor.getHeight() - price.getLabel().getHeight() - Funcs.percentHeightFix(2));
				// With touch disabled, taps on the label fall through to the row image underneath,
				// so the whole row stays clickable.
				price.setTouchable(Touchable.disabled);
				
				stage.addActor(price);
			} catch (Exception e) {
				break;
			}
		}
		
	}
	
	/**
	 * Shows the social dialog.
	 */
	public void showDialogSocial(final Stage stage, final Skin skin) {
		// Shows a prompt only when Funcs.random(1, 6) returns 1. Otherwise the method does
		// nothing.
		if (Funcs.random(1, 6) == 1) {
			final String type;
			
			// A second random pick chooses between the rate prompt and the like prompt. If the
			// chosen one was already done, the method returns instead of trying the other.
			if (Funcs.random(1, 2) == 1) {
				if (PlayerSave.getInstance().player.rated) {
					return;
				}
				
				type = "rate";
			}
			else {
				if (PlayerSave.getInstance().player.liked) {
					return;
				}
				
				type = "facebook";
			}
			
			// Nothing is shown in DEVELOPMENT mode. The random picks above still run, but no state
			// changes.
			if (Fire.mode != Fire.Modes.DEVELOPMENT) {
				Image bg = new Image(skin.getDrawable("promptSmall"));
				Funcs.setWidth(bg, Funcs.percentWidth(95));
				currentActors.add(bg);
				// The small panel is 95% of screen width and centred both ways. The text lines sit
				// at 65% and 54% height.
				bg.setPosition(Funcs.centerWidth(bg.getWidth()), Funcs.centerHeight(bg.getHeight()));
				stage.addActor(bg);
				
				TextButton text;
				if (type.equals("rate")) {
					text = new TextButton("Do you like to sit around the fire?", style);
				}
				else {
					text = new TextButton("Our facebook page is one tap away", style);
				}
				text.setPosition(Funcs.centerWidth(text.getLabel().getWidth()), Funcs.percentHeight(65));
				currentActors.add(text);
				stage.addActor(text);
				
				TextButton text2;
				if (type.equals("rate")) {
					text2 = new TextButton("Give us 5 stars on GooglePlay :)", style);
				}
				else {
					text2 = new TextButton("Give us a like :)", style);
				}
				text2.setPosition(Funcs.centerWidth(text2.getLabel().getWidth()), Funcs.percentHeight(54));
				currentActors.add(text2);
				stage.addActor(text2);
				
				TextButton ok = new TextButton("OK", style);
				// OK, Never and Not now sit in one row at 35% height, starting at 25%, 45% and 70%
				// of the width.
				ok.setPosition(Funcs.percentWidth(25), Funcs.percentHeight(35));
				currentActors.add(ok);
				
				ok.addListener(new InputListener() {
					public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}
					
					public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
						// OK opens the store page or the social page for the chosen type and sets
						// its flag, so that type is never offered again.
						if (type.equals("rate")) {
							Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.talretix.lord.android");
							PlayerSave.getInstance().player.rated = true;
						}
						else {
							Gdx.net.openURI("https://www.facebook.com/examplestudio");
							PlayerSave.getInstance().player.liked = true;
						}
						closeAction(stage);
					}
				});
				stage.addActor(ok);
				
				// Never sets the same flag as OK without opening anything, which also stops that
				// prompt for good.
				TextButton never = new TextButton("Never", style);
				never.setPosition(Funcs.percentWidth(45), Funcs.percentHeight(35));
				currentActors.add(never);
				never.addListener(new InputListener() {
					public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}
					
					public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
						if (type.equals("rate")) {
							PlayerSave.getInstance().player.rated = true;
						}
						else {
							PlayerSave.getInstance().player.liked = true;
						}
						closeAction(stage);
					}
				});
				stage.addActor(never);
				
				// Not now only closes. The flags stay false, so the prompt can appear again on a
				// later call.
				TextButton notNow = new TextButton("Not now", style);
				notNow.setPosition(Funcs.percentWidth(70), Funcs.percentHeight(35));
				currentActors.add(notNow);
				notNow.addListener(new InputListener() {
					public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}
					
					public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
						closeAction(stage);
					}
				});
				stage.addActor(notNow);
			}
		}
	}
	
	/**
	 * Shows the convert dialog.
	 */
	public void showDialogConvert(int kg, final boolean add, final Stage stage, final Skin skin) {
		// Both values start at the received amount. If the player converts without moving any
		// slider, woodLeft is still kg and all of it is kept as wood.
		initialWood = kg;
		woodLeft = kg;
		
		try {
			// Completes the mission on the activity caller's service and hides it while this
			// dialog is open. The convert button shows it again. A throw here is printed and the
			// dialog still opens.
			Fire.activityCaller.giftiz().completeMission();
			Fire.activityCaller.giftiz().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Image bg = new Image(skin.getDrawable("promptBig"));
		bg.setWidth(Funcs.percentWidth(86));
		bg.setHeight(Fire.height);
		bg.setPosition(Funcs.centerWidth(bg.getWidth()), 0);
		currentActors.add(bg);
		stage.addActor(bg);
		
		TextButton text = new TextButton("You recieved " + kg + "kg of wood", style);
		text.setPosition(Funcs.centerWidth(text.getLabel().getWidth()), Funcs.percentHeight(85));
		currentActors.add(text);
		stage.addActor(text);
		
		Image close = new Image(skin.getDrawable("close"));
		Funcs.setHeight(close, Funcs.percentHeightFix(9));
		close.setPosition(bg.getX() + bg.getWidth() - Funcs.percentWidthFix(8), Funcs.percentHeightFix(91));
		currentActors.add(close);
		close.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// When add is true, the received wood was not yet credited, so closing adds
				// initialWood back in full and rebuilds the camp UI. When false, the player's wood
				// is left untouched. Either way the slider lists are emptied so the next convert
				// dialog starts clean.
				if (add) {
					PlayerSave.getInstance().player.woodQuantity += initialWood;
					Main.getInstance().clearStage(stage);
					CampUIManager.getInstance().show(stage, skin);
				}
				initialWood = 0;
				sliders.clear();
				materialNums.clear();
				closeAction(stage);
			}
		});
		stage.addActor(close);
		
		// Skin.getDrawable returns the skin's cached drawable. These minimum sizes therefore
		// change sliderDot for every later user of it too, and the buy-wood dialog sets the same
		// values.
		Drawable draw = skin.getDrawable("sliderDot");
		draw.setMinWidth(Funcs.percentWidthFix(4));
		draw.setMinHeight(Funcs.percentWidthFix(4));
		sliderStyle = new Slider.SliderStyle(skin.getDrawable("sliderBg"), draw);
		
		// Rows start at 77% of screen height and each material moves the next row down by 13%.
		// Four materials give rows at 77, 64, 51 and 38%.
		float y = Funcs.percentHeight(77);
		
		for (Material m : Material.getMaterials().values()) {
			// Each slider picks a whole count from 0 to 100 of one material.
			final Slider slider = new Slider(0, 100, 1, false, sliderStyle);
			slider.setPosition(Funcs.percentWidth(18), y);
			// The slider's name carries the material's wood cost as text. The change listener
			// parses it back to a float for every slider on every change.
			slider.setName(m.getWoodCost() + "");
			slider.setWidth(Funcs.percentWidth(50));
			currentActors.add(slider);
			sliders.add(slider);
			stage.addActor(slider);
			
			// Added in the same iteration as its slider, so materialNums and sliders keep matching
			// indices. The change listener and the convert button both rely on that.
			final TextButton materialNum = new TextButton((int)slider.getValue() + "", style);
			materialNum.setPosition(slider.getX() + slider.getWidth() + Funcs.percentWidth(3), slider.getY() - Funcs.percentHeight(3));
			materialNum.setName(m.getName());
			materialNums.add(materialNum);
			currentActors.add(materialNum);
			stage.addActor(materialNum);
			
			// A material without a skin drawable makes getDrawable throw. The row then has no icon
			// and only a log line is printed.
			try {
				Image big = new Image(skin.getDrawable(m.getName()));
				Funcs.setHeight(big, Funcs.percentHeight(11));
				big.setPosition(materialNum.getX() + Funcs.percentWidth(5), materialNum.getY());
				currentActors.add(big);
				stage.addActor(big);
			} catch (Exception e) {
				Funcs.print("No texture for material: " + m.getName());
			}
			
			y -= Funcs.percentHeight(13);
			
			// On any change, recomputes the remaining wood from every slider rather than from the
			// moved one alone, so woodLeft always reflects all current counts.
			slider.addListener(new ChangeListener() {
				public void changed (ChangeEvent event, Actor actor) {
					int currentSliderKey = 0;					
					
					// woodLeft subtracts every slider's wood. woodLeftWithoutCurrent subtracts all
					// but the moved one, which is the budget that slider may use.
					woodLeft = initialWood;
					float woodLeftWithoutCurrent = initialWood;
					
					for (int i = 0; i < sliders.size(); i++) {
						Slider slider = sliders.get(i);
						
						// Wood used by one slider is count times cost. A slider at 3 for a
						// material costing 2 kg uses 6 kg.
						float sliderWood = slider.getValue() * Float.parseFloat(slider.getName());
						woodLeft -= sliderWood;
						
						if (actor != slider) {
							woodLeftWithoutCurrent -= sliderWood;
						}
						else {
							currentSliderKey = i;
						}
					}
					
					// Clamp the moved slider to what the remaining wood can pay for
					if (woodLeft <= 0) {
						// Example: 10 kg received, slider A at 3 with cost 2 (6 kg), slider B
						// moved to 2 with cost 3 (6 kg). woodLeft is -2 and woodLeftWithoutCurrent
						// is 4, so B is set to floor(4 / 3) = 1. At exactly 0 kg left the same
						// formula returns the current count, so the value stays.
						float maxMaterial = (float)Math.floor(woodLeftWithoutCurrent / Float.parseFloat(actor.getName()));
						((Slider)actor).setValue(maxMaterial);
					}
					
					// Refreshes only the moved slider's label, found by the index saved in the
					// loop. The value is read after any clamp, so the label shows the clamped
					// count.
					if (materialNums != null && sliders != null) {
						Slider slider = sliders.get(currentSliderKey);
						TextButton materialNum = materialNums.get(currentSliderKey);
						
						if (slider != null && materialNum != null) {
							materialNum.setText((int)slider.getValue() + "");
						}
					}
				}
			});
		}
		
		// The convert button is 11% of screen height, centred horizontally at 12% height.
		Image convert = new Image(skin.getDrawable("buttonConvert"));
		Funcs.setHeight(convert, Funcs.percentHeight(11));
		convert.setPosition(Funcs.centerWidth(convert.getWidth()), Funcs.percentHeight(12));
		convert.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// With add, the leftover wood is added to the player's stock. Otherwise the stock
				// is replaced by the leftover. For example, 40 kg in the buy-wood path with 30 kg
				// converted leaves woodQuantity at 10.
				if (add) {
					PlayerSave.getInstance().player.woodQuantity += woodLeft;
				}
				else {
					PlayerSave.getInstance().player.woodQuantity = (int)woodLeft;
				}
				
				// Each material row is saved by index, pairing the label's name (the material
				// name) with the matching slider's count.
				for (int i = 0; i < materialNums.size(); i++) {
					PlayerSave.getInstance().player.updateMaterialQuantity(materialNums.get(i).getName(), (int)sliders.get(i).getValue());
				}
				
				// Clears the shared convert state so the next showDialogConvert starts from empty
				// lists and zero wood.
				sliders.clear();
				materialNums.clear();
				initialWood = 0;
				
				// stage.clear drops every actor at once, so no slide-out runs. currentActors still
				// holds this dialog's entries afterwards.
				stage.clear();
				CampUIManager.getInstance().show(stage, skin);
				try {
					Fire.activityCaller.giftiz().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Tooltip 9 follows the first conversion. showTooltip shows each id at most once.
				showTooltip(9);
			}
		});
		currentActors.add(convert);
		stage.addActor(convert);
		
		// Tooltip 6 opens on top of the convert dialog the first time it appears.
		DialogManager.getInstance().showTooltip(6);
	}
	
	/**
	 * Updates the dialog manager.
	 */
	public void update(float delta) {
	}
	
	/**
	 * Shows the buy wood dialog.
	 */
	public void showDialogBuyWood(final Stage stage, final Skin skin) {
		// The slider starts at 0, so Get buys nothing until it moves, whatever the last dialog left.
		sliderValue = 0;
		// Rebuilds the shared slider style for this dialog. This changes the same cached sliderDot
		// drawable as the convert dialog does.
		Drawable draw = skin.getDrawable("sliderDot");
		draw.setMinWidth(Funcs.percentWidthFix(4));
		draw.setMinHeight(Funcs.percentWidthFix(4));
		sliderStyle = new Slider.SliderStyle(skin.getDrawable("sliderBg"), draw);
		
		final Image bg = new Image(skin.getDrawable("promptSmall"));
		Funcs.setWidth(bg, Funcs.percentWidth(90));
		bg.setPosition(Funcs.centerWidth(bg.getWidth()), Funcs.centerHeight(bg.getHeight()));
		currentActors.add(bg);
		stage.addActor(bg);
		
		// The price line reads "Price: chosen / owned", starting at 0 against the player's nail
		// count.
		price = new TextButton("Price: 0 / " + PlayerSave.getInstance().player.nails, style);
		price.setPosition(Funcs.centerWidth(price.getLabel().getWidth()), Funcs.percentHeight(65));
		currentActors.add(price);
		stage.addActor(price);
		
		nail = new Image(skin.getDrawable("nail"));
		Funcs.setHeight(nail, Funcs.percentHeight(7));
		// The nail icon follows the end of the price text, 1% of width to its right. The slider
		// listener repeats this whenever the text width changes.
		nail.setPosition(price.getX() + price.getLabel().getWidth() + Funcs.percentWidth(1), price.getY() + Funcs.percentHeight(2));
		currentActors.add(nail);
		stage.addActor(nail);
				
		Image close = new Image(skin.getDrawable("close"));
		Funcs.setHeight(close, Funcs.percentHeight(9));
		close.setPosition(bg.getX() + bg.getWidth() - Funcs.percentWidth(7), Funcs.percentHeight(66));
		currentActors.add(close);
		close.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				closeAction(stage);
			}
		});
		stage.addActor(close);
		
		// One slider from 0 to 100 kg, at one nail per kilogram, as the price text shows.
		final Slider slider = new Slider(0, 100, 1, false, sliderStyle);
		slider.setPosition(Funcs.percentWidth(18), Funcs.percentHeight(51));
		slider.setWidth(Funcs.percentWidth(50));
		currentActors.add(slider);
		stage.addActor(slider);
		
		// Shows the chosen amount to the right of the slider, shifted 3% lower than it.
		amount = new TextButton((int)slider.getValue() + " kg", style);
		amount.setPosition(slider.getX() + slider.getWidth() + Funcs.percentWidth(3), slider.getY() - Funcs.percentHeight(3));
		currentActors.add(amount);
		stage.addActor(amount);
		
		Image get = new Image(skin.getDrawable("buttonGet"));
		Funcs.setHeight(get, Funcs.percentHeight(15));
		get.setPosition(Funcs.centerWidth(get.getWidth()), Funcs.percentHeight(36));
		get.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Buying more kilograms than the player has nails swaps this dialog for the
				// billing dialog. For example, 30 kg with 20 nails opens billing, while 30 kg with
				// 50 nails buys the wood and leaves 20 nails.
				if (sliderValue > PlayerSave.getInstance().player.nails) {
					closeAction(stage);
					showDialogBilling(stage, skin);
					
				} else {
					// Credits the wood and takes the nails, rebuilds the shop screen, then opens
					// the convert dialog with the whole wood stock and add=false. Its convert
					// button will therefore overwrite woodQuantity with whatever is left
					// unconverted.
					PlayerSave.getInstance().player.woodQuantity += sliderValue;
					PlayerSave.getInstance().player.nails -= sliderValue;
					
					Main.getInstance().clearStage(stage);
					ShopManager.getInstance().show(stage, skin);
					showDialogConvert(PlayerSave.getInstance().player.woodQuantity, false, stage, skin);
				}
				
			}
		});
		currentActors.add(get);
		stage.addActor(get);
		
		// Keeps sliderValue, the amount text, the price text and the nail icon in step with the
		// slider. The Get button reads only sliderValue.
		slider.addListener(new ChangeListener() {
			public void changed (ChangeEvent event, Actor actor) {
				sliderValue = (int) ((Slider)actor).getValue();
				
				amount.setText((int)((Slider)actor).getValue() + " kg");
				
				price.setText("Price: " + (int)((Slider)actor).getValue() + " / " + PlayerSave.getInstance().player.nails);
				// The price label's width changes with its digits, so the icon is moved to stay
				// just after the text.
				nail.setPosition(price.getX() + price.getLabel().getWidth() + Funcs.percentWidth(1), price.getY() + Funcs.percentHeight(2));
			}
		});

	}
	
	/**
	 * Show forest gate dialog.
	 */
	public void showForestGate(final Stage stage, final Skin skin) {
		// Offered when the forest was visited too recently. It lets the player pay nails to go
		// anyway.
		Image bg = new Image(skin.getDrawable("promptSmall"));
		Funcs.setWidth(bg, Funcs.percentWidth(95));
		bg.setPosition(Funcs.centerWidth(bg.getWidth()), Funcs.centerHeight(bg.getHeight()));
		currentActors.add(bg);
		stage.addActor(bg);
		
		TextButton text1 = new TextButton("You visited the forest last hour.", style);
		text1.setPosition(Funcs.centerWidth(text1.getLabel().getWidth()), Funcs.percentHeight(65));
		currentActors.add(text1);
		stage.addActor(text1);
		
		TextButton text2 = new TextButton("Spend 5 nails to go now (you can watch ad)?", style);
		text2.setPosition(Funcs.centerWidth(text2.getLabel().getWidth()), Funcs.percentHeight(55));
		currentActors.add(text2);
		stage.addActor(text2);
		
		TextButton nailPay = new TextButton("5 nails", style);
		nailPay.setPosition(Funcs.percentWidth(20), Funcs.percentHeight(35));
		currentActors.add(nailPay);
		nailPay.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// At least 5 nails takes 5 and travels through Main.toTravelGo, with no
				// closeAction call here. With 4 nails or fewer, the billing dialog replaces this
				// one.
				if (PlayerSave.getInstance().player.nails >= 5) {
					PlayerSave.getInstance().player.nails -= 5;
					Main.getInstance().toTravelGo();
				} else {
					closeAction(stage);
					showDialogBilling(stage, skin);
				}
				
			}
		});
		stage.addActor(nailPay);
		
		TextButton notNow = new TextButton("Not now", style);
		notNow.setPosition(Funcs.percentWidth(60), Funcs.percentHeight(35));
		currentActors.add(notNow);
		notNow.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Not now only closes. No nails are spent and no travel happens.
				closeAction(stage);
			}
		});
		stage.addActor(notNow);
	}
	
	/**
	 * Show credits dialog.
	 */
	public void showCredits(final Stage stage, final Skin skin) {
		// The credits panel is 120% of screen height and centred, so it overhangs the top and
		// bottom edges.
		Image bg = new Image(skin.getDrawable("promptBig"));
		bg.setWidth(Funcs.percentWidth(95));
		bg.setHeight(Funcs.percentHeight(120));
		bg.setPosition(Funcs.centerWidth(bg.getWidth()), Funcs.centerHeight(bg.getHeight()));
		currentActors.add(bg);
		stage.addActor(bg);
		
		Image close = new Image(skin.getDrawable("close"));
		Funcs.setHeight(close, Funcs.percentHeightFix(9));
		close.setPosition(bg.getX() + bg.getWidth() - Funcs.percentWidthFix(8), Funcs.percentHeightFix(91));
		currentActors.add(close);
		close.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				closeAction(stage);
			}
		});
		stage.addActor(close);
		
		TextButton programming = new TextButton("Concept and programming:", style);
		// Names use the small style under a heading in the normal style.
		TextButton author1 = new TextButton("Sam Rivers", styleSmall);
		TextButton author2 = new TextButton("Jordan Vale", styleSmall);
		
		// A 65% by 100% table centred on screen. Each cell takes its own row.
		Table table = new Table();
		table.setWidth(Funcs.percentWidth(65));
		table.setHeight(Funcs.percentHeight(100));
		table.setPosition(Funcs.centerWidth(table.getWidth()), Funcs.centerHeight(table.getHeight()));
		table.add(programming);
		table.row();
		table.add(author1);
		table.row();
		table.add(author2);
		table.row();
		
		TextButton music = new TextButton("Game music:", style);
		TextButton composer1 = new TextButton("Sam Rivers", styleSmall);
		TextButton composer2 = new TextButton("Jordan Vale", styleSmall);
		
		// A 4% top pad separates each later section from the one above.
		table.add(music).padTop(Funcs.percentHeight(4));
		table.row();
		table.add(composer1);
		table.row();
		table.add(composer2);
		table.row();
		
		TextButton design = new TextButton("Game art:", style);
		TextButton artist = new TextButton("Jordan Vale", styleSmall);
		
		table.add(design).padTop(Funcs.percentHeight(4));
		table.row();
		table.add(artist);
		table.row();
		
		TextButton fb = new TextButton("fb/examplestudio", styleSmall);
		// fb is added with addActor, not as a table cell, so this position is relative to the
		// table's origin. The negative x places it left of the table.
		fb.setPosition(Funcs.percentWidth(-13), Funcs.percentHeight(3));
		fb.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.net.openURI("https://facebook.com/examplestudio");
				
			}});
		// scene2d's addActor detaches an actor from its current parent first, so adding fb and the
		// table again later leaves one copy of each.
		table.addActor(fb);
		stage.addActor(table);
		
		TextButton site = new TextButton("studio.example", styleSmall);
		site.setWidth(Funcs.percentWidth(65));
		// The label fills a 65%-wide box and is right-aligned within it, so the text ends at the
		// box's right side.
		site.getLabel().setAlignment(Align.right);
		site.setPosition(Funcs.percentWidth(10), Funcs.percentHeight(3));
		site.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.net.openURI("http://www.studio.example/");
				
			}});
		
		// Only the table reaches the stage root. fb and site are its children and leave with it
		// when closeAction removes the table.
		currentActors.add(fb);
		currentActors.add(site);
		currentActors.add(table);
		
		table.addActor(fb);
		table.addActor(site);
		stage.addActor(table);
	}
	
	/**
	 * Show statistic dialog.
	 */
	public void showStat(final Stage stage, final Skin skin) {
		
		try {
			// Hides the activity caller's service while the statistics are open. The close button
			// shows it again.
			Fire.activityCaller.giftiz().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Image bg = new Image(skin.getDrawable("promptBig"));
		bg.setWidth(Funcs.percentWidth(95));
		bg.setHeight(Funcs.percentHeight(120));
		bg.setPosition(Funcs.centerWidth(bg.getWidth()), Funcs.centerHeight(bg.getHeight()));
		currentActors.add(bg);
		stage.addActor(bg);
		
		Image close = new Image(skin.getDrawable("close"));
		Funcs.setHeight(close, Funcs.percentHeightFix(9));
		close.setPosition(bg.getX() + bg.getWidth() - Funcs.percentWidthFix(8), Funcs.percentHeightFix(91));
		currentActors.add(close);
		close.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				closeAction(stage);
				
				try {
					Fire.activityCaller.giftiz().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		stage.addActor(close);
		
		// The pattern has no fraction digits, and setMinimumIntegerDigits(2) pads with a leading
		// zero. So 3 prints as "03" and 125 prints as "125".
		DecimalFormat decimalFormat = new DecimalFormat("##");
		decimalFormat.setMinimumIntegerDigits(2);
		
		// Times are counted in seconds. For example, 7384 gives floor(7384 / 3600) = 2 hours and
		// 7384 / 60 % 60 = 3 minutes, shown as "02h 03m".
		double hoursCurrent = Math.floor(PlayerSave.getInstance().player.timeCurrent / 60 / 60);
		double minutesCurrent = (PlayerSave.getInstance().player.timeCurrent / 60 % 60);
		// All-time totals add the current fire's values to the stored ones, in seconds, so the
		// minutes carry into the hours.
		double hoursAll = Math.floor((PlayerSave.getInstance().player.timeAll + PlayerSave.getInstance().player.timeCurrent) / 60 / 60);
		double minutesAll = ((PlayerSave.getInstance().player.timeAll + PlayerSave.getInstance().player.timeCurrent) / 60 % 60);
		double hoursBest = Math.floor(PlayerSave.getInstance().player.timeBest / 60 / 60);
		double minutesBest = (PlayerSave.getInstance().player.timeBest / 60 % 60);
		double hoursRemaining = Math.floor(PlayerSave.getInstance().player.remainingTime / 60 / 60);
		double minutesRemaining = (PlayerSave.getInstance().player.remainingTime / 60 % 60);
		// Only the remaining time also shows seconds. For example, 7384 % 60 = 4 prints as "04s".
		double secondsRemaining = (PlayerSave.getInstance().player.remainingTime % 60);
		
		TextButton timeAll = new TextButton("Total burning time:", styleSmall);
		TextButton timeCurrent = new TextButton("Current fire burning time:", styleSmall);
		TextButton timeRemaining = new TextButton("Current fire remaining time:", styleSmall);
		TextButton timeBest = new TextButton("Best fire burning time:", styleSmall);
		TextButton woodAll = new TextButton("Total wood burnt:", styleSmall);
		TextButton woodCurrent = new TextButton("Current fire wood burnt:", styleSmall);
		TextButton woodBest = new TextButton("Most wood burnt in fire:", styleSmall);
		// The trailing spaces make this label wider, which sets the width of the whole left
		// column.
		TextButton strengthCurrent = new TextButton("Current fire peak strength:     ", styleSmall);
		TextButton strengthBest = new TextButton("Best fire peak strength:", styleSmall);
		
		TextButton timeAllSum = new TextButton(decimalFormat.format(hoursAll) + "h " + decimalFormat.format(minutesAll) + "m", styleSmall);
		TextButton timeCurrentSum = new TextButton(decimalFormat.format(hoursCurrent) + "h " + decimalFormat.format(minutesCurrent) + "m", styleSmall);
		TextButton timeRemainingSum = new TextButton(decimalFormat.format(hoursRemaining) + "h " + decimalFormat.format(minutesRemaining) + "m " + decimalFormat.format(secondsRemaining) + "s", styleSmall);
		TextButton timeBestSum = new TextButton(decimalFormat.format(hoursBest) + "h " + decimalFormat.format(minutesBest) + "m", styleSmall);
		TextButton woodAllSum = new TextButton(PlayerSave.getInstance().player.woodAll + " kg", styleSmall);
		TextButton woodCurrentSum = new TextButton(PlayerSave.getInstance().player.woodCurrent + " kg", styleSmall);
		TextButton woodBestSum = new TextButton(PlayerSave.getInstance().player.woodBest + " kg", styleSmall);
		TextButton strengthCurrentSum = new TextButton(PlayerSave.getInstance().player.strengthCurrent + " J", styleSmall);
		TextButton strengthBestSum = new TextButton(PlayerSave.getInstance().player.strengthBest + " J", styleSmall);
		
		Table stats = new Table();
		// The table covers the whole screen and lays its rows out centred within it. Labels align
		// left and values align right.
		stats.setBounds(0, 0, Fire.width, Fire.height);
		stats.row();
		stats.add(timeCurrent).align(Align.left);
		stats.add(timeCurrentSum).align(Align.right);
		stats.row();
		stats.add(timeRemaining).align(Align.left);
		stats.add(timeRemainingSum).align(Align.right);
		stats.row();
		stats.add(strengthCurrent).align(Align.left);
		stats.add(strengthCurrentSum).align(Align.right);
		stats.row();
		stats.add(woodCurrent).align(Align.left);
		stats.add(woodCurrentSum).align(Align.right);
		stats.row();
		// An empty two-column cell 6% of screen height tall separates the current-fire rows from
		// the totals. The same is done below before the best-fire rows.
		stats.add().colspan(2).height(Funcs.percentHeight(6));
		stats.row();
		stats.add(timeAll).align(Align.left);
		stats.add(timeAllSum).align(Align.right);
		stats.row();
		stats.add(woodAll).align(Align.left);
		stats.add(woodAllSum).align(Align.right);
		stats.row();
		stats.add().colspan(2).height(Funcs.percentHeight(6));
		stats.row();
		stats.add(timeBest).align(Align.left);
		stats.add(timeBestSum).align(Align.right);
		stats.row();
		stats.add(strengthBest).align(Align.left);
		stats.add(strengthBestSum).align(Align.right);
		stats.row();
		stats.add(woodBest).align(Align.left);
		stats.add(woodBestSum).align(Align.right);
		
		currentActors.add(stats);
		stage.addActor(stats);
		
	}
	
	/**
	 * Shows dialog after player receives bought goods.
	 */
	public void showReceivePayment(String sku, String value) {
		// value must be a decimal integer. Otherwise parseInt throws before any nails are credited
		// or any dialog is shown.
		int receivedGoods = Integer.parseInt(value);
		
		// Both the spendable balance and the lifetime total grow by the purchase.
		PlayerSave.getInstance().player.nails += receivedGoods;
		PlayerSave.getInstance().player.nailsAll += receivedGoods;
		// This save runs before adFree is set. The save at the end of the method stores that flag.
		PlayerSave.getInstance().save();
		
		// Ad-free needs one purchase of at least 100 nails. Two purchases of 50 do not set it.
		if(receivedGoods >= 100){
			PlayerSave.getInstance().player.adFree = true;
		}
		
		// The achievement checks the lifetime total, so two purchases of 50 reach 100 and trigger
		// the update even without adFree.
		if (PlayerSave.getInstance().player.nailsAll >= 100) {
			try {
				Fire.activityCaller.achievements().update("ACHIEVEMENT_ID_PLACEHOLDER");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Takes no stage or skin parameters and uses Main's own stage and skin instead. The exit,
		// reset, tooltip and end-of-fire dialogs do the same.
		final Image bg = new Image(Main.getInstance().skin.getDrawable("promptSmall"));
		Funcs.setWidth(bg, Funcs.percentWidth(90));
		
		currentActors.add(bg);
		bg.setPosition(Funcs.centerWidth(bg.getWidth()), Funcs.centerHeight(bg.getHeight()));
		Main.getInstance().stage.addActor(bg);
		
		TextButton text = new TextButton("Wohoo! You got " + receivedGoods + " nails!", style);
		text.setPosition(Funcs.centerWidth(text.getLabel().getWidth()), Funcs.percentHeight(63));
		currentActors.add(text);
		Main.getInstance().stage.addActor(text);
		
		TextButton thanks = new TextButton("Thanks", style);
		thanks.setPosition(Funcs.percentWidth(45), Funcs.percentHeight(35));
		currentActors.add(thanks);
		thanks.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Thanks only closes. The nails were already credited when the dialog was built.
				closeAction(Main.getInstance().stage);
			}
		});
		Main.getInstance().stage.addActor(thanks);
		PlayerSave.getInstance().save();
	}
	
	/**
	 * Shows if user is sure to exit.
	 */
	public void exitDialog() {
		// Saves before asking, so progress is stored whether the player confirms or cancels.
		PlayerSave.getInstance().save();
		
		final Image bg = new Image(Main.getInstance().skin.getDrawable("promptSmall"));
		Funcs.setWidth(bg, Funcs.percentWidth(90));
		
		currentActors.add(bg);
		bg.setPosition(Funcs.centerWidth(bg.getWidth()), Funcs.centerHeight(bg.getHeight()));
		Main.getInstance().stage.addActor(bg);
		
		TextButton text = new TextButton("Are you sure you want to quit?", style);
		text.setPosition(Funcs.centerWidth(text.getLabel().getWidth()), Funcs.percentHeight(60));
		currentActors.add(text);
		Main.getInstance().stage.addActor(text);
		
		TextButton yes = new TextButton("Yes", style);
		yes.setPosition(Funcs.percentWidth(35), Funcs.percentHeight(40));
		currentActors.add(yes);
		yes.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Yes ends the application through libGDX with no further save, relying on the
				// save made when the dialog opened.
				Gdx.app.exit();
			}
		});
		Main.getInstance().stage.addActor(yes);
		
		TextButton no = new TextButton("No", style);
		no.setPosition(Funcs.percentWidth(60), Funcs.percentHeight(40));
		currentActors.add(no);
		no.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				closeAction(Main.getInstance().stage);
			}
		});
		Main.getInstance().stage.addActor(no);
	}
	
	/**
	 * Shows reset save data dialog.
	 */
	public void showResetDialog() {
		// Confirmation dialog for wiping the player data.
		final Image bg = new Image(Main.getInstance().skin.getDrawable("promptSmall"));
		Funcs.setWidth(bg, Funcs.percentWidth(90));
		
		currentActors.add(bg);
		bg.setPosition(Funcs.centerWidth(bg.getWidth()), Funcs.centerHeight(bg.getHeight()));
		Main.getInstance().stage.addActor(bg);
		
		TextButton text = new TextButton("Erase all saved data? No way back.", style);
		text.setPosition(Funcs.centerWidth(text.getLabel().getWidth()), Funcs.percentHeight(60));
		currentActors.add(text);
		Main.getInstance().stage.addActor(text);
		
		TextButton yes = new TextButton("Yes", style);
		yes.setPosition(Funcs.percentWidth(35), Funcs.percentHeight(40));
		currentActors.add(yes);
		yes.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Yes calls reset() on the player object and neither closes the dialog nor saves.
				PlayerSave.getInstance().player.reset();
			}
		});
		Main.getInstance().stage.addActor(yes);
		
		TextButton no = new TextButton("No", style);
		no.setPosition(Funcs.percentWidth(60), Funcs.percentHeight(40));
		currentActors.add(no);
		no.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				closeAction(Main.getInstance().stage);
			}
		});
		Main.getInstance().stage.addActor(no);
	}
	
	/**
	 * Shows tooltip for corresponding scene.
	 */
	public void showTooltip(final int id) {
		// Each tooltip id is shown only once. The flag in the player's tooltips map is checked
		// here and set before the tooltip is displayed.
		if (!PlayerSave.getInstance().player.tooltips.get(id)) {
			try {
				Fire.activityCaller.giftiz().hide();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// A full-screen sky image starts transparent and fades to 10% opacity over one second,
			// dimming the scene behind the tooltip.
			Image bg = new Image(Main.getInstance().skin.getDrawable("sky"));
			bg.setBounds(0, 0, Fire.width, Fire.height);
			bg.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(0.1f, 1)));
			Main.getInstance().stage.addActor(bg);
			
			// The guy image, 25% of the screen wide, starts at 150% of the width (off screen to
			// the right) and slides over one second until its right edge meets the screen's right
			// edge.
			final Image guy = new Image(Main.getInstance().skin.getDrawable("guy"));
			Funcs.setWidth(guy, Funcs.percentWidth(25));
			guy.setPosition(Funcs.percentWidth(150), 0);
			guy.addAction(Actions.moveTo(Fire.width - guy.getWidth(), 0, 1));
			Main.getInstance().stage.addActor(guy);
			
			// Each call replaces Main's tooltip with a new Tooltip. The default callback removes
			// the guy and the dim layer and shows the activity caller's service again.
			Main.getInstance().tooltip = new Tooltip();
			Main.getInstance().tooltip.callback = new ICallback() {
				public void callback(Object... params) {
					Main.getInstance().stage.getRoot().removeActor(guy);
					Main.getInstance().stage.getRoot().removeActor(bg);
					try {
						Fire.activityCaller.giftiz().show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			
			// Per-id text, duration and callback. Ids 1, 2, 4, 7 and 9 use a callback that also
			// clears the stage and rebuilds the camp UI. Ids 3 and 6 keep the default callback,
			// and 6 and 7 set no duration.
			switch (id) {
				case 1:
					// Ids 1 and 2 also hand out starter materials through updateMaterialQuantity:
					// paper 3 for id 1, and paper 12 plus stick 5 for id 2.
					PlayerSave.getInstance().player.updateMaterialQuantity("paper", 3);
					Main.getInstance().tooltip.duration = 18;
					Main.getInstance().tooltip.text = "You have been chosen amigo! Fire is /nburning inside you. Time to let it out! /nFor start drop 3-4 papers by tapping them/nfrom your left. Papers will self ignite/n";
					Main.getInstance().tooltip.callback = new ICallback() {
						public void callback(Object... params) {
							Main.getInstance().stage.getRoot().removeActor(guy);
							Main.getInstance().stage.getRoot().removeActor(bg);
							Main.getInstance().clearStage(Main.getInstance().stage);
							CampUIManager.getInstance().show(Main.getInstance().stage, Main.getInstance().skin);
							try {
								Fire.activityCaller.giftiz().show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					break;
				case 2:
					PlayerSave.getInstance().player.updateMaterialQuantity("paper", 12);
					PlayerSave.getInstance().player.updateMaterialQuantity("stick", 5);
					Main.getInstance().tooltip.duration = 21;
					Main.getInstance().tooltip.text = "That was fun! But how about a real fire?/nTo ignite bigger objects, touch them to /n burning ones. The rules are: every object can/nbe ignited by the same or bigger object,/nor by 2 smaller ones";
					Main.getInstance().tooltip.callback = new ICallback() {
						public void callback(Object... params) {
							Main.getInstance().stage.getRoot().removeActor(guy);
							Main.getInstance().stage.getRoot().removeActor(bg);
							Main.getInstance().clearStage(Main.getInstance().stage);
							CampUIManager.getInstance().show(Main.getInstance().stage, Main.getInstance().skin);
							try {
								Fire.activityCaller.giftiz().show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					break;
				case 3:
					Main.getInstance().tooltip.duration = 12;
					Main.getInstance().tooltip.text = "On the left side are all the materials/nyou have for building a fire. /nHold one of them to learn more about it!";
					break;
				case 4:
					Main.getInstance().tooltip.duration = 14;
					Main.getInstance().tooltip.text = "Ran out of materials? Not to worry - /nthe forest is nearby. Click on the /nlower right button to visit it.";
					Main.getInstance().tooltip.callback = new ICallback() {
						public void callback(Object... params) {
							Main.getInstance().stage.getRoot().removeActor(guy);
							Main.getInstance().stage.getRoot().removeActor(bg);
							Main.getInstance().clearStage(Main.getInstance().stage);
							CampUIManager.getInstance().show(Main.getInstance().stage, Main.getInstance().skin);
							try {
								Fire.activityCaller.giftiz().show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					break;
				case 5:
					Main.getInstance().tooltip.duration = 16;
					Main.getInstance().tooltip.text = "Tap on the screen at the right time to /nchop trees. Be carreful - if you miss it/nyou will return at the camp! You can only /nvisit the forest once per hour!";
					// While the forest tooltip is open, ForestController.tooltiped is true. Its
					// callback sets it false again and, unlike the others, leaves the activity
					// caller's service hidden.
					ForestController.getInstance().tooltiped = true;
					Main.getInstance().tooltip.callback = new ICallback() {
						public void callback(Object... params) {
							Main.getInstance().stage.getRoot().removeActor(guy);
							Main.getInstance().stage.getRoot().removeActor(bg);
							ForestController.getInstance().tooltiped = false;
						}
					};
					break;
				case 6:
					Main.getInstance().tooltip.text = "Now you can convert the wood /nyou collected into the materials,/nyou use to start a fire.";
					break;
				case 7:
					Main.getInstance().tooltip.text = "Want to know how good you are?/nCheck your statistics from the /ntop right button.";
					Main.getInstance().tooltip.callback = new ICallback() {
						public void callback(Object... params) {
							Main.getInstance().stage.getRoot().removeActor(guy);
							Main.getInstance().stage.getRoot().removeActor(bg);
							Main.getInstance().clearStage(Main.getInstance().stage);
							CampUIManager.getInstance().show(Main.getInstance().stage, Main.getInstance().skin);
							try {
								Fire.activityCaller.giftiz().show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					break;
				case 9:
					Main.getInstance().tooltip.duration = 20;
					Main.getInstance().tooltip.text = "Ran out of materials and can't visit/nthe forest? Go to the shop instead! From there/nyou can stock up on materials. You can buy/nnew cars and maps for /nvisiting other places.";
					Main.getInstance().tooltip.callback = new ICallback() {
						public void callback(Object... params) {
							Main.getInstance().stage.getRoot().removeActor(guy);
							Main.getInstance().stage.getRoot().removeActor(bg);
							Main.getInstance().clearStage(Main.getInstance().stage);
							CampUIManager.getInstance().show(Main.getInstance().stage, Main.getInstance().skin);
							try {
								Fire.activityCaller.giftiz().show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					break;
			}
			// The flag is stored and saved before show(), so a tooltip is never repeated even if
			// the app stops while it is open. An id with no case here is still marked and shown
			// with the Tooltip's own defaults.
			PlayerSave.getInstance().player.tooltips.put(id, true);
			
			PlayerSave.getInstance().save();
			Main.getInstance().tooltip.show();
		}
	}
	
	/**
	 * Shows the end of the fire dialog.
	 */
	public void endFireDialog() {
		
		try {
			// Hides the activity caller's service for the summary. OK shows it again.
			Fire.activityCaller.giftiz().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A fully transparent full-screen image, added first. Image is touchable, so it catches
		// taps meant for the game actors behind the dialog.
		Image fix = new Image(Main.getInstance().skin.getDrawable("sky"));
		fix.setBounds(0, 0, Fire.width, Fire.height);
		fix.addAction(Actions.alpha(0));
		Main.getInstance().stage.addActor(fix);
		
		Image fire = new Image(Main.getInstance().skin.getDrawable("extinctFire"));
		Funcs.setWidth(fire, Funcs.percentWidth(70));
		// The extinct-fire picture, 70% of the screen wide, is pinned to the top edge.
		fire.setPosition(Funcs.centerWidth(fire.getWidth()), Fire.height - fire.getHeight());
		
		Image bg = new Image(Main.getInstance().skin.getDrawable("tooltipWoodBg"));
		bg.setWidth(Funcs.percentWidth(52));
		bg.setHeight(Funcs.percentHeight(90));
		// The wood panel hangs below the fire picture and overlaps it by 20% of screen height.
		bg.setPosition(Funcs.centerWidth(bg.getWidth()), fire.getY() - bg.getHeight() + Funcs.percentHeight(20));

		Image fb = new Image(Main.getInstance().skin.getDrawable("fb"));
		
		// Same hours, minutes and seconds split as in showStat. For example, 3725 seconds prints
		// "01h 02m 05s".
		double hoursCurrent = Math.floor(PlayerSave.getInstance().player.timeCurrent / 60 / 60);
		double minutesCurrent = (PlayerSave.getInstance().player.timeCurrent / 60 % 60);
		double secondsCurrent = (PlayerSave.getInstance().player.timeCurrent % 60);
		DecimalFormat decimalFormat = new DecimalFormat("##");
		decimalFormat.setMinimumIntegerDigits(2);
		
		
		TextButton timeCurrentSum = new TextButton("Burning time: " + decimalFormat.format(hoursCurrent) + "h " + decimalFormat.format(minutesCurrent) + "m " + decimalFormat.format(secondsCurrent) + "s", styleSmall);
		TextButton strengthCurrentSum = new TextButton("Peak strength: " + PlayerSave.getInstance().player.strengthCurrent + " J", styleSmall);
		TextButton woodCurrentSum = new TextButton("Wood burnt: " + PlayerSave.getInstance().player.woodCurrent + " kg", styleSmall);
		TextButton share = new TextButton("Share (5 nails):", styleSmall);
		
		TextButton ok = new TextButton("OK", styleSmall);
		
		Table table = new Table();
		table.row();
		table.add(timeCurrentSum).colspan(2);
		table.row();
		table.add(strengthCurrentSum).colspan(2);
		table.row();
		table.add(woodCurrentSum).colspan(2);
		table.row().padTop(Funcs.percentHeight(5));
		table.add(share);
		// The share icon is a square as tall as the share label's text, beside it in the second
		// column.
		table.add(fb).height(share.getLabel().getHeight()).width(share.getLabel().getHeight());
		table.row().padTop(Funcs.percentHeight(3));
		table.add(ok).colspan(2);
		// The table has no size of its own, so its children lay out around this point, centred on
		// the panel's middle at 31% height.
		table.setPosition(bg.getX() + bg.getWidth() / 2, Funcs.percentHeight(31));
		
		// Recorded in drawing order, so a later closeAction sweeps the blocker, panel, picture and
		// table together.
		currentActors.add(fix);
		currentActors.add(bg);
		currentActors.add(fire);
		currentActors.add(table);
		
		fb.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Closes the summary first, then shares the fire's hours and minutes through the
				// activity caller. A throw from the share is printed.
				closeAction(Main.getInstance().stage);
				try {
					Fire.activityCaller.facebook().share(
							"http://studio.example/lordOfFire.jpg",
							"Lord of Fire",
							"Play for FREE on Google Play",
							"My fire lasted for " + decimalFormat.format(hoursCurrent) + "h " + decimalFormat.format(minutesCurrent) + "m !!!",
							"http://studio.example/lordOfFire.html");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// OK closes the summary and shows the activity caller's service again.
		ok.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				closeAction(Main.getInstance().stage);
				try {
					Fire.activityCaller.giftiz().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Added in this order, so the table draws above the fire picture, which draws above the
		// panel and the blocker.
		Main.getInstance().stage.addActor(fix);
		Main.getInstance().stage.addActor(bg);
		Main.getInstance().stage.addActor(fire);
		Main.getInstance().stage.addActor(table);
	}
	
	/**
	 * Display settings window.
	 */
	public void showSettings(final Stage stage, final Skin skin) {
		
		try {
			Fire.activityCaller.giftiz().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Settings uses the same full-height 86% panel as billing and convert.
		Image bg = new Image(skin.getDrawable("promptBig"));
		bg.setWidth(Funcs.percentWidth(86));
		bg.setHeight(Fire.height);
		bg.setPosition(Funcs.centerWidth(bg.getWidth()), 0);
		currentActors.add(bg);
		stage.addActor(bg);
		
		Image close = new Image(skin.getDrawable("close"));
		Funcs.setHeight(close, Funcs.percentHeightFix(9));
		close.setPosition(bg.getX() + bg.getWidth() - Funcs.percentWidthFix(8), Funcs.percentHeightFix(91));
		currentActors.add(close);
		
		close.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				
				try {
					Fire.activityCaller.giftiz().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				closeAction(stage);
			}
		});
		stage.addActor(close);
		
		Table table = new Table();
		// A full-screen table centres the settings rows. Single-button rows span both columns.
		table.setBounds(0, 0, Fire.width, Fire.height);
		table.row();
		
		// If the sign-in query throws, the label may stand alone in its row, and the remaining
		// settings are still built.
		try {
			TextButton google = new TextButton("Google+:", style);
			table.add(google);
			// Sign-in state is read once while building. Each sign button closes the dialog, so
			// reopening settings shows the new state.
			if (Fire.activityCaller.getGoogleSign().isSignedIn()) {
				TextButton google2 = new TextButton("Sign Out", style);
				google2.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						
						try {
							Fire.activityCaller.getGoogleSign().signOut();
						} catch (Exception e) {
							e.printStackTrace();
						}
						closeAction(stage);
						
					}
				});
				table.add(google2);
			} else {
				TextButton google2 = new TextButton("Sign In", style);
				google2.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						return true;
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						
						try {
							Fire.activityCaller.getGoogleSign().signIn();
						} catch (Exception e) {
							e.printStackTrace();
						}
						closeAction(stage);
						
					}
				});
				table.add(google2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		table.row().padTop(Funcs.percentHeightFix(2));
		
		TextButton achievements = new TextButton("ACHIEVEMENTS", style);
		achievements.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				try {
					// If the player is not signed in, tapping starts sign-in instead of showing
					// achievements. The leaderboards button below does the same.
					if (!Fire.activityCaller.getGoogleSign().isSignedIn())
						Fire.activityCaller.getGoogleSign().signIn();
					else
						Fire.activityCaller.achievements().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		table.add(achievements).colspan(2);
		table.row().padTop(Funcs.percentHeightFix(2));
		
		TextButton lead = new TextButton("LEADERBOARDS", style);
		lead.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				try {
					if (!Fire.activityCaller.getGoogleSign().isSignedIn())
						Fire.activityCaller.getGoogleSign().signIn();
					else
						Fire.activityCaller.leaderboards().showAll();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		table.add(lead).colspan(2);
		table.row().padTop(Funcs.percentHeightFix(2));
		
		TextButton notif = new TextButton("Notifications:", style);
		table.add(notif);
		// One listener is shared by whichever On or Off button is built. It flips the flag and
		// closes, so the label is only refreshed when settings is reopened.
		InputListener notifListener = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				PlayerSave.getInstance().player.notifications = !PlayerSave.getInstance().player.notifications;
				closeAction(stage);
			}
		};
		if(PlayerSave.getInstance().player.notifications){
			TextButton notif2 = new TextButton("On", style);
			notif2.addListener(notifListener);
			table.add(notif2);
		}else{
			TextButton notif2 = new TextButton("Off", style);
			notif2.addListener(notifListener);
			table.add(notif2);
		}
		table.row().padTop(Funcs.percentHeightFix(2));
		// The looping background track, handled apart from Main's music sequence.
		final String music = "audio/music/fire.mp3";
		InputListener soundListener = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				PlayerSave.getInstance().player.sound = !PlayerSave.getInstance().player.sound;
				
				// Turning sound off stops both the looping track and Main's music.
				if (PlayerSave.getInstance().player.sound == false) {
					Loader.getMusic(music).stop();
					Main.getInstance().music.stopMusic();
				} else {
					// Turning sound on restarts the looping track at volume 0 and starts a random
					// sequence of Main's music.
					Loader.getMusic(music).setLooping(true);
					Loader.getMusic(music).setVolume(0);
					Loader.getMusic(music).play();
					Main.getInstance().music.playRandomSequence();
				}
				closeAction(stage);
			}
		};
		TextButton sound = new TextButton("Sound:", style);
		table.add(sound);
		if(PlayerSave.getInstance().player.sound){
			TextButton sound2 = new TextButton("On", style);
			sound2.addListener(soundListener);
			table.add(sound2);
		}else{
			TextButton sound2 = new TextButton("Off", style);
			sound2.addListener(soundListener);
			table.add(sound2);
		}
		table.row().padTop(Funcs.percentHeightFix(2));
		
		TextButton credits = new TextButton("CREDITS", style);
		credits.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Credits opens on top of settings without closing it. Both share currentActors,
				// so one close sweeps both away.
				showCredits(stage, skin);
				
			}
		});
		table.add(credits).colspan(2);
		table.row().padTop(Funcs.percentHeightFix(2));
		
		TextButton reset = new TextButton("RESET", style);
		reset.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The reset confirmation also opens on top of settings. Its No button closes
				// settings along with it.
				showResetDialog();
				
			}
		});
		table.add(reset).colspan(2);
		table.row().padTop(Funcs.percentHeightFix(2));
		
		
		// The table is the last actor recorded, so the close button and panel sit below it in
		// drawing order.
		stage.addActor(table);
		currentActors.add(table);
	}
	
	/**
	 * Slides the current dialog actors out of the screen and removes them from the stage.
	 */
	private void closeAction(final Stage stage) {
		// Each recorded actor moves up by one screen height over half a second, then a custom
		// action removes it. Actors nested in a table leave with that table.
		for (int i = 0; i < currentActors.size(); i++) {
			currentActors.get(i).addAction(Actions.sequence(Actions.moveBy(0, Fire.height, 0.5f),  new Action() {
				
				@Override
				public boolean act(float delta) {
					// removeActor works on the root group only, so this assumes each recorded
					// actor's parent is the root. The action returns true so it finishes after one
					// run.
					stage.getRoot().removeActor(getActor());
					return true;
				}
			}));
		}
		
		// A new list replaces the old one instead of clearing it. A dialog opened right after a
		// close, like billing after Get, therefore starts a fresh list while the old actors are
		// still sliding away.
		currentActors = new ArrayList<Actor>();
	}
	
}
