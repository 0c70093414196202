package com.zalveren.miaolive.model;

/** The answer to following an anchor. */
public class FollowCode {
}
