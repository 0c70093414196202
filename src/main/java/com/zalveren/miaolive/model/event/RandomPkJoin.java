package com.zalveren.miaolive.model.event;

/** Join a random PK. */
public class RandomPkJoin {
}
