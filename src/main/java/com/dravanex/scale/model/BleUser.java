/*
 * Empty user type that decoders accept but that holds no fields.
 */
package com.dravanex.scale.model;

public class BleUser {
}
