/*
 * Shows a timed text panel. show() builds a Table with an optional background image and one
 * TextButton per line, splitting the text on the two characters "/n", and adds it to the stage.
 * update(delta) must then run every frame: it reveals the lines one character at a time, top to
 * bottom, and pauses longer after "!", "." and "?". Once duration has passed since show(), hide()
 * marks the tooltip dead, runs hideAction when set, then removes the table and fires callback.
 */
package com.talretix.lord.main;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.talretix.lord.Fire;
import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.Font;
import com.talretix.lord.utils.Funcs;
import com.brinorel.hammer.interfaces.ICallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Tooltip {
	public float duration = 10;
	public ICallback callback;
	public Stage stage = Main.getInstance().stage;
	public String text;

	public int speed = 15;

	public BitmapFont font = Font.getFont("fonts/comic.ttf", (int) Funcs.percentHeight(7f));
	public Color fontColor = Color.valueOf("473117");

	public Drawable bg = Main.getInstance().skin.getDrawable("tooltipBg");
	/**
	 * Starts at x = Fire.width, so the image begins past the right edge and the default showAction
	 * slides it to x = 0 at the same height.
	 */
	public Vector2 bgPosition = new Vector2(Fire.width, Funcs.percentHeight(20));
	public Vector2 bgSize = new Vector2(Funcs.percentWidth(100), Funcs.percentHeight(80));
	public int align = Align.center;
	public Action showAction = Actions.moveTo(0, Funcs.percentHeight(20), 1f);
	public Action hideAction = Actions.fadeOut(.6f);

	public Vector2 padding = new Vector2(0, Funcs.percentHeight(15));
	private float draw = 0;

	private Image tooltipBg;
	/**
	 * Insertion order keeps the buttons in text order; each value holds one entry, mapping the
	 * full line to the part shown so far.
	 */
	private Map<TextButton, Map<String, String>> textButtons = new LinkedHashMap<TextButton, Map<String, String>>();
	private boolean animationFinished = false, dead = false;
	private Table main = new Table();

	private int counter;

	private int showTime;

	private float nextDraw = 1f;

	public void show() {
		showTime = Funcs.getTime();
		if (bg != null) {
			tooltipBg = new Image(bg);
			tooltipBg.setBounds(bgPosition.x, bgPosition.y, bgSize.x, bgSize.y);

			if (showAction != null) {
				// The extra action runs only after showAction completes, so the reveal in update()
				// waits until the slide-in is over.
				tooltipBg.addAction(Actions.sequence(showAction, new Action() {
					@Override
					public boolean act(float delta) {
						animationFinished = true;
						return true;
					}
				}));
			} else {
				animationFinished = true;
			}
			main.addActor(tooltipBg);
		} else {
			animationFinished = true;
		}

		TextButtonStyle style = new TextButtonStyle();
		style.font = font;
		style.fontColor = fontColor;

		// The appended separator leaves a final line holding one space after the split.
		text += "/n ";

		String[] lines = text.split("/n");

		for (int i = 0; i < lines.length; i++) {
			TextButton button = new TextButton(" ", style);
			button.setWidth(Funcs.percentWidth(100));
			button.getLabel().setAlignment(align);

			main.addActor(button);
			Map<String, String> texts = new HashMap<String, String>();
			// Each line maps its full text to the prefix shown so far. The prefix starts as " "
			// (length 1), so an empty or one-character line counts as shown at once.
			texts.put(lines[i], " ");

			textButtons.put(button, texts);
		}

		stage.addActor(main);
	}

	protected void hide() {
		dead = true;

		if (hideAction != null) {
			main.addAction(Actions.sequence(hideAction, new Action() {
				@Override
				public boolean act(float delta) {
					stage.getRoot().removeActor(main);
					if (callback != null)
						callback.callback();
					return true;
				}
			}));
		} else {
			stage.getRoot().removeActor(main);
			if (callback != null)
				callback.callback();
		}
		animationFinished = false;
		textButtons.clear();
	}

	public void update(float delta) {
		if (!dead) {
			// Checked before the reveal, so the tooltip closes after duration even while some
			// lines are still only partly shown.
			if ((Funcs.getTime() - showTime) >= duration) {
				hide();
			}

			if (animationFinished && counter != textButtons.size()) {
				int i = 1;
				counter = 0;

				// The loop stops at the first line that is still incomplete, so lines fill top to
				// bottom, and i is the 1-based row of the line being placed.
				for (TextButton textButton : textButtons.keySet()) {
					boolean shown = false;
					for (String fullText : textButtons.get(textButton).keySet()) {
						String shownText = textButtons.get(textButton).get(fullText);

						if (draw >= nextDraw && shownText.length() < fullText.length()) {
							shownText = fullText.substring(0, shownText.length() + 1);

							if (shownText.length() > 1) {
								String lastChar = shownText.substring(shownText.length() - 1, shownText.length());

								// With speed 15, a pause of 15 units lasts about one second after
								// "!", 10 units about two thirds of a second after "." or "?", and
								// 1 unit about a fifteenth of a second otherwise.
								if (lastChar.equals("!")) {
									nextDraw = 15;
								} else if (lastChar.equals(".")) {
									nextDraw = 10;
								} else if (lastChar.equals("?")) {
									nextDraw = 10;
								} else
									nextDraw = 1f;
							}

							textButtons.get(textButton).put(fullText, shownText);
							textButton.setText(shownText);

							if (tooltipBg != null) {
								// Rows hang from the top of the background: for an image at y 200
								// and height 800, with padding.y 150 and labels 70 high, row 1
								// sits at 200 + 800 - 150 - 70 = 780.
								float y = tooltipBg.getY() + tooltipBg.getHeight() - padding.y
										- i * textButton.getLabel().getHeight();

								textButton.setPosition(tooltipBg.getX() + padding.x, y);
							} else {
								float y = Fire.height - bgPosition.y - i * textButton.getLabel().getHeight();

								textButton.setPosition(bgPosition.x, y);
							}
						}

						if (shownText.length() >= fullText.length()) {
							shown = true;
							counter++;
						}
					}
					if (!shown) {
						break;
					}

					i++;
				}

				// Reset only after a step, so the next pause is measured from zero.
				if (draw >= nextDraw)
					draw = 0;

				draw += speed * delta;
			}
		}
	}
}
