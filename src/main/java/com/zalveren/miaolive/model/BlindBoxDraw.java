package com.zalveren.miaolive.model;

/** The result of drawing a blind box. */
public class BlindBoxDraw {
}
