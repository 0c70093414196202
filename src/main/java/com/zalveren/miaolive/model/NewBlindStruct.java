package com.zalveren.miaolive.model;

/** A collected blind box (socket 1103). */
public class NewBlindStruct {
}
