package com.zalveren.miaolive.model;

/** A phone-binding action is done. */
public class PhoneAction {
}
