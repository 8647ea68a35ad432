package com.talretix.lord.main;

/**
 * Engine-independent body kind; Box2DObject.createBody maps each value onto a Box2D BodyType.
 */
enum BodyTypeEnum {
    STATIC,
    DYNAMIC,
    KINEMATIC
}
