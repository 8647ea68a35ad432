package com.talretix.lord.utils;

import java.util.HashMap;

/**
 * Singleton class used to pass arbitrary values to another game screen, or to some game objects
 * Every Var is accessible only as many times as it was put in vars HashMap
 * Works like shared storage across all classes of this game
 * */
public class Vars {
    private static Vars inst;

    HashMap<String, Object> vars = new HashMap<>();
    /**
     * Number of reads left for each key. get() removes the value once this reaches 0, but the
     * count entry stays.
     */
    HashMap<String, Integer> varsRef = new HashMap<>();

    private Vars() {}

    public static Vars getInstance(){
        if(inst == null){
            inst = new Vars();
        }
        return inst;
    }

    /**
     * Putting the same key twice overwrites the value but allows two reads of it.
     */
    public void put(String key, Object var){
        vars.put(key, var);
        if(varsRef.get(key) == null){
            varsRef.put(key, 1);
        }else{
            varsRef.put(key, varsRef.get(key) + 1);
        }
    }

    public Object get(String key){
        Object var = vars.get(key);
        // A key never put has no count here, and gives null.
        if (!varsRef.containsKey(key)) return null;
        varsRef.put(key, varsRef.get(key) - 1);
        if(varsRef.get(key) <= 0){
            vars.remove(key);
        }
        return var;
    }

    /**
     * Reads without using up a read.
     */
    public Object look(String key){
        return vars.get(key);
    }
}
