/*
 * Builds and runs the camp's on-screen controls. show() reports achievements and starts the ad
 * banner. It then places a column of material buttons on the left, the stat, leaderboard-image and
 * shop buttons on the right, a forest button with a countdown label, and a wood convert label.
 * Tapping a material spawns it, spends one and rebuilds the whole screen by clearing the stage and
 * calling show() again; holding it shows a details panel. update() must follow show(), because it
 * uses the time label and the format created there; it counts down the forest wait and a
 * half-second tap lockout.
 */
package com.talretix.lord.managers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.utils.Align;
import com.talretix.lord.Fire;
import com.talretix.lord.main.GameObjectFactory;
import com.talretix.lord.main.Material;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.Font;
import com.talretix.lord.utils.Funcs;
import com.talretix.lord.utils.Loader;
import com.talretix.lord.utils.SmartInputListener;
import com.talretix.lord.utils.player.PlayerSave;

import java.text.DecimalFormat;
import java.util.HashMap;

public class CampUIManager {
	public static CampUIManager inst;
	private TextButton time, text, text2;
	private Image tooltip;
	/**
	 * Time left until the forest can be visited again, set in show() from the last visit and the
	 * wait, then reduced by delta each frame.
	 */
	private float secondsLeft;
	private DecimalFormat decimalFormat;
	/**
	 * -1 means a tap is accepted; otherwise it holds the time since the last accepted tap.
	 */
	private float lastClicked = -1f;
	private TextButtonStyle style, styleSmall, styleSmallWhite;

	private CampUIManager() {
		style = new TextButtonStyle();
		style.font = Font.getFont("fonts/comic.ttf", (int) Funcs.percentHeight(8));
		style.fontColor = Color.valueOf("473117");

		styleSmall = new TextButtonStyle();
		styleSmall.font = Font.getFont("fonts/comic.ttf", (int) Funcs.percentHeight(5));
		styleSmall.fontColor = Color.valueOf("473117");

		styleSmallWhite = new TextButtonStyle();
		styleSmallWhite.font = Font.getFont("fonts/comic.ttf", (int) Funcs.percentHeight(5));
		styleSmallWhite.fontColor = Color.valueOf("ffffff");
	}

	public static CampUIManager getInstance() {
		if (inst == null) {
			inst = new CampUIManager();
		}
		return inst;
	}

	public void show(final Stage stage, final Skin skin) {
		try {
			// All these calls share one try, so an exception in any of them skips the ones after
			// it, including the banner.
			if (PlayerSave.getInstance().player.timeCurrent >= 172800) {
				Fire.activityCaller.achievements().update("YOUR_ACHIEVEMENT_ID_1");
			}

			if (PlayerSave.getInstance().player.woodAll >= 8000f) {
				Fire.activityCaller.achievements().update("YOUR_ACHIEVEMENT_ID_2");
			}

			if (PlayerSave.getInstance().player.woodAll >= 3000f) {
				Fire.activityCaller.achievements().update("YOUR_ACHIEVEMENT_ID_3");
			}

			if (PlayerSave.getInstance().player.timeAll > 0) {
				Fire.activityCaller.achievements().update("YOUR_ACHIEVEMENT_ID_4");
			}

			if (!PlayerSave.getInstance().player.adFree)
				Fire.activityCaller.ads().showBanner(18);
		} catch (Exception e) {
		}

		// Kept in its own try, so it still runs when the block above fails.
		try {
			Fire.activityCaller.giftiz().show();
		} catch (Exception e) {

		}

		// Can be zero or negative, in which case update() removes the countdown label.
		secondsLeft = PlayerSave.getInstance().player.lastVisitForest + ForestManager.getInstance().timeToWait
				- Funcs.getTime();

		Table table = new Table();
		table.setBounds(Funcs.percentWidth(2), 0, Funcs.percentHeight(16), Fire.height);

		HashMap<String, Material> materials = Material.getMaterials();

		// The column follows HashMap iteration order, which HashMap does not tie to the order of
		// insertion.
		for (final String key : materials.keySet()) {
			TextButton num = new TextButton("" + PlayerSave.getInstance().player
					.getQuantity(key), styleSmallWhite);
			Image button = new Image(skin.getDrawable("button" + key));

			Stack stack = new Stack();
			stack.add(button);
			stack.add(num);

			stack.addListener(new SmartInputListener() {
				@Override
				public void tap(InputEvent event, float x, float y, int pointer, int button) {
					// Any tap starts the lockout, even when no item is left; later taps are
					// ignored until update() resets lastClicked half a second on.
					if (lastClicked == -1f) {
						if (PlayerSave.getInstance().player.getQuantity(key) > 0) {
							GameObjectFactory.getInstance().spawnGameObject(key, skin);

							PlayerSave.getInstance().player.updateMaterialQuantity(key, -1);

							// Rebuilding redraws the quantity labels; it also runs every step of
							// show() again, including the achievement updates and tooltip 1.
							Main.getInstance().clearStage(stage);
							show(stage, skin);
						}
						lastClicked = 0;
					}
				}

				@Override
				public void hold(InputEvent event, int pointer, int button) {
					// Earlier panel parts are removed first, so repeated holds do not stack
					// panels.
					stage.getRoot().removeActor(tooltip);
					stage.getRoot().removeActor(text);
					stage.getRoot().removeActor(text2);

					tooltip = new Image(skin.getDrawable("tooltipWoodBg"));
					// The panel sits 15% of the height below the touch, kept between 4% and 61%. A
					// touch at 10% gives -5%, which is raised to 4%. Since the panel is 35% high,
					// its top stays at or below 96%.
					float y = event.getStageY() - Funcs.percentHeightFix(15);

					if (y < Funcs.percentHeightFix(4))
						y = Funcs.percentHeightFix(4);
					if (y > Funcs.percentHeightFix(61))
						y = Funcs.percentHeightFix(61);

					tooltip.setBounds(Funcs.percentWidthFix(12), y, Funcs.percentWidthFix(35), Funcs
							.percentHeightFix(35));
					stage.addActor(tooltip);

					String str = Character.toUpperCase(Material.getMaterials().get(key).getName().charAt(0))
							+ Material.getMaterials().get(key).getName().substring(1);

					text2 = new TextButton(str, style);
					text2.setPosition(tooltip.getX(), tooltip.getY() + Funcs.percentHeightFix(23));
					text2.setWidth(Funcs.percentWidthFix(35));
					text2.getLabel().setAlignment(Align.center);

					text = new TextButton("Wood cost: " + Material.getMaterials().get(key).getWoodCost() + "kg\nHeat: "
							+ (int) Material.getMaterials().get(key).getHeatPerSecond() + " J\nBurining time: "
							+ Funcs.floatToTime(Material.getMaterials().get(key).getBurningSeconds()), styleSmall);

					text.getLabel().setAlignment(Align.left);

					text.setPosition(tooltip.getX() + Funcs.percentWidthFix(2),
							tooltip.getY() + Funcs.percentWidthFix(2));

					stage.addActor(text2);
					stage.addActor(text);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					stage.getRoot().removeActor(tooltip);
					stage.getRoot().removeActor(text);
					stage.getRoot().removeActor(text2);
				}
			});

			table.row();
			// Each material gets its own row, so the buttons form a single column.
			table.add(stack).height(Funcs.percentHeight(17)).width(Funcs.percentHeight(16.5f)).padTop(
					Funcs.percentHeight(3));
		}

		stage.addActor(table);

		final Image stat = new Image(skin.getDrawable("buttonStat"));
		Funcs.setHeight(stat, Funcs.percentHeight(17));
		// The right-hand buttons stack downward from here: each one is placed under the previous
		// one's y with a 2% gap, so this order matters.
		stat.setPosition(Fire.width - stat.getWidth() - Funcs.percentWidth(2), Fire.height - stat.getHeight()
				- Funcs.percentHeight(8));

		stat.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				DialogManager.getInstance().showStat(stage, skin);
			}
		});
		stage.addActor(stat);

		final Image settings = new Image(skin.getDrawable("buttonLead"));
		Funcs.setHeight(settings, Funcs.percentHeight(17));
		settings.setPosition(Fire.width - settings.getWidth() - Funcs.percentWidth(2), stat.getY() - settings.getHeight()
				- Funcs.percentHeight(2));

		settings.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				try {
					DialogManager.getInstance().showSettings(stage, skin);
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		});
		stage.addActor(settings);

		final Image shop = new Image(skin.getDrawable("buttonShop"));
		Funcs.setHeight(shop, Funcs.percentHeight(17));
		shop.setPosition(Fire.width - shop.getWidth() - Funcs.percentWidth(2), settings.getY() - shop.getHeight()
				- Funcs.percentHeight(2));

		shop.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				ShopManager.getInstance().show(stage, skin);

				try {
					Fire.activityCaller.giftiz().hide();
				} catch (Exception e) {
					e.printStackTrace();
				}

				Loader.getMusic("audio/music/fire.mp3").pause();
			}
		});

		// The shop appears only when entry 9 of the player's tooltips is true; the forest button
		// below likewise needs entry 4.
		if (PlayerSave.getInstance().player.tooltips.get(9))
			stage.addActor(shop);

		// Shared by the forest button and the countdown label, so tapping either opens the forest
		// or, while the wait is not over, the gate dialog.
		InputListener forestListener = new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (ForestManager.getInstance().canVisit()) {
					Main.getInstance().toTravelGo();
				} else {
					DialogManager.getInstance().showForestGate(stage, skin);
				}
			}
		};

		final Image buttonForest = new Image(skin.getDrawable("buttonGame"));
		Funcs.setWidth(buttonForest, Funcs.percentWidth(20));
		buttonForest.setPosition(Fire.width - buttonForest.getWidth(), 0);
		buttonForest.addListener(forestListener);

		if (PlayerSave.getInstance().player.tooltips.get(4))
			stage.addActor(buttonForest);

		TextButton wood = new TextButton("CONVERT " + PlayerSave.getInstance().player.woodQuantity + "kg",
				styleSmallWhite);
		// Placed against the top-right corner using the label's own size.
		wood.setPosition(Fire.width - wood.getLabel().getWidth() - Funcs.percentWidth(2), Fire.height
				- wood.getLabel().getHeight());
		wood.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// With no wood the tap does nothing.
				if (PlayerSave.getInstance().player.woodQuantity > 0)
					DialogManager.getInstance().showDialogConvert(PlayerSave.getInstance().player.woodQuantity, false,
							stage, skin);
			}
		});
		stage.addActor(wood);

		time = new TextButton("00:00", style);
		time.setPosition(buttonForest.getX() + Funcs.percentWidth(6), Funcs.percentHeight(4));
		time.addListener(forestListener);
		stage.addActor(time);

		// Pads to two digits, so 5 becomes "05".
		decimalFormat = new DecimalFormat("##");
		decimalFormat.setMinimumIntegerDigits(2);

		DialogManager.getInstance().showTooltip(1);
	}

	public void update(float delta, Stage stage) {
		// Counts up from 0 after a tap and returns to -1 once past 0.5, which reopens the material
		// buttons.
		if (lastClicked != -1f) {
			lastClicked = lastClicked + delta;

			if (lastClicked > .5f) {
				lastClicked = -1f;
			}
		}

		if (secondsLeft > 0) {
			// The cast truncates first: 125.7 becomes 125, giving 2 minutes and 5 seconds, shown
			// as "02:05".
			double minutes = (int) secondsLeft / 60;
			double seconds = (int) secondsLeft % 60;

			time.setText(decimalFormat.format(minutes) + ":" + decimalFormat.format(seconds));
			secondsLeft -= delta;
		} else {
			// Runs every frame once the time is up; removing the already removed label again has
			// no effect.
			stage.getRoot().removeActor(time);
		}
	}
}
