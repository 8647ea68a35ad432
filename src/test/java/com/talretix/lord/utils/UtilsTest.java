/*
 * Checks that Vars gives null for an unknown key, and that Font frees textures. disposeFont
 * releases only the named size, and Font.dispose releases those left.
 */
package com.talretix.lord.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.talretix.lord.Headless;

import org.junit.Test;

import static org.junit.Assert.*;

public class UtilsTest {

	@Test
	public void varsGivesNullForAKeyNeverPut() {
		assertNull(Vars.getInstance().get("never put"));
	}

	@Test
	public void droppedFontsFreeTheirTextures() {
		Headless.start();
		BitmapFont one = Font.getFont("fonts/comic.ttf", 13), two = Font.getFont("fonts/comic.ttf", 14);
		Font.disposeFont("fonts/comic.ttf", 13);
		// A handle of 0 means the font's texture has been deleted, while size 14's texture stays
		// live until Font.dispose.
		assertEquals(0, one.getRegion().getTexture().getTextureObjectHandle());
		assertNotEquals(0, two.getRegion().getTexture().getTextureObjectHandle());
		Font.dispose();
		assertEquals(0, two.getRegion().getTexture().getTextureObjectHandle());
	}
}
