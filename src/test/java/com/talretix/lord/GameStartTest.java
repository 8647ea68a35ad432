/*
 * Starts the headless game with no save file and checks the first screen. Main shows the camp's
 * seven HUD drawables and its CONVERT button, tooltip 1 is up and marked seen, and the new player
 * holds three papers.
 */
package com.talretix.lord;

import com.talretix.lord.screens.Main;
import com.talretix.lord.utils.player.PlayerSave;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GameStartTest {

	@Test
	public void firstStartShowsTheCampWithItsHudAndTooltipOne() {
		Headless.start();
		assertTrue(Headless.fire.getScreen() instanceof Main);
		for (String drawable : new String[] {"buttonpaper", "buttonstick", "buttonsmallWood", "buttonbigWood", "buttontree",
				"buttonStat", "buttonLead"}) {
			assertNotNull(drawable, Headless.image(drawable));
		}
		assertNotNull(Headless.button("CONVERT"));
		assertNotNull(Main.getInstance().tooltip);
		assertTrue(PlayerSave.getInstance().player.tooltips.get(1));
		assertEquals(3, PlayerSave.getInstance().player.getQuantity("paper"));
	}
}
