package com.zalveren.miaolive.model;

/**
 * Posted when a login has finished, so the login screens close.
 */
public class NewLoginFinish {
}
