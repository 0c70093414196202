package com.zalveren.miaolive.model;

/** A barrage line flying over a room (socket 20039). */
public class Barrage {
}
