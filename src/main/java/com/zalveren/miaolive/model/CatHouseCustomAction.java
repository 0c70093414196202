package com.zalveren.miaolive.model;

/** A custom action of the cat house (socket 10008600). */
public class CatHouseCustomAction {
}
