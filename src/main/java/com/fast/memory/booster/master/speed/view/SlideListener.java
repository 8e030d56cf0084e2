package com.fast.memory.booster.master.speed.view;

// Listener type that SildeLayout holds.
public interface SlideListener {
}
