package com.talretix.lord.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.HashMap;

/**
 * Touch event listener to interact with game objects
 * Listens not only for tap (touchdown/touchup), also for hold
 * @see InputListener
 */
public class SmartInputListener extends InputListener {

    /**
     * Shared by all instances; handle() fills it and hands x and y on at once, so no value
     * outlives one call.
     */
    private static final Vector2 tmpCoords = new Vector2();
    /**
     * Pointer index to touch state: 1 means down with no hold yet, 2 means hold has fired. The
     * entry is removed on touchUp.
     */
    private HashMap<Integer, Short> touches = new HashMap<>();
    /**
     * Seconds a pointer must stay down before hold() is called.
     */
    private float HOLD_TIME = 0.5f;

    @Override
    public boolean handle(Event e) {
        if(!(e instanceof InputEvent)){
            return false;
        }
        InputEvent event = (InputEvent)e;

        // Key events carry no stage position, so they are dispatched before the coordinate
        // conversion below.
        switch(event.getType()){
            case keyDown: return keyDown(event, event.getKeyCode());
            case keyUp: return keyUp(event, event.getKeyCode());
            case keyTyped: return keyTyped(event, event.getCharacter());
        }

        event.toCoordinates(event.getListenerActor(), tmpCoords);
        switch(event.getType()){
            case touchDown:
            {
                try {
                    touches.put(event.getPointer(), (short) 1);
                }catch(Exception ex){

                }
                // Runs after HOLD_TIME. It fires hold() only if the pointer is still in state 1,
                // then marks it 2 so touchUp skips tap(). The pointer and button are kept here, because
                // the stage pools its events and has reset or reused this one (as enter, pointer -1, on
                // desktop) by then.
                final int pointer = event.getPointer(), button = event.getButton();
                Timer timer = new Timer() {
                    @Override
                    public void callback() {
                        InputEvent finalEvent = (InputEvent) userObject;
                        SmartInputListener listener = (SmartInputListener) userObject2;
                        // Null check first: comparing a null Short with 1 would throw on unboxing.
                        if(touches.get(pointer) != null){
                            if(touches.get(pointer) == 1){
                                touches.put(pointer, (short)2);
                                listener.hold(finalEvent, pointer, button);
                            }
                        }
                    }
                };
                timer.userObject = event;
                timer.userObject2 = this;
                Timer.setTimeout(HOLD_TIME, timer);
                // The touch focus brings this listener the touchUp, as InputListener.handle does.
                boolean handled = touchDown(event, tmpCoords.x, tmpCoords.y, event.getPointer(), event.getButton());
                if (handled && event.getTouchFocus()) {
                    event.getStage().addTouchFocus(this, event.getListenerActor(), event.getTarget(), event.getPointer(), event.getButton());
                }
                return handled;
            }
            case touchUp:
            {
                // touchUp() always runs, before the choice between tap and hold.
                touchUp(event, tmpCoords.x, tmpCoords.y, event.getPointer(), event.getButton());
                if(touches.get(event.getPointer()) != null) {
                    // A press that already produced hold() ends without tap().
                    if(touches.get(event.getPointer()) == 2){
                        touches.remove(event.getPointer());
                        return true;
                    }
                }
                // Released before the hold timer fired (state 1), so this counts as a tap.
                tap(event, tmpCoords.x, tmpCoords.y, event.getPointer(), event.getButton());
                touches.remove(event.getPointer());
                return true;
            }
            case touchDragged:
                touchDragged(event, tmpCoords.x, tmpCoords.y, event.getPointer());
                return true;
            case mouseMoved: return mouseMoved(event, tmpCoords.x, tmpCoords.y);
            case enter: enter(event, tmpCoords.x, tmpCoords.y, event.getPointer(), event.getRelatedActor());
                return false;
            case exit: exit(event, tmpCoords.x, tmpCoords.y, event.getPointer(), event.getRelatedActor());
                return false;
            case scrolled: return scrolled(event, tmpCoords.x, tmpCoords.y, event.getScrollAmountX(), event.getScrollAmountY());
        }

        return false;
    }

    /** Called when a mouse button or a finger touch goes down on the actor. If true is returned, this listener will receive all
     * touchDragged and touchUp events, even those not over this actor, until touchUp is received. Also when true is returned, the
     * event is {@link Event#handle() handled}.
     * <p>
     * The touchDown event is fired before the {@link ClickListener} or other listeners added to the stage. Thus if the event is
     * {@link Event#handle() handled} in the touchDown event, the ClickListeners will not receive events, even though the
     * ClickListeners may not receive an enter, exit, or even touchDown event due to event handling.
     * <p>
     * Note that the coordinates passed to this method are relative to the specified actor when using the default
     * {@link Event#setTarget(EventTarget) target} of {@link Event#getListenerActor()}.
     * @param x See {@link #touchDragged(InputEvent, float, float, int)}
     * @param y See {@link #touchDragged(InputEvent, float, float, int)}
     * @return true to handle the event. Returning true also informs the event's ancestors that this listener handle the event.
     *         Only one listener handles the event. Once true is returned, no further listeners will receive events for this
     *         event. */
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true makes later touchUp events reach this listener, as the doc above
        // describes. tap() depends on that.
        return true;
    }

    /**
     * Used to interact with objects, called after touchup
     * */
    public void tap(InputEvent event, float x, float y, int pointer, int button){

    }

    /**
     * Used to interact with objects, called when touch event holds for some period of time
     * */
    public void hold(InputEvent event, int pointer, int button){

    }
}
