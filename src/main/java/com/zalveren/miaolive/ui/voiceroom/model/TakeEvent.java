package com.zalveren.miaolive.ui.voiceroom.model;

/** Asks for a mic seat in the voice room; the seat list takes it. */
public class TakeEvent {
}
