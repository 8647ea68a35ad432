package com.talretix.lord.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * Static cache of FreeType-generated bitmap fonts, keyed by font path plus size.
 */
public class Font {

    private static Map<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
    private static Map<String, FileHandle> fontFiles = new HashMap<String, FileHandle>();

    /**
     * Get a bitmap font to display in game
     * @param font - path to truetype font file to be used
     * @param size - size of font required
     * @return - The generated bitmap font
     */

    public static BitmapFont getFont(String font, int size){
        //check for existing bitmap font
        if(fonts.containsKey(font + size)){
            // The key is the path and size joined, e.g. "fonts/a.ttf" and 24 give "fonts/a.ttf24".
            return fonts.get(font + size);
        } else {
            return createFont(font, size);
        }
    }

    /**
     * Create and store a bitmap font
     * @param font - path to ttf file
     * @param size - size of font
     * @return - generated bitmap font
     */

    private static BitmapFont createFont(String font, int size){
        FileHandle fontFile;
        if(fontFiles.containsKey(font)){
            fontFile = fontFiles.get(font);
        } else {
            fontFile = Gdx.files.internal(font);
            fontFiles.put(font, fontFile);
        }
        // A new generator is made on every call, even when the file handle is cached, and it is
        // disposed once the font is generated.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;

        // Linear filtering keeps text smooth when it is drawn scaled up or down from the generated
        // size.
        parameter.magFilter = Texture.TextureFilter.Linear; // Use linear scaling
        parameter.minFilter = Texture.TextureFilter.Linear; // Use linear minification when smaller

        //Generate and store font to save calculation in future
        BitmapFont bitmapFont = generator.generateFont(parameter);
        fonts.put(font + size, bitmapFont);
        generator.dispose();
        return bitmapFont;

    }

    /**
     * Dispose a bitmap font from memory
     * @param font - font file
     * @param size - size in points the font was generated
     */

    public static void disposeFont(String font, int size){
        //Dispose of a bitmap font
        if(fonts.containsKey(font + size)){
            // Font and size pairs that are not cached are ignored.
            fonts.remove(font + size).dispose();
        }
    }

    /**
     * Dispose of all reference and memory used for all bitmap fonts
     */

    public static void dispose(){
        // Disposes and clears both caches, so the next getFont call generates its font again.
        for (BitmapFont bitmapFont : fonts.values()) {
            bitmapFont.dispose();
        }
        fonts.clear();
        fontFiles.clear();
    }

}
