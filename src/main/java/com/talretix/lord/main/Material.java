/*
 * Holds the burning and physics settings for one kind of fuel, plus a static registry of five
 * kinds keyed by name. createMaterials must run first, or getMaterial and getMaterials return
 * null. Each call to it rebuilds the map with new instances. Fields are set only by the private
 * constructor, so an instance does not change after creation.
 */
package com.talretix.lord.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class Material {

	private String name;
	private int ignitionLevel;
	private int heatPerSecond;
	private float ignitionSeconds;
	private float burningSeconds;
	private float extinctionSeconds;
	private float woodCost;
	private float density;
	private float restitution;
	private float friction;
	private float flameMaxHeight;
	private float minFlameDistance;

	private int maxFlamesCount;

	/**
	 * LinkedHashMap keeps insertion order, from paper to tree, when getMaterials is iterated.
	 */
	private static LinkedHashMap<String, Material> materials;

	private Material(String name, int ignitionLevel, int heatPerSecond, float ignitionSeconds, float burningSeconds, float extinctionSeconds, float woodCost, float density, float restitution, float friction, float flameMaxHeight, float minFlameDistance, int maxFlamesCount) {

		this.name = name;
		this.ignitionLevel = ignitionLevel;
		this.heatPerSecond = heatPerSecond;
		this.ignitionSeconds = ignitionSeconds;
		this.burningSeconds = burningSeconds;
		this.extinctionSeconds = extinctionSeconds;
		this.woodCost = woodCost;
		this.density = density;
		this.restitution = restitution;
		this.friction = friction;
		this.flameMaxHeight = flameMaxHeight;
		this.minFlameDistance = minFlameDistance;
		this.maxFlamesCount = maxFlamesCount;
	}
	
	public float getMinFlameDistance() {
		return minFlameDistance;
	}
	
	/**
	 * Returns the int count as a float; GameObjectFlames uses it as a loop bound.
	 */
	public float getFlamesCount() {
		return maxFlamesCount;
	}
	
	public float getFlameMaxHeight() {
		return flameMaxHeight;
	}

	public String getName() {
		return name;
	}

	public float getIgnitionLevel() {
		return ignitionLevel;
	}

	public float getHeatPerSecond() { return heatPerSecond; }

	public float getBurningSeconds() {
		return burningSeconds;
	}

	public float getIgnitionSeconds() {
		return ignitionSeconds;
	}

	public float getExtinctionSeconds() {
		return extinctionSeconds;
	}

	public float getWoodCost() { return woodCost; }

	public float getDensity() {
		return density;
	}

	public float getRestitution() {
		return restitution;
	}

	public float getFriction() {
		return friction;
	}

	/**
	 * The summed ignition levels must reach this material's own, e.g. two papers (1 + 1) can light
	 * a stick (2); an empty list gives 0, which is below every registered level.
	 */
	public boolean canIgnite(ArrayList<Material> touchingMaterials) {

		int touchingIgnitionLevel = 0;

		for (Material material : touchingMaterials) {

			touchingIgnitionLevel += material.ignitionLevel;
		}

		return (touchingIgnitionLevel >= ignitionLevel);
	}

	/**
	 * Among the registered kinds, only paper, at level 1, qualifies.
	 */
	public boolean canSelfIgnite() {
 
		return (ignitionLevel == 1);
	}

	public static Material getMaterial(String name) {
		return materials != null ? materials.get(name) : null;
	}

	/**
	 * Returns the registry map itself, not a copy, or null before createMaterials.
	 */
	public static HashMap<String, Material> getMaterials() {
		return materials;
	}

	public static void createMaterials() {

		materials = new LinkedHashMap<String, Material>();

		// Arguments follow the constructor order: name, ignitionLevel, heatPerSecond, ignition,
		// burning and extinction seconds, woodCost, density, restitution, friction,
		// flameMaxHeight, minFlameDistance and maxFlamesCount. Ignition levels double at each
		// step, from 1 to 16.
		materials.put("paper", new Material("paper", 1, 1,  5, 15,      15,    0.05f , 0.3f, 0f, 0.3f, 2f, 0f, 4));
		materials.put("stick", new Material("stick",2,  6,  5, 120,     60,    0.2f , 0.6f, 0f, 1f, 2f, 2.2f, 5));
		materials.put("smallWood", new Material("smallWood",4, 15 , 5, 1800,     900,   4f ,   1f, 0f, 1f, 3f, 1.5f, 6));
		materials.put("bigWood", new Material("bigWood",8, 35 , 5, 14400,  5000,  20f ,   3f, 0f, 1f, 4f, 2, 7));
		materials.put("tree", new Material("tree",16, 80, 5, 54000, 10000, 80f ,   5f, 0f, 1f, 5f, 3, 14));
	}
}
