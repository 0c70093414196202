package com.zalveren.miaolive.model;

/** A PK's critical-hit period (socket 20638). */
public class PkCrit {
}
