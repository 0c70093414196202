package com.zalveren.miaolive.model;

/** The countdown of a firework about to go off (socket 40002). */
public class FireworkFirecracker {
}
