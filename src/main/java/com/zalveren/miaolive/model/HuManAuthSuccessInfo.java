package com.zalveren.miaolive.model;

/** The user's manual identity check passed. */
public class HuManAuthSuccessInfo {
}
