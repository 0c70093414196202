package com.zalveren.miaolive.model;

/** The user joined a room lottery. */
public class JoinLotterySuccess {
}
