/*
 * Holds one texture region with a position, size, rotation and opacity, and draws it to a
 * SpriteBatch. Every constructor chains to the six-argument one, so opacity starts at 1. The
 * shorter constructors leave the size at zero, and draw shows nothing until setSize is called.
 */
package com.talretix.lord.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Graphics {

    private int x;
    private int y;
    private int width;
    private int height;
    private float rotationDegrees;
    private float opacity;
    private TextureRegion texture;

    public Graphics(final TextureRegion texture, final int x, final int y, final int width, final int height, final float rotationDegrees) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.opacity = 1;
    }

    public Graphics(final TextureRegion texture, final int x, final int y, final int width, final int height) {
        this(texture, x, y, width, height, 0);
    }

    public Graphics(final TextureRegion texture, final int x, final int y) {
        this(texture, x, y, 0, 0, 0);
    }

    public Graphics(final TextureRegion texture) {
        this(texture, 0, 0, 0, 0, 0);
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;

    }

    public void setSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns a new vector each call, so changing it does not resize this object.
     */
    public Vector2 getSize() {
       return new Vector2(this.width, this.height);
    }

    public void setRotation(final float degrees) {
        this.rotationDegrees = degrees;
    }

    public void setRotationRad(final float radians) {
        // Stored in degrees, so pi / 2 radians becomes 90.
        this.rotationDegrees = (float) Math.toDegrees(radians);
    }

    public void update(final float deltaTime) {

    }

    public void draw(final SpriteBatch spriteBatch, final float deltaTime) {
        // Opacity of 1 or more draws with the batch colour unchanged, a value between 0 and 1
        // draws at that alpha, and 0 or less draws nothing.
        if (this.width > 0 && this.height > 0) {
            if (opacity < 1) {
                //Opacity of 0 means graphics not visible
                if (opacity > 0) {
                    // SpriteBatch.getColor returns the batch's own colour object, and setColor
                    // with four floats changes it in place, so a copy is kept to restore the tint
                    // afterwards. Only alpha is replaced.
                    Color cachedColor = spriteBatch.getColor().cpy();
                    spriteBatch.setColor(cachedColor.r, cachedColor.g, cachedColor.b, opacity);
                    // Origin 0, 0 rotates the image about its bottom-left corner at x, y; scale
                    // stays 1.
                    spriteBatch.draw(
                            this.texture,
                            this.x,
                            this.y,
                            0, 0,
                            this.width,
                            this.height,
                            1, 1,
                            this.rotationDegrees
                    );
                    spriteBatch.setColor(cachedColor);
                }
            } else {
                spriteBatch.draw(
                        this.texture,
                        this.x,
                        this.y,
                        0, 0,
                        this.width,
                        this.height,
                        1, 1,
                        this.rotationDegrees
                );
            }
        }
    }

}
