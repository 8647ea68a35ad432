/*
 * Builds a frame animation from sprite sheets and draws its current frame. Calls must come in this
 * order: addSheet, then generateAnimation, then setPosition and setSize; update advances the clock
 * that draw reads.
 */
package com.talretix.lord.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class AnimatedGraphics {

    private int x;
    private int y;
    private  int width;
    private  int height;
    private ArrayList<TextureRegion> frames = new ArrayList<TextureRegion>();
    private Animation<TextureRegion> animation;
    private float timeElapsed;

    public void addSheet(Texture texture, int rows, int cols, int framesCount){
        // Each cell is the texture width / cols by the texture height / rows. Frames are taken row
        // by row up to framesCount, so a 4 by 4 sheet with 14 frames adds rows 0 to 2 and two
        // cells of row 3. Further calls append.
        TextureRegion[][] tmp = TextureRegion.split(texture, texture.getWidth() / cols, texture.getHeight() / rows);
        //Manually add frames in case animation sheet is not full
        int currFrame = 0;
        for(int i = 0; i < rows && currFrame < framesCount; i++){
            for(int j = 0; j < cols && currFrame < framesCount; j++, currFrame++){
                frames.add(tmp[i][j]);
            }
        }
    }

    public void generateAnimation(Animation.PlayMode playMode, float fps){

        //Convert frames from ArrayList to Array
        TextureRegion[] framesArr = new TextureRegion[frames.size()];
        framesArr = frames.toArray(framesArr);

        //Create animation
        animation = new Animation<TextureRegion>(1 / fps, framesArr);
        animation.setPlayMode(playMode);

        //Set inital fields
        height = 0;
        width = 0;
        y = 0;
        x = 0;
        timeElapsed = 0;

    }

    public void setPosition(int x, int y){
        this.x = x;
        this.y = y;

    }

    public void setSize(int width, int height){
        this.width = width;
        this.height = height;
    }

    public void update(float deltaTime){
        timeElapsed += deltaTime;
    }

    public void draw(SpriteBatch spriteBatch, float deltaTime){
        if(width > 0 && height > 0){
            spriteBatch.draw(animation.getKeyFrame(timeElapsed), x, y, width, height);
        }
    }

    public TextureRegion getKeyFrame(float timeElapsed){
        return animation.getKeyFrame(timeElapsed);
    }

    public boolean isFinished(){
        return animation.isAnimationFinished(timeElapsed);
    }
}
