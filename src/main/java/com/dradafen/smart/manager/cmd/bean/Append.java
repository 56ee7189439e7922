/*
 * Carries no fields or methods; JsonCmd uses it as the type of its append part.
 */
package com.dradafen.smart.manager.cmd.bean;

public class Append {
}
