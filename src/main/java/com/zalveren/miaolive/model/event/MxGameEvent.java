package com.zalveren.miaolive.model.event;

/**
 * Posted on EventBus when a game page asks to close (the page's exitGame call).
 */
public class MxGameEvent {
}
