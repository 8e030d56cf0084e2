/*
 * One mutable slot, null until a tip is stored in it.
 */
package com.fast.memory.booster.master.speed.view;

// Keeps the shown tip popup so the screen can dismiss it later.
public class TipPopupHolder {
	public TipPopup popup;
}
